/*
 * Bind-flow model for the phone presenter, where each call passes its arguments straight to
 * LoginApiManager and results come back through the given callback. It differs from the login
 * model in authPhone, which calls getBindMobilePhone where the login model calls userLogin. It
 * also adds doMobileMerge.
 */
package com.ixnolia.qktx.app.login.authphonenum.manager;

import com.ixnolia.qktx.app.login.manager.LoginApiManager;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;

public class BindInputAndAuthPhoneModel implements IInputAndAuthPhoneModel {
    @Override
    public void checkPhoneNum(String phoneNum, String code, String key, int type, int loginType, QKCallBack qkCallBack) {
        LoginApiManager.detectingUser(phoneNum, code, key, type, loginType, qkCallBack);
    }

    @Override
    public void authPhone(UserLoginBean userLoginBean, QKCallBack qkCallBack) {
        LoginApiManager.getBindMobilePhone(userLoginBean, qkCallBack);
    }

    @Override
    public void sendMsg(String phoneNum, QKCallBack qkCallBack) {
        LoginApiManager.sendMsgCode(phoneNum, qkCallBack);
    }

    /**
     * Not declared in IInputAndAuthPhoneModel, so callers need this concrete type to reach it.
     */
    public void doMobileMerge(String saasCode, QKCallBack qkCallBack) {
        LoginApiManager.doMobileMerge(saasCode, qkCallBack);
    }
}
