/*
 * Dispatches a response to a handler chosen by its result string. A static map registers nine
 * codes, each of whose handlers only logs. dispatchErrorCodes lists codes to exclude. Every call
 * to accept or getErrorCodes copies the static map and removes those codes, so exclusions never
 * change the shared registry.
 */
package com.ixnolia.qktx.lib.common.http.rxhandlers.result;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.logger.QkLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 功能: 通用的错误中心
 */
public class CheckResult<T extends BaseEntity> implements ICheckResult<T> {
    private String[] mCodes;
    /**
     * Static, so the same registrations are seen by every CheckResult instance.
     */
    private static Map<String, ICheckResult<BaseEntity>> consumerMap = new HashMap<>();

    static {
        consumerMap.put("10000", entity -> QkLogger.get().e("sss"));
        consumerMap.put("10001", entity -> QkLogger.get().e("sss"));
        consumerMap.put("10010", entity -> QkLogger.get().e("sss"));
        consumerMap.put("10011", entity -> QkLogger.get().e("sss"));
        consumerMap.put("10012", entity -> QkLogger.get().e("sss"));
        consumerMap.put("10013", entity -> QkLogger.get().e("sss"));
        consumerMap.put("10014", entity -> QkLogger.get().e("sss"));
        consumerMap.put("10015", entity -> QkLogger.get().e("sss"));
        consumerMap.put("10016", entity -> QkLogger.get().e("sss"));
    }

    @Override
    public void accept(T t) throws Exception {
        // Example: after dispatchErrorCodes("10000"), a result of "10000" is skipped while "10001"
        // reaches its logging handler. Results not in the map, including null, do nothing.
        Map<String, ICheckResult<? super T>> map = union();
        if (map.keySet().contains(t.result)) {
            ICheckResult result = map.get(t.result);
            if (result != null) {
                result.accept(t);
            }
        }
    }

    public Set<String> getErrorCodes() {
        return union().keySet();
    }

    private Map<String, ICheckResult<? super T>> union() {
        Map<String, ICheckResult<? super T>> map = new HashMap<>();
        map.putAll(consumerMap);
        if (mCodes != null) {
            for (String code : mCodes) {
                map.remove(code);
            }
        }
        return map;
    }

    /**
     * Replaces any earlier exclusion list; calling it with no arguments stores an empty array,
     * which restores all nine codes.
     */
    public void dispatchErrorCodes(String... codes) {
        mCodes = codes;
    }
}
