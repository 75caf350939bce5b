/*
 * Static helpers that turn app requests into ARouter navigations: news detail, search, web page,
 * user info, phone binding, login, and scheme URIs. Some targets are chosen at call time from
 * AppConfigStore or SharedPreferencesMgr. init must run with the Application before any
 * navigation, since ARouter needs it. navigationByScheme dispatches on the URI host and reuses the
 * other helpers. getNewsConfig rebuilds a model from query parameters through JSON.
 */
package com.ixnolia.qktx.lib.common.router;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class QKRouter {

    public static void init(Application application){
        ARouter.init(application);
        ARouter.openDebug();
    }

    /**
     * 跳转新闻详情页
     */
    public static void navigationNewsDetail(NewsConfigModel newsConfigModel){
        // newsType 1 opens the article page, and any other value, 0 included, opens the video
        // page. The model travels as a Serializable under "configModel", so the target page must
        // read that key.
        String pager = newsConfigModel.getNewsType() == 1?QKRouterPath.NEWS_ARTICLE_ACTIVITY:QKRouterPath.NEWS_VIDEO_ACTIVITY;
        ARouter.getInstance()
                .build(pager)
                .withSerializable("configModel", newsConfigModel)
                .navigation();
    }

    /**
     * 跳转搜索
     * @param type
     */
    public static void navigationSearch(int type){
        // The preference key is read exactly as spelled. A stored non-zero value picks
        // SEARCH_SOUGOU_ACTIVITY with the type under "entrytype". The default 0 picks
        // SEARCH_QK_ACTIVITY with the type under "SEACHTYPE".
        int isNewSearch = SharedPreferencesMgr.getInt("IS_NEW_SEARCCH",0);
        if(isNewSearch != 0 ){
            ARouter.getInstance().build(QKRouterPath.SEARCH_SOUGOU_ACTIVITY)
                    .withInt("entrytype",type)
                    .navigation();
        }else{
            ARouter.getInstance().build(QKRouterPath.SEARCH_QK_ACTIVITY)
                    .withInt("SEACHTYPE",type)
                    .navigation();
        }
    }

    /**
     * 跳转H5页面
     * @param url
     */
    public static void navigationH5WebView(String url){
        ARouter.getInstance()
                .build(QKRouterPath.NORMAL_WEB_VIEW_ACTIVITY)
                .withString("mUrl",url)
                .navigation();
    }

    /**
     * 跳转个人信息页面
     */
    public static void navigationUserInfo(){
        ARouter.getInstance().build(QKRouterPath.UPDATE_USER_INFO_ACTIVITY).navigation();

    }

    /**
     * 跳转绑定手机号
     */
    public static void navigationBindPhone(){
        // The same isUseOldVersionLogin flag as navigationLogin picks the old or the new
        // bind-phone page.
        String router = AppConfigStore.get().getConfigModel().isUseOldVersionLogin() ?QKRouterPath.BIND_PHONE_ACTIVITY:QKRouterPath.BIND_NEW_PHONE_ACTIVITY;
        ARouter.getInstance().build(router).navigation();
    }

    public static void navigationLogin(Context context){
        String router;
        // With the old login flow, a non-zero getWxLoginUsable picks LOGIN_WX_ACTIVITY and 0 picks
        // LOGIN_ACTIVITY. Unlike the other helpers, this navigates with the caller's context.
        if(AppConfigStore.get().getConfigModel().isUseOldVersionLogin()){
            router = AppConfigStore.get().getConfigModel().getWxLoginUsable() != 0 ?QKRouterPath.LOGIN_WX_ACTIVITY:QKRouterPath.LOGIN_ACTIVITY;
        }else{
            router = QKRouterPath.NEW_LOGIN_ACTIVITY;
        }
        Postcard postcard = ARouter.getInstance().build(router);
        postcard.navigation(context);
    }

    /**
     * 根据scheme 方式跳转
     * @param scheme
     */
    public static void navigationByScheme(String scheme){
        Uri uri = Uri.parse(scheme);
        // A scheme without a host gives a null host, and a switch on a null String throws
        // NullPointerException.
        switch (uri.getHost()){
            case QKRouterPath.NEWS_ARTICLE_ACTIVITY:
            case QKRouterPath.NEWS_VIDEO_ACTIVITY:
                navigationNewsDetail(getNewsConfig(uri,NewsConfigModel.class));
                break;
            case QKRouterPath.NORMAL_WEB_VIEW_ACTIVITY:
                // Reads the "url" query parameter. If it is absent, the web page is opened with a
                // null URL.
                navigationH5WebView(StringUtils.paramToMap(uri.getQuery()).get("url"));
                break;
            case QKRouterPath.SEARCH_ACTIVITY:
                // Scheme-driven search always passes type 0.
                navigationSearch(0);
                break;
            default:
                // Any other host is used directly as the ARouter path.
                ARouter.getInstance()
                        .build(uri.getHost())
                        .navigation();

        }
    }

    /*
    获取新闻配置实体
     */
    public static <T> T getNewsConfig(Uri uri, Class<? extends T> classOfT) {
        // Each query parameter becomes a string-valued JSON field. For example,
        // "newsId=5&newsType=1" gives {"newsId":"5","newsType":"1"}, and Gson then fills the
        // matching fields of classOfT.
        HashMap<String, String> map = StringUtils.paramToMap(uri.getQuery());
        JSONObject object = new JSONObject(map);
        String json = object.toString();
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }
}
