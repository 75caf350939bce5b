/*
 * Handles qk_getParam by returning the common request parameters from
 * AddCommOnParamter.getCommon() as a JSONObject, plus an apiAdvertData entry that holds the advert
 * data as a JSON string.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.ixnolia.qktx.network.AddCommOnParamter;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCommonParamFunction extends WithActivityFunction{


    public GetCommonParamFunction(@NonNull Activity activity) {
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
            Gson gson=new Gson();
            // Gson turns the common-parameter object into JSON text, which org.json parses so a
            // key can be added. put then replaces any apiAdvertData field that getCommon already
            // produced.
            JSONObject json = new JSONObject(gson.toJson(AddCommOnParamter.getCommon()));
            json.put("apiAdvertData",gson.toJson(AddCommOnParamter.getAdvertData()));
            return json;
        } catch (JSONException e) {
        }
        // A JSONException is dropped silently and the result is null.
        return null;
    }


    @Override
    public String name() {
        return "qk_getParam";
    }

}
