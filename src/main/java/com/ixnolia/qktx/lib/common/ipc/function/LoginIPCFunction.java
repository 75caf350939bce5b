/*
 * Handles the "login" call by logging a warning and asking LoginHelp to check the login state,
 * then replying to the remote caller through the bridge.
 */
package com.ixnolia.qktx.lib.common.ipc.function;

import android.os.Bundle;
import android.util.Log;

import com.ixnolia.qktx.lib.common.help.login.CheckLoginCallBack;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;

import net.zalvimex.component.ipc.base.IIPCBridge;
import net.zalvimex.component.ipc.base.IPCFunction;

public class LoginIPCFunction implements IPCFunction {
    @Override
    public void execute(final IIPCBridge bridge, Bundle data, final String remoteCallBackId) {

        Log.w("ipc", "执行登录的方法");
        LoginHelp.checkLogin(new CheckLoginCallBack() {

            @Override
            public void callback(boolean checkResult) {

                // Only a true result sends the callback, with a null payload; on false the remote
                // side gets no reply from this code.
                if (checkResult) {

                    bridge.sendCallBackMessage(remoteCallBackId, null);

                }

            }
        });

    }

    @Override
    public String name() {
        return "login";
    }


}
