package net.zalvimex.component.ipc.base;

/**
 * Carries IPCMessages to the other process.
 */
public interface IPCPigeon {
    void send(IPCMessage message);

    void connect(IPCConnectCallBack callBack);

    void disconnect();
}
