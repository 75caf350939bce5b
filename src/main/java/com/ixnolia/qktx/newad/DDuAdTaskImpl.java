/*
 * Loads a native feed ad for one list slot through BaiduNative and delivers it to a
 * TaskProcessInterface. load creates a new BaiduNative with a listener and starts the request. On
 * success, one ad picked at random from the list goes through loadCompleted to sendAd, tagged with
 * type AD_DDU and this task's key. Failures go through retryLoad, which allows one repeat before
 * reporting to notifyFail, counting the same way as AdTManagerTaskImpl.
 */
package com.ixnolia.qktx.newad;

import android.app.Activity;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;

import java.util.List;
import java.util.Random;

public class DDuAdTaskImpl implements AdTask {

    // 请求广告失败 重试次数
    private int retryCount;
    private Activity activity;
    // 当前广告队列管理类
    private AdQueueManager observer;
    // 广告处理的接口
    private TaskProcessInterface target;
    // 第三方广告id
    private String code_id;
    // 广告出现的属性
    private Long key;
    // 广告出现的位置
    private String position;
    // 广告的识别名称
    private String adName;

    public DDuAdTaskImpl(AdQueueManager observer, String code_id, Activity activity, TaskProcessInterface target,
                         Long key,
                         String adName,
                         String position) {
        this.activity = activity;
        this.observer = observer;
        this.target = target;
        this.code_id = code_id;
        this.key = key;
        this.position = position;
        this.adName = adName;
    }

    @Override
    public TaskProcessInterface getTarget() {
        return target;
    }

    @Override
    public boolean sendAd(AdTask task, Object data, String adName, String position) {
        // Forwards only a NativeResponse, and only to a non-null target; anything else returns
        // false.
        boolean result = false;
        if (target != null) {
            if (data instanceof NativeResponse) {
                target.processAdTask(this.getType(), data, this.getKey(), adName, position);
                result = true;
            }
        }
        return result;
    }

    @Override
    public void load() {
        // Only null is replaced by the built-in default id; an empty string is passed to the SDK
        // unchanged. The replacement is stored in code_id, so a retry reuses it.
        if (code_id == null) {
            code_id = "5588402";
        }
        // Each call, including a retry, builds a new BaiduNative and listener, so every retry
        // sends a fresh request.
        BaiduNative baiduNative = new BaiduNative(activity, code_id, new BaiduNative.BaiduNativeNetworkListener() {

            @Override
            public void onNativeFail(NativeErrorCode code) {
                // The error code's string form is passed as the retry tag.
                retryLoad(String.valueOf(code));
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // list为返回的广告物料列表，随机取一条
                if (list != null && list.size() > 0) {

                    Random ra = new Random();
                    // nextInt(size) picks an index from 0 to size - 1; with three ads, any of 0, 1
                    // or 2. A null or empty list sends nothing and does not retry.
                    int n = ra.nextInt(list.size());
                    loadCompleted(list.get(n));
                }
            }
        });
        baiduNative.makeRequest(new RequestParameters.Builder().downloadAppConfirmPolicy(1).build());
    }

    @Override
    public void loadCompleted(Object data) {
        // Catches exceptions thrown by the target while it handles the ad, keeping them out of the
        // SDK callback.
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
        // After the first failure retryCount is 1, which is not above the maximum of 1, so load
        // runs again. The second failure makes it 2 and ends in loadFailed.
        retryCount++;
        if (!reachMaxRetryCount()) {
            load();
        } else {
            loadFailed(new Exception("多次获取失败"));
        }
    }

    @Override
    public boolean reachMaxRetryCount() {
        return retryCount > getMaxRetryCount();
    }

    @Override
    public void setKey(long key) {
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
        // Value 9 is the generic type sent with every ad, rather than the 10 to 12 used to pick
        // this task.
        return MultipleItem.AD_DDU;
    }
}
