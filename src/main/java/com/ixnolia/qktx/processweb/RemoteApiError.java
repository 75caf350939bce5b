package com.ixnolia.qktx.processweb;

/**
 * Error sent as JSON from the web service process to the web page process.
 */
public class RemoteApiError {
    private int code;
    private String message;
    private String extra;

    public RemoteApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public RemoteApiError(int code, String message, String extra) {
        this(code, message);
        this.extra = extra;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }
}
