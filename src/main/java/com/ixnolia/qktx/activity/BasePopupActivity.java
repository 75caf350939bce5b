package com.ixnolia.qktx.activity;

import android.app.Activity;

/**
 * Base of the dialog-styled activities: setContentView runs findViews, bindData and bindListener
 * in that order.
 */
public class BasePopupActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findViews();
        bindData();
        bindListener();
    }

    public void findViews() {
    }

    public void bindData() {
    }

    public void bindListener() {
    }
}
