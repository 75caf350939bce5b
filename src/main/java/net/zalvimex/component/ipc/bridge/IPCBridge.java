/*
 * Carries messages between this process and a peer reached through an IPCPigeon, pairing outgoing
 * requests with CallbackAidl replies and sending incoming requests to registered IPCFunction
 * handlers by name. Outgoing work runs on a shared three-thread executor, and each send is then
 * posted to the main thread. Until the pigeon reports onActive, messages wait in mLazyList, and
 * the first of them starts connect(). Incoming messages have their two callback ids swapped, then
 * either complete a pending callback or run a handler on the main thread.
 */
package net.zalvimex.component.ipc.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import net.zalvimex.component.ipc.base.CallbackAidl;
import net.zalvimex.component.ipc.base.IIPCBridge;
import net.zalvimex.component.ipc.base.IPCConnectCallBack;
import net.zalvimex.component.ipc.base.IPCFunction;
import net.zalvimex.component.ipc.base.IPCMessage;
import net.zalvimex.component.ipc.base.IPCPigeon;

public class IPCBridge implements IIPCBridge {

    /**
     * The bridge passes itself to the factory as the last step of its constructor, so every field
     * is already set.
     */
    public interface PigeonFactory {
        IPCPigeon create(IPCBridge bridge);
    }

    private static final int NOT_ATTACH = 0;
    private static final int ATTACHED = 1;
    private static final int COMPLETED = 2;

    private static final Executor EXECUTOR_SERVICE = Executors.newFixedThreadPool(3);
    /**
     * Static, so ids are unique across every bridge in the process; the first id handed out is
     * java_cb_1.
     */
    private static AtomicInteger mCallBackId = new AtomicInteger();
    private Handler mHandler;
    /**
     * Pending replies keyed by java_cb_ id; removal on arrival means each callback fires at most
     * once.
     */
    private Map<String, CallbackAidl> mCallBackMap;
    private LinkedList<IPCMessage> mLazyList;
    private AtomicInteger mState;
    private IPCPigeon mIpcPigeon;
    HashMap<String, IPCFunction> functionMap;

    public IPCBridge(PigeonFactory factory) {
        mHandler = new Handler(Looper.getMainLooper());
        mCallBackMap = new ConcurrentHashMap<>();
        mLazyList = new LinkedList<>();
        mState = new AtomicInteger();
        functionMap = new HashMap<>();
        mIpcPigeon = factory.create(this);
    }

    @Override
    public void addFunction(final IPCFunction function) {
        functionMap.put(function.name(), function);
    }

    /**
     * remoteCallBackId is the id the peer attached to its request; a non-null callbackAidl also
     * registers a fresh local id so the peer can answer this reply in turn.
     */
    @Override
    public void sendCallBackMessage(final String remoteCallBackId, final CallbackAidl callbackAidl) {
        EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                IPCMessage ipcMessage = new IPCMessage();
                ipcMessage.setRemoteCallBackId(remoteCallBackId);
                if(callbackAidl != null){
                    String callBackId = "java_cb_"+(mCallBackId.addAndGet(1));
                    mCallBackMap.put(callBackId, callbackAidl);
                    ipcMessage.setNativeCallBackId(callBackId);
                }
                executeOnUIThread(ipcMessage);
            }
        });
    }

    /**
     * A null callback leaves any id already on the message untouched, which is how queued messages
     * keep their ids when executeMessageQueue resends them.
     */
    @Override
    public void sendMessage(final IPCMessage ipcMessage, final CallbackAidl callbackAidl) {
        EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                if(callbackAidl != null){
                    String callBackId = "java_cb_"+(mCallBackId.addAndGet(1));
                    mCallBackMap.put(callBackId, callbackAidl);
                    ipcMessage.setNativeCallBackId(callBackId);
                }
                executeOnUIThread(ipcMessage);
            }
        });
    }

    /**
     * The check and the append share the lock with executeMessageQueue, so no message can be
     * appended after the queue was drained and then be left behind.
     */
    private void executeOnUIThread(final IPCMessage ipcMessage) {
        synchronized (this) {
            if (mState.get() != COMPLETED) {
                mLazyList.add(ipcMessage);
                Log.e("ipc", "************发现没有连接到服务端，缓存消息并进行连接 connect()************");
                // Only the caller that moves NOT_ATTACH to ATTACHED connects; later callers just
                // queue.
                if (mState.compareAndSet(NOT_ATTACH, ATTACHED)) {
                    connect();
                }
                return;
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIpcPigeon.send(ipcMessage);
            }
        });
    }

    /**
     * A reply built by sendCallBackMessage carries the original id, for example java_cb_7, in its
     * remote slot; after swapCallbackId it is the native id and finds the stored callback.
     */
    @Override
    public void receiverMessage(final IPCMessage ipcMessage) {
        EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                swapCallbackId(ipcMessage);
                String nativeCallBackId = ipcMessage.getNativeCallBackId();
                String remoteCallBackId = ipcMessage.getRemoteCallBackId();
                String handlerName = ipcMessage.getHandlerName();
                // Any non-null id counts, even an empty one; such a message never reaches a
                // handler, even when its callback is already gone.
                if(isNotEmpty(nativeCallBackId)){
                    final CallbackAidl callbackAidl = mCallBackMap.remove(nativeCallBackId);
                    if(callbackAidl != null){
                        try {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        callbackAidl.callBack(ipcMessage);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    // Unknown handler names are dropped without reply; the handler receives the
                    // sender's id so it can answer through sendCallBackMessage.
                    final IPCFunction ipcFunction = functionMap.get(handlerName);
                    if(ipcFunction != null){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ipcFunction.execute(IPCBridge.this, ipcMessage.getData(), remoteCallBackId);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * mState keeps its value here; it goes back to NOT_ATTACH only through onInactive or
     * exceptionCaught.
     */
    @Override
    public void destroy() {
        Log.e("ipc", "************客户端断开连接!************");
        mIpcPigeon.disconnect();
    }

    private void swapCallbackId(IPCMessage ipcMessage) {
        String nativeCallBackId = ipcMessage.getNativeCallBackId();
        ipcMessage.setNativeCallBackId(ipcMessage.getRemoteCallBackId());
        ipcMessage.setRemoteCallBackId(nativeCallBackId);
    }

    private boolean isNotEmpty(Object object){
        return object != null && object.toString() != null;
    }

    /**
     * An earlier link is closed before a new one is opened.
     */
    private void connect() {
        mIpcPigeon.disconnect();
        mIpcPigeon.connect(new IPCConnectCallBack() {
            @Override
            public void onActive() { // 服务端已经连接上
                // COMPLETED is set before the flush, so the resent messages go straight to the
                // pigeon instead of queuing again.
                mState.set(COMPLETED);
                Log.e("ipc", "************客户端连接服务端成功!************");
                executeMessageQueue();
            }

            @Override
            public void onInactive() {
                // Back at NOT_ATTACH, the next send starts a new connect().
                mState.set(NOT_ATTACH);
                Log.e("ipc", "************客户端连接服务断开!************");
            }

            @Override
            public void exceptionCaught() {
                mState.set(NOT_ATTACH);
                Log.e("ipc", "************客户端连接服务端异常!************");
            }
        });
    }

    private synchronized void executeMessageQueue() {
        Log.e("ipc", "************从消息缓存队列取消息，进行发送!************");
        while (mLazyList.size() > 0) {
            IPCMessage ipcMessage = mLazyList.remove();
            Log.e("ipc", "************缓存消息：" + ipcMessage.toString() + "************");
            sendMessage(ipcMessage, null);
        }
    }

}
