/*
 * Shows a phone-number input for binding by inflating view_bind_phone_num into this LinearLayout,
 * then wiring a clear button, a text watcher that toggles that button, and a next button that
 * checks the number. A number passes only when it is 11 characters and starts with "1". A passing
 * number goes to the callback set through setInputPhoneCompleteCallBack; any other input shows an
 * error toast. Construction also posts a keyboard request for the input field.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ixnolia.qktx.app.login.R;
import com.ixnolia.qktx.app.login.utils.KeyBoardUtil;
import com.ixnolia.qktx.lib.common.utils.QkToastUtils;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

public class BindPhoneNumView extends LinearLayout implements IInputPhoneView{

    private Context context;
    private EditText et_fragment_bind_mobile;
    private ImageButton image_bind_mobile_clean;
    private Button bt_activity_bind_mobile_next;
    private IInputPhoneCompleteCallBack completeCallBack;

    public BindPhoneNumView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BindPhoneNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Inflation must come before initView, because findViewById only finds the child views once
     * the layout is attached to this view; initEvent then needs those views to be non-null.
     */
    public void init(){
        LayoutInflater.from(context).inflate(R.layout.view_bind_phone_num,this);
        initView();
        initEvent();
    }

    private void initEvent() {
        image_bind_mobile_clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(et_fragment_bind_mobile.getText().toString())) {
                    // Clearing the text fires onTextChanged below, which hides this button again.
                    et_fragment_bind_mobile.setText("");
                }
            }
        });
        et_fragment_bind_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(et_fragment_bind_mobile.getText().toString())) {
                    // INVISIBLE rather than GONE keeps the button's space, so the field's layout
                    // does not shift while typing.
                    image_bind_mobile_clean.setVisibility(View.INVISIBLE);
                } else {
                    image_bind_mobile_clean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bt_activity_bind_mobile_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = et_fragment_bind_mobile.getText().toString();
                // For example, "13800000000" passes, while "1380000000" (10 characters) or
                // "23800000000" fails. completeCallBack must be set before the user taps next,
                // since it is called directly here.
                if (!StringUtils.isEmpty(phoneNum) && phoneNum.length() == 11 && phoneNum.startsWith("1")) {
                    completeCallBack.callBack(phoneNum);
                } else {
                    QkToastUtils.showToast("手机号输入有误");
                }

            }
        });
        // Runs 100 ms later on the Looper of the thread that built this view, so it runs after
        // construction and inflation have returned.
        new Handler().postDelayed(() -> KeyBoardUtil.showSoftInputFromWindow(context, et_fragment_bind_mobile, true), 100);
    }

    private void initView() {
        image_bind_mobile_clean = findViewById(R.id.image_bind_mobile_clean);
        bt_activity_bind_mobile_next = findViewById(R.id.bt_fragment_bind_mobile_next);
        et_fragment_bind_mobile = findViewById(R.id.et_fragment_bind_mobile);
    }

    @Override
    public void setInputPhoneCompleteCallBack(IInputPhoneCompleteCallBack callBack) {
        completeCallBack = callBack;
    }
}
