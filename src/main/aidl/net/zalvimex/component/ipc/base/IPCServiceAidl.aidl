package net.zalvimex.component.ipc.base;

import net.zalvimex.component.ipc.base.CallbackAidl;
import net.zalvimex.component.ipc.base.IPCMessage;

// Binder of AidlMainService: a client registers its inbox, then sends messages.
interface IPCServiceAidl {
    void register(CallbackAidl client);
    void send(in IPCMessage message);
}
