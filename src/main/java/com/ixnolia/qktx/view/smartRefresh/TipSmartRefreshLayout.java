/*
 * Extends SmartRefreshLayout with a finish that first shows a tip. finishRefreshShowTip checks
 * that the header is open and is a TipHeader. It then animates the spinner to the tip's measured
 * height while revealing the tip, and it finishes the refresh only once that animation ends. A
 * closed header or a header of another type finishes at once through the plain finishRefresh.
 */
package com.ixnolia.qktx.view.smartRefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.view.smartRefresh.header.TipHeader;

/**
 * 这是一个扩展的RefershLayout, 在刷新结束的时候显示一个提示
 * 提示的展示由TipHeader负责, 此类只为了承载方法
 */
public class TipSmartRefreshLayout extends SmartRefreshLayout {


    public TipSmartRefreshLayout(Context context) {
        super(context);
    }

    public TipSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 与官方的完结刷新类似, 但会先展示Header中的提示, 动画结束后再完结刷新
     */
    public TipSmartRefreshLayout finishRefreshShowTip(final boolean success) {
        Logger.i("TipSmartRefershLayout", "---->finishRefreshShowTip");
        // A spinner of zero or less means the header is not pulled open, so there is no room to
        // show a tip.
        if (mSpinner <= 0) {
            finishRefresh();
            return this;
        }
        if (mRefreshHeader instanceof TipHeader){
            final TipHeader mRefreshHeader = (TipHeader) TipSmartRefreshLayout.this.mRefreshHeader;
            AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Finishes with a 700 ms delay, and during that delay the tip remains shown
                    // over the header.
                    TipSmartRefreshLayout.this.finishRefresh(700, success);
                    animation.cancel();
                }
            };

            ValueAnimator.AnimatorUpdateListener updateListener = null;
            // TipHeader keeps the tip INVISIBLE rather than GONE, so it is still measured; a 30 dp
            // tip at density 3 gives 90 px, and the spinner animates to 90 px.
            int dis = mRefreshHeader.getTip().getMeasuredHeight();

            ValueAnimator valueAnimator = animSpinner(dis, 500, mReboundInterpolator, mReboundDuration);

            mRefreshHeader.showTip();
            if (mEnableScrollContentWhenRefreshed) {
                updateListener = mRefreshContent.scrollContentWhenFinished(mSpinner);
            }
            if (valueAnimator != null && updateListener != null) {
                valueAnimator.addUpdateListener(updateListener);
            }

            // The finishing step is attached when an animator was returned, otherwise it runs directly.
            if (valueAnimator != null) {
                valueAnimator.addListener(animatorListener);
            } else {
                TipSmartRefreshLayout.this.finishRefresh(700, success);
            }

        }else {
            finishRefresh();
        }
        return this;
    }
}
