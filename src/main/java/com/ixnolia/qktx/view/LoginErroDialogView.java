/*
 * Shows a non-cancelable, untitled dialog with an error message and one OK button. It keeps at
 * most one reusable instance in a static field. getInstent returns the cached dialog when it was
 * built for the same context, and otherwise builds a new one. The cache is cleared when the dialog
 * stops or when OK dismisses it, so the next call creates a fresh dialog.
 */
package com.ixnolia.qktx.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

public class LoginErroDialogView extends Dialog implements View.OnClickListener {
    private Context context;
    private Activity activity;

    public static Button bt_star_web;
    private TextView tv_push_title,tv_context;
    public static LoginErroDialogView loginErroDialogView;
    public String tv_erro_content;
    /**
     * Contexts are compared by reference, and the cast means the context must be an Activity or a
     * ClassCastException is thrown.
     */
    public static LoginErroDialogView getInstent(@NonNull Context context, String erroContent) {

        if(loginErroDialogView==null || loginErroDialogView.activity!=context){
            loginErroDialogView=new LoginErroDialogView(context,(Activity)context,erroContent);
        }
        return loginErroDialogView;
    }

    public LoginErroDialogView(@NonNull Context context,Activity activity,String tv_erro_content) {
        super(context, R.style.KCornerDialog);
        this.context=context;
        this.activity=activity;
        this.tv_erro_content=tv_erro_content;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close the dialog; the OK button is the only way out.
        setCancelable(false);
        setContentView(R.layout.view_login_erro_dialog);
        bt_star_web=(Button) findViewById(R.id.view_erro_dialog_ok);
        tv_context=(TextView)findViewById(R.id.tv_erro_dialog_context);
        bt_star_web.setOnClickListener(this);
        // With an empty message the text view keeps whatever the layout defines.
        if(!StringUtils.isEmpty(tv_erro_content)){
            tv_context.setText(""+tv_erro_content);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only clears the cache when it still points at this dialog, so stopping an older dialog
        // does not drop a newer cached one.
        if(loginErroDialogView==this){
            loginErroDialogView=null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_erro_dialog_ok:
                if(isShowing()){
                    // The cache is cleared before dismiss, so the check in onStop finds it already
                    // null.
                    loginErroDialogView=null;
                    dismiss();
                }
                break;
        }
    }
}
