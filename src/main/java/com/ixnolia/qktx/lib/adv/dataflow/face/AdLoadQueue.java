/*
 * Runs ad load tasks with at most maxCount in flight. Tasks sit on a stack, so the most recently
 * added one starts first. Both add and run call loop, which starts at most one task per call. Each
 * completion or failure forwards the result to the owner's callback, decrements loadCount and
 * loops again, so waiting tasks drain one per finished load.
 */
package com.ixnolia.qktx.lib.adv.dataflow.face;

import java.util.List;
import java.util.Stack;

public class AdLoadQueue {
    private Stack<AdLoadTask> stack = new Stack<>();
    private int maxCount = 4;//最多同时加载几个
    private int loadCount = 0;

    AdLoadCallBack loadCallBack = new AdLoadCallBack() {
        @Override
        public void complete(int adType, String positionName, List adDataList) {
            mAdLoadCallBack.complete(adType, positionName, adDataList);
            // The slot is freed only after forwarding, so a task added from inside the owner's
            // callback still counts this load as running.
            loadCount -- ;
            loop();
        }

        @Override
        public void fail(int errorCode, String errorMessage) {
            mAdLoadCallBack.fail(errorCode, errorMessage);
            loadCount -- ;
            loop();
        }
    };

    private AdLoadCallBack mAdLoadCallBack;

    public AdLoadQueue(AdLoadCallBack adLoadCallBack) {
        mAdLoadCallBack = adLoadCallBack;
    }

    public void add(AdLoadTask adLoadTask){
        stack.push(adLoadTask);
        loop();
    }
    public void run(){
        loop();
    }

    public void loop() {
        // Example: with four loads running and two queued, nothing starts here. When one finishes,
        // loadCount drops to 3 and the top queued task starts.
        if(stack.size()>0 && loadCount<maxCount){
            stack.pop().load(loadCallBack);
            loadCount++;
        }
    }
}
