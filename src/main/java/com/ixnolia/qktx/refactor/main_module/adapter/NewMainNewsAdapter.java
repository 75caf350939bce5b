/*
 * Pager adapter that builds one NewsItemFragment per channel and keeps titles at the same index as
 * fragments. setDataList replaces both lists and notifies the pager. Because getItemPosition
 * reports every page as gone, the pager rebuilds all pages after each change.
 */
package com.ixnolia.qktx.refactor.main_module.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixnolia.qktx.models.entity.Channel;
import com.ixnolia.qktx.refactor.main_module.fragment.NewsItemFragment;

import java.util.ArrayList;
import java.util.List;

public class NewMainNewsAdapter extends FragmentStatePagerAdapter {

    List<NewsItemFragment> mFragmentList = new ArrayList<>();

    List<String> mTitleList = new ArrayList<>();


    public NewMainNewsAdapter(FragmentManager fm) {
        super(fm);
    }


    /**
     * Both lists are cleared first, so a second call replaces the channels rather than appending.
     * An empty list leaves zero pages.
     */
    public void setDataList(List<Channel> channelList) {
        mFragmentList.clear();
        mTitleList.clear();
        for (Channel channel : channelList) {
            addData(channel);
        }
        notifyDataSetChanged();
    }

    /**
     * Makes no notify call itself; on its own it needs a later notifyDataSetChanged before the
     * pager sees the new page.
     */
    public void addData(Channel model) {
        NewsItemFragment fragment = NewsItemFragment.newInstance(model.getTitleCode(), model.getTitle());
        this.mFragmentList.add(fragment);
        this.mTitleList.add(model.getTitle());
    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop each page after notifyDataSetChanged and ask getItem
        // again, so replaced channels show their new fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
