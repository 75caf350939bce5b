/*
 * Links WeChat SDK authorization to the app's own login. toWeChatAuth turns the SDK's user-info
 * map into a UserLoginBean and hands it to a WeChatAuthCallBack, and loginWithWeChat sends that
 * bean to the server through LoginApiManager. Because these are two separate calls, the caller can
 * add fields to the bean between them.
 */
package com.ixnolia.qktx.app.login.wechat;

import android.content.Context;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixnolia.qktx.app.login.manager.LoginApiManager;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;
import com.ixnolia.qktx.lib.common.http.model.login.WeChatAuthBean;

import java.util.Map;

public class WeChatLoginModel {
    public void toWeChatAuth(Context context, final WeChatAuthCallBack weChatAuthCallBack){
        WeChatAuth.get().Auth(context, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                weChatAuthCallBack.onStart();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Each map key is copied into a WeChatAuthBean, which Gson serializes into a JSON
                // string on the login bean; a key missing from the map leaves its field null.
                UserLoginBean userLoginBean =new UserLoginBean();
                WeChatAuthBean weChatAuthBean=new WeChatAuthBean();
                weChatAuthBean.setNickName(map.get("name"));
                weChatAuthBean.setLanguage(map.get("language"));
                weChatAuthBean.setCity(map.get("city"));
                weChatAuthBean.setHeadUrl(map.get("iconurl"));
                weChatAuthBean.setProvince(map.get("province"));
                weChatAuthBean.setUnionid(map.get("uid"));
                weChatAuthBean.setOpenid(map.get("openid"));
                weChatAuthBean.setSex(map.get("gender"));
                weChatAuthBean.setCountry(map.get("country"));
                userLoginBean.setWxUserInfo(new Gson().toJson(weChatAuthBean));
                userLoginBean.setAuthType(2);
                weChatAuthCallBack.onSuccess(userLoginBean);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Errors and cancels are forwarded without the platform or the action code.
                weChatAuthCallBack.onError(throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                weChatAuthCallBack.onCancel();
            }
        });
    }

    public void loginWithWeChat(UserLoginBean userLoginBean,QKCallBack userBeanQKCallBack){
        LoginApiManager.userLogin(userLoginBean, userBeanQKCallBack);
    }
}
