package com.ixnolia.qktx.models.location;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

/**
 * Provinces, or the cities of one province. selected is local to the picker.
 */
public class LocationBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String haveContent;
        private List<AreaInfoBean> areaInfoList;

        public String getHaveContent() {
            return haveContent;
        }

        public List<AreaInfoBean> getAreaInfoList() {
            return areaInfoList;
        }
    }

    public static class AreaInfoBean {
        private Integer cityId;
        private String cityName;
        private boolean selected;

        public Integer getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
