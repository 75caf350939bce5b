/*
 * Shows a splash ad through SplashAD, which is given the container, the skip TextView and a
 * listener, and maps its events onto LoadAdvScreenCallBack. The skip view is made visible once the
 * ad is presented, and its text counts down on each tick. A no-ad error is turned into a single
 * message string for onAdFailed.
 */
package com.ixnolia.qktx.lib.adv.sreen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TencentSdkAdvSreen {
    private static TencentSdkAdvSreen tencentSdkAdvSreen = new TencentSdkAdvSreen();

    public static TencentSdkAdvSreen get(){
        return tencentSdkAdvSreen;
    }
    /**
     * Label for the skip view; %d receives the remaining whole seconds from onADTick.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";
    public void getTencentSdkSreen(Context context, final ViewGroup adContainer, final TextView skipContainer, final LoadAdvScreenCallBack loadAdvSreenCallBack) {
        // The context is cast to Activity, so callers must pass an Activity or the cast throws
        // ClassCastException.
        SplashAD splashAD = new SplashAD((Activity) context, adContainer/*广告容器*/, skipContainer/*跳过按钮*/,
                "1106808791",
                "6020032344423278",
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        loadAdvSreenCallBack.onAdvDismissed(0);
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // Code and message are joined straight together, e.g. code 12 and message
                        // x give erro_code:12erro_msg:x.
                        loadAdvSreenCallBack.onAdFailed("erro_code:"+adError.getErrorCode()+"erro_msg:"+adError.getErrorMsg());
                    }

                    @Override
                    public void onADPresent() {
                        loadAdvSreenCallBack.onAdvSuccess();
                        skipContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onADClicked() {
                        loadAdvSreenCallBack.onAdvClick();
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        // Milliseconds are rounded to whole seconds: 2600 ms gives 2.6, shown as
                        // 点击跳过 3, while 400 ms rounds to 0.
                        skipContainer.setText(String.format(SKIP_TEXT,
                                Math.round(millisUntilFinished / 1000f)));
                    }
                }, 0);
    }
}
