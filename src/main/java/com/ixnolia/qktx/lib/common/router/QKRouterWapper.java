/*
 * Runs a RouteFunction according to its routeType. Native routes are mapped by nativeIdentifier,
 * H5 routes open h5Url in the web view, and ad routes do nothing here. For the article and video
 * identifiers it builds a NewsConfigModel from extParams and passes it to
 * QKRouter.navigationNewsDetail. with() returns the same instance.
 */
package com.ixnolia.qktx.lib.common.router;

import com.ixnolia.qktx.lib.common.http.models.route.ExtParams;
import com.ixnolia.qktx.lib.common.http.models.route.RouteFunction;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;

class QKRouterWapper implements IRouter {


    /**
     * 路由类型
     */
    private final int ROUTE_TYPE_NATIVE = 0;

    /**
     * Compared against routeType in with(). Value 2 and any unknown value lead to no navigation.
     */
    private final int ROUTE_TYPE_H5=1;

    private final int ROUTE_TYPE_AD= 2;

    /**
     * These serve as case labels, which works because final fields initialised with literals are
     * constant variables.
     */
    protected final String ARTICLE_TYPE_NES = "articleDetail";
    protected final String ARTICLE_TYPE_VIDEO = "videoDetail";

    protected final String SEARCH_RESULT_WEB = "searchResultWeb";

    private RouteFunction mRouterAction;

    QKRouterWapper() {

    }

    /**
     * 执行跳转方法
     * @param routerAction 路由action
     */
    @Override
    public IRouter with(RouteFunction routerAction) {
        mRouterAction = routerAction;
        switch (mRouterAction.routeType){
            case ROUTE_TYPE_NATIVE:
                openNative(mRouterAction);
                break;
            case ROUTE_TYPE_H5:
                QKRouter.navigationH5WebView(mRouterAction.h5Url);
                break;
            case ROUTE_TYPE_AD:
                break;
            default:
        }
        return this;
    }

    /**
     * 启动native
     */
    private void openNative(RouteFunction routerAction) {
        String componentName = routerAction.nativeIdentifier;
        // A null nativeIdentifier makes this switch throw NullPointerException.
        switch (componentName)
        {
            //新闻详情
            case ARTICLE_TYPE_NES:
            case ARTICLE_TYPE_VIDEO:
                ExtParams extParams = routerAction.extParams;
                NewsConfigModel newsConfigModel = new NewsConfigModel();
                try {
                    // A non-numeric taskId such as "abc", or a null one, throws
                    // NumberFormatException, and the break silently drops the navigation.
                    newsConfigModel.setNewsId(Integer.parseInt(extParams.taskId));
                } catch (NumberFormatException e) {
                    break;
                }
                newsConfigModel.setWebUrl(extParams.taskUrl);
                newsConfigModel.setVideoUrl(extParams.videoUrl);
                // Each flag is true only for the value 1. For example, isMoney 2 gives false.
                newsConfigModel.setAllowAddCoin(extParams.isMoney == 1);
                newsConfigModel.setAllowCollect(extParams.isCollect == 1);
                newsConfigModel.setAllowForward(extParams.isForward == 1);
                newsConfigModel.setAllowComment(extParams.isComment == 1);
                newsConfigModel.setVideoSize(extParams.videoSize);
                newsConfigModel.setVideoSeconde(extParams.videoSeconde);
                QKRouter.navigationNewsDetail(newsConfigModel);
                break;

                default:
        }
    }

}
