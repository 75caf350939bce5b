/*
 * Requests native ads from the Baidu SDK and hands one of them to a TaskProcessInterface target.
 * load() starts a request; on success one response is picked at random and goes through
 * loadCompleted to sendAd, which forwards it with this task's type, key, ad name and position. On
 * failure retryLoad counts the attempt and either calls load() again or reports through
 * loadFailed. retryCount persists between these calls, so retries must go through the same
 * instance to be counted.
 */
package com.ixnolia.qktx.newad;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.ixnolia.qktx.utils.LogUtils2;

import java.util.List;
import java.util.Random;

public class AdBaiDuAdTaskImpl implements AdTask{
    private int width; // 我们请求的广告宽度
    private int height; // 我们请求的广告高度;
    private AdQueueManager observer;
    private TaskProcessInterface target;
    private Long key;
    private Activity activity;
    private String position;
    private String adName;
    private int retryCount;

    public AdBaiDuAdTaskImpl(AdQueueManager observer,Activity activity,TaskProcessInterface target, Long key, String adName, String position) {
        this.activity = activity;
        this.observer = observer;
        this.target = target;
        this.key = key;
        this.position = position;
        this.adName = adName;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // Fallback width used when the window service is unavailable.
            width = 720;
        } else {
            width = wm.getDefaultDisplay().getWidth(); // 请求宽度为屏幕宽度
        }

        // Integer division truncates: a 1080-pixel width gives 1080*90/580 = 97200/580 = 167.
        height = width * 90 / 580; // 请求的广告高度应该符合 580:90 的比例
    }

    @Override
    public TaskProcessInterface getTarget() {
        return target;
    }

    /**
     * 当前接收到了广告数据 原生数据回传
     * @param task
     * @param trackDataTmp
     */
    @Override
    public boolean sendAd(AdTask task, Object trackDataTmp, String adName, String position) {
        boolean isSend = false;
        // Only NativeResponse payloads are passed on. A null target or any other payload type makes
        // this return false.
        if( target!=null && trackDataTmp instanceof NativeResponse && !isSend){
            // The key is unboxed inside getKey, so it must be non-null by now.
            target.processAdTask(getType(), trackDataTmp, getKey(), adName, position);
            isSend = true;
        }

        return isSend;
    }

    @Override
    public void load() {
        new BaiduNative(activity, "5588402", new BaiduNative.BaiduNativeNetworkListener() {
            /**
             * 服务端返回广告失败
             * @param reason 接口返回失败的原因
             */
            @Override
            public void onNativeFail(NativeErrorCode reason) {
                LogUtils2.log("baidu_erro", "onNativeFail reason:" + reason.name());
                AdBaiDuAdTaskImpl.this.retryLoad(reason.name());
            }

            /**
             * 服务端返回广告成功
             * @param nativeResponses 服务端返回的广告数据
             */
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                // 随机取一条广告
                if (nativeResponses.size() > 0) {
                    // nextInt(size) picks an index from 0 to size-1. An empty list neither calls
                    // loadCompleted nor retries, so the target is not notified.
                    int ran = new Random().nextInt(nativeResponses.size());
                    loadCompleted(nativeResponses.get(ran));
                }
            }
        }).makeRequest(new RequestParameters.Builder()
                // 构建请求参数
                .downloadAppConfirmPolicy(1)
                .build());
    }

    @Override
    public void loadCompleted(Object trackDataTmp) {
        // Exceptions from sendAd or from the target's processAdTask are printed here rather than
        // passed back into the SDK callback.
        try {
            sendAd(this, trackDataTmp, adName, position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 直接调用fail
     * @param e
     */
    @Override
    public void loadFailed(Exception e) {
        // Unlike sendAd, this does not check target for null.
        target.notifyFail(getKey(), e);
    }

    /**
     * @param e
     */
    @Override
    public void retryLoad(String e) {
        // The count is raised before the check. With a maximum of 1, the first failure gives 1 > 1
        // false and reloads; the second gives 2 > 1 and fails. That makes two requests in total.
        retryCount++;
        if(!reachMaxRetryCount()){
            load();
        }else{
            loadFailed(new Exception("多次获取失败"));
        }
    }

    @Override
    public int getMaxRetryCount() {
        return 1;
    }

    @Override
    public boolean reachMaxRetryCount() {
        return retryCount>getMaxRetryCount();
    }

    @Override
    public void cancel() {

    }

    @Override
    public int getType() {
        // Passed as the type argument to processAdTask.
        return 12;
    }

    @Override
    public void setKey(long key) {
        this.key = key;
    }

    @Override
    public long getKey() {
        return key;
    }
}
