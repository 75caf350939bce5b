package com.ixnolia.qktx.neweb;

import java.util.List;

/**
 * A JS to native call sent through a prompt as "AgentWeb:" + JSON.
 */
public class JsCallInfo {
    private String methodName;
    private List<String> paramTypes;
    private List<Object> params;

    public String getMethodName() {
        return methodName;
    }

    public List<String> getParamTypes() {
        return paramTypes;
    }

    public List<Object> getParams() {
        return params;
    }
}
