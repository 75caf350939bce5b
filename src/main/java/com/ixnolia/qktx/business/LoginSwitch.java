/*
 * Starts a login screen as soon as it is constructed. When getWxLoginUsable() in the app config is
 * nonzero it launches the com.ixnolia.qktx.loginwx action, otherwise
 * com.ixnolia.qktx.login_activity. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it,
 * and each getIntent call launches again.
 */
package com.ixnolia.qktx.business;

import android.content.Context;
import android.content.Intent;

import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;

public class LoginSwitch {

    private static LoginSwitch loginSwitch;
    private Context context;

    public static LoginSwitch getIntent(Context context){
        return new LoginSwitch(context);
    }

    public LoginSwitch(Context context) {
        this.context=context;
        Intent intent;
        if (AppConfigStore.get().getConfigModel().getWxLoginUsable()!=0) {
            intent = new Intent("com.ixnolia.qktx.loginwx");
        }else{
            intent=new Intent("com.ixnolia.qktx.login_activity");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
