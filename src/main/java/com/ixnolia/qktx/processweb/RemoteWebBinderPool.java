/*
 * Keeps one process-wide binding to the remote service that provides IWebAidlInterface. The first
 * getInstance call binds. onServiceConnected stores the proxy, links a death recipient and
 * notifies registered listeners. On binder death the proxy is cleared and the service is bound
 * again. atomicBoolean stops overlapping bind attempts and is reset only after a connection
 * arrives. getInterface returns null before the first connection and between a death and the next
 * one.
 */
package com.ixnolia.qktx.processweb;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixnolia.qktx.IWebAidlInterface;
import com.ixnolia.qktx.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *使用单例实现Binder
 *
 */

public class RemoteWebBinderPool {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RemoteWebBinderPool sInstance;

    private IWebAidlInterface iWebAidlInterface;

    private List<OnRetryConnectListener> listeners;

    /**
     * Only the application context is kept, so the singleton holds no Activity.
     */
    private Context mContext;

    /**
     * 连接中 保证多个界面同时处于进入状态，只有一个能够成功链接成功，其余的重连拿到的
     * 便是连接池
     */
    private AtomicBoolean atomicBoolean = new AtomicBoolean(false);

    private RemoteWebBinderPool(Context context) {
        mContext = context.getApplicationContext();
        listeners = new CopyOnWriteArrayList<>();
        connectBinderPoolService();
    }

    /**
     * The first caller's context is the one used; later contexts are ignored.
     */
    public static RemoteWebBinderPool getInstance(Context context) {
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
     * 连接服务的过程中有可能服务异常了，所以获取binder做异常监听
     */
    private synchronized void connectBinderPoolService() {
        // Skips binding while an earlier bind is still pending.
        if (atomicBoolean.get()) return;
        atomicBoolean.set(true);
        Intent intent = new Intent();
        intent.setAction("com.ixnolia.qktx.remoteservice");
        intent.setPackage("com.ixnolia.qktx");
        mContext.bindService(intent, mBinderPoolConnection, Context.BIND_AUTO_CREATE);

    }
    /**
     * Binder连接池的实现
     */
    private ServiceConnection mBinderPoolConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.e("NewsProcessWebViewActiv", "连接成功");
            iWebAidlInterface = IWebAidlInterface.Stub.asInterface(service);
            try {
                // 绑定死亡代理
                service.linkToDeath(mBinderPoolDeathRecipient, 0);
                // Listeners run after the death link succeeds; if linking throws, the proxy is
                // kept but no listener is told.
                for (OnRetryConnectListener listener : listeners) {
                    listener.onServiceConnect(iWebAidlInterface);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            atomicBoolean.set(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * 两个进程中的匹配对象失效，用于重新绑定新的代理
     */
    private IBinder.DeathRecipient mBinderPoolDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // The proxy is nulled before rebinding, so getInterface returns null until
            // onServiceConnected runs again.
            iWebAidlInterface.asBinder().unlinkToDeath(mBinderPoolDeathRecipient, 0);
            iWebAidlInterface = null;
            connectBinderPoolService();
        }
    };

    public IWebAidlInterface getInterface() {
        return iWebAidlInterface;
    }

    public void registerListener(OnRetryConnectListener listener) {
        // The copy-on-write list lets listeners be added or removed while onServiceConnected
        // iterates a snapshot.
        listeners.add(listener);
    }

    public void unRegisterListener(OnRetryConnectListener listener) {
        listeners.remove(listener);
    }

    public interface OnRetryConnectListener {
        void onServiceConnect(IWebAidlInterface iInterface);
    }
}
