package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

/**
 * News channel list response.
 */
public class CateNameBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cateName;
        private int cateId;
        private int type;

        public String getCateName() {
            return cateName;
        }

        public int getCateId() {
            return cateId;
        }

        public int getType() {
            return type;
        }
    }
}
