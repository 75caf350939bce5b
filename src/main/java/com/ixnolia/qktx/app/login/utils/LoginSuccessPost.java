/*
 * After a successful login, posts login events on the default EventBus, reports device identifiers
 * for the "login" event, and uploads the stored push token with a status flag. An instance only
 * holds the Context needed for the device call, and get builds a new one each time.
 */
package com.ixnolia.qktx.app.login.utils;

import android.content.Context;

import cn.tongdun.android.shell.FMAgent;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ixnolia.qktx.app.login.manager.LoginApiManager;
import com.ixnolia.qktx.lib.common.help.login.LoginHelpEvent;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;

import org.greenrobot.eventbus.EventBus;

public class LoginSuccessPost {

    private Context context;

    public static LoginSuccessPost get(Context context){
        return new LoginSuccessPost(context);
    }

    public LoginSuccessPost(Context context) {
        this.context = context;
    }

    public void setPost(){
        // The three events are posted before any network call, so subscribers still receive them
        // if a later call throws.
        EventBus.getDefault().post(new LoginHelpEvent());
        EventBus.getDefault().post(new BusEvent(40007));
        EventBus.getDefault().post(new BusEvent(30009,0));
        setShuMeiDe();
        try {//推送uploadPushToken
            String pushToken= SharedPreferencesMgr.getString("pushtoken","失败");
            // A missing token falls back to the default text and is sent with flag 0, as is any
            // stored token containing that text; any other token gets flag 1.
            if (pushToken.contains("失败")){
                LoginApiManager.uploadPushToken(0,pushToken);
            }else {
                LoginApiManager.uploadPushToken(1,pushToken);
            }
        }catch (Exception e){

        }
    }

    private void setShuMeiDe() {
        LoginApiManager.getShumei(SmAntiFraud.getDeviceId(), "login", FMAgent.onEvent(context));
    }
}
