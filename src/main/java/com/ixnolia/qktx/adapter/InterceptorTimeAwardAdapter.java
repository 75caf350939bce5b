/*
 * Binds a scrolling list that mixes article rows with native ads from three ad SDKs, and picks a
 * layout for each row from the integer item types registered in the constructor. convert fills
 * each row by type. Article rows (types 2 and 100) show a title, images and labels, which
 * fillToolbar builds from a shared pool of TextViews. A quick tap on a "self" article fires its
 * click-tracking URLs and opens an ad web page; other clicks, throttled, open a detail page
 * through startWebView. Ad rows (16, 14, 12, 10 and 1) collapse to zero height or GONE when their
 * ad object is missing or unsuitable, and otherwise render it and report clicks through
 * addAdvertClick. Rows are found by key or by view identity: insertAd attaches an SDK ad to an
 * existing row and redraws the list, and deleteItem and deleteTencentItem remove rows.
 */
package com.ixnolia.qktx.adapter;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.utils.NetWorkUtils;
import com.ixnolia.qktx.models.ArticleStickLabel;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.newad.MultipleItem;
import com.ixnolia.qktx.processweb.ADWebViewActivity;
import com.ixnolia.qktx.utils.AdsReportUtils;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.TimeUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * A list adapter whose rows are MultipleItem objects. The OnClickListener given to the constructor
 * is told about clicks on articles and on most ad rows, with the row's layout position.
 */
public class InterceptorTimeAwardAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Rebuilt from the row's current constraints on every type-2 bind and applied before that bind
     * ends, so nothing carries over between rows.
     */
    private ConstraintSet set;

    /**
     * Dispatches on item.getItemType(). Article cases index getStrImages() directly, so type 2
     * expects at least three image URLs and type 100 at least one. Those lookups sit outside any
     * try, so a shorter list throws out of the bind. Ad cases hide a bad row by setting its height
     * to 0 and restore WRAP_CONTENT only on success, because a recycled holder may arrive already
     * collapsed.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MultipleItem item) {

        switch (item.getItemType()) {

            case 2:

                // In this helper setGone(id, true) means visible, so the divider shows on every
                // row except the last data position. The title is dimmed when the bean's isRead
                // flag is 1.
                helper.setText(R.id.tv_title, item.getBean().getTTitle())
                        .setGone(R.id.driver, helper.getAdapterPosition() != getData().size() - 1)
                        .setTextColor(R.id.tv_title, item.getBean().getIsRead() == 1 ? ContextCompat.getColor(mContext, R.color.light_font_color) : ContextCompat.getColor(mContext, R.color.common_text_color));

                fillToolbar(helper.itemView.getContext(), item.getBean().getLabels(), (ViewGroup) helper.getView(R.id.lin_label_group));

                // 有标签时分隔线挂在标签下方，否则挂在图片下方
                set = new ConstraintSet();
                set.clone((ConstraintLayout) helper.itemView);
                // With labels, the label group and tv_cursor are shown and the divider hangs 10dp
                // below tv_cursor. Without them, both are GONE and the divider hangs 13dp below
                // the first image.
                if (item.getBean().getLabels() != null && item.getBean().getLabels().size() > 0) {
                    helper.setGone(R.id.lin_label_group, true);
                    helper.setGone(R.id.tv_cursor, true);
                    set.connect(R.id.driver, ConstraintSet.TOP, R.id.tv_cursor, ConstraintSet.BOTTOM, UIUtils.dip2Px(10));
                } else {
                    helper.setGone(R.id.tv_cursor, false);
                    helper.setGone(R.id.lin_label_group, false);
                    set.connect(R.id.driver, ConstraintSet.TOP, R.id.iv_img1, ConstraintSet.BOTTOM, UIUtils.dip2Px(13));
                    // Drops every constraint of the two hidden views in the cloned set, so applyTo
                    // leaves them unconstrained.
                    set.clear(R.id.tv_cursor);
                    set.clear(R.id.lin_label_group);
                }
                set.applyTo((ConstraintLayout) helper.itemView);

                // The application context is passed for loading, not the row's context.
                ImageLoad.into(MyApplication.getContext(), item.getBean().getStrImages().get(0), (ImageView) helper.getView(R.id.iv_img1));
                ImageLoad.into(MyApplication.getContext(), item.getBean().getStrImages().get(1), (ImageView) helper.getView(R.id.iv_img2));
                ImageLoad.into(MyApplication.getContext(), item.getBean().getStrImages().get(2), (ImageView) helper.getView(R.id.iv_img3));

                // Detects a quick tap itself rather than waiting for the click listener. A "self"
                // item counts as tapped when ACTION_UP comes within 200 ms of ACTION_DOWN and the
                // finger moved less than 200 px on each axis. Returning true consumes the up
                // event, so the view's click handling does not run and the row opens
                // ADWebViewActivity instead of startWebView. Every other case returns false, which
                // leaves normal click handling in place.
                helper.itemView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // tempTime, downX and downY are adapter fields shared by every row
                                // and both touch listeners. They hold the most recent ACTION_DOWN
                                // from any row.
                                tempTime = System.currentTimeMillis();
                                downX = (int) event.getX();
                                downY = (int) event.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                int upX = (int) event.getX();
                                int upY = (int) event.getY();
                                // Example: down at 1000 ms and up at 1150 ms gives 150, which is
                                // under 200 and passes. An up at 1300 ms fails and falls through
                                // to return false.
                                if ((System.currentTimeMillis() - tempTime < 200)) {
                                    if ("self".equals(item.getBean().getLocalType()) && Math.abs(downX - upX) < 200 && Math.abs(downY - upY) < 200) {
                                        if (item.getBean().getClkTracking() != null && item.getBean().getClkTracking().size() > 0) {
                                            for (String linkStr : item.getBean().getClkTracking()) {
                                                // Fills the tracking macros with the gesture
                                                // coordinates. For down (40,60) and up (42,61),
                                                // "__CLICK_DOWN_X__" becomes "40" and
                                                // "__CLICK_UP_Y__" becomes "61". replaceAll takes a
                                                // regex, and these macro names contain only letters
                                                // and underscores, so they match literally.
                                                linkStr = linkStr.replaceAll("__CLICK_DOWN_X__", downX + "").replaceAll("__CLICK_DOWN_Y__", downY + "").replaceAll("__CLICK_UP_X__", upX + "").replaceAll("__CLICK_UP_Y__", upY + "");
                                                // Only "get" or "GET" sends a GET request; any other
                                                // request type, including null, sends a POST.
                                                if ("get".equals(item.getBean().getRequestType()) || "GET".equals(item.getBean().getRequestType())) {
                                                    HttpClient.getInstance().anyGetRequest(linkStr);
                                                } else {
                                                    HttpClient.getInstance().anyPostRequest(linkStr);
                                                }
                                            }
                                        }
                                        if (listener != null) {
                                            listener.onClickListener(helper.getLayoutPosition(), item);
                                        }
                                        // Reports a "load" event for this item under its ad name
                                        // and slot position before opening the page.
                                        AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());
                                        ADWebViewActivity.startActivity(MyApplication.getContext(), item.getBean().getTaskUrl());
                                        return true;
                                    }
                                }
                        }
                        return false;
                    }
                });


                // throttleFirst lets through only the first click in each one-second window, so a
                // double tap opens the detail page once.
                RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                try {
                                    if (listener != null) {
                                        listener.onClickListener(helper.getLayoutPosition(), item);
                                    }
                                    // Marking the bean read makes later binds pick the light title
                                    // color. The color is also set now so the row changes without
                                    // waiting for a rebind.
                                    item.getBean().setIsRead(1);
                                    helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.light_font_color));

                                    startWebView(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any failure in the click path is printed and shown as a
                                    // toast instead of escaping into the click dispatch.
                                    ToastUtils.showToast("数据错乱了");
                                }
                            }
                        });
                break;
            // Single-image article row. It uses the same tap detection and click flow as type 2,
            // but changes no constraints and caps the title at two lines.
            case 100:

                helper.setText(R.id.tv_title, item.getBean().getTTitle())
                        .setTextColor(R.id.tv_title, item.getBean().getIsRead() == 1 ? ContextCompat.getColor(mContext, R.color.light_font_color) : ContextCompat.getColor(mContext, R.color.common_text_color));

                ImageLoad.into(MyApplication.getContext(), item.getBean().getStrImages().get(0), (ImageView) helper.getView(R.id.iv_img));

                fillToolbar(helper.itemView.getContext(), item.getBean().getLabels(), (ViewGroup) helper.getView(R.id.lin_label_group));

                ((TextView) helper.getView(R.id.tv_title)).setMaxLines(2);

                // Hides the divider on the last data row, the same rule as type 2.
                helper.setGone(R.id.driver, helper.getAdapterPosition() != getData().size() - 1);

                helper.itemView.setOnTouchListener(new View.OnTouchListener() {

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

                                if ((System.currentTimeMillis() - tempTime < 200)) {
                                    if ("self".equals(item.getBean().getLocalType()) && Math.abs(downX - upX) < 200 && Math.abs(downY - upY) < 200) {
                                        if (item.getBean().getClkTracking() != null && item.getBean().getClkTracking().size() > 0) {
                                            for (String linkStr : item.getBean().getClkTracking()) {
                                                linkStr = linkStr.replaceAll("__CLICK_DOWN_X__", downX + "").replaceAll("__CLICK_DOWN_Y__", downY + "").replaceAll("__CLICK_UP_X__", upX + "").replaceAll("__CLICK_UP_Y__", upY + "");
                                                // Logs each tracking URL after macro substitution.
                                                Log.e(TAG, linkStr);
                                                if ("get".equals(item.getBean().getRequestType()) || "GET".equals(item.getBean().getRequestType())) {
                                                    HttpClient.getInstance().anyGetRequest(linkStr);
                                                } else {
                                                    HttpClient.getInstance().anyPostRequest(linkStr);
                                                }
                                            }
                                        }
                                        if (listener != null) {
                                            listener.onClickListener(helper.getLayoutPosition(), item);
                                        }
                                        AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());
                                        ADWebViewActivity.startActivity(MyApplication.getContext(), item.getBean().getTaskUrl());

                                        return true;
                                    }
                                }
                        }


                        return false;
                    }
                });
                RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        try {
                            if (listener != null) {
                                listener.onClickListener(helper.getLayoutPosition(), item);
                            }
                            item.getBean().setIsRead(1);
                            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.light_font_color));
                            startWebView(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast("数据错乱了");
                        }
                    }
                });

                break;

            // Three-image feed ad from the TTFeedAd SDK. It is accepted only when getImageMode()
            // returns 4. Otherwise the height is set to 0 and the throw jumps to the empty catch,
            // skipping the WRAP_CONTENT restore at the end of the case.
            case 16:
                if (item.getTtFeedAd() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                } else {
                    try {
                        TTFeedAd ttFeedAd = item.getTtFeedAd();
                        if (ttFeedAd.getImageMode() != 4) {
                            helper.itemView.getLayoutParams().height = 0;
                            throw new Exception("1");
                        }
                        // setVisible(false) makes the divider INVISIBLE, so it keeps its space,
                        // unlike the GONE used on article rows.
                        helper.setVisible(R.id.driver, helper.getAdapterPosition() != getData().size() - 1);

                        helper.setText(R.id.tv_title, ttFeedAd.getDescription() + "");
                        ((TextView) helper.getView(R.id.tv_ad_source)).setTextSize(16);
                        // The ad title goes into the source line at 16sp, and the ad description
                        // fills the main title.
                        helper.setText(R.id.tv_ad_source, ttFeedAd.getTitle() + "").setGone(R.id.tv_ad_source, true);
                        helper.getView(R.id.iv_img_ad_logo).setVisibility(View.VISIBLE);
                        if (ttFeedAd.getAdLogo() != null) {
                            ((ImageView) helper.getView(R.id.iv_img_ad_logo)).setImageBitmap(ttFeedAd.getAdLogo());
                        }
                        // The three images load only when the first URL is non-empty and the list
                        // has at least three entries. get(0) is read before the size check, so an
                        // empty list throws and is caught.
                        if (!StringUtil.isEmpty(ttFeedAd.getImageList().get(0).getImageUrl()) && ttFeedAd.getImageList().size() >= 3) {
                            ImageLoad.into(mContext, ttFeedAd.getImageList().get(0).getImageUrl(), (ImageView) helper.getView(R.id.iv_img1));
                            ImageLoad.into(mContext, ttFeedAd.getImageList().get(1).getImageUrl(), (ImageView) helper.getView(R.id.iv_img2));
                            ImageLoad.into(mContext, ttFeedAd.getImageList().get(2).getImageUrl(), (ImageView) helper.getView(R.id.iv_img3));
                        }
                        // Hands click handling for the whole row to the SDK. onAdClicked tells the
                        // listener and then reports the click to the server. Creative clicks and
                        // show events are not acted on.
                        ttFeedAd.registerViewForInteraction((ViewGroup) helper.itemView, helper.itemView, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                                if (listener != null) {
                                    listener.onClickListener(helper.getLayoutPosition(), item);
                                }
                                addAdvertClick(item.getAdName(), item.getPosition());
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {

                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {

                            }
                        });
                        // Reached only after binding succeeded; it undoes a zero height left by
                        // earlier use of this holder.
                        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } catch (Exception e) {
                    }
                }
                break;
            // Single-image TTFeedAd row, accepted only for image mode 2. Its click callback
            // reports the click before notifying the listener, the reverse of type 16.
            case 14:
                if (item.getTtFeedAd() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                } else {
                    try {
                        helper.setVisible(R.id.driver, helper.getAdapterPosition() != getData().size() - 1);

                        TTFeedAd ttFeedAd = item.getTtFeedAd();
                        if (ttFeedAd.getImageMode() != 2) {
                            helper.itemView.getLayoutParams().height = 0;
                            throw new Exception("1");
                        }
                        helper.setText(R.id.tv_title, ttFeedAd.getDescription() + "");
                        ((TextView) helper.getView(R.id.tv_ad_source)).setTextSize(16);
                        helper.setText(R.id.tv_ad_source, ttFeedAd.getTitle()).setGone(R.id.tv_ad_source, true);
                        // The image loads only when the first URL is non-empty; an empty image
                        // list throws and is caught.
                        if (!StringUtil.isEmpty(ttFeedAd.getImageList().get(0).getImageUrl())) {
                            ImageLoad.into(mContext, ttFeedAd.getImageList().get(0).getImageUrl(), (ImageView) helper.getView(R.id.iv_img));
                        }
                        helper.getView(R.id.iv_img_ad_logo).setVisibility(View.VISIBLE);
                        if (ttFeedAd.getAdLogo() != null) {
                            ((ImageView) helper.getView(R.id.iv_img_ad_logo)).setImageBitmap(ttFeedAd.getAdLogo());
                        }
                        ttFeedAd.registerViewForInteraction((ViewGroup) helper.itemView, helper.itemView, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                                addAdvertClick(item.getAdName(), item.getPosition());
                                if (listener != null) {
                                    listener.onClickListener(helper.getLayoutPosition(), item);
                                }
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {

                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {

                            }
                        });
                        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } catch (Exception e) {
                    }
                }
                break;

            // Three-image ad from a NativeResponse. It needs at least three multi-picture URLs and
            // a non-empty second one; anything else collapses the row.
            case 12:
                if (item.getskyDexFeed_native() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                } else {

                    try {
                        NativeResponse ad = item.getskyDexFeed_native();
                        if (ad.getMultiPicUrls() == null || ad.getMultiPicUrls().size() < 3 || TextUtils.isEmpty(ad.getMultiPicUrls().get(1))) {
                            helper.itemView.getLayoutParams().height = 0;
                            throw new Exception("1");
                        }
                        ((TextView) helper.getView(R.id.tv_title)).setTextSize(16);
                        // setGone(..., false) hides the ad logo view for this SDK's rows.
                        helper.setVisible(R.id.driver, helper.getAdapterPosition() != getData().size() - 1)
                                .setText(R.id.tv_title, ad.getTitle() + "").setGone(R.id.iv_img_ad_logo, false);
                        // Records an impression for the row view on every bind that passes the
                        // image check.
                        ad.recordImpression(helper.itemView);
                        // Clicks are throttled to one per 500 ms. Each passed click goes to the
                        // SDK's handleClick and then to addAdvertClick; the adapter listener is
                        // not called here.
                        RxView.clicks(helper.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                ad.handleClick(helper.itemView);
                                addAdvertClick(item.getAdName(), item.getPosition());
                            }
                        });
                        ImageLoad.into(mContext, ad.getMultiPicUrls().get(0), (ImageView) helper.getView(R.id.iv_img1));
                        ImageLoad.into(mContext, ad.getMultiPicUrls().get(1), (ImageView) helper.getView(R.id.iv_img2));
                        ImageLoad.into(mContext, ad.getMultiPicUrls().get(2), (ImageView) helper.getView(R.id.iv_img3));
                        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    } catch (Exception e) {


                    }

                }
                break;
            // Single-image NativeResponse ad. It needs a non-empty getImageUrl(), and unlike type
            // 12 it also notifies the adapter listener on click.
            case 10:
                if (item.getskyDexFeed_native() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                } else {

                    try {
                        NativeResponse ad = item.getskyDexFeed_native();
                        if (TextUtils.isEmpty(ad.getImageUrl())) {
                            helper.itemView.getLayoutParams().height = 0;
                            throw new Exception("1");
                        }
                        ImageLoad.into(mContext, ad.getImageUrl(), (ImageView) helper.getView(R.id.iv_img));

                        // Written as a ternary, but it is the same rule as elsewhere: the divider
                        // is hidden only on the last data row.
                        helper.setVisible(R.id.driver, helper.getAdapterPosition() == getData().size() - 1 ? false : true)
                                .setText(R.id.tv_title, ad.getTitle() + "").setGone(R.id.iv_img_ad_logo, false);
                        ((TextView) helper.getView(R.id.tv_title)).setTextSize(16);
                        ad.recordImpression(helper.itemView);
                        RxView.clicks(helper.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (listener != null) {
                                    listener.onClickListener(helper.getLayoutPosition(), item);
                                }
                                ad.handleClick(helper.itemView);
                                addAdvertClick(item.getAdName(), item.getPosition());
                            }
                        });
                        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } catch (Exception e) { }
                }
                break;
            // Express ad view from the Tencent SDK, placed as the only child of the row's rootView
            // container.
            case 1:

                try {
                    if (item.getAdTencent() == null) {
                        helper.itemView.setVisibility(View.GONE);
                    } else {
                        helper.itemView.setVisibility(View.VISIBLE);
                        ViewGroup viewGroup = helper.getView(R.id.rootView);
                        // If this exact ad view is already the container's first child, the bind
                        // returns without re-adding or re-rendering it.
                        if (viewGroup.getChildCount() > 0 && viewGroup.getChildAt(0) == item.getAdTencent()) {

                            return;
                        } else if (viewGroup.getChildCount() > 0) {
                            viewGroup.removeAllViews();
                        }
                        // An Android view can have only one parent, and addView throws if it
                        // already has one. The ad view is therefore detached from whatever row
                        // held it before.
                        if (item.getAdTencent().getParent() != null) {
                            ((ViewGroup) item.getAdTencent().getParent()).removeView(item.getAdTencent());
                        }
                        viewGroup.addView(item.getAdTencent());
                        // render() is called only after the view is attached to the container.
                        item.getAdTencent().render();
                    }
                } catch (Exception e) {
                    // Any failure hides the whole row instead of leaving a half-built ad.
                    helper.itemView.setVisibility(View.GONE);

                }

                break;
        }
    }

    //删除腾讯广告ITEM
    public void deleteTencentItem(NativeExpressADView view) {
        // Matches by reference, not equals, and removes only the first row holding this ad view.
        // The raw data index is passed to the notify calls.
        int position = -1;

        for (int i = 0; i < getData().size(); i++) {

            if (getData().get(i).getAdTencent() == view) {

                position = i;
                break;
            }
        }
        if (position != -1) {
            getData().remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, 1);
        }
    }

    //删除KEY值为key的item，每个数据都有自己独一无二的KEY值，用于替换，插入广告，和替换广告等功能，
    public void deleteItem(Long key) {
        // A key of 0 is ignored. key is a boxed Long, so this comparison unboxes it and a null key
        // throws.
        if (key == 0) {
            return;
        }
        int pos = -1;

        for (int i = 0; i < getData().size(); i++) {

            if (getData().get(i).getKey() == key) {

                pos = i;
                break;
            }
        }
        if (pos != -1) {
            getData().remove(pos);
            // Shifts the notified position by one when the adapter has a header. Example: data
            // index 3 with a header notifies adapter position 4.
            notifyItemRemoved(pos + (getHeaderLayoutCount() > 0 ? 1 : 0));

            notifyItemRangeChanged(pos + (getHeaderLayoutCount() > 0 ? 1 : 0), 1);
        }

    }


    /**
     * Receives the row's layout position and its item when an article or ad row is clicked.
     */
    public interface OnClickListener {
        void onClickListener(int pos, MultipleItem item);
    }

    private OnClickListener listener;

    /**
     * Start time of the current touch, used for the 200 ms quick-tap window.
     */
    private long tempTime = 0;
    int downX = 0;
    int downY = 0;

    /**
     * Registers a layout for each item type. Types 100, 10 and 14 share the single-picture layout,
     * types 12 and 16 share the ad three-picture layout, and type 1 uses the container layout for
     * express ads. convert has a matching case for each of these types.
     */
    public InterceptorTimeAwardAdapter(List<MultipleItem> data, OnClickListener listener) {
        super(data);
        this.listener = listener;
        this.addItemType(100, R.layout.adapter_intereptro_time_award_single_pic);
        this.addItemType(2, R.layout.adapter_intereptro_time_award_three_pic);
        this.addItemType(1, R.layout.test_ad_layout);
        this.addItemType(10, R.layout.adapter_intereptro_time_award_single_pic);
        this.addItemType(12, R.layout.adapter_intereptro_ad_time_award_three_pic);
        this.addItemType(14, R.layout.adapter_intereptro_time_award_single_pic);
        this.addItemType(16, R.layout.adapter_intereptro_ad_time_award_three_pic);

    }

    /**
     * TextViews taken out of one row's label group and kept for any other row to reuse. It is
     * shared by all rows of this adapter.
     */
    private List<TextView> cacheLabel = new ArrayList<>();

    /**
     * Makes the number of children in parent equal the number of labels: first it pulls views from
     * the cache, then creates new ones, then moves extra children from the end into the cache. For
     * example, 3 labels, 1 child and 1 cached view gives 1 reused view and 1 new one. A null
     * parent returns early. A null or empty labels list moves every TextView child to the cache.
     */
    private void fillToolbar(Context context, List<ArticleStickLabel> labels, final ViewGroup parent) {
        if (parent == null) return;
        if (labels == null) labels = new ArrayList<>();
        // Reuses pooled views first, one at a time from the front of the pool, until the child
        // count reaches the label count or the pool is empty.
        while (cacheLabel.size() > 0 && labels.size() > parent.getChildCount()) {
            parent.addView(cacheLabel.get(0));
            cacheLabel.remove(0);
        }
        while (labels.size() > parent.getChildCount()) {
            TextView textView = new TextView(context);
            textView.setMaxLines(1);
            textView.setVisibility(View.VISIBLE);
            textView.setIncludeFontPadding(false);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLineSpacing(0, 1);
            parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
        // Trims extras from the end into the pool. The loop runs only while the first child is a
        // TextView, so a group that starts with some other view is left untouched.
        while (labels.size() < parent.getChildCount() && parent.getChildAt(0) instanceof TextView) {

            TextView textView = (TextView) parent.getChildAt(parent.getChildCount() - 1);
            cacheLabel.add(textView);
            parent.removeView(textView);
        }

        for (int i = 0; i < labels.size(); i++) {
            if (i < parent.getChildCount() && parent.getChildAt(i) instanceof TextView) {
                final ArticleStickLabel label = labels.get(i);
                TextView childAt = (TextView) parent.getChildAt(i);
                // Child ids are set to their index, 0 to n-1, each time labels are filled.
                childAt.setId(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                // A child with no layout params gets wrap-content width and a height of 45 px.
                if (layoutParams == null)
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 45);
                layoutParams.rightMargin = UIUtils.dip2Px(12);
                childAt.setLayoutParams(layoutParams);
                // For comment labels, the content is a format string filled with the comment
                // count. For example, content "%d replies" with a count of 12 gives "12 replies".
                // A non-zero showTime is formatted as a short time instead, and any other label
                // shows its content as is.
                if (label.getIsComment() != 0) {

                    childAt.setText(String.format(label.getContent(), (Object) label.getCommentCount()));
                } else if (label.getShowTime() != 0) {
                    childAt.setText(TimeUtils.getShortTime(label.getShowTime()));
                } else {
                    childAt.setText(label.getContent());
                }

                childAt.setVisibility(View.VISIBLE);
                // parseColor throws IllegalArgumentException on a color string it cannot parse,
                // and nothing here catches it.
                childAt.setTextColor(Color.parseColor(label.getColor()));
                // Bordered labels get 10sp text, small padding and a 0.5dp rounded outline in the
                // label color. Plain labels get 12sp text with padding and background cleared.
                // Clearing matters because pooled views may still carry the bordered style.
                if (label.getIsBorder() != 0) {
                    childAt.setPadding(UIUtils.dip2Px(3), UIUtils.dip2Px(2), UIUtils.dip2Px(3), UIUtils.dip2Px(2));
                    childAt.setTextSize(10);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setStroke(UIUtils.dip2Px(0.5f), Color.parseColor(label.getColor()));
                    gradientDrawable.setCornerRadius(UIUtils.dip2Px(2));

                    childAt.setBackground(gradientDrawable);
                } else {
                    childAt.setTextSize(12);
                    childAt.setPadding(0, 0, 0, 0);
                    childAt.setBackground(null);
                }
            }
            // Runs once for each label, inside the loop.
            parent.invalidate();
        }
    }

    /*跳转文章详情*/
    private void startWebView(MultipleItem item) {
        // Stops with a toast when there is no network or the item has no task URL; otherwise
        // nothing is opened.
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getContext())) {
            ToastUtils.showToast("当前网络无法使用");
            return;
        }
        if (TextUtils.isEmpty(item.getBean().getTaskUrl())) {
            ToastUtils.showToast("访问链接错误");
            return;
        }
        NewsConfigModel item1 = new NewsConfigModel();

        // Each permission flag is true only when the bean's matching field equals 1.
        item1.setAllowAddCoin(item.getBean().getIsMoney() == 1);
        item1.setAllowCollect(item.getBean().getIsCollect() == 1);
        item1.setAllowComment(item.getBean().getIsComment() == 1);
        item1.setAllowForward(item.getBean().getIsForward() == 1);
        // The detail page is always opened with firstOpen set to true.
        item1.setFirstOpen(true);
        item1.setSelf(item.getBean().getLocalType());
        item1.setNewsId(item.getBean().getTaskId());
        item1.setWebUrl(item.getBean().getTaskUrl());
        item1.setVideoUrl(item.getBean().getVideoUrl());
        QKRouter.navigationNewsDetail(item1);
    }


    /**
     * Finds the first row whose key matches and stores its ad name and slot position, whatever
     * ItemType is. The switch then stores the ad object in the field for its SDK: 9 for
     * NativeResponse, 16 and 5 for TTFeedAd, and 1 for the express view. It does not change the
     * row's item type, which alone selects its layout. An unknown key does nothing.
     */
    public void insertAd(int ItemType, Object addNativeAd, long key, String id, String position) {

        Log.e(TAG, "position: " + position);
        int index = -1;

        for (int i = 0; i < mData.size(); i++) {

            if (mData.get(i).getKey() == key) {

                index = i;
                break;
            }
        }

        if (index != -1) {
            mData.get(index).setPosition(position);
            mData.get(index).setAdName(id);
            switch (ItemType) {
                case 9:
                    MultipleItem multipleItem9 = mData.get(index);
                    multipleItem9.setskyDexFeed_native((NativeResponse) addNativeAd);
                    break;
                case 16:
                    MultipleItem multipleItem = mData.get(index);
                    multipleItem.setTtFeedAd((TTFeedAd) addNativeAd);
                    break;
                case 1:
                    MultipleItem multipleItem1 = mData.get(index);
                    multipleItem1.setAdTencent((NativeExpressADView) addNativeAd);
                    break;
                case 5:
                    MultipleItem multipleItem5 = mData.get(index);
                    multipleItem5.setTtFeedAd((TTFeedAd) addNativeAd);
                    break;
            }
            Log.e(TAG, "index:" + index);
            // Rebinds every row, not just the one that changed.
            notifyDataSetChanged();
        }

    }

    /**
     * Sends a click to the server with a fixed value of 1. On each response it reports "click" for
     * this ad name and position, whether or not the result is OK; the server message is logged
     * only for an OK result.
     */
    public void addAdvertClick(String id, String position) {
        HttpClient.getInstance().addAdvertClick(1, new NetworkSubscriber<BaseEntity>() {

            @Override
            public void onNext(BaseEntity result) {
                super.onNext(result);
                if (result.isOKResult()) {
                    Logger.e("addAdvertClick", result.mes);
                }
                AdsReportUtils.setadsReport(id, "click", position);
            }
        });
    }
}
