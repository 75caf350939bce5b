/*
 * Callback pair that receives an AuthResult on success or on failure.
 */
package com.ixnolia.qktx.network;

import com.ixnolia.qktx.alilogin.AuthResult;

public interface AliAuthCallBack {
    public void onAliAuthSuccess(AuthResult authResult);

    public void onAliAuthFailed(AuthResult authResult);

}
