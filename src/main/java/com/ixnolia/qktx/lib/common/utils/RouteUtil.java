/*
 * Maps route paths to component names, using the list read from the route.json asset. The single
 * instance is built lazily through a holder class, so the asset is read and parsed once, on the
 * first getInstance call. Java class initialization makes that first build happen only once, even
 * with several threads.
 */
package com.ixnolia.qktx.lib.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.application.QkApplication;
import com.ixnolia.qktx.lib.common.model.RouteBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class RouteUtil {
    private List<RouteBean.Route> routeList;

    /**
     * Reads assets/route.json, parses it into a RouteBean and keeps its route list for
     * getComponent.
     */
    public RouteUtil() {
        Gson gson = new Gson();
        String json = getJson(QkApplication.getInstance(), "route.json");
        RouteBean routeBean = gson.fromJson(json, RouteBean.class);
        routeList = routeBean.getRoutes();
    }

    public static RouteUtil getInstance() {
        return INSTANCE.instance;
    }

    /**
     * This holder class is initialized, and the asset read, only when getInstance first touches
     * it.
     */
    private static class INSTANCE {
        public static RouteUtil instance = new RouteUtil();
    }

    /**
     * Linear scan that returns the component of the first route whose path equals routePath, or ""
     * when none matches; a null routePath matches nothing.
     */
    public String getComponent(String routePath) {
        for (RouteBean.Route route : routeList) {
            if (route.getRoute().equals(routePath)) {
                return route.getComponent();
            }
        }
        return "";
    }

    /**
    * 描述 :  读取assets目录下的文件
    */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
