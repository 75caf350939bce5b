/*
 * Binds a mixed feed of news rows and ad rows to a RecyclerView through BaseMultiItemQuickAdapter,
 * choosing a layout for each item type and, in convert, filling the row either from the item's
 * news bean or from one of three ad objects attached to it: a NativeResponse, a
 * NativeExpressADView or a TTFeedAd. Ad objects can arrive after the list is shown. insertAd finds
 * the row by key, attaches the ad and rebinds every row, and ad rows stay hidden or at zero height
 * until their ad is usable. News rows open a detail screen through startWebView, while rows whose
 * bean has local type "self" also treat a short, still tap as an ad click that fires tracking URLs
 * and opens a deep link or web page. Removals and inserts convert between data index and adapter
 * position using the header count, and label TextViews are recycled between rows through one
 * shared cache.
 */
package com.ixnolia.qktx.newad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.StringUtil;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.dialog.DeleteNewsPopupWindow;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.utils.AppUtils;
import com.ixnolia.qktx.lib.common.utils.NetWorkUtils;
import com.ixnolia.qktx.models.ArticleStickLabel;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.ADWebViewActivity;
import com.ixnolia.qktx.utils.AdsReportUtils;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.TimeUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 新闻列表的适配器，列表中包含新闻和广告数据
 */
public class TestNewsAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Host callbacks for the refresh row and for a news row removed after its delete popup
     * succeeds. It may be null, and every use checks for that first.
     */
    private OnClickListener listener;


    /**
     * Start time and coordinates of the latest ACTION_DOWN, written and read by the touch
     * listeners of types 100, 2 and 3. They are adapter fields rather than per-row values, so
     * ACTION_UP is measured against the most recent down event on any of those rows.
     */
    private long Time = 0;
    int DownX = 0;
    int DownY = 0;

    /**
     * TextViews taken out of one row's label group by fillToolbar and kept for reuse in another
     * row's group. The list is shared by all rows of this adapter.
     */
    private List<TextView> cacheLabel = new ArrayList<>();

    /**
     * Registers one layout per item type. Types 100, 10 and 14 share the single-picture layout, 12
     * and 16 share the three-picture ad layout, and 11 and 15 share the video ad layout, so
     * convert tells these apart only by which object it reads from the item.
     */
    public TestNewsAdapter(List<MultipleItem> data, OnClickListener listener) {
        super(data);
        addItemType(0, R.layout.test_item_text_news);
        addItemType(100, R.layout.test_item_single_pic);
        addItemType(2, R.layout.test_item_three_pic);
        addItemType(3, R.layout.test_item_video);
        addItemType(4, R.layout.test_item_refresh);
        addItemType(1, R.layout.test_ad_layout);

        addItemType(10, R.layout.test_item_single_pic);
        addItemType(12, R.layout.ad_item_three_pic);
        addItemType(11, R.layout.test_item_video_ad);

        addItemType(14, R.layout.test_item_single_pic);
        addItemType(16, R.layout.ad_item_three_pic);
        addItemType(15, R.layout.test_item_video_ad);

        this.listener = listener;
    }

    /**
     * Applies the shared list title size. A null view is skipped, so a layout without the title
     * view is left alone.
     */
    public void setTextSize(TextView titleView) {
        if (titleView != null) {
            titleView.setTextSize(Constant.LIST_TEXT_VIEW_SIZE);
        }
    }


    /**
     * Called on every bind, including rebinds of a recycled holder. Each branch therefore sets the
     * state it relies on: title color from the read flag, visibility of the logo and delete icon,
     * and the row height for ad rows. Click subscriptions and touch listeners are attached again
     * on each bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Item types map to layouts as registered in the constructor: 0, 100, 2, 3 and 4 read the
        // news bean or act as the refresh row, 1 reads a NativeExpressADView, 10, 12 and 11 read a
        // NativeResponse, and 14, 15 and 16 read a TTFeedAd. Any other type binds nothing.
        switch (item.getItemType()) {
            case 0:
                setTextSize(helper.getView(R.id.tv_title));
                // Brings the label group's child count to this item's label count, moving spare
                // TextViews to or from the shared cache, then fills each one.
                fillToolbar(helper.itemView.getContext(), item.getBean().getLabels(), (ViewGroup) helper.getView(R.id.lin_label_group));

                // Items with isRead equal to 1 get the lighter color and any other value gets the
                // normal color. Setting the color in both cases stops a recycled holder from
                // keeping the previous item's color.
                helper.setText(R.id.tv_title, item.getBean().getTTitle())
                        .setTextColor(R.id.tv_title, item.getBean().getIsRead() == 1 ? ContextCompat.getColor(mContext, R.color.light_font_color) : ContextCompat.getColor(mContext, R.color.common_text_color))
                        .setVisible(R.id.iv_news_delete_item, true);


                // throttleFirst passes the first click and drops further clicks for one second, so
                // a double tap opens only one delete popup. The layout position is read when the
                // click happens, not at bind time, so it reflects rows removed since the bind.
                RxView.clicks(helper.getView(R.id.iv_news_delete_item))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            // Any exception from the popup or the list update is shown as a toast
                            // instead of escaping the click stream.
                            try {
                                deleteItem(helper.getLayoutPosition(), item, helper.getView(R.id.iv_news_delete_item));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast("数据错乱了");
                            }

                        });


                // Marks the bean read and recolors the title right away, so the change is visible
                // now and also survives a later rebind, then tries to open the detail page.
                RxView.clicks(helper.itemView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            try {
                                item.getBean().setIsRead(1);
                                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.light_font_color));

                                startWebView(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast("数据错乱了");
                            }

                        });


                break;
            case 100:
                setTextSize(helper.getView(R.id.tv_title));
                helper.setText(R.id.tv_title, item.getBean().getTTitle())
                        .setTextColor(R.id.tv_title, item.getBean().getIsRead() == 1 ? ContextCompat.getColor(mContext, R.color.light_font_color) : ContextCompat.getColor(mContext, R.color.common_text_color));
                // The first entry of getStrImages is required. An empty list throws
                // IndexOutOfBoundsException out of convert before any listener below is attached.
                ImageLoad.into(MyApplication.getContext(), item.getBean().getStrImages().get(0), (ImageView) helper.getView(R.id.iv_img));

                fillToolbar(helper.itemView.getContext(), item.getBean().getLabels(), (ViewGroup) helper.getView(R.id.lin_label_group));

                // Repositions the cursor and delete icon once the title's real height is known.
                setTitle(helper);


                RxView.clicks(helper.getView(R.id.iv_news_delete_item))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            try {
                                deleteItem(helper.getLayoutPosition(), item, helper.getView(R.id.iv_news_delete_item));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast("数据错乱了");
                            }

                        });

                // Works together with the click subscription below. Returning true from ACTION_UP
                // for a qualifying tap consumes the event, so the view's click never fires and the
                // news detail is not opened. Every other event returns false, and the normal click
                // proceeds.
                helper.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                Time = System.currentTimeMillis();
                                DownX = (int) motionEvent.getX();
                                DownY = (int) motionEvent.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                int UpX = (int) motionEvent.getX();
                                int UpY = (int) motionEvent.getY();

                                // A tap qualifies only if it lasted under 200 ms, moved less than
                                // 200 pixels on each axis and the bean's local type is "self".
                                // Example: down at (50, 40) and up at (60, 45) after 120 ms gives
                                // differences of 10 and 5, so it qualifies. The same tap after 250
                                // ms falls through to the ordinary click.
                                if ((System.currentTimeMillis() - Time) < 200 && "self".equals(item.getBean().getLocalType()) && Math.abs(DownX - UpX) < 200 && Math.abs(DownY - UpY) < 200) {

                                    // Each tracking URL gets the down and up coordinates put in
                                    // place of its four placeholders. It is then sent with GET
                                    // when the request type is exactly "get" or "GET", and with
                                    // POST otherwise, including when the type is null.
                                    if (item.getBean().getClkTracking() != null && item.getBean().getClkTracking().size() > 0) {

                                        for (int i = 0; i < item.getBean().getClkTracking().size(); i++) {
                                            // replaceAll treats each placeholder as a regular
                                            // expression. These contain only letters and
                                            // underscores, so they match literally. With down (50,
                                            // 40) and up (60, 45), __CLICK_DOWN_X__ becomes 50 and
                                            // __CLICK_UP_Y__ becomes 45.
                                            String clk = item.getBean().getClkTracking().get(i).replaceAll("__CLICK_DOWN_X__", "" + DownX).replaceAll("__CLICK_DOWN_Y__", "" + DownY)
                                                    .replaceAll("__CLICK_UP_X__", "" + UpX).replaceAll("__CLICK_UP_Y__", "" + UpY);
                                            Log.e(TAG, clk);
                                            if ("get".equals(item.getBean().getRequestType()) || "GET".equals(item.getBean().getRequestType())) {
                                                HttpClient.getInstance().anyGetRequest(clk);
                                            } else {
                                                HttpClient.getInstance().anyPostRequest(clk);
                                            }
                                        }
                                    }

                                    // Reported with the "load" action. SDK ad clicks elsewhere
                                    // report "click" through addAdvertClick instead.
                                    AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());

                                    // Tries the deep link first and falls back to the task URL.
                                    openApiAdv(item.getBean().getDeepLink(), item.getBean().getTaskUrl());
                                    return true;
                                }
                                break;
                            default:
                                break;
                        }

                        return false;
                    }
                });

                RxView.clicks(helper.itemView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            try {
                                item.getBean().setIsRead(1);
                                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.light_font_color));
                                startWebView(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast("数据错乱了");
                            }


                        });

                break;


            case 2:
                setTextSize(helper.getView(R.id.tv_title));
                helper.setText(R.id.tv_title, item.getBean().getTTitle())
                        .setTextColor(R.id.tv_title, item.getBean().getIsRead() == 1 ? ContextCompat.getColor(mContext, R.color.light_font_color) : ContextCompat.getColor(mContext, R.color.common_text_color));

                fillToolbar(helper.itemView.getContext(), item.getBean().getLabels(), (ViewGroup) helper.getView(R.id.lin_label_group));
                // Three-image news reads indexes 0 to 2, so fewer than three image URLs throws out
                // of convert before the listeners are attached.
                ImageLoad.into(MyApplication.getContext(), item.getBean().getStrImages().get(0), (ImageView) helper.getView(R.id.iv_img1));
                ImageLoad.into(MyApplication.getContext(), item.getBean().getStrImages().get(1), (ImageView) helper.getView(R.id.iv_img2));
                ImageLoad.into(MyApplication.getContext(), item.getBean().getStrImages().get(2), (ImageView) helper.getView(R.id.iv_img3));


                RxView.clicks(helper.getView(R.id.iv_news_delete_item))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            try {
                                deleteItem(helper.getLayoutPosition(), item, helper.getView(R.id.iv_news_delete_item));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast("数据错乱了");
                            }

                        });

                // Same tap detection as the single-image row, except that the built tracking URL
                // is not logged.
                helper.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                Time = System.currentTimeMillis();
                                DownX = (int) motionEvent.getX();
                                DownY = (int) motionEvent.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                int UpX = (int) motionEvent.getX();
                                int UpY = (int) motionEvent.getY();

                                if ((System.currentTimeMillis() - Time) < 200 && "self".equals(item.getBean().getLocalType()) && Math.abs(DownX - UpX) < 200 && Math.abs(DownY - UpY) < 200) {

                                    if (item.getBean().getClkTracking() != null && item.getBean().getClkTracking().size() > 0) {

                                        for (int i = 0; i < item.getBean().getClkTracking().size(); i++) {
                                            String clk = item.getBean().getClkTracking().get(i).replaceAll("__CLICK_DOWN_X__", "" + DownX).replaceAll("__CLICK_DOWN_Y__", "" + DownY)
                                                    .replaceAll("__CLICK_UP_X__", "" + UpX).replaceAll("__CLICK_UP_Y__", "" + UpY);

                                            if ("get".equals(item.getBean().getRequestType()) || "GET".equals(item.getBean().getRequestType())) {
                                                HttpClient.getInstance().anyGetRequest(clk);
                                            } else {
                                                HttpClient.getInstance().anyPostRequest(clk);
                                            }
                                        }
                                    }

                                    AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());

                                    openApiAdv(item.getBean().getDeepLink(), item.getBean().getTaskUrl());
                                    return true;
                                }
                                break;
                            default:
                                break;
                        }

                        return false;
                    }
                });

                RxView.clicks(helper.itemView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            try {
                                item.getBean().setIsRead(1);
                                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.light_font_color));
                                startWebView(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast("数据错乱了");
                            }

                        });

                break;
            case 3:
                setTextSize(helper.getView(R.id.tv_title));
                fillToolbar(helper.itemView.getContext(), item.getBean().getLabels(), (ViewGroup) helper.getView(R.id.lin_label_group));

                // setGone's flag means visible. The play icon is therefore shown for every local
                // type except "self", null included, and hidden for "self" beans.
                helper.setText(R.id.tv_title, item.getBean().getTTitle())
                        .setGone(R.id.iv_play, !"self".equals(item.getBean().getLocalType()))
                        .setTextColor(R.id.tv_title, item.getBean().getIsRead() == 1 ? ContextCompat.getColor(mContext, R.color.light_font_color) : ContextCompat.getColor(mContext, R.color.common_text_color));
                // Unlike the other news layouts, a missing first image is caught here, so the
                // video row still gets its delete and click handling.
                try {
                    ImageLoad.into(MyApplication.getContext(), item.getBean().getStrImages().get(0), (ImageView) helper.getView(R.id.iv_img));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                RxView.clicks(helper.getView(R.id.iv_news_delete_item))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            try {
                                deleteItem(helper.getLayoutPosition(), item, helper.getView(R.id.iv_news_delete_item));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast("数据错乱了");
                            }

                        });

                // Same short-tap handling as the other news rows, but this branch sends nothing
                // through AdsReportUtils before opening the target.
                helper.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                Time = System.currentTimeMillis();
                                DownX = (int) motionEvent.getX();
                                DownY = (int) motionEvent.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                int UpX = (int) motionEvent.getX();
                                int UpY = (int) motionEvent.getY();

                                if ((System.currentTimeMillis() - Time) < 200 && "self".equals(item.getBean().getLocalType()) && Math.abs(DownX - UpX) < 200 && Math.abs(DownY - UpY) < 200) {

                                    if (item.getBean().getClkTracking() != null && item.getBean().getClkTracking().size() > 0) {

                                        for (int i = 0; i < item.getBean().getClkTracking().size(); i++) {
                                            String clk = item.getBean().getClkTracking().get(i).replaceAll("__CLICK_DOWN_X__", "" + DownX).replaceAll("__CLICK_DOWN_Y__", "" + DownY)
                                                    .replaceAll("__CLICK_UP_X__", "" + UpX).replaceAll("__CLICK_UP_Y__", "" + UpY);
                                            Log.e(TAG, clk);
                                            if ("get".equals(item.getBean().getRequestType()) || "GET".equals(item.getBean().getRequestType())) {
                                                HttpClient.getInstance().anyGetRequest(clk);
                                            } else {
                                                HttpClient.getInstance().anyPostRequest(clk);
                                            }
                                        }
                                    }

                                    openApiAdv(item.getBean().getDeepLink(), item.getBean().getTaskUrl());

                                    return true;
                                }
                                break;
                            default:
                                break;
                        }

                        return false;
                    }
                });

                RxView.clicks(helper.itemView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            try {
                                item.getBean().setIsRead(1);
                                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.light_font_color));
                                startWebView(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast("数据错乱了");
                            }

                        });

                break;
            case 4:
                // The refresh row only forwards a throttled click to the host, and only when a
                // listener was given.
                RxView.clicks(helper.itemView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            if (listener != null) {
                                listener.onAdapterItemClickRefresh();
                            }
                        });
                break;
            // A NativeExpressADView row hides itself until an ad is attached. Any exception while
            // attaching also hides the row, so it never shows a half-built ad.
            case 1:
                try {
                    if (item.getAdTencent() == null) {
                        helper.itemView.setVisibility(View.GONE);
                        Log.e(TAG, "visible 隐藏了");
                    } else {
                        helper.itemView.setVisibility(View.VISIBLE);

                        Log.e(TAG, "visible 显示了");
                        ViewGroup ad_root = helper.getView(R.id.rootView);
                        // If the holder already shows this very view, the bind returns early so
                        // the ad is neither re-added nor rendered again. A different ad view is
                        // cleared out first.
                        if (ad_root.getChildCount() > 0) {
                            View adView = ad_root.getChildAt(0);
                            if (adView == item.getAdTencent()) {
                                return;
                            } else {
                                ad_root.removeAllViews();
                            }
                        }

                        // A view can have only one parent, so the ad is detached from any earlier
                        // row before being added. Without this, addView would throw
                        // IllegalStateException.
                        if (item.getAdTencent().getParent() != null) {
                            ((ViewGroup) item.getAdTencent().getParent()).removeView(item.getAdTencent());
                        }

                        ad_root.addView(item.getAdTencent());
                        // render is called only after the view sits in the row's container.
                        item.getAdTencent().render();
                    }
                } catch (Exception e) {
                    helper.itemView.setVisibility(View.GONE);
                }
                break;

            // Single-image NativeResponse ad. A null ad collapses the row and returns. Inside the
            // try the height is forced to 0 and restored to WRAP_CONTENT only as the last step, so
            // an empty image URL or any exception midway leaves the row collapsed.
            case 10:
                setTextSize(helper.getView(R.id.tv_title));
                if (item.getskyDexFeed_native() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                    return;
                }
                try {
                    helper.itemView.getLayoutParams().height = 0;
                    final NativeResponse naviteAd = item.getskyDexFeed_native();
                    if (TextUtils.isEmpty(naviteAd.getImageUrl())) {
                        helper.itemView.getLayoutParams().height = 0;
                        // The thrown exception only serves to jump to the empty catch, skipping
                        // every later step so the height stays 0.
                        throw new Exception("1");
                    }
                    ImageLoad.into(mContext, naviteAd.getImageUrl(), (ImageView) helper.getView(R.id.iv_img));

                    helper.setText(R.id.tv_title, naviteAd.getTitle() + "");
                    // A false flag hides the logo view for this ad type.
                    helper.setGone(R.id.iv_img_ad_logo, false);
                    // Hands the row view to the NativeResponse for its impression on every bind
                    // that reaches this point.
                    naviteAd.recordImpression(helper.itemView);

                    helper.getView(R.id.iv_news_delete_item).setVisibility(View.VISIBLE);
                    RxView.clicks(helper.getView(R.id.iv_news_delete_item))
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe((v) -> {
                                // Finds the row's key when the click happens, subtracting one from
                                // the layout position when a header is present to get the data
                                // index, then removes the row by key. Example: with a header,
                                // layout position 5 reads data index 4.
                                deleteItem(getData().get(helper.getLayoutPosition() - (getHeaderLayoutCount() > 0 ? 1 : 0)).getKey());
                            });
                    RxView.clicks(helper.itemView)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe((v) -> {
                                // The SDK handles the click on the row view, and the app then
                                // records its own click through addAdvertClick.
                                naviteAd.handleClick(helper.itemView);
                                addAdvertClick(item.getAdName(), item.getPosition());
                            });

                    // Reached only when every step above succeeded.
                    helper.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    setTitle(helper);
                } catch (Exception e) {
                }
                break;
            // Three-image NativeResponse ad. The row is collapsed unless the picture list exists,
            // holds at least three URLs and has a non-empty second entry. The first and third URLs
            // are loaded without their own check.
            case 12:
                setTextSize(helper.getView(R.id.tv_title));
                if (item.getskyDexFeed_native() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                    return;
                }
                try {
                    final NativeResponse naviteAd = item.getskyDexFeed_native();
                    if (naviteAd.getMultiPicUrls() == null || naviteAd.getMultiPicUrls().size() < 3 || TextUtils.isEmpty(naviteAd.getMultiPicUrls().get(1))) {
                        helper.itemView.getLayoutParams().height = 0;
                        throw new Exception("1");
                    }
                    helper.setText(R.id.tv_title, naviteAd.getTitle() + "")
                            .setGone(R.id.iv_img_ad_logo, false)
                            .setGone(R.id.iv_news_delete_item, true);
                    naviteAd.recordImpression(helper.itemView);

                    RxView.clicks(helper.getView(R.id.iv_news_delete_item))
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe((v) -> {
                                deleteItem(getData().get(helper.getLayoutPosition() - (getHeaderLayoutCount() > 0 ? 1 : 0)).getKey());
                            });

                    RxView.clicks(helper.itemView)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe((v) -> {
                                naviteAd.handleClick(helper.itemView);
                                addAdvertClick(item.getAdName(), item.getPosition());
                            });

                    // Images load after the listeners are attached, and the height is restored
                    // only after all three loads are started.
                    ImageLoad.into(mContext, naviteAd.getMultiPicUrls().get(0), (ImageView) helper.getView(R.id.iv_img1));
                    ImageLoad.into(mContext, naviteAd.getMultiPicUrls().get(1), (ImageView) helper.getView(R.id.iv_img2));
                    ImageLoad.into(mContext, naviteAd.getMultiPicUrls().get(2), (ImageView) helper.getView(R.id.iv_img3));

                    helper.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Video-layout NativeResponse ad. The play icon is shown and the delete icon hidden,
            // and no delete subscription is made, so this ad row cannot be removed from the row
            // itself.
            case 11:
                setTextSize(helper.getView(R.id.tv_title));
                if (item.getskyDexFeed_native() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                    return;
                }
                try {
                    final NativeResponse naviteAd = item.getskyDexFeed_native();
                    if (TextUtils.isEmpty(naviteAd.getImageUrl())) {
                        helper.itemView.getLayoutParams().height = 0;
                        throw new Exception("1");
                    }
                    ImageLoad.into(mContext, naviteAd.getImageUrl(), (ImageView) helper.getView(R.id.iv_img));

                    helper.setText(R.id.tv_title, naviteAd.getTitle() + "")
                            .setGone(R.id.iv_img_ad_logo, false)
                            .setGone(R.id.iv_play, true)
                            .setGone(R.id.iv_news_delete_item, false);
                    naviteAd.recordImpression(helper.itemView);

                    RxView.clicks(helper.itemView)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe((v) -> {
                                naviteAd.handleClick(helper.itemView);
                                addAdvertClick(item.getAdName(), item.getPosition());
                            });
                    helper.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // TTFeedAd in the single-image layout. It is accepted only when getImageMode returns
            // 2; any other mode zeroes the height and jumps to the empty catch.
            case 14:
                setTextSize(helper.getView(R.id.tv_title));
                if (item.getTtFeedAd() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                    return;
                }
                try {
                    final TTFeedAd ttFeedAd = item.getTtFeedAd();
                    if (ttFeedAd.getImageMode() != 2) {
                        helper.itemView.getLayoutParams().height = 0;
                        throw new Exception("1");
                    }
                    Logger.e("ttad", "Source" + ttFeedAd.getSource() + "title" + ttFeedAd.getTitle() + "Description" + ttFeedAd.getDescription());
                    // The ad's description fills the title view and its title fills the source
                    // line.
                    helper.setText(R.id.tv_title, ttFeedAd.getDescription() + "");
                    helper.setText(R.id.tv_ad_source, ttFeedAd.getTitle()).setGone(R.id.tv_ad_source, true);

                    // Only the first image is read. An empty image list throws into the catch,
                    // which skips click registration and the height reset.
                    if (!StringUtil.isEmpty(ttFeedAd.getImageList().get(0).getImageUrl())) {
                        ImageLoad.into(mContext, ttFeedAd.getImageList().get(0).getImageUrl(), (ImageView) helper.getView(R.id.iv_img));
                    }
                    helper.getView(R.id.iv_img_ad_logo).setVisibility(View.VISIBLE);

                    helper.getView(R.id.iv_news_delete_item).setVisibility(View.VISIBLE);
                    RxView.clicks(helper.getView(R.id.iv_news_delete_item))
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe((v) -> {
                                deleteItem(getData().get(helper.getLayoutPosition() - (getHeaderLayoutCount() > 0 ? 1 : 0)).getKey());
                            });

                    // Same relayout as setTitle, plus one step. Any direct child without an id is
                    // given a random id first, because ConstraintSet.clone requires every child of
                    // the ConstraintLayout to have an id.
                    helper.getView(R.id.tv_title).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            helper.getView(R.id.tv_title).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            ConstraintLayout constraintLayout = (ConstraintLayout) helper.itemView;

                            for (int i = 0; i < constraintLayout.getChildCount(); ++i) {
                                View view = constraintLayout.getChildAt(i);
                                if (view.getId() == View.NO_ID) {
                                    // Math.random() is in [0, 1), so the id ends up between 10 and
                                    // 10000009.
                                    view.setId((int) Math.floor(Math.random() * 10000000 + 10));
                                }
                            }
                            ConstraintSet constraintSet = new ConstraintSet();
                            constraintSet.clone(constraintLayout);
                            if (helper.getView(R.id.tv_title).getHeight() - 10 > helper.getView(R.id.iv_img).getHeight() - helper.getView(R.id.tv_cursor).getHeight()) {

                                constraintSet.clear(R.id.tv_cursor, ConstraintSet.BOTTOM);
                                constraintSet.connect(R.id.tv_cursor, ConstraintSet.TOP, R.id.iv_img, ConstraintSet.BOTTOM);
                                constraintSet.setMargin(R.id.tv_cursor, ConstraintSet.TOP, UIUtils.dip2Px(10));


                                constraintSet.clear(R.id.iv_news_delete_item, ConstraintSet.END);
                                constraintSet.connect(R.id.iv_news_delete_item, ConstraintSet.END, R.id.iv_img, ConstraintSet.END);
                                constraintSet.setMargin(R.id.driver, ConstraintSet.TOP, UIUtils.dip2Px(10));

                            } else {
                                constraintSet.clear(R.id.tv_cursor, ConstraintSet.TOP);
                                constraintSet.connect(R.id.tv_cursor, ConstraintSet.BOTTOM, R.id.iv_img, ConstraintSet.BOTTOM);
                                constraintSet.setMargin(R.id.tv_cursor, ConstraintSet.TOP, 0);

                                constraintSet.clear(R.id.iv_news_delete_item, ConstraintSet.END);
                                constraintSet.connect(R.id.iv_news_delete_item, ConstraintSet.END, R.id.tv_title, ConstraintSet.END);
                                constraintSet.setMargin(R.id.driver, ConstraintSet.TOP, UIUtils.dip2Px(12));

                            }
                            constraintSet.applyTo(constraintLayout);
                        }
                    });


                    // registerViewForInteraction lets the SDK detect clicks on the row. Only
                    // onAdClicked records a click; the other two callbacks do nothing.
                    ttFeedAd.registerViewForInteraction((ViewGroup) helper.itemView, helper.itemView, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                            addAdvertClick(item.getAdName(), item.getPosition());

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {

                        }
                    });
                    helper.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                } catch (Exception e) {
                }
                break;


            // TTFeedAd in the video layout, accepted only when the image mode is 3. The delete
            // icon is hidden and no delete subscription is made.
            case 15:
                setTextSize(helper.getView(R.id.tv_title));
                if (item.getTtFeedAd() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                    return;
                }
                try {
                    final TTFeedAd ttFeedAd = item.getTtFeedAd();
                    if (ttFeedAd.getImageMode() != 3) {
                        helper.itemView.getLayoutParams().height = 0;
                        throw new Exception("1");
                    }
                    helper.setText(R.id.tv_title, ttFeedAd.getDescription() + "")
                            .setText(R.id.tv_ad_source, ttFeedAd.getTitle() + "")
                            .setGone(R.id.tv_ad_source, true)
                            .setGone(R.id.iv_img_ad_logo, true)
                            .setGone(R.id.iv_news_delete_item, false);


                    // When the SDK supplies a logo bitmap, it replaces the layout's logo image.
                    // Otherwise the layout's own image stays.
                    if (ttFeedAd.getAdLogo() != null) {
                        ((ImageView) helper.getView(R.id.iv_img_ad_logo)).setImageBitmap(ttFeedAd.getAdLogo());
                    }


                    Logger.e("image_size", "size" + ttFeedAd.getImageList().size() + "title" + ttFeedAd.getTitle() + "des" + ttFeedAd.getDescription() + "source" + ttFeedAd.getSource());
                    // Only the first image URL is loaded, into the single image view.
                    if (!StringUtil.isEmpty(ttFeedAd.getImageList().get(0).getImageUrl())) {
                        ImageLoad.into(mContext, ttFeedAd.getImageList().get(0).getImageUrl(), (ImageView) helper.getView(R.id.iv_img));
                    }

                    ttFeedAd.registerViewForInteraction((ViewGroup) helper.itemView, helper.itemView, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            addAdvertClick(item.getAdName(), item.getPosition());
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {

                        }
                    });
                    helper.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                } catch (Exception e) {
                }

                break;

            // TTFeedAd in the three-image layout, accepted only when the image mode is 4.
            case 16:
                setTextSize(helper.getView(R.id.tv_title));
                if (item.getTtFeedAd() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                    return;
                }
                try {
                    final TTFeedAd ttFeedAd = item.getTtFeedAd();
                    if (ttFeedAd.getImageMode() != 4) {
                        helper.itemView.getLayoutParams().height = 0;
                        throw new Exception("1");
                    }

                    helper.setText(R.id.tv_title, ttFeedAd.getDescription() + "");
                    helper.setText(R.id.tv_ad_source, ttFeedAd.getTitle() + "").setGone(R.id.tv_ad_source, true);
                    helper.setGone(R.id.iv_img_ad_logo, true);

                    Logger.e("image_size", "size" + ttFeedAd.getImageList().size() + "title" + ttFeedAd.getTitle() + "des" + ttFeedAd.getDescription() + "source" + ttFeedAd.getSource());
                    // get(0) is evaluated before the size check, so an empty image list throws
                    // into the catch before registration. With one or two images the three views
                    // are left unloaded, but the row is still registered and given WRAP_CONTENT
                    // height.
                    if (!StringUtil.isEmpty(ttFeedAd.getImageList().get(0).getImageUrl()) && ttFeedAd.getImageList().size() >= 3) {
                        ImageLoad.into(mContext, ttFeedAd.getImageList().get(0).getImageUrl(), (ImageView) helper.getView(R.id.iv_img1));
                        ImageLoad.into(mContext, ttFeedAd.getImageList().get(1).getImageUrl(), (ImageView) helper.getView(R.id.iv_img2));
                        ImageLoad.into(mContext, ttFeedAd.getImageList().get(2).getImageUrl(), (ImageView) helper.getView(R.id.iv_img3));
                    }


                    // Same delete-by-key lookup as the NativeResponse rows, throttled to one click
                    // per 500 ms.
                    RxView.clicks(helper.getView(R.id.iv_news_delete_item))
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe((v) -> {
                                deleteItem(getData().get(helper.getLayoutPosition() - (getHeaderLayoutCount() > 0 ? 1 : 0)).getKey());
                            });

                    ttFeedAd.registerViewForInteraction((ViewGroup) helper.itemView, helper.itemView, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                            addAdvertClick(item.getAdName(), item.getPosition());
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {

                        }
                    });
                    helper.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                } catch (Exception e) {
                }

                break;

            default:
                break;
        }
    }

    /**
     * Defers the layout decision until the first layout pass after the bind, when the title has
     * its measured height. The cast requires the row's root view to be a ConstraintLayout. The
     * rules are cloned from the live layout, edited and applied back.
     */
    private void setTitle(BaseViewHolder helper) {
        helper.getView(R.id.tv_title).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Removed before the work is done, so the extra layout pass triggered by applyTo
                // does not run this listener again.
                helper.getView(R.id.tv_title).getViewTreeObserver().removeOnGlobalLayoutListener(this);


                ConstraintLayout constraintLayout = (ConstraintLayout) helper.itemView;

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                // If the title height minus 10 pixels exceeds the image height minus the cursor
                // height, the cursor moves 10dp below the image, the delete icon aligns to the
                // image's end and R.id.driver gets a 10dp top margin. Otherwise the cursor sits on
                // the image bottom, the delete icon aligns to the title's end and the margin is
                // 12dp. Example: title 180, image 200, cursor 40 gives 170 > 160, so the cursor
                // goes under the image.
                if (helper.getView(R.id.tv_title).getHeight() - 10 > helper.getView(R.id.iv_img).getHeight() - helper.getView(R.id.tv_cursor).getHeight()) {

                    constraintSet.clear(R.id.tv_cursor, ConstraintSet.BOTTOM);
                    constraintSet.connect(R.id.tv_cursor, ConstraintSet.TOP, R.id.iv_img, ConstraintSet.BOTTOM);
                    constraintSet.setMargin(R.id.tv_cursor, ConstraintSet.TOP, UIUtils.dip2Px(10));


                    constraintSet.clear(R.id.iv_news_delete_item, ConstraintSet.END);
                    constraintSet.connect(R.id.iv_news_delete_item, ConstraintSet.END, R.id.iv_img, ConstraintSet.END);
                    constraintSet.setMargin(R.id.driver, ConstraintSet.TOP, UIUtils.dip2Px(10));

                } else {
                    constraintSet.clear(R.id.tv_cursor, ConstraintSet.TOP);
                    constraintSet.connect(R.id.tv_cursor, ConstraintSet.BOTTOM, R.id.iv_img, ConstraintSet.BOTTOM);
                    constraintSet.setMargin(R.id.tv_cursor, ConstraintSet.TOP, 0);

                    constraintSet.clear(R.id.iv_news_delete_item, ConstraintSet.END);
                    constraintSet.connect(R.id.iv_news_delete_item, ConstraintSet.END, R.id.tv_title, ConstraintSet.END);
                    constraintSet.setMargin(R.id.driver, ConstraintSet.TOP, UIUtils.dip2Px(12));

                }
                constraintSet.applyTo(constraintLayout);
            }
        });
    }

    /**
     * Opens the ad target in order of preference. The deep link is used if it is non-empty and an
     * activity starts for it. Otherwise a task URL ending in ".apk" goes to the download web view,
     * and any other task URL, including an empty or null one, is passed to ADWebViewActivity as
     * is.
     */
    private void openApiAdv(String dethLink, String taskUrl) {
        // Reads as "unless a non-empty deep link was opened". An empty link never reaches
        // openSchemeIntent.
        if (!(!TextUtils.isEmpty(dethLink) && openSchemeIntent(dethLink))) {
            if (!TextUtils.isEmpty(taskUrl) && taskUrl.endsWith(".apk")) {
                AppUtils.startDownLoadApkWebView(MyApplication.getContext(), taskUrl);
            } else {
                ADWebViewActivity.startActivity(MyApplication.getContext(), taskUrl);
            }
        }
    }

    /**
     * Parses the string as an intent: URI, adds the browsable category and clears any explicit
     * component and selector, so only activities that resolve for a browsable implicit intent can
     * receive it. Any failure to parse or start, such as ActivityNotFoundException, returns false
     * and lets the caller fall back to the task URL.
     */
    private boolean openSchemeIntent(String url) {
        try {
            Intent intent = new Intent();
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            mContext.startActivity(intent);
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Implemented by the host. onAdapterItemClickRefresh fires from the refresh row. deleteItem
     * fires after a news row has already been removed from the data, with the layout position the
     * row had.
     */
    public interface OnClickListener {
        public void onAdapterItemClickRefresh();

        public void deleteItem(int position, MultipleItem item);
    }

    /**
     * 移除对应的广点通广告条目
     */
    public void deleteTencentItem(NativeExpressADView expressADView) {
        // Matches by reference against each row's NativeExpressADView and removes only the first
        // match. The notify calls shift the data index by one when a header exists. Nothing
        // happens when no row holds that view.
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getAdTencent() == expressADView) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            getData().remove(index);
            notifyItemRemoved(index + (getHeaderLayoutCount() > 0 ? 1 : 0));
            notifyItemRangeChanged(index + (getHeaderLayoutCount() > 0 ? 1 : 0), 1);

        }

    }

    /**
     * Checks the network first, then that the task URL is non-empty, and only then builds the
     * detail configuration. Each allow flag is true only when the bean's value equals 1. Either
     * failed check shows a toast and opens nothing.
     */
    private void startWebView(MultipleItem item) {
        if (NetWorkUtils.isNetworkAvailable(MyApplication.getContext())) {
            if (!TextUtils.isEmpty(item.getBean().getTaskUrl())) {
                NewsConfigModel newsConfigModel = new NewsConfigModel();

                newsConfigModel.setAllowAddCoin(item.getBean().getIsMoney() == 1);
                newsConfigModel.setAllowCollect(item.getBean().getIsCollect() == 1);
                newsConfigModel.setAllowComment(item.getBean().getIsComment() == 1);
                newsConfigModel.setAllowForward(item.getBean().getIsForward() == 1);
                newsConfigModel.setFirstOpen(true);
                newsConfigModel.setSelf(item.getBean().getLocalType());
                newsConfigModel.setNewsId(item.getBean().getTaskId());
                newsConfigModel.setWebUrl(item.getBean().getTaskUrl());
                newsConfigModel.setVideoUrl(item.getBean().getVideoUrl());
                newsConfigModel.setVideoSize(item.getBean().getVideoSize());


                QKRouter.navigationNewsDetail(newsConfigModel);
            } else {
                ToastUtils.showToast("访问链接错误");
            }
        } else {
            ToastUtils.showToast("当前网络无法使用");
        }
    }

    //删除新闻的点击
    private void deleteItem(int position, MultipleItem item, View clickView) {
        // Only a news bean opens the delete popup anchored at the clicked view; instanceof is
        // false for null, so an item without a bean does nothing. position is a layout position,
        // so the data index subtracts one when a header exists, while the notify calls use the
        // layout position unchanged. Example: with a header, position 3 removes data index 2 and
        // notifies row 3.
        if (item.getBean() instanceof NewsLocalDataBean) {
            NewsLocalDataBean deleteNewsData = item.getBean();
            // On success, the position captured at click time is used rather than the
            // successPosition passed to the callback. The host is told only after the row is gone.
            new DeleteNewsPopupWindow(mContext, deleteNewsData.getTaskId(), position).setUploadSuccessListener(successPosition -> {
                ToastUtils.showToastCenter("我们将会减少此类文章推送!");
                // 删除某个item
                getData().remove(position - (getHeaderLayoutCount() > 0 ? 1 : 0));
                // 刷新数据
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, 1);

                if (listener != null) {
                    listener.deleteItem(position, item);
                }
            }).show(clickView);
        }
    }


    //删除某条卡片（自动对比key值）
    public void deleteItem(Long key) {
        // key is unboxed for the comparison, so a null key throws NullPointerException. A key of 0
        // returns at once without searching.
        if (key == 0) {
            return;
        }
        // Only the first row whose key matches is removed; any later duplicates stay.
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getKey() == key) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // 删除某个item
            getData().remove(index);
            // 刷新数据
            notifyItemRemoved(index + (getHeaderLayoutCount() > 0 ? 1 : 0));
            notifyItemRangeChanged(index + (getHeaderLayoutCount() > 0 ? 1 : 0), 1);
        }
    }

    /**
     * The first refresh-type item is taken out of the list and appended after the new items. If
     * there is none, a new MultipleItem is appended. The caller's list is changed. removeIndex is
     * one past the removed item's index, or 0. For example, with the refresh item at index 3 and
     * 5 new items, the list grows to 6, row 3 is removed and 6 rows are inserted at the top.
     */
    public void addHeaderData(List<MultipleItem> list) {
        MultipleItem item = null;
        int removeIndex = 0;
        for (int x = 0; x < getData().size(); x++) {
            if (getData().get(x).isRefreshType()) {
                item = getData().remove(x);
                removeIndex = x + 1;
                break;
            }
        }
        if (item == null) {
            // With no refresh-type row in the data, a new MultipleItem is appended instead, so the
            // batch always ends with one extra row.
            item = new MultipleItem();
        }
        list.add(item);

        getData().addAll(0, list);
        if (removeIndex > 0) {
            // removeIndex minus one recovers the removed data index. The header count is added to
            // turn it into an adapter position, and this is reported before the insert because the
            // removal happened on the old list.
            notifyItemRemoved(getHeaderLayoutCount() + removeIndex - 1);
        }
        // The insert starts at the first row after the header views. list.size() already includes
        // the moved or new refresh item.
        notifyItemRangeInserted(getHeaderLayoutCount(), list.size());
    }

    public void addBottomData(List<MultipleItem> lists) {
        // The size is read before appending. For example, 20 rows plus 10 new ones inserts rows 20
        // to 29, after the header row if there is one.
        int oldSize = getData().size();
        getData().addAll(lists);
        notifyItemRangeInserted(oldSize + getHeaderLayoutCount(), lists.size());
    }

    /**
     * 根据key值找到对应的条目并设置广告
     */
    public void insertAd(int adType, Object ad, long key, String adName, String position) {
        Log.e(TAG, "position: " + position);
        // Only the first row with the key gets the ad. An unknown key changes nothing. A known key
        // with an adType other than 9, 1, 5 or 16 still gets its position and ad name and a full
        // rebind, but no ad. The ad object must be of the class its adType expects, or the cast
        // throws ClassCastException.
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {

            if (getData().get(i).getKey() == key) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            getData().get(index).setPosition(position);
            getData().get(index).setAdName(adName);


            switch (adType) {
                case 9:
                    getData().get(index).setskyDexFeed_native((NativeResponse) ad);
                    break;

                case 1:
                    getData().get(index).setAdTencent((NativeExpressADView) ad);
                    break;

                // Types 5 and 16 both store a TTFeedAd. Which layout shows it depends on the row's
                // item type, and the bind then checks the image mode against that layout.
                case 5:
                    getData().get(index).setTtFeedAd((TTFeedAd) ad);
                    break;
                case 16:
                    getData().get(index).setTtFeedAd((TTFeedAd) ad);
                    break;
            }

            Log.e(TAG, "index:" + index);
            // Rebinds every row. This is how a row collapsed while waiting for its ad gets its
            // content.
            notifyDataSetChanged();
        }
    }

    /**
     * Sends a click record with a fixed argument of 1. Whenever onNext is called, "click" is
     * reported to AdsReportUtils, whether or not the result was OK; an OK result only adds a log
     * line. If the request ends without onNext, nothing is reported.
     */
    public void addAdvertClick(String adName, String position) {
        HttpClient.getInstance().addAdvertClick(1, new NetworkSubscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity entity) {
                super.onNext(entity);

                if (entity.isOKResult()) {
                    Logger.e("addAdvertClick", entity.mes);
                }
                AdsReportUtils.setadsReport(adName, "click", position);
            }
        });
    }

    /**
     * Makes the group's child count equal labels.size() in three steps: pull cached TextViews in,
     * create new ones if still short, then push extras from the end into the shared cache. Each
     * child is then filled from the label at its index. Example: 1 child, 3 labels and 1 cached
     * view adds the cached view and creates one more; 4 children and 2 labels send the last two
     * children to the cache.
     */
    private void fillToolbar(Context mContext, List<ArticleStickLabel> labels, ViewGroup mLinearLayout) {
        // Null labels are treated as an empty list, so every existing label moves to the cache.
        if (labels == null) labels = new ArrayList<>();
        if (mLinearLayout != null) {
            // 如果缓存存在，并且所加入的个数多于当前需要展示的个数(labels.size())，尽可能的重用
            while (cacheLabel.size() > 0 && labels.size() > mLinearLayout.getChildCount()) {
                mLinearLayout.addView(cacheLabel.get(0));
                cacheLabel.remove(0);
            }

            // 如果新的item的数量大于原先item的数量，那么要add
            while (labels.size() > mLinearLayout.getChildCount()) {
                TextView label = new TextView(mContext);
                label.setMaxLines(1);
                label.setVisibility(View.VISIBLE);
                label.setIncludeFontPadding(false);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setLineSpacing(0f, 1f);
                mLinearLayout.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            // 多余的标签移入缓存
            while (labels.size() < mLinearLayout.getChildCount() && mLinearLayout.getChildAt(0) instanceof TextView) {
                TextView label = (TextView) mLinearLayout.getChildAt(mLinearLayout.getChildCount() - 1);
                cacheLabel.add(label);
                mLinearLayout.removeView(label);
            }

            for (int i = 0; i < labels.size(); i++) {
                if (i < mLinearLayout.getChildCount() && mLinearLayout.getChildAt(i) instanceof TextView) {
                    ArticleStickLabel item = labels.get(i);
                    TextView label = (TextView) mLinearLayout.getChildAt(i);
                    // Each label's id becomes its index in the list: 0, 1, 2 and so on.
                    label.setId(i);
                    LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) label.getLayoutParams());
                    // A label without layout params gets wrap-content width and a fixed height of
                    // 45 pixels. Every label gets a 12dp right margin.
                    if (lp == null) {
                        lp = new LinearLayout.LayoutParams(-2, 45);
                    }
                    lp.rightMargin = UIUtils.dip2Px(12);
                    label.setLayoutParams(lp);

                    // Text is chosen in this order. A comment label uses its content as a format
                    // string with the comment count, so "%d comments" with 12 gives "12 comments".
                    // Otherwise a non-zero show time becomes a short time string. Otherwise the
                    // content is shown as is.
                    if (item.getIsComment() != 0) {
                        label.setText(String.format(item.getContent(), item.getCommentCount()));
                    } else if (item.getShowTime() != 0) {
                        label.setText(TimeUtils.getShortTime(item.getShowTime()));
                    } else {
                        label.setText(item.getContent());
                    }

                    label.setVisibility(View.VISIBLE);
                    // The color string must be accepted by Color.parseColor, for example
                    // "#FF6600"; an unparseable value throws out of convert.
                    label.setTextColor(Color.parseColor(item.getColor()));
                    // Bordered labels get a 0.5dp stroke in the text color, 2dp corners, 10sp text
                    // and small padding. Plain labels reset padding and background to none, so a
                    // reused view loses any earlier border.
                    if (item.getIsBorder() != 0) {
                        label.setPadding(UIUtils.dip2Px(3), UIUtils.dip2Px(2), UIUtils.dip2Px(3), UIUtils.dip2Px(2));
                        label.setTextSize(10);
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setStroke(UIUtils.dip2Px(0.5f), Color.parseColor(item.getColor()));
                        drawable.setCornerRadius(UIUtils.dip2Px(2));
                        label.setBackground(drawable);
                    } else {
                        label.setTextSize(12);
                        label.setPadding(0, 0, 0, 0);
                        label.setBackground(null);
                    }

                }

                mLinearLayout.invalidate();

            }


        }

    }


    /**
     * Hides the view when i is 0 and shows it for any other value, negative values included.
     */
    public void GoneComment(int i, View commItem) {
        if (i == 0) {
            commItem.setVisibility(View.GONE);
        } else {
            commItem.setVisibility(View.VISIBLE);

        }

    }


    private AQuery aq;

}
