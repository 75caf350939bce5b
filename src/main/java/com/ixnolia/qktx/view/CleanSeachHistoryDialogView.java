/*
 * Shows a non-cancelable dialog with a message string and two buttons, but this class wires only
 * the close button. The OK button is public and gets no listener here. getInstent caches one
 * instance per context in a static field. Both the close button and dimissDialog clear that field
 * before dismissing, so the next call builds a new dialog with the new message.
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

public class CleanSeachHistoryDialogView extends Dialog implements View.OnClickListener {
    private Context context;
    public Button bt_close;
    public Button bt_star_ok;
    /**
     * Set by getInstent and cleared by the close button or dimissDialog.
     */
    private static CleanSeachHistoryDialogView cleanSeachHistoryDialogView;
    private TextView tv_push_context;
    private String tv_context;


    /**
     * Returns the cached dialog; while one exists for the same context, later message arguments
     * are ignored.
     */
    public static CleanSeachHistoryDialogView getInstent(@NonNull Context context, String tv_context) {
        // The context check compares references, and a cached dialog keeps the message it was
        // built with.
        if (cleanSeachHistoryDialogView == null || cleanSeachHistoryDialogView.context != context) {
            cleanSeachHistoryDialogView = new CleanSeachHistoryDialogView(context,tv_context);
        }
        return cleanSeachHistoryDialogView;
    }

    public CleanSeachHistoryDialogView(@NonNull Context context,String tv_context) {
        super(context, R.style.KCornerDialog);
        this.context = context;
        this.tv_context=tv_context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precedes setContentView because window features must be requested before content is
        // added.
        cleanSeachHistoryDialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.view_seach_clean_history_data);
        tv_push_context= (TextView) findViewById(R.id.tv_seach_clean_context);
        bt_close = (Button) findViewById(R.id.view_seach_clean_close);
        // These button fields stay null until onCreate runs, which happens when the dialog is
        // first shown.
        bt_star_ok = (Button) findViewById(R.id.view_seach_dialog_ok);
        bt_close.setOnClickListener(this);
        // Concatenating with an empty string turns a null message into the literal text "null".
        tv_push_context.setText(""+tv_context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_seach_clean_close:
                if (isShowing()){
                    cleanSeachHistoryDialogView = null;
                    dismiss();
                }
                break;
        }
    }
    /**
     * Does nothing unless a cached instance exists and this dialog is showing.
     */
    public void  dimissDialog(){
        if (cleanSeachHistoryDialogView!=null&&isShowing()){
            cleanSeachHistoryDialogView = null;
            dismiss();
        }

    }

}
