/*
 * Loads one feed ad for a list slot through TTAdNative and hands it to a TaskProcessInterface.
 * load requests a single ad for the code id. The first ad returned goes through loadCompleted to
 * sendAd, which passes it on with type AD_TTMANAGER and this task's key, adName and position. Each
 * SDK error goes to retryLoad, which counts attempts in retryCount. The request is repeated once,
 * and a second error is reported through notifyFail.
 */
package com.ixnolia.qktx.newad;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixnolia.qktx.lib.adv.base.tt.TTAdManagerHolder;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.utils.Logger;

import java.util.List;

public class AdTManagerTaskImpl implements AdTask {

    // 请求广告失败 重试次数
    private int retryCount;
    private Activity activity;
    // 当前广告队列管理类
    private AdQueueManager observer;
    // 广告处理的接口
    private TaskProcessInterface target;
    // 广告出现的属性
    private Long key;
    // 广告出现的位置
    private String position;
    // 广告的识别名称
    private String adName;
    // 第三方广告id
    private String code_id;

    public AdTManagerTaskImpl(AdQueueManager observer, Activity activity, TaskProcessInterface target,
                              Long key,
                              String adName,
                              String position,
                              String code_id) {
        this.activity = activity;
        this.observer = observer;
        this.target = target;
        this.key = key;
        this.position = position;
        this.adName = adName;
        this.code_id = code_id;
    }

    @Override
    public TaskProcessInterface getTarget() {
        return target;
    }

    /**
     * @param task     广告实现的实例，用于之后比较
     * @param data     广告的实体
     * @param adName   广告名称
     * @param position 广告位置
     * @return 是否成功通知广告实体
     */
    @Override
    public boolean sendAd(AdTask task, Object data, String adName, String position) {
        // Only a TTFeedAd is forwarded, and only to a non-null target; otherwise nothing is sent
        // and false is returned.
        boolean result = false;
        if (target != null) {
            if (data instanceof TTFeedAd) {
                target.processAdTask(this.getType(), data, this.getKey(), adName, position);
                result = true;
            }
        }
        return result;
    }

    /**
     * 广告加载
     */
    @Override
    public void load() {
        // With a null or empty code id no request is made, so neither a result nor a failure
        // reaches the target. The builder asks for one ad with 640 by 320 images and deep link
        // support.
        if (!StringUtils.isEmpty(code_id)){
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(TextUtils.isEmpty(code_id)?"902482423":code_id)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(1)
                    .build();
            // An error goes to retryLoad, which may call load again and so build a new TTAdNative
            // and AdSlot for the repeat request.
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    retryLoad(s);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    // A null or empty list ends the request silently: no ad is sent, and no retry
                    // or failure follows. Only the first ad in the list is used.
                    if (list != null && list.size() > 0) {
                        loadCompleted(list.get(0));
                        Logger.e("ttad", list.get(0).getTitle() + "");

                    }
                }
            });
        }

    }

    @Override
    public void loadCompleted(Object data) {
        // Exceptions thrown by the target while processing the ad are caught and printed here, so
        // they do not propagate into the SDK callback.
        try {
            sendAd(this, data, adName, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadFailed(Exception e) {
        target.notifyFail(this.getKey(), e);
    }

    @Override
    public void retryLoad(String tag) {
        // With a maximum of 1, the first error makes retryCount 1, and 1 > 1 is false, so load
        // runs again. A second error makes it 2, reachMaxRetryCount is true and loadFailed reports
        // the failure: two attempts in all.
        retryCount++;
        if (!reachMaxRetryCount()) {
            load();
        } else {
            loadFailed(new Exception("多次获取失败"));
        }
    }

    @Override
    public boolean reachMaxRetryCount() {
        // The test is strictly greater than, so a count equal to the maximum still retries.
        return retryCount > getMaxRetryCount();
    }

    @Override
    public void setKey(long key) {
        // Replaces the key that later callbacks pass to the target.
        this.key = key;
    }

    @Override
    public long getKey() {
        return this.key;
    }

    @Override
    public void cancel() {

    }

    @Override
    public int getMaxRetryCount() {
        return 1;
    }

    @Override
    public int getType() {
        // Reports the generic type 5, not the slot-specific 14 to 16 that AdQueueManager switched
        // on to create this task.
        return MultipleItem.AD_TTMANAGER;
    }
}
