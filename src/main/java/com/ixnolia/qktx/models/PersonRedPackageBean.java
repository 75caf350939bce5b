package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Personal red packet response. A money or coin value of 0 or -1 means that part is absent.
 */
public class PersonRedPackageBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double money;
        private double coin;
        private String memo;

        public double getMoney() {
            return money;
        }

        public double getCoin() {
            return coin;
        }

        public String getMemo() {
            return memo;
        }
    }
}
