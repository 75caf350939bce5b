package com.ixnolia.qktx.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixnolia.qktx.business.WxMergerCallBack;
import com.ixnolia.qktx.lib.common.R;
import com.ixnolia.qktx.lib.common.http.QkHttp;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.utils.ToastUtils;

/**
 * Asks whether to merge two accounts and merges them on OK: type 1 merges the phone number into
 * the WeChat account, type 2 the WeChat account (openid, unionid) into the signed-in one.
 */
public class WxMergerDialogView extends Dialog {
    private final String message;
    private final int type;
    private String mobile;
    private String openid;
    private String unionid;
    private WxMergerCallBack callBack;

    public static WxMergerDialogView getInstent(Activity activity, String message, String mobile, int type, WxMergerCallBack callBack) {
        WxMergerDialogView dialog = new WxMergerDialogView(activity, message, type);
        dialog.mobile = mobile;
        dialog.callBack = callBack;
        return dialog;
    }

    public static WxMergerDialogView getInstent(Activity activity, String message, String openid, String unionid, int type) {
        WxMergerDialogView dialog = new WxMergerDialogView(activity, message, type);
        dialog.openid = openid;
        dialog.unionid = unionid;
        return dialog;
    }

    private WxMergerDialogView(Activity activity, String message, int type) {
        super(activity, R.style.KCornerDialog);
        this.message = message;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.view_merger_dialog);
        ((TextView) findViewById(R.id.tv_merger_context)).setText(message);
        findViewById(R.id.view_dialog_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.view_dialog_ok).setOnClickListener(v -> merge());
    }

    private void merge() {
        QkHttp http = new QkHttp();
        (type == 1 ? http.getMobileMerger(mobile) : http.getWxMerger(openid, unionid))
                .subscribe(new QKCallBack<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        ToastUtils.showToast(entity.mes);
                        if (entity.isOKResult()) {
                            if (callBack != null) {
                                callBack.callback();
                            }
                            dismiss();
                        }
                    }
                });
    }
}
