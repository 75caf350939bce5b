package com.ixnolia.qktx.alilogin;

import java.util.Map;

/**
 * Result map of an Alipay authV2 call; result is the raw string handed back to the page.
 */
public class AuthResult {
    private String result;

    public AuthResult(Map<String, String> rawResult) {
        result = rawResult.get("result");
    }

    public String getResult() {
        return result;
    }
}
