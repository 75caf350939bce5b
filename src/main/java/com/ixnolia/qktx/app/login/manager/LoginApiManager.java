/*
 * Static wrappers over QkHttp for the login flow: sending SMS codes, merging WeChat or mobile
 * accounts, checking a user, logging in, binding a phone, and reporting device and push data. Each
 * call builds a new QkHttp, so no state is shared and calls may come in any order. Results reach
 * the given QKCallBack through subscribe.
 */
package com.ixnolia.qktx.app.login.manager;

import com.ixnolia.qktx.lib.common.http.QkHttp;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.lib.common.http.model.login.UserDetecBean;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;

public class LoginApiManager {

    public static void sendMsgCode(String mobile, QKCallBack<BaseEntity> back) {
        QkHttp qkHttp=new QkHttp();
        qkHttp.getMsgCode(mobile).subscribe(back);
    }

    public static void doWeChatMerge(String accessCode,String sceneCode,QKCallBack<BaseEntity> back){
        QkHttp qkHttp=new QkHttp();
        qkHttp.getWxMerger(accessCode,sceneCode).subscribe(back);
    }

    public static void doMobileMerge(String bindMme, QKCallBack<BaseEntity> back){
        QkHttp qkHttp=new QkHttp();
        qkHttp.getMobileMerger(bindMme).subscribe(back);
    }
    public static void detectingUser(String mobile, String ticket, String tracings,int sourceFrom,int bizLine, QKCallBack<UserDetecBean> back) {
        QkHttp qkHttp=new QkHttp();
        qkHttp.getdetectingUser(mobile, ticket, tracings, sourceFrom,bizLine).subscribe(back);
    }

    public static void userLogin(UserLoginBean userLoginBean,QKCallBack<UserBean> back) {
        QkHttp qkHttp=new QkHttp();
        // Unpacks the bean into the request in this fixed order, including the WeChat user info
        // and the two device fields.
        qkHttp.getUserLogin(userLoginBean.getMobile(),userLoginBean.getSmsCode(),userLoginBean.getSceneCode(),userLoginBean.getAccessCode(),userLoginBean.getAuthType(),userLoginBean.getWxUserInfo(),
                userLoginBean.getOpData(),userLoginBean.getShumeiDeviceId(),userLoginBean.getTdBlackBox()
        ).subscribe(back);
    }

    public static void getBindMobilePhone(UserLoginBean userLoginBean, QKCallBack<BaseEntity> back){
        QkHttp qkHttp=new QkHttp();
        // Sends the auth type before the scene code, unlike userLogin, and always passes an empty
        // string as the last argument.
        qkHttp.getbindMobilePhone(userLoginBean.getMobile(),userLoginBean.getSmsCode(),userLoginBean.getAuthType(),userLoginBean.getSceneCode(),userLoginBean.getAccessCode(),"")
                .subscribe(back);
    }
    public static void getShumei(String deviceId , String blackBox ,String bizLine){
        QkHttp qkHttp=new QkHttp();
        // Subscribes with no observer, so the response is not delivered to any caller; the same
        // holds for uploadPushToken.
        qkHttp.getShumeiLogin(deviceId,blackBox,bizLine).subscribe();
    }

    public static void uploadPushToken(int pushType , String token){
        QkHttp qkHttp=new QkHttp();
        qkHttp.uploadPushToken(pushType,token).subscribe();

    }



}
