/*
 * Shows a bottom-anchored comment box whose send button checks the trimmed text and network
 * access, passes the text to the CommentListener, and then locks further sends. commentSuccess
 * clears the text and unlocks, and dismissing also unlocks but keeps the draft. The soft keyboard
 * is requested 200 ms after creation and after each show, and hidden on dismiss. The send button
 * background switches between has-text and no-text drawables to follow the input, and its padding
 * is zeroed after each switch.
 */
package com.ixnolia.qktx.processweb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.utils.NetWorkUtils;
import com.ixnolia.qktx.utils.KeyBoardUtil;
import com.ixnolia.qktx.utils.Logger;

import java.util.concurrent.TimeUnit;

public class CommentDialog extends Dialog {

    private Context mContext;
    private EditText etMessage;
    private TextView btSend;
    private CommentListener listener;

    public interface CommentListener {
        void comment(String content);
    }

    /**
     * While true, send clicks are ignored; it is set after a send and cleared by commentSuccess,
     * unlock or dismissal.
     */
    private boolean lock = false;

    public CommentDialog(@NonNull Context context, CommentListener commentListener) {
        super(context, R.style.WebViewH5Dialog);
        // A window feature has to be requested before content is set, which happens later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        this.listener = commentListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_h5_comment);
        Logger.e("CommentDialog", "创建了");
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Full width, height fitting its content, and pinned to the bottom edge.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
        btSend = (TextView) findViewById(R.id.bt_send);
        // A drawable background can bring its own padding, so padding is zeroed again after each
        // background change.
        btSend.setPadding(0, 0, 0, 0);
        etMessage = (EditText) findViewById(R.id.et_message);
        etMessage.setHint("请文明发言,遵守评论规则。被选为优质评论有额外奖励哦~");
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any character, including whitespace, counts as text here, even though sending
                // uses the trimmed text.
                if (editable.length() > 0) {
                    btSend.setBackgroundResource(R.drawable.shape_comment_send_has_text);
                    btSend.setPadding(0, 0, 0, 0);
                } else {
                    btSend.setBackgroundResource(R.drawable.shape_comment_send_no_text);
                    btSend.setPadding(0, 0, 0, 0);
                }
            }
        });
        etMessage.postDelayed(() -> {
            KeyBoardUtil.showSoftInputFromWindow(mContext, etMessage, true);
        }, 200);
        RxView.clicks(findViewById(R.id.bt_cancel))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(s -> dismiss());
        RxView.clicks(btSend)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(s -> {
                    String message = etMessage.getText().toString().trim();
                    // A comment still waiting for commentSuccess blocks new sends.
                    if (lock) {
                        return;
                    }
                    // Input made only of spaces trims to empty and gets this toast.
                    if (TextUtils.isEmpty(message)) {
                        toast("必须有内容");
                    } else if (message.equals("\n") || message.equals("\t")) {
                        toast("评论内容不能只包含回车");
                    } else {
                        // Returns before locking, so the user can retry once the network is back.
                        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                            toast("网络异常");
                            return;
                        }
                        btSend.setBackgroundResource(R.drawable.shape_comment_send_no_text);
                        if (listener != null) {
                            listener.comment(message.replaceAll("", ""));
                        }
                        // Locks even when no listener is set, so only commentSuccess, unlock or
                        // dismissal allows another send.
                        lock();
                    }
                });
        // The text is kept on dismissal, so reopening shows the draft with a matching button
        // background.
        setOnDismissListener(s -> {
            if (btSend != null) {
                CharSequence sendText = etMessage.getText();
                if (sendText.length() > 0) {
                    btSend.setBackgroundResource(R.drawable.shape_comment_send_has_text);
                } else {
                    btSend.setBackgroundResource(R.drawable.shape_comment_send_no_text);
                }
            }
            unlock();
            KeyBoardUtil.showSoftInputFromWindow(mContext, etMessage, false);
        });
    }

    public void lock() {
        lock = true;
    }

    public void unlock() {
        lock = false;
    }


    /**
     * Any exception from showing the toast is swallowed, so a failed toast never breaks the click
     * handler.
     */
    protected void toast(String message) {
        try {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }


    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so the fields are already set when they
        // are checked below.
        super.show();
        if (etMessage != null) {
            etMessage.postDelayed(() -> {
                KeyBoardUtil.showSoftInputFromWindow(mContext, etMessage, true);
            }, 200);
        }
        if (btSend != null) {
            btSend.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Meant to be called once a comment has been posted: it empties the input, restores the
     * no-text button look and allows the next send.
     */
    public void commentSuccess() {
        if (etMessage != null) {
            etMessage.setText("");
        }
        if (btSend != null) {
            btSend.setBackgroundResource(R.drawable.shape_comment_send_no_text);
            btSend.setPadding(0, 0, 0, 0);
        }
        unlock();
    }
}
