/*
 * Gives BaseEntity a nested Data payload that carries an int quickListSwitch, a boolean status and
 * a skipUrl string. The outer class exposes that payload only through getData and setData.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class NoviceWelfareBean extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer instance; the boolean status is
     * read through isStatus, the getter form boolean properties usually take.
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
