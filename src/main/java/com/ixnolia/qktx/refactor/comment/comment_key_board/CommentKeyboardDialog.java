/*
 * A dialog pinned to the bottom of the screen, with a multi-line comment box and a send label that
 * passes the typed text to a CommentKeyBoardListener. The views exist only after onCreate, so a
 * hint set earlier is kept in a field and applied there. show raises the soft keyboard shortly
 * after the window appears, and dismiss hides it again. A lock flag set on send blocks repeat
 * sends until the caller reports success through commentSuccess or the dialog is dismissed.
 */
package com.ixnolia.qktx.refactor.comment.comment_key_board;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.utils.KeyBoardUtil;
import com.ixnolia.qktx.utils.ToastUtils;

public class CommentKeyboardDialog extends Dialog {
    private EditText etContent;
    private TextView tvSend;
    /**
     * Holds the hint only while etContent is still null, that is before onCreate; onCreate copies
     * it into the EditText.
     */
    private String hint;
    private Context mContext;
    private CommentKeyBoardListener commentListener;
    /**
     * True from a send until commentSuccess or dismiss runs; while it is set, taps on send do not
     * reach the listener.
     */
    private boolean lock = false;

    public CommentKeyboardDialog(@NonNull Context context, CommentKeyBoardListener listener) {
        super(context, R.style.StyleNewsBottomKeyBoard);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        this.commentListener = listener;
    }

    /**
     * Returns this so calls can be chained; before onCreate there is no EditText, so the hint is
     * stored instead.
     */
    public CommentKeyboardDialog setHint(String hint) {
        if (etContent != null) etContent.setHint(hint);
        else this.hint = hint;
        return CommentKeyboardDialog.this;
    }

    /**
     * android物理按键回调
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyShortcutEvent(@NonNull KeyEvent event) {
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // The back key closes the dialog on its up event while it is showing, and the default
        // handling still runs afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && isShowing()) {
            dismiss();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_news_bottom_key_board);
        if (getWindow() != null) {
            // Full width and content height, anchored to the bottom edge of the screen.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        etContent = (EditText) findViewById(R.id.et_content);
        tvSend = (TextView) findViewById(R.id.tv_send);
        etContent.setHint(hint);
        // Wraps text over up to four visible lines instead of scrolling a single line sideways.
        etContent.setSingleLine(false);
        etContent.setMaxLines(4);
        etContent.setHorizontallyScrolling(false);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label takes one colour when any text is present and another when the
                // box is empty; commentSuccess restores the empty colour after clearing.
                if (s.length() > 0) tvSend.setTextColor(Color.parseColor("#0076FF"));
                else tvSend.setTextColor(Color.parseColor("#CBCBCB"));
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the lock check, so rejected text shows a toast and leaves
                // the lock unchanged.
                if (!check()) return;
                if (commentListener != null && !lock) {
                    // The lock is set before the callback, so a second tap while the request is
                    // pending does nothing.
                    lock();
                    commentListener.sendComment(etContent.getText().toString());
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Clearing the lock here means a send that never reported success can be tried again after
        // the dialog is reopened.
        super.dismiss();
        unlock();
        KeyBoardUtil.showSoftInputFromWindow(mContext, etContent, false);
    }

    /**
     * Rejects empty text and text that is exactly one newline or one tab, showing a toast for
     * each; any other text, such as "\n\n" or spaces, passes.
     */
    private boolean check() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("评论内容不能为空");
            return false;
        } else if (content.equals("\n") || content.equals("\t")) {
            ToastUtils.showToast("评论内容不能只包含回车");
            return false;
        }
        return true;
    }

    @Override
    public void show() {
        super.show();
        // Runs 40 ms later on the EditText's queue, so outside-touch cancelling and the keyboard
        // request both happen after the dialog is on screen.
        etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommentKeyboardDialog.this.setCanceledOnTouchOutside(true);
                KeyBoardUtil.showSoftInputFromWindow(mContext, etContent, true);
            }
        }, 40);
    }

    /**
     * Clears the box and resets the send colour and the lock, then closes the dialog if it is
     * open; the null checks allow a call before onCreate.
     */
    public void commentSuccess() {
        if (etContent != null) etContent.setText("");
        if (tvSend != null) tvSend.setTextColor(Color.parseColor("#CBCBCB"));
        unlock();
        if (isShowing()) dismiss();
    }

    public void lock() {
        lock = true;
    }

    public void unlock() {
        lock = false;
    }
}
