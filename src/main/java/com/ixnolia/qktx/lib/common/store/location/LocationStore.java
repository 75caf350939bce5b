/*
 * Saves and loads a LocationModel as a JSON string under one shared-preferences key, using the
 * same pattern as the local config store. A model or a raw string can be written. Reading parses a
 * new object each time and falls back to a default model when nothing usable is stored.
 */
package com.ixnolia.qktx.lib.common.store.location;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

/**
 * 功能: 定位信息存储
 */

public class LocationStore {


    private static LocationStore sLocationStore = new LocationStore();

    private final String LOCATION_STORE  = "location_store";

    private LocationStore(){ gson = new Gson(); }

    public static synchronized LocationStore get(){
        return sLocationStore;
    }

    private Gson gson;

    public void setModel(LocationModel locationModel) {
        String appConfigStore = gson.toJson(locationModel);
        SharedPreferencesMgr.setString(LOCATION_STORE , appConfigStore);
    }

    /**
     * Stores the string as given, without checking it; if it is not valid LocationModel JSON,
     * getModel later returns a default model.
     */
    public void setModel(String locationModel) {
        SharedPreferencesMgr.setString(LOCATION_STORE , locationModel);
    }



    /**
     * Returns a default LocationModel, never null, when the stored text is missing, blank or fails
     * to parse.
     */
    public LocationModel getModel(){
        LocationModel appConfigModel = null;
        String appConfigStoreStr = SharedPreferencesMgr.getString(LOCATION_STORE, null);
        try {
            if(!StringUtils.isEmpty(appConfigStoreStr)){
                appConfigModel = new Gson().fromJson(appConfigStoreStr, LocationModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(appConfigModel == null){
            appConfigModel = new LocationModel();
        }
        return appConfigModel;
    }

    /**
     * Deletes the key only when non-blank text is stored under it.
     */
    public void clear(){
        if(!StringUtils.isEmpty(SharedPreferencesMgr.getString(LOCATION_STORE, null)))
            SharedPreferencesMgr.removeKey(LOCATION_STORE);
    }

}
