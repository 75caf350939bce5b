/*
 * Callbacks that items use to open native or H5 targets, or to request a refresh.
 */
package com.ixnolia.qktx.refactor.person_module;

public interface PersonAdapterJumpListener {
    void jumpNative(String nativeIdentifier, String qqKey, String featureId, boolean needLogin);
    void jumpH5(String nativeIdentifier,String h5Url,String fearureId,boolean needLogin);
    void refresh();
}
