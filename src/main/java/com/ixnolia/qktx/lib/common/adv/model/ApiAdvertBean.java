/*
 * Holds one ApiAdvertDataBean behind a getter and setter, with no checks on the value set.
 */
package com.ixnolia.qktx.lib.common.adv.model;

public class ApiAdvertBean {

    private ApiAdvertDataBean apiAdvertData;

    public ApiAdvertDataBean getApiAdvertData() {
        return apiAdvertData;
    }

    public void setApiAdvertData(ApiAdvertDataBean apiAdvertData) {
        this.apiAdvertData = apiAdvertData;
    }

}
