/*
 * Multi-type news feed adapter. The constructor pairs each item type with a layout and a view
 * holder class. convert casts the holder to the class registered for the item's type and passes
 * the item's NewsItemModel to the row's custom view. Row views report "not interested" through a
 * DeleteObserver, which removes that row from the adapter. The local refresh row sends taps to the
 * ToRefreshListener the owner registers.
 */
package com.ixnolia.qktx.refactor.main_module.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.adapter.QkBaseMultiItemQuickAdapter;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.refactor.main_module.model.NewsListMultiItem;
import com.ixnolia.qktx.view.homeitemview.ArticleLocalRefreshView;
import com.ixnolia.qktx.view.homeitemview.ArticleRightPicItemView;
import com.ixnolia.qktx.view.homeitemview.ArticleRightPicLongTitleItemView;
import com.ixnolia.qktx.view.homeitemview.ArticleTencentItemView;
import com.ixnolia.qktx.view.homeitemview.ArticleThreePicItemView;
import com.ixnolia.qktx.view.homeitemview.ArticleTitleItemView;
import com.ixnolia.qktx.view.homeitemview.ArticleVideoItemView;
import com.ixnolia.qktx.view.homeitemview.manager.DeleteObserver;

public class NewsListAdapter extends QkBaseMultiItemQuickAdapter<NewsListMultiItem, BaseViewHolder> {
    public NewsListAdapter() {
        // Passing null starts the adapter with no data; rows come in later through the base
        // adapter.
        super(null);
        // Types 0 and 6 share one layout, but type 0 uses the plain holder and convert does
        // nothing for it.
        addItemType(0, R.layout.item_article_tencent_adapter_view, BaseViewHolder.class);
        addItemType(5, R.layout.item_article_local_refresh_adapter_view, LocalRefreshViewHolder.class);
        addItemType(1, R.layout.item_article_title_adapter_view, TitleViewHolder.class);
        addItemType(2, R.layout.item_article_right_pic_adapter_view, RightPicViewHolder.class);
        addItemType(10, R.layout.item_article_right_pic_long_title_adapter_view, RightPicLongTitleViewHolder.class);
        addItemType(3, R.layout.item_article_three_pic_adapter_view, ThreePicViewHolder.class);
        addItemType(4, R.layout.item_article_video_adapter_view, VideoViewHolder.class);
        addItemType(6, R.layout.item_article_tencent_adapter_view, TencentViewHolder.class);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListMultiItem item) {

        // Each cast relies on the holder class registered for the same type in the constructor; a
        // type with a different holder class would fail the cast.
        switch (item.getItemType()) {
            case 0://腾讯广告位
                break;
            case 1://标题栏，新闻
                TitleViewHolder titleViewHolder = (TitleViewHolder) helper;
                titleViewHolder.bindViewData(item.getObject());
                break;
            case 2://右图信息流,其他频道
                RightPicViewHolder rightPicViewHolder = (RightPicViewHolder) helper;
                rightPicViewHolder.bindViewData(item.getObject());
                break;
            case 3://三小图信息流,其他频道
                ThreePicViewHolder threePicViewHolder = (ThreePicViewHolder) helper;
                threePicViewHolder.bindViewData(item.getObject());
                break;
            case 4://视频信息流,其他频道
                VideoViewHolder videoViewHolder = (VideoViewHolder) helper;
                videoViewHolder.bindViewData(item.getObject());
                break;
            case 5://本地加载视图
                LocalRefreshViewHolder errorViewHolder = (LocalRefreshViewHolder) helper;
                errorViewHolder.bindViewData(item.getObject());
                break;
            case 6://腾讯广告位
                TencentViewHolder tencentViewHolder = (TencentViewHolder) helper;
                tencentViewHolder.bindViewData(item.getObject());
                break;
            case 7://右图信息流，新闻频道
                RightPicViewHolder rightPicViewHolderNews = (RightPicViewHolder) helper;
                rightPicViewHolderNews.bindViewData(item.getObject());
                break;
            case 8:// 右图没logo信息流,提醒产生数据来源有问题,新闻频道
                RightPicViewHolder availableViewHolder = (RightPicViewHolder) helper;
                availableViewHolder.bindViewData(item.getObject());
                break;
            case 10: // 右图长标题信息流，其他频道
                RightPicLongTitleViewHolder rightPicLongTitleViewHolder = (RightPicLongTitleViewHolder) helper;
                rightPicLongTitleViewHolder.bindViewData(item.getObject());
                break;
            case 9: // 三小图没logo信息流,提醒产生数据来源有问题,其他频道
                ThreePicViewHolder availableViewHolder1 = (ThreePicViewHolder) helper;
                availableViewHolder1.bindViewData(item.getObject());
                break;
            default:
                break;

        }
    }

    /**
     * Read at tap time, not at bind time, so it can be set after rows are bound.
     */
    ToRefreshListener refreshListener;

    public void setRefreshListener(ToRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface ToRefreshListener {
        void toRefresh();
    }

    /**
     * Inner, not static, so the holders can call the adapter's remove and read refreshListener.
     */
    public class TitleViewHolder extends BaseViewHolder {
        ArticleTitleItemView articleTitleItemView;//标题设置类

        public TitleViewHolder(View view) {
            super(view);
            articleTitleItemView = view.findViewById(R.id.item_article_title_view);
            // Registered once per holder; a reused holder keeps the same observer, which needs no
            // row data.
            initEvent();
        }

        public void bindViewData(NewsItemModel entity) {
            articleTitleItemView.bindViewData(entity);
        }

        private void initEvent() {
            articleTitleItemView.setObserver(new DeleteObserver() {
                @Override
                public void delete() {
                    // getAdapterPosition is read when the tap happens, not when the row was bound.
                    // For example, a row bound at 5 sits at 4 after row 2 is removed, and this
                    // call then removes position 4.
                    remove(getAdapterPosition()); //移除点击不感兴趣的position
                }
            });
        }
    }

    /**
     * 右图
     */
    public class RightPicViewHolder extends BaseViewHolder {


        ArticleRightPicItemView articleRightPicItemView;


        public RightPicViewHolder(View view) {
            super(view);
            articleRightPicItemView = view.findViewById(R.id.item_article_right_pic_view);
        }

        public void bindViewData(NewsItemModel entity) {
            articleRightPicItemView.bindViewData(entity);
            // Here the observer is set again on every bind, replacing the one from the previous
            // row this holder showed.
            initEvent();
        }

        private void initEvent() {
            articleRightPicItemView.setObserver(new DeleteObserver() {
                @Override
                public void delete() {
                    remove(getAdapterPosition()); //移除点击不感兴趣的position
                }
            });
        }
    }

    /**
     * 右图长标题
     */
    public class RightPicLongTitleViewHolder extends BaseViewHolder {

        ArticleRightPicLongTitleItemView articleRightPicLongTitleItemView;


        public RightPicLongTitleViewHolder(View view) {
            super(view);
            articleRightPicLongTitleItemView = view.findViewById(R.id.item_article_right_pic_long_title_view);

        }

        public void bindViewData(NewsItemModel entity) {
            articleRightPicLongTitleItemView.bindViewData(entity);
            // Like the right-picture holder, the observer is reset on each bind rather than once
            // in the constructor.
            initEvent();
        }

        private void initEvent() {
            articleRightPicLongTitleItemView.setObserver(new DeleteObserver() {
                @Override
                public void delete() {
                    remove(getAdapterPosition()); //移除点击不感兴趣的position
                }
            });
        }
    }

    /**
     * 三小图
     */
    public class ThreePicViewHolder extends BaseViewHolder {

        ArticleThreePicItemView articleThreePicItemView;


        public ThreePicViewHolder(View view) {
            super(view);
            articleThreePicItemView = view.findViewById(R.id.item_article_three_pic_view);
            // Registered once in the constructor; binding only updates the view's data.
            initEvent();
        }

        public void bindViewData(NewsItemModel entity) {
            articleThreePicItemView.bindViewData(entity);

        }

        private void initEvent() {
            articleThreePicItemView.setObserver(new DeleteObserver() {
                @Override
                public void delete() {
                    remove(getAdapterPosition()); //移除点击不感兴趣的position
                }
            });
        }
    }

    public class TencentViewHolder extends BaseViewHolder {

        ArticleTencentItemView articleVideoItemView;


        public TencentViewHolder(View view) {
            super(view);
            articleVideoItemView = view.findViewById(R.id.item_article_tencent_adapter_view);

        }

        public void bindViewData(NewsItemModel entity) {
            articleVideoItemView.bindViewData(entity);
            // The observer is replaced on every bind, the same way as the right-picture holders.
            articleVideoItemView.setObserver(new DeleteObserver() {
                @Override
                public void delete() {
                    remove(getAdapterPosition()); //移除点击不感兴趣的position
                }
            });
        }
    }

    /**
     * 视频
     */
    public class VideoViewHolder extends BaseViewHolder {

        ArticleVideoItemView articleVideoItemView;


        public VideoViewHolder(View view) {
            super(view);
            articleVideoItemView = view.findViewById(R.id.item_article_video_view);
            // The observer is set once per holder; binding a new row only passes the new data to
            // the view.
            initEvent();
        }

        public void bindViewData(NewsItemModel entity) {
            articleVideoItemView.bindViewData(entity);

        }

        private void initEvent() {
            articleVideoItemView.setObserver(new DeleteObserver() {
                @Override
                public void delete() {
                    remove(getAdapterPosition()); //移除点击不感兴趣的position
                }
            });
        }
    }

    /**
     * 本地刷新视图，点击后触发重新刷新
     */
    public class LocalRefreshViewHolder extends BaseViewHolder {

        ArticleLocalRefreshView articleLocalRefreshView;

        public LocalRefreshViewHolder(View view) {
            super(view);
            articleLocalRefreshView = view.findViewById(R.id.article_local_refresh_view);
        }

        public void bindViewData(NewsItemModel entity) {
            // The entity is not used; binding only makes the whole view call the adapter's
            // refreshListener when tapped.
            articleLocalRefreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshListener.toRefresh();
                }
            });

        }
    }
}
