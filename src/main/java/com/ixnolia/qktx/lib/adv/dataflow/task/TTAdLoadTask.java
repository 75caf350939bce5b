/*
 * Loads feed ads through the TTAdNative obtained from TTAdManagerHolder and reports them to an
 * AdLoadCallBack. load builds an AdSlot asking for six ads and passes a FeedAdListener. onError
 * forwards the platform's own code and message. onFeedAdLoad turns a null or empty list into fail
 * with code 0, and otherwise passes the whole TTFeedAd list to complete with the stored position
 * name.
 */
package com.ixnolia.qktx.lib.adv.dataflow.task;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixnolia.qktx.lib.adv.base.tt.TTAdManagerHolder;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadCallBack;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadTask;

import java.util.List;

public class TTAdLoadTask implements AdLoadTask {
    Context context;
    String key;
    public TTAdLoadTask(Context context, String positionName) {
        this.context = context;
        this.key = positionName;
    }

    @Override
    public void load(final AdLoadCallBack callBack) {
            // The size and count set here shape the request only; complete receives whatever list
            // the platform returns.
            TTAdManagerHolder.get().createAdNative(context).loadFeedAd(new AdSlot.Builder()
                    .setCodeId("902482423")
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(6)
                    .build(), new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    callBack.fail(i,s);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ttFeedAds) {
                    if (ttFeedAds == null || ttFeedAds.size() <= 0) {
                        callBack.fail(0,"没有请求到数据");
                        return;
                    }
                    // TTAdLoadTask.this is needed because inside the listener a plain this refers
                    // to the FeedAdListener, not to the task.
                    callBack.complete(TTAdLoadTask.this.getAdType(),TTAdLoadTask.this.key,ttFeedAds);
                }
            });

    }

    @Override
    public int getAdType() {
        return AD_TYPE_TT;
    }

    @Override
    public void cancel() {

    }
}
