/*
 * Non-cancelable dialog whose one button sends the user to the phone-binding screen. Callers
 * obtain it through getInstent, which keeps one dialog in a static field. Clicking the button
 * while the dialog is showing stores a preference flag, clears that static field and dismisses the
 * dialog.
 */
package com.ixnolia.qktx.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.app.login.activity.NewBindPhoneActivity;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;

/**
 * 绑定手机号的dialog
 */

public class BindMobileDialogView extends Dialog implements View.OnClickListener {
    /**
     * Holds the dialog, and through it its context, until the bind button clears it.
     */
    public static BindMobileDialogView bindMobileDialogView;
    private Context context;
    private Button bt_bind_mobile;
    /**
     * Caches one dialog in a static field; later calls with the same context return it and ignore
     * sendContext. The cache is cleared only by the bind button while showing.
     */
    public static BindMobileDialogView getInstent(@NonNull Context context, String sendContext) {
        if (bindMobileDialogView == null || bindMobileDialogView.context != context)
            bindMobileDialogView = new BindMobileDialogView(context, sendContext);
        return bindMobileDialogView;
    }

    public BindMobileDialogView(@NonNull Context context, String sendContext) {
        super(context, R.style.KCornerDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        // Back key and outside touches cannot close it, so the bind button is the only exit this
        // class provides.
        this.setCancelable(false);
        setContentView(R.layout.view_bind_mobile_dialog);
        bt_bind_mobile = (Button)findViewById(R.id.bt_bind_mobile);
        bt_bind_mobile.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.bt_bind_mobile:
            // Both branches open NewBindPhoneActivity; the config flag only chooses between a
            // plain intent from this context and that activity's own static starter.
            if (AppConfigStore.get().getConfigModel().isUseOldVersionLogin()){
                Intent intent = new Intent(context, NewBindPhoneActivity.class);
                context.startActivity(intent);
            }else {
                NewBindPhoneActivity.startActivity(context);
            }
            //点击了绑定手机号
            if (isShowing()){
                //记录用户已弹出提示绑定手机号的框，直到用户绑定手机号前，不再弹出
                SharedPreferencesMgr.setInt(Constant.BIND_MOBILE_DIALOG_VIEW,1);
                // Cleared before dismissing, so the next getInstent builds a fresh dialog instead
                // of returning this dismissed one.
                bindMobileDialogView = null;
                dismiss();
            }
            break;
    }
}

}
