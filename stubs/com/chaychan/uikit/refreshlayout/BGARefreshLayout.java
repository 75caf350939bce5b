// Stand-in for chaychan's UIKit (BGARefreshLayout copy): pull down past the header to refresh, scroll a RecyclerView to its end to load more; both through the delegate.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    private final int mTouchSlop;
    private final FrameLayout mHeaderWrapper;
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private RefreshStatus mCurrentRefreshStatus = RefreshStatus.IDLE;
    private boolean mAllowRefresh = true;
    private boolean mIsLoadingMore;
    private int mHeaderHeight;
    private float mDownY;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderWrapper = new FrameLayout(context);
        addView(mHeaderWrapper, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        mRefreshViewHolder = refreshViewHolder;
        View header = refreshViewHolder.getRefreshHeaderView();
        mHeaderWrapper.removeAllViews();
        if (header.getParent() != null) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        mHeaderWrapper.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = header.getMeasuredHeight();
        setHeaderOffset(-mHeaderHeight);
    }

    public void setAllowRefresh(boolean allowRefresh) {
        mAllowRefresh = allowRefresh;
    }

    public void shouldHandleRecyclerViewLoadingMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)) {
                    beginLoadingMore();
                }
            }
        });
    }

    private void beginLoadingMore() {
        if (mDelegate == null || mIsLoadingMore || mCurrentRefreshStatus == RefreshStatus.REFRESHING
                || mRefreshViewHolder == null || !mRefreshViewHolder.mIsLoadingMoreEnabled) {
            return;
        }
        mIsLoadingMore = mDelegate.onBGARefreshLayoutBeginLoadingMore(this);
    }

    public void endLoadingMore() {
        mIsLoadingMore = false;
    }

    public void beginRefreshing() {
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING || mRefreshViewHolder == null) {
            return;
        }
        changeStatus(RefreshStatus.REFRESHING);
        setHeaderOffset(0);
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        if (mCurrentRefreshStatus != RefreshStatus.REFRESHING) {
            return;
        }
        mRefreshViewHolder.onEndRefreshing();
        changeStatus(RefreshStatus.IDLE);
        setHeaderOffset(-mHeaderHeight);
    }

    private void changeStatus(RefreshStatus status) {
        if (mCurrentRefreshStatus == status) return;
        mCurrentRefreshStatus = status;
        switch (status) {
            case IDLE:
                mRefreshViewHolder.changeToIdle();
                break;
            case PULL_DOWN:
                mRefreshViewHolder.changeToPullDown();
                break;
            case RELEASE_REFRESH:
                mRefreshViewHolder.changeToReleaseRefresh();
                break;
            case REFRESHING:
                mRefreshViewHolder.changeToRefreshing();
                break;
        }
    }

    private void setHeaderOffset(int top) {
        mHeaderWrapper.setPadding(0, top, 0, 0);
    }

    private boolean canPull() {
        if (!mAllowRefresh || mRefreshViewHolder == null || mCurrentRefreshStatus == RefreshStatus.REFRESHING) {
            return false;
        }
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && canPull()) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ((event.getY() - mDownY) / mRefreshViewHolder.getPullDistanceScale());
                int maxTop = (int) (mHeaderHeight * (mRefreshViewHolder.getSpringDistanceScale() - 1));
                int top = Math.min(maxTop, Math.max(-mHeaderHeight, -mHeaderHeight + moveY));
                setHeaderOffset(top);
                changeStatus(top >= 0 ? RefreshStatus.RELEASE_REFRESH : (top > -mHeaderHeight ? RefreshStatus.PULL_DOWN : RefreshStatus.IDLE));
                mRefreshViewHolder.handleScale(mHeaderHeight == 0 ? 1f : Math.min(1f, (top + mHeaderHeight) / (float) mHeaderHeight), moveY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentRefreshStatus == RefreshStatus.RELEASE_REFRESH) {
                    mCurrentRefreshStatus = RefreshStatus.PULL_DOWN;
                    beginRefreshing();
                } else {
                    changeStatus(RefreshStatus.IDLE);
                    setHeaderOffset(-mHeaderHeight);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
