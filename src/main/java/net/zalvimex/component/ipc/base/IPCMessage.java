package net.zalvimex.component.ipc.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Envelope sent between processes: the handler name picks the IPCFunction on the other side, the
 * two callback ids pair a reply with its call, and data carries the arguments.
 */
public class IPCMessage implements Parcelable {
    private String handlerName;
    private String nativeCallBackId;
    private String remoteCallBackId;
    private Bundle data = new Bundle();

    public IPCMessage() {
    }

    protected IPCMessage(Parcel in) {
        handlerName = in.readString();
        nativeCallBackId = in.readString();
        remoteCallBackId = in.readString();
        data = in.readBundle(getClass().getClassLoader());
    }

    public static final Creator<IPCMessage> CREATOR = new Creator<IPCMessage>() {
        @Override
        public IPCMessage createFromParcel(Parcel in) {
            return new IPCMessage(in);
        }

        @Override
        public IPCMessage[] newArray(int size) {
            return new IPCMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(handlerName);
        dest.writeString(nativeCallBackId);
        dest.writeString(remoteCallBackId);
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getNativeCallBackId() {
        return nativeCallBackId;
    }

    public void setNativeCallBackId(String nativeCallBackId) {
        this.nativeCallBackId = nativeCallBackId;
    }

    public String getRemoteCallBackId() {
        return remoteCallBackId;
    }

    public void setRemoteCallBackId(String remoteCallBackId) {
        this.remoteCallBackId = remoteCallBackId;
    }

    public Bundle getData() {
        return data;
    }

    @Override
    public String toString() {
        return "IPCMessage{handlerName=" + handlerName + ", nativeCallBackId=" + nativeCallBackId
                + ", remoteCallBackId=" + remoteCallBackId + ", data=" + data + "}";
    }
}
