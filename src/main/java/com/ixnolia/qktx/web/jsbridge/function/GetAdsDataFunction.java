/*
 * Handles qk_getAdsData by returning, as the execute result, a JSONObject with the single key
 * apiAdvertData. That key's value is AddCommOnParamter.getAdvertData() serialized to text by Gson,
 * so the page receives nested JSON text rather than an object.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.ixnolia.qktx.network.AddCommOnParamter;

import java.util.HashMap;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * 获取广告参数
 */
public class GetAdsDataFunction extends WithActivityFunction{


    public GetAdsDataFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String callbackId) {
        if(mActivity.get()==null){
            return NO_CALLBACK;
        }
        if(jsonObject==null){
            return NO_CALLBACK;
        }
        try {
            // The map is serialized with Gson and parsed back into org.json, giving for example
            // {"apiAdvertData":"{...}"}, with the inner data kept as a string.
            HashMap<String, String> jsonObjectMap = new HashMap<>();
            jsonObjectMap.put("apiAdvertData", new Gson().toJson(AddCommOnParamter.getAdvertData()));
            JSONObject jsonObjects = new JSONObject(new Gson().toJson(jsonObjectMap));
            return jsonObjects;
        }catch (Exception e)
        {
            // A failure is logged and falls through to return null. The payload's content is never
            // read here; it is only checked for null.
            Log.e("GetAdsDataFunction",e.getMessage());
        }
        return null;
    }


    @Override
    public String name() {
        return "qk_getAdsData";
    }

}
