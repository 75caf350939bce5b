package com.ixnolia.qktx.neweb;

import java.util.List;

/**
 * A JS to native call sent through a prompt as "AgentWeb:" + JSON.
 */
public class OnPromtBean {
    private String method;
    private List<String> types;
    private List<Object> args;

    public String getMethod() {
        return method;
    }

    public List<String> getTypes() {
        return types;
    }

    public List<Object> getArgs() {
        return args;
    }
}
