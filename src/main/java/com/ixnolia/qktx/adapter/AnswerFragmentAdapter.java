package com.ixnolia.qktx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixnolia.qktx.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per quiz question; the question pages move the pager on by themselves.
 */
public class AnswerFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();

    public AnswerFragmentAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
    }

    public void setData(List<BaseFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
