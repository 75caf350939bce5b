/*
 * Shows a splash ad through SplashAd and maps its listener events onto LoadAdvScreenCallBack.
 * Present becomes success, dismissed becomes onAdvDismissed with reason 0, a failure passes its
 * message through, and a click maps to onAdvClick. get returns one shared instance.
 */
package com.ixnolia.qktx.lib.adv.sreen;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

public class SkyDexAdvSreen {
    private static SkyDexAdvSreen baiDuSdkAdvSreen = new SkyDexAdvSreen();
    public static SkyDexAdvSreen get(){
        return baiDuSdkAdvSreen;
    }
    public void getDDuSdkSreen(Context context, ViewGroup parentView, final LoadAdvScreenCallBack loadAdvSreenCallBack) {
        SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdPresent() {
                loadAdvSreenCallBack.onAdvSuccess();
            }

            @Override
            public void onAdDismissed() {
                loadAdvSreenCallBack.onAdvDismissed(0);
            }

            @Override
            public void onAdFailed(String s) {
                loadAdvSreenCallBack.onAdFailed(s);
            }

            @Override
            public void onAdClick() {
                loadAdvSreenCallBack.onAdvClick();
            }
        };
        // The SplashAd is not stored or called again here, so results reach the host only through
        // the listener above.
        SplashAd splash = new SplashAd(context, parentView, listener, "5588466", true);
    }
}
