/*
 * Exposes native actions to the web page through a JavaScript bridge, each registered on the web
 * view under a string name that page script calls. The actions close or finish pages, return
 * common and ad parameters as JSON, open a search screen, start AliLoginAuth or a login intent,
 * show a coin dialog, pass activity data to an interceptor, and share content through ShareCenter.
 * The constructor stores the web view, the host activity and an optional Sonic session client,
 * creates a main-looper Handler, and then registers every handler. Each handler hands its body to
 * execute, which runs it on the main thread. When a Sonic client is present, execute first waits
 * for that client's diff-data callback. Some actions answer the page through the response
 * callback, and others never reply.
 */
package com.ixnolia.qktx.processweb;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.sonic.sdk.SonicSessionClient;
import com.ixnolia.qktx.activity.SearchSougouActivity;
import com.ixnolia.qktx.alilogin.AliLoginAuth;
import com.ixnolia.qktx.alilogin.AuthResult;
import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.lib.common.share.ShareCenter;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.models.OwnerEntity;
import com.ixnolia.qktx.models.event.ShareTipsEvent;
import com.ixnolia.qktx.network.AddCommOnParamter;
import com.ixnolia.qktx.network.AliAuthCallBack;
import com.ixnolia.qktx.network.interceptor.ActivityInterceptor;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.web.model.JsShareModel;

import net.zalvimex.component.share.base.SharePlatform;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import qktx.ixnolia.com.jsbridge.WVJBWebView;

/**
 * One instance registers its whole handler table once, from the constructor. The anonymous
 * handlers capture the fields below, so the web view, activity and client must be the ones the
 * page is shown in.
 */
public class SocnicJavaJsBridgeInterface {
    /**
     * Receives every registerHandler call. It is also passed to AliLoginAuth and used as the
     * anchor for AddCoinDialog.
     */
    WVJBWebView mwvjbWebVie;
    /**
     * Host activity. Handlers use it to finish the page, start activities and act as the share
     * context. Handler bodies touch it only inside execute, so they run on the main thread.
     */
    Activity mContext;


    /**
     * May be null. In that case execute posts straight to mainHandler instead of waiting for diff
     * data.
     */
    private SonicSessionClient sonicClient = null;

    //声明一个 Handler对象
    private Handler mainHandler;

    /**
     * mainHandler is assigned before registerHandler runs, so it is already set whenever a
     * registered handler reaches execute.
     */
    public SocnicJavaJsBridgeInterface(WVJBWebView mwvjbWebVie, SonicSessionClient client, Activity mContext) {
        this.mwvjbWebVie = mwvjbWebVie;
        this.mContext = mContext;
        this.sonicClient = client;
        //创建 Handler
        this.mainHandler = new Handler(Looper.getMainLooper());
        registerHandler();
    }

    /**
     * Handlers typed WVJBHandler<String, Object> receive data as a String. Those typed <Object,
     * String> receive an Object and either call toString or cast it to String.
     */
    private void registerHandler() {
        mwvjbWebVie.registerHandler("qk_wv_close", new WVJBWebView.WVJBHandler<String, Object>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback jsCallback) {
                // Runs on the main thread through execute. Activity.finish only schedules
                // destruction, so the reply on the following line is still sent after finish is
                // called.
                execute(() -> {
                    Logger.e("h5=====", "dhakdakjdk=======");
                    mContext.finish();
                    jsCallback.onResult("Response from testJavaCallback");
                });
            }
        });
        mwvjbWebVie.registerHandler("qk_share_custom", new WVJBWebView.WVJBHandler<String, Object>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback jsCallback) {
                execute(() -> {
                    // Only posts a ShareTipsEvent on the default EventBus. The payload is ignored
                    // and the page gets no reply.
                    EventBus.getDefault().post(new ShareTipsEvent("REMOTE_ACTION"));
                });
            }
        });
        mwvjbWebVie.registerHandler("qk_getAdsData", new WVJBWebView.WVJBHandler<String, Object>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback jsCallback) {
                execute(() -> {
                    // The page may call without a response callback. In that case nothing is
                    // computed or sent.
                    if (jsCallback != null) {
                        HashMap<String, String> map = new HashMap<>();
                        // The ad data is serialized to a JSON string first and then stored as a
                        // string value. The reply is therefore double-encoded, for example
                        // {"apiAdvertData":"{...}"}, and the page must parse the inner value
                        // again.
                        map.put("apiAdvertData", new Gson().toJson(AddCommOnParamter.getAdvertData()));
                        jsCallback.onResult(new Gson().toJson(map));
                    }
                });
            }
        });
        mwvjbWebVie.registerHandler("qk_getParam", new WVJBWebView.WVJBHandler<String, Object>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback jsCallback) {
                execute(() -> {
                    if (jsCallback != null) {
                        // The reply is the object returned by AddCommOnParamter.getCommon,
                        // serialized by Gson.
                        jsCallback.onResult(new Gson().toJson(AddCommOnParamter.getCommon()));
                    }
                });
            }
        });


        mwvjbWebVie.registerHandler("qk_openPage", new WVJBWebView.WVJBHandler<String, Object>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback jsCallback) {
                execute(() -> {
                    // Expects a JSON object with a routeUrl key. The string is taken before the
                    // try block, so only the parsing and routing below are guarded.
                    String webData = data.toString();
                    Logger.e("qk_openPage", "dhakdakjdk=======" + webData);
                    try {
                        JSONObject jsonObject = new JSONObject(webData);
                        String url = jsonObject.getString("routeUrl");
                        // Only "newSearch" opens a screen, passing 1 to SearchSougouActivity. Any
                        // other routeUrl does nothing. A missing key or malformed JSON is caught
                        // and printed. No reply is ever sent to the page.
                        if (url.equals("newSearch")) {
                            SearchSougouActivity.startActivity(mContext, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });


        mwvjbWebVie.registerHandler("qk_alipayAuth", new WVJBWebView.WVJBHandler<String, Object>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback jsCallback) {
                // This log runs immediately on the calling thread, before execute defers the rest.
                Logger.e("h5=====", "dhakdakjdk=======" + data);
                execute(() -> {
                    try {
                        // An empty payload only shows a toast, and the page receives no reply.
                        if (!StringUtils.isEmpty(data)) {
                            // The raw payload string and the web view go to AliLoginAuth. Both the
                            // success and the failure callbacks return authResult.getResult() to
                            // the page, so the page gets the same kind of reply either way. An
                            // exception thrown while building or starting the auth only shows a
                            // toast, without a reply.
                            AliLoginAuth.getInstance(mContext, mwvjbWebVie, data, new AliAuthCallBack() {
                                @Override
                                public void onAliAuthSuccess(AuthResult authResult) {
                                    Logger.e("h5---", "dhakdakjdk=======" + authResult.getResult());
                                    jsCallback.onResult(authResult.getResult());
                                }

                                @Override
                                public void onAliAuthFailed(AuthResult authResult) {
                                    jsCallback.onResult(authResult.getResult());
                                }
                            }).authV2();
                        } else {
                            ToastUtils.showToast("参数错误,无法获取支付宝授权");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("无法获取支付宝授权");
                    }
                });
            }
        });
        mwvjbWebVie.registerHandler("qk_wechatAuth", new WVJBWebView.WVJBHandler<String, Object>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback jsCallback) {
                execute(() -> {
                    // Sends an implicit intent with a custom action and the extra
                    // REMOTE_ACTION=REMOTE_WX_AUTH. FLAG_ACTIVITY_NEW_TASK is set on the intent.
                    // The page gets no reply.
                    Intent intent = new Intent("com.ixnolia.qktx.wxloginthird");
                    intent.putExtra("REMOTE_ACTION", "REMOTE_WX_AUTH");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
            }
        });
        mwvjbWebVie.registerHandler("qk_addGoldCoin", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    // The payload must be non-null because toString is called on it. An empty
                    // payload skips everything and sends no reply.
                    if (!StringUtils.isEmpty(data.toString())) {
                        Logger.e("coin_data", "" + data);
                        try {
                            String json = data.toString();
                            JSONObject jsonObject = new JSONObject(json);
                            // There are two dialog paths. With an activityData key, a full
                            // ActivityDataBean is built and passed to the dialog. Without it, a
                            // plain dialog is shown. Both paths require string-convertible title
                            // and goldCoin keys.
                            if (jsonObject.has("activityData")) {
                                // Android's org.json getString coerces a nested object to its JSON
                                // text. The reparse therefore accepts activityData either as a
                                // nested object or as a JSON-encoded string.
                                JSONObject activityData = new JSONObject(String.valueOf(jsonObject.getString("activityData")));
                                ActivityDataBean dataBean = new ActivityDataBean();
                                // Every getInt, getString and getJSONObject call throws
                                // JSONException when a key is missing or not convertible. For
                                // example, a payload without "position" stops here, shows no
                                // dialog and replies "fail". Numeric strings such as "3" still
                                // convert through getInt.
                                dataBean.setActivityId(activityData.getInt("activityId"));
                                dataBean.setDisplayStyle(activityData.getInt("displayStyle"));
                                dataBean.setContentType(activityData.getInt("contentType"));
                                dataBean.setPosition(activityData.getInt("position"));
                                dataBean.setClickBackgroundClose(activityData.getInt("clickBackgroundClose"));
                                dataBean.setHasBlackBackground(activityData.getInt("hasBlackBackground"));
                                dataBean.setHasCloseButton(activityData.getInt("hasCloseButton"));
                                dataBean.setAutoCloseTime(activityData.getInt("autoCloseTime"));
                                dataBean.setCloseWhenLeave(activityData.getInt("closeWhenLeave"));
                                dataBean.setNextDisplayTime(activityData.getInt("nextDisplayTime"));

                                ActivityDataBean.ContentDataBean contentDataBean = new ActivityDataBean.ContentDataBean();
                                JSONObject contentData = activityData.getJSONObject("contentData");
                                contentDataBean.setImageUrl(contentData.getString("imageUrl"));
                                contentDataBean.setH5Url(contentData.getString("h5Url"));
                                // Only extData here and extParams in routeAction use optString, so
                                // those two may be absent and become empty strings.
                                contentDataBean.setExtData(contentData.optString("extData"));
                                contentDataBean.setNativeIdentifier(contentData.getString("nativeIdentifier"));

                                dataBean.setContentData(contentDataBean);

                                ActivityDataBean.SizeBean sizeBean = new ActivityDataBean.SizeBean();
                                JSONObject size = activityData.getJSONObject("size");
                                sizeBean.setWideRate(size.getInt("wideRate"));
                                sizeBean.setWideHighRate(size.getInt("wideHighRate"));
                                dataBean.setSize(sizeBean);

                                ActivityDataBean.RouteActionBean routeActionBean = new ActivityDataBean.RouteActionBean();
                                JSONObject routeAction = activityData.getJSONObject("routeAction");
                                routeActionBean.setRouteUrl(routeAction.getString("routeUrl"));
                                routeActionBean.setRouteType(routeAction.getInt("routeType"));
                                routeActionBean.setExtParams(routeAction.optString("extParams"));
                                routeActionBean.setNativeIdentifier(routeAction.getString("nativeIdentifier"));
                                routeActionBean.setH5Url(routeAction.getString("h5Url"));
                                routeActionBean.setNeedLogin(routeAction.getInt("needLogin"));

                                dataBean.setRouteAction(routeActionBean);

                                // The dialog is shown before "success" is sent. A missing title or
                                // goldCoin throws before show, so that case also ends in "fail".
                                AddCoinDialog.make(mwvjbWebVie, dataBean)
                                        .setTitleText(jsonObject.getString("title"))
                                        .setText(jsonObject.getString("goldCoin"))
                                        .show();
                                jsCallback.onResult("success");
                            } else {
                                AddCoinDialog.make(mwvjbWebVie)
                                        .setTitleText(jsonObject.getString("title"))
                                        .setText(jsonObject.getString("goldCoin"))
                                        .show();
                                jsCallback.onResult("success");
                            }

                        } catch (JSONException e) {
                            // Only JSONException is caught. This branch is the only place the
                            // handler replies "fail".
                            e.printStackTrace();
                            jsCallback.onResult("fail");
                        }
                    }
                });
            }
        });

        mwvjbWebVie.registerHandler("qk_popToRoot", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    // Finishes every activity held in BaseProcessWebViewActivity.activities. The
                    // payload is ignored and the page gets no reply.
                    if (BaseProcessWebViewActivity.activities.size() != 0) {
                        for (Activity act : BaseProcessWebViewActivity.activities) {
                            act.finish();
                        }
                    }
                });
            }
        });

        mwvjbWebVie.registerHandler("qk_show_activity", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    Logger.e("SocnicJavaJsBridgeInter", String.valueOf(data));
                    // The payload is parsed into an OwnerEntity. A null entity or a missing
                    // activityData skips the interception.
                    final OwnerEntity entity = new Gson().fromJson(String.valueOf(data), OwnerEntity.class);
                    if (entity != null && entity.getActivityData() != null) {
                        // execute already runs this code on the main thread, so runOnUiThread runs
                        // the interception immediately rather than queuing it.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ActivityInterceptor intercept = new ActivityInterceptor();
                                intercept.intercept(entity.getActivityData(), entity.getOwner());
                            }
                        });
                    }
                    // The reply is "success" whether or not interception happened.
                    jsCallback.onResult("success");
                });
            }
        });


        mwvjbWebVie.registerHandler("qk_popToPerson", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    // The remote call happens only when at least one web activity is open. After
                    // finishing them all, the handler asks the binder interface from
                    // RemoteWebBinderPool to handle REMOTE_JUMP_PERSON, with an empty map
                    // serialized as "{}".
                    if (BaseProcessWebViewActivity.activities.size() != 0) {
                        for (Activity act : BaseProcessWebViewActivity.activities) {
                            act.finish();
                        }
                        try {
                            RemoteWebBinderPool.getInstance(mContext).getInterface()
                                    .handleWebAction("REMOTE_JUMP_PERSON", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(new HashMap<>()), null);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });



        mwvjbWebVie.registerHandler("qk_share_Apprentice", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    // The payload is parsed into a JsShareModel. Its title, context, image_url and
                    // skip_url are passed to ShareCenter for WX_SESSION, with a null last
                    // argument.
                    if (!StringUtils.isEmpty(data.toString())) {
                        JsShareModel shareModel = new Gson().fromJson(data.toString(), JsShareModel.class);
                        ShareCenter.toShare(mContext, SharePlatform.WX_SESSION, shareModel.getTitle(), shareModel.getContext(), shareModel.getImage_url(), shareModel.getSkip_url(), null);

                    }
                });
            }
        });
        //微信列表和朋友圈
        mwvjbWebVie.registerHandler("qk_share_wx_text", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    // The payload is cast to String for the emptiness check. This handler and the
                    // share handlers after it therefore expect the JSON to arrive as a string.
                    // Only the context field is shared, as text-only.
                    if (!StringUtils.isEmpty((String) data)) {
                        JsShareModel shareModel = new Gson().fromJson(data.toString(), JsShareModel.class);
                        ShareCenter.toShareOnlyText(mContext, SharePlatform.WX_SESSION, shareModel.getContext(), null);

                    }
                });
            }
        });

        mwvjbWebVie.registerHandler("qk_share_wx_picture", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    if (!StringUtils.isEmpty((String) data)) {
                        JsShareModel shareModel = new Gson().fromJson(data.toString(), JsShareModel.class);
                        // Only image_url is used, passed to toShareOnlyImage for WX_SESSION.
                        ShareCenter.toShareOnlyImage(mContext, SharePlatform.WX_SESSION, shareModel.getImage_url(), null);

                    }
                });
            }
        });

        mwvjbWebVie.registerHandler("qk_share_wx_CircleFriends", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    if (!StringUtils.isEmpty((String) data)) {
                        JsShareModel shareModel = new Gson().fromJson(data.toString(), JsShareModel.class);
                        // Same four fields as the WX_SESSION article share, but sent to
                        // WX_TIMELINE.
                        ShareCenter.toShare(mContext, SharePlatform.WX_TIMELINE, shareModel.getTitle(), shareModel.getContext(), shareModel.getImage_url(), shareModel.getSkip_url(), null);

                    }
                });
            }
        });

        mwvjbWebVie.registerHandler("qk_share_wx_circle_picture", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    if (!StringUtils.isEmpty((String) data)) {
                        JsShareModel shareModel = new Gson().fromJson(data.toString(), JsShareModel.class);
                        // The text argument is null, so only image_url reaches the WX_TIMELINE
                        // share.
                        ShareCenter.toShareOnlyTextAndImage(mContext, SharePlatform.WX_TIMELINE, null, shareModel.getImage_url(), null);

                    }
                });
            }
        });


        //qq图片分享
        mwvjbWebVie.registerHandler("qk_share_qq_picture", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    if (!StringUtils.isEmpty((String) data)) {
                        JsShareModel shareModel = new Gson().fromJson(data.toString(), JsShareModel.class);
                        // The title is sent as the text alongside image_url to QQ_SESSION.
                        ShareCenter.toShareOnlyTextAndImage(mContext, SharePlatform.QQ_SESSION, shareModel.getTitle(), shareModel.getImage_url(), null);
                    }
                });
            }
        });

        //qq文字分享
        mwvjbWebVie.registerHandler("qk_share_qq_text", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    if (!StringUtils.isEmpty((String) data)) {
                        JsShareModel shareModel = new Gson().fromJson(data.toString(), JsShareModel.class);
                        // Only the context field is shared to QQ_SESSION, as text-only.
                        ShareCenter.toShareOnlyText(mContext, SharePlatform.QQ_SESSION, shareModel.getContext(), null);
                    }
                });
            }
        });

        //qq文字图片分享
        mwvjbWebVie.registerHandler("qk_share_qq_article", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    if (!StringUtils.isEmpty((String) data)) {
                        JsShareModel shareModel = new Gson().fromJson(data.toString(), JsShareModel.class);
                        // A full share with title, context, image_url and skip_url to QQ_SESSION.
                        ShareCenter.toShare(mContext, SharePlatform.QQ_SESSION, shareModel.getTitle(), shareModel.getContext(), shareModel.getImage_url(), shareModel.getSkip_url(), null);

                    }
                });
            }
        });

        //qq分享空间
        mwvjbWebVie.registerHandler("qk_share_qq_zone_article", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    if (!StringUtils.isEmpty((String) data)) {
                        JsShareModel shareModel = new Gson().fromJson(data.toString(), JsShareModel.class);
                        // The same full share, but to QQ_ZONE.
                        ShareCenter.toShare(mContext, SharePlatform.QQ_ZONE, shareModel.getTitle(), shareModel.getContext(), shareModel.getImage_url(), shareModel.getSkip_url(), null);

                    }
                });
            }
        });


        mwvjbWebVie.registerHandler("qk_share_sina_article", new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> jsCallback) {
                execute(() -> {
                    if (!StringUtils.isEmpty((String) data)) {
                        JsShareModel shareModel = new Gson().fromJson(data.toString(), JsShareModel.class);
                        // The same full share, but to SINA. Like the other share handlers, it
                        // sends no reply to the page.
                        ShareCenter.toShare(mContext, SharePlatform.SINA, shareModel.getTitle(), shareModel.getContext(), shareModel.getImage_url(), shareModel.getSkip_url(), null);

                    }
                });
            }
        });
    }

    /**
     * 有 sonic 客户端时等差异数据返回后再执行，并保证在主线程执行
     * <p>
     * >@param runnable
     */
    final void execute(Runnable runnable) {
        // With a Sonic client, the action waits until getDiffData calls back. The Boolean passed
        // to the callback is ignored, so the action runs whatever that value is.
        if (sonicClient != null) {
            sonicClient.getDiffData(aBoolean -> {
                //必须主线程
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    runnable.run();
                } else {
                    mainHandler.post(runnable);
                }
            });
        } else {
            // Without a client, the action is always posted, even from the main thread. It then
            // runs on a later message-loop turn instead of inline.
            mainHandler.post(runnable);
        }
    }

    int aa = 1;


}
