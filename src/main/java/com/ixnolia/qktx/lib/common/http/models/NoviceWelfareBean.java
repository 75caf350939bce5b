/*
 * Response model that adds a single nested Data payload to BaseEntity. Data carries a numeric
 * switch, a boolean status and a URL string, all set and read through plain accessors.
 */
package com.ixnolia.qktx.lib.common.http.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class NoviceWelfareBean extends BaseEntity {

    /**
     * Null until set, so getData can return null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Unset fields read as 0, false and null respectively, following Java defaults.
     */
    public static class Data {
        private int quickListSwitch;
        private boolean status;
        private String skipUrl;

        public int getQuickListSwitch() {
            return quickListSwitch;
        }

        public void setQuickListSwitch(int quickListSwitch) {
            this.quickListSwitch = quickListSwitch;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }
    }
}
