/*
 * Contract for parcelable events identified by an action string.
 */
package com.ixnolia.qktx.processweb.eventbus;

import android.os.Parcelable;

/**
 * 事件
 */

public interface ProcessEvent extends Parcelable {

    String getAction();
}
