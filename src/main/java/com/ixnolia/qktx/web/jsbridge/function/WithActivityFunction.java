/*
 * Base for bridge functions that need an activity. It holds the activity only through a weak
 * reference, so subclasses must treat get() as possibly null.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import net.zalvimex.component.jsbridge.Function;

public abstract class WithActivityFunction implements Function {
    protected WeakReference<Activity> mActivity;
    public WithActivityFunction(@NonNull Activity activity) {
        mActivity = new WeakReference<>(activity);
    }
}
