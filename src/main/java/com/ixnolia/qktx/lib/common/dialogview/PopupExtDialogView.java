/*
 * Shows a non-cancelable alert with an icon, a message and up to two buttons, filled from either a
 * PopupExtData or a plain title. The setWith methods only store values and the callback. Views are
 * looked up and filled in onCreate, so the setters must be called before the dialog is first
 * shown, and calls made after that do not change the views. A callback must be set before any
 * button is pressed. The OK button reports to successCallBack without closing, while the close
 * button reports to cancelCallBack and then dismisses.
 */
package com.ixnolia.qktx.lib.common.dialogview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.ixnolia.qktx.lib.common.R;
import com.ixnolia.qktx.lib.common.dialogview.manager.DialogClickCallBack;
import com.ixnolia.qktx.lib.common.http.model.PopupExtData;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

/**
 * @Description: 扩展dialog
 */
public class PopupExtDialogView extends Dialog {

    private Context context;

    private TextView tv_push_context;

    private Button bt_close;

    private Button bt_ok;
    private DialogClickCallBack mergerCallBack;

    private PopupExtData data;

    private String  title;

    private String  content;

    private ImageView iv_pop_dialog_logo;


    public static PopupExtDialogView get(@NonNull Context context) {
        return new PopupExtDialogView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.view_merger_dialog);
        tv_push_context = (TextView) findViewById(R.id.tv_merger_context);
        bt_close = (Button) findViewById(R.id.view_dialog_close);
        iv_pop_dialog_logo = (ImageView) findViewById(R.id.iv_pop_dialog_logo);
        bt_ok = (Button) findViewById(R.id.view_dialog_ok);
        // Data is applied before the title, so if both were set, a non-empty title overrides the
        // message text and hides the icon and the OK button.
        setPopupExtDataDialogStyle(data);
        setPopupExtTitleDialogStyle(title);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here, and the callback receives it and decides whether to
                // dismiss it.
                mergerCallBack.successCallBack(PopupExtDialogView.this);
            }
        });
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergerCallBack.cancelCallBack(PopupExtDialogView.this);
                // The isShowing check skips the dismiss if the callback has already closed the
                // dialog.
                if (isShowing()) dismiss();
            }
        });
    }

    public PopupExtDialogView(@NonNull Context context) {
        super(context, R.style.KCornerDialog);
        this.context = context;
    }

    public void setWithDataDialog (PopupExtData data, DialogClickCallBack dialogClickCallBack) {
        this.data=data;
        this.mergerCallBack = dialogClickCallBack;
    }

    public void setWithTitleDialog (String title, DialogClickCallBack dialogClickCallBack) {
        this.mergerCallBack = dialogClickCallBack;
        this.title = title;
    }

    public void setWithImageDialog (int popupImage, DialogClickCallBack dialogClickCallBack) {
        this.mergerCallBack = dialogClickCallBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    private void setPopupExtDataDialogStyle (PopupExtData data) {
        if (null==data) return;
        // 0: succeeded, 1: warning, 2: error, 3: asking
        switch (data.getPopupStyle()){
            case 0:
                iv_pop_dialog_logo.setImageResource(R.drawable.qk_alert_succeeded);
                break;
            case 1:
                iv_pop_dialog_logo.setImageResource(R.drawable.qk_alert_warning);
                break;
            case 2:
                iv_pop_dialog_logo.setImageResource(R.drawable.qk_alert_error);
                break;
            case 3:
                iv_pop_dialog_logo.setImageResource(R.drawable.qk_alert_asking);
                break;
            // Any other style value leaves the icon unchanged.
            default:
                break;
        }
        tv_push_context.setText(data.getPopupTitle());

        // Without a button list, the layout's default button texts stay in place.
        if (null==data.getButtons()) return;

        // With one entry, OK is hidden and close takes the entry's title, or fallback text if that
        // title is empty. With two entries, the first labels close and the second labels OK. A
        // three-entry list falls through both branches and changes nothing.
        if (data.getButtons().size()==1){
            bt_ok.setVisibility(View.GONE);
            bt_close.setText(TextUtils.isEmpty(data.getButtons().get(0).getButtonTitle())?"我知道了":data.getButtons().get(0).getButtonTitle());
            bt_close.setTextColor(context.getResources().getColor(R.color.bind_mobile_msg_bg));
        }else if (data.getButtons().size()==2){
            bt_close.setText(TextUtils.isEmpty(data.getButtons().get(0).getButtonTitle())?"取消":data.getButtons().get(0).getButtonTitle());
            bt_ok.setText(TextUtils.isEmpty(data.getButtons().get(1).getButtonTitle())?"确定":data.getButtons().get(1).getButtonTitle());
        }

    }

    /**
     * A title that StringUtils treats as empty leaves the views as the data step set them, while a
     * non-empty title turns the dialog into a single-button notice.
     */
    private void setPopupExtTitleDialogStyle (String title) {
        if (!StringUtils.isEmpty(title)){
            tv_push_context.setText(title);
            iv_pop_dialog_logo.setVisibility(View.GONE);
            bt_close.setText("我知道了");
            bt_ok.setVisibility(View.GONE);
        }
    }
}
