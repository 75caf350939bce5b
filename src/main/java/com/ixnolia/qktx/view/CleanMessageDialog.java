/*
 * Shows a non-cancelable confirmation dialog that clears the app cache and then sets a
 * caller-supplied label to "0KB". getInstent keeps one instance in a static field and reuses it
 * only for the same context and label. onCreate inflates the layout and routes both buttons to
 * onClick, which either clears and dismisses or just dismisses. Both paths null the static field,
 * so the next getInstent call builds a fresh dialog.
 */
package com.ixnolia.qktx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.utils.DataCleanManagerUtils;

public class CleanMessageDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private Button bt_close;
    private Button bt_star_web;
    /**
     * Shared by every caller and reset to null when either button dismisses the dialog.
     */
    private static CleanMessageDialog cleanDialogView;
    private TextView tv_push_title;
    private TextView tv_push_context;
    private TextView tv_context;

    /**
     * Returns the cached dialog while it was built for the same context and label; otherwise a
     * new one is built. A button also clears the cached field.
     */
    public static CleanMessageDialog getInstent(@NonNull Context context, TextView tv_context) {
        // Both checks compare references, so an equal but distinct context or TextView still
        // produces a new dialog.
        if (cleanDialogView == null || cleanDialogView.context != context
                || cleanDialogView.tv_context != tv_context) {
            cleanDialogView = new CleanMessageDialog(context,tv_context);
        }
        return cleanDialogView;
    }

    public CleanMessageDialog(@NonNull Context context,TextView tv_context) {
        super(context, R.style.KCornerDialog);
        this.context = context;
        this.tv_context=tv_context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android requires window features to be
        // requested before content is added.
        cleanDialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside touches cannot close it, so the buttons are the only way out.
        setCancelable(false);
        setContentView(R.layout.view_clean_meaage_dialog);
        tv_push_title = (TextView) this.findViewById(R.id.tv_push_title);
        tv_push_context= (TextView) this.findViewById(R.id.tv_push_context);
        bt_close = (Button) findViewById(R.id.view_dialog_clean_close);
        bt_star_web = (Button) findViewById(R.id.view_dialog_clean);
        bt_star_web.setOnClickListener(this);
        bt_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_dialog_clean:
                DataCleanManagerUtils.clearAllCache(context);
                // The label is set to a fixed "0KB" right after clearing, not re-measured from
                // storage.
                tv_context.setText("0KB");
                cleanDialogView = null;
                dismiss();
                break;
            case R.id.view_dialog_clean_close:
                // A tap while hidden leaves the cached instance in place.
                if (isShowing()){
                    cleanDialogView = null;
                    dismiss();
                }
                break;
        }
    }

}
