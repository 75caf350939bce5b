/*
 * Runs as a bound service that takes actions from a web page process over an AIDL binder, does the
 * matching network or local work and reports back through an IWebAidlCallback. It also relays
 * EventBus events to a broadcast receiver. A caller binds and then calls handleWebAction with an
 * action name and a JSON string. The JSON is parsed into a map whose values go through changeInt
 * into HttpClient requests. Results return as callback.onResult(code, action, success, json), with
 * 200 for success and 100 for failure or a login request. While the service exists it stays
 * registered on EventBus, and it turns ProcessEvent and CommentEvent posts into explicit
 * broadcasts.
 */
package com.ixnolia.qktx.processweb.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnolia.qktx.IWebAidlCallback;
import com.ixnolia.qktx.IWebAidlInterface;
import com.ixnolia.qktx.business.CommentEvent;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.lib.common.model.event.ProcessEvent;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.CommentResultBean;
import com.ixnolia.qktx.models.IsConnBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.RemoteApiError;
import com.ixnolia.qktx.utils.Logger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewService extends Service {

    /**
     * Set to the service itself in onCreate and used only to send the relay broadcasts.
     */
    private Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;

        // Registering here lets the @Subscribe methods below receive events. The matching
        // unregister in onDestroy stops the bus from delivering to a destroyed service.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops event delivery while the service is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new Binder. The Binder class has no fields, so every instance behaves
        // the same.
        return new Binder();
    }

    /**
     * Implements the AIDL stub. Calls from the web process run on a binder thread in this
     * service's process.
     */
    private class Binder extends IWebAidlInterface.Stub {

        /**
         * 处理网页进程发来的动作
         */
        @Override
        public void handleWebAction(String action, String data, final IWebAidlCallback callback) throws RemoteException {
            // Gson parses the JSON object into a map whose numbers arrive as Double, which is why
            // changeInt accepts Double. data must hold a JSON object, because the map is used
            // without a null check.
            final Map<String, Object> map = new Gson().fromJson(data, new TypeToken<Map<String, Object>>() {
            }.getType());
            // Read for every action, although only the comment, collect and article actions use
            // it. When the key is missing the value is null, and changeInt turns it into -1.
            Object taskId = map.get("REMOTE_USER_TASK_ID");

            // A switch on a String needs a non-null action. An action with no matching case does
            // nothing and never calls the callback.
            switch (action) {
                case "REMOTE_COMMENT":
                    // A logged-out user gets no request: login is started and the callback gets
                    // code 100 with a RemoteApiError at once.
                    if (UserStore.get().isLogin()) {
                        // The comment text is cast straight to String from the map, and the
                        // address is read from the app config at call time.
                        HttpClient.getInstance().getAddComment(changeInt(taskId), (String) map.get("REMOTE_COMMENT_PARAMETER"), AppConfigStore.get().getConfigModel().getAddress(), new NetworkSubscriber<CommentResultBean>() {
                            @Override
                            public void onNext(CommentResultBean response) {
                                if (response.isOKResult()) {
                                    if (callback != null) {
                                        try {
                                            // On success the payload is empty. If the callback
                                            // itself throws, onHttpError tries once more to report
                                            // a failure, and a RemoteException from that second
                                            // try is swallowed.
                                            callback.onResult(200, "REMOTE_COMMENT", true, "");
                                        } catch (RemoteException re) {
                                            onHttpError(callback, "REMOTE_COMMENT", "网络异常");
                                        }
                                    }
                                } else if ("10004".equals(response.result) || "10000".equals(response.result)) {
                                    // Reached for result 10004 or 10000. This branch treats both
                                    // like a logged-out state: it starts login and answers with
                                    // code 100 instead of passing on the server message.
                                    login("REMOTE_LOGIN");
                                    try {
                                        if (callback != null) {
                                            callback.onResult(100, "REMOTE_COMMENT", false, new Gson().toJson(new RemoteApiError(100, "请登录", "请登录")));
                                        }
                                    } catch (RemoteException re) {
                                    }
                                } else {
                                    // Any other failed result is reported as result, then " : ",
                                    // then mes.
                                    onHttpError(callback, "REMOTE_COMMENT", response.result + " : " + response.mes);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Transport errors reach the caller as a fixed network-error
                                // message, not the throwable's text.
                                onHttpError(callback, "REMOTE_COMMENT", "网络异常");
                            }
                        });
                    } else {
                        login("REMOTE_LOGIN");
                        if (callback != null) {
                            try {
                                callback.onResult(100, "REMOTE_COMMENT", false, new Gson().toJson(new RemoteApiError(100, "请登录", "请登录")));
                            } catch (RemoteException re) {
                            }
                        }
                    }
                    break;
                case "REMOTE_COLLECT":
                    if (UserStore.get().isLogin()) {
                        // JSON 1 and 1.0 both parse to 1.0, which changeInt turns into 1 and sends
                        // to the add request. Any other value, including 0 or a missing key that
                        // becomes -1, takes the delete path.
                        Object isCollect = map.get("REMOTE_IS_COLLECT");
                        if (changeInt(isCollect) == 1) {
                            HttpClient.getInstance().getAddConnection(changeInt(taskId), 1, new NetworkSubscriber<BaseEntity>() {
                                @Override
                                public void onNext(BaseEntity baseEntity) {
                                    if (baseEntity.isOKResult()) {
                                        if (callback != null) {
                                            try {
                                                // A successful collect returns the whole response
                                                // entity as JSON, not the empty payload used by the
                                                // comment action.
                                                callback.onResult(200, "REMOTE_COLLECT", true, new Gson().toJson(baseEntity));
                                            } catch (RemoteException re) {
                                                onHttpError(callback, "REMOTE_COLLECT", "网络异常");
                                            }
                                        }
                                    } else if ("10004".equals(baseEntity.result) ||
                                            "10000".equals(baseEntity.result)) {
                                        login("REMOTE_LOGIN");
                                        try {
                                            if (callback != null) {
                                                callback.onResult(100, "REMOTE_COLLECT", false, new Gson().toJson(new RemoteApiError(100, "请登录", "请登录")));
                                            }
                                        } catch (RemoteException re) {

                                        }
                                    } else {
                                        onHttpError(callback, "REMOTE_COLLECT", baseEntity.result + " : " + baseEntity.mes);
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    onHttpError(callback, "REMOTE_COLLECT", "网络异常");
                                }
                            });
                        } else {
                            // The delete path handles results, the two login codes and errors the
                            // same way as the add path.
                            HttpClient.getInstance().getDeleteConnection(changeInt(taskId), new NetworkSubscriber<BaseEntity>() {
                                @Override
                                public void onNext(BaseEntity baseEntity) {
                                    if (baseEntity.isOKResult()) {
                                        if (callback != null) {
                                            try {
                                                callback.onResult(200, "REMOTE_COLLECT", true, new Gson().toJson(baseEntity));
                                            } catch (RemoteException re) {
                                                onHttpError(callback, "REMOTE_COLLECT", "网络异常");
                                            }
                                        }
                                    } else if ("10004".equals(baseEntity.result) || "10000".equals(baseEntity.result)) {
                                        login("REMOTE_LOGIN");
                                        try {
                                            if (callback != null) {
                                                callback.onResult(100, "REMOTE_COLLECT", false, new Gson().toJson(new RemoteApiError(100, "请登录", "请登录")));
                                            }
                                        } catch (RemoteException re) {

                                        }
                                    } else {
                                        onHttpError(callback, "REMOTE_COLLECT", baseEntity.result + " : " + baseEntity.mes);
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    onHttpError(callback, "REMOTE_COLLECT", "网络异常");
                                }
                            });
                        }
                    } else {
                        // Same logged-out handling as the comment action, but reported under
                        // REMOTE_COLLECT.
                        login("REMOTE_LOGIN");
                        if (callback != null) {
                            try {
                                callback.onResult(100, "REMOTE_COLLECT", false, new Gson().toJson(new RemoteApiError(100, "请登录", "请登录")));
                            } catch (RemoteException re) {

                            }
                        }
                    }

                    break;
                case "REMOTE_GET_ARTICLE_MES":
                    // Fetching article info has no login check, so it also runs for logged-out
                    // users.
                    HttpClient.getInstance().getArticleInfo(changeInt(taskId), new NetworkSubscriber<IsConnBean>() {
                        @Override
                        public void onNext(IsConnBean response) {
                            if (response.isOKResult()) {
                                if (callback != null) {
                                    try {
                                        // Only the data part of the response is serialised back,
                                        // not the whole entity.
                                        callback.onResult(200, "REMOTE_GET_ARTICLE_MES", true, new Gson().toJson(response.getData()));
                                    } catch (RemoteException re) {
                                        onHttpError(callback, "REMOTE_GET_ARTICLE_MES", "网络异常");
                                    }
                                }
                            } else {
                                // Failures here are described with response.code instead of the
                                // response.result used by the other actions.
                                onHttpError(callback, "REMOTE_GET_ARTICLE_MES", response.code + " : " + response.mes);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            onHttpError(callback, "REMOTE_GET_ARTICLE_MES", "网络异常");
                        }
                    });
                    break;
                case "remote_user_add_click":
                    // No callback is made for this action. The response is only logged when it is
                    // OK, and errors fall to NetworkSubscriber's own onError because this
                    // subscriber does not override it.
                    HttpClient.getInstance().addAdvertClick(2, new NetworkSubscriber<BaseEntity>() {
                        @Override
                        public void onNext(BaseEntity response) {
                            // Lets the base subscriber handle the response before the OK check.
                            super.onNext(response);
                            if (response.isOKResult()) {
                                Logger.e("addAdvertClick", response.mes);
                            }
                        }
                    });
                    break;
                case "REMOTE_JUMP_PERSON":
                    // The navigation actions only post a BusEvent with a fixed id on this
                    // process's EventBus and never answer the callback.
                    EventBus.getDefault().post(new BusEvent(30004));
                    break;
                case "REMOTE_JUMP_HOME":
                    EventBus.getDefault().post(new BusEvent(30003));
                    break;
                case "REMOTE_MODIFY_TEXT_SIZE":
                    // The parameter key is read exactly as spelled here, which differs from the
                    // action name. A missing or non-numeric value becomes -1, and a fractional
                    // size such as 18.7 is cut to 18.
                    int textSize = changeInt(map.get("REMOTE_MOTIFY_TEXT_SIZE_PARAMETER"));
                    // The size is stored before the post, using the same value, so the saved
                    // preference and the posted event always agree.
                    SharedPreferencesMgr.setInt(Constant.CHANEGE_TEXT_SIZE, textSize);
                    EventBus.getDefault().post(new BusEvent(10009, textSize));
                    break;
            }
        }
    }


    //主线程, 收登录事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(ProcessEvent event) {
        // Subscribed to ProcessEvent, so under EventBus's default event inheritance it also
        // receives CollectEvent and WxAuthEvent posts. MAIN mode delivers them on the main thread.
        Logger.e("NewsProcessWebViewActiv", "WebViewService 收到登录消息");

        // The explicit component set below sends the broadcast only to that one receiver class,
        // not to every receiver for the action.
        Intent intent = new Intent("com.ixnolia.qktx.h5receiver");
        intent.putExtra("REMOTE_ACTION", event.getAction());
        // The whole event object goes along under REMOTE_ACTION_PARAM, next to its action string.
        intent.putExtra("REMOTE_ACTION_PARAM", event);
        intent.setComponent(new ComponentName("com.ixnolia.qktx", "com.ixnolia.qktx.processweb.broadcast.H5Receiver"));

        mContext.sendBroadcast(intent);
    }

    //主线程, 收评论事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commontEvent(CommentEvent event) {
        // Events without data are dropped, because there would be nothing to put in the bundle.
        if (event.data == null) {
            return;
        }

        Intent intent = new Intent("com.ixnolia.qktx.h5receiver");
        // Uses a fixed action name instead of one taken from the event.
        intent.putExtra("REMOTE_ACTION", "comment_event");
        Bundle bundle = new Bundle();
        // Going through a Bundle makes the data travel as a Parcelable extra under
        // REMOTE_ACTION_PARAM.
        bundle.putParcelable("REMOTE_ACTION_PARAM", event.data);
        intent.putExtras(bundle);

        intent.setComponent(new ComponentName("com.ixnolia.qktx", "com.ixnolia.qktx.processweb.broadcast.H5Receiver"));
        mContext.sendBroadcast(intent);
    }

    private void login(String action) {
        // Every login path in handleWebAction comes through here and calls LoginHelp.checkLogin.
        LoginHelp.checkLogin();
    }

    /**
     * Copies each map entry into the intent as an extra typed by its value, using the first
     * instanceof branch that matches. Entries whose value fits no branch, including null values,
     * are skipped.
     */
    private void iteratorMap(Map<String, Object> map, Intent intent) {
        Iterator<Map.Entry<String, Object>> entrys = map.entrySet().iterator();
        while (entrys.hasNext()) {
            Map.Entry<String, Object> entry = entrys.next();
            if (entry.getValue() instanceof Integer) {
                intent.putExtra(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue() instanceof Float) {
                intent.putExtra(entry.getKey(), (Float) entry.getValue());
            } else if (entry.getValue() instanceof Double) {
                // A Double with no fractional part is stored as an int, because Gson parses every
                // JSON number as Double. For 3.0, intValue is 3 and the difference is 0, so 3 is
                // stored as an int. For 3.5, intValue is 3 and the difference is 0.5, so 3.5 stays
                // a double.
                double dbValue = (Double) entry.getValue();
                double compareValue = ((Double) entry.getValue()).intValue();
                if (dbValue - compareValue == 0) {
                    intent.putExtra(entry.getKey(), ((Double) entry.getValue()).intValue());
                } else {
                    intent.putExtra(entry.getKey(), (Double) entry.getValue());
                }
            } else if (entry.getValue() instanceof String) {
                // String is tested before CharSequence, so plain strings use the String overload
                // and only other CharSequence types reach the later branch.
                intent.putExtra(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Byte) {
                intent.putExtra(entry.getKey(), (Byte) entry.getValue());
            } else if (entry.getValue() instanceof Character) {
                intent.putExtra(entry.getKey(), (Character) entry.getValue());
            } else if (entry.getValue() instanceof Short) {
                intent.putExtra(entry.getKey(), (Short) entry.getValue());
            } else if (entry.getValue() instanceof CharSequence) {
                intent.putExtra(entry.getKey(), (CharSequence) entry.getValue());
            } else if (entry.getValue() instanceof Parcelable) {
                // Parcelable is tested before Serializable, so a value that is both is stored as
                // Parcelable.
                intent.putExtra(entry.getKey(), (Parcelable) entry.getValue());
            } else if (entry.getValue() instanceof Parcelable[]) {
                intent.putExtra(entry.getKey(), (Parcelable[]) entry.getValue());
            } else if (entry.getValue() instanceof Serializable) {
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            } else if (entry.getValue() instanceof Boolean[]) {
                intent.putExtra(entry.getKey(), (Boolean[]) entry.getValue());
            } else if (entry.getValue() instanceof Byte[]) {
                intent.putExtra(entry.getKey(), (Byte[]) entry.getValue());
            } else if (entry.getValue() instanceof Short[]) {
                intent.putExtra(entry.getKey(), (Short[]) entry.getValue());
            } else if (entry.getValue() instanceof Character[]) {
                intent.putExtra(entry.getKey(), (Character[]) entry.getValue());
            } else if (entry.getValue() instanceof Integer[]) {
                intent.putExtra(entry.getKey(), (Integer[]) entry.getValue());
            } else if (entry.getValue() instanceof Long[]) {
                intent.putExtra(entry.getKey(), (Long[]) entry.getValue());
            } else if (entry.getValue() instanceof Float[]) {
                intent.putExtra(entry.getKey(), (Float[]) entry.getValue());
            } else if (entry.getValue() instanceof Double[]) {
                intent.putExtra(entry.getKey(), (Double[]) entry.getValue());
            } else if (entry.getValue() instanceof String[]) {
                intent.putExtra(entry.getKey(), (String[]) entry.getValue());
            } else if (entry.getValue() instanceof Character[]) {
                intent.putExtra(entry.getKey(), (Character[]) entry.getValue());
            } else if (entry.getValue() instanceof Bundle) {
                intent.putExtra(entry.getKey(), (Bundle) entry.getValue());
            }
        }
    }

    /**
     * Sends code 100 with a RemoteApiError holding msg. A RemoteException from the callback is
     * swallowed, since there is no other way left to report it.
     */
    private void onHttpError(IWebAidlCallback callback, String pAction, String msg) {
        try {
            if (callback != null) {
                callback.onResult(100, pAction, false, new Gson().toJson(new RemoteApiError(100, msg)));
            }
        } catch (RemoteException re) {
        }
    }

    /**
     * Converts a number from the parsed JSON to int by truncation, so 2.9 gives 2. Null or any
     * other type, including Long and String, gives -1, and callers pass that -1 on unchanged.
     */
    private int changeInt(Object data) {
        int temp = -1;
        if (data instanceof Integer) {
            temp = (Integer) data;
        } else if (data instanceof Double) {
            temp = ((Double) data).intValue();
        } else if (data instanceof Float) {
            temp = ((Float) data).intValue();
        }

        return temp;
    }
}
