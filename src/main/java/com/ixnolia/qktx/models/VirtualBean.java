package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Default config response; only the envelope is read.
 */
public class VirtualBean extends BaseEntity {
}
