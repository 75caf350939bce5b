package net.zalvimex.component.ipc.base;

import net.zalvimex.component.ipc.base.IPCMessage;

// Receives an IPCMessage: the reply channel of a call, and the client's inbox.
interface CallbackAidl {
    void callBack(in IPCMessage message);
}
