/*
 * Code-entry screen: it inflates its layout, shows the masked number and passes a completed code
 * to the presenter's callback. A 20-second timer switches between a countdown row and a resend
 * row. Tapping resend restarts the timer, calls the presenter's send listener and shows the
 * countdown again. The completion listener is registered only in setPhoneNum.
 */
package com.ixnolia.qktx.app.login.authsmscode.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.app.login.R;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.view.dialog.VerificationCodeMsg;

/**
 * 登录绑定手机号验证码页面
 */
public class SendAuthCodeView extends LinearLayout implements ISendAuthCodeView {
	private Context context;
	/*验证码UI组件*/
	private TextView tv_mobile_number, tv_resend_msg, tv_count_down;
	private VerificationCodeMsg verificationCodeMsg;
	/*验证码输入完成回调*/
	private IInputAuthCodeCompleteCallBack callBack;
	private String phoneNum;
	private int type;
	private android.view.View.OnClickListener clickListener;
	private LinearLayout linner_resend_msg, linner_count_down;
	/**
	 * Counts down 20 s in 1 s ticks, each showing whole seconds left, so 19500 ms shows as 19.
	 * When it ends, the countdown row hides and the resend row appears.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(20000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			int time = (int) (millisUntilFinished / 1000);
			String timeToString = String.valueOf(time);
			tv_count_down.setText(timeToString);
		}

		@Override
		public void onFinish() {
			linner_count_down.setVisibility(GONE);
			linner_resend_msg.setVisibility(VISIBLE);
		}
	};

	public SendAuthCodeView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SendAuthCodeView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public void init() {
		LayoutInflater.from(context).inflate(R.layout.view_send_auth_code, this);
		initView();
		initEvent();
	}

	private void initEvent() {
		tv_resend_msg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// After onDestroy the timer is null and taps do nothing; otherwise the countdown
				// restarts before the send request goes out.
				if (countDownTimer != null) {
					countDownTimer.start();
					clickListener.onClick(v);
					linner_count_down.setVisibility(VISIBLE);
					linner_resend_msg.setVisibility(GONE);
				}
			}
		});
	}


	private void initView() {
		tv_mobile_number = (TextView) findViewById(R.id.tv_frament_msg_code_mobile);
		verificationCodeMsg = (VerificationCodeMsg) findViewById(R.id.verification_code_msg);
		tv_resend_msg = (TextView) findViewById(R.id.tv_resend_msg);
		tv_count_down = (TextView) findViewById(R.id.tv_count_down);
		linner_resend_msg = (LinearLayout) findViewById(R.id.verfication_resend_msg_linner);
		linner_count_down = (LinearLayout) findViewById(R.id.verfication_count_down_linner);
	}

	@Override
	public void setInputAuthCodeCompleteCallBack(final IInputAuthCodeCompleteCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void setSendMsgClick(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}


	@Override
	public void setPhoneNum(int type, String phoneNum) {
		this.phoneNum = phoneNum;
		this.type = type;
		//显示手机号码
		if (!StringUtils.isEmpty(phoneNum)) {
			// Masks the middle digits, so 13812345678 shows as 138****5678; the number needs at
			// least 11 characters.
			tv_mobile_number.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11));
		}
		//输入验证码完成后登录/绑定手机号
		verificationCodeMsg.setOnCompleteListener(new VerificationCodeMsg.Listener() {
			@Override
			public void onComplete(String code) {
				verificationCodeMsg.setEnabled(true);
				callBack.callBack(code);
			}
		});
	}

	@Override
	public void onDestroy() {
		// Nulling the timer makes later resend taps and showReSendMsg calls skip starting it.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showError(String errorMsg) {
	}

	@Override
	public void showReSendMsg(boolean isShow) {
		// true follows a successful send and restarts the countdown; false, after a failed send,
		// only hides the countdown row and leaves the resend row unchanged.
		if (isShow) {
			linner_count_down.setVisibility(VISIBLE);
			if (countDownTimer != null) {
				countDownTimer.start();
			}
		} else {
			linner_count_down.setVisibility(GONE);
		}
	}
}
