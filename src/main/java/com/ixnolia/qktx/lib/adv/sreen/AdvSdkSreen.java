/*
 * Starts a splash ad by dispatching on a platform code: 5 uses TTNativeSdkAdvSreen, 10 uses
 * SkyDexAdvSreen and 4 uses TencentSdkAdvSreen. Each of them reports through the same
 * LoadAdvScreenCallBack. Any other code does nothing and calls no callback, and tvSkip is used
 * only by the code 4 path.
 */
package com.ixnolia.qktx.lib.adv.sreen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdvSdkSreen {
    /**
     * 按广告平台类型加载开屏广告
     * @param context
     * @param parentView
     * @param adType
     */
    public static void setAdvSdkSreen(Context context, ViewGroup parentView,TextView tvSkip, int adType,LoadAdvScreenCallBack loadAdvSreenCallBack) {
        switch (adType){
            case 5:{
                TTNativeSdkAdvSreen.get().getTTNativeSdkSreen(context,parentView,loadAdvSreenCallBack);
            }break;
            case 10:{
                SkyDexAdvSreen.get().getDDuSdkSreen(context,parentView,loadAdvSreenCallBack);
            }break;
            case 4:{
                TencentSdkAdvSreen.get().getTencentSdkSreen(context,parentView,tvSkip,loadAdvSreenCallBack);
            }break;
        }



    }
}
