/*
 * Shows a WeChat login screen. A button starts WeChat authorization through the UMeng share SDK,
 * and the openid and unionid it returns are sent to the server by HttpClient.getLoginWx, along
 * with attribution data from OpenInstallHelp and device identifiers. On success the user is stored
 * in UserStore, login events are posted on EventBus, and the screen closes. The isLogin flag,
 * shared by the auth listener and the network subscriber, stops a second authorization callback
 * from starting a parallel request. An agreement image gates the login button, a text link opens
 * the license page, and phone login returns through onActivityResult.
 */
package com.ixnolia.qktx.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tongdun.android.shell.FMAgent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ishumei.smantifraud.SmAntiFraud;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.help.login.LoginHelpEvent;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.app.login.activity.NewLoginActivity;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.PersonProcessWebViewActivity;
import com.ixnolia.qktx.report.manager.ReportServiceManager;
import com.ixnolia.qktx.utils.BarUtils;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.lib.common.utils.OpenInstallHelp;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.LoginErroDialogView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/activity/login_wx")
public class LoginWxActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_wx_login;
    private LinearLayout mobile_login;
    private ImageView login_wx_close;
    private LinearLayout login_wx_bg_linner;
    /**
     * Filled by the OpenInstallHelp callback in onResume and passed as is to the login request, so
     * it is null until that callback has run.
     */
    private String mPunionId;
    /**
     * Starts as an empty string so the request carries "" rather than null if the OpenInstallHelp
     * callback has not fired yet.
     */
    private String mOpData = "";
    private ImageView iv_xieyi;
    private TextView login_wx_xieyi_tv;
    /**
     * Starts true and is flipped by the agreement image in onClick; while it is false, the login
     * button's click handler does nothing.
     */
    private boolean is_select_xieyi = true;
    /**
     * Set true just before the server request and cleared by the subscriber's onError and
     * onCompleted and by the auth onError and onCancel; while it is true, further onComplete
     * callbacks return early.
     */
    private boolean isLogin = false;
    private static final String TAG = "LoginWxActivity.this";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
        // Runs before setContentView, so the WeChat platform keys are set before any click can
        // reach getWxLoginInfor.
        setConfigWX();
        setContentView(R.layout.activity_loagin_wx);
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(MyApplication.getContext(), R.color.color_transparnt), 0);
        setGoneTopBar();
        setSwipeBackEnable(false);
    }

    @Override
    public String getCurrentOwner() {
        return null;
    }

    @Override
    public void findViews() {
        super.findViews();
        bt_wx_login = this.<Button>findViewById(R.id.login_wx_login);
        mobile_login = this.<LinearLayout>findViewById(R.id.mobile_login_linner);
        login_wx_close = this.<ImageView>findViewById(R.id.login_wx_close);
        login_wx_bg_linner = this.<LinearLayout>findViewById(R.id.login_wx_bg_linner);
        iv_xieyi = this.<ImageView>findViewById(R.id.login_wx_xieyi_image);
        login_wx_xieyi_tv = this.<TextView>findViewById(R.id.tv_login_wx_xieyi);
    }

    @Override
    public void bindData() {
        super.bindData();
        // The background and top padding are applied after the first layout pass, and the listener
        // removes itself first so this runs only once. Top padding becomes the status bar height
        // while the other sides keep their values.
        login_wx_bg_linner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions only offer
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    login_wx_bg_linner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    login_wx_bg_linner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                login_wx_bg_linner.setBackgroundResource(R.drawable.icon_login_wx_bg);
                login_wx_bg_linner.setPadding(login_wx_bg_linner.getPaddingLeft(),
                        BarUtils.getStatusBarHeight(), login_wx_bg_linner.getPaddingRight(),
                        login_wx_bg_linner.getPaddingBottom());
            }
        });
        LoginWxActivity activity = this;
        // throttleFirst passes the first tap and drops any others within one second, so a double
        // tap opens one page. When the configured license URL is empty the tap does nothing;
        // otherwise the user token and the JINBI_VOICE preference (default 0) go along with it.
        RxView.clicks(login_wx_xieyi_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            String privateLicense = AppConfigStore.get().getConfigModel().getPrivateLicense();
            if (!StringUtils.isEmpty(privateLicense)) {
                PersonProcessWebViewActivity.startActivity(activity, privateLicense, UserStore.get().getUserToken(),
                        SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
            }
        });
        // Same one-second throttle; while the agreement is unchecked, taps are ignored without a
        // message, and only the button background shows the state.
        RxView.clicks(bt_wx_login).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (is_select_xieyi) {
                getWxLoginInfor();
            }
        });
    }

    @Override
    public void bindListener() {
        super.bindListener();
        mobile_login.setOnClickListener(this);
        login_wx_close.setOnClickListener(this);
        iv_xieyi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_login_linner:
                // Forwards the REMOTE_ACTION extra unchanged to phone login; request code 105 is
                // matched in onActivityResult.
                startActivityForResult(new Intent(this, NewLoginActivity.class).putExtra("REMOTE_ACTION", getIntent().getStringExtra("REMOTE_ACTION")), 105);
                break;
            case R.id.login_wx_close:
                finish();
                break;
            case R.id.login_wx_xieyi_image:
                // Each tap swaps both the agreement image and the login button background together
                // with the flag, so the visuals always match is_select_xieyi.
                if (is_select_xieyi) {
                    iv_xieyi.setImageResource(R.drawable.icon_login_xieyi_nomail);
                    bt_wx_login.setBackground(getResources().getDrawable(R.drawable.icon_login_wx_nomil));
                    is_select_xieyi = false;
                } else {
                    iv_xieyi.setImageResource(R.drawable.icon_login_xieyi_select);
                    bt_wx_login.setBackground(getResources().getDrawable(R.drawable.icon_login_wx_login));
                    is_select_xieyi = true;
                }
                break;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Applying the same animations after every start and finish keeps all transitions
        // consistent with the one set in onCreate.
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105) {
            // After phone login this screen closes only if UserStore reports a logged-in user;
            // coming back without logging in leaves it open.
            if (UserStore.get().isLogin()) {
                finish();
            }
        }
    }


    /**
     * Sets the share config so that fetching user info requires authorization first, then requests
     * WEIXIN platform info. The result arrives asynchronously in umAuthListener.
     */
    public void getWxLoginInfor() {
        //获取微信端信息
        Config.isJumptoAppStore = true;
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, and each callback overwrites both fields, so the
        // latest values are the ones sent with the login request.
        OpenInstallHelp.getData(this, new OpenInstallHelp.CallBack() {
            @Override
            public void callBack(String punionId, String opData) {
                mPunionId = punionId;
                mOpData = opData;
            }
        });
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.showToast("正在登录中...");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String openid = data.get("openid");
            String unionid = data.get("unionid");
            // Both ids are required; if either is missing a retry toast is shown and isLogin is
            // left unchanged.
            if (TextUtils.isEmpty(unionid) || TextUtils.isEmpty(openid)) {
                ToastUtils.showToast("请重新登录");
                return;
            }
            // Checked after validation, so a duplicate completion is dropped while a request is
            // already in flight.
            if (isLogin) {
                return;
            }
            String name = data.get("name");
            String expiration = data.get("expiration");
            String gender = data.get("gender");
            String iconurl = data.get("iconurl");
            String city = data.get("city");
            String province = data.get("province");
            // Set before the request is issued, so a callback arriving during the request is
            // blocked by the check above.
            isLogin = true;
            Logger.e(TAG, "name:" + name + "--openid:" + openid + "--expiration:" + expiration + "--unionid:" + unionid + "--gender:" + gender + "--iconurl:" + iconurl + "--city:" + city + "--province:" + province + "--");
            Logger.e("pointallid", "" + mPunionId);
            //把微信授权信息提交给服务器完成登录
            HttpClient.getInstance().getLoginWx(openid, unionid, iconurl, name, gender, city, province, mPunionId,
                    SmAntiFraud.getDeviceId(), FMAgent.onEvent(LoginWxActivity.this), mOpData,
                    new NetworkSubscriber<UserBean>() {
                        @Override
                        public void onNext(UserBean userBean) {
                            // The server message is shown on every response, and a second time on
                            // success.
                            ToastUtils.showToast(userBean.mes);
                            if (userBean.isOKResult()) {
                                ToastUtils.showToast(userBean.mes);
                                // Order matters here: pending reports are flushed, then the user
                                // data is stored as JSON before either event is posted, so
                                // subscribers that read UserStore while handling them find the new
                                // user; the screen closes last.
                                ReportServiceManager.get(LoginWxActivity.this).forceSendReport();
                                UserStore.get().setUserStore(new Gson().toJson(userBean.getData()));
                                EventBus.getDefault().post(new LoginHelpEvent());
                                EventBus.getDefault().post(new BusEvent.LoginEvent(getIntent().getStringExtra("REMOTE_ACTION")).putStringExtra("USER_TOKEN", userBean.getData().getToken()));
                                // The login event with the token is posted once either way.
                                // Without REMOTE_ACTION, event 30009 is posted too.
                                if (TextUtils.isEmpty(getIntent().getStringExtra("REMOTE_ACTION"))) {
                                    EventBus.getDefault().post(new BusEvent(30009, 0));
                                } else {
                                    Logger.e("NewsProcessWebViewActiv", "登录成功并发送消息");
                                }
                                finish();
                            } else {
                                // On a non-OK result the screen stays open with an error dialog,
                                // and onCompleted clears isLogin so the user can try again.
                                LoginErroDialogView.getInstent(LoginWxActivity.this, userBean.mes).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(e.getMessage() + " 登录失败");
                            // Either onError or onCompleted ends the request, and each clears the
                            // flag so a new login can start.
                            isLogin = false;
                        }

                        @Override
                        public void onCompleted() {
                            isLogin = false;
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Clearing the flag on an auth failure or cancel lets the button start a fresh
            // attempt.
            ToastUtils.showToast(platform + "登录失败");
            isLogin = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showToast(platform + "取消登录");
            isLogin = false;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart but unregistered only in onDestroy, so onBusEven can still close
        // this screen while it is stopped in the background.
        registerEventBus(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI state held for this activity when it is destroyed.
        UMShareAPI.get(this).release();
        unregisterEventBus(this);
    }

    public void setConfigWX() {
        //use the server config
        String appKey = AppConfigStore.get().getConfigModel().getwxLoginConfig().getAppKey();
        String appSecret = AppConfigStore.get().getConfigModel().getwxLoginConfig().getAppSecret();
        // Server keys are used only when both are non-empty; otherwise the fixed values written
        // below are registered.
        if (!StringUtils.isEmpty(appKey) && !StringUtils.isEmpty(appSecret)) {
            PlatformConfig.setWeixin(appKey, appSecret);
        } else {
            //use default
            PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        }
    }

    /**
     * Non-sticky, so only events posted while this screen is registered are received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void onBusEven(BusEvent busEvent) {
        switch (busEvent.what) {
            // Code 40007 closes the screen; every other code is ignored.
            case 40007:
                finish();
                break;
        }
    }

}
