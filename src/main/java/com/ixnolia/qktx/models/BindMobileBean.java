package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Bind-mobile response with the bound number, which may be empty.
 */
public class BindMobileBean extends BaseEntity {
    public String mobile;
}
