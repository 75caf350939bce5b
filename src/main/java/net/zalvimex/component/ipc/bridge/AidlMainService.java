package net.zalvimex.component.ipc.bridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import net.zalvimex.component.ipc.base.CallbackAidl;
import net.zalvimex.component.ipc.base.IIPCBridge;
import net.zalvimex.component.ipc.base.IPCConnectCallBack;
import net.zalvimex.component.ipc.base.IPCMessage;
import net.zalvimex.component.ipc.base.IPCPigeon;
import net.zalvimex.component.ipc.base.IPCServiceAidl;

/**
 * Server end: owns an IPCBridge whose functions the subclass registers. Messages from a client go
 * to that bridge; the bridge's replies go back to the client's registered inbox.
 */
public abstract class AidlMainService extends Service {
    private IPCBridge mBridge;
    private volatile CallbackAidl mClient;

    public abstract void addFunctionList(IIPCBridge functionHandler);

    @Override
    public void onCreate() {
        super.onCreate();
        mBridge = new IPCBridge(new IPCBridge.PigeonFactory() {
            @Override
            public IPCPigeon create(IPCBridge bridge) {
                return new ServicePigeon();
            }
        });
        addFunctionList(mBridge);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private final IPCServiceAidl.Stub mBinder = new IPCServiceAidl.Stub() {
        @Override
        public void register(CallbackAidl client) {
            mClient = client;
        }

        @Override
        public void send(IPCMessage message) {
            mBridge.receiverMessage(message);
        }
    };

    private class ServicePigeon implements IPCPigeon {
        @Override
        public void send(IPCMessage message) {
            CallbackAidl client = mClient;
            if (client == null) return;
            try {
                client.callBack(message);
            } catch (RemoteException e) {
                mClient = null;
            }
        }

        @Override
        public void connect(IPCConnectCallBack callBack) {
            if (mClient != null) {
                callBack.onActive();
            } else {
                callBack.exceptionCaught();
            }
        }

        @Override
        public void disconnect() {
        }
    }
}
