/*
 * Runs a WeChat authorization through the Umeng share SDK and passes the result back over
 * EventBus. onCreate registers the WeChat key and secret from the stored app config. It then calls
 * getPlatformInfo, so umAuthListener receives the outcome, and onActivityResult forwards results
 * to UMShareAPI so that listener can fire. Every outcome cancels the spinner opened in onStart and
 * finishes the activity; only onComplete posts a WxAuthEvent.
 */
package com.ixnolia.qktx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.processweb.eventbus.WxAuthEvent;
import com.ixnolia.qktx.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxLoginThirdActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);
        setConfigWX();
        // EventBus registration requires at least one @Subscribe method, which the empty onEvent
        // supplies; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Config.isJumptoAppStore = true;
        UMShareAPI mShareAPI = UMShareAPI.get(WxLoginThirdActivity.this);
        UMShareConfig config = new UMShareConfig();
        // With this flag, getPlatformInfo runs the authorization step before it fetches the user
        // profile.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
        mShareAPI.getPlatformInfo(WxLoginThirdActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    //友盟
    @Override
    protected void onDestroy() {
        super.onDestroy();
          EventBus.getDefault().unregister(this);
          UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 微信授权 回调
         */
        UMShareAPI.get(WxLoginThirdActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    public void setConfigWX(){
        String key= AppConfigStore.get().getConfigModel().getwxPayConfig().getAppKey();
        String secret=AppConfigStore.get().getConfigModel().getwxPayConfig().getAppSecret();
        // Stored credentials are used only when both key and secret are non-empty; otherwise the
        // literal pair in the else branch is registered.
        if (!StringUtils.isEmpty(key)&&!StringUtils.isEmpty(secret)){
            PlatformConfig.setWeixin(key,secret);
        }else {
            PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");

        }
    }
    /**
     * Created by ShowProgress from the listener's onStart; each terminal callback cancels it
     * before finishing.
     */
    private ProgressDialog pdDialog=null;
    public void ShowProgress(){
        pdDialog = new ProgressDialog(this);
        pdDialog.setProgressStyle(pdDialog.STYLE_SPINNER);
        pdDialog.setTitle("加载数据");
        pdDialog.setMessage("正在处理,请稍后……");
        pdDialog.setCancelable(true);
        pdDialog.show();
    }

    // 授权回调

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ShowProgress();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The event carries the caller's REMOTE_ACTION extra and the SDK's user-info map,
            // serialized to JSON under wx_auth_info.
            EventBus.getDefault().post(new WxAuthEvent(getIntent().getStringExtra("REMOTE_ACTION")).putStringExtra("wx_auth_info",new Gson().toJson(map)));
            pdDialog.cancel();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showToast("授权失败");
            pdDialog.cancel();
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showToast("授权失败");
            pdDialog.cancel();
            finish();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxAuthEvent event){
      }



}
