package com.ixnolia.qktx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.lib.common.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered for CONNECTIVITY_CHANGE; posts the new network state as a BusEvent: 10001 wifi,
 * 10002 mobile data, 10003 none.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new BusEvent(CommonUtil.isWifi(context)));
    }
}
