/*
 * Turns route keys into screen launches. A single lazily created instance reads the route.json
 * asset once through Gson and keeps its route list in memory. jump looks a key up in that list and
 * then builds an Intent. Four keys open the main activity by its action string, each with a
 * different integer extra. The search key opens the search screen in one of two ways, chosen by an
 * app config flag.
 */
package com.ixnolia.qktx.network;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.activity.SearchSougouActivity;
import com.ixnolia.qktx.activity.SearchSougouActivity;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.model.RouteBean;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class RountJumpUtil {
    private List<RouteBean.Route> routeList;
    private static RountJumpUtil instance;
    /**
     * The first caller triggers the asset read and parse in the constructor; later callers get the
     * same instance and its cached list.
     */
    public static RountJumpUtil getInstance() {
        if (instance == null) {
            synchronized (RountJumpUtil.class) {
                if (instance == null) {
                    instance = new RountJumpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Needs MyApplication's context to be ready. The route list is loaded once here, and every
     * later jump only reads this list.
     */
    public RountJumpUtil() {
        new TypeToken<RouteBean>() {
        }.getType();
        RouteBean routeBean = new Gson().fromJson(getJson(MyApplication.getContext(), "route.json"), RouteBean.class);
        routeList = routeBean.getRoutes();
    }

    /**
     * Joins the asset's lines with no separators, decoded as UTF-8. On an IOException it prints
     * the trace and returns what was read so far, which may be an empty string.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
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

    /**
     * A null or empty key returns at once, and so does a key not listed in route.json; neither
     * launches anything.
     */
    public void jump(Context context, String key) {
        if (TextUtils.isEmpty(key)) return;
        RouteBean.Route route = null;
        // The first route whose name equals the key wins, so any later entry with the same name is
        // never used.
        for (RouteBean.Route mRoute : routeList) {
            if (mRoute.getRoute().equals(key)) {
                route = mRoute;
                break;
            }
        }
        if (route == null) return;

        Intent intent = null;
        switch (route.getRoute()) {
            case "mainPage":
                // NEW_TASK lets this start from a non-Activity context. The BASE_DIALOG_ACTION
                // extra is 0 here, 1 for video, 2 for taskCenter and 3 for memberCenter, so the
                // receiver can tell the four keys apart.
                intent = new Intent("com.ixnolia.qktx.mainactivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constant.BASE_DIALOG_ACTION, 0);
                break;
            case "video":
                intent = new Intent("com.ixnolia.qktx.mainactivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constant.BASE_DIALOG_ACTION, 1);
                break;
            case "taskCenter":
                intent = new Intent("com.ixnolia.qktx.mainactivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constant.BASE_DIALOG_ACTION, 2);
                break;
            case "memberCenter":
                intent = new Intent("com.ixnolia.qktx.mainactivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constant.BASE_DIALOG_ACTION, 3);
                break;
            case "search":
                // A nonzero IS_NEW_SEARCCH starts the search screen through its own helper with 0
                // and returns early. Zero builds an explicit intent with SEACHTYPE set to 1, which
                // is launched below.
                if (AppConfigStore.get().getConfigModel().IS_NEW_SEARCCH!=0){
                    SearchSougouActivity.startActivity(context,0);
                    return;
                }else {
                    intent = new Intent(context, SearchSougouActivity.class).putExtra("SEACHTYPE", 1);
                }
                break;
        }
        context.startActivity(intent);
    }
}
