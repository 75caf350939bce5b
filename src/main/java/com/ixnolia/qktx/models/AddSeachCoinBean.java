package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Search reward response; only the envelope is read.
 */
public class AddSeachCoinBean extends BaseEntity {
}
