package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Whether the red packet pop should close instead of opening the packet (status true).
 */
public class NeedShowHomePackageBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
