/*
 * Message object posted on EventBus: an int code in what plus optional payload fields, filled by
 * whichever constructor fits. The fields are public and mutable, so receivers read them directly,
 * and any field a constructor does not set keeps its default of 0 or null. A nested LoginEvent
 * carries an action string and a Bundle of extras and can be written to and rebuilt from a Parcel.
 */
package com.ixnolia.qktx.lib.common.model.event;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BusEvent {
    /**
     * Receivers tell events apart by this code, for example 30003 and 30004 posted by
     * JumpPageIPCFunction.
     */
    public int what;
    public int arg1;
    public int arg2;
    public Object obj;
    public Bundle bundle;
    public String SendMessage;
    public String title;
    public String text;
    public String coumnt_json;

    public BusEvent() {

    }

    public BusEvent(int what) {
        this.what = what;
    }

    public BusEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }



    /**
     * 用户通知评论事件的构造器
     *
     * @param what
     * @param title
     * @param text
     * @param coumnt_json
     */
    public BusEvent(int what, String title, String text, String coumnt_json) {
        this.what = what;
        this.title = title;
        this.text = text;
        this.coumnt_json = coumnt_json;
    }

    public BusEvent(int what, int arg1) {
        this.what = what;
        this.arg1 = arg1;
    }

    /**
     * Sets every field except title, text and coumnt_json.
     */
    public BusEvent(int what, int arg1, int arg2, Object obj, Bundle bundle, String sendMessage) {
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.obj = obj;
        this.bundle = bundle;
        SendMessage = sendMessage;
    }


    /**
     * Same fields and behaviour as the top-level LoginEvent in this package but a distinct class,
     * so an EventBus subscriber for one type does not receive the other.
     */
    public static class LoginEvent implements Parcelable, ProcessEvent {

        private String action;
        private Bundle bundle;

        public LoginEvent(String action) {
            this.action = action;
            // The bundle starts empty and is never null after this constructor, so the put methods
            // can chain straight away.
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
         * Each put adds to the same bundle and returns this, so extras can be chained in one
         * expression; a repeated key replaces the earlier value.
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

            // value is unboxed to a long here, so passing a null Long throws NullPointerException.
            bundle.putLong(key, value);

            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor below: action first, then bundle.
            dest.writeString(this.action);
            dest.writeBundle(this.bundle);
        }

        protected LoginEvent(Parcel in) {
            this.action = in.readString();
            this.bundle = in.readBundle();
        }

        /**
         * Android uses this to rebuild instances from a Parcel through the protected constructor.
         */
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

}
