// Stand-in for RollViewPager: a pager adapter that repeats its real pages so the banner can be swiped round endlessly.
package com.jude.rollviewpager.adapter;

import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends DynamicPagerAdapter {
    private static final int LOOP_COUNT = 10000;

    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOP_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position % getRealCount());
    }
}
