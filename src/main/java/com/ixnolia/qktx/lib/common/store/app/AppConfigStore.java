/*
 * Keeps the app config as one JSON string under a fixed preferences key, shared through a single
 * eagerly created instance. loadConfigForService fetches the config over HTTP and caches it,
 * getConfigModel parses it back into an AppConfigModel, and AppConfigModel.commit writes changes
 * back.
 */
package com.ixnolia.qktx.lib.common.store.app;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.http.QkHttp;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.ConfigBean;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

public class AppConfigStore {
    private static AppConfigStore appConfigStore = new AppConfigStore();

    public static synchronized AppConfigStore get() {
        return appConfigStore;
    }

    private AppConfigStore() {

    }

    private final String APP_CONFIG_STORE = "app_config_store";//缓存键名

    private Gson gson = new Gson();

    /**
     * Stores only text that StringUtils.isEmpty rejects as empty, so a blank payload leaves the
     * previous cache in place.
     */
    public void setAppConfigStore(String jsonData) {
        if (!StringUtils.isEmpty(jsonData)) {
            SharedPreferencesMgr.setString(APP_CONFIG_STORE, jsonData);
        }
    }

    public void loadConfigForService(final QKCallBack<ConfigBean> callBack) {
        new QkHttp().getConfig().subscribe(new QKCallBack<ConfigBean>() {
            @Override
            public void onNext(ConfigBean bean) {
                // Only an OK result is cached, but the caller's callback receives every bean, OK
                // or not. On error nothing is stored and the error is passed on.
                if (bean.isOKResult()) {
                    setAppConfigStore(new Gson().toJson(bean.getData()));
                }
                if (callBack != null) callBack.onNext(bean);
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) callBack.onError(e);
            }
        });
    }

    public void setAppConfigStore(AppConfigModel appConfigModel) {
        SharedPreferencesMgr.setString(APP_CONFIG_STORE, gson.toJson(appConfigModel));
    }

    public AppConfigModel getConfigModel() {
        AppConfigModel result = new AppConfigModel();
        String data = SharedPreferencesMgr.getString(APP_CONFIG_STORE, null);
        try {
            // Falls back to a default AppConfigModel when nothing is cached or parsing throws.
            if (!StringUtils.isEmpty(data)) result = new Gson().fromJson(data, AppConfigModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void clearAllAppConfigStore() {
        String s = SharedPreferencesMgr.getString(APP_CONFIG_STORE, null);
        // Removes the key only when something is stored under it.
        if (!StringUtils.isEmpty(s)) SharedPreferencesMgr.removeKey(APP_CONFIG_STORE);
    }
}
