// Stand-in for Umeng's WeChat sign-in: no WeChat is reached; authorization and user info complete with a local identity made from the device's ANDROID_ID, so the app's own login goes on to its server.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** The served common library looks for this field to tell a share SDK it supports. */
    private static boolean isZyb = true;
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_AUTH, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_GET_PROFILE, listener);
    }

    private void complete(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> identity = localIdentity();
        mMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, identity);
            }
        });
    }

    /** A stable identity of this device: ANDROID_ID, or a random id kept in preferences where there is none. */
    private Map<String, String> localIdentity() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = mContext.getSharedPreferences("umeng_local_identity", Context.MODE_PRIVATE);
            id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("id", id).apply();
            }
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", "local-" + id);
        data.put("uid", "local-union-" + id);
        data.put("unionid", "local-union-" + id);
        data.put("name", "device-" + id.substring(0, Math.min(6, id.length())));
        return data;
    }

    /** Nothing is started in other apps here, so there are no results to deliver. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
