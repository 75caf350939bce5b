package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Doubled red packet response: the packet texts plus the line under the amount.
 */
public class HomeRedPackageDoubleBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends HomeRedPackageBean.DataBean {
        private String moneyBottom;

        public String getMoneyBottom() {
            return moneyBottom;
        }
    }
}
