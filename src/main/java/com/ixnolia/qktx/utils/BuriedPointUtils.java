package com.ixnolia.qktx.utils;

import android.content.Context;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;

/**
 * Sends page tracking events. Click and load events differ only in the eventType string sent.
 */
public class BuriedPointUtils {

    private final static String CLICK_EVENT = "click";

    private final static String LOAD_EVENT = "load";

    /**
     * 点击事件请求埋点
     *
     * @param context     上下文
     * @param pageId      页面id
     * @param eventId     事件id
     * @param eventParams 事件参数
     */
    public static void onClickEvent(Context context, String pageId, String eventId, String eventParams) {
        SharedPreferencesMgr.init(context, "qktx");
        // Concatenating with "" turns the id into text whatever type getUserId returns. This call
        // is outside the try, so errors here reach the caller.
        String user_id = UserStore.get().getUserId() + "";
        // Failures while submitting are swallowed so that tracking never interrupts the calling
        // screen.
        try {
            submitBuriedPoint(eventId, pageId, CLICK_EVENT, user_id, eventParams);
        } catch (Exception e) {
        }
    }

    /**
     * 载入事件请求埋点
     *
     * @param context     上下文
     * @param pageId      页面id
     * @param eventId     事件id
     * @param eventParams 事件参数
     */
    public static void onLoadEvent(Context context, String pageId, String eventId, String eventParams) {
        SharedPreferencesMgr.init(context, "qktx");
        String user_id = UserStore.get().getUserId() + "";
        try {
            submitBuriedPoint(eventId, pageId, LOAD_EVENT, user_id, eventParams);
        } catch (Exception e) {
        }
    }

    /**
     * 发送埋点
     *
     * @param eventId     事件id
     * @param pageId      页面id
     * @param eventType   事件类型（load-载入，click-点击）
     * @param user_id     用户id
     * @param event_param 事件参数
     */
    private static void submitBuriedPoint(String eventId, String pageId, String eventType, String user_id, String event_param) {
        HttpClient.getInstance().pageEvent(eventId, eventType, pageId, user_id, event_param, new NetworkSubscriber<BaseEntity>() {

            @Override
            public void onNext(BaseEntity baseEntity) {
                Logger.e("BuriedPointUtils", "成功：" + baseEntity.mes);
                super.onNext(baseEntity);
            }

            // Not calling super here means a failed report is only logged.
            @Override
            public void onError(Throwable t) {
                Logger.e("BuriedPointUtils", "失败：" + t);
            }
        });
    }
}
