// Stand-in for chaychan's UIKit (BGARefreshLayout copy): the refresh header's look, told of each state change by BGARefreshLayout.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {
    protected Context mContext;
    protected View mRefreshHeaderView;
    protected int mRefreshViewBackgroundColorRes = -1;
    protected int mRefreshViewBackgroundDrawableRes = -1;
    protected boolean mIsLoadingMoreEnabled;
    private float mSpringDistanceScale = 1.8f;
    private float mPullDistanceScale = 1.8f;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setSpringDistanceScale(float springDistanceScale) {
        mSpringDistanceScale = springDistanceScale;
    }

    public void setPullDistanceScale(float pullDistanceScale) {
        mPullDistanceScale = pullDistanceScale;
    }

    float getSpringDistanceScale() {
        return mSpringDistanceScale;
    }

    float getPullDistanceScale() {
        return mPullDistanceScale;
    }

    public abstract View getRefreshHeaderView();

    public abstract void handleScale(float scale, int moveYDistance);

    public abstract void changeToIdle();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();
}
