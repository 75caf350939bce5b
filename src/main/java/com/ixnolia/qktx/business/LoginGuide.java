package com.ixnolia.qktx.business;

import android.app.Activity;
import android.content.Context;

import com.ixnolia.qktx.lib.common.help.login.LoginHelp;

/**
 * Sends a logged-out user to the login screen.
 */
public class LoginGuide {

    public static void start(Context context) {
        LoginHelp.checkLogin(context);
    }

    public static void startLogin(Activity activity) {
        LoginHelp.checkLogin(activity);
    }
}
