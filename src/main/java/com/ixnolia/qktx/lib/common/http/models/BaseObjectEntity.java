package com.ixnolia.qktx.lib.common.http.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Envelope whose data is one object of type T.
 */
public class BaseObjectEntity<T> extends BaseEntity {
    private T data;

    public T getData() {
        return data;
    }
}
