package com.ixnolia.qktx.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtils {

    public static <T> T parseJSON(String data, Class<T> clazz ) {
        Gson gson = new Gson();
        return gson.fromJson(data,clazz);
    }

    public static <T> T parseJSON(String data, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(data, type);
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the parsed array, so add and remove throw
     * UnsupportedOperationException.
     */
    public static <T> List<T> jsonToList(String data, Class<? extends T[]> clazz) {
        Gson gson = new Gson();
        T[] a = gson.fromJson(data, clazz);
        return Arrays.asList(a);
    }

    /**
     * Each element is converted separately to clazz, since the generic T is erased at runtime.
     * Null or malformed input returns null.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        try {
            Type type = new TypeToken<ArrayList<JsonObject>>() {}.getType();
            ArrayList<JsonObject> jsonObjs = new Gson().fromJson(json, type);

            ArrayList<T> arrayList = new ArrayList<T>();
            for (JsonObject jsonObj : jsonObjs) {
                arrayList.add(new Gson().fromJson(jsonObj, clazz));
            }
            return arrayList;
        } catch (Exception e) {
           return null;
        }
    }
}
