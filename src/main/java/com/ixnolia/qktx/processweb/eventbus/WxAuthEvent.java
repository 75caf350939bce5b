/*
 * Carries an action string plus a Bundle of typed extras as a process event that can cross process
 * boundaries as a Parcel. Each put*Extra method writes into the same Bundle and returns this, so
 * callers can chain them, for example new WxAuthEvent(a).putIntExtra(k1, 1).putStringExtra(k2, s).
 * writeToParcel writes the action first and then the bundle, and the Parcel constructor reads them
 * back in that order. CREATOR rebuilds instances from a Parcel.
 */
package com.ixnolia.qktx.processweb.eventbus;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixnolia.qktx.lib.common.model.event.ProcessEvent;

/**
 * 微信授权 Event 事件
 */
public class WxAuthEvent implements Parcelable, ProcessEvent {

    private String action;

    private Bundle bundle;

    public WxAuthEvent(String action) {
        this.action = action;
        // Because the Bundle is created here, the put methods never meet a null bundle on objects
        // built with this constructor.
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

    public WxAuthEvent putIntExtra(String key, int pvalue) {
        bundle.putInt(key, pvalue);
        return this;
    }

    public WxAuthEvent putStringExtra(String key, String pvalue) {
        bundle.putString(key, pvalue);
        return this;
    }

    /**
     * Bundle.putLong unboxes pvalue, so pvalue must not be null.
     */
    public WxAuthEvent putLongExtra(String key, Long pvalue) {
        bundle.putLong(key, pvalue);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeBundle(this.bundle);
    }

    protected WxAuthEvent(Parcel in) {
        this.action = in.readString();
        this.bundle = in.readBundle();
    }

    public static final Creator<WxAuthEvent> CREATOR = new Creator<WxAuthEvent>() {
        @Override
        public WxAuthEvent createFromParcel(Parcel source) {
            return new WxAuthEvent(source);
        }

        @Override
        public WxAuthEvent[] newArray(int size) {
            return new WxAuthEvent[size];
        }
    };

    @Override
    public String toString() {
        return "WxAuthEvent{" + "action='" + action + '\'' + ", bundle=" + bundle + '}';
    }
}
