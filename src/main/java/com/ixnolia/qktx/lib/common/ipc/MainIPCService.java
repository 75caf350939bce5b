/*
 * Service end of the AIDL bridge; when asked to fill a bridge it registers the login and page-jump
 * functions, which answer to the names "login" and "jump".
 */
package com.ixnolia.qktx.lib.common.ipc;

import com.ixnolia.qktx.lib.common.ipc.function.JumpPageIPCFunction;
import com.ixnolia.qktx.lib.common.ipc.function.LoginIPCFunction;

import net.zalvimex.component.ipc.base.IIPCBridge;
import net.zalvimex.component.ipc.bridge.AidlMainService;

public class MainIPCService extends AidlMainService {


    @Override
    public void addFunctionList(IIPCBridge functionHandler) {
        functionHandler.addFunction(new LoginIPCFunction());
        functionHandler.addFunction(new JumpPageIPCFunction());
    }
}
