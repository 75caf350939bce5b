package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * User points response; only the envelope is read.
 */
public class PersonBean extends BaseEntity {
}
