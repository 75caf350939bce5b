/*
 * Carries the values of a login request: phone number, SMS code, scene and access codes, an auth
 * type, WeChat user info and extra data, each held in a field behind a getter and setter. The two
 * device-id getters do not return their fields; they query the anti-fraud SDKs on each call, so
 * their setters have no effect on what those getters report.
 */
package com.ixnolia.qktx.lib.common.http.model.login;

import cn.tongdun.android.shell.FMAgent;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ixnolia.qktx.lib.common.application.QkApplication;

public class UserLoginBean {

    private String mobile; // 手机号

    private String smsCode; // 验证码

    private String sceneCode;

    private String accessCode;

    private int authType; // 验证方式

    private String wxUserInfo; // 微信用户信息

    private String opData;

    private String shumeiDeviceId;//数美设备id

    private String tdBlackBox;//同盾设备id

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getWxUserInfo() {
        return wxUserInfo;
    }

    public void setWxUserInfo(String wxUserInfo) {
        this.wxUserInfo = wxUserInfo;
    }

    public String getOpData() {
        return opData;
    }

    public void setOpData(String opData) {
        this.opData = opData;
    }

    /**
     * Returns SmAntiFraud.getDeviceId() fresh on every call; the shumeiDeviceId field is written
     * by the setter but not read here.
     */
    public String getShumeiDeviceId() {
        return SmAntiFraud.getDeviceId();
    }

    public void setShumeiDeviceId(String shumeiDeviceId) {
        this.shumeiDeviceId = shumeiDeviceId;
    }

    /**
     * Asks FMAgent.onEvent for a value using the application instance each time it is called,
     * without reading tdBlackBox.
     */
    public String getTdBlackBox() {
        return FMAgent.onEvent(QkApplication.getInstance());
    }

    public void setTdBlackBox(String tdBlackBox) {
        this.tdBlackBox = tdBlackBox;
    }
}
