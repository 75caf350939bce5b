package net.zalvimex.component.ipc.base;

public interface IPCConnectCallBack {
    void onActive();

    void onInactive();

    void exceptionCaught();
}
