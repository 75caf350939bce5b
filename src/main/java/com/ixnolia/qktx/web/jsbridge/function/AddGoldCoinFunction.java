/*
 * Handles the qk_addGoldCoin bridge call by showing an AddCoinDialog on a weakly held view, with
 * its title and coin text taken from the call's JSON. When the JSON has an activityData entry,
 * that entry is parsed into an ActivityDataBean, with its nested content, size and route parts,
 * and the bean is also passed to the dialog. A call without activityData returns "success"
 * directly. A call with it replies through callJsResponse and returns NO_CALLBACK. A JSON failure
 * is only printed, and the method then returns NO_CALLBACK.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.utils.Logger;

import java.lang.ref.WeakReference;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币增加弹窗JSBridge
 */
public class AddGoldCoinFunction extends WorkOnThreadFunction {

    /**
     * Held weakly so this function does not keep the host view alive; get() returns null once the
     * view has been collected.
     */
    private WeakReference<View> mView;

    public AddGoldCoinFunction(@NonNull View view) {
        this.mView = new WeakReference<>(view);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String callbackId) {
        Log.e("qk_addGoldCoin","11");
        // A null payload, or one whose string form is empty, skips all work and falls through to
        // NO_CALLBACK.
        if (jsonObject != null && !StringUtils.isEmpty(jsonObject.toString()))
        {
            Logger.e("coin_data",""+jsonObject);
            try {
                String text=jsonObject.toString();
                // Re-parses the payload text into a second JSONObject. title and goldCoin are read
                // from this copy, while activityData is later read from the original jsonObject.
                JSONObject json=new JSONObject(text);
                // On this path "success" is the method's return value, and callJsResponse is not
                // called.
                if (!json.has("activityData"))
                {
                    AddCoinDialog.make(mView.get())
                            .setTitleText(json.getString("title")).setText(json.getString("goldCoin")).show();
                    return "success";
                }
                // getString and getInt throw JSONException for any missing key, and the catch then
                // skips the dialog entirely. For example, an activityData without "size", or a
                // payload without "goldCoin", shows nothing.
                ActivityDataBean activityDataBean=createActivityDataBean(jsonObject);
                AddCoinDialog.make(mView.get(),activityDataBean)
                        .setTitleText(json.getString("title")).setText(json.getString("goldCoin")).show();
                jsBridge.callJsResponse("success",callbackId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return NO_CALLBACK;
    }

    /**
     * activityData is read as a string and parsed again, so it must hold JSON object text. Every
     * field is required except contentData.extData, which is read with optString. The integer
     * fields use getInt, which also accepts numeric strings such as "3".
     */
    private ActivityDataBean createActivityDataBean(JSONObject jsonObject) throws JSONException {
        String activityData = jsonObject.getString("activityData");
        JSONObject param = new JSONObject(String.valueOf(activityData));
        ActivityDataBean activityDataBean=new ActivityDataBean();
        activityDataBean.setActivityId(param.getInt("activityId"));
        activityDataBean.setDisplayStyle(param.getInt("displayStyle"));
        activityDataBean.setContentType(param.getInt("contentType"));
        activityDataBean.setPosition(param.getInt("position"));
        activityDataBean.setClickBackgroundClose(param.getInt("clickBackgroundClose"));
        activityDataBean.setHasBlackBackground(param.getInt("hasBlackBackground"));
        activityDataBean.setHasCloseButton(param.getInt("hasCloseButton"));
        activityDataBean.setAutoCloseTime(param.getInt("autoCloseTime"));
        activityDataBean.setCloseWhenLeave(param.getInt("closeWhenLeave"));
        activityDataBean.setNextDisplayTime(param.getInt("nextDisplayTime"));
        ActivityDataBean.ContentDataBean contentDataBean=new ActivityDataBean.ContentDataBean();
        // contentData, size and routeAction are nested objects fetched with getJSONObject, which
        // throws if one is absent or is not an object.
        JSONObject contentData = param.getJSONObject("contentData");
        contentDataBean.setImageUrl(contentData.getString("imageUrl"));
        contentDataBean.setH5Url(contentData.getString("h5Url"));
        contentDataBean.setExtData(contentData.optString("extData"));
        contentDataBean.setNativeIdentifier(contentData.getString("nativeIdentifier"));
        activityDataBean.setContentData(contentDataBean);
        ActivityDataBean.SizeBean sizeBean=new ActivityDataBean.SizeBean();
        JSONObject size = param.getJSONObject("size");
        sizeBean.setWideRate(size.getInt("wideRate"));
        sizeBean.setWideHighRate(size.getInt("wideHighRate"));
        activityDataBean.setSize(sizeBean);
        ActivityDataBean.RouteActionBean routeActionBean=new ActivityDataBean.RouteActionBean();
        JSONObject routeAction = param.getJSONObject("routeAction");
        routeActionBean.setRouteUrl(routeAction.getString("routeUrl"));
        routeActionBean.setRouteType(routeAction.getInt("routeType"));
        routeActionBean.setExtParams(routeAction.getString("extParams"));
        routeActionBean.setNativeIdentifier(routeAction.getString("nativeIdentifier"));
        routeActionBean.setH5Url(routeAction.getString("h5Url"));
        routeActionBean.setNeedLogin(routeAction.getInt("needLogin"));
        activityDataBean.setRouteAction(routeActionBean);
        return activityDataBean;
    }

    @Override
    public String name() {
        return "qk_addGoldCoin";
    }
}
