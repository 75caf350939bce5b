/*
 * Contract the phone presenters use for three network steps: checking a number with a code and
 * key, submitting the user bean, and requesting a message code. Each result comes back through the
 * callback.
 */
package com.ixnolia.qktx.app.login.authphonenum.manager;

import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;

public interface IInputAndAuthPhoneModel {
    void checkPhoneNum(String phoneNum, String code, String key, int type, int loginType, QKCallBack qkCallBack);

    void authPhone(UserLoginBean userLoginBean, QKCallBack qkCallBack);

    void sendMsg(String phoneNum, QKCallBack<BaseEntity> qkCallBack);
}
