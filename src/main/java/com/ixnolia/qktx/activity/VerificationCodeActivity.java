/*
 * Binds a phone number to the signed-in account with an SMS code. bindData reads the number from
 * the intent, masks it for display, shows the configured reward text and requests a code at once
 * through sendMsg. The code input's completion listener then sends the number and the code to the
 * server. One 60-second CountDownTimer is shared by sendMsg and onDestroy. The layouts
 * linner_count_down and linner_resend_msg are toggled so the countdown shows while a code is
 * fresh, and the resend link shows once it runs out or a request fails.
 */
package com.ixnolia.qktx.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.business.WxMergerCallBack;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.models.BindMobileBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.WxMergerDialogView;
import com.ixnolia.qktx.view.dialog.VerificationCodeMsg;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class VerificationCodeActivity extends BaseActivity {
    private LinearLayout linner_count_down;
    private LinearLayout linner_resend_msg;
    /**
     * Number to bind, read from the PUT_EXTRA_MOBILE extra in bindData; sendMsg sends no request
     * while it is null or empty.
     */
    private String mobile;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verfication_code_bind);
        setTitleTextColor(R.color.black);
        setTopBarColor(R.color.white);
        setTitleText("短信验证");
    }
    private TextView tv_count_down;
    private TextView tv_gold;
    private TextView tv_mobile;
    private TextView tv_resend_msg;
  @Override
    public void findViews() {
        super.findViews();
        tv_count_down= (TextView) findViewById(R.id.tv_count_down);
        tv_gold= (TextView) findViewById(R.id.tv_bind_mobile_gold);
        tv_mobile= (TextView) findViewById(R.id.tv_mobile);
        tv_resend_msg= (TextView) findViewById(R.id.tv_resend_msg);
        linner_resend_msg= (LinearLayout) findViewById(R.id.verfication_resend_msg_linner);
        linner_count_down= (LinearLayout) findViewById(R.id.verfication_count_down_linner);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The window's views get the touch first; the activity's own onTouchEvent runs only when
        // none of them consumes it.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // throttleFirst keeps only the first click in each one-second window, so rapid taps
        // produce a single code request.
        RxView.clicks(tv_resend_msg).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            sendMsg();
        });
    }

    @Override
    public void bindData() {
        super.bindData();
        mobile=getIntent().getStringExtra("PUT_EXTRA_MOBILE");
        if (!StringUtils.isEmpty(mobile))
        tv_mobile.setText(mobile.substring(0,3)+"****"+mobile.substring(7,11));
        String bindingPhonePoint= AppConfigStore.get().getConfigModel().getBindingPhonePoint();
        if (!StringUtils.isEmpty(bindingPhonePoint))
        tv_gold.setText(bindingPhonePoint);
        // 进来之后先发验证码吧
        sendMsg();
        VerificationCodeMsg verificationCodeMsg =  findViewById(R.id.verification_code_msg);
        verificationCodeMsg.setOnCompleteListener(new VerificationCodeMsg.Listener() {
            @Override
            public void onComplete(String number) {
                verificationCodeMsg.setEnabled(true);
                HttpClient.getInstance().getBindMobile(mobile, number, new NetworkSubscriber<BindMobileBean>(VerificationCodeActivity.this){
                    @Override
                    public void onNext(BindMobileBean baseEntity) {
                        super.onNext(baseEntity);
                        // On success the mobile is saved to the user model only when the response
                        // carries one, two bus events are posted and the screen closes.
                        if (baseEntity.isOKResult()){
                            EventBus.getDefault().post(new BusEvent(10007));
                            if(!StringUtils.isEmpty(baseEntity.mobile))
                                UserStore.get().getUserModel().setMobile(baseEntity.mobile).commit();
                            EventBus.getDefault().post(new BusEvent(40008));
                            ToastUtils.showToast(baseEntity.mes);
                            finish();
                        }else if (baseEntity.isWxNotResult()){
                            //微信帐号不存在
                            WxMergerDialogView.getInstent(VerificationCodeActivity.this,baseEntity.mes,mobile,1, new WxMergerCallBack() {
                                // When the merge dialog reports completion, the same closing bus
                                // event as the success path is posted and the screen finishes.
                                @Override
                                public void callback() {
                                    EventBus.getDefault().post(new BusEvent(40008));
                                    finish();
                                }

                            }).show();
                        }else {
                            ToastUtils.showToast(baseEntity.mes);
                        }
                    }
                });
            }
        });

    }
    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    /**
     * Counts down 60 000 ms in 1 000 ms steps, and onTick shows whole seconds left, truncated, so
     * 59 400 ms displays 59. onFinish swaps the countdown back to the resend link.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000*60,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
         int i= (int) (millisUntilFinished/1000);
            String tt=String.valueOf(i);
            tv_count_down.setText(tt);
        }

        @Override
        public void onFinish() {
            linner_count_down.setVisibility(View.GONE);
            linner_resend_msg.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first stops further ticks; onFinish is then called directly to leave the
        // layouts in the resend state.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    public void sendMsg(){
        if (!StringUtils.isEmpty(mobile))
        HttpClient.getInstance().getBindCode(mobile, new NetworkSubscriber<BaseEntity>(this){
            @Override
            public void onNext(BaseEntity baseEntity) {
                if (baseEntity.isOKResult()){
                    ToastUtils.showToast(baseEntity.mes);
                    // The layouts are swapped only while the resend link is showing, so a success
                    // while the countdown is already visible just restarts the timer.
                    if (linner_resend_msg.getVisibility()==View.VISIBLE&&linner_count_down.getVisibility()==View.GONE){
                        linner_resend_msg.setVisibility(View.GONE);
                        linner_count_down.setVisibility(View.VISIBLE);
                    }
                    countDownTimer.start();
                }else {
                    ToastUtils.showToast(baseEntity.mes);
                    linner_resend_msg.setVisibility(View.VISIBLE);
                    linner_count_down.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                 // After a request error the resend link is shown again unless it is already
                 // visible, so the user can retry.
                 if(linner_resend_msg.getVisibility()!=View.VISIBLE){
                    linner_count_down.setVisibility(View.GONE);
                    linner_resend_msg.setVisibility(View.VISIBLE);
                }
                ToastUtils.showToast("服务器异常");
            }
        });
    }

}
