/*
 * Event posted to signal login; LoginViewController.onLoginEvent reads none of its fields.
 */
package com.ixnolia.qktx.lib.common.help.login;

public class LoginHelpEvent {
    public int LOGIN_WX = 1;
    public int LOGIN_MOBILE = 2;
    public int what = 0;
}
