/*
 * Records which activities have already been shown, kept in memory by activity id and persisted
 * through OpenDialogStore. On construction it reloads only the persisted entries whose
 * nextDisplayTime is NEVER, so the other entries do not block a display after the store is
 * rebuilt.
 */
package com.ixnolia.qktx.network.interceptor.pop;

import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.utils.OpenDialogStore;

import java.util.HashMap;
import java.util.Map;

public class PopCacheManager {


    private Map<Integer, ActivityDataBean> memoryStore;

    public PopCacheManager() {
        memoryStore = new HashMap<>();
        HashMap<String, ActivityDataBean> map = OpenDialogStore.get().getActivityDataMap().map;
        for (String key : map.keySet()) {
            ActivityDataBean bean = map.get(key);
            if (bean.getNextDisplayTime() == ActivityDataBean.NEXT_DISPLAY_TIME.NEVER.ordinal()) {
                // Store keys are parsed back into Integer ids, so a key that is not numeric throws
                // NumberFormatException here.
                memoryStore.put(Integer.valueOf(key), map.get(key));
            }
        }

    }

    /**
     * Writes to the persistent store and to memory, so restoreMemory sees the entry at once.
     */
    public void store(ActivityDataBean dataBean) {
        OpenDialogStore.get().addActivityDataBean(dataBean);
        memoryStore.put(dataBean.getActivityId(), dataBean);
    }

    public ActivityDataBean restoreMemory(int activityId) {
        return memoryStore.get(activityId);
    }
}
