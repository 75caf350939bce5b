/*
 * Rx Consumer typed to a result; CheckResult stores handlers of this type.
 */
package com.ixnolia.qktx.lib.common.http.rxhandlers.result;

import io.reactivex.functions.Consumer;

public interface ICheckResult<T> extends Consumer<T> {
}
