package com.ixnolia.qktx.network;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonBean;
import com.ixnolia.qktx.lib.common.http.models.HistoryListBean;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.http.RetrofitClient;
import com.ixnolia.qktx.models.AdStoryBean;
import com.ixnolia.qktx.models.AddCoinBean;
import com.ixnolia.qktx.models.AddStorySeachCoinBean;
import com.ixnolia.qktx.models.AnswerVideoDetailBean;
import com.ixnolia.qktx.models.AnswerVideoInfoBean;
import com.ixnolia.qktx.models.ArticleNewListBean;
import com.ixnolia.qktx.models.BindMobileBean;
import com.ixnolia.qktx.models.CateNameBean;
import com.ixnolia.qktx.models.CommentBean;
import com.ixnolia.qktx.models.CommentListBean;
import com.ixnolia.qktx.models.CommentResultBean;
import com.ixnolia.qktx.models.HomeRedPackageBean;
import com.ixnolia.qktx.models.HomeRedPackageDoubleBean;
import com.ixnolia.qktx.models.HotWordsBean;
import com.ixnolia.qktx.models.IsConnBean;
import com.ixnolia.qktx.models.NeedShowHomePackageBean;
import com.ixnolia.qktx.models.PersonRedPackageBean;
import com.ixnolia.qktx.models.ReplyListBean;
import com.ixnolia.qktx.models.SearchAssociationBean;
import com.ixnolia.qktx.models.SerchConfigBean;
import com.ixnolia.qktx.models.UserFirstBean;
import com.ixnolia.qktx.models.location.LocationBean;
import com.ixnolia.qktx.network.interceptor.ActivityInterceptor;
import com.ixnolia.qktx.refactor.main_module.model.AdDataModel;
import com.ixnolia.qktx.refactor.model.NewBaseEntity;
import com.ixnolia.qktx.refactor.model.comment.CommentNumModel;
import com.ixnolia.qktx.refactor.model.share.ShareListDataModel;
import com.ixnolia.qktx.refactor.network.ApiService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.subscriptions.Subscriptions;

/**
 * App-side API client over refactor/network/ApiService. Every call runs on an io thread and hands
 * its answer to the caller's RxJava-1 NetworkSubscriber on the main thread (onNext then
 * onCompleted, or onError); unsubscribing the subscriber cancels the call. Requests get the common
 * parameters and sign of AddCommOnParamter, answers pass through ActivityInterceptor.
 */
public class HttpClient {
    /**
     * The API base URL without its trailing '/'. Read when this class loads, after MyApplication
     * has set RetrofitClient.BASEURL.
     */
    public static final String DOMAIN = String.valueOf(RetrofitClient.BASEURL).replaceAll("/$", "");
    private static final int REFRESH_TYPE_REFRESH = 1;
    private static final int REFRESH_TYPE_LOAD_MORE = 2;

    private static HttpClient sInstance;
    private final ApiService api;
    /**
     * The lib stack's interface, used on this client for the two calls that only it declares.
     */
    private final com.ixnolia.qktx.lib.common.http.ApiService libApi;

    private HttpClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(AddCommOnParamter.sign(chain.request())))
                .addInterceptor(new ActivityInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.BASEURL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(ApiService.class);
        libApi = retrofit.create(com.ixnolia.qktx.lib.common.http.ApiService.class);
    }

    public static synchronized HttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new HttpClient();
        }
        return sInstance;
    }

    private <T> void request(Single<T> single, NetworkSubscriber<? super T> subscriber) {
        Disposable disposable = single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    subscriber.onNext(t);
                    subscriber.onCompleted();
                }, subscriber::onError);
        subscriber.add(Subscriptions.create(disposable::dispose));
    }

    private static String address() {
        return AppConfigStore.get().getConfigModel().getAddress();
    }

    public void anyGetRequest(String url) {
        request(api.anyGetRequest(url), new NetworkSubscriber<>());
    }

    public void anyPostRequest(String url) {
        request(api.anyPostRequest(url, 0), new NetworkSubscriber<>());
    }

    public void addPopupCount(String activityId) {
        request(libApi.addPopupCount(activityId).firstOrError(), new NetworkSubscriber<>());
    }

    public void addAdvertClick(int type, NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.addAdvertClick(type), subscriber);
    }

    public void addCoin(String taskId, String enterCount, String owner, NetworkSubscriber<? super AddCoinBean> subscriber) {
        request(api.addCoin(taskId, enterCount, owner), subscriber);
    }

    public void deleteItem(long taskId, Integer[] shieldTypes, NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.deleteItem(taskId, shieldTypes), subscriber);
    }

    public void doubling(NetworkSubscriber<? super HomeRedPackageDoubleBean> subscriber) {
        request(api.doubling(null), subscriber);
    }

    public void needShowRedPackage(NetworkSubscriber<? super NeedShowHomePackageBean> subscriber) {
        request(api.needShowRedPackage(null), subscriber);
    }

    public void getNovicePacket(String money, NetworkSubscriber<? super HomeRedPackageBean> subscriber) {
        request(api.getNovicePacket(money), subscriber);
    }

    public void getPersonRedPackage(int type, NetworkSubscriber<? super PersonRedPackageBean> subscriber) {
        request(api.getPersonRedPackage(type), subscriber);
    }

    public void getAanswerVideoDetail(String id, NetworkSubscriber<? super AnswerVideoDetailBean> subscriber) {
        request(api.getAanswerVideoDetail(id), subscriber);
    }

    public void getAnswerQuestInfo(String id, NetworkSubscriber<? super AnswerVideoInfoBean> subscriber) {
        request(api.getAnswerQuestInfo(id), subscriber);
    }

    public void getAddComment(int taskId, String context, String address, NetworkSubscriber<? super CommentResultBean> subscriber) {
        request(api.getAddComment(taskId, context, address), subscriber);
    }

    public void getAddUserComment(int groupCommentId, int taskId, int answerUserId, String context, int answerCommentId,
                                  String address, NetworkSubscriber<? super CommentResultBean> subscriber) {
        request(api.getAddUserComment(groupCommentId, taskId, answerUserId, context, answerCommentId, address), subscriber);
    }

    public void getAddups(int commentId, int taskId, NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.getAddups(commentId, taskId), subscriber);
    }

    public void getShowAllComments(int groupCommentId, int taskId, int commentId, int pageNo, int pageSize,
                                   NetworkSubscriber<? super CommentBean> subscriber) {
        request(api.getShowAllComments(groupCommentId, taskId, commentId, pageNo, pageSize), subscriber);
    }

    public void getAddConnection(int taskId, int type, NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.getAddConnection(taskId, type), subscriber);
    }

    public void getDeleteConnection(int taskId, NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.getDeleteConnection(taskId), subscriber);
    }

    /**
     * operateType 1 collects the article, 2 cancels the collection.
     */
    public void operateConnection(int taskId, int type, int operateType, NetworkSubscriber<? super BaseEntity> subscriber) {
        if (operateType == 1) {
            getAddConnection(taskId, type, subscriber);
        } else {
            getDeleteConnection(taskId, subscriber);
        }
    }

    public void getConnArticle(int pageNo, int pageSize, NetworkSubscriber<? super HistoryListBean> subscriber) {
        request(api.getConnArticle(pageNo, pageSize), subscriber);
    }

    public void getConnVedio(int pageNo, int pageSize, NetworkSubscriber<? super HistoryListBean> subscriber) {
        request(api.getConnVedio(pageNo, pageSize), subscriber);
    }

    public void getReadRecord(String clearLastTime, int pageNo, int pageSize, NetworkSubscriber<? super HistoryListBean> subscriber) {
        request(api.getReadRecord(clearLastTime, pageNo, pageSize), subscriber);
    }

    public void getDeleteHist(NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.getDeleteHist(), subscriber);
    }

    public void getLogOut(NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.getLogOut(), subscriber);
    }

    public void getFragmentPersonData(String owner, NetworkSubscriber<? super FragmentPersonBean> subscriber) {
        request(api.getFragmentPersonData(owner), subscriber);
    }

    public void getUpdateInfo(String name, String headUrl, String age, String sex, NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.getUpdateInfo(name, headUrl, age, sex), subscriber);
    }

    public void getArticleInfo(int taskId, NetworkSubscriber<? super IsConnBean> subscriber) {
        request(api.getArticleInfo(taskId), subscriber);
    }

    public void getNewArticleInfo(int taskId, NetworkSubscriber<? super NewBaseEntity<CommentNumModel>> subscriber) {
        request(api.getNewArticleInfo(taskId), subscriber);
    }

    public void getCommentList(long taskId, int pageNo, int pageSize, String apiAdvertData,
                               NetworkSubscriber<? super CommentListBean> subscriber) {
        request(api.getCommentList(taskId, pageNo, pageSize, apiAdvertData), subscriber);
    }

    public void showReplyComments(int groupCommentId, int taskId, int commentId, int pageNo, int pageSize,
                                  NetworkSubscriber<? super ReplyListBean> subscriber) {
        request(api.getReplyComments(groupCommentId, taskId, commentId, pageNo, pageSize), subscriber);
    }

    public void pressLike(int commentId, int taskId, NetworkSubscriber<? super BaseEntity> subscriber) {
        getAddups(commentId, taskId, subscriber);
    }

    public void sendArticleComment(String context, int taskId, NetworkSubscriber<? super CommentResultBean> subscriber) {
        getAddComment(taskId, context, address(), subscriber);
    }

    public void sendUserComment(String context, int taskId, int groupCommentId, int answerUserId, int answerCommentId,
                                NetworkSubscriber<? super CommentResultBean> subscriber) {
        getAddUserComment(groupCommentId, taskId, answerUserId, context, answerCommentId, address(), subscriber);
    }

    public void getCate(NetworkSubscriber<? super CateNameBean> subscriber) {
        request(api.getCate(), subscriber);
    }

    public void refreshNewsListData(String tCate, String articleType, NetworkSubscriber<? super ArticleNewListBean> subscriber) {
        request(api.getFindPageNew(REFRESH_TYPE_REFRESH, tCate, articleType), subscriber);
    }

    public void loadMoreNewsListData(String tCate, String articleType, int pageNo, int pageSize,
                                     NetworkSubscriber<? super ArticleNewListBean> subscriber) {
        request(libApi.getFindPageMore(REFRESH_TYPE_LOAD_MORE, tCate, articleType, pageNo, pageSize).firstOrError(), subscriber);
    }

    public void getNewAdList(int articleNum, int appType, String apiAdvertData, NetworkSubscriber<? super AdDataModel> subscriber) {
        request(api.getNewAdList(articleNum, appType, apiAdvertData), subscriber);
    }

    public void getTaskShareListInfo(int taskId, NetworkSubscriber<? super NewBaseEntity<ShareListDataModel>> subscriber) {
        request(api.getTaskShareListInfo(taskId), subscriber);
    }

    public void taskShare(int shareMode, NetworkSubscriber<? super CommentBean> subscriber) {
        request(api.taskShare(shareMode), subscriber);
    }

    public void getUserFirst(NetworkSubscriber<? super UserFirstBean> subscriber) {
        request(api.getUserFirst(), subscriber);
    }

    public void getNovelAdsReadTask(NetworkSubscriber<? super AdStoryBean> subscriber) {
        request(api.getNovelAdsReadTask(), subscriber);
    }

    public void getAddStorySearchCoin(NetworkSubscriber<? super AddStorySeachCoinBean> subscriber) {
        request(api.getAddStorySearchCoin(), subscriber);
    }

    public void getProvinceAndCity(Integer cityId, NetworkSubscriber<? super LocationBean> subscriber) {
        request(api.getProvinceAndCity(cityId), subscriber);
    }

    public void hotWords(String token, NetworkSubscriber<? super HotWordsBean> subscriber) {
        request(api.hotWords(token), subscriber);
    }

    public void getsearchConfig(NetworkSubscriber<? super SerchConfigBean> subscriber) {
        request(api.getsearchConfig(), subscriber);
    }

    public void searchAssociation(String token, String words, NetworkSubscriber<? super SearchAssociationBean> subscriber) {
        request(api.searchAssociation(token, words), subscriber);
    }

    public void pageEvent(String eventId, String eventType, String pageId, String uid, String sourceId,
                          NetworkSubscriber<? super HomeRedPackageBean> subscriber) {
        request(api.pageEvent(eventId, eventType, pageId, uid, sourceId), subscriber);
    }

    public void setadsReport(String adName, String eventType, String position, NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.setadsReport(adName, eventType, position), subscriber);
    }

    public void getbindwx(String openId, String unionId, String headUrl, String nickname, String sex, String city,
                          String province, NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.getbindingwx(openId, unionId, headUrl, nickname, sex, city, province), subscriber);
    }

    public void getLoginWx(String openId, String unionId, String headUrl, String nickname, String sex, String city,
                           String province, String punionId, String shumeiDeviceId, String tdBlackBox, String opData,
                           NetworkSubscriber<? super UserBean> subscriber) {
        request(api.getLoginWx(openId, unionId, headUrl, nickname, sex, city, province, punionId, shumeiDeviceId,
                tdBlackBox, opData), subscriber);
    }

    public void getBindMobile(String mobile, String code, NetworkSubscriber<? super BindMobileBean> subscriber) {
        request(api.getBindMobile(mobile, code), subscriber);
    }

    public void getBindCode(String mobile, NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.getBindCode(mobile), subscriber);
    }

    public void reportUserBehaviorData(String longitudePosition, String latitudePosition, String province, String city,
                                       String district, String street, int stepCount, int batteryPercen, int chargeStatus,
                                       String phoneAzimuth, String ipv4, int deviceBreak,
                                       NetworkSubscriber<? super BaseEntity> subscriber) {
        request(api.reportUserBehaviorData(longitudePosition, latitudePosition, province, city, district, street, stepCount,
                batteryPercen, chargeStatus, phoneAzimuth, ipv4, deviceBreak), subscriber);
    }
}
