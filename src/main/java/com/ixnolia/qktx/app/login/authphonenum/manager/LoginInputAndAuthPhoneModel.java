/*
 * Login-flow model that uses the same check and send-code calls as the bind model, while authPhone
 * calls LoginApiManager.userLogin with the bean. All three methods pass their arguments on
 * unchanged and return nothing; results reach the callback.
 */
package com.ixnolia.qktx.app.login.authphonenum.manager;

import com.ixnolia.qktx.app.login.manager.LoginApiManager;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;

public class LoginInputAndAuthPhoneModel implements IInputAndAuthPhoneModel {
    @Override
    public void checkPhoneNum(String phoneNum, String code, String key, int type, int loginType, QKCallBack qkCallBack) {
        LoginApiManager.detectingUser(phoneNum, code, key, type, loginType, qkCallBack);
    }

    @Override
    public void authPhone(UserLoginBean userLoginBean, QKCallBack qkCallBack) {
        LoginApiManager.userLogin(userLoginBean, qkCallBack);
    }

    @Override
    public void sendMsg(String phoneNum, QKCallBack qkCallBack) {
        LoginApiManager.sendMsgCode(phoneNum, qkCallBack);
    }
}
