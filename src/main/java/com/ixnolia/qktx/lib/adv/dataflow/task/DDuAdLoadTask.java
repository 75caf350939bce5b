/*
 * Loads native feed ads through BaiduNative for one position name and reports them to an
 * AdLoadCallBack. load builds a BaiduNative with a network listener, then calls makeRequest. The
 * listener's onNativeLoad or onNativeFail later calls complete or fail. The position name is kept
 * only to be echoed back with the result, and cancel does nothing.
 */
package com.ixnolia.qktx.lib.adv.dataflow.task;

import android.content.Context;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadCallBack;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadTask;

import java.util.List;
import java.util.Random;

public class DDuAdLoadTask implements AdLoadTask {
    Context context;
    /**
     * Position name returned as positionName in complete; it is not sent with the request.
     */
    String key ;

    public DDuAdLoadTask(Context context, String positionName) {
        this.context = context;
        this.key = positionName;
    }

    @Override
    public void load(final AdLoadCallBack callBack) {
        final BaiduNative baiduNative = new BaiduNative(context, "5588402",
                new BaiduNative.BaiduNativeNetworkListener() {

                    @Override
                    public void onNativeLoad(List<NativeResponse> resp) {
                        // Only a non-empty list reaches complete, and the whole list is passed on.
                        // An empty or null list is reported as a failure.
                        if (resp != null && resp.size() > 0) {
                            int index = new Random().nextInt(resp.size());
                            callBack.complete(getAdType(),key,resp);
                        } else {
                            callBack.fail(-1,"empty ad list");
                        }

                    }
                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        // Platform failures use code -1, with the error enum's text as the
                        // message, so callers can't separate them by code from an empty list.
                        callBack.fail(-1, String.valueOf(errorCode));
                    }
                });
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        baiduNative.makeRequest(requestParameters);
    }

    @Override
    public int getAdType() {
        // Reported as adType in complete, so callers can tell that this list holds NativeResponse
        // items.
        return AD_TYPE_BDU;
    }

    @Override
    public void cancel() {

    }
}
