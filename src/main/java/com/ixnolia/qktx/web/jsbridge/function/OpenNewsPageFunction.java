/*
 * Handles qk_openPage by decoding the payload's routeAction string into a RouteFunction and
 * opening the page it names. A routeUrl of newSearch opens SearchSougouActivity. Otherwise
 * routeType picks a native screen, a CustomeWebActivity page or an ADWebViewActivity page, and the
 * two web cases also push {result:'success'} to JS through callJs. Native routes are chosen by
 * nativeIdentifier, and each one decodes extParams with Gson into the model its screen needs. News
 * and video detail openings share triggerTime, which drops repeats that arrive within two seconds
 * of the last accepted one.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.qq.e.comm.util.StringUtil;
import com.ixnolia.qktx.activity.SearchSougouActivity;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.models.route.ExtParams;
import com.ixnolia.qktx.models.route.RouteFunction;
import com.ixnolia.qktx.processweb.ADNewStoryWebviewActivity;
import com.ixnolia.qktx.processweb.ADWebViewActivity;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.web.CustomeWebActivity;

import java.io.Serializable;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenNewsPageFunction extends WithActivityFunction {



    /**
     * Values of nativeIdentifier that openNative matches; they are protected so subclasses
     * overriding openNative can reuse them.
     */
    protected final String ARTICLE_TYPE_NES = "articleDetail";
    protected final String ARTICLE_TYPE_VIDEO = "videoDetail";
    protected final String SEARCH_RESULT_WEB = "searchResultWeb";
    protected final String NOVEL_WEB = "novel";
    protected final String COMMENT_LIST = "openCommentList";
    /**
     * routeType values compared in execute; any other value reaches the default case and opens
     * nothing.
     */
    private final int ROUTE_TYPE_NATIVE = 0;// 0 是原生
    private final int ROUTE_TYPE_H5 = 1;// 　1是H5

    private final int ROUTE_TYPE_AD = 2;// 　2是广告

    /**
     * Time in milliseconds of the last accepted news or video opening; its starting value of 0
     * lets the first request through.
     */
    long triggerTime = 0;

    public OpenNewsPageFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String callbackId) {
        Log.e("qk_openPage","11");
        if (jsonObject == null) {
            return NO_CALLBACK;
        }
        try {
            // A payload without routeAction, or with an empty one, gets a toast asking for the
            // newer call format, and nothing opens.
            if (StringUtil.isEmpty(jsonObject.optString("routeAction"))) {
                ToastUtils.showToast("使用了旧的openPage交互需要更新");
                return NO_CALLBACK;
            }
            Gson gson = new Gson();
            // routeAction must be JSON text that Gson maps onto RouteFunction; getString throws
            // JSONException when the key is absent.
            RouteFunction info = gson.fromJson(jsonObject.getString("routeAction"), RouteFunction.class);
            String webUrl = info.routeUrl;
            //启动搜狗搜索
            if (!TextUtils.isEmpty(webUrl) && webUrl.equals("newSearch")) {
                // Checked before routeType, so newSearch wins whatever route type is sent.
                SearchSougouActivity.startActivity(mActivity.get(), 1);
                return NO_CALLBACK;
            }
            switch (info.routeType) {
                case ROUTE_TYPE_NATIVE:
                    openNative(info);
                    break;
                case ROUTE_TYPE_H5: {
                    String url = info.h5Url;
                    CustomeWebActivity.startActivity(mActivity.get(), url);
                    // The reply goes through callJs with a null callback rather than
                    // callJsResponse, so it is not tied to callbackId.
                    JSONObject results = new JSONObject("{result:'success'}");
                    jsBridge.callJs(results, null);
                }
                break;
                case ROUTE_TYPE_AD: {
                    String url = info.h5Url;
                    ADWebViewActivity.startActivity(mActivity.get(), url);
                    JSONObject results = new JSONObject("{result:'success'}");
                    jsBridge.callJs(results, null);
                }
                break;
                default:
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NO_CALLBACK;
    }


    /**
     * 打开原生界面
     */
    protected void openNative(RouteFunction info) {
        // Identifiers not listed here fall out of the switch and open nothing.
        switch (info.nativeIdentifier) {
            case ARTICLE_TYPE_NES:
            // News and video details share one path and the same two-second throttle.
            case ARTICLE_TYPE_VIDEO: {
                Gson gsona = new Gson();
                ExtParams extParam = gsona.fromJson(info.extParams, ExtParams.class);
                startNewsTrigger(extParam);
                break;
            }
            case COMMENT_LIST: {
                // Starts the comment list through an implicit intent action. The decoded
                // NewsConfigModel goes in as a Serializable extra under COMMENT_DATA, so the cast
                // needs the model to be Serializable at runtime.
                Intent intentDetail = new Intent("com.ixnolia.qktx.comment_list_activity");
                Gson gson = new Gson();
                NewsConfigModel configModel = gson.fromJson(info.extParams, NewsConfigModel.class);
                intentDetail.putExtra("COMMENT_DATA", (Serializable) configModel);
                mActivity.get().startActivity(intentDetail);
                break;
            }
            case SEARCH_RESULT_WEB: {
                Gson gson = new Gson();
                ExtParams extParam = gson.fromJson(info.extParams, ExtParams.class);
                break;
            }
            case NOVEL_WEB: {
                Gson gson = new Gson();
                ExtParams extParam = gson.fromJson(info.extParams, ExtParams.class);
                // Opens extParams.url in ADNewStoryWebviewActivity.
                ADNewStoryWebviewActivity.startActivity(mActivity.get(), extParam.url);
                break;
            }
        }
    }


    /**
     * triggerTime is updated after every accepted attempt, even when openNewsPage returns early on
     * a bad taskId. For example, with triggerTime at 10000, a call at 11500 is dropped (1500 ms
     * gap) and a call at 12001 is accepted.
     */
    private void startNewsTrigger(ExtParams params) {
        if (legalTriggerInterval()) {
            openNewsPage(params);
            triggerTime = System.currentTimeMillis();
        }
    }

    private boolean legalTriggerInterval() {
        long now = System.currentTimeMillis();
        // The comparison is strictly greater than 2000 ms, so a gap of exactly 2000 is rejected.
        if (now - triggerTime > 2000l) {
            return true;
        }
        return false;
    }

    /**
     * Maps ExtParams onto a new NewsConfigModel and navigates to news detail through QKRouter.
     */
    private void openNewsPage(ExtParams params) {
        NewsConfigModel configModel = new NewsConfigModel();
        try {
            // taskId must parse as an int: "123" gives news id 123, while "abc" or null stops here
            // without navigating.
            configModel.setNewsId(Integer.parseInt(params.taskId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        configModel.setWebUrl(params.taskUrl);
        configModel.setVideoUrl(params.videoUrl);
        // isMoney, isCollect, isForward and isComment count as allowed only when equal to 1; any
        // other value, such as 0 or 2, becomes false.
        configModel.setAllowAddCoin(params.isMoney == 1 ? true : false);
        configModel.setAllowCollect(params.isCollect == 1 ? true : false);
        configModel.setAllowForward(params.isForward == 1 ? true : false);
        configModel.setAllowComment(params.isComment == 1 ? true : false);
        configModel.setVideoSize(params.videoSize);
        configModel.setVideoSeconde(params.videoSeconde);
        QKRouter.navigationNewsDetail(configModel);
    }

    @Override
    public String name() {
        return "qk_openPage";
    }
}
