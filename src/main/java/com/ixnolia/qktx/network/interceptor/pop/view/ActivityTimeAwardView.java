/*
 * Builds a pop-up card for a timed reward activity. initView sizes the view from the screen width,
 * parses the activity's JSON extra data and inflates either a reward layout or a no-reward layout,
 * then fills a RecyclerView with article items mixed with ad slots. Ads that load later are held
 * as placeholder items under a unique long key: AdQueueManager answers through processAdTask,
 * cancel and notifyFail, and ads from getTencentNewsAd answer through the SDK listener, each
 * inserting into or deleting from the adapter by that key. A scroll listener sends impression
 * tracking for items as they come into view. The close actions do nothing until setDialogListner
 * has supplied a listener.
 */
package com.ixnolia.qktx.network.interceptor.pop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.adapter.InterceptorTimeAwardAdapter;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.models.ExtDataBean1;
import com.ixnolia.qktx.models.NormalAdvertDataBean;
import com.ixnolia.qktx.models.TaskDataBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.network.interceptor.pop.listener.ActivityInterceptorListener;
import com.ixnolia.qktx.network.interceptor.pop.listener.ActivityViewListener;
import com.ixnolia.qktx.network.interceptor.pop.listener.DialogWindowInterface;
import com.ixnolia.qktx.newad.AdQueueManager;
import com.ixnolia.qktx.newad.MultipleItem;
import com.ixnolia.qktx.newad.NativeExpressADListenerSample;
import com.ixnolia.qktx.newad.TaskProcessInterface;
import com.ixnolia.qktx.utils.AdsReportUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ActivityTimeAwardView extends ConstraintLayout implements TaskProcessInterface, ActivityInterceptorListener, ActivityViewListener {

    /**
     * Activity data kept for the click and close handlers, which pass it on or use its container
     * identifier.
     */
    private ActivityDataBean bean;
    /**
     * Set through setDialogListner; while it is null, the confirm button, close button, list item
     * clicks and ad clicks have no effect.
     */
    private DialogWindowInterface listener;
    private RecyclerView mRecyclerView;
    private InterceptorTimeAwardAdapter adapter;
    /**
     * Last first-visible and last-visible positions seen while scrolling up or down; an impression
     * is reported only when one of these changes, so repeated scroll events over the same edge
     * item send one report per change.
     */
    private int topPosition = 0;
    private int bottomPosition = 0;
    /**
     * Last key handed to an ad placeholder, so that each new key can be made strictly larger than
     * the one before.
     */
    private long lastAdKey;
    /**
     * Replaced on each getTencentNewsAd call, so it holds only the most recent request.
     */
    private NativeExpressAD mADManager; //交互广告广告管理器

    public ActivityTimeAwardView(@NonNull Context context) {
        this(context, null);
    }

    public ActivityTimeAwardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityTimeAwardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gives the view a fixed id so that ActivityViewGroup can attach ConstraintSet constraints
        // to it by id.
        setId(R.id.activity_content);
    }

    /**
     * Returns this for chaining, or null when the extra data is missing or fails to parse; in that
     * case the layout params are already set but nothing is inflated, so callers must check for
     * null.
     */
    public ActivityTimeAwardView initView(ActivityDataBean bean) {
        this.bean = bean;
        // Width is the screen width scaled by wideRate, and height follows from the
        // width-to-height ratio; a 1080 px screen with rate 0.8 gives 864 px wide, and a ratio of
        // 1.2 then gives 720 px high.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * bean.getSize().getWideRate());
        int height = (int) (width / bean.getSize().getWideHighRate());
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ExtDataBean1 extData = null;
        if (bean.getContentData().getExtData() != null) {
            // Parse errors are only printed, which leaves extData null so the method returns null
            // below.
            try {
                extData = new Gson().fromJson(bean.getContentData().getExtData(), ExtDataBean1.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (extData == null) {
            return null;
        }
        // A null or empty reward string selects the no-reward layout; the two header groups are
        // then toggled so only the matching one shows.
        boolean isUnReward = TextUtils.isEmpty(extData.getReward());
        addView(LayoutInflater.from(getContext()).inflate(!isUnReward ? R.layout.view_interceptro_time_award : R.layout.view_interceptro_time_award_unget, null), new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, Constraints.LayoutParams.MATCH_PARENT));
        if (!isUnReward) {
            findViewById(R.id.group_un_award_top).setVisibility(View.GONE);
            findViewById(R.id.group_award_top).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_time_award_title)).setText(extData.getTitle());
            ((TextView) findViewById(R.id.tv_time_award_content_tip)).setText(extData.getDescription());
            ((TextView) findViewById(R.id.tv_time_award_content_number)).setText(extData.getReward());
        } else {
            findViewById(R.id.group_un_award_top).setVisibility(View.VISIBLE);
            findViewById(R.id.group_award_top).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_un_award_top_title)).setText(extData.getTitle());
            ((TextView) findViewById(R.id.tv_un_award_top_content)).setText(extData.getDescription());
        }
        ((TextView) findViewById(R.id.tv_confirm)).setText(extData.getButtonTitle());
        // throttleFirst drops taps within one second of the last accepted tap, so a double tap
        // fires the confirm action once.
        RxView.clicks(findViewById(R.id.tv_confirm)).throttleFirst(1, TimeUnit.SECONDS).subscribe(avoid -> {
            if (listener != null) {
                listener.qkClick(bean);
            }
        }, Throwable::printStackTrace);
        // Closing asks PopManager to destroy the container by its identifier rather than removing
        // this view directly.
        RxView.clicks(findViewById(R.id.img_close)).throttleFirst(1, TimeUnit.SECONDS).subscribe(avoid -> {
            if (listener != null) {
                PopManager.getInstance().destory(bean.getContainerIdentifier(), false);
            }
        }, Throwable::printStackTrace);
        findViewById(R.id.img_close).setVisibility(View.VISIBLE);
        // Runs after the header is filled, because initRecyclerView also changes tv_confirm's top
        // margin.
        initRecyclerView(extData);
        //禁止穿透
        RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).subscribe(avoid -> {

        }, Throwable::printStackTrace);
        return this;
    }

    private void initRecyclerView(ExtDataBean1 extData) {
        // Impressions are reported from this listener: scrolling down reports the new last visible
        // item, scrolling up reports the new first visible item, and a call with dy of zero, which
        // RecyclerView makes after a layout, reports every item from index 0 up to the visible
        // child count.
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                InterceptorTimeAwardAdapter adapter = (InterceptorTimeAwardAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    // The child count is capped at the data size so the zero-dy loop below cannot
                    // index past the list.
                    if (visibleItemCount > adapter.getData().size()) {
                        visibleItemCount = adapter.getData().size();
                    }
                    if (dy > 0) {
                        if (bottomPosition != lastCompletelyVisibleItemPosition) {
                            bottomPosition = lastCompletelyVisibleItemPosition;
                            if (adapter.getData().size() > 0) {
                                // Clamps the last visible position to the last data index when the
                                // position lies beyond the data.
                                int itemIndex = bottomPosition;
                                if (itemIndex >= adapter.getData().size()) {
                                    itemIndex = adapter.getData().size() - 1;
                                }
                                MultipleItem multipleItem = adapter.getData().get(itemIndex);
                                // Self-served items (local type "self") fire every impression URL,
                                // using GET when the request type is exactly "get" or "GET" and
                                // POST otherwise, then record a load report; items without a bean,
                                // which are ad slots, only record the load report.
                                if (multipleItem != null && multipleItem.getBean() != null && "self".equals(multipleItem.getBean().getLocalType())) {
                                    for (String url : multipleItem.getBean().getImpTracking()) {
                                        if ("get".equals(multipleItem.getBean().getRequestType()) || "GET".equals(multipleItem.getBean().getRequestType())) {
                                            HttpClient.getInstance().anyGetRequest(url);
                                        } else {
                                            HttpClient.getInstance().anyPostRequest(url);
                                        }
                                    }
                                    AdsReportUtils.setadsReport(multipleItem.getAdName(), "load", multipleItem.getPosition());
                                } else if (multipleItem != null && multipleItem.getBean() == null) {
                                    AdsReportUtils.setadsReport(multipleItem.getAdName(), "load", multipleItem.getPosition());
                                }
                            }
                        }
                    } else if (dy < 0) {
                        if (topPosition != firstCompletelyVisibleItemPosition) {
                            topPosition = firstCompletelyVisibleItemPosition;
                            if (adapter.getData().size() > 0) {
                                // Same reporting as the downward branch, applied to the new first
                                // visible item.
                                MultipleItem multipleItem = adapter.getData().get(topPosition);
                                if (multipleItem != null && multipleItem.getBean() != null && "self".equals(multipleItem.getBean().getLocalType())) {
                                    for (String url : multipleItem.getBean().getImpTracking()) {
                                        if ("get".equals(multipleItem.getBean().getRequestType()) || "GET".equals(multipleItem.getBean().getRequestType())) {
                                            HttpClient.getInstance().anyGetRequest(url);
                                        } else {
                                            HttpClient.getInstance().anyPostRequest(url);
                                        }
                                    }
                                    AdsReportUtils.setadsReport(multipleItem.getAdName(), "load", multipleItem.getPosition());
                                } else if (multipleItem != null && multipleItem.getBean() == null) {
                                    AdsReportUtils.setadsReport(multipleItem.getAdName(), "load", multipleItem.getPosition());
                                }
                            }
                        }
                    } else {
                        if (adapter.getData().size() > 0) {
                            // Reports the first visibleItemCount items by index from 0, which
                            // matches the screen when the list has not been scrolled.
                            for (int i = 0; i < visibleItemCount; i++) {
                                MultipleItem multipleItem = adapter.getData().get(i);
                                if (multipleItem != null && multipleItem.getBean() != null && "self".equals(multipleItem.getBean().getLocalType())) {
                                    for (String url : multipleItem.getBean().getImpTracking()) {
                                        if ("get".equals(multipleItem.getBean().getRequestType()) || "GET".equals(multipleItem.getBean().getRequestType())) {
                                            HttpClient.getInstance().anyGetRequest(url);
                                        } else {
                                            HttpClient.getInstance().anyPostRequest(url);
                                        }
                                    }
                                    AdsReportUtils.setadsReport(multipleItem.getAdName(), "load", multipleItem.getPosition());
                                } else if (multipleItem != null && multipleItem.getBean() == null) {
                                    AdsReportUtils.setadsReport(multipleItem.getAdName(), "load", multipleItem.getPosition());
                                }
                            }
                        }
                    }
                }
            }
        });
        // Any item click only closes the pop-up through PopManager; the clicked position and item
        // are not used here.
        adapter = new InterceptorTimeAwardAdapter(null, new InterceptorTimeAwardAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, MultipleItem item) {
                if (listener != null) {
                    PopManager.getInstance().destory(bean.getContainerIdentifier(), false);
                }
            }
        });
        List<MultipleItem> items = new ArrayList<>();
        // Only articles of type 1 are kept, and articles of other types are dropped before ads are
        // placed.
        for (int i = 0; i < extData.getArticleData().size(); i++) {
            if (extData.getArticleData().get(i).getArticleType() == 1) {
                items.add(new MultipleItem(extData.getArticleData().get(i).translateLocalBean()));
            }
        }
        Map<Long, Map<String, Object>> positionMap = new HashMap<>();
        //添加广告
        for (int i = extData.getNormalAdvertData().size() -1 ;i >= 0 ; i--) {
            NormalAdvertDataBean item = extData.getNormalAdvertData().get(i);
            // Index is clamped into [0, current list size].
            if (item.getIndex() < 0) {
                item.setIndex(0);
            }
            // The current size already includes ads inserted earlier in this loop, so an index
            // that is too large puts the ad at the very end.
            if (item.getIndex() > items.size()) {
                item.setIndex(items.size());
            }
            if (item.getAdAccessType() == 1) {
                int AD_TYPE = MultipleItem.adTypeChange(item.getAdSource(), item.getImageType());
                // An ad of unknown type is skipped.
                if (AD_TYPE == -1) {
                    continue;
                }
                Map<String, Object> map;

                // Keys are the current time plus a random 0 to 999 ms, but never less than the
                // previous key plus one, so they stay unique and increasing; with lastAdKey 5000
                // and a time-based value of 4900, the key becomes 5001.
                long key = Math.max(System.currentTimeMillis() + (int) (Math.random() * 1000), lastAdKey + 1);
                lastAdKey = key;
                // Source 1 loads at once through getTencentNewsAd; every other source is queued in
                // positionMap with its key, names, view type and ad unit id, and the queue is
                // requested in one batch later.
                if (item.getAdSource() == 1) {
                    //腾讯新闻广告
                    getTencentNewsAd(key, item.getAdName(), item.getPosition(), item.getAdsenseId());
                } else {
                    map = new HashMap<>();
                    map.put("key", key);
                    map.put("adName", item.getAdName());
                    map.put("position", item.getPosition());
                    map.put("AD_TYPE", AD_TYPE);
                    map.put("AD_CODE_ID", item.getAdsenseId());
                    positionMap.put(key, map);
                }
                int normalIndex = item.getIndex();
                // The placeholder carries the key: a loaded ad is later passed to insertAd with
                // this key, and cancel, notifyFail or onNoAD remove it with deleteItem.
                items.add(normalIndex, new MultipleItem(AD_TYPE, key));
            } else if (item.getAdAccessType() == 2) {
                // Access type 2 builds a self-served item locally from the ad's fields; the local
                // type "self" is what makes the scroll listener fire its impression URLs. Ads of
                // other access types are not added.
                TaskDataBean bean = new TaskDataBean();
                bean.setLocalType("self");
                bean.setTTitle(item.getTitle());
                bean.setStickLabel(item.getStickLabel());
                bean.setTaskUrl(item.getLdp());
                bean.setStrImages(item.getImageLists());
                bean.setImpTracking(item.getImpTracking());
                bean.setClkTracking(item.getClkTracking());
                bean.setRequestType(item.getRequestType());
                bean.setDeepLink(item.getDeepLink());
                bean.setArticleType(1);
                items.add(item.getIndex(), new MultipleItem(bean.translateLocalBean()));
            }
        }
        // Vertical scrolling stays enabled unless setCanScroller(false) is called on this manager.
        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.addData(items);
        // The queue is requested only after the items are in the adapter, so its callbacks find
        // their placeholder keys there.
        if (!positionMap.isEmpty()) {
            AdQueueManager.getInstance().getAd(positionMap, this);
        }
        // Counts items whose bean has labels; with two or more, the confirm button's top margin
        // shrinks from 14 dp to 10 dp.
        int labels = 0;
        for (MultipleItem item : items) {
            if (item.getBean() != null && item.getBean().getLabels() != null) {
                labels++;
            }
        }
        LayoutParams params = (LayoutParams) findViewById(R.id.tv_confirm).getLayoutParams();
        params.topMargin = UIUtils.dip2Px(labels >= 2 ? 10 : 14);
        findViewById(R.id.tv_confirm).setLayoutParams(params);

    }

    @Override
    public void processAdTask(int AD_TYPE, Object adData, long key, String adName, String position) {
        adapter.insertAd(AD_TYPE, adData, key, adName, position);
    }

    @Override
    public void cancel(long key) {
        adapter.deleteItem(key);
    }

    @Override
    public void notifyFail(long key, Exception e) {
        adapter.deleteItem(key);
    }

    /**
     * Requests native express ads for one placeholder key; results, clicks and closes are handled
     * by the listener below.
     */
    private void getTencentNewsAd(final long key, final String adName, final String position, String id) {
        float density = getResources().getDisplayMetrics().density;
        // ADSize takes dp, so the pixel screen width is divided by the density; a 1080 px screen
        // at density 3 gives a slot 360 dp wide and 95 dp high.
        ADSize adSize = new ADSize((int)(getResources().getDisplayMetrics().widthPixels / density), 95);

        mADManager = new NativeExpressAD(getContext(), adSize, "YOUR_GDT_APP_ID", id,
                new NativeExpressADListenerSample() {
                    // One of the returned views is picked at random and inserted as view type 1
                    // under this key; a null or empty list leaves the placeholder as it is.
                    public void onADLoaded(List<NativeExpressADView> list) {
                        Log.e("TestFragmentNews", "onADLoaded");
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        if (adapter != null) {
                            //处理接口下发广告，不进入缓存
                            adapter.insertAd(1, list.get((int)(Math.random() * list.size())), key, adName, position);
                        }
                    }

                    // Records the click with the adapter, then closes the pop-up if a listener is
                    // set.
                    public void onADClicked(NativeExpressADView view) {
                        if (adapter != null) {
                            adapter.addAdvertClick(adName,position);
                        }
                        //点击后当前弹窗移除
                        if (listener != null) {
                            PopManager.getInstance().destory(bean.getContainerIdentifier(), false);
                        }
                    }

                    // Removes the closed ad view from the list, then closes the pop-up.
                    public void onADClosed(NativeExpressADView view) {
                        if (adapter != null) {
                            adapter.deleteTencentItem(view);
                        }
                        //关闭后当前弹窗移除
                        if (listener != null) {
                            PopManager.getInstance().destory(bean.getContainerIdentifier(), false);
                        }
                    }

                    // When no ad is returned, the placeholder is removed so the list shows no
                    // empty ad slot.
                    public void onNoAD(AdError adError) {
                        if (adapter != null) {
                            adapter.deleteItem(key);
                        }
                        Log.e("TestFragmentNews", "onNoAD");
                    }

                });
        // Asks for two ads, but onADLoaded inserts only one of them.
        mADManager.loadAD(2);
    }

    /**
     * LinearLayoutManager whose vertical scrolling can be switched off with setCanScroller;
     * scrolling is on by default.
     */
    class ScrollLinearLayoutManager extends LinearLayoutManager {
        private boolean canScroller = true;

        public ScrollLinearLayoutManager(Context context) {
            super(context);
        }

        public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean canScrollVertically() {
            // Vertical scrolling needs both the flag and the base class's orientation check to
            // pass.
            return canScroller && super.canScrollVertically();
        }

        public void setCanScroller(boolean canScroller) {
            this.canScroller = canScroller;
        }
    }

    @Override
    public void setDialogListner(DialogWindowInterface callback) {
        this.listener = callback;
    }

    @Override
    public void qkDialogPause() {

    }

    @Override
    public void qkDialogResume() {

    }

    @Override
    public void qkDialogDestory() {

    }
}
