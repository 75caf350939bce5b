/*
 * Gives one shared IPCBridge, created on the first call to get(), whose pigeon is an H5AidlClient
 * built from the application instance.
 */
package com.ixnolia.qktx.lib.common.ipc;

import com.ixnolia.qktx.lib.common.application.QkApplication;
import com.ixnolia.qktx.lib.common.ipc.h5.H5AidlClient;

import net.zalvimex.component.ipc.bridge.IPCBridge;

public class QKIPCBridge {

    static IPCBridge ipcBridge;

    public static IPCBridge get() {

        if (ipcBridge == null) {

            ipcBridge = new IPCBridge(new H5AidlClient.Factory(QkApplication.getInstance()));
        }
        return ipcBridge;
    }

}
