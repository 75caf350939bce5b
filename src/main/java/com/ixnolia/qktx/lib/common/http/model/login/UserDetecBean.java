package com.ixnolia.qktx.lib.common.http.model.login;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Response of the user detection check; only the envelope is read.
 */
public class UserDetecBean extends BaseEntity {
}
