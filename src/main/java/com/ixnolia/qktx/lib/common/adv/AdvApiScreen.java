/*
 * Shows a directly served splash ad: the first image from the server response, with a six-second
 * countdown on the skip button. The splash ends through the caller's callback when the user taps
 * the image, taps skip, or the countdown runs out. Showing the ad and clicking it are each
 * reported to the server and to the ad's tracking URLs. One shared instance holds the latest skip
 * view and callback, which its single countdown timer reads.
 */
package com.ixnolia.qktx.lib.common.adv;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolia.qktx.lib.adv.sreen.LoadAdvScreenCallBack;
import com.ixnolia.qktx.lib.common.http.QkHttp;
import com.ixnolia.qktx.lib.common.http.model.AdvOpenScreeBean;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

import java.util.List;

/**
 * 聚合广告返回开屏广告加载
 */
public class AdvApiScreen {
    private static AdvApiScreen advApiSreen = new AdvApiScreen();
    /**
     * Stored so the timer, created once with the instance, can update the current skip view; each
     * call replaces it.
     */
    private TextView skipView;
    private LoadAdvScreenCallBack loadAdvScreenCallBack;

    public static AdvApiScreen get() {
        return advApiSreen;
    }

    public void getAdvApiScreen(final Context context, final AdvOpenScreeBean bean, final RelativeLayout splash_api_relayout, TextView skipView, final ImageView api_image_view, final LoadAdvScreenCallBack loadAdvScreenCallBack) {
        this.skipView = skipView;
        this.loadAdvScreenCallBack = loadAdvScreenCallBack;
        // The success callback, display, countdown and load report happen only when at least one
        // image URL is present; the click listeners below are attached either way.
        if (bean.getData().getImageLists().size() > 0) {
            loadAdvScreenCallBack.onAdvSuccess();
            splash_api_relayout.setVisibility(View.VISIBLE);
            ImageLoad.intoNullPlace(context, "" + bean.getData().getImageLists().get(0), api_image_view);
            skipView.setVisibility(View.VISIBLE);
            // Starts the shared timer; its ticks and finish act on the skip view and callback this
            // call just stored.
            countDownTimer.start();

            new QkHttp(context).setAdsReport(bean.getData().getAdName(), "load", bean.getData().getPosition()).subscribe();
            setImpTrack(bean.getData().getImpTracking(), bean.getData().getRequestType());

        }

        api_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QkHttp(context).setAdsReport(bean.getData().getAdName(), "click", bean.getData().getPosition()).subscribe();
                setImpClickTrack(bean.getData().getClkTracking(), bean.getData().getRequestType());
                // Passes 1 and the bean so the caller can tell a click from a skip or timeout,
                // which pass 0.
                loadAdvScreenCallBack.onAdvDismissed(1, bean);
                // Cancelling keeps onFinish from dismissing the splash a second time after the
                // user has already left it.
                countDownTimer.cancel();
            }
        });

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAdvScreenCallBack.onAdvDismissed(0);
                countDownTimer.cancel();
            }
        });

    }

    private CountDownTimer countDownTimer = new CountDownTimer(6 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: with 4,300 ms remaining the button reads 点击跳过4.
            String showText = String.valueOf((int) (millisUntilFinished / 1000));
            skipView.setText("点击跳过" + showText);
        }

        @Override
        public void onFinish() {
            loadAdvScreenCallBack.onAdvDismissed(0);
        }
    };

    /***
     * 展示回调地址
     */
    private void setImpTrack(List<String> impTrackingList, String requestType) {
        // Each non-empty URL is requested once, fire and forget; an exception at any step ends the
        // loop without reaching the caller.
        try {
            for (int i = 0; i < impTrackingList.size(); i++) {
                if (!StringUtils.isEmpty(impTrackingList.get(i))) {
                    if ("post".equals(requestType) || "POST".equals(requestType)) {
                        new QkHttp().anyGetRequest(impTrackingList.get(i)).subscribe();
                    } else {//get
                        new QkHttp().anyGetRequest(impTrackingList.get(i)).subscribe();
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * 展示点击回调地址
     */
    private void setImpClickTrack(List<String> clkTrackingList, String requestType) {
        // Unlike the impression list, a null click list is skipped before the loop.
        if (clkTrackingList != null) {
            try {
                for (int i = 0; i < clkTrackingList.size(); i++) {
                    if (!StringUtils.isEmpty(clkTrackingList.get(i))) {
                        if ("post".equals(requestType) || "POST".equals(requestType)) {
                            new QkHttp().anyGetRequest(clkTrackingList.get(i)).subscribe();
                        } else {//get
                            new QkHttp().anyGetRequest(clkTrackingList.get(i)).subscribe();

                        }
                    }
                }
            } catch (Exception e) {

            }

        }
    }

}
