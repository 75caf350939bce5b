package net.zalvimex.component.ipc.base;

public interface IIPCBridge {
    void addFunction(IPCFunction function);

    /**
     * Answers the call that carried remoteCallBackId; callbackAidl, when given, receives the
     * other side's answer to this reply.
     */
    void sendCallBackMessage(String remoteCallBackId, CallbackAidl callbackAidl);

    void sendMessage(IPCMessage ipcMessage, CallbackAidl callbackAidl);

    void receiverMessage(IPCMessage ipcMessage);

    void destroy();
}
