// Stand-in for chaychan's UIKit (BGARefreshLayout copy): the default refresh header, one line of text that follows the state.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {
    private TextView mStatusText;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mStatusText = new TextView(mContext);
            int padding = (int) (15 * mContext.getResources().getDisplayMetrics().density);
            mStatusText.setPadding(0, padding, 0, padding);
            mStatusText.setGravity(Gravity.CENTER);
            mRefreshHeaderView = mStatusText;
            if (mRefreshViewBackgroundColorRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundColorRes);
            }
            if (mRefreshViewBackgroundDrawableRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundDrawableRes);
            }
            changeToIdle();
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
        mStatusText.setText("下拉刷新");
    }

    @Override
    public void changeToPullDown() {
        mStatusText.setText("下拉刷新");
    }

    @Override
    public void changeToReleaseRefresh() {
        mStatusText.setText("释放更新");
    }

    @Override
    public void changeToRefreshing() {
        mStatusText.setText("加载中...");
    }

    @Override
    public void onEndRefreshing() {
        mStatusText.setText("下拉刷新");
    }
}
