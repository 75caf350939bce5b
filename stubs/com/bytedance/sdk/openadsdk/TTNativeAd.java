// Stand-in for Pangle's ad SDK: a loaded native ad (none is ever loaded here).
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    String getTitle();

    String getDescription();

    String getSource();

    List<TTImage> getImageList();

    int getImageMode();

    Bitmap getAdLogo();

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);
}
