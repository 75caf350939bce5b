// Stand-in for EasyRefreshLayout: the contract of a refresh header view.
package com.ajguan.library;

public interface IRefreshHeader {
    void reset();

    void pull();

    void refreshing();

    void onPositionChange(float currentPercent, float lastPercent, float refreshPercent, boolean isTouch, State state);

    void complete();
}
