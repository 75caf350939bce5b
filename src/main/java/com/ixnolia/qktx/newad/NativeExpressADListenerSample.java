/*
 * Implements NativeExpressAD.NativeExpressADListener with an empty body for every callback. An
 * instance registered as is ignores load results, errors, render outcomes, clicks, exposures and
 * overlay events; any handling has to come from overriding these methods.
 */
package com.ixnolia.qktx.newad;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressADListenerSample implements NativeExpressAD.NativeExpressADListener {

    /**
     * A failed request stops here: the AdError is neither logged nor passed on.
     */
    @Override
    public void onNoAD(AdError error) {
    }

    /**
     * The loaded views are neither stored nor rendered here.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {

    }
}
