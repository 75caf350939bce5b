/*
 * Shows a bottom sheet with small, medium and large text buttons, highlights the size code stored
 * in LocalConfigStore when it opens, and applies a new choice as soon as it is tapped. A tap
 * restyles the three buttons and routes the code 0, 1 or 2 through mTextSizeChange. That handler
 * saves the code, posts a TextSizeEvent on the default EventBus, maps the code to a font size and
 * reports it to the constructor's callback. It then sends the size as JSON to the web process
 * through RemoteWebBinderPool. The finish button only closes the dialog, because each choice has
 * already been saved and sent.
 */
package com.ixnolia.qktx.processweb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.store.local.LocalConfigStore;
import com.ixnolia.qktx.processweb.eventbus.TextSizeEvent;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.web.remote.pool.RemoteWebBinderPool;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 字体选择弹窗
 */
public class TextSizeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tv_size_xiao;
    private TextView tv_size_zhong;
    private TextView tv_size_da;
    private TextView textSizeFinish;
    /**
     * Snapshot of the stored code taken at construction; taps do not update it, so it only drives
     * the initial highlight.
     */
    private int defaultTextSizeCode;
    private TextSizeChangeCallBack textSizeChangeCallBack;


    public TextSizeDialog(@NonNull Context context, TextSizeChangeCallBack textSizeChangeCallBack) {
        super(context, R.style.WebViewH5Dialog);
        this.mContext = context;
        // Read once here, so a code saved elsewhere after construction is not reflected when the
        // dialog is first shown.
        defaultTextSizeCode = LocalConfigStore.get().getConfigModel().getTextSizeCode();
        this.textSizeChangeCallBack = textSizeChangeCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_size);
        //设置dialog位置，宽，高等参数
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);

        tv_size_xiao = (TextView) findViewById(R.id.tv_text_size_xiao);
        tv_size_zhong = (TextView) findViewById(R.id.tv_text_size_zhong);
        tv_size_da = (TextView) findViewById(R.id.tv_text_size_da);
        textSizeFinish = (TextView) findViewById(R.id.text_size_finsh);
        tv_size_xiao.setOnClickListener(this);
        tv_size_zhong.setOnClickListener(this);
        tv_size_da.setOnClickListener(this);
        textSizeFinish.setOnClickListener(this);
        // Must run after the views are looked up above, since it styles them directly.
        setChangeTextButton();

    }

    /**
     * 设置字体大小按钮的状态
     */
    public void setChangeTextButton() {
        // 0, 1 and 2 highlight small, medium and large; any other value leaves the layout's
        // default look.
        switch (defaultTextSizeCode) {
            case 0:
                tv_size_xiao.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_size_zhong.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_da.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_xiao.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_select_xiao_bg));
                tv_size_zhong.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_zhong_namol_bg));
                tv_size_da.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_da_namol_bg));
                break;
            case 1:
                tv_size_zhong.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_size_xiao.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_da.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_xiao.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_xiao_namol_bg));
                tv_size_zhong.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_zhong_select_bg));
                tv_size_da.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_da_namol_bg));
                break;
            case 2:
                tv_size_da.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_size_zhong.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_xiao.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_xiao.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_xiao_namol_bg));
                tv_size_zhong.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_zhong_namol_bg));
                tv_size_da.setBackground(mContext.getResources().getDrawable(R.drawable.text_size_select_da_bg));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each size button applies the same styling as setChangeTextButton for its code and then
        // passes that code to mTextSizeChange.
        switch (v.getId()) {
            case R.id.tv_text_size_xiao:
                tv_size_xiao.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_size_zhong.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_da.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_xiao.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_select_xiao_bg));
                tv_size_zhong.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_zhong_namol_bg));
                tv_size_da.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_da_namol_bg));
                // The choice is saved and sent straight away, not when the dialog is closed.
                mTextSizeChange.select(0);
                break;
            case R.id.tv_text_size_zhong:
                tv_size_zhong.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_size_xiao.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_da.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_xiao.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_xiao_namol_bg));
                tv_size_zhong.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_zhong_select_bg));
                tv_size_da.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_da_namol_bg));
                mTextSizeChange.select(1);
                break;
            case R.id.tv_text_size_da:
                tv_size_da.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_size_zhong.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_xiao.setTextColor(mContext.getResources().getColor(R.color.comment_color));
                tv_size_xiao.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_xiao_namol_bg));
                tv_size_zhong.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_size_zhong_namol_bg));
                tv_size_da.setBackground(mContext.getResources().getDrawable(R.drawable.text_size_select_da_bg));
                mTextSizeChange.select(2);
                break;
            case R.id.text_size_finsh:
                // Only closes the dialog; earlier taps have already been applied, and nothing is
                // undone.
                this.dismiss();
                break;
        }
    }

    public interface TextSizeInterface {
        void select(int code);
    }

    public interface TextSizeChangeCallBack {
        /**
         * Receives the chosen code together with the font size it maps to, e.g. code 1 with size
         * 20.
         */
        void callBack(int textSizeCode, int textSize);
    }

    /**
     * Package-private handler shared by the three size buttons; it does all the work that outlives
     * the dialog.
     */
    TextSizeInterface mTextSizeChange = new TextSizeInterface() {

        @Override
        public void select(int code) {
            // Saved before the event is posted, so handlers that receive the event see the new
            // code already in the store.
            LocalConfigStore.get().getConfigModel().setTextSizeCode(code).commit();//存本地字体大小code
            EventBus.getDefault().post(new TextSizeEvent(code));
            int fontSize = 0;

            Map<String, Integer> map = new HashMap();
            map.clear();
            // 0 maps to 18, 1 to 20 and 2 to 21; any other code leaves fontSize at 0, and that 0
            // is still passed to the callback and the web process.
            switch (code) {
                case 0://小号
                    fontSize = 18;
                    break;
                case 1://中号
                    fontSize = 20;
                    break;
                case 2://大号
                    fontSize = 21;
                    break;
                default:
                    break;
            }
            //接口回调
            if (textSizeChangeCallBack != null) {
                textSizeChangeCallBack.callBack(code, fontSize);
            }
            // For code 2 the payload becomes {"REMOTE_MOTIFY_TEXT_SIZE_PARAMETER":21}; the key
            // spelling differs from the action name and is kept as it stands.
            map.put("REMOTE_MOTIFY_TEXT_SIZE_PARAMETER", fontSize);
            try {
                // Goes through the binder pool to reach the web process; a failure there, such as
                // a missing binder, is caught below so the local save and event stay in effect.
                RemoteWebBinderPool.getInstance(getContext()).getInterface().handleWebAction("REMOTE_MODIFY_TEXT_SIZE", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map), null);
            } catch (Exception e) {
                // Only the message is logged, so the stack trace is lost and the dialog carries on
                // normally.
                Logger.e("NewsProcessWebViewActiv", e.getMessage());
            }
        }
    };

}
