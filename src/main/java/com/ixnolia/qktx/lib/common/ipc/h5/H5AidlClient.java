/*
 * Client end of the AIDL bridge: a pigeon that binds to MainIPCService, plus a factory that
 * IPCBridge calls to build the pigeon for a given bridge.
 */
package com.ixnolia.qktx.lib.common.ipc.h5;

import android.content.Context;

import com.ixnolia.qktx.lib.common.ipc.MainIPCService;

import net.zalvimex.component.ipc.base.IPCPigeon;
import net.zalvimex.component.ipc.bridge.AidlClientIPCPigeon;
import net.zalvimex.component.ipc.bridge.IPCBridge;

public class H5AidlClient extends AidlClientIPCPigeon {

    public H5AidlClient(Context context, IPCBridge bridge) {
        super(context, bridge);
    }

    @Override
    protected Class<?> getBindService() {
        return MainIPCService.class;
    }


    public static class Factory implements IPCBridge.PigeonFactory {

        /**
         * Used for every pigeon this factory creates; QKIPCBridge passes the application instance.
         */
        private Context mContext;

        public Factory(Context context) {
            mContext = context;

        }

        @Override
        public IPCPigeon create(IPCBridge bridge) {

            return new H5AidlClient(mContext, bridge);
        }
    }


}
