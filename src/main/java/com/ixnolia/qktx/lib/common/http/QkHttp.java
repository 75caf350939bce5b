/*
 * Wraps a Retrofit ApiService in methods that return RxJava Observables ready for the app's
 * screens. Most request methods go through transformer, which runs the call on the io scheduler
 * and delivers results on the Android main thread. It can also show a progress dialog, runs the
 * CheckErrorType and CheckResult checks on each BaseEntity, and drops items whose result code
 * CheckResult lists. Every subscription made through that chain goes into one shared list, which
 * disposeAll cancels and clears. A static initializer installs a process-wide RxJava error handler
 * when the class first loads.
 */
package com.ixnolia.qktx.lib.common.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.ixnolia.qktx.lib.common.application.ActivityStackManager;
import com.ixnolia.qktx.lib.common.http.interceptor.SignInterceptor;
import com.ixnolia.qktx.lib.common.http.model.AdvOpenScreeBean;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.model.ConfigBean;
import com.ixnolia.qktx.lib.common.http.model.HomeGoldBean;
import com.ixnolia.qktx.lib.common.http.model.QuestionVideoList;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.lib.common.http.model.login.UserDetecBean;
import com.ixnolia.qktx.lib.common.http.models.AddCoinBean;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonBean;
import com.ixnolia.qktx.models.HomeRedPackageBean;
import com.ixnolia.qktx.lib.common.http.models.UserPointAdvert;
import com.ixnolia.qktx.lib.common.http.rxhandlers.error.ErrorHandler;
import com.ixnolia.qktx.lib.common.http.rxhandlers.result.CheckErrorType;
import com.ixnolia.qktx.lib.common.http.rxhandlers.result.CheckResult;
import com.ixnolia.qktx.lib.http.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Query;

public class QkHttp {
    static {
        // Runs once when the class loads and replaces RxJava's global error handler for the whole
        // process, so errors RxJava cannot deliver to an observer go to ErrorHandler.
        RxJavaPlugins.setErrorHandler(new ErrorHandler());
    }

    /**
     * Held weakly, so this object does not keep the Context reachable.
     */
    private WeakReference<Context> mContext;
    //ApiService
    protected final ApiService api;
    /**
     * Holds the Disposable of every subscription made through subscribeTransformer; entries are
     * removed only by disposeAll, not when a request completes.
     */
    private final List<Disposable> mDisposables = new LinkedList<>();

    /**
     * Builds the service through RetrofitClient with a SignInterceptor. A null options gives the
     * client's default service, otherwise the service is obtained with those options; context may
     * be null, as the no-argument constructor passes.
     */
    public QkHttp(Context context, RetrofitClient.Options options) {
        RetrofitClient retrofitClient;
        mContext = new WeakReference<>(context);
        retrofitClient = RetrofitClient.instanc(ApiService.class, new SignInterceptor());

        if (null == options)
            api = (ApiService) retrofitClient.obtainService();
        else api = (ApiService) retrofitClient.obtainService(options);

    }

    public QkHttp(Context context) {
        this(context, null);
    }

    public QkHttp() {
        this(null, null);
    }
    /**
     * Same chain as the private overload but without the loading dialog; with null
     * dispatchErrorCodes, dispatchErrorCodes is never called on the CheckResult.
     */
    protected <T extends BaseEntity> Observable<T> transformer(Observable<T> upstream,
                                                               String[] dispatchErrorCodes) {
        return transformer(upstream, false, dispatchErrorCodes);
    }

    /**
     * Order matters: thread switching comes first, so the later doOnNext steps run on the main
     * thread. The optional dialog wraps that, then CheckErrorType sees each item before
     * commTransformer records the subscription and filters by result code. getMsgCode therefore
     * subscribes on io, shows the dialog, and reaches the caller on the main thread only if its
     * code is not filtered out.
     */
    private <T extends BaseEntity> Observable<T> transformer(Observable<T> upstream, boolean isShowLoading,
                                                             String[] dispatchErrorCodes) {
        Observable<T> tObservable = upstream.compose(applySchedulers());
        if (isShowLoading) {
            tObservable = tObservable.compose(loadingTransformer());
        }
        tObservable = tObservable.doOnNext(new CheckErrorType<T>())
                .compose(commTransformer(dispatchErrorCodes));
        return tObservable;

    }

    /**
     * 线程调度
     *
     * @param <T>
     * @return
     */
    private static <T extends BaseEntity> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                // subscribeOn(io) runs the call off the main thread, unsubscribeOn(io) keeps
                // disposal work there too, and observeOn(mainThread) moves items and terminal
                // events to the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 请求期间显示加载框
     *
     * @param <T>
     * @return
     */
    private <T extends BaseEntity> ObservableTransformer<T, T> loadingTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                // A new dialog is built on each apply, using the Activity that
                // ActivityStackManager.peek() returns at that moment as its context.
                ProgressDialog progressDialog = new ProgressDialog(ActivityStackManager.peek(),
                        android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);

                return upstream
                        .doOnSubscribe(disposable -> {
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        }).doOnNext(t -> {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }).doOnError(throwable -> {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }).doOnDispose(() -> {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        });
            }
        };

    }


    /**
     * 通用转移
     *
     * @param dispatchErrorCodes
     * @param <T>
     * @return
     */
    private <T extends BaseEntity> ObservableTransformer<T, T> commTransformer(
            final String[] dispatchErrorCodes) {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                // The subscription is recorded before result checking, so even requests whose
                // items are later filtered out can be cancelled by disposeAll.
                return upstream
                        .compose(subscribeTransformer())
                        .compose(checkResultTransformer(dispatchErrorCodes))
                        .compose(disposeTransformer())
                        ;
            }
        };
    }

    /**
     * 检查请求结果
     *
     * @return
     */
    public static <T extends BaseEntity> ObservableTransformer<T, T> checkResultTransformer(String... dispatchErrorCodes) {
        // One CheckResult is created per call and shared by every stream the returned transformer
        // is applied to.
        CheckResult<T> checkResult = new CheckResult<>();
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                if (dispatchErrorCodes != null) {
                    checkResult.dispatchErrorCodes(dispatchErrorCodes);
                }
                // checkResult runs on each item first; any item whose result is in getErrorCodes()
                // is then skipped and never reaches onNext.
                return upstream.doOnNext(checkResult).filter(t -> !checkResult.getErrorCodes().contains(t.result));
            }
        };
    }

    /**
     * Recording each Disposable at subscribe time is what lets disposeAll cancel requests still in
     * flight.
     */
    public <T extends BaseEntity> ObservableTransformer<T, T> subscribeTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.doOnSubscribe(disposable -> {
                    mDisposables.add(disposable);
                });
            }
        };
    }

    /**
     * Runs onSuccess on every item as a side effect and still passes the item on.
     */
    public <T extends BaseEntity> ObservableTransformer<T, T> successTransformer(
            Consumer<? super T> onSuccess) {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.doOnNext(onSuccess);
            }
        };
    }

    public <T extends BaseEntity> ObservableTransformer<T, T> disposeTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.doOnDispose(() -> System.out.println("doOnDispose"));
            }
        };
    }

    public <T extends BaseEntity> ObservableTransformer<T, T> disposeTransformer(Action disposeAvtion) {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.doOnDispose(disposeAvtion);
            }
        };
    }

    public ApiService getApi() {
        return api;
    }

    /**
     * Removes each entry through the iterator before disposing it, so the list can change during
     * the loop. Entries already disposed are dropped without a second dispose call, and an empty
     * list makes this a no-op.
     */
    public void disposeAll() {
        Iterator<Disposable> iterator = mDisposables.iterator();
        while (iterator.hasNext()) {
            Disposable disposable = iterator.next();
            iterator.remove();
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * @param userid
     * @param accesscode
     * @return
     */
    public Observable<HomeGoldBean> getCurrency(String userid, String accesscode) {
        return transformer(api.getCurrency(userid, accesscode), null);
    }

    /**
     * getMsgCode(验证码)
     *
     * @param phone
     * @return
     */
    public Observable<BaseEntity> getMsgCode(String phone) {
        // Logs the calling thread's name under the tag MsgCode at error level; this request shows
        // the loading dialog.
        Log.e("MsgCode",Thread.currentThread().getName()+"");
        return transformer(api.getMsgCode(phone),true, null);
    }

    /**
     * getWxMerger(合并账户)
     *
     * @param
     * @return
     */
    public Observable<BaseEntity> getWxMerger(String userId, String openid) {
        return transformer(api.getWxMerger(userId, openid), null);
    }

    /**
     * getMobileMerger(合并账户)
     *
     * @param
     * @return
     */
    public Observable<BaseEntity> getMobileMerger(String openid) {
        return transformer(api.getMobileMerger(openid), null);
    }
    public Observable<UserDetecBean> getdetectingUser(String userid, String key,
                                                      String sign, int pageNumber,
                                                      int pageSize) {
        // The only request here with its own dispatch code, handing "10016" to CheckResult before
        // its filter runs.
        return transformer(api.getDetectUser( userid,  key,
                 sign,  pageNumber,
                 pageSize), new String[]{"10016"});
    }

    /**
     * userLogin
     * @param phone
     * @param password
     * @param deviceId
     * @param androidId
     * @param loginRole
     * @param tripartiteOpenid
     * @param sign
     * @param tripartiteType
     * @param boxAndroidId
     * @return
     */
    public Observable<UserBean> getUserLogin(String phone, String password, String deviceId, String androidId, int loginRole,
                                                String tripartiteOpenid, String sign, String tripartiteType, String boxAndroidId) {
        return transformer(api.getUserLogin(phone,
                 password,
                 deviceId,
                 androidId,
                 loginRole,
                 tripartiteOpenid,
                 sign,
                 tripartiteType,
                 boxAndroidId), true,null);
    }

    /**
     *
     * @param userId
     * @param mobile
     * @param loginRole
     * @param msgCode
     * @param tripartiteOpenid
     * @param tripartiteType
     * @return
     */
    public Observable<BaseEntity> getbindMobilePhone(String userId, String mobile, int loginRole,
                                              String msgCode, String tripartiteOpenid,
                                              String tripartiteType) {
        return transformer(api.getbindMobilePhone(userId,
                 mobile,
                 loginRole,
                 msgCode,
                 tripartiteOpenid,
                 tripartiteType), true,null);
    }
    public Observable<BaseEntity> getShumeiLogin(String deviceId,String loginKey,String sign) {
        return transformer(api.getShumeiLogin(deviceId,loginKey,sign), true,null);
    }
    public Observable<BaseEntity> uploadPushToken(int deviceType,String pushToken) {
        return transformer(api.uploadPushToken(deviceType,pushToken), null);
    }
    /**
     * openScreeAdvert
     * @param deviceType
     * @param device_id
     * @return
     */
    public Observable<AdvOpenScreeBean> getOpenScreeAdvert(int deviceType, String device_id) {
        return transformer(api.getOpenScreeAdvert(deviceType, device_id), null);
    }

    /**
     * getConfig
     *
     * @return
     */
    public Observable<ConfigBean> getConfig() {
        return transformer(api.getConfig(), null);
    }

    public Observable<BaseEntity> setAdsReport(@Query("adName") String adName, @Query("eventType") String eventType,
                                               @Query("position") String position) {
        return transformer(api.setAdsReport(adName, eventType, position), null);
    }
    public Observable<String> anyGetRequest(String url) {
        // Returned as is, without the transformer chain: no thread switching, dialog or result
        // checks, and no entry in mDisposables, so disposeAll cannot cancel it.
        return  api.anyGetRequest( url);
    }
    public Observable<FragmentPersonBean> refreshFragmentPerson() {
        return transformer(api.refreshFragmentPerson(), null);
    }
    public Observable<UserPointAdvert> userPointAdvert( String id) {
        return transformer(api.userPointAdvert(id), null);
    }
    public Observable<HomeRedPackageBean> pageEvent(String first,String second,String third,String fourth,String fifth) {
        return transformer(api.pageEvent( first, second, third, fourth, fifth), null);
    }
    public Observable<BaseEntity> addPopupCount( String activityId) {
        return transformer(api.addPopupCount(activityId), null);
    }
    public Observable<String> anyPostRequest(String url) {
        // Same untransformed path as anyGetRequest; the 0 goes straight to the service.
        return  api.anyPostRequest( url,0);
    }
    public Observable<BaseEntity> addAdvertClick(int id) {
        // Also skips the transformer chain, so the caller picks the schedulers and the
        // subscription is not tracked.
        return api.addAdvertClick( id);
    }
    public Observable<AddCoinBean> addCoin(String userId, String taskId, int type,String sign) {
        return transformer(api.addCoin( userId, taskId,type,sign), null);
    }
    public Observable<AddCoinBean> addCoin(Map<String, Object> map, String sign) {
        return transformer(api.addCoin( map, sign), null);
    }
    public Observable<QuestionVideoList> getQuestionVideoList() {
        return transformer(api.getQuestionVideoList(), null);
    }
}
