package net.zalvimex.component.ipc.base;

parcelable IPCMessage;
