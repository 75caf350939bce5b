/*
 * Rx error consumer whose only action is printing the throwable's stack trace; it never rethrows.
 */
package com.ixnolia.qktx.lib.common.http.rxhandlers.error;

import io.reactivex.functions.Consumer;

/**
 * 功能: http接口的通用异常
 */
public class ErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
