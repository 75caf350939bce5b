/*
 * Runs a WeChat login-binding flow through the Umeng social SDK. Each constructor that proceeds
 * registers the WeChat app credentials and requests OAuth authorization; the two listener fields
 * then chain that authorization into a user-info fetch and a bind request to the app server.
 * Control passes from umPlatformInfo through getPlatformInfo to umAuthListener and on to
 * HttpClient.getbindwx. The bind result either reloads whichever web view this instance holds or
 * opens a dialog. A static isBinding flag, set when the user-info fetch starts, makes new
 * constructors return at once while a flow is active. A per-instance count limits how often a
 * missing uid can trigger re-authorization.
 */
package com.ixnolia.qktx.umlogin;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.LoginErroDialogView;
import com.ixnolia.qktx.view.WxMergerDialogView;

import java.util.Map;

import net.zalvimex.component.webview.IWebView;

import org.greenrobot.eventbus.EventBus;

public class UMLoginThird {
	private static final String TAG = "UMLoginThird.this";
	public Activity activity;
	private AgentWeb agentWeb;
	private WebView webView;
	private boolean isReBind;
	/**
	 * This is set only by getInstance.
	 */
	public static UMLoginThird sInstance;
	private IWebView mIWebView;

	/**
	 * Creates the instance lazily, once, with the single-argument constructor, which starts
	 * authorization. Later calls return that same object and ignore their activity argument, so
	 * they start no new authorization.
	 */
	public static synchronized UMLoginThird getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = new UMLoginThird(activity);
		}
		return sInstance;
	}

	/**
	 * Static, so one running flow blocks every instance. It is cleared on the failure, cancel and
	 * server-response paths.
	 */
	private static boolean isBinding;

	public UMLoginThird(Activity activity, AgentWeb agentWeb) {
		// While a flow is active, the constructor returns before assigning any field and never
		// calls doOauthVerify. This instance then has a null activity and receives no callbacks.
		if (isBinding) return;

		this.activity = activity;
		this.agentWeb = agentWeb;

		// The credentials are registered before doOauthVerify so that the authorization request
		// can use them. The listener fields are already built at this point, because field
		// initializers run before the constructor body.
		setConfigWX();
		Config.isJumptoAppStore = true;

		UMShareAPI shareAPI = UMShareAPI.get(activity);

		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(true);//如果用户想重新授权而不想上一次授权信息保留，那么在获取用户信息之前调用此接口
		shareAPI.setShareConfig(config);

		shareAPI.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, umPlatformInfo);
		// Gives this instance a full retry budget for the uid check in umAuthListener.
		count = 0;
	}

	public UMLoginThird(Activity activity, WebView webView) {
		if (isBinding) return;

		this.activity = activity;
		this.webView = webView;
		setConfigWX();
		Config.isJumptoAppStore = true;

		UMShareAPI shareAPI = UMShareAPI.get(activity);

		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(true);//如果用户想重新授权而不想上一次授权信息保留，那么在获取用户信息之前调用此接口
		shareAPI.setShareConfig(config);

		shareAPI.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, umPlatformInfo);
		count = 0;
	}

	public UMLoginThird(Activity activity) {
		if (isBinding) return;

		this.activity = activity;
		setConfigWX();
		Config.isJumptoAppStore = true;

		UMShareAPI shareAPI = UMShareAPI.get(activity);

		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(true);//如果用户想重新授权而不想上一次授权信息保留，那么在获取用户信息之前调用此接口
		shareAPI.setShareConfig(config);

		shareAPI.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, umPlatformInfo);
		count = 0;
	}

	public UMLoginThird(Activity activity, IWebView webView) {
		this(activity);
		// The IWebView is stored even when the delegated constructor returned early, because
		// isBinding was set.
		mIWebView = webView;
	}

	public UMLoginThird(Activity activity, boolean isReBind) {
		if (isBinding) return;

		this.activity = activity;
		// When true, the bind request sends only the openid and leaves the profile fields null.
		this.isReBind = isReBind;
		setConfigWX();
		Config.isJumptoAppStore = true;

		UMShareAPI shareAPI = UMShareAPI.get(activity);

		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(true);//如果用户想重新授权而不想上一次授权信息保留，那么在获取用户信息之前调用此接口
		shareAPI.setShareConfig(config);

		shareAPI.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, umPlatformInfo);
		count = 0;
	}

	public void setConfigWX() {
		String key = AppConfigStore.get().getConfigModel().getwxLoginConfig().getAppKey();
		// Both values are read from the app config store, and each one must be non-empty to be
		// used.
		String value = AppConfigStore.get().getConfigModel().getwxLoginConfig().getAppSecret();

		// 服务端未下发配置时使用内置的默认值
		if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
			PlatformConfig.setWeixin("WX_APP_ID_PLACEHOLDER", "WX_APP_SECRET_PLACEHOLDER");
		} else {
			PlatformConfig.setWeixin(key, value);
		}
	}

	/**
	 * On a successful authorization, this asks for the user's profile, and the result goes to
	 * umAuthListener. On error or cancel, it shows a toast and frees isBinding.
	 */
	private UMAuthListener umPlatformInfo = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {}

		@Override
		public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
			UMShareAPI.get(activity)
					  .getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			ToastUtils.showToast("授权失败");
			isBinding = false;
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			ToastUtils.showToast("取消授权");
			isBinding = false;
		}
	};
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			isBinding = true;
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// Each profile result uses up one attempt. Starting from 0, completions 1 to 9 that
			// have no uid each trigger re-authorization, and the tenth stops with a failure toast.
			count++;
			if (count >= 10) {
				ToastUtils.showToast("授权失败");
				isBinding = false;
				return;
			}

			// 未拿到uid时重新授权
			if (TextUtils.isEmpty(data.get("uid"))) {
				Config.isJumptoAppStore = true;
				UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, umPlatformInfo);
				return;
			}
			// Setting count to 10 uses up the retry budget, so a later network error in the bind
			// request shows the failure toast.
			count = 10;

			String name = data.get("name");
			String openid = data.get("openid");
			String expiration = data.get("expiration");
			String unionid = data.get("unionid");
			String gender = data.get("gender");
			String iconurl = data.get("iconurl");
			String city = data.get("city");
			String province = data.get("province");

			Logger.e(TAG, "name:" + name + "--openid:" + openid + "--expiration:" + expiration
					+ "--unionid:" + unionid + "--gender:" + gender + "--iconurl:" + iconurl
					+ "--city:" + city + "--province:" + province + "--");

			// When rebinding, only the openid is sent and every profile field is passed as null.
			HttpClient.getInstance()
					  .getbindwx(openid, isReBind ? null : unionid, isReBind ? null : iconurl, isReBind ? null : name,
							  isReBind ? null : gender, isReBind ? null : city, isReBind ? null : province,
							  new NetworkSubscriber<BaseEntity>() {
								  @Override
								  public void onNext(BaseEntity entity) {

									  // On success, reloads every web reference this instance
									  // holds (possibly none) and posts a BusEvent so that other
									  // components can react.
									  if (entity.isOKResult()) {
										  if (agentWeb != null) {
											  agentWeb.getLoader().reload();
										  }

										  if (webView != null) {
											  webView.reload();
										  }

										  if (mIWebView != null) mIWebView.reload();
										  ToastUtils.showToast(entity.mes);
										  EventBus.getDefault().post(new BusEvent(10007));
									  } else if (entity.isNotResult()) {
										  // This result runs the login check on the activity
										  // before showing the server message.
										  LoginHelp.checkLogin(activity);

										  ToastUtils.showToast(entity.mes);
									  } else if (entity.isWxNotResult()) {
										  // The merger dialog gets the openid and unionid as
										  // received, even in rebind mode.
										  WxMergerDialogView.getInstent(activity, entity.mes, openid, unionid, 2)
														.show();
									  } else {
										  LoginErroDialogView.getInstent(activity, entity.mes)
															 .show();
									  }

									  isBinding = false;
								  }

								  @Override
								  public void onError(Throwable e) {
									  // The flag is cleared first, so a new flow can start even
									  // though only a spent budget shows a toast.
									  isBinding = false;

									  if (count >= 10) {
										  ToastUtils.showToast("授权失败");
									  }
								  }

								  @Override
								  public void onCompleted() {
									  // Clears the flag again when the stream ends, after onNext
									  // has already cleared it.
									  isBinding = false;
								  }
							  });
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

			ToastUtils.showToast(platform + "登录失败");
			isBinding = false;
			// Using up the budget makes any further profile result end at once with a failure
			// toast.
			count = 10;
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			ToastUtils.showToast(platform + "取消登录");
			isBinding = false;
			count = 10;
		}
	};
	/**
	 * Per-instance attempt counter. It defaults to 0, is reset by the constructors and is
	 * incremented on each profile completion.
	 */
	private int count;
}
