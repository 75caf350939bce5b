/*
 * Holds a login-related action string plus a Bundle of extras and can be sent across process
 * boundaries as a Parcelable. The put methods return this, so extras can be chained onto the
 * constructor. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.ixnolia.qktx.processweb.eventbus;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录事件
 */

public class LoginEvent implements Parcelable, ProcessEvent {
    private String action;
    private Bundle bundle;

    public LoginEvent(String action) {
        this.action = action;
        // Created eagerly so the put methods never hit a null bundle.
        bundle = new Bundle();
    }

    @Override
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public LoginEvent putInt(String key, int data) {
        bundle.putInt(key, data);
        return this;
    }

    public LoginEvent putString(String key, String data) {
        bundle.putString(key, data);
        return this;
    }

    public LoginEvent putLong(String key, Long data) {
        // data is unboxed, so a null Long throws NullPointerException.
        bundle.putLong(key, data);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes action and then the bundle; the Parcel constructor reads them back in that same
        // order.
        dest.writeString(this.action);
        dest.writeBundle(this.bundle);
    }

    protected LoginEvent(Parcel in) {
        this.action = in.readString();
        this.bundle = in.readBundle();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<LoginEvent> CREATOR = new Parcelable.Creator<LoginEvent>() {
        @Override
        public LoginEvent createFromParcel(Parcel source) {
            return new LoginEvent(source);
        }

        @Override
        public LoginEvent[] newArray(int size) {
            return new LoginEvent[size];
        }
    };

    @Override
    public String toString() {
        return "LoginEvent{" +
                "action='" + action + '\'' +
                ", bundle=" + bundle +
                '}';
    }
}
