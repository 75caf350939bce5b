/*
 * Loads one express feed ad through NativeExpressAD and wraps the chosen view for the caller. load
 * sizes the ad to the screen width in dp, registers a listener and requests one ad. onADLoaded
 * picks a random view from the returned list, stores it in this task's TencentAdDataWrapper and
 * passes a one-element list holding that wrapper to complete. Later click and close events go to
 * whatever listener the consumer set on that same wrapper.
 */
package com.ixnolia.qktx.lib.adv.dataflow.task.tencent;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.ixnolia.qktx.newad.NativeExpressADListenerSample;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadCallBack;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadTask;

import java.util.ArrayList;
import java.util.List;

public class TencentAdLoadTask implements AdLoadTask {
    private Context context;
    private String key;
    /**
     * One wrapper per task, created in the constructor. The listener the consumer sets on it is
     * therefore the one the click and close handlers read.
     */
    private TencentAdDataWrapper tencentAdDataWrapper ;

    public TencentAdLoadTask(Context context, String positionName) {
        this.context = context;
        this.key = positionName;
        tencentAdDataWrapper = new TencentAdDataWrapper();
    }

    @Override
    public void load(final AdLoadCallBack callBack) {
        float density = context.getResources().getDisplayMetrics().density;
        // Pixels are converted to dp: a 1080-pixel-wide screen at density 3.0 gives a width of
        // 360, with a fixed height of 95.
        ADSize adSize = new ADSize((int) (context.getResources().getDisplayMetrics().widthPixels /density),95);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, "1106808791", "6050235324528224", new NativeExpressADListenerSample(){
            @Override
            public void onNoAD(AdError adError) {
                callBack.fail(adError.getErrorCode(),adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.e("TestFragmentNews", "onADLoaded");
                // An empty or null list is reported as a failure.
                if(list==null || list.size()==0){
                    callBack.fail(-1,"empty ad list");
                    return;
                }
                // Math.random() is below 1, so the index stays in 0 to size-1; with a single ad it
                // is always 0.
                int index = (int) (Math.random()*list.size());
                NativeExpressADView view = list.get(index);
                tencentAdDataWrapper.setView(view);
                // complete receives a list of TencentAdDataWrapper rather than
                // NativeExpressADView, unlike the other tasks, which pass the platform's list
                // directly.
                List list1 = new ArrayList();
                list1.add(tencentAdDataWrapper);
                callBack.complete(TencentAdLoadTask.this.getAdType(),TencentAdLoadTask.this.key,list1);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                tencentAdDataWrapper.getListener().onADClicked(nativeExpressADView);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                tencentAdDataWrapper.getListener().onADClosed(nativeExpressADView);
            }
        });
        // Requests one ad; the random pick above still works if a longer list comes back.
        nativeExpressAD.loadAD(1);

    }

    @Override
    public int getAdType() {
        return AD_TYPE_TENCENT;
    }

    @Override
    public void cancel() {

    }
}
