/*
 * Lazily created singleton that reads the "route.json" asset once. It parses the asset's "routes"
 * array into QKRouterModel entries and indexes them by route for lookups from the interceptor.
 * QkApplication's instance must exist before the first get(). A read or parse error is only
 * printed.
 */
package com.ixnolia.qktx.lib.common.router;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnolia.qktx.lib.common.application.QkApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class QKRouterConfigTable {


    private static QKRouterConfigTable routerTable;

    private HashMap<String,QKRouterModel> qkRouterConfigMap;

    /**
     * The first call builds the instance, which also does the blocking asset read.
     */
    public static QKRouterConfigTable get(){
        if (routerTable == null)
            routerTable = new QKRouterConfigTable();
        return routerTable;
    }

    private QKRouterConfigTable(){
        loadRouterJson();
    }

    /**
     * 加载路由表
     */
    private void loadRouterJson(){
        AssetManager assetManager = QkApplication.getInstance().getAssets();

        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are joined without separators, which is harmless for JSON because newlines
            // there are only whitespace.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("route.json")))) {
                String line;
                while ((line = bf.readLine()) != null) {

                    stringBuilder.append(line);

                }
            }

            Gson gson = new Gson();
            String json = stringBuilder.toString();
            JSONObject object = new JSONObject(json);

            List<QKRouterModel> configlist = gson.fromJson(object.getString("routes"),new TypeToken<List<QKRouterModel>>(){}.getType());
            conversionMap(configlist);

        }catch (Exception e){
            // When this is reached, conversionMap has not run, so qkRouterConfigMap stays null.
            e.getMessage();
            e.printStackTrace();
        }
    }

    /*
    转换map
     */
    private void conversionMap(List<QKRouterModel> models){
        qkRouterConfigMap = new HashMap<>();
        for( QKRouterModel model:models){
            // If two entries share a route value, the later one replaces the earlier.
            qkRouterConfigMap.put(model.route,model);
        }
    }

    /**
     * 根据路由地址获取配置model
     * @param path
     */
    public QKRouterModel getModelByPath(String path){
        // "/activity/login_phone" splits into "", "activity", "login_phone", which is length 3, so
        // the key is "login_phone". Paths without that shape, such as "mainPage", are looked up as
        // given.
        if( path != null && path.split("/").length == 3){
            String[] pathSplit = path.split("/");
            String key = pathSplit[2];
            return qkRouterConfigMap.get(key);
        }
        return qkRouterConfigMap.get(path);
    }
}
