package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Avatar upload response; only the envelope is read.
 */
public class PhotoBean extends BaseEntity {
}
