package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

/**
 * Hot search words.
 */
public class HotWordsBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String kwd;
        private String url;
        private String tag;

        public String getKwd() {
            return kwd;
        }

        public String getUrl() {
            return url;
        }

        public String getTag() {
            return tag;
        }
    }
}
