package com.ixnolia.qktx.web.swipe;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.base.NewBaseActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * Closes the activity with a swipe from the left edge, set up the same way as in
 * BaseProcessWebViewActivity.
 */
public class SwipeBackActivity extends NewBaseActivity implements BGASwipeBackHelper.Delegate {
    protected BGASwipeBackHelper mSwipeBackHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper has to exist before super.onCreate.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
    }

    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        mSwipeBackHelper.setIsWeChatStyle(false);
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackHelper.setSwipeBackEnable(enable);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
    }
}
