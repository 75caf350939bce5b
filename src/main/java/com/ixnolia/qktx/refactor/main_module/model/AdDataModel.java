/*
 * Holds the body of the feed ad response read by NewsListDataController.loadAdDataList. BaseEntity
 * supplies the OK check and message, and data splits the ads into two lists.
 */
package com.ixnolia.qktx.refactor.main_module.model;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

public class AdDataModel extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * These ads are inserted among feed rows at offsets counted from lastTimeIndex.
         */
        private List<AdItemDataModel> normalAdvertData;
        /**
         * These ads join the top block, and only when the page counter reads 1.
         */
        private List<AdItemDataModel> stickAdvertData;

        public List<AdItemDataModel> getStickAdvertData() {
            return stickAdvertData;
        }

        public void setStickAdvertData(List<AdItemDataModel> stickAdvertData) {
            this.stickAdvertData = stickAdvertData;
        }

        public List<AdItemDataModel> getNormalAdvertData() {
            return normalAdvertData;
        }

        public void setNormalAdvertData(List<AdItemDataModel> normalAdvertData) {
            this.normalAdvertData = normalAdvertData;
        }
    }
}
