/*
 * Pairs one NativeExpressADView with a NativeExpressADListener. Feed consumers get the view from
 * it and set the listener that TencentAdLoadTask forwards clicks and closes to.
 */
package com.ixnolia.qktx.lib.adv.dataflow.task.tencent;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

public class TencentAdDataWrapper {
    private NativeExpressADView view;
    /**
     * Read by TencentAdLoadTask on each click and close, so it must be set before those events
     * arrive.
     */
    private NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView getView() {
        return view;
    }

    public void setView(NativeExpressADView view) {
        this.view = view;
    }

    public NativeExpressAD.NativeExpressADListener getListener() {
        return listener;
    }

    public void setListener(NativeExpressAD.NativeExpressADListener listener) {
        this.listener = listener;
    }
}
