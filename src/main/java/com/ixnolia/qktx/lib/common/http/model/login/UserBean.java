package com.ixnolia.qktx.lib.common.http.model.login;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.store.user.UserModel;

/**
 * Login response. data is the user that UserStore keeps; sendMsg asks for SMS verification first.
 */
public class UserBean extends BaseEntity {
    private UserModel data;
    private boolean sendMsg;

    public UserModel getData() {
        return data;
    }

    public boolean isSendMsg() {
        return sendMsg;
    }
}
