package com.ixnolia.qktx.models;

/**
 * Binds BaseObjectEntity to NormalAdvertDataBean and adds no members of its own.
 */
public class UserPointAdvert extends BaseObjectEntity<NormalAdvertDataBean> {
}
