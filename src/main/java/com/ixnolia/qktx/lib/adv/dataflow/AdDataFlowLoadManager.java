/*
 * Turns a numeric platform type and a position name into an ad feed load task and queues it,
 * passing results back to the caller. load picks a task class by type (0, 1 or 2, matching the
 * AdLoadTask constants) and hands it to an AdLoadQueue that limits how many loads run at once. The
 * queue reports to loadCallBack, which forwards each complete and fail to the callback given at
 * construction.
 */
package com.ixnolia.qktx.lib.adv.dataflow;

import android.content.Context;

import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadCallBack;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadQueue;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadTask;
import com.ixnolia.qktx.lib.adv.dataflow.task.DDuAdLoadTask;
import com.ixnolia.qktx.lib.adv.dataflow.task.TTAdLoadTask;
import com.ixnolia.qktx.lib.adv.dataflow.task.tencent.TencentAdLoadTask;

import java.util.List;

public class AdDataFlowLoadManager {

    /**
     * Adapter the queue reports to. It reads callBack only when called, so the constructor's
     * assignment is in place before any load can finish.
     */
    AdLoadCallBack loadCallBack = new AdLoadCallBack() {
        @Override
        public void complete(int adType, String positionName, List adDataList) {
                callBack.complete(adType,positionName,adDataList);
        }

        @Override
        public void fail(int errorCode, String errorMessage) {
            callBack.fail(errorCode,errorMessage);
        }
    };

    private AdLoadQueue adLoadQueue;
    private AdLoadCallBack callBack;


    public AdDataFlowLoadManager(AdLoadCallBack callBack) {
        this.callBack = callBack;
        adLoadQueue = new AdLoadQueue(loadCallBack);
    }

    public void load(String positionName,int type, Context activity) {
        AdLoadTask adLoadTask = null;
        switch (type) {
            case 0:
                adLoadTask = new DDuAdLoadTask(activity, positionName);
                break;
            case 1:
                adLoadTask = new TTAdLoadTask(activity, positionName);
                break;
            case 2:
                adLoadTask = new TencentAdLoadTask(activity, positionName);
                break;

        }
        // Any type other than 0, 1 or 2 leaves adLoadTask null, so nothing is queued and no
        // callback ever fires for that request.
        if (adLoadTask != null) {
            adLoadQueue.add(adLoadTask);
        }
    }
}
