/*
 * Binds BaseObjectEntity to NormalAdvertDataBean and adds no members of its own.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.models.BaseObjectEntity;

public class UserPointAdvert extends BaseObjectEntity<NormalAdvertDataBean> {
}
