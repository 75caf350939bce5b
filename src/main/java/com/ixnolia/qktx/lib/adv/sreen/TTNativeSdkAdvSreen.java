/*
 * Loads a splash ad through the TTAdNative from TTAdManagerHolder and places its view in the given
 * container. Load errors go to onAdFailed and timeouts to onAdvTimeOut. On load it reports
 * success, replaces the container's children with the splash view and attaches an interaction
 * listener. That listener reports dismissal with reason 0 on skip, on time over, and on the first
 * show event after a click.
 */
package com.ixnolia.qktx.lib.adv.sreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixnolia.qktx.lib.adv.base.tt.TTAdManagerHolder;

public class TTNativeSdkAdvSreen {
    private static TTNativeSdkAdvSreen ttNativeSdkAdvSreen = new TTNativeSdkAdvSreen();

    public static TTNativeSdkAdvSreen get(){
        return ttNativeSdkAdvSreen;
    }
    public void getTTNativeSdkSreen(Context context, final ViewGroup adContainer, final LoadAdvScreenCallBack loadAdvSreenCallBack) {
        TTAdManagerHolder.get().createAdNative(context).loadSplashAd(new AdSlot.Builder()
                .setCodeId("802482069")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {

                loadAdvSreenCallBack.onAdFailed(s);
            }

            @Override
            public void onTimeout() {
                loadAdvSreenCallBack.onAdvTimeOut();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                loadAdvSreenCallBack.onAdvSuccess();
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                adContainer.removeAllViews();
                adContainer.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Each loaded splash gets its own listener, so each one tracks its own click.
                    boolean is_tt_click = false;
                    @Override
                    public void onAdClicked(View view, int type) {
                        is_tt_click = true;

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                         //点击回调展示 避免逻辑错乱
                        if (is_tt_click){
                            loadAdvSreenCallBack.onAdvDismissed(0);
                            is_tt_click = false;
                        }

                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time over both end the splash with reason 0, so the host can't
                        // tell them apart.
                        loadAdvSreenCallBack.onAdvDismissed(0);
                    }

                    @Override
                    public void onAdTimeOver() {
                        loadAdvSreenCallBack.onAdvDismissed(0);
                    }
                });

            }
        }, 2000);
    }
}
