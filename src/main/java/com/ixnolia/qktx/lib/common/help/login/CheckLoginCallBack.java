/*
 * Receives a login result; LoginHelp and LoginViewController only ever pass true.
 */
package com.ixnolia.qktx.lib.common.help.login;

public interface CheckLoginCallBack {
    void callback(boolean loginFlag);
}
