/*
 * Response model whose public data object carries coin count, tip text, title, a popup flag and
 * verification parameters as raw fields.
 */
package com.ixnolia.qktx.lib.common.http.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class AddCoinBean extends BaseEntity {

    public DataBean data;

    public static class DataBean {

        public String coinCount;
        public String tips;
        public String title;
        public int popupVerifyCode;
        public String verifyCodeParams;
    }
}
