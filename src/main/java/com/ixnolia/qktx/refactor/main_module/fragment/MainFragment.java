/*
 * Hosts the main news screen: a search entry, a coin button driven by AddCoinController, and a
 * ViewPager of channel pages with a TabLayout bound to it. onCreateView binds the views, then
 * onViewCreated requests the channel list before it builds the pager adapter. The adapter gets the
 * fragment's channel list either when it is created or when a later channel callback arrives. Each
 * onResume asks the coin controller to refresh its gold.
 */
package com.ixnolia.qktx.refactor.main_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.models.entity.Channel;
import com.ixnolia.qktx.refactor.main_module.NewBaseFragment;
import com.ixnolia.qktx.refactor.main_module.adapter.NewMainNewsAdapter;
import com.ixnolia.qktx.refactor.main_module.controller.AddCoinController;
import com.ixnolia.qktx.refactor.main_module.manager.ChannelStore;
import com.ixnolia.qktx.refactor.main_module.manager.NewsListDataApiManager;
import com.ixnolia.qktx.refactor.main_module.widget.AddCoinButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻主页面Fragment
 * */

public class MainFragment extends NewBaseFragment{

    private NewMainNewsAdapter adapter;
    private View contentView;
    private ImageView imgSearch;
    private TextView tvSearch;
    private AddCoinButton imgTime;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AddCoinController mAddCoinController;
    private View view;

    /**
     * Filtered list shared by the channel callback and the pager adapter; initChannel puts a fresh
     * list here on each call, and the callback adds to whatever list the field holds when it runs.
     */
    private List<Channel> mChannelList;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, but initView still runs
        // each time, so listeners and a new AddCoinController are attached to the reused views.
        if(contentView == null){
            contentView = inflater.inflate(R.layout.new_main_fragment_layout,container,false);
        }
        initView(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViewData creates the adapter, and the channel callback pushes to the
        // adapter only when it already exists, so a server answer that arrives later reaches the
        // pager through the adapter != null branch.
        initData();
        initViewData();
    }

    private void initView(View view){
        imgTime = view.findViewById(R.id.img_time);
        imgSearch = view.findViewById(R.id.img_search);
        tvSearch = view.findViewById(R.id.tv_search);
        imgSearch.setOnClickListener(v -> QKRouter.navigationSearch(0));
        tvSearch.setOnClickListener(v -> QKRouter.navigationSearch(0));
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // Keeps two pages on each side of the current one alive, so their fragments are not
        // rebuilt when swiping to a neighbouring tab.
        viewPager.setOffscreenPageLimit(2);
        initAddCoinButton(imgTime);

    }
    private void initAddCoinButton(AddCoinButton addCoinButton){
        mAddCoinController = new AddCoinController(getContext());
        mAddCoinController.attachView(addCoinButton);
    }


    private void initData(){
        initChannel();
    }

    private void initViewData(){
        initNewsViewPager();
        initTabView();
    }

    /**
     * Only channels with a non-zero channelType are kept, and a null or empty result leaves the
     * list empty. With cached channels, ChannelStore calls back synchronously, so the list is
     * filled before the adapter receives it. Otherwise it is filled when the server answers,
     * and then handed to the adapter.
     */
    private void initChannel(){
        mChannelList = new ArrayList<>();
        NewsListDataApiManager.loadMainChannel(new ChannelStore.CallBack() {
            @Override
            public void callBack(List<Channel> list) {
                if(null != list && list.size() > 0){
                    for(Channel channel : list){
                        if(channel.channelType != 0){
                            mChannelList.add(channel);
                        }
                    }
                }
                if(adapter != null){
                    adapter.setDataList(mChannelList);
                }
            }
        });

    }

    private void initNewsViewPager(){
        // Pages are child fragments, so the child fragment manager ties their lifecycle to this
        // fragment rather than to the activity.
        adapter = new NewMainNewsAdapter(getChildFragmentManager());
        adapter.setDataList(mChannelList);
        viewPager.setAdapter(adapter);

    }
    private void initTabView(){
        // Tabs are created from the adapter's page titles, and they follow the pager's selection
        // in both directions.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gold is requested on every return to this screen, not only when it is created.
        mAddCoinController.getGold();
    }
}
