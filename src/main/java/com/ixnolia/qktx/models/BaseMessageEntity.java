/*
 * Adds one public text field, mes, to BaseEntity.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class BaseMessageEntity extends BaseEntity {

    public String mes;

}
