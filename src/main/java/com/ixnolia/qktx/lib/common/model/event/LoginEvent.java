/*
 * Carries an action string plus a Bundle of extras added with chained put calls, and can be
 * flattened into a Parcel and rebuilt from one through CREATOR. Implementing ProcessEvent lets
 * code read the action without knowing the concrete type.
 */
package com.ixnolia.qktx.lib.common.model.event;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class LoginEvent implements Parcelable, ProcessEvent {

    private String action;
    private Bundle bundle;

    public LoginEvent(String action) {
        this.action = action;
        // Starts empty so the put methods can chain without a null check.
        bundle = new Bundle();
    }


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    public Bundle getBundle() {
        return bundle;
    }


    /**
     * Returns this after each put; putting an existing key again replaces its value in the bundle.
     */
    public LoginEvent putIntExtra(String key, int value) {

        bundle.putInt(key, value);

        return this;
    }

    public LoginEvent putStringExtra(String key, String value) {

        bundle.putString(key, value);

        return this;
    }

    public LoginEvent putLongExtra(String key, Long value) {

        // value is unboxed to a long, so a null Long throws NullPointerException.
        bundle.putLong(key, value);

        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor: action, then bundle.
        dest.writeString(this.action);
        dest.writeBundle(this.bundle);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; changing one side without the other
     * would misread the Parcel.
     */
    protected LoginEvent(Parcel in) {
        this.action = in.readString();
        this.bundle = in.readBundle();
    }

    public static final Creator<LoginEvent> CREATOR = new Creator<LoginEvent>() {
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
