package com.ixnolia.qktx.business;

/**
 * EventBus message: a code (10009 text size) and its value.
 */
public class EventMessage {
    public int code;
    public int value;

    public EventMessage(int code, int value) {
        this.code = code;
        this.value = value;
    }
}
