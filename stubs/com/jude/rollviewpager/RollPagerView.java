// Stand-in for RollViewPager: a banner, a ViewPager with an optional page indicator along its bottom edge.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends RelativeLayout {
    private final ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private View mHintView;
    private int mHintAlpha = 255;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    ((HintView) mHintView).setCurrent(position % Math.max(1, getRealCount()));
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(mObserver);
        if (adapter instanceof LoopPagerAdapter && getRealCount() > 1) {
            int middle = adapter.getCount() / 2;
            mViewPager.setCurrentItem(middle - middle % getRealCount(), false);
        }
        initHint();
    }

    public void setHintView(HintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = (View) hintView;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mHintView, lp);
        mHintView.setAlpha(mHintAlpha / 255f);
        initHint();
    }

    public void setHintAlpha(int alpha) {
        mHintAlpha = alpha;
        if (mHintView != null) {
            mHintView.setAlpha(alpha / 255f);
        }
    }

    private int getRealCount() {
        if (mAdapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void initHint() {
        if (mHintView != null && mAdapter != null) {
            ((HintView) mHintView).initView(getRealCount(), Gravity.CENTER);
            ((HintView) mHintView).setCurrent(mViewPager.getCurrentItem() % Math.max(1, getRealCount()));
        }
    }
}
