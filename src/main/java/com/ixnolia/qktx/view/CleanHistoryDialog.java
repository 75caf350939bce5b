/*
 * Two-button confirm dialog with two forms. The one-message form shows just a message. The full
 * form sets the title, message, button captions and optional click listeners. getInstent caches a
 * message-only dialog in a static field. Both buttons run their listener if one was given, clear
 * that cache and dismiss. The buttons are also exposed through static fields, which onStart points
 * at the visible dialog and onStop clears.
 */
package com.ixnolia.qktx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolia.qktx.R;

/**
 * 通用dialog
 */
public class CleanHistoryDialog extends Dialog implements View.OnClickListener {
    public static CleanHistoryDialog cleanDialogView;
    /**
     * Shown only in the message-only form; it is concatenated with an empty string, so a null
     * value appears as the text null.
     */
    public String tv_content;
    private Context context;
    private String title;  //标题
    private String content;  //内容
    private String confirm;  //确认按钮文字
    private String cancel;  //取消按钮文字

    public CleanHistoryDialog(@NonNull Context context, String sendContext) {
        super(context, R.style.KCornerDialog);
        this.context = context;
        this.tv_content = sendContext;
    }

    /**
     * Full form: a non-empty title makes onCreate apply this title, message and both captions, and
     * the listeners run on the matching button.
     */
    public CleanHistoryDialog(@NonNull Context context,
                              String title, String content,
                              String confirm, String cancel,
                              View.OnClickListener confirmClickListener,
                              View.OnClickListener cancelListener) {
        super(context, R.style.KCornerDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        this.cancelListener = cancelListener;
        this.confirmClickListener = confirmClickListener;

    }

    /**
     * Caches one dialog statically; later calls with the same context return it and ignore their
     * text until the dialog is dismissed.
     */
    public static CleanHistoryDialog getInstent(@NonNull Context context, String sendContext) {
        if (cleanDialogView == null || cleanDialogView.context != context)
            cleanDialogView = new CleanHistoryDialog(context, sendContext);
        return cleanDialogView;
    }

    private TextView tv_push_title;

    private TextView tv_push_context;

    private View.OnClickListener cancelListener;

    /**
     * Static: each show sets these to the views of the latest dialog shown; dismissing clears them.
     */
    public static Button bt_star_web;
    public static Button bt_close;

    private View.OnClickListener confirmClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        this.setCancelable(false);
        setContentView(R.layout.view_clean_meaage_dialog);

        tv_push_title = (TextView) findViewById(R.id.tv_push_title);
        tv_push_context = (TextView) findViewById(R.id.tv_push_context);
        bt_close = (Button) findViewById(R.id.view_dialog_clean_close);
        bt_star_web = (Button) findViewById(R.id.view_dialog_clean);
        bt_star_web.setOnClickListener(this);
        bt_close.setOnClickListener(this);
        // An empty or null title selects the message-only form. In that form the title view and
        // both captions keep the layout's own text. Built with the full constructor and an empty
        // title, the message shows null because tv_content was never set.
        if (TextUtils.isEmpty(title)) {
            tv_push_context.setText("" + tv_content);
        } else {
            tv_push_title.setText(title);
            tv_push_context.setText(content);
            bt_star_web.setText(confirm);
            bt_close.setText(cancel);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onStart() {
        // Points the static buttons at this dialog each time it starts, since another dialog may
        // have taken them since onCreate.
        super.onStart();
        bt_star_web = (Button) findViewById(R.id.view_dialog_clean);
        bt_close = (Button) findViewById(R.id.view_dialog_clean_close);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each reference is cleared only if it still belongs to this dialog, so stopping an older
        // dialog does not wipe a newer one's cache or buttons.
        if (cleanDialogView == this) {
            cleanDialogView = null;
        }
        if (bt_star_web == findViewById(R.id.view_dialog_clean)) {
            bt_star_web = null;
        }
        if (bt_close == findViewById(R.id.view_dialog_clean_close)) {
            bt_close = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_dialog_clean:
                //确认
                if (isShowing()) {
                    // The listener runs before dismissal, so it still sees the dialog showing;
                    // clearing the cache makes the next getInstent build a new dialog.
                    if (confirmClickListener != null) {
                        confirmClickListener.onClick(view);
                    }
                    cleanDialogView = null;
                    dismiss();
                }
                break;
            case R.id.view_dialog_clean_close:
                //取消

                if (isShowing()) {
                    if (cancelListener != null) {
                        cancelListener.onClick(view);
                    }
                    cleanDialogView = null;
                    dismiss();
                }
                break;
        }
    }
}
