/*
 * Handles the "jump" call by reading the "pageTag" string from the incoming Bundle and posting a
 * matching BusEvent on the default EventBus, so subscribers in this process can switch pages.
 */
package com.ixnolia.qktx.lib.common.ipc.function;

import android.os.Bundle;

import com.ixnolia.qktx.lib.common.model.event.BusEvent;

import net.zalvimex.component.ipc.base.IIPCBridge;
import net.zalvimex.component.ipc.base.IPCFunction;

import org.greenrobot.eventbus.EventBus;

public class JumpPageIPCFunction implements IPCFunction {
    @Override
    public void execute(IIPCBridge bridge, Bundle data, String remoteCallBackId) {

        String pageTag = data.getString("pageTag");
        // A tag other than the two below posts nothing, a null tag makes the switch throw
        // NullPointerException, and remoteCallBackId is never answered.
        switch (pageTag) {
            case "REMOTE_JUMP_HOME":

                EventBus.getDefault().post(new BusEvent(30003));
                return;

            case "REMOTE_JUMP_PERSON":
                EventBus.getDefault().post(new BusEvent(30004));
                return;
        }

    }

    @Override
    public String name() {
        return "jump";
    }


}
