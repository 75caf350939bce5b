/*
 * Parcelable event type that exposes only its action string.
 */
package com.ixnolia.qktx.lib.common.model.event;

import android.os.Parcelable;

public interface ProcessEvent extends Parcelable {

    String getAction();
}
