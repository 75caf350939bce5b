package com.ixnolia.qktx.business;

import com.ixnolia.qktx.lib.common.store.user.UserStore;

/**
 * The old user API over UserStore.
 */
public class UserManager {
    private static final UserManager sInstance = new UserManager();

    public static UserManager getInstance() {
        return sInstance;
    }

    public boolean isLogin() {
        return UserStore.get().isLogin();
    }

    public boolean isLoggedIn() {
        return UserStore.get().isLogin();
    }

    public String getToken() {
        return UserStore.get().getUserToken();
    }
}
