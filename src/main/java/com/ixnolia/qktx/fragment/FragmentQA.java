/*
 * Shows question videos in a two-column grid under a looping banner, loaded with one QkHttp
 * request. findViews wires the list and pull-to-refresh, then starts a load. Each load fills the
 * list and the banner from the same response, and every result, failed or not, ends the refresh
 * animation. Taps on a grid item or a banner open AnswerVideoActivity with that video's id as a
 * string.
 */
package com.ixnolia.qktx.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.activity.AnswerVideoActivity;
import com.ixnolia.qktx.lib.common.http.QkHttp;
import com.ixnolia.qktx.lib.common.http.model.QuestionVideoList;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.view.smartRefresh.TipSmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;

public class FragmentQA extends BaseFragment {
    /**
     * One client per fragment, reused by the first load and by every refresh.
     */
    private QkHttp http = new QkHttp();

    private PowerfulRecyclerView recyclerView;
    private BaseQuickAdapter<QuestionVideoList.DataBean.HistoryVideosBean, BaseViewHolder> adapter;
    private TipSmartRefreshLayout refreshLayout;
    private RollPagerView rollPagerView;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_qa;
    }

    /**
     * The adapter and rollPagerView must exist before load runs, because its callback writes into
     * both; hence the init calls come first.
     */
    @Override
    public void findViews() {
        super.findViews();

        recyclerView =
            (PowerfulRecyclerView) mRoomView.findViewById( R.id.history_videos );
        refreshLayout =
            (TipSmartRefreshLayout) mRoomView.findViewById( R.id.refresh_layout );

        initRecyclerView();
        initRefresh();

        load();
    }

    private void initRefresh() {
        // Pull-to-refresh reruns the same request, and load() replaces the results with setNewData.
        refreshLayout.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                load();
            }
        } );

        refreshLayout.setEnableAutoLoadMore( false );
    }

    private void initRecyclerView() {
        // Two columns per row for the video items.
        GridLayoutManager layoutManager = new GridLayoutManager( getContext(), 2 );
        recyclerView.setLayoutManager( layoutManager );
        initAdapter();
        recyclerView.setAdapter( adapter );
    }

    private void initAdapter() {
        adapter = new QuestionAdapter( R.layout.question_item );
        // Load-more is turned off, so the list only ever holds what the latest single request
        // returned.
        adapter.loadMoreEnd( true );

        View header =
            LayoutInflater.from( getContext() ).inflate( R.layout.question_banner, null );
        // The banner sits inside the adapter's header view, so it scrolls away with the list.
        rollPagerView = (RollPagerView) header.findViewById( R.id.qa_banner );

        adapter.addHeaderView( header );
        adapter.setEnableLoadMore( false );



        adapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<QuestionVideoList.DataBean.HistoryVideosBean> data =
                    FragmentQA.this.adapter.getData();
                // Guards against indexing an empty list before position is used directly as an
                // index into getData().
                if ( data == null )
                    return;
                if ( data.size() < 1 )
                    return;

                final QuestionVideoList.DataBean.HistoryVideosBean item =
                    FragmentQA.this.adapter.getData().get( position );
                if ( item == null )
                    return;
                if ( item.videoLearningInfo == null )
                    return;

                // The id is turned into a string by appending an empty string.
                AnswerVideoActivity
                    .startActivity( getContext(),
                        FragmentQA.this.adapter.getData().get( position )
                            .videoLearningInfo.id + "" );
            }
        } );
    }

    private void load() {
        http.getQuestionVideoList().subscribe( new Consumer<QuestionVideoList>() {
            @Override
            public void accept(QuestionVideoList pick) throws Exception {
                // A response that fails isOKResult or has null data returns after finishRefresh.
                if ( refreshLayout != null )
                    refreshLayout.finishRefresh();
                if ( !pick.isOKResult() )
                    return;
                if ( pick.data == null )
                    return;

                // setNewData replaces the whole list rather than appending, so a refresh never
                // duplicates items.
                adapter.setNewData( pick.data.historyVideos );

                // A fresh banner adapter is built on each load, so banners from an earlier
                // response are dropped.
                QuestionBannersAdapter banner_adapter =
                    new QuestionBannersAdapter( rollPagerView );
                banner_adapter.setBanners( pick.data.banners );
                rollPagerView.setAdapter( banner_adapter );
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Without a refresh layout there is nothing to stop, so the error is dropped.
                if ( refreshLayout == null )
                    return;
                refreshLayout.finishRefresh();//failure
            }
        } );
    }

    /**
     * Only the layout-id constructor is used here; the data starts empty until setNewData.
     */
    private class QuestionAdapter extends BaseQuickAdapter<QuestionVideoList.DataBean.HistoryVideosBean,BaseViewHolder> {
        public QuestionAdapter(int layoutResId, @Nullable List<QuestionVideoList.DataBean.HistoryVideosBean> data) {
            super(layoutResId, data);
        }

        public QuestionAdapter(@Nullable List<QuestionVideoList.DataBean.HistoryVideosBean> data) {
            super(data);
        }

        public QuestionAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionVideoList.DataBean.HistoryVideosBean item) {
            // A null item or missing videoLearningInfo is not bound. The count labels show the
            // number followed by a fixed suffix.
            if ( item == null || item.videoLearningInfo == null )
                return;
            // Loads the image from the img field into the row's img view; title and both counts
            // come from the same videoLearningInfo.
            ImageLoad.into( helper.itemView.getContext(),item.videoLearningInfo.img,(ImageView) helper.itemView.findViewById( R.id.img ) );
            ((TextView)helper.itemView.findViewById( R.id.title )).setText( item.videoLearningInfo.title );
            ((TextView)helper.itemView.findViewById( R.id.correct )).setText( item.videoLearningInfo.allCorrectNum+"正确" );
            ((TextView)helper.itemView.findViewById( R.id.participate )).setText( item.videoLearningInfo.participateNum+"参与" );
        }
    }

    private class QuestionBannersAdapter extends LoopPagerAdapter {
        /**
         * Starts as an empty list, so getRealCount is 0 until setBanners supplies data.
         */
        List<QuestionVideoList.DataBean.BannersBean> banners = new LinkedList<>();

        public QuestionBannersAdapter(RollPagerView viewPager) {
            super( viewPager );
        }

        @Override
        public View getView(ViewGroup container, int position) {

            final View view = LayoutInflater.from( container.getContext() )
                .inflate( R.layout.question_banner_item, null );

            if ( banners.get( position ) == null )
                return view;

            final QuestionVideoList.DataBean.VideoLearningInfoBean info =
                banners.get( position ).videoLearningInfo;
            if ( info == null )
                return view;

            ImageView imageView = (ImageView) view.findViewById( R.id.img );
            ImageLoad.into( container.getContext(), info.img, imageView );
            view.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnswerVideoActivity.startActivity( getContext(), info.id + "" );
                }
            } );
            return view;
        }

        @Override
        public int getRealCount() {
            return banners.size();
        }

        /**
         * A null list is ignored and the previous list is kept; a non-null list is stored by
         * reference rather than copied.
         */
        public void setBanners(List<QuestionVideoList.DataBean.BannersBean> banners) {
            if ( banners == null )
                return;
            this.banners = banners;
        }
    }
}
