// Stand-in for EasyRefreshLayout: the states a refresh header is told about.
package com.ajguan.library;

public enum State {
    RESET, PULL, REFRESHING, COMPLETE
}
