/*
 * Opens the news detail screen for a feed entry through one shared, eagerly created instance.
 * startWebView stops with a toast when the network is unavailable or the entry has no task URL.
 * Otherwise it copies the entry's permission flags, local type, id and URLs into a NewsConfigModel
 * and passes that to the router.
 */
package com.ixnolia.qktx.refactor.main_module.utils;

import android.text.TextUtils;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.utils.NetWorkUtils;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.utils.ToastUtils;

public class ArticleStartWebView {
    private static ArticleStartWebView articleStartWebView = new ArticleStartWebView();

    public static ArticleStartWebView get() {
        return articleStartWebView;
    }


    /**
     * A null model is ignored without any feedback to the user.
     */
    public void startWebView(NewsItemModel newsItemModel) {
        if (newsItemModel == null) {
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getContext())) {
            ToastUtils.showToast("当前网络无法使用");
            return;
        }
        if (TextUtils.isEmpty(newsItemModel.getTaskUrl())) {
            ToastUtils.showToast("访问链接错误");
            return;
        }
        NewsConfigModel newsConfigModel = new NewsConfigModel();
        // Each permission is granted only when its flag equals exactly 1; for example, isMoney 0
        // or 2 disables coin earning.
        newsConfigModel.setAllowAddCoin(newsItemModel.getIsMoney() == 1);
        newsConfigModel.setAllowCollect(newsItemModel.getIsCollect() == 1);
        newsConfigModel.setAllowComment(newsItemModel.getIsComment() == 1);
        newsConfigModel.setAllowForward(newsItemModel.getIsForward() == 1);
        newsConfigModel.setFirstOpen(true);
        newsConfigModel.setSelf(newsItemModel.getLocalType());
        newsConfigModel.setNewsId(newsItemModel.getTaskId());
        newsConfigModel.setWebUrl(newsItemModel.getTaskUrl());
        newsConfigModel.setVideoUrl(newsItemModel.getVideoUrl());
        QKRouter.navigationNewsDetail(newsConfigModel);
    }
}
