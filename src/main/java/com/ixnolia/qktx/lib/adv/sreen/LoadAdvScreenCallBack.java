/*
 * Events a splash ad reports to its host: shown, timed out, dismissed with a reason, clicked, or
 * failed with a message. The splash classes here always pass 0 as the reason.
 */
package com.ixnolia.qktx.lib.adv.sreen;

public interface LoadAdvScreenCallBack {
    /**
     * 广告加载成功后的回调
     */
    void onAdvSuccess();

    /**
     *  * 加载超时的回调
     */
    void onAdvTimeOut();


    /**
     *  广告消失的回调
     */
    void onAdvDismissed(int reason);
    /**
     *  广告消失的回调
     */
    void onAdvDismissed(int reason,Object value);


    /**
     *  在广告点击的回调
     *
     */
    void onAdvClick();

    void onAdFailed(String s);
}
