/*
 * Wires click handling and exposure reporting for feed rows, choosing the behaviour by
 * NewsItemModel.getType(). injection is called with a row's view: it subscribes click streams or
 * registers the view with an ad SDK. Most click paths end in onClick, which opens the detail page
 * and, for ads, calls addAdvertClick. addExposure fires impression URLs for type 2 rows and logs a
 * load event for any row. Types 3 and 4 need getOriginal() to hold the matching SDK object, or the
 * cast fails.
 */
package com.ixnolia.qktx.refactor.main_module.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.main_module.utils.ArticleStartWebView;
import com.ixnolia.qktx.utils.AdsReportUtils;
import com.ixnolia.qktx.utils.Logger;

import java.util.concurrent.TimeUnit;

public class NewsItemEventHandler {


    public static void injection(Context context, NewsItemModel model, View view, TextView titleView) {
        if (model == null) {
            return;
        }
        // Types outside 0 to 4 bind nothing. Each click stream uses throttleFirst of 500 ms, so
        // taps within half a second of a handled tap are ignored.
        switch (model.getType()) {
            case 0:
                // Types 0 and 1 behave the same: open the item, then grey the title and set isRead
                // to 1 on the model.
                RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    onClick(model, view);
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.light_font_color));
                    model.setIsRead(1);
                });

                break;
            case 1:
                RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    onClick(model, view);
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.light_font_color));
                    model.setIsRead(1);
                });
                break;
            case 2:
                //API广告：先上报点击监测链接
                RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    // Every click-tracking URL is requested before the page opens. A null or empty
                    // list goes straight to onClick.
                    if (model.getClkTracking() != null && model.getClkTracking().size() > 0) {
                        for (String url : model.getClkTracking()) {
                            int[] pos = new int[2];
                            // The down and up macros both get the view's screen origin, not the
                            // touch point. Example: a view at (40, 300) turns __CLICK_UP_Y__ into
                            // 300. replaceAll takes a regex, and these placeholders contain no
                            // regex metacharacters.
                            view.getLocationOnScreen(pos);
                            Logger.e("getLocationInWindow:", "getLocationInWindow:" + pos[0] + "," + pos[1]);
                            String executeUrl = url.replaceAll("__CLICK_DOWN_X__", pos[0] + "")
                                    .replaceAll("__CLICK_DOWN_Y__", pos[1] + "")
                                    .replaceAll("__CLICK_UP_X__", pos[0] + "")
                                    .replaceAll("__CLICK_UP_Y__", pos[1] + "");
                            // Only the exact strings get or GET send a GET request. Any other
                            // value, including null, sends a POST.
                            if ("get".equals(model.getRequestType()) || "GET".equals(model.getRequestType())) {
                                HttpClient.getInstance().anyGetRequest(executeUrl);
                            } else {
                                HttpClient.getInstance().anyPostRequest(executeUrl);
                            }
                        }
                    }
                    onClick(model, view);
                });

                break;
            case 3:
                //百度广告
                ((NativeResponse) model.getOriginal()).recordImpression(view);
                // For Baidu rows the impression is recorded as soon as the view is bound, before
                // any click. The click goes through onClick so the SDK can handle it.
                RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> onClick(model, view));
                break;

            case 4:
                //穿山甲广告
                ((TTFeedAd) model.getOriginal()).registerViewForInteraction((ViewGroup) view, view, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // For type 4 the SDK handles the click itself. This callback only reports
                        // it, and onClick is never reached for type 4.
                        addAdvertClick("穿山甲", model.getPosition());
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {

                    }
                });
                break;
        }
    }

    /**
     * Runs from injection's click streams and switches on the same type codes.
     */
    public static void onClick(NewsItemModel model, View view) {
        switch (model.getType()) {

            // Baidu clicks go to NativeResponse.handleClick instead of opening the web view.
            case 3:
                ((NativeResponse) model.getOriginal()).handleClick(view);
                addAdvertClick("百度", model.getPosition());
                break;
            case 2:
                ArticleStartWebView.get().startWebView(model);
                addAdvertClick("API广告", model.getPosition());
                break;
            // Article types open the web view without a click report.
            default:
                ArticleStartWebView.get().startWebView(model);
                break;
        }

    }


    public static void addAdvertClick(String adName, String position) {
        // Sends a fixed 1 with the request. The AdsReportUtils click event is sent on any onNext,
        // OK or not, and not at all if onNext never fires.
        HttpClient.getInstance().addAdvertClick(1, new NetworkSubscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                super.onNext(baseEntity);
                if (baseEntity.isOKResult()) {
                    Logger.e("addAdvertClick", baseEntity.mes);
                }
                AdsReportUtils.setadsReport(adName, "click", position);

            }
        });
    }


    public static void addExposure(NewsItemModel model) {

        // Impression URLs are sent only for type 2, and the loop needs a non-null list. The load
        // event below is reported for every model, with its ad name and position.
        if (model.getType() == 2) {
            for (String url : model.getImpTracking()) {
                if ("get".equals(model.getRequestType()) || "GET".equals(model.getRequestType())) {
                    HttpClient.getInstance().anyGetRequest(url);
                } else {
                    HttpClient.getInstance().anyPostRequest(url);
                }
            }
        }
        AdsReportUtils.setadsReport(model.getAdName(),"load",model.getPosition());
    }


}
