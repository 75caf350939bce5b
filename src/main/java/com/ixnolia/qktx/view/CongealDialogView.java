/*
 * Shows a non-cancelable error dialog with a message and a single OK button that closes it.
 * getInstent caches one instance per context in a public static field and passes the same context,
 * cast to Activity, to the constructor. onCreate fills in the message only when it is non-empty,
 * leaving the layout's own text otherwise. Pressing OK while showing clears both static fields
 * before dismissing, so later calls build a fresh dialog.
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

public class CongealDialogView extends Dialog implements View.OnClickListener {
    private Context context;
    public static CongealDialogView congealDialogView;
    private TextView tv_push_title;
    private TextView tv_context;
    private Activity activity;
    /**
     * Static, so it refers to the button of the most recently created dialog; it is assigned in
     * onCreate and set back to null on OK.
     */
    public static Button bt_star_web;
    public String tv_erro_content;

    /**
     * The context must be an Activity because it is cast to one; only the first call's message is
     * used while a dialog is cached for the same context.
     */
    public static CongealDialogView getInstent(@NonNull Context context, String tv_erro_content) {
        if (congealDialogView == null || congealDialogView.context != context) {
            // A context that is not an Activity fails here with a ClassCastException.
            congealDialogView = new CongealDialogView(context, (Activity) context,
                    tv_erro_content);
        }
        return congealDialogView;
    }

    public CongealDialogView(@NonNull Context context, Activity activity, String tv_erro_content) {
        super(context, R.style.KCornerDialog);
        this.context = context;
        this.activity = activity;
        this.tv_erro_content = tv_erro_content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be added once content is
        // set.
        congealDialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.congeal_dialog_view);
        bt_star_web = (Button) findViewById(R.id.view_erro_dialog_ok);
        tv_context = (TextView) findViewById(R.id.tv_erro_dialog_context);
        bt_star_web.setOnClickListener(this);
        // A null or empty message skips setText and keeps whatever the layout defines.
        if (!StringUtils.isEmpty(tv_erro_content)) {
            tv_context.setText("" + tv_erro_content);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_erro_dialog_ok:
                // A tap while the dialog is hidden leaves both static fields set.
                if (isShowing()) {
                    congealDialogView = null;
                    bt_star_web = null;
                    dismiss();
                }
                break;
        }
    }
}
