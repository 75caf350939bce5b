/*
 * Starts WeChat authorization through the UMShareAPI SDK from a shared singleton. Each Auth call
 * first registers the WeChat key pair, then asks the SDK for the platform user info and reports to
 * the listener. The key pair comes from the app config store, with built-in values used when
 * either part is empty or reading the config throws.
 */
package com.ixnolia.qktx.app.login.wechat;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixnolia.qktx.lib.common.store.app.AppConfigModel;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

public class WeChatAuth {
    private Context context;

    private static WeChatAuth weChatAuth =new WeChatAuth();

    public static WeChatAuth get(){
        return weChatAuth;
    }

    public void Auth(Context context, UMAuthListener umAuthListener){
        // Keys are registered on every call, so config changes made since the last login are
        // picked up.
        setConfigWX();
        Config.isJumptoAppStore=true;
        UMShareAPI api = UMShareAPI.get(context);
        UMShareConfig config =new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        api.setShareConfig(config);
        // The context is cast to Activity, so callers must pass an Activity; the config set above
        // makes fetching user info include authorization.
        UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.WEIXIN,umAuthListener);
    }

    public void setConfigWX(){
        try {
            String wxKey="";
            String wxSecret="";
            AppConfigModel.WxLoginConfig wxLoginConfig = AppConfigStore.get().getConfigModel().getwxLoginConfig();
            if (wxLoginConfig!=null){
                wxKey= wxLoginConfig.getAppKey();
                wxSecret= wxLoginConfig.getAppSecret();
            }
            //配置中缺少key或secret时使用内置的
            if (StringUtils.isEmpty(wxKey)||StringUtils.isEmpty(wxSecret)){
                PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");

            }else {
                PlatformConfig.setWeixin(wxKey,wxSecret);
            }
        }catch (Exception e){
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
        }

    }
}
