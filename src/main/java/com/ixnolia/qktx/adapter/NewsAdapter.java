/*
 * Shows a news feed in a RecyclerView from one mixed list that holds ArticleListBean.DataBean
 * articles and NativeExpressADView ads. getItemViewType picks a row type from each item's class,
 * article type and image count. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it and wires throttled clicks. A row click marks the article read and
 * goes through openArticle, which either starts AgentWebActivity or hands off to the XWUtils SDK.
 * The delete icon opens a DislikeDialog whose success callback removes the row. The "last refresh"
 * strip scrolls to the top and starts a pull refresh on the shared BGARefreshLayout.
 */
package com.ixnolia.qktx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.xianwan.sdklibrary.util.XWUtils;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.business.LoginGuide;
import com.ixnolia.qktx.business.UserManager;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.constants.XianWanConstant;
import com.ixnolia.qktx.dialog.DislikeDialog;
import com.ixnolia.qktx.fragment.NewsListFragment;
import com.ixnolia.qktx.models.ArticleListBean;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.network.ApiSubscriber;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.network.NewsApiClient;
import com.ixnolia.qktx.neweb.AgentWebActivity;
import com.ixnolia.qktx.utils.LogUtils2;
import com.ixnolia.qktx.utils.NetworkUtils;
import com.ixnolia.qktx.utils.SpUtils;
import com.ixnolia.qktx.utils.TimeFormatUtils;
import com.ixnolia.qktx.utils.ToastUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@SuppressWarnings("ALL")
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; articles use
     * small numbers and ads use codes from 100 up.
     */
    private static final int TYPE_TEXT_NEWS = 0;//文章无图
    private static final int TYPE_EXPRESS_AD = 100;//广点通高级广告
    private static final int TYPE_SOUGOU_AD_THREE = 101;//搜狗SDK三图广告
    private static final int TYPE_WINA_AD = 102;//WINA 一图广告
    private static final int TYPE_SOUGOU_AD = 103;//搜狗SDK三图广告
    private static final int TYPE_PIC_VIDEO = 2;//文章单图
    private static final int TYPE_VIDEO_NEWS = 4;//视频
    private static final int TYPE_THREE_PICS = 3;//文章三图
    private static final int TYPE_VIDEO_NEWS_ALT = 4;

    private int listSize;

    /**
     * Backing list for every position in the adapter; it mixes DataBean and NativeExpressADView
     * objects, so each read is checked with instanceof or depends on the view type already chosen
     * for that position.
     */
    private List<Object> items = new ArrayList<>();
    private Map extraParams = new HashMap();
    private NewsListFragment fragment;
    private ItemClickListener listener;
    private String channel;
    private com.androidquery.AQuery queryHelper;
    private PowerfulRecyclerView recyclerView;
    //广点通高级广告
    private HashMap<NativeExpressADView, Integer> adPositions;
    private BGARefreshLayout refreshLayout;
    private Context context;

    /**
     * Holds on to the caller's fragment, listener, views and ad map without copying them; the list
     * starts empty until setItems, appendItems or prependItems fills it.
     */
    public NewsAdapter(NewsListFragment fragment, ItemClickListener listener, Context context,
                       String channel, PowerfulRecyclerView recyclerView, BGARefreshLayout refreshLayout, HashMap<NativeExpressADView, Integer> adPositions) {
        this.fragment = fragment;
        this.listener = listener;
        this.channel = channel;
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.adPositions = adPositions;
    }

    /**
     * Returns the live backing list, so a caller that changes it must also send the matching
     * notify call.
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * The viewType comes from getItemViewType; each code inflates its own layout without attaching
     * it to the parent, as RecyclerView requires.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        RecyclerView.ViewHolder holder = null;

        View v;
        if (TYPE_THREE_PICS == viewType) {
            v = inflater.inflate(R.layout.item_three_pics_news, parent, false);
            holder = new ThreePicsNewsHolder(v);

        } else if (viewType == TYPE_TEXT_NEWS) {
            v = inflater.inflate(R.layout.item_text_news, parent, false);
            holder = new TextNewsHolder(v);

        } else if (TYPE_PIC_VIDEO == viewType) {
            v = inflater.inflate(R.layout.item_pic_video_news, parent, false);
            holder = new PicVideoNewsHolder(v);

        } else if (TYPE_EXPRESS_AD == viewType) {
            v = inflater.inflate(R.layout.item_express_ad, parent, false);
            holder = new ExpressAdHolder(v);

        } else if (TYPE_SOUGOU_AD_THREE == viewType) {
            v = inflater.inflate(R.layout.item_sougou_ad_three_news, parent, false);
            holder = new SougouAdPicsHolder(v);

        } else if (TYPE_WINA_AD == viewType) {//只有一张图的wina广告
            holder = new WinaAdOneHolder(inflater.inflate(R.layout.item_wina_ad_one_news, parent, false));

        } else if (TYPE_SOUGOU_AD == viewType) {
            v = inflater.inflate(R.layout.item_sougou_ad_three_news, parent, false);
            holder = new SougouAdThreeHolder(v);

        } else if (TYPE_VIDEO_NEWS == viewType) {
            v = inflater.inflate(R.layout.item_news_video, parent, false);
            holder = new VideoNewsHolder(v);

        }

        return holder;
    }


    /*
     * @说明 插入动态广告
     * @param position
     * @return void
     */
    public void insertAd(int position, NativeExpressADView adItem) {
        // Only existing indexes are accepted, so an ad cannot be appended at the end: with 10
        // items, insertAd(10, ad) does nothing, while insertAd(3, ad) moves the old items 3..9 to
        // 4..10.
        if (position < 0 || position >= items.size() || adItem == null) return;
        items.add(position, adItem);
        notifyItemInserted(position);
        // Rebinds the new row and every row after it so position-based click handlers and
        // adPositions pick up the shifted indexes; with 11 items after inserting at 3, rows 3..10
        // are rebound.
        notifyItemRangeChanged(position, items.size() - position);
    }

    /**
     * The index must be valid for the current list, because ArrayList.remove throws otherwise; the
     * adView argument is not read.
     */
    public void removeAd(int positon, NativeExpressADView adView) {
        items.remove(positon);
        notifyItemRemoved(positon);
        // Rebinds every remaining row, from index 0 onward, after the removal.
        notifyItemRangeChanged(0, items.size());
    }

    public Map getExtraParams() {
        return extraParams != null ? extraParams : null;
    }

    /**
     * Clears the isFinally flag on the first older article that has it, so the earlier "last
     * refresh" strip stops showing; the new batch brings its own flag if it sets one.
     */
    public void prependItems(List prependItems) {
        for (Object item : items) {
            if (item instanceof ArticleListBean.DataBean &&
                    ((ArticleListBean.DataBean) item).getisFinally() == 1) {
                ((ArticleListBean.DataBean) item).setisFinally(0);
                break;
            }
        }
        // The new items go in front, so every older item shifts down by prependItems.size() and is
        // rebound with its new position.
        items.addAll(0, prependItems);
        notifyItemRangeInserted(0, prependItems.size());
        // For example, prepending 3 items to a list of 5 reports rows 0..2 as inserted and rebinds
        // the old rows, now at 3..7.
        notifyItemRangeChanged(prependItems.size(), items.size() - prependItems.size());
    }

    /**
     * Adopts the caller's list object itself, so any later change the caller makes to it shows up
     * here; the whole list is rebound.
     */
    public void setItems(List items) {
        listSize = items.size();
        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * A null batch is ignored; otherwise the new rows are reported as inserted after the last old
     * row, e.g. 20 old items plus 10 new gives an inserted range starting at 20 with length 10.
     */
    public void appendItems(List appendItems) {
        if (appendItems == null) return;
        int start = items.size();
        items.addAll(appendItems);
        notifyItemRangeInserted(start, appendItems.size());
    }

    /**
     * Reads the position from holder.getAdapterPosition() rather than the position argument, and
     * the click lambdas keep that value from bind time; rows are told apart by holder class, which
     * onCreateViewHolder chose from the view type.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();

        // The "last refresh" strip is shown only when the article has isFinally == 1 and sits in
        // one of the first 15 rows (positions 0..14), so a flagged item further down hides it.
        if (holder instanceof TextNewsHolder) {//无图文章
            ((TextNewsHolder) holder).lastRefreshLayout.setVisibility(adapterPosition < 15 && ((ArticleListBean.DataBean) items.get(adapterPosition)).getisFinally() == 1 ? View.VISIBLE : View.GONE);
            // Read articles (isRead == 1) get the lighter title color; the else branch is needed
            // because recycled holders keep the color of the row they showed before.
            if (((ArticleListBean.DataBean) items.get(adapterPosition)).getIsRead() == 1) {
                ((TextNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.light_font_color));
            } else {
                ((TextNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }
            // Sets the list title size before the text is set, so every text row uses
            // Constant.LIST_TEXT_VIEW_SIZE.
            applyTextSize(((TextNewsHolder) holder).titleView);
            ((TextNewsHolder) holder).titleView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getTTitle());

            ((TextNewsHolder) holder).timeView.setVisibility(View.VISIBLE);
            ((TextNewsHolder) holder).authorView.setVisibility(View.VISIBLE);
            ((TextNewsHolder) holder).authorView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getTuName());
            ((TextNewsHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
            ((TextNewsHolder) holder).timeView.setText(TimeFormatUtils.formatTime(((ArticleListBean.DataBean) items.get(adapterPosition)).getShowTime().longValue()));
            ((TextNewsHolder) holder).messageNumView.setVisibility(View.VISIBLE);
            ((TextNewsHolder) holder).messageNumView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getCommentCount() + "评论");
            // throttleFirst lets only the first click in each 500 ms window through, so a double
            // tap opens the article once.
            RxView.clicks(((TextNewsHolder) holder).nullPicLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        // Marks the item read and dims the title at once, so the row already looks
                        // read when the user comes back, before any rebind.
                        @Override
                        public void call(Void aVoid) {
                            ((ArticleListBean.DataBean) items.get(adapterPosition)).setIsRead(1);
                            ((TextNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.light_font_color));
                            openArticle(items, adapterPosition);
                        }
                    });
            // A tap on the strip ends any refresh in progress, scrolls to the top and starts a new
            // pull refresh.
            RxView.clicks(((TextNewsHolder) holder).lastRefreshLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::scrollToTopAndRefresh);
            ((TextNewsHolder) holder).deleteIcon.setOnClickListener(view -> onTextDeleteClick(holder, adapterPosition, view));
        } else if (holder instanceof PicVideoNewsHolder) {//单图文章
            ((PicVideoNewsHolder) holder).lastRefreshLayout.setVisibility(adapterPosition < 15 && ((ArticleListBean.DataBean) items.get(adapterPosition)).getisFinally() == 1 ? View.VISIBLE : View.GONE);

            // Same read-state coloring as the text row; the recycled holder needs both branches.
            if (((ArticleListBean.DataBean) items.get(adapterPosition)).getIsRead() == 1) {
                ((PicVideoNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.light_font_color));
            } else {
                ((PicVideoNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }
            // For items of type "self" the author/time/comment bar is swapped for the ad layout;
            // other items show the bar and hide the ad layout.
            if ("self".equals(((ArticleListBean.DataBean) items.get(adapterPosition)).getType())) {
                ((PicVideoNewsHolder) holder).bottomLayout.setVisibility(View.GONE);
                ((PicVideoNewsHolder) holder).adLayout.setVisibility(View.VISIBLE);
            } else {
                ((PicVideoNewsHolder) holder).bottomLayout.setVisibility(View.VISIBLE);
                ((PicVideoNewsHolder) holder).adLayout.setVisibility(View.GONE);
            }
            // Both the single-picture and the two-picture articles use this layout.
            applyTextSize(((PicVideoNewsHolder) holder).titleView);
            ((PicVideoNewsHolder) holder).titleView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getTTitle());
            ((PicVideoNewsHolder) holder).deleteIcon.get().setVisibility(View.VISIBLE);

            ((PicVideoNewsHolder) holder).messageNumView.setVisibility(View.VISIBLE);
            ((PicVideoNewsHolder) holder).authorView.setVisibility(View.VISIBLE);
            ((PicVideoNewsHolder) holder).authorView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getTuName());
            ((PicVideoNewsHolder) holder).messageNumView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getCommentCount() + "评论");

            // Unlike the text row, this handler reads holder.getLayoutPosition() at click time
            // instead of the position captured at bind.
            RxView.clicks(((PicVideoNewsHolder) holder).rightPicLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            ((ArticleListBean.DataBean) items.get(holder.getLayoutPosition())).setIsRead(1);
                            ((PicVideoNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.light_font_color));
                            openArticle(items, holder.getLayoutPosition());
                        }
                    });
            // Same scroll-to-top-and-refresh action as the text row, through its own method.
            RxView.clicks(((PicVideoNewsHolder) holder).lastRefreshLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::scrollToTopAndReload);
            ((PicVideoNewsHolder) holder).deleteIcon.get().setOnClickListener(view -> onPicVideoDeleteClick(holder, adapterPosition, view));

            ((PicVideoNewsHolder) holder).timeView.setVisibility(View.VISIBLE);
            ((PicVideoNewsHolder) holder).timeView.setText(TimeFormatUtils.formatTime(((ArticleListBean.DataBean) items.get(adapterPosition)).getShowTime().longValue()));

            // Only the first image is loaded, so an article with two images shows its first one.
            ImageLoad.into(context,
                    ((ArticleListBean.DataBean.StrImagesBean) ((ArticleListBean.DataBean) items.get(adapterPosition)).getStrImages().get(0)).getImage(), ((PicVideoNewsHolder) holder).coverImage.get());
        } else if (holder instanceof ThreePicsNewsHolder) {//多图文章
            ((ThreePicsNewsHolder) holder).lastRefreshLayout.setVisibility(adapterPosition < 15 && ((ArticleListBean.DataBean) items.get(adapterPosition)).getisFinally() == 1 ? View.VISIBLE : View.GONE);

            // Three-picture row, chosen when the article has exactly three images; the read-state
            // coloring works the same way as in the other rows.
            if (((ArticleListBean.DataBean) items.get(adapterPosition)).getIsRead() == 1) {
                ((ThreePicsNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.light_font_color));
            } else {
                ((ThreePicsNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }

            // Same "self" switch between bottom bar and ad layout as the single-picture row.
            if ("self".equals(((ArticleListBean.DataBean) items.get(adapterPosition)).getType())) {
                ((ThreePicsNewsHolder) holder).bottomLayout.setVisibility(View.GONE);
                ((ThreePicsNewsHolder) holder).adLayout.setVisibility(View.VISIBLE);
            } else {
                ((ThreePicsNewsHolder) holder).bottomLayout.setVisibility(View.VISIBLE);
                ((ThreePicsNewsHolder) holder).adLayout.setVisibility(View.GONE);
            }
            // The bottom bar fields are filled even when the "self" switch has hidden them.
            applyTextSize(((ThreePicsNewsHolder) holder).titleView);
            ((ThreePicsNewsHolder) holder).titleView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getTTitle());
            ((ThreePicsNewsHolder) holder).deleteIcon.get().setVisibility(View.VISIBLE);
            ((ThreePicsNewsHolder) holder).timeView.setVisibility(View.VISIBLE);
            ((ThreePicsNewsHolder) holder).authorView.setVisibility(View.VISIBLE);
            ((ThreePicsNewsHolder) holder).authorView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getTuName());
            ((ThreePicsNewsHolder) holder).timeView.setText(TimeFormatUtils.formatTime(((ArticleListBean.DataBean) items.get(adapterPosition)).getShowTime().longValue()));
            ((ThreePicsNewsHolder) holder).messageNumView.setVisibility(View.VISIBLE);
            ((ThreePicsNewsHolder) holder).messageNumView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getCommentCount() + "评论");
            // markReadAndOpen resolves the row from getLayoutPosition() at click time; the
            // captured adapterPosition is passed but not used there.
            RxView.clicks(((ThreePicsNewsHolder) holder).picLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> markReadAndOpen(adapterPosition, holder, aVoid));
            // Refresh strip for this row type, handled by scrollToTopAndRestart.
            RxView.clicks(((ThreePicsNewsHolder) holder).lastRefreshLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::scrollToTopAndRestart);
            ((ThreePicsNewsHolder) holder).deleteIcon.get().setOnClickListener(view -> onThreePicsDeleteClick(holder, adapterPosition, view));

            // Loads images 0, 1 and 2 into the three slots; getItemViewType sends an article here
            // only when getStrImages() has exactly three entries.
            ImageLoad.into(context,
                    ((ArticleListBean.DataBean.StrImagesBean) ((ArticleListBean.DataBean) items.get(adapterPosition)).getStrImages().get(0)).getImage(),
                    ((ThreePicsNewsHolder) holder).image1.get());
            ImageLoad.into(context,
                    ((ArticleListBean.DataBean.StrImagesBean) ((ArticleListBean.DataBean) items.get(adapterPosition)).getStrImages().get(1)).getImage(),
                    ((ThreePicsNewsHolder) holder).image2.get());
            ImageLoad.into(context,
                    ((ArticleListBean.DataBean.StrImagesBean) ((ArticleListBean.DataBean) items.get(adapterPosition)).getStrImages().get(2)).getImage(),
                    ((ThreePicsNewsHolder) holder).image3.get());
        } else if (holder instanceof ExpressAdHolder) {//广点通广告
            // Express ads are stored in the list as their own view objects and are placed into the
            // holder's container rather than bound from data.
            NativeExpressADView ad = (NativeExpressADView) items.get(adapterPosition);
            // Records the ad's latest bound position in the caller's shared map every time it
            // binds, including the early return below.
            adPositions.put(ad, adapterPosition);
            //添加到容器
            if (((ExpressAdHolder) holder).adContainer.getChildCount() > 0
                    && ((ExpressAdHolder) holder).adContainer.getChildAt(0) == ad)
                return;
            // If the same ad view is already the container's first child, the code above returns
            // and skips re-rendering; otherwise any old ad is cleared from the recycled container.
            if (((ExpressAdHolder) holder).adContainer.getChildCount() > 0)
                ((ExpressAdHolder) holder).adContainer.removeAllViews();
            // An Android View can have only one parent, so the ad is detached from whatever
            // container held it before; addView would throw otherwise.
            if (ad.getParent() != null)
                ((ViewGroup) ad.getParent()).removeView(ad);
            ((ExpressAdHolder) holder).adContainer.addView(ad);
            // render() runs only after the ad has been placed in the container, and only when it
            // is newly attached there.
            ad.render();
        } else if (holder instanceof VideoNewsHolder) {
            // Video rows come from articleType 2, whatever their image count; the cover shows the
            // first image.
            applyTextSize(((VideoNewsHolder) holder).titleView);
            ((VideoNewsHolder) holder).titleView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getTTitle());
            ((VideoNewsHolder) holder).authorView.setVisibility(View.VISIBLE);
            ((VideoNewsHolder) holder).authorView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getTuName());
            ((VideoNewsHolder) holder).timeView.setText(TimeFormatUtils.formatTime(((ArticleListBean.DataBean) items.get(adapterPosition)).getShowTime().longValue()));

            // Needs at least one entry in getStrImages(); the cover is loaded from index 0.
            ImageLoad.into(context,
                    ((ArticleListBean.DataBean.StrImagesBean) ((ArticleListBean.DataBean) items.get(adapterPosition)).getStrImages().get(0)).getImage(),
                    ((VideoNewsHolder) holder).coverImage);

            ((VideoNewsHolder) holder).messageNumView.setText(((ArticleListBean.DataBean) items.get(adapterPosition)).getCommentCount() + "评论");

            // Same "first 15 rows and isFinally == 1" rule as the article rows, but it toggles
            // both the strip and a separate lastRefreshView.
            if (adapterPosition < 15 && ((ArticleListBean.DataBean) items.get(adapterPosition)).getisFinally() == 1) {
                ((VideoNewsHolder) holder).lastRefreshLayout.setVisibility(View.VISIBLE);
                ((VideoNewsHolder) holder).lastRefreshView.setVisibility(View.VISIBLE);
            } else {
                ((VideoNewsHolder) holder).lastRefreshLayout.setVisibility(View.GONE);
                ((VideoNewsHolder) holder).lastRefreshView.setVisibility(View.GONE);
            }
            ((VideoNewsHolder) holder).lastRefreshLayout.setOnClickListener(this::scrollToTopQuietly);

            // Read-state title color for video rows, set after the other fields, with the same two
            // branches.
            if (((ArticleListBean.DataBean) items.get(adapterPosition)).getIsRead() == 1) {
                ((VideoNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.light_font_color));
            } else {
                ((VideoNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }
            // Opening a video uses the position captured at bind time, unlike the picture rows.
            RxView.clicks(((VideoNewsHolder) holder).coverImage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> markVideoReadAndOpen(holder, adapterPosition, aVoid));

            // The delete icon here is throttled through RxView, while the article rows use a plain
            // click listener.
            RxView.clicks(((VideoNewsHolder) holder).deleteIcon).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> onVideoDeleteTap(holder, adapterPosition, aVoid));
        }
    }

    /**
     * If a refresh is already running it is ended first, so the beginRefreshing call after
     * scrolling to position 0 starts a new one.
     */
    private void scrollToTopAndRefresh(Void aVoid) {
        if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING)
            refreshLayout.endRefreshing();
        recyclerView.scrollToPosition(0);
        refreshLayout.beginRefreshing();
        LogUtils2.debug("test", "点击了 235");
    }

    /**
     * The dialog is anchored on the row's delete icon and is given the position captured at bind
     * time.
     */
    final void onTextDeleteClick(RecyclerView.ViewHolder holder, int adapterPosition, View view1) {
        showDislikeDialog(((TextNewsHolder) holder).deleteIcon, adapterPosition);
    }

    /**
     * Same sequence as scrollToTopAndRefresh: end any running refresh, jump to row 0, begin
     * refreshing; only the debug log text differs.
     */
    private void scrollToTopAndReload(Void aVoid) {
        if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING)
            refreshLayout.endRefreshing();
        recyclerView.scrollToPosition(0);
        refreshLayout.beginRefreshing();
        LogUtils2.debug("test", "点击了 327");
    }

    /**
     * Passes the dereferenced delete icon as the dialog anchor.
     */
    private void onPicVideoDeleteClick(RecyclerView.ViewHolder holder, int adapterPosition, View view1) {
        showDislikeDialog(((PicVideoNewsHolder) holder).deleteIcon.get(), adapterPosition);
    }

    /**
     * Reads the row from getLayoutPosition() when the click arrives; the adapterPosition and
     * aVoid1 parameters are not read.
     */
    private void markReadAndOpen(int adapterPosition, RecyclerView.ViewHolder holder, Void aVoid1) {
        ((ArticleListBean.DataBean) items.get(holder.getLayoutPosition())).setIsRead(1);
        ((ThreePicsNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.light_font_color));
        openArticle(items, holder.getLayoutPosition());
    }

    /**
     * Third copy of the end-refresh, scroll, begin-refresh sequence, used by the three-picture
     * row.
     */
    private void scrollToTopAndRestart(Void aVoid) {
        if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING)
            refreshLayout.endRefreshing();
        recyclerView.scrollToPosition(0);
        refreshLayout.beginRefreshing();
        LogUtils2.debug("test", "点击了 365");
    }

    /**
     * Anchors the dislike dialog on the three-picture row's delete icon.
     */
    private void onThreePicsDeleteClick(RecyclerView.ViewHolder holder, int adapterPosition, View view) {
        showDislikeDialog(((ThreePicsNewsHolder) holder).deleteIcon.get(), adapterPosition);
    }

    /**
     * Takes a View so it can serve as a plain OnClickListener for the video row; it logs nothing.
     */
    private void scrollToTopQuietly(View view) {
        if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING)
            refreshLayout.endRefreshing();
        recyclerView.scrollToPosition(0);
        refreshLayout.beginRefreshing();
    }

    /**
     * The instanceof guard returns early for any holder that is not a video row, so nothing is
     * marked read then.
     */
    private void markVideoReadAndOpen(RecyclerView.ViewHolder holder, int adapterPosition, Void aVoid) {
        if (!(holder instanceof VideoNewsHolder)) return;

        ((ArticleListBean.DataBean) items.get(adapterPosition)).setIsRead(1);
        ((VideoNewsHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.light_font_color));
        openArticle(items, adapterPosition);
    }

    /**
     * Opens the dislike dialog from the video row's delete icon.
     */
    private void onVideoDeleteTap(RecyclerView.ViewHolder holder, int adapterPosition, Void aVoid) {
        showDislikeDialog(((VideoNewsHolder) holder).deleteIcon, adapterPosition);
    }

    /**
     * Articles with articleType 1 map by image count (3 to TYPE_THREE_PICS, 1 or 2 to
     * TYPE_PIC_VIDEO, 0 or 4 and more to TYPE_TEXT_NEWS), articleType 2 maps to TYPE_VIDEO_NEWS,
     * express ads to TYPE_EXPRESS_AD, and anything else to -1.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        if (items.get(position) instanceof ArticleListBean.DataBean && ((ArticleListBean.DataBean) items.get(position)).getArticleType() == 1) {//1:文章blog
            viewType = ((ArticleListBean.DataBean) items.get(position)).getStrImages().size() == 3 ?//三图
                    TYPE_THREE_PICS :
                    ((ArticleListBean.DataBean) items.get(position)).getStrImages().size() == 1 ?//一图
                            TYPE_PIC_VIDEO :
                            ((ArticleListBean.DataBean) items.get(position)).getStrImages().size() == 2 ?//两图
                                    TYPE_PIC_VIDEO :
                                    TYPE_TEXT_NEWS;//无图
        } else if (items.get(position) instanceof ArticleListBean.DataBean && ((ArticleListBean.DataBean) items.get(position)).getArticleType() == 2) {//2:视频video

            viewType = TYPE_VIDEO_NEWS;
        } else if (items.get(position) instanceof NativeExpressADView) {//广点通高级广告
            viewType = TYPE_EXPRESS_AD;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so no bind is attempted before items are set.
        return items == null ? 0 : items.size() == 0 ? 0 : items.size();
    }

    /**
     * The listener hears about the click before the network and URL checks, so it is told even
     * when no page opens.
     */
    public void openArticle(List<Object> items, int adapterPosition) {
        if (listener != null) listener.onItemClicked(adapterPosition);
        if (!NetworkUtils.isConnected(MyApplication.getContext())) {
            ToastUtils.showToast("当前网络无法使用");
            return;
        }
        // An empty taskUrl stops the open for every item type, even "self" items that load
        // getTUrl() instead.
        if (TextUtils.isEmpty(((ArticleListBean.DataBean) items.get(adapterPosition)).getTaskUrl())) {
            ToastUtils.showToast("访问错误");
            return;
        }
        Intent intent = new Intent(context, AgentWebActivity.class);
        // "self" items with adSource 1 go to the XWUtils SDK rather than the web view; other
        // "self" items open getTUrl() with SHOW 0, and non-"self" items open getTaskUrl() with
        // SHOW 1.
        if ("self".equals(((ArticleListBean.DataBean) items.get(adapterPosition)).getType())) {
            if (((ArticleListBean.DataBean) items.get(adapterPosition)).getAdSource() == 1) {
                if (UserManager.getInstance().isLoggedIn()) {
                    try {
                        // The SDK is set up from XianWanConstant values and the user id stored
                        // under "USER_ID", with a default when none is stored; any exception from
                        // setup or the jump shows a failure toast.
                        XWUtils.getInstance(context).init(XianWanConstant.XIANWAN_APP_ID, XianWanConstant.XIANWAN_SECRET, "" + SpUtils.getInt("USER_ID", 110));
                        XWUtils.getInstance(context).setMode(0);
                        XWUtils.getInstance(context).jumpToAd();   //直接调用闲玩SDK
                    } catch (Exception e) {
                        ToastUtils.showToast("打开失败");
                    }
                } else {
                    // Users who are not logged in are sent to the login guide instead of the SDK.
                    LoginGuide.start(context);
                }


                // This branch never starts AgentWebActivity, whichever way it went.
                return;
            } else {
                intent.putExtra("WEB_URL", ((ArticleListBean.DataBean) items.get(adapterPosition)).getTUrl());
                intent.putExtra("SHOW", 0);
            }

        } else {
            intent.putExtra("SHOW", 1);
            intent.putExtra("WEB_URL", ((ArticleListBean.DataBean) items.get(adapterPosition)).getTaskUrl());
        }
        // These extras are added for every item that reaches the web view, whatever its type.
        intent.putExtra("taskId", ((ArticleListBean.DataBean) items.get(adapterPosition)).getTaskId());
        intent.putExtra("VIDEO_URL", ((ArticleListBean.DataBean) items.get(adapterPosition)).getVideoUrl());
        intent.putExtra("articleType", ((ArticleListBean.DataBean) items.get(adapterPosition)).getArticleType());
        intent.putExtra("isconn", ((ArticleListBean.DataBean) items.get(adapterPosition)).getIsConn());
        context.startActivity(intent);
    }

    /**
     * Only articles are reported; the request sends the task id with a one-element reason array,
     * and non-article positions are ignored.
     */
    public void reduceSimilarArticles(int adapterPosition) {
        if (items.get(adapterPosition) instanceof ArticleListBean.DataBean) {

            NewsApiClient.getInstance().dislikeArticle(((ArticleListBean.DataBean) items.get(adapterPosition)).getTaskId(), new Integer[]{1}, new ApiSubscriber() {
                @Override
                public void onNext(Object o) {
                    // Results arrive as Object and are cast to BaseEntity; handleEntity first runs
                    // the base subscriber's onNext.
                    handleEntity((BaseEntity) o);
                }

                public void handleEntity(BaseEntity baseEntity) {
                    super.onNext(baseEntity);

                    // The tip appears only when the server reports success; other results show
                    // nothing here.
                    if (baseEntity.isOKResult()) {
                        ToastUtils.showTip("我们将会减少此类文章推送!");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Only articles get the dialog; when the dialog reports a successful upload it calls
     * removeArticle with the position given here.
     */
    public void showDislikeDialog(View view, final int adapterPosition) {
        if (items.get(adapterPosition) instanceof ArticleListBean.DataBean) {
            ArticleListBean.DataBean data = (ArticleListBean.DataBean) items.get(adapterPosition);
            new DislikeDialog(context, data.getTaskId(), adapterPosition).setUploadSuccessListener(this::removeArticle)
                    .show(view);
        }
    }

    /**
     * Removes the row and then rebinds the whole list, so every row's click handlers pick up the
     * new positions; once the list is empty the fragment is asked to refresh.
     */
    private void removeArticle(int adapterPosition) {
        ToastUtils.showTip("我们将会减少此类文章推送!");
        items.remove(adapterPosition);
        notifyItemChanged(adapterPosition);
        notifyDataSetChanged();
        if (items.size() == 0 && fragment != null) fragment.refresh();
    }

    /**
     * Reports a click with the argument 1 and logs the server message on success; failures are
     * left to ApiSubscriber.
     */
    public void reportAdClick() {

        NewsApiClient.getInstance().addAdvertClick(1, new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                handleEntity((BaseEntity) o);
            }

            public void handleEntity(BaseEntity baseEntity) {
                super.onNext(baseEntity);
                if (baseEntity.isOKResult()) {
                    //点击上报完成
                    LogUtils2.debug("addAdvertClick", baseEntity.mes);
                }
            }
        });
    }


    /**
     * Receives the position of each tapped article; openArticle calls it before any of its checks.
     */
    public interface ItemClickListener {
        void onItemClicked(int position);
    }

    /**
     * Null titles are skipped, so holders whose layout lacks tv_title are not touched.
     */
    public void applyTextSize(TextView titleView) {
        if (titleView != null)
            titleView.setTextSize(Constant.LIST_TEXT_VIEW_SIZE);
    }

    class SougouAdThreeHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        SoftReference<ImageView> image1;
        SoftReference<ImageView> image2;
        SoftReference<ImageView> image3;

        LinearLayout picLayout;

        public SougouAdThreeHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);

            image1 = new SoftReference<>(itemView.findViewById(R.id.iv_img1));
            image2 = new SoftReference<>(itemView.findViewById(R.id.iv_img2));
            image3 = new SoftReference<>(itemView.findViewById(R.id.iv_img3));

            picLayout = (LinearLayout) itemView.findViewById(R.id.item_three_sougou_pic_layout);
        }
    }

    class SougouAdPicsHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        SoftReference<ImageView> image1;
        SoftReference<ImageView> image2;
        SoftReference<ImageView> image3;

        LinearLayout picLayout;

        public SougouAdPicsHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);

            image1 = new SoftReference<>(itemView.findViewById(R.id.iv_img1));
            image2 = new SoftReference<>(itemView.findViewById(R.id.iv_img2));
            image3 = new SoftReference<>(itemView.findViewById(R.id.iv_img3));

            picLayout = (LinearLayout) itemView.findViewById(R.id.item_three_sougou_pic_layout);
        }
    }

    /**
     * Wraps the container that an express ad view is placed into; titleView is never assigned.
     */
    class ExpressAdHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ViewGroup adContainer;

        public ExpressAdHolder(View itemView) {
            super(itemView);
            adContainer = (ViewGroup) itemView.findViewById(R.id.express_ad_container);
        }
    }


    class ThreePicLayoutHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        SoftReference<ImageView> image1;
        SoftReference<ImageView> image2;
        SoftReference<ImageView> image3;

        LinearLayout picLayout;

        public ThreePicLayoutHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);

            image1 = new SoftReference<>(itemView.findViewById(R.id.iv_img1));
            image2 = new SoftReference<>(itemView.findViewById(R.id.iv_img2));
            image3 = new SoftReference<>(itemView.findViewById(R.id.iv_img3));

            picLayout = (LinearLayout) itemView.findViewById(R.id.item_three_pic_layout);
        }
    }

    class WinaAdOneHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        SoftReference<ImageView> image;

        public WinaAdOneHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);

            image = new SoftReference<>(itemView.findViewById(R.id.iv_img));
        }
    }


    /**
     * Holder for video rows; all views are looked up once when the holder is built, and
     * onBindViewHolder uses only some of them.
     */
    class VideoNewsHolder extends RecyclerView.ViewHolder {

        TextView authorView;

        TextView titleView;

        TextView timeView;

        ImageView coverImage;

        ImageView shareMoreIcon;

        ImageView commentIcon;

        ImageView playIcon;
        ImageView deleteIcon;
        View lastRefreshView;
        TextView bottomCommentView;
        LinearLayout lastRefreshLayout;

        LinearLayout commentButtonLayout;
        TextView messageNumView;
        private RelativeLayout adLayout;

        public VideoNewsHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);

            coverImage = (ImageView) itemView.findViewById(R.id.iv_img);

            shareMoreIcon = (ImageView) itemView.findViewById(R.id.iv_share_more);
            commentIcon = (ImageView) itemView.findViewById(R.id.iv_comment);

            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_year);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_news_delete_item);
            adLayout = (RelativeLayout) itemView.findViewById(R.id.video_list_guangao_linner);
            lastRefreshLayout = (LinearLayout) itemView.findViewById(R.id.item_video_last_resh_linner);
            bottomCommentView = (TextView) itemView.findViewById(R.id.tv_bottom_comment_max);
            commentButtonLayout = (LinearLayout) itemView.findViewById(R.id.video_list_button_comment_linner);
            messageNumView = (TextView) itemView.findViewById(R.id.tv_news_message_num);
            lastRefreshView = itemView.findViewById(R.id.last_resh_view);


        }


    }


    /**
     * Holder for one- and two-picture rows; the delete icon and cover are reached through
     * SoftReference.get().
     */
    class PicVideoNewsHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView authorView;
        TextView timeView;

        SoftReference<ImageView> deleteIcon;
        SoftReference<ImageView> coverImage;

        LinearLayout rightPicLayout;
        LinearLayout lastRefreshLayout;
        TextView messageNumView;
        LinearLayout bottomLayout;
        RelativeLayout adLayout;

        public PicVideoNewsHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_year);
            rightPicLayout = (LinearLayout) itemView.findViewById(R.id.item_right_pic_linner);
            lastRefreshLayout = (LinearLayout) itemView.findViewById(R.id.item_news_last_resh_linner);

            messageNumView = (TextView) itemView.findViewById(R.id.tv_news_message_num);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.item_pic_video_news_bottom_linner);
            adLayout = (RelativeLayout) itemView.findViewById(R.id.item_pic_video_news_list_guangao_linner);
            deleteIcon = new SoftReference<ImageView>(itemView.findViewById(R.id.iv_news_delete_item));
            coverImage = new SoftReference<ImageView>(itemView.findViewById(R.id.iv_img));

        }
    }


    /**
     * Holder for three-picture rows; the delete icon and the three images are reached through
     * SoftReference.get(), and picLayout is the click target that opens the article.
     */
    class ThreePicsNewsHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        TextView authorView;
        TextView timeView;

        SoftReference<ImageView> deleteIcon;

        SoftReference<ImageView> image1;
        SoftReference<ImageView> image2;
        SoftReference<ImageView> image3;

        LinearLayout picLayout;
        LinearLayout lastRefreshLayout;
        TextView messageNumView;
        LinearLayout bottomLayout;
        RelativeLayout adLayout;

        public ThreePicsNewsHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);

            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_year);

            picLayout = (LinearLayout) itemView.findViewById(R.id.item_three_pic_layout);
            lastRefreshLayout = (LinearLayout) itemView.findViewById(R.id.item_news_last_resh_linner);

            messageNumView = (TextView) itemView.findViewById(R.id.tv_news_message_num);

            bottomLayout = (LinearLayout) itemView.findViewById(R.id.item_three_news_bottom_linner);

            adLayout = (RelativeLayout) itemView.findViewById(R.id.item_three_news_list_guangao_linner);
            deleteIcon = new SoftReference<ImageView>(itemView.findViewById(R.id.iv_news_delete_item));
            image1 = new SoftReference<ImageView>(itemView.findViewById(R.id.iv_img1));
            image2 = new SoftReference<ImageView>(itemView.findViewById(R.id.iv_img2));
            image3 = new SoftReference<ImageView>(itemView.findViewById(R.id.iv_img3));


        }
    }

    /**
     * Holder for rows with no picture; nullPicLayout takes the click that opens the article, and
     * coverImage is looked up but not bound.
     */
    class TextNewsHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView authorView;

        ImageView coverImage;
        ImageView deleteIcon;
        LinearLayout nullPicLayout;

        LinearLayout lastRefreshLayout;
        TextView timeView;
        TextView messageNumView;

        public TextNewsHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_img);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_news_delete_item);
            nullPicLayout = (LinearLayout) itemView.findViewById(R.id.item_news_null_pic_linner);
            lastRefreshLayout = (LinearLayout) itemView.findViewById(R.id.item_news_last_resh_linner);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_year);
            messageNumView = (TextView) itemView.findViewById(R.id.tv_news_message_num);

        }
    }
}
