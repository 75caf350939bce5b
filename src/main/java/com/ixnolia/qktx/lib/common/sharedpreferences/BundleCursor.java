/*
 * A cursor with no columns and no rows whose only payload is a Bundle, exposed through getExtras;
 * respond replaces that Bundle with the one passed in and returns it.
 */
package com.ixnolia.qktx.lib.common.sharedpreferences;

import android.database.MatrixCursor;
import android.os.Bundle;

public class BundleCursor extends MatrixCursor {
    private Bundle mBundle;

    public BundleCursor(Bundle bundle) {
        super(new String[0], 0);
        this.mBundle = bundle;
    }

    @Override
    public Bundle getExtras() {
        return this.mBundle;
    }

    @Override
    public Bundle respond(Bundle extras) {
        this.mBundle = extras;
        return mBundle;
    }
}
