/*
 * Shows the login phone-number screen by inflating view_login_phone_number and wiring a consent
 * checkbox, a clear button, a next button, an agreement link and a WeChat icon whose click handler
 * the owner supplies. The checkbox gates both next and WeChat by enabling or disabling them. The
 * next button accepts an 11-character number starting with "1", posts a keyboard call for the
 * field and hands the number to the callback from setInputPhoneCompleteCallBack; any other input
 * shows an error toast. Tapping the agreement text opens the configured license URL in an H5 web
 * view.
 */
package com.ixnolia.qktx.app.login.authphonenum.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.app.login.R;
import com.ixnolia.qktx.app.login.utils.KeyBoardUtil;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.utils.QkToastUtils;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

/**
 *
 * 填写手机号码 输入页面
 *
 */
public class LoginPhoneNumView extends LinearLayout implements ILoginInputPhoneView {

    private Button bt_activity_login_mobile_next;
    EditText et_phone_number;
    private ImageButton image_login_clean;
    private TextView tv_login_xieyi;
    private ImageView iv_fragment_mobile_new_login_wechat;
    private CheckBox login_mobile_wx_xieyi_check;
    IInputPhoneCompleteCallBack completeCallBack;
    Context context;
    /**
     * Starts true; the next button requires it along with the number checks.
     */
    boolean is_select_xieyi = true;//是否勾选协议

    public LoginPhoneNumView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LoginPhoneNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The layout must be inflated into this view before initView looks up its children, and
     * initEvent relies on those lookups.
     */
    public void init() {
        LayoutInflater.from(context).inflate(R.layout.view_login_phone_number, this);
        initView();
        initEvent();
    }


    private void initEvent() {
        // Only fires when the checked state changes, so the starting enabled state of next and the
        // WeChat icon comes from the layout. A disabled view ignores clicks, so while the box is
        // unchecked neither next nor the WeChat listener runs.
        login_mobile_wx_xieyi_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bt_activity_login_mobile_next.setEnabled(isChecked);
                iv_fragment_mobile_new_login_wechat.setEnabled(isChecked);
                if (isChecked) {
                    iv_fragment_mobile_new_login_wechat.setImageResource(R.drawable.icon_mobile_login_wechat_logo_selector);
                } else {
                    iv_fragment_mobile_new_login_wechat.setImageResource(R.drawable.icon_mobile_login_wechat_logo_nomail);
                }
            }
        });

        image_login_clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(et_phone_number.getText().toString())) {
                    // Clearing fires the watcher below, which hides this button.
                    et_phone_number.setText("");
                }
            }
        });
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(et_phone_number.getText().toString())) {
                    image_login_clean.setVisibility(View.INVISIBLE);
                } else {
                    image_login_clean.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bt_activity_login_mobile_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = et_phone_number.getText().toString();
                // For example, "13912345678" passes while agreement is accepted, while
                // "1391234567" (10 characters) or "03912345678" shows the toast.
                if (!StringUtils.isEmpty(phoneNumber) && is_select_xieyi && phoneNumber.length() == 11 && phoneNumber.startsWith("1")) {
                    // This keyboard call is posted 100 ms ahead, so it runs after the callback
                    // below has returned; the callback must be set before next is tapped.
                    new Handler().postDelayed(() -> KeyBoardUtil.showSoftInputFromWindow(context, et_phone_number, false), 100);
                    completeCallBack.callBack(et_phone_number.getText().toString());
                } else {
                    QkToastUtils.showToast("手机号输入有误");
                }
            }
        });
        tv_login_xieyi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String licenseUrl = AppConfigStore.get().getConfigModel().getPrivateLicense();
                // An empty URL leaves the tap with no effect.
                if (!StringUtils.isEmpty(licenseUrl)) {
                    QKRouter.navigationH5WebView(licenseUrl);
                }
            }
        });
        // Runs 100 ms later on the constructing thread's Looper, after construction returns,
        // passing true where the next button passes false.
        new Handler().postDelayed(() -> KeyBoardUtil.showSoftInputFromWindow(context, et_phone_number, true), 100);
    }

    private void initView() {
        bt_activity_login_mobile_next = findViewById(R.id.activity_login_mobile_next);
        iv_fragment_mobile_new_login_wechat = findViewById(R.id.fragment_mobile_new_login_wechat);
        et_phone_number = findViewById(R.id.activity_login_et_mobile);
        image_login_clean = findViewById(R.id.image_login_clean);
        tv_login_xieyi = findViewById(R.id.tv_login_xieyi);
        login_mobile_wx_xieyi_check = findViewById(R.id.login_mobile_wx_xieyi_check);
    }

    @Override
    public void setInputPhoneCompleteCallBack(IInputPhoneCompleteCallBack callBack) {
        completeCallBack = callBack;
    }

    @Override
    public void setWeChatLoginClickListener(OnClickListener listener){
        // Clicks reach this listener only while the consent checkbox keeps the icon enabled.
        iv_fragment_mobile_new_login_wechat.setOnClickListener(listener);
    }
}
