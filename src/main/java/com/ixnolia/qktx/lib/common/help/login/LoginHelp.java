/*
 * Entry points that call the callback at once with true when UserStore reports a logged-in user,
 * and otherwise hand off to LoginViewController to start login. The overloads differ only in
 * whether a context and a callback are given; a missing one is passed on as null.
 */
package com.ixnolia.qktx.lib.common.help.login;

import android.content.Context;

import com.ixnolia.qktx.lib.common.store.user.UserStore;

public class LoginHelp {
    public static void checkLogin(Context context, CheckLoginCallBack checkLoginCallBack) {
        //未登录的情况启动登录
        if (UserStore.get().isLogin()) {
            checkLoginCallBack.callback(true);
        }else {
            LoginViewController.get().login(context, checkLoginCallBack);
        }
    }

    /**
     * Without a callback nothing reports completion, and when the user is already logged in this
     * does nothing.
     */
    public static void checkLogin(Context context) {
        //未登录的情况启动登录
        if (!UserStore.get().isLogin()) {
            LoginViewController.get().login(context, null);
        }
    }

    public static void checkLogin(CheckLoginCallBack checkLoginCallBack) {
        //未登录的情况启动登录
        if (UserStore.get().isLogin()) {
            checkLoginCallBack.callback(true);
        }else {
            LoginViewController.get().login(null, checkLoginCallBack);
        }
    }

    public static void checkLogin() {
        //未登录的情况启动登录
        if (!UserStore.get().isLogin()) {
            LoginViewController.get().login(null, null);
        }
    }


    /**
     * Clears all stored user data first, so login starts even when a user was logged in.
     */
    public static void forceLogin() {
        UserStore.get().clearAllUserStore();
        LoginViewController.get().login(null, null);
    }
}
