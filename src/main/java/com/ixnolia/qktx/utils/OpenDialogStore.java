package com.ixnolia.qktx.utils;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

import java.util.HashMap;

/**
 * The pop-ups that were shown, kept in the preferences as JSON so their display rules survive a
 * restart.
 */
public class OpenDialogStore {
    private static final String KEY = "OPEN_DIALOG_STORE";
    private static final OpenDialogStore sStore = new OpenDialogStore();
    private final Gson gson = new Gson();

    public static OpenDialogStore get() {
        return sStore;
    }

    /**
     * Beans by activityId (as a string).
     */
    public static class ActivityDataMap {
        public HashMap<String, ActivityDataBean> map = new HashMap<>();
    }

    public ActivityDataMap getActivityDataMap() {
        String json = SharedPreferencesMgr.getString(KEY, null);
        ActivityDataMap dataMap = StringUtils.isEmpty(json) ? null : gson.fromJson(json, ActivityDataMap.class);
        return dataMap == null || dataMap.map == null ? new ActivityDataMap() : dataMap;
    }

    public synchronized void addActivityDataBean(ActivityDataBean bean) {
        ActivityDataMap dataMap = getActivityDataMap();
        dataMap.map.put(String.valueOf(bean.getActivityId()), bean);
        SharedPreferencesMgr.setString(KEY, gson.toJson(dataMap));
    }
}
