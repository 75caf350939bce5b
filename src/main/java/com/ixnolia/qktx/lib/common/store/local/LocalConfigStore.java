/*
 * Saves and loads one LocalConfigModel as a JSON string under a single shared-preferences key,
 * through Gson. Callers read a model with getConfigModel, change it, then store it with
 * setConfigModel, usually through LocalConfigModel.commit. Each read parses a new object, so
 * changes to a returned model are lost until it is saved again.
 */
package com.ixnolia.qktx.lib.common.store.local;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

/**
 * 功能:本地相关设置存储 比如用户设置的文字大小
 */
public class LocalConfigStore {

    /**
     * Built when the class loads, so get always returns this same instance.
     */
    private static LocalConfigStore localConfigStore = new LocalConfigStore();

    private final String LOCAL_CONFIG_STORE  = "local_config_store";

    public static synchronized LocalConfigStore get(){
        return localConfigStore;
    }
    private Gson gson;
    private LocalConfigStore(){
        gson = new Gson();
    }

    public void setConfigModel(LocalConfigModel localConfigModel) {
        String appConfigStore = gson.toJson(localConfigModel);
        SharedPreferencesMgr.setString(LOCAL_CONFIG_STORE , appConfigStore);
    }

    /**
     * Falls back to a new default model when the key is missing, blank or holds text Gson cannot
     * parse, so callers never get null.
     */
    public LocalConfigModel getConfigModel(){
        LocalConfigModel appConfigModel = null;
        String appConfigStoreStr = SharedPreferencesMgr.getString(LOCAL_CONFIG_STORE, null);
        try {
            if(!StringUtils.isEmpty(appConfigStoreStr)){
                appConfigModel = new Gson().fromJson(appConfigStoreStr, LocalConfigModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(appConfigModel == null){
            appConfigModel = new LocalConfigModel();
        }
        return appConfigModel;
    }
    /**
     * Removes the key only when it holds non-blank text.
     */
    public void clearAllAppConfigStore(){
        if(!StringUtils.isEmpty(SharedPreferencesMgr.getString(LOCAL_CONFIG_STORE, null)))
            SharedPreferencesMgr.removeKey(LOCAL_CONFIG_STORE);
    }

}
