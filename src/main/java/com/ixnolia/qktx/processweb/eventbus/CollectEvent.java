/*
 * Carries a collect flag, a task id and an action string as a process event that Android can
 * flatten into a Parcel and send to another process. CREATOR rebuilds single instances and arrays
 * from a Parcel through the protected Parcel constructor. WebViewService forwards events of this
 * kind to its broadcast receiver.
 */
package com.ixnolia.qktx.processweb.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnolia.qktx.lib.common.model.event.ProcessEvent;

/**
 * 收藏的 Event 事件
 */
public class CollectEvent implements Parcelable, ProcessEvent {

    private int collect;//是否收藏

    private int taskId;

    private String action;

    public CollectEvent(int collect, int taskId, String action) {
        this.collect = collect;
        this.taskId = taskId;
        this.action = action;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (int collect, int taskId, string action) must match the reads in
        // the Parcel constructor; if the two orders differ, each value is read back into the wrong
        // field.
        dest.writeInt(this.collect);
        dest.writeInt(this.taskId);
        dest.writeString(this.action);
    }

    protected CollectEvent(Parcel in) {
        this.collect = in.readInt();
        this.taskId = in.readInt();
        this.action = in.readString();
    }

    public static final Creator<CollectEvent> CREATOR = new Creator<CollectEvent>() {
        @Override
        public CollectEvent createFromParcel(Parcel source) {
            return new CollectEvent(source);
        }

        @Override
        public CollectEvent[] newArray(int size) {
            return new CollectEvent[size];
        }
    };
}
