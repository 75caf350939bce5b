/*
 * Public fields hold a coin award; coinCount stays text, and popupVerifyCode is an int defaulting
 * to 0.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class AddCoinBean extends BaseEntity {
    public DataBean data;

    public static class DataBean {

        public String coinCount;
        public String verifyCodeParams;
        public String title;
        public String tips;
        public int popupVerifyCode;

    }
}
