package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

/**
 * Search suggestions for the typed text.
 */
public class SearchAssociationBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String associationWord;
        private String url;
        private String tag;

        public String getAssociationWord() {
            return associationWord;
        }

        public String getUrl() {
            return url;
        }

        public String getTag() {
            return tag;
        }
    }
}
