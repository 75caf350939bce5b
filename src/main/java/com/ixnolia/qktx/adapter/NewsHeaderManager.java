/*
 * Keeps a set of RecyclerView header views in step with a list of MultipleItem entries, keyed by
 * each bean's stickId. cacheData holds the items the headers were built from and cacheView maps
 * stickId to the inflated view; the two are updated together because removals look up a view
 * through the stickId found in cacheData. compare diffs a new list against cacheData and applies
 * insertions, removals and content changes to the adapter's header layout, while insertAd appends
 * ad headers, which carry stickId 0 and the tag "0" and are stripped again at the start of both
 * methods. Each header is inflated in a text, single-picture or three-picture layout chosen by
 * image count, gets its labels from fillToolbar, and sends taps to an article screen, a delete
 * popup or ad click tracking.
 */
package com.ixnolia.qktx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.dialog.DeleteNewsPopupWindow;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.NetWorkUtils;
import com.ixnolia.qktx.models.ArticleStickLabel;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.newad.MultipleItem;
import com.ixnolia.qktx.newad.NewsLocalDataBean;
import com.ixnolia.qktx.processweb.ADWebViewActivity;
import com.ixnolia.qktx.processweb.NewsProcessWebViewActivity;
import com.ixnolia.qktx.utils.AdsReportUtils;
import com.ixnolia.qktx.utils.TimeUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.utils.UIUtils;
import com.ixnolia.qktx.utils.diff.DiffUtil;
import com.ixnolia.qktx.utils.diff.ListUpdateCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewsHeaderManager {

    /**
     * Items behind the current headers; compare replaces this reference with the caller's list at
     * its end, so after that the caller and this class share one list object.
     */
    private List<MultipleItem> cacheData = new ArrayList<>();

    /** 缓存所有头布局的 view，以 stickId 为键 **/
    private SparseArray<View> cacheView = new SparseArray<>();
    /**
     * Only its parent is used, as the inflation parent, so new header views get that parent's
     * layout params without being attached to it.
     */
    private RecyclerView mRecyclerView;
    /**
     * Owner of the header layout; every header view made here is added to and removed from this
     * adapter.
     */
    private BaseQuickAdapter adapter;
    /**
     * Pool of label TextViews that fillToolbar took out of label groups; it is shared by all
     * headers and drained before any new TextView is created.
     */
    private List<TextView> cacheLabel;
    /**
     * Held weakly; inflation and the delete popup read it through get(), which yields null once
     * the context has been collected.
     */
    private WeakReference<Context> mContext;

    public List<MultipleItem> getCacheData() {
        return cacheData;
    }

    /**
     * Replaces the list without touching cacheView or the header layout, so the caller must pass
     * items that match the views already shown.
     */
    public void setCacheData(List<MultipleItem> cacheData) {
        this.cacheData = cacheData;
    }

    /**
     * No header is built here; views appear only through compare or insertAd.
     */
    public NewsHeaderManager(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        this.mRecyclerView = recyclerView;
        this.adapter = adapter;
        cacheLabel = new ArrayList<>();
        mContext = new WeakReference<>(context);
    }

    public void changeAdapter(BaseQuickAdapter adapter) {
        // Both caches are cleared so old stickIds no longer resolve to views owned by the previous
        // adapter; headers already added to that adapter stay where they are.
        cacheData.clear();
        cacheView.clear();
        this.adapter = adapter;
    }

    /**
     * 用来插入广告
     */
    public void insertAd(List<MultipleItem> data) {

        // First drops every cached entry with stickId 0, which are the ads from an earlier call;
        // after a removal i steps back one so the element that shifts into slot i is still
        // checked.
        for (int i = 0; i < cacheData.size(); i++) {
            if (cacheData.get(i).getBean().getStickId() == 0) {
                adapter.removeHeaderView(cacheView.get(cacheData.get(i).getBean().getStickId()));
                cacheView.delete(cacheData.get(i).getBean().getStickId());
                cacheData.remove(i);
                -- i;
            }
        }

        // All ads share key 0, so cacheView can remember only the last ad view put there; this
        // second pass scans the header layout itself for children tagged with the "0" literal that
        // createADView sets, and steps i back after each removal for the same reason as above.
        if (adapter != null && adapter.getHeaderLayout() != null) {
            for (int i = 0; i < adapter.getHeaderLayout().getChildCount(); i++) {
                if ("0" == adapter.getHeaderLayout().getChildAt(i).getTag()) {
                    adapter.removeHeaderView(adapter.getHeaderLayout().getChildAt(i));
                    -- i;
                }
            }
        }

        // Each ad goes after every existing header, with the child count read again on each pass
        // so ads keep the order of data; with no header layout yet the index is 0. Building the
        // view also sends its impression requests.
        for (int i = 0; i < data.size(); i++) {
            View view = createADView(data.get(i));
            cacheData.add(data.get(i));
            adapter.addHeaderView(view, adapter.getHeaderLayout() == null ? 0 : adapter.getHeaderLayout().getChildCount());
            cacheView.put(data.get(i).getBean().getStickId(), view);
        }



    }

    /**
     * 用来比较 头布局
     * @param newData 新的数据
     */
    public void compare(List<MultipleItem> newData) {
        Log.e("NewsHeaderManager", "compare oldData: " + cacheData.size() + "\t newData: " + newData.size());
        // As in insertAd, ads (stickId 0) are stripped from cacheData, cacheView and the header
        // layout first, so the diff compares only news headers against newData; no ad is shown
        // after this method until insertAd runs again.
        for (int i = 0; i < cacheData.size(); i++) {
            if (cacheData.get(i).getBean().getStickId() == 0) {
                adapter.removeHeaderView(cacheView.get(cacheData.get(i).getBean().getStickId()));
                cacheView.delete(cacheData.get(i).getBean().getStickId());
                cacheData.remove(i);
                -- i;
            }
        }
        if (adapter != null && adapter.getHeaderLayout() != null) {
            for (int i = 0; i < adapter.getHeaderLayout().getChildCount(); i++) {
                if ("0" == adapter.getHeaderLayout().getChildAt(i).getTag()) {
                    adapter.removeHeaderView(adapter.getHeaderLayout().getChildAt(i));
                    -- i;
                }
            }
        }
        Log.e("NewsHeaderManager", "start");
        // DiffCallback reads the cacheData field as the old list, and the callbacks below index
        // into and shrink that same list while updates are dispatched, which is why cacheData is
        // only reassigned after dispatch ends.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(newData), false);
        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count, int newIndex) {
                Log.e("NewsHeaderManager", "onInserted");

                for (int i = 0; i < count; i++) {
                    // Both branches of this index choice give newIndex + i: the plain newIndex
                    // branch is taken only when count is 1 and the list is not empty, and then i
                    // is 0. Example: count 3 at newIndex 2 builds items 2, 3 and 4 and adds them
                    // at header positions position, position+1, position+2. Inserted items are not
                    // added to cacheData here; the final assignment brings them in.
                    View view = createView(newData.get((cacheData.size() == 0 || count > 1) ?  newIndex + i : newIndex));
                    cacheView.put(newData.get((cacheData.size() == 0 || count > 1) ?  newIndex + i : newIndex).getBean().getStickId(), view);
                    adapter.addHeaderView(view, position + i);
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                Log.e("NewsHeaderManager", "onRemoved");
                for (int i = 0; i < count; i++) {
                    // Views are removed first while cacheData still holds the entries at
                    // position..position+count-1; the entries are then removed at position count
                    // times because each removal shifts the next one into that slot. Example:
                    // position 2, count 2 removes the views of entries 2 and 3, then removes index
                    // 2 twice.
                    adapter.removeHeaderView(cacheView.get(cacheData.get(position + i).getBean().getStickId()));
                    cacheView.delete(cacheData.get(position + i).getBean().getStickId());
                }

                for (int i = 0; i < count; i++) {
                    cacheData.remove(cacheData.get(position));
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                // Only logs; no header view is moved here.
                Log.e("NewsHeaderManager", "onMoved fromPosition: " + fromPosition + "\t toPosition: " + toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                // For each changed old entry, tempPosition becomes the index in newData with the
                // same stickId (the last match wins; with no match it stays position + i). If the
                // layout kind differs, for example one image before and three now, a new view
                // takes the old view's child index and its cacheView slot; otherwise changeData
                // rebinds the existing view, which does nothing when no view is cached.
                for (int i = 0; i < count; i++) {
                    int tempPosition = position + i;
                    for (int j = 0; j < newData.size(); j++) {
                        if (newData.get(j).getBean().getStickId() == cacheData.get(position + i).getBean().getStickId()) {
                            tempPosition = j;
                        }
                    }
                    View oldView = cacheView.get(cacheData.get(position + i).getBean().getStickId());
                    if (oldView != null && layoutOf(cacheData.get(position + i)) != layoutOf(newData.get(tempPosition))) {
                        View newView = createView(newData.get(tempPosition));
                        int index = adapter.getHeaderLayout().indexOfChild(oldView);
                        adapter.removeHeaderView(oldView);
                        adapter.addHeaderView(newView, index);
                        cacheView.put(cacheData.get(position + i).getBean().getStickId(), newView);
                    } else {
                        changeData(oldView, newData.get(tempPosition));
                    }
                }
                // Runs once per changed range, after the header views for that range are replaced
                // or rebound.
                adapter.notifyDataSetChanged();
            }
        });

        // The caller's list object becomes the cache itself, so deletions made later through
        // deleteItem also change that list.
        cacheData = newData;
    }

    /** Layout kind chosen from the image count: 0 text, 1 single picture, 3 three pictures. */
    private static int layoutOf(MultipleItem item) {
        List<String> imgs = item.getBean().getStrImages();
        // Example: null or empty gives 0, two images give 1, five images give 3; these match the
        // branches that inflate the text, single-picture and three-picture layouts.
        return imgs == null || imgs.size() == 0 ? 0 : (imgs.size() >= 3 ? 3 : 1);
    }

    /**
     * Compares by stickId. Returns 0 when the item is absent, the same as when it is first.
     */
    private int getLayoutPosition(MultipleItem data) {
        int position = 0;
        for (int i = 0; i < cacheData.size(); i++) {
            if (cacheData.get(i).getBean().getStickId() == data.getBean().getStickId()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Rebinds an existing header to new data without inflating; onChanged calls it only when the
     * layout kind is unchanged, so the image views looked up below exist in this view.
     */
    private void changeData(View view, MultipleItem data) {
        if (view == null) {
            return;
        }

        TextView titleTextView = view.findViewById(R.id.tv_title);
        titleTextView.setText(data.getBean().getTTitle());

        fillToolbar(view.getContext(), data.getBean().getLabels(), view.findViewById(R.id.lin_label_group));

        List<String> imgs = data.getBean().getStrImages();
        if (imgs != null && imgs.size() != 0) {
            if (imgs.size() >= 3) {
                ImageLoad.into(MyApplication.getContext(), imgs.get(0), view.findViewById(R.id.iv_img1));
                ImageLoad.into(MyApplication.getContext(), imgs.get(1), view.findViewById(R.id.iv_img2));
                ImageLoad.into(MyApplication.getContext(), imgs.get(2), view.findViewById(R.id.iv_img3));
            } else {
                ImageLoad.into(MyApplication.getContext(), imgs.get(0), view.findViewById(R.id.iv_img));

                TextView tvTitle = view.findViewById(R.id.tv_title);
                ImageView ivImg = view.findViewById(R.id.iv_img);
                View driver = view.findViewById(R.id.tv_cursor);

                // The constraint choice needs the title's measured height, so it waits for the
                // next global layout and removes the listener on its first call so it runs once.
                // If title height minus 10 exceeds image height minus tv_cursor height, tv_cursor
                // moves below the image and the delete icon aligns with the image's end; otherwise
                // tv_cursor stays on the image bottom and the icon aligns with the title's end.
                // Example: title 120, image 150, tv_cursor 30 gives 110 > 120, false, so the
                // second branch applies.
                tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // The cast requires the root of the single-picture layout to be a
                        // ConstraintLayout.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        ConstraintSet set = new ConstraintSet();
                        set.clone(constraintLayout);
                        if (tvTitle.getHeight() - 10 > (ivImg.getHeight() - driver.getHeight())) {
                            set.clear(R.id.tv_cursor, ConstraintSet.BOTTOM);
                            set.connect(R.id.tv_cursor, ConstraintSet.TOP, R.id.iv_img, ConstraintSet.BOTTOM);
                            set.setMargin(R.id.tv_cursor, ConstraintSet.TOP, UIUtils.dip2Px(4));

                            set.clear(R.id.iv_news_delete_item, ConstraintSet.END);
                            set.connect(R.id.iv_news_delete_item, ConstraintSet.END, R.id.iv_img, ConstraintSet.END);

                            set.setMargin(R.id.driver, ConstraintSet.TOP, UIUtils.dip2Px(10));
                        } else {
                            set.clear(R.id.tv_cursor, ConstraintSet.TOP);
                            set.connect(R.id.tv_cursor, ConstraintSet.BOTTOM, R.id.iv_img, ConstraintSet.BOTTOM);
                            set.setMargin(R.id.tv_cursor, ConstraintSet.TOP, 0);

                            set.clear(R.id.iv_news_delete_item, ConstraintSet.END);
                            set.connect(R.id.iv_news_delete_item, ConstraintSet.END, R.id.tv_title, ConstraintSet.END);

                            set.setMargin(R.id.driver, ConstraintSet.TOP, UIUtils.dip2Px(12));
                        }

                        set.applyTo(constraintLayout);
                    }
                });

            }
        }

        View iv_news_delete_item = view.findViewById(R.id.iv_news_delete_item);
        // The delete icon shows only when isShield is exactly 1.
        iv_news_delete_item.setVisibility(data.getBean().getIsShield() == 1 ? View.VISIBLE : View.GONE);

        // Clicks are throttled to the first per second. The delete goes ahead only while this view
        // is still a value in cacheView, matched by reference, and deleteItem receives its
        // SparseArray index rather than its stickId; any exception ends in an error toast.
        RxView.clicks(iv_news_delete_item)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    try {
                        if (cacheView.indexOfValue(view) != -1) {
                            deleteItem(cacheView.indexOfValue(view), data, iv_news_delete_item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("数据错乱了");
                    }
                });

        TextView tv_title = view.findViewById(R.id.tv_title);
        // A tap marks the bean as read and greys the title with light_font_color before the
        // article opens, so the read state shows even when startWebView stops early.
        RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    try {
                        data.getBean().setIsRead(1);
                        tv_title.setTextColor(ContextCompat.getColor(tv_title.getContext(), R.color.light_font_color));
                        startWebView(tv_title.getContext(), data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("数据错乱了");
                    }
                });

        // Same size value that notifyDataChange applies again when it changes.
        tv_title.setTextSize(Constant.LIST_TEXT_VIEW_SIZE);
        tv_title.setText(data.getBean().getTTitle());

        fillToolbar(view.getContext(), data.getBean().getLabels(), view.findViewById(R.id.lin_label_group));

    }

    /**
     * Touch-down coordinates and time from the latest ACTION_DOWN on any ad header; all ad views'
     * touch listeners share these fields and read them back on ACTION_UP.
     */
    private int downX, downY;
    private long tempTime;

    /**
     * Builds an ad header with the same three layouts as createView, but the delete icon is always
     * hidden, taps go through a raw touch listener, impression URLs are requested at once, and the
     * view is tagged "0" so the stripping passes can find it.
     */
    private View createADView(MultipleItem data) {
        View view;
        List<String> imgs = data.getBean().getStrImages();
        if (imgs != null && imgs.size() != 0) {
            if (imgs.size() >= 3) {
                // Inflating against the RecyclerView's parent with attachToRoot false gives layout
                // params of that parent's type without adding the view anywhere.
                view = LayoutInflater.from(mContext.get()).inflate(R.layout.test_item_three_pic, (ViewGroup) mRecyclerView.getParent(), false);
                ImageLoad.into(MyApplication.getContext(), imgs.get(0), view.findViewById(R.id.iv_img1));
                ImageLoad.into(MyApplication.getContext(), imgs.get(1), view.findViewById(R.id.iv_img2));
                ImageLoad.into(MyApplication.getContext(), imgs.get(2), view.findViewById(R.id.iv_img3));
            } else {
                view = LayoutInflater.from(mContext.get()).inflate(R.layout.test_item_single_pic, (ViewGroup) mRecyclerView.getParent(), false);
                ImageLoad.into(MyApplication.getContext(), imgs.get(0), view.findViewById(R.id.iv_img));
                TextView tvTitle = view.findViewById(R.id.tv_title);
                ImageView ivImg = view.findViewById(R.id.iv_img);
                View driver = view.findViewById(R.id.tv_cursor);
                View finalView = view;
                tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        ConstraintLayout constraintLayout = (ConstraintLayout) finalView;
                        ConstraintSet set = new ConstraintSet();
                        set.clone(constraintLayout);
                        if (tvTitle.getHeight() - 10 > (ivImg.getHeight() - driver.getHeight())) {
                            set.clear(R.id.tv_cursor, ConstraintSet.BOTTOM);
                            set.connect(R.id.tv_cursor, ConstraintSet.TOP, R.id.iv_img, ConstraintSet.BOTTOM);
                            set.setMargin(R.id.tv_cursor, ConstraintSet.TOP, UIUtils.dip2Px(10));

                            set.clear(R.id.iv_news_delete_item, ConstraintSet.END);
                            set.connect(R.id.iv_news_delete_item, ConstraintSet.END, R.id.iv_img, ConstraintSet.END);

                            set.setMargin(R.id.driver, ConstraintSet.TOP, UIUtils.dip2Px(10));
                        } else {
                            set.clear(R.id.tv_cursor, ConstraintSet.TOP);
                            set.connect(R.id.tv_cursor, ConstraintSet.BOTTOM, R.id.iv_img, ConstraintSet.BOTTOM);
                            set.setMargin(R.id.tv_cursor, ConstraintSet.TOP, 0);

                            set.clear(R.id.iv_news_delete_item, ConstraintSet.END);
                            set.connect(R.id.iv_news_delete_item, ConstraintSet.END, R.id.tv_title, ConstraintSet.END);

                            set.setMargin(R.id.driver, ConstraintSet.TOP, UIUtils.dip2Px(12));
                        }

                        set.applyTo(constraintLayout);
                    }
                });
            }
        } else {
            view = LayoutInflater.from(mContext.get()).inflate(R.layout.test_item_text_news, (ViewGroup) mRecyclerView.getParent(), false);
        }
        view.findViewById(R.id.iv_news_delete_item).setVisibility(View.GONE);
        // Raw touch events are used because the click-tracking URLs need the down and up
        // coordinates. A tap counts only when up follows down within 200 ms, moves less than 200
        // px on each axis, and localType is "self". Example: down at (100, 50), up 120 ms later at
        // (150, 60) counts. Returning true makes this view consume all its touch events.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tempTime = System.currentTimeMillis();
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int upX = (int) event.getX();
                        int upY = (int) event.getY();
                        if (System.currentTimeMillis() - tempTime < 200
                                && "self".equals(data.getBean().getLocalType())
                                && Math.abs(downX - upX) < 200 && Math.abs(downY - upY) < 200) {

                            if (data.getBean().getClkTracking() != null && data.getBean().getClkTracking().size() > 0) {
                                for (String clickUrl : data.getBean().getClkTracking()) {
                                    //__CLICK_DOWN_X__：触摸按下点x坐标
                                    //__CLICK_DOWN_Y__：触摸按下点y坐标
                                    //__CLICK_UP_X__：触摸抬起点x坐标
                                    //__CLICK_UP_Y__：触摸抬起点y坐标
                                    clickUrl = clickUrl.replaceAll("__CLICK_DOWN_X__", downX + "");
                                    // Each placeholder is replaced by the integer coordinate;
                                    // replaceAll reads the placeholder as a regular expression,
                                    // and these contain only letters and underscores.
                                    String url = clickUrl.replaceAll("__CLICK_DOWN_Y__", downY + "").replaceAll("__CLICK_UP_X__", upX + "").replaceAll("__CLICK_UP_Y__", upY + "");
                                    // The request method comes from requestType: "get" or "GET"
                                    // sends a GET, any other value, null included, sends a POST.
                                    if ("get".equals(data.getBean().getRequestType()) || "GET".equals(data.getBean().getRequestType())) {
                                        HttpClient.getInstance().anyGetRequest(url);
                                    } else {
                                        HttpClient.getInstance().anyPostRequest(url);
                                    }
                                }
                            }

                            // After tracking, reports a "load" event for this ad and opens its
                            // task URL in ADWebViewActivity using the application context.
                            AdsReportUtils.setadsReport(data.getAdName(), "load", data.getPosition());
                            ADWebViewActivity.startActivity(MyApplication.getContext(), data.getBean().getTaskUrl());
                        }
                        break;
                }

                return true;
            }
        });

        // Impressions are sent each time an ad view is built, so every insertAd call sends them
        // again for each ad it inserts.
        for (String showUrl : data.getBean().getImpTracking()) {
            if ("get".equals(data.getBean().getRequestType()) || "GET".equals(data.getBean().getRequestType())) {
                HttpClient.getInstance().anyGetRequest(showUrl);
            } else {
                HttpClient.getInstance().anyPostRequest(showUrl);
            }
        }

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(data.getBean().getTTitle());
        tv_title.setTextSize(Constant.LIST_TEXT_VIEW_SIZE);

        fillToolbar(view.getContext(), data.getBean().getLabels(), view.findViewById(R.id.lin_label_group));

        // This tag is what the "0" checks in insertAd and compare look for.
        view.setTag("0");
        return view;
    }

    /** 创建 view **/
    private  View createView(MultipleItem data) {
        // Inflates a news header in the layout layoutOf would pick, applies the same
        // single-picture constraint rule as changeData after layout, then wires the delete icon,
        // the tap and the labels. The returned view is not yet in cacheView; the caller puts it
        // there under the item's stickId.
        View view;
        List<String> iconUrls = data.getBean().getStrImages();
        if (iconUrls != null && iconUrls.size() != 0) {
            if (iconUrls.size() >= 3) {
                view = LayoutInflater.from(mContext.get()).inflate(R.layout.test_item_three_pic, (ViewGroup) mRecyclerView.getParent(), false);
                ImageLoad.into(MyApplication.getContext(), iconUrls.get(0), view.findViewById(R.id.iv_img1));
                ImageLoad.into(MyApplication.getContext(), iconUrls.get(1), view.findViewById(R.id.iv_img2));
                ImageLoad.into(MyApplication.getContext(), iconUrls.get(2), view.findViewById(R.id.iv_img3));
            } else {
                view = LayoutInflater.from(mContext.get()).inflate(R.layout.test_item_single_pic, (ViewGroup) mRecyclerView.getParent(), false);
                ImageLoad.into(MyApplication.getContext(), iconUrls.get(0), view.findViewById(R.id.iv_img));
                TextView tvTitle = view.findViewById(R.id.tv_title);
                ImageView ivImg = view.findViewById(R.id.iv_img);
                View driver = view.findViewById(R.id.tv_cursor);
                View finalView = view;
                tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        ConstraintLayout constraintLayout = (ConstraintLayout) finalView;
                        ConstraintSet set = new ConstraintSet();
                        set.clone(constraintLayout);
                        if (tvTitle.getHeight() - 10 > (ivImg.getHeight() - driver.getHeight())) {
                            set.clear(R.id.tv_cursor, ConstraintSet.BOTTOM);
                            set.connect(R.id.tv_cursor, ConstraintSet.TOP, R.id.iv_img, ConstraintSet.BOTTOM);
                            set.setMargin(R.id.tv_cursor, ConstraintSet.TOP, UIUtils.dip2Px(10));

                            set.clear(R.id.iv_news_delete_item, ConstraintSet.END);
                            set.connect(R.id.iv_news_delete_item, ConstraintSet.END, R.id.iv_img, ConstraintSet.END);

                            set.setMargin(R.id.driver, ConstraintSet.TOP, UIUtils.dip2Px(10));
                        } else {
                            set.clear(R.id.tv_cursor, ConstraintSet.TOP);
                            set.connect(R.id.tv_cursor, ConstraintSet.BOTTOM, R.id.iv_img, ConstraintSet.BOTTOM);
                            set.setMargin(R.id.tv_cursor, ConstraintSet.TOP, 0);

                            set.clear(R.id.iv_news_delete_item, ConstraintSet.END);
                            set.connect(R.id.iv_news_delete_item, ConstraintSet.END, R.id.tv_title, ConstraintSet.END);

                            set.setMargin(R.id.driver, ConstraintSet.TOP, UIUtils.dip2Px(12));
                        }

                        set.applyTo(constraintLayout);
                    }
                });
            }
        } else {
            view = LayoutInflater.from(mContext.get()).inflate(R.layout.test_item_text_news, (ViewGroup) mRecyclerView.getParent(), false);
        }

        View iv_news_delete_item = view.findViewById(R.id.iv_news_delete_item);
        iv_news_delete_item.setVisibility(data.getBean().getIsShield() == 1 ? View.VISIBLE : View.GONE);

        // view is assigned in several branches, so this effectively final copy is what the lambdas
        // can capture.
        View finalView = view;
        RxView.clicks(iv_news_delete_item)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    try {
                        if (cacheView.indexOfValue(finalView) != -1) {
                            deleteItem(cacheView.indexOfValue(finalView), data, iv_news_delete_item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("数据错乱了");
                    }
                });


        TextView tv_title = view.findViewById(R.id.tv_title);
        RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    try {
                        data.getBean().setIsRead(1);
                        tv_title.setTextColor(ContextCompat.getColor(tv_title.getContext(), R.color.light_font_color));
                        startWebView(tv_title.getContext(), data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("数据错乱了");
                    }
                });

        tv_title.setTextSize(Constant.LIST_TEXT_VIEW_SIZE);
        tv_title.setText(data.getBean().getTTitle());

        fillToolbar(view.getContext(), data.getBean().getLabels(), view.findViewById(R.id.lin_label_group));

        return view;
    }

    /**
     * Stops with a toast when there is no network or the task URL is empty; otherwise opens the
     * article screen with the user token, the JINBI_VOICE preference (default 0), the current list
     * text size and the bean's 0/1 flags turned into booleans, where only 1 counts as true.
     */
    private void startWebView(Context context, MultipleItem data) {
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getContext())) {
            ToastUtils.showToast("当前网络无法使用");
            return;
        }
        if (TextUtils.isEmpty(data.getBean().getTaskUrl())) {
            ToastUtils.showToast("访问链接错误");
            return;
        }
        NewsProcessWebViewActivity.startActivity(context,
                data.getBean().getTaskUrl(),
                data.getBean().getVideoUrl(),
                UserStore.get().getUserToken(),
                SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0),
                data.getBean().getLocalType(),
                data.getBean().getTaskId(),
                Constant.LIST_TEXT_VIEW_SIZE, true,
                data.getBean().getIsMoney() == 1,
                data.getBean().getIsCollect() == 1,
                data.getBean().getIsForward() == 1,
                data.getBean().getIsComment() == 1);
    }

    /**
     * position is a cacheView index taken at click time and passed to the popup. When upload
     * succeeds the entry is found again by stickId. Beans other than NewsLocalDataBean are ignored.
     */
    private void deleteItem(int position, MultipleItem itemData, View deleteView) {
        if (itemData.getBean() instanceof NewsLocalDataBean) {
            NewsLocalDataBean data = itemData.getBean();
            DeleteNewsPopupWindow popupWindow = new DeleteNewsPopupWindow(mContext.get(), data.getTaskId(), position);
            // On success the header, its cacheView entry and its cacheData entry are all found by
            // stickId, so changes in position since the popup opened do not affect which header
            // goes.
            popupWindow.setUploadSuccessListener(result -> {
                ToastUtils.showToastCenter("我们将会减少此类文章推送!");
                adapter.removeHeaderView(cacheView.get(itemData.getBean().getStickId()));
                cacheView.delete(itemData.getBean().getStickId());
                cacheData.remove(getLayoutPosition(itemData));
                Log.e("NewsHeaderManager", cacheData.size() + "\t删除后的dataSize: ");
            });
            popupWindow.show(deleteView);
        }
    }

    /**
     * 设置 标签
     * @param labels labels
     */
    private void fillToolbar(final Context context, List<ArticleStickLabel> labels, ViewGroup viewGroup) {
        // A null group leaves the labels untouched. A null label list clears them.
        if (viewGroup == null)
            return;
        // A null list is treated as empty, which sends every existing label into the pool.
        if (labels == null)
            labels = new ArrayList<>();

        // Step one: pooled TextViews move into the group until it has as many children as labels
        // or the pool is empty. Example: 5 labels, 1 child, 2 pooled views gives 3 children after
        // this loop.
        while (cacheLabel.size() > 0 && labels.size() > viewGroup.getChildCount()) {
            viewGroup.addView(cacheLabel.get(0));
            cacheLabel.remove(0);
        }

        // Step two: any labels still missing get new single-line TextViews, so in the example
        // above two more are created.
        while (labels.size() > viewGroup.getChildCount()) {
            TextView tv = new TextView(context);
            tv.setMaxLines(1);
            tv.setVisibility(View.VISIBLE);
            tv.setIncludeFontPadding(false);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setLineSpacing(0, 1);
            viewGroup.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Step three: surplus children move from the end into the pool; the check on child 0
        // leaves a group whose first child is not a TextView untouched. Example: 2 labels and 4
        // children send the last two to the pool.
        while (labels.size() < viewGroup.getChildCount() && viewGroup.getChildAt(0) instanceof TextView) {
            TextView tv = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
            cacheLabel.add(tv);
            viewGroup.removeView(tv);
        }

        // Only children that are TextViews are bound; each gets its index as id. Text is the
        // content formatted with commentCount when isComment is nonzero, else the short time when
        // showTime is nonzero, else the plain content.
        for (int i = 0; i < labels.size(); i++) {
            if (i < viewGroup.getChildCount() && viewGroup.getChildAt(i) instanceof TextView) {
                ArticleStickLabel label = labels.get(i);
                TextView item = (TextView) viewGroup.getChildAt(i);
                item.setId(i);

                // The cast expects LinearLayout params, either from the creation above or kept by
                // a pooled view from the group it came from.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                params.rightMargin = UIUtils.dip2Px(12);

                item.setLayoutParams(params);
                if (label.getIsComment() != 0) {
                    item.setText(String.format(label.getContent(), label.getCommentCount()));
                } else {
                    if (label.getShowTime() != 0) {
                        item.setText(TimeUtils.getShortTime(label.getShowTime()));
                    } else {
                        item.setText(label.getContent());
                    }
                }

                item.setVisibility(View.VISIBLE);
                // label.getColor() must be a string Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                item.setTextColor(Color.parseColor(label.getColor()));

                // Bordered labels get 10sp text, padding and a rounded outline in the label color;
                // the other branch resets size, padding and background, because a pooled view may
                // still carry a border from earlier use.
                if (label.getIsBorder() != 0) {
                    item.setPadding(UIUtils.dip2Px(3), UIUtils.dip2Px(2), UIUtils.dip2Px(3), UIUtils.dip2Px(2));
                    item.setTextSize(10);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setStroke(UIUtils.dip2Px(0.5f), Color.parseColor(label.getColor()));
                    gradientDrawable.setCornerRadius(UIUtils.dip2Px(2));
                    item.setBackground(gradientDrawable);
                } else {
                    item.setTextSize(12);
                    item.setPadding(0, 0, 0, 0);
                    item.setBackground(null);
                }
            }
        }
    }

    /** 更新所有头布局标题的字号 **/
    public void notifyDataChange() {
        // Only views held in cacheView are updated, so an ad header whose stickId 0 slot was taken
        // by a later ad keeps its old title size.
        for (int i = 0; i < cacheView.size(); i++) {
            View view = cacheView.valueAt(i);
            if (view != null) {
                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setTextSize(Constant.LIST_TEXT_VIEW_SIZE);
            }
        }
    }

    /**
     * Matches items by stickId and compares contents with the bean's compareHeaderTo; the old list
     * is read from the cacheData field on every call.
     */
    private class DiffCallback extends DiffUtil.Callback {
        private List<MultipleItem> newData;

        public DiffCallback(List<MultipleItem> newData) {
            this.newData = newData;
        }

        @Override
        public int getOldListSize() {
            return cacheData.size();
        }

        @Override
        public int getNewListSize() {
            return newData.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return cacheData.get(oldItemPosition).getBean().getStickId() == newData.get(newItemPosition).getBean().getStickId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            MultipleItem oldData = cacheData.get(oldItemPosition);
            MultipleItem newData = this.newData.get(newItemPosition);
            return oldData.getBean().compareHeaderTo(newData.getBean());
        }
    }

}
