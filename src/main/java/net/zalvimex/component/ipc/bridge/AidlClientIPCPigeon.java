package net.zalvimex.component.ipc.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import net.zalvimex.component.ipc.base.CallbackAidl;
import net.zalvimex.component.ipc.base.IPCConnectCallBack;
import net.zalvimex.component.ipc.base.IPCMessage;
import net.zalvimex.component.ipc.base.IPCPigeon;
import net.zalvimex.component.ipc.base.IPCServiceAidl;

/**
 * Client end: binds the AidlMainService that getBindService names, registers an inbox that hands
 * every incoming message to the bridge, and sends messages over the service's binder.
 */
public abstract class AidlClientIPCPigeon implements IPCPigeon {
    private final Context mContext;
    private final IPCBridge mBridge;
    private IPCServiceAidl mService;
    private ServiceConnection mConnection;

    private final CallbackAidl.Stub mInbox = new CallbackAidl.Stub() {
        @Override
        public void callBack(IPCMessage message) {
            mBridge.receiverMessage(message);
        }
    };

    public AidlClientIPCPigeon(Context context, IPCBridge bridge) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mBridge = bridge;
    }

    protected abstract Class<?> getBindService();

    @Override
    public void send(IPCMessage message) {
        IPCServiceAidl service = mService;
        if (service == null) {
            Log.e("ipc", "not connected, message dropped: " + message);
            return;
        }
        try {
            service.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connect(final IPCConnectCallBack callBack) {
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IPCServiceAidl service = IPCServiceAidl.Stub.asInterface(binder);
                if (service == null) {
                    callBack.exceptionCaught();
                    return;
                }
                try {
                    service.register(mInbox);
                } catch (RemoteException e) {
                    callBack.exceptionCaught();
                    return;
                }
                mService = service;
                callBack.onActive();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
                callBack.onInactive();
            }
        };
        try {
            if (!mContext.bindService(new Intent(mContext, getBindService()), mConnection, Context.BIND_AUTO_CREATE)) {
                mConnection = null;
                callBack.exceptionCaught();
            }
        } catch (SecurityException e) {
            mConnection = null;
            callBack.exceptionCaught();
        }
    }

    @Override
    public void disconnect() {
        mService = null;
        if (mConnection != null) {
            try {
                mContext.unbindService(mConnection);
            } catch (IllegalArgumentException ignored) {
            }
            mConnection = null;
        }
    }
}
