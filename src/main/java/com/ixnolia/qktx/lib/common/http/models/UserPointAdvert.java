/*
 * Binds BaseObjectEntity to NormalAdvertDataBean as its type argument and adds no members of its
 * own.
 */
package com.ixnolia.qktx.lib.common.http.models;

public class UserPointAdvert extends BaseObjectEntity<NormalAdvertDataBean> {
}
