package com.ixnolia.qktx.lib.common.http.model;

/**
 * Coin box response (currency/currencySign): restTime 0 means the coins can be collected now.
 */
public class HomeGoldBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int restTime;
        private String gold;
        private String content;

        public int getRestTime() {
            return restTime;
        }

        public String getGold() {
            return gold;
        }

        public String getContent() {
            return content;
        }
    }
}
