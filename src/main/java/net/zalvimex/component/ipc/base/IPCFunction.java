package net.zalvimex.component.ipc.base;

import android.os.Bundle;

/**
 * A function that the other process can call by name; it runs on the main thread.
 */
public interface IPCFunction {
    void execute(IIPCBridge bridge, Bundle data, String remoteCallBackId);

    String name();
}
