/*
 * Process-wide singleton that binds to a remote service by action and package, keeps the resulting
 * AIDL interface and notifies registered listeners on each connection. The constructor binds and
 * then blocks its caller on a one-count latch until onServiceConnected counts it down. When the
 * remote binder dies, the death recipient clears the interface and binds again.
 */
package com.ixnolia.qktx.web.remote.pool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ixnolia.qktx.IWebAidlInterface;
import com.ixnolia.qktx.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class RemoteWebBinderPool {
    /**
     * volatile is required for the double-checked locking in getInstance, so that other threads
     * see a fully constructed instance.
     */
    private static volatile RemoteWebBinderPool sInstance=null;
    private Context mContext;
    private IWebAidlInterface iWebAidlInterface;


    /**
     * A new latch is created on every bind attempt, and each connection counts it down once.
     */
    private CountDownLatch mConnectBinderPoolCountDownLatch;
    private List<OnRetryConnectListener> listeners;

    private RemoteWebBinderPool(Context context) {
        // The application context is kept, so the singleton does not hold on to the Activity
        // passed in.
        mContext = context.getApplicationContext();
        // Listeners can be added or removed from other threads while the connection callback
        // iterates over a snapshot of the list.
        listeners = new CopyOnWriteArrayList<>();
        connectBinderPoolService();
    }

    /**
     * The context is used only on the first call. Later calls ignore it and return the existing
     * instance.
     */
    public static RemoteWebBinderPool getInstance(Context context) {
        Log.e("remotepool--isInstance", (sInstance == null)+" ");
        if (sInstance == null) {
            synchronized (RemoteWebBinderPool.class) {
                if (sInstance == null) {
                    sInstance = new RemoteWebBinderPool(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Blocks until the connection callback releases the latch. If the wait is interrupted, the
     * stack trace is printed and the method returns with the interface still null.
     */
    private synchronized void connectBinderPoolService() {
        mConnectBinderPoolCountDownLatch = new CountDownLatch(1);

        Intent service = new Intent();
        service.setAction("com.ixnolia.qktx.remoteservice");
        service.setPackage("com.ixnolia.qktx");
        mContext.bindService(service, mBinderPoolConnection, Context.BIND_AUTO_CREATE);

        try {
            mConnectBinderPoolCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private ServiceConnection mBinderPoolConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Logger.e("NewsProcessWebViewActiv","连接成功");
            iWebAidlInterface = IWebAidlInterface.Stub.asInterface(service);
            try {
                iWebAidlInterface
                        .asBinder()
                        .linkToDeath(
                                mBinderPoolDeathRecipient, 0);
                // On the first connection the list is empty, because sInstance is assigned only
                // after the constructor returns. Registered listeners therefore hear only about
                // reconnections.
                for (OnRetryConnectListener listener : listeners) {
                    listener.onServiceConnect(iWebAidlInterface);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Reached even when linkToDeath throws RemoteException, so the waiting caller is still
            // released on that path.
            mConnectBinderPoolCountDownLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private IBinder.DeathRecipient mBinderPoolDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // Unlinks and clears the interface before binding again. getInterface returns null
            // until the new connection arrives.
            iWebAidlInterface
                    .asBinder()
                    .unlinkToDeath(mBinderPoolDeathRecipient, 0);
            iWebAidlInterface = null;
            connectBinderPoolService();
        }
    };

    public IWebAidlInterface getInterface() {
        // May return null between a binder death and the reconnection.
        return iWebAidlInterface;
    }


    public void registeListener(OnRetryConnectListener listener){
        listeners.add(listener);
    }

    public void unregisteListener(OnRetryConnectListener listener){
        listeners.remove(listener);
    }

    public interface OnRetryConnectListener{
        void onServiceConnect(IWebAidlInterface iWebAidlInterface);
    }
}
