/*
 * Starts the login flow and reports its result to one stored CheckLoginCallBack. login picks a
 * route: in the main process it opens the login screen through QKRouter, and in any other process
 * it sends a "login" IPCMessage over QKIPCBridge. Completion comes back either as the IPC reply or
 * as a LoginHelpEvent on EventBus, and both paths report true to the stored callback.
 */
package com.ixnolia.qktx.lib.common.help.login;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.ixnolia.qktx.lib.common.application.QkApplication;
import com.ixnolia.qktx.lib.common.ipc.QKIPCBridge;
import com.ixnolia.qktx.lib.common.logger.QkLogger;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.utils.SystemUtil;

import net.zalvimex.component.ipc.base.CallbackAidl;
import net.zalvimex.component.ipc.base.IPCMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginViewController {

    /**
     * Created lazily by get() and never reset, so its EventBus registration stays active.
     */
    private static LoginViewController loginViewController;
    private Intent intent;
    /**
     * Single slot: each login() overwrites it, so the callback of an earlier pending login is
     * dropped. It is not cleared after firing, so every later event calls it again.
     */
    public CheckLoginCallBack checkLoginCallBack;

    public static LoginViewController get() {
        if (loginViewController == null) {
            loginViewController = new LoginViewController();
        }
        return loginViewController;
    }

    public LoginViewController() {
        EventBus.getDefault().register(this);
    }


    /**
     * A null context is replaced by the application instance, so the context-less overloads in
     * LoginHelp can still start the flow.
     */
    public void login(Context context, CheckLoginCallBack checkLoginCallBack) {
        this.checkLoginCallBack = checkLoginCallBack;
        if (context == null) {
            context = QkApplication.getInstance();
        }
        if (SystemUtil.isMainProcess(context)) {
            startNative(context);
        }else {
            startIpc();
        }

    }

    private void startNative(Context context) {
        QKRouter.navigationLogin(context);
    }

    private void startIpc() {
        // The reply's content is not inspected: any callback from the other side reports true.
        QKIPCBridge.get().sendMessage(createLogin(),new CallbackAidl.Stub() {
            @Override
            public void callBack(IPCMessage message) throws RemoteException {
                if (checkLoginCallBack != null) {
                    checkLoginCallBack.callback(true);
                }
            }
        });
    }

    private IPCMessage createLogin() {
        IPCMessage message = new IPCMessage();
        // Only the handler name is set; the message carries no other data.
        message.setHandlerName("login");
        return message;
    }

    /**
     * Runs on the main thread whatever thread posted the event, and reports true for any
     * LoginHelpEvent whatever its what value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginHelpEvent loginHelpEvent) {
        QkLogger.get().t("loginEvent").e("登录收到了消息");
        if (checkLoginCallBack != null) {
            checkLoginCallBack.callback(true);
        }
    }



}
