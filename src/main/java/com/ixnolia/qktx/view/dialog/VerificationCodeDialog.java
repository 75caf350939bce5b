/*
 * Builds a dialog for entering a graphic verification code for a phone number. Builder.create
 * inflates the layout and loads the code image from the server. It then forwards completed input
 * to the listener together with the dialog, and stores itself on the dialog. setCodeEnable goes
 * back through that Builder to re-enable input and load a new image.
 */
package com.ixnolia.qktx.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.utils.ToastUtils;

/**
 * 功能描述：图形验证码
 */
public class VerificationCodeDialog extends Dialog {

    private Builder builder;

    public VerificationCodeDialog(@NonNull Context context) {
        super(context);
    }

    public VerificationCodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Only this themed constructor, which create uses, blocks dismissal by touching outside
        // the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 建造器
     */
    public static class Builder {
        private VerificationCodeMsg etVerificationCode;
        private OnCompleteListener onCompleteListener;
        private Context context;
        private ImageView imageView;
        /**
         * Phone number sent with the image request; when it is empty, a toast is shown and no
         * image is loaded.
         */
        private String number;

        public Builder(Context context, String number) {
            this.context = context;
            this.number = number;
        }

        /**
         * 设置输入监听
         *
         * @param onCompleteListener 输入监听回调
         * @return Builder
         */
        public Builder setOnCompleteListener(OnCompleteListener onCompleteListener) {
            this.onCompleteListener = onCompleteListener;
            return this;
        }

        /**
         * 显示输入框
         *
         * @return VerificationCodeDialog
         */
        public VerificationCodeDialog show() {
            VerificationCodeDialog dialog = create();
            dialog.show();
            return dialog;
        }


        private void createGraphImage() {
            if(!StringUtils.isEmpty(number)){
                // Math.random() gives a different token on each call, so every refresh requests a
                // distinct URL.
                String url = HttpClient.DOMAIN + "/user/createGraph.do?token=" + Math.random()+"&mobile="+number;
                ImageLoad.intoNullPlace(context, url, imageView);
            }else{
                ToastUtils.showToast("电话号码不能为空");
            }


        }

        /**
         * 创建输入框
         *
         * @return VerificationCodeDialog
         */
        public VerificationCodeDialog create() {
            @SuppressLint("InflateParams") final View view = LayoutInflater.from(context).inflate(R.layout.dialog_verification_register, null);

            imageView = view.findViewById(R.id.msg_code_imag);
            // The views are held in Builder fields, so creating again from the same Builder points
            // them, and any later refresh, at the newest dialog.
            final VerificationCodeDialog dialog = new VerificationCodeDialog(context, R.style.VerificationCodeDialog);

            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(view);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                // 添加动画
                window.setWindowAnimations(R.style.VerificaitonCodeDialogAnim);
            }
            etVerificationCode = view.findViewById(R.id.et_verification_code);
            // The listener gets the dialog so it can dismiss it or call setCodeEnable; with no
            // listener set, the completed input is ignored.
            etVerificationCode.setOnCompleteListener(s -> {
                if (onCompleteListener != null)
                    onCompleteListener.onInputComplete(dialog, s);
            });

            view.findViewById(R.id.resh_img_bt).setOnClickListener(view1 -> {
                createGraphImage();
            });
            view.findViewById(R.id.view_dialog_close).setOnClickListener(view1 -> dialog.dismiss());

            // Loads the first image as soon as the dialog is built, before it is shown.
            createGraphImage();
            // Links the dialog back to this Builder so setCodeEnable can reach refresh.
            dialog.setBuilder(this);

            return dialog;
        }

        /**
         * 刷新输入框
         */
        private void refresh() {
            // Sets the input enabled again, then loads a new image.
            etVerificationCode.setEnabled(true);
            createGraphImage();
        }


    }


    public interface OnCompleteListener {
        /**
         * 验证码输入完成回调接口
         *
         * @param dialog VerificationCodeDialog
         * @param code   String
         */
        void onInputComplete(VerificationCodeDialog dialog, String code);
    }


    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Requires a dialog made by Builder.create; with either public constructor, builder stays
     * null.
     */
    public VerificationCodeDialog setCodeEnable() {
        builder.refresh();
        return this;
    }
}
