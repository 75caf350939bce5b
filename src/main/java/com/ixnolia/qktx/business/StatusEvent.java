package com.ixnolia.qktx.business;

/**
 * EventBus status event: type 10001 wifi, 10002 mobile, 10003 no network, 10004 collect state
 * (value 1 = collected).
 */
public class StatusEvent {
    public int type;
    public int value;
}
