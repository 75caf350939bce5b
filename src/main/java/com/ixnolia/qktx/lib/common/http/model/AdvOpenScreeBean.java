package com.ixnolia.qktx.lib.common.http.model;

import com.ixnolia.qktx.lib.common.http.models.NormalAdvertDataBean;

/**
 * Splash ad response (task/getOpenScreeAdvert.do).
 */
public class AdvOpenScreeBean extends BaseEntity {
    private NormalAdvertDataBean data;

    public NormalAdvertDataBean getData() {
        return data;
    }
}
