/*
 * Extends BaseEntity with one public string field, mes, set directly.
 */
package com.ixnolia.qktx.lib.common.http.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class BaseMessageEntity extends BaseEntity {

    public String mes;
}
