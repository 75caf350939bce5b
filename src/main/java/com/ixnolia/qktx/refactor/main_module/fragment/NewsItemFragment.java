/*
 * Shows the news list of one channel, whose code and title come from the arguments built by
 * newInstance. When the base fragment calls lazyLoad, any items the shared NewsListDataController
 * has cached for the code are shown at once and a refresh starts. The refresh callback loads the
 * first page and replaces the list, while a pull-up appends the next page. A tip header reports
 * the refresh result and is hidden once the refresh animation ends.
 */
package com.ixnolia.qktx.refactor.main_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.main_module.NewBaseFragment;
import com.ixnolia.qktx.refactor.main_module.adapter.NewsListAdapter;
import com.ixnolia.qktx.refactor.main_module.manager.NewsListDataController;
import com.ixnolia.qktx.refactor.main_module.model.NewsListMultiItem;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.view.smartRefresh.TipSmartRefreshLayout;
import com.ixnolia.qktx.view.smartRefresh.header.TipHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻item Fragment
 * */
public class NewsItemFragment extends NewBaseFragment implements View.OnClickListener{
   /**
    * Channel code passed to every NewsListDataController call; it is read from the "data" argument
    * in onViewCreated and is null until then.
    */
   String code;
   String title;
   View contentView;
    private NewsListDataController dataController;
    private NewsListAdapter adapter;
    private RecyclerView mRecyclerView;
    private TipSmartRefreshLayout refreshLayout;
    private View viewEmptyLoading;
    private TipHeader tipHeader;
    private View view;
    private PowerfulRecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView creates a new NewsListAdapter on every call, even when the inflated view is
        // reused, so a reused view starts with an empty list.
        if(contentView == null){
            contentView = inflater.inflate(R.layout.new_news_item_fragment_layout,container,false);
        }
        initView(contentView);
        initEvent();
        return contentView;
    }

    public static NewsItemFragment newInstance(String code,String title) {
        NewsItemFragment fragment = new NewsItemFragment();
        Bundle args = new Bundle();
        // The code is stored under the key "data", which onViewCreated reads back.
        args.putString("data", code);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        code =getArguments().getString("data");
        title = getArguments().getString("title");
        // The controller is a shared instance; init is called with the activity each time a view
        // is created.
        dataController = NewsListDataController.get();
        dataController.init(getActivity());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // loadData uses code and dataController from onViewCreated, so lazyLoad must not run
        // before the view has been created.
        loadData();
        Log.e("InVisible",isFirstVisible()+title);

    }


    private void loadData(){
        // Cached items are shown first so the page is not blank while the refresh runs; the
        // refresh starts whether or not the cache had items.
        if(dataController.getNewsDataListCache(code).size() > 0){
            adapter.setNewData(dataController.getNewsDataListCache(code));
        }
        autoRefresh();
    }

    private void loadNewData(){
        dataController.loadNewsDataList(code, adapter, new NetworkSubscriber<List<NewsListMultiItem>>() {
            @Override
            public void onNext(List<NewsListMultiItem> newsListMultiItems) {
                super.onNext(newsListMultiItems);
                // A copy of the delivered page replaces the whole list, so older pages loaded by
                // scrolling are dropped.
                adapter.setNewData(new ArrayList<>(newsListMultiItems));
                // The success tip appears only while the layout is in the Refreshing state. The
                // count formatted into it is the size of the new page, not of the whole list.
                if(refreshLayout.getState() == RefreshState.Refreshing){
                    refreshLayout.finishRefreshShowTip(true);
                    tipHeader.setTip(String.format(getString(R.string.success_tip), dataController.getNewsDataListCache(code).size()));
                }
                mRecyclerView.scrollToPosition(0);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On any error the header shows a network-timeout tip, and the refresh closes with
                // that tip.
                tipHeader.setTip("网络超时");
                refreshLayout.finishRefreshShowTip(true);
            }
        });
    }

    private void loadMoreData(){
        dataController.loadMoreNewsDataList(code, adapter,new NetworkSubscriber<List<NewsListMultiItem>>() {
            @Override
            public void onNext(List<NewsListMultiItem> list) {
                super.onNext(list);
                // A blank NewsListMultiItem is appended to each page's items before they are added
                // to the adapter.
                list.add(new NewsListMultiItem());
                adapter.addData(list);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                tipHeader.setTip("网络超时");
                refreshLayout.finishLoadMore();
            }
        });
    }


    private void initView(View view){
        mRecyclerView = view.findViewById(R.id.recyclerView);
        adapter = new NewsListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        viewEmptyLoading =  view.findViewById(R.id.view_empty_loading);
        tipHeader = view.findViewById(R.id.tip_header);
        recyclerView =view.findViewById(R.id.recyclerView);
        recyclerView.setOnClickListener(this);
        refreshLayout = view.findViewById(R.id.refresh_layout);

    }
    private void initEvent(){
        // Load more fires by itself when the list reaches its end, which calls onLoadMore below.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadNewData();             }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // The tip is hidden only after the finish animation returns the layout to its idle
                // state, so it stays visible while the header closes.
                if(oldState == RefreshState.RefreshFinish && newState == RefreshState.None){
                    tipHeader.hideTip();
                }
            }
        });

        // The adapter's refresh request scrolls to the top, then starts the same refresh that
        // loadData uses.
        adapter.setRefreshListener(() -> {
            recyclerView.scrollToPosition(0);
            autoRefresh();
        });


    }

    private void autoRefresh(){
        // No delay, a 200 ms header animation and a drag rate of 1.5; the layout then enters
        // Refreshing and calls onRefresh, which runs loadNewData.
        refreshLayout.autoRefresh(0,200, 1.5f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e("newsItemFragment",title+"  onDestroyView");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Logger.e("newsItemFragment",title+"  onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.e("newsItemFragment",title+"  onDetach");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
