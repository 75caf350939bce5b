/*
 * Supplies the news list's pull-to-refresh header for the BGA refresh layout. The header view is
 * built lazily on first request, and the layout's state callbacks switch between a pull-down row
 * and a release row. A looping Lottie animation moves only while refreshing. Going back to idle
 * schedules a delayed reset through a Handler that is created together with the header.
 */
package com.ixnolia.qktx.view.refresh;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.chaychan.uikit.refreshlayout.BGARefreshViewHolder;
import com.ixnolia.qktx.R;

import java.lang.ref.WeakReference;

public class NewsListRefreshViewHolder extends BGARefreshViewHolder{
    private Handler mHandler;

    private View linearPullDown;
    private View linearRelease;

    private WeakReference<LottieAnimationView> lottie;

    private int height ;

    public NewsListRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        setSpringDistanceScale(3f);
        setPullDistanceScale(1.8f);
    }

    @Override
    public View getRefreshHeaderView() {
        // The header is built once and later calls return the same view, so the Handler and the
        // row references are also set up only once.
        if (mRefreshHeaderView == null) {
            mHandler = new Handler();
            mRefreshHeaderView = View.inflate(mContext, R.layout.view_refresh_news_fragment_header, null);
            if (mRefreshViewBackgroundColorRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundColorRes);
            }
            // The drawable is checked after the colour, so when both resources are set the
            // drawable wins.
            if (mRefreshViewBackgroundDrawableRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundDrawableRes);
            }
            linearPullDown = mRefreshHeaderView.findViewById(R.id.linear_pull_down);
            linearRelease = mRefreshHeaderView.findViewById(R.id.linear_release);

            lottie = new WeakReference<>(mRefreshHeaderView.findViewById(R.id.lottie));
            lottie.get().setAnimation(R.raw.recycler_header_anim);
            lottie.get().loop(true);
            lottie.get().setSpeed(0.45f);
            // Playing and then pausing at once leaves the animation loaded but still, ready for
            // changeToRefreshing to resume it.
            lottie.get().playAnimation();
            lottie.get().pauseAnimation();
        }
        return mRefreshHeaderView;
    }

    /**
     * 这个方法用于控制上拉或下拉时的中间状态，此处不做处理
     */
    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    private void reset() {
        if (lottie.get() != null) {
            lottie.get().pauseAnimation();
        }
        linearPullDown.setVisibility(View.VISIBLE);
        linearRelease.setVisibility(View.GONE);
    }

    @Override
    public void changeToIdle() {
        Log.e("NewsListRefreshViewHold","changeToIdle");
        // The reset runs 550 ms after the idle callback, on the looper of the thread that first
        // built the header, so the release row and the animation stay up briefly before the
        // pull-down row returns.
        mHandler.postDelayed(() -> NewsListRefreshViewHolder.this.reset(), 550);
    }

    @Override
    public void changeToPullDown() {
        Log.e("NewsListRefreshViewHold","changeToPullDown");
    }

    @Override
    public void changeToReleaseRefresh() {
        Log.e("NewsListRefreshViewHold","changeToReleaseRefresh");
    }

    @Override
    public void changeToRefreshing() {
        Log.e("NewsListRefreshViewHold","changeToRefreshing");
        linearPullDown.setVisibility(View.GONE);
        linearRelease.setVisibility(View.VISIBLE);
        lottie.get().resumeAnimation();
    }

    @Override
    public void onEndRefreshing() {
        Log.e("NewsListRefreshViewHold","onEndRefreshing");
    }
}
