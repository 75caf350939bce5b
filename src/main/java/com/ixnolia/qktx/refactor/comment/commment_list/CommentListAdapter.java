/*
 * Binds a mixed list of comment rows, section headers and ad rows into a RecyclerView, picking a
 * layout for each item type that the constructor registers. convert switches on the item type:
 * plain comments fill in user info, like and reply counts, and throttled click handlers that
 * report back through CommentListAdapterListener. Self-served ads (types 1 and 2) fire impression
 * and click tracking URLs and open a web page. Baidu and TT ads (types 3 to 6) are filled from SDK
 * objects that updateAd attaches later, and stay at zero height until those objects are valid. The
 * text width and the touch coordinates are kept in fields shared by every row.
 */
package com.ixnolia.qktx.refactor.comment.commment_list;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.qq.e.comm.util.StringUtil;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.models.CommentData;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.ADWebViewActivity;
import com.ixnolia.qktx.utils.AdsReportUtils;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.TimeUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.utils.UIUtils;
import com.ixnolia.qktx.view.ExpandableTextView;

import java.util.concurrent.TimeUnit;

public class CommentListAdapter extends BaseMultiItemQuickAdapter<CommentData, BaseViewHolder> {
    /**
     * May be null; every callback checks it before calling.
     */
    private CommentListAdapterListener listener;
    /**
     * Pixel sizes computed once in the constructor and used as the left margin of the reply label.
     */
    private int dp9;
    private int dp6;
    /**
     * Width of the expandable comment text, read after the first layout and shared by all rows; it
     * stays 0 until then.
     */
    private int etvWidth;
    /**
     * Touch state shared by all ad rows: ACTION_DOWN writes the position and tempTime, and
     * ACTION_UP reads them back.
     */
    private int downX = 0;
    private int downY = 0;
    private long tempTime;

    public CommentListAdapter(CommentListAdapterListener listener) {
        // No initial data is passed; rows are supplied later through the base adapter's data
        // methods.
        super(null);
        this.listener = listener;
        // Type numbers must match CommentData.getItemType. Types 1, 3 and 5 share the
        // single-picture layout, and 2, 4 and 6 share the three-picture one, so the same view ids
        // (img_pic_one and so on) resolve for every ad source.
        addItemType(0, R.layout.adapter_comment_list_user_common);//普通评论
        addItemType(7, R.layout.adapter_comment_list_error_item);

        addItemType(1, R.layout.adapter_comment_list_pic_one);//单图广告
        addItemType(2, R.layout.adapter_comment_list_pic_three);  //组图广告

        addItemType(3, R.layout.adapter_comment_list_pic_one);//百度 单图
        addItemType(4, R.layout.adapter_comment_list_pic_three);//百度 组图

        addItemType(5, R.layout.adapter_comment_list_pic_one);//TT 单图
        addItemType(6, R.layout.adapter_comment_list_pic_three);//TT 组图

        addItemType(8, R.layout.adapter_comment_tag);
        dp6 = UIUtils.dip2Px(6);
        dp9 = UIUtils.dip2Px(9);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only delegates to the base class.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);

        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentData item) {
        // A type with no case here, such as 9, binds nothing and leaves the inflated layout
        // unchanged.
        switch (item.getItemType()) {
            // The error row has no data to bind.
            case 7:

                break;
            case 0: //普通评论

                ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getHeadUrl(), (ImageView) helper.getView(R.id.img_user_logo));
                // setGone(id, true) shows the view, so the award icon and count appear only for a
                // nonzero coin count. A zero like count shows the word label instead of "0". isUp
                // == 1 picks the selected icon and orange text.
                helper.setText(R.id.tv_user_name, item.getName())//头像下面的用户名
                        .setGone(R.id.img_award_gold_number, item.getAwardCoinNum() != 0)
                        .setGone(R.id.tv_award_gold_number, item.getAwardCoinNum() != 0)
                        .setText(R.id.tv_award_gold_number, String.valueOf(item.getAwardCoinNum()))
                        //点赞数量
                        .setImageResource(R.id.img_like_number, item.getIsUp() == 1 ? R.drawable.icon_comment_list_like_selected : R.drawable.icon_comment_list_like_unselect)
                        .setTextColor(R.id.tv_like_number, Color.parseColor(item.getIsUp() == 1 ? "#FF572B" : "#333333"))
                        .setText(R.id.tv_like_number, item.getUps() == 0 ? "赞" : String.valueOf(item.getUps()))
                        .setGone(R.id.img_comment_list_stamp, item.getIsBest() == 1)
                        .setText(R.id.tv_comment_time, TimeUtils.getCommentTime(item.getCtime()));
                // With zero replies the label reads "回复" on a transparent background with margin
                // dp9. With, say, 3 replies it reads "3 回复" on the reply background with margin
                // dp6.
                if (item.getComments() == 0) {
                    helper.setText(R.id.tv_comment_reply_number, "回复")
                            .setBackgroundColor(R.id.tv_comment_reply_number, Color.TRANSPARENT);
                    // The margin is changed on the existing params object. Both branches set it,
                    // so a recycled row never keeps the other branch's value.
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) helper.getView(R.id.tv_comment_reply_number).getLayoutParams();
                    lp.leftMargin = dp9;
                } else{
                    //评论个数
                    helper.setText(R.id.tv_comment_reply_number, item.getComments() + " 回复")
                            .setBackgroundRes(R.id.tv_comment_reply_number, R.drawable.shape_comment_list_reply_bg);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) helper.getView(R.id.tv_comment_reply_number).getLayoutParams();
                    lp.leftMargin = dp6;
                }

                // A tap on the comment text reports the same row click as a tap on the whole row.
                setCommentView(helper, item, new ExpandableTextView.OnCommonItemClickListener()
                {
                    @Override
                    public void click(View view)
                    {
                        if (listener != null) {
                            listener.clickItem(item);//点击每个评论的 回调
                        }
                    }
                });
            //点击爱心 点赞
                RxView.clicks(helper.getView(R.id.view_click_like_number))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            // Taps on the like area pass through at most once a second. An item
                            // already liked gets a toast and no callback.
                            if (item.getIsUp() == 1) {
                                ToastUtils.showToast("你已经点过赞了..");
                            } else {
                                if (listener != null) {
                                    listener.pressLike(item);
                                }
                            }
                        }, Throwable::printStackTrace);

                // A tap on the whole row is throttled to one per 1.5 seconds before clickItem
                // runs.
                RxView.clicks(helper.itemView)
                        .throttleFirst(1500, TimeUnit.MILLISECONDS)
                        .subscribe(v -> {
                            if (listener != null) {
                                listener.clickItem(item);
                            }
                        });
                break;

            case 1: //单图广告

                ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getHeadUrl(), (ImageView) helper.getView(R.id.img_user_logo));
                helper.setText(R.id.tv_user_name, item.getName());
                // Needs a non-null advert with at least one image URL; type 2 needs at least
                // three.
                ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getAdvert().getImageLists().get(0), (ImageView) helper.getView(R.id.img_pic_one));
                setCommentView(helper, item, new ExpandableTextView.OnCommonItemClickListener() {
                    @Override
                    public void click(View view) {
                        // Reports a "load" event, then opens the deep link if it is non-empty and
                        // the landing page otherwise.
                        AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());
                        ADWebViewActivity.startActivity(MyApplication.getContext(),
                                TextUtils.isEmpty(item.getAdvert().getDeepLink()) ? item.getAdvert().getLdp() : item.getAdvert().getDeepLink());
                    }
                });

                // A tap anywhere on the row goes through the touch listener. reportApi fires the
                // impression URLs again on every bind of this row.
                setAdTouchListener(helper, item);
                reportApi(item);
                break;
            case 2:// 组图广告
                ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getHeadUrl(), (ImageView) helper.getView(R.id.img_user_logo));
                helper.setText(R.id.tv_user_name, item.getName());

                ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getAdvert().getImageLists().get(0), (ImageView) helper.getView(R.id.img_pic_one));
                ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getAdvert().getImageLists().get(1), (ImageView) helper.getView(R.id.img_pic_two));
                ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getAdvert().getImageLists().get(2), (ImageView) helper.getView(R.id.img_pic_three));
                setCommentView(helper, item, new ExpandableTextView.OnCommonItemClickListener() {
                    @Override
                    public void click(View view) {
                        AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());
                        ADWebViewActivity.startActivity(MyApplication.getContext(),
                                TextUtils.isEmpty(item.getAdvert().getDeepLink()) ? item.getAdvert().getLdp() : item.getAdvert().getDeepLink());
                    }
                });
                setAdTouchListener(helper, item);
                reportApi(item);
                break;
            case 3:
//百度 单图
                if (item.getSkyDexFeed() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                } else {
                    try {
                        // Height is set to 0 before anything else, so any exception below, caught
                        // silently, leaves the row hidden. Only the final line restores
                        // WRAP_CONTENT.
                        helper.itemView.getLayoutParams().height = 0;
                        NativeResponse skyDexFeed = item.getSkyDexFeed();
                        if (TextUtils.isEmpty(skyDexFeed.getImageUrl())) {
                            helper.itemView.getLayoutParams().height = 0;
                            // Throwing jumps straight to the empty catch, so a feed with no image
                            // stays collapsed.
                            throw new Exception("1");
                        }
                        ImageLoad.into(mContext, skyDexFeed.getImageUrl(), (ImageView) helper.getView(R.id.img_pic_one));
                        ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getHeadUrl(), (ImageView) helper.getView(R.id.img_user_logo));
                        helper.setText(R.id.tv_user_name, item.getName())
                                .setText(R.id.expand_comment_content, skyDexFeed.getTitle());
                        // The impression is recorded on the row view before the click handler is
                        // attached. Each click passes to the SDK, and the server click is then
                        // recorded.
                        skyDexFeed.recordImpression(helper.itemView);
                        RxView.clicks(helper.itemView)
                                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                                .subscribe(v -> {
                                    skyDexFeed.handleClick(helper.itemView);
                                    addAdvertClick(item.getAdName(), item.getPosition());
                                });
                        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } catch (Exception e) {
                    }
                }
                // The "load" report is sent whenever name and position are set, even if the row
                // was collapsed above.
                if (!TextUtils.isEmpty(item.getAdName()) && !TextUtils.isEmpty(item.getPosition())) {
                    AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());
                }
                break;

            case 4:
//百度 组图
                if (item.getSkyDexFeed() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                } else {
                    try {
                        helper.itemView.getLayoutParams().height = 0;
                        NativeResponse skyDexFeed = item.getSkyDexFeed();
                        // All three picture URLs are read below, so the list needs at least three
                        // entries and a non-empty second URL.
                        if (skyDexFeed.getMultiPicUrls() == null || skyDexFeed.getMultiPicUrls().size() < 3
                                || TextUtils.isEmpty(skyDexFeed.getMultiPicUrls().get(1))) {
                            helper.itemView.getLayoutParams().height = 0;
                            throw new Exception("1");
                        }
                        ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getHeadUrl(), (ImageView) helper.getView(R.id.img_user_logo));
                        helper.setText(R.id.tv_user_name, item.getName())
                                .setText(R.id.expand_comment_content, skyDexFeed.getTitle());
                        skyDexFeed.recordImpression(helper.itemView);
                        RxView.clicks(helper.itemView)
                                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                                .subscribe(v -> {
                                    skyDexFeed.handleClick(helper.itemView);
                                    addAdvertClick(item.getAdName(), item.getPosition());
                                });
                        ImageLoad.into(mContext, skyDexFeed.getMultiPicUrls().get(0), (ImageView) helper.getView(R.id.img_pic_one));
                        ImageLoad.into(mContext, skyDexFeed.getMultiPicUrls().get(1), (ImageView) helper.getView(R.id.img_pic_two));
                        ImageLoad.into(mContext, skyDexFeed.getMultiPicUrls().get(2), (ImageView) helper.getView(R.id.img_pic_three));
                        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } catch (Exception e) {
                    }
                }
                if (!TextUtils.isEmpty(item.getAdName()) && !TextUtils.isEmpty(item.getPosition())) {
                    AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());
                }
                break;
//TT开始
            case 6:
//TT  组图
                if (item.getTtFeedAd() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                } else {
                    try {
                        TTFeedAd ttFeedAd = item.getTtFeedAd();
                        // Only image mode 4 fits the three-picture layout; any other mode
                        // collapses the row.
                        if (ttFeedAd.getImageMode() != 4) {
                            helper.itemView.getLayoutParams().height = 0;
                            throw new Exception("1");
                        }

                        // setGone with true makes the ad logo view visible.
                        helper.setGone(R.id.iv_img_ad_logo, true);
                        // Pictures load only when there are at least three and the first URL is
                        // non-empty; otherwise the row still shows the avatar, name and
                        // description.
                        if (ttFeedAd.getImageList().size() >= 3 && !StringUtil.isEmpty(ttFeedAd.getImageList().get(0).getImageUrl())) {
                            ImageLoad.into(mContext, ttFeedAd.getImageList().get(0).getImageUrl(), (ImageView) helper.getView(R.id.img_pic_one));
                            ImageLoad.into(mContext, ttFeedAd.getImageList().get(1).getImageUrl(), (ImageView) helper.getView(R.id.img_pic_two));
                            ImageLoad.into(mContext, ttFeedAd.getImageList().get(2).getImageUrl(), (ImageView) helper.getView(R.id.img_pic_three));
                        }
                        ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getHeadUrl(), (ImageView) helper.getView(R.id.img_user_logo));
                        helper.setText(R.id.tv_user_name, item.getName())
                                .setText(R.id.expand_comment_content, ttFeedAd.getDescription());

                        // The SDK takes over clicks on the row. Both the normal and the creative
                        // click record a server click.
                        ttFeedAd.registerViewForInteraction((ViewGroup) helper.itemView, helper.itemView, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                                addAdvertClick(item.getAdName(), item.getPosition());
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                addAdvertClick(item.getAdName(), item.getPosition());
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                            }
                        });
                        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } catch (Exception e) {
                    }
                }

                if (!TextUtils.isEmpty(item.getAdName())
                        && !TextUtils.isEmpty(item.getPosition())) {
                    AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());
                }

                break;
            case 5:
//TT 单图
                if (item.getTtFeedAd() == null) {
                    helper.itemView.getLayoutParams().height = 0;
                } else {
                    try {
                        TTFeedAd ttFeedAd = item.getTtFeedAd();
                        // Only image mode 3 fits the single-picture layout.
                        if (ttFeedAd.getImageMode() != 3) {
                            helper.itemView.getLayoutParams().height = 0;
                            throw new Exception("1");
                        }
                        if (ttFeedAd.getAdLogo() != null) {//单图的广告logo
                            ((ImageView)helper.getView(R.id.iv_img_ad_logo)).setImageBitmap(ttFeedAd.getAdLogo());
                        }

                        // get(0) throws on an empty image list, and the exception skips the rest
                        // of the binding through the empty catch.
                        if (!StringUtil.isEmpty(ttFeedAd.getImageList().get(0).getImageUrl())) {
                            ImageLoad.into(mContext, ttFeedAd.getImageList().get(0).getImageUrl(), (ImageView) helper.getView(R.id.img_pic_one));
                        }

                        ImageLoad.intoUserPhoto(MyApplication.getContext(), item.getHeadUrl(), (ImageView) helper.getView(R.id.img_user_logo));
                        helper.setText(R.id.tv_user_name, item.getName())
                                .setText(R.id.expand_comment_content, ttFeedAd.getDescription());
                        ttFeedAd.registerViewForInteraction((ViewGroup) helper.itemView, helper.itemView, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {

                                addAdvertClick(item.getAdName(), item.getPosition());
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                addAdvertClick(item.getAdName(), item.getPosition());
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                            }
                        });
                        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } catch (Exception e) {
                    }
                }

                if (!TextUtils.isEmpty(item.getAdName())
                        && !TextUtils.isEmpty(item.getPosition())) {
                    AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());
                }
                break;
//TT结束
            case 8:
                // Section header row: the title text plus padding that creates the gap to the rows
                // around it.
                TextView tvTagTitle = helper.getView(R.id.tv_tag_title);
                tvTagTitle.setText(item.getTagTitle());
                //item间隔 xml里面item是的TextView自适应高度的。
                tvTagTitle.setPadding(UIUtils.dip2Px(6.5f), UIUtils.dip2Px(item.getTagTopPadding())
                        , 0, UIUtils.dip2Px(8.5f));
                break;
        }
    }

    private void reportApi(CommentData item)
    {
        // Each impression URL is sent as GET when the request type is exactly "get" or "GET". Any
        // other value, including "Get" or null, sends POST.
        if (item.getAdvert()!=null&&item.getAdvert().getImpTracking()!=null)
        {
            for (String url : item.getAdvert().getImpTracking())
            {
                if ("get".equals(item.getAdvert().getRequestType()) || "GET".equals(item.getAdvert().getRequestType())) {
                    HttpClient.getInstance().anyGetRequest(url);
                } else {
                    HttpClient.getInstance().anyPostRequest(url);
                }
            }
        }


        // The "load" report is sent even when there are no tracking URLs.
        AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());
    }

    public void addAdvertClick(String adName, String position)
    {
        // Sends a click record with the fixed value 1. The local "click" report happens inside
        // onNext whatever isOKResult returns. The OK check only controls whether the server
        // message is logged.
        HttpClient.getInstance().addAdvertClick(1, new NetworkSubscriber<BaseEntity>()
        {
            @Override
            public void onNext(BaseEntity baseEntity)
            {
                super.onNext(baseEntity);
                if (baseEntity.isOKResult())
                {
                    Logger.e("addAdvertClick", baseEntity.mes);
                }
                AdsReportUtils.setadsReport(adName, "click", position);
            }
        });

    }

    private void setAdTouchListener(BaseViewHolder helper, CommentData item)  //设置点击跳转侦听器
    {
        // Replaces any earlier touch listener on the recycled row view.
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
                        // A tap is a press shorter than 200 ms that moves less than 200 px on each
                        // axis. For example, down at (100,50) and up at (130,60) after 150 ms
                        // counts; the same move after 250 ms does not.
                        if (System.currentTimeMillis() - tempTime < 200 && Math.abs(downX - upX) < 200
                                && Math.abs(downY - upY) < 200) { //按下不足0.2秒且移动小于200像素视为点击
                            if (item.getAdvert().getClkTracking() != null && item.getAdvert().getClkTracking().size()>0){
                                for (String clickUrl :item.getAdvert().getClkTracking())
                                {
                                    // Fills the placeholders in each click URL with integer pixel
                                    // positions, so with the example above __CLICK_DOWN_X__
                                    // becomes 100 and __CLICK_UP_Y__ becomes 60.
                                    String clickUrlReplace = clickUrl.replaceAll("__CLICK_DOWN_X__",downX+"").replaceAll("__CLICK_DOWN_Y__",downY+"")
                                            .replaceAll("__CLICK_UP_X__",upX+"").replaceAll("__CLICK_UP_Y__",upY+"");
                                    Log.e(TAG, clickUrlReplace);
                                    if ("get".equals(item.getAdvert().getRequestType()) || "GET".equals(item.getAdvert().getRequestType())) {
                                        HttpClient.getInstance().anyGetRequest(clickUrlReplace);
                                    } else {
                                        HttpClient.getInstance().anyPostRequest(clickUrlReplace);
                                    }

                                }


                            }
                            // After the tracking URLs, sends a "load" report and opens the deep
                            // link, or the landing page if the deep link is empty.
                            AdsReportUtils.setadsReport(item.getAdName(), "load", item.getPosition());
                            ADWebViewActivity.startActivity(MyApplication.getContext(), TextUtils.isEmpty(item.getAdvert().getDeepLink()) ?
                                    item.getAdvert().getLdp() : item.getAdvert().getDeepLink());
                            // Returning true consumes the up event. Every other event returns
                            // false and goes on to the view's own handling.
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void setCommentView(BaseViewHolder helper,final CommentData item, ExpandableTextView.OnCommonItemClickListener listener) {
        final ExpandableTextView expandableTextView = helper.getView(R.id.expand_comment_content);
        expandableTextView.setOnCommonItemClickListener(listener);
        expandableTextView.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                // Saves the expanded or shrunk state on the item, so a later bind of a recycled
                // view restores it through getShrikState.
                item.setShrikState(view.getExpandState());
            }

            @Override
            public void onShrink(ExpandableTextView view) {
                item.setShrikState(view.getExpandState());
            }
        });
        // A view that has not been laid out reports width 0, so reading the width waits for a
        // posted run after layout. Later binds reuse the cached etvWidth rather than getWidth().
        if (expandableTextView.getWidth() == 0) {
            expandableTextView.post(new Runnable() {
                @Override
                public void run() {
                    // One width is cached for all rows, on the assumption that every comment text
                    // has the same width.
                    etvWidth = expandableTextView.getWidth();
                    setContentText(expandableTextView, item);
                }
            });
        } else
            setContentText(expandableTextView, item);
    }

    private void setContentText(ExpandableTextView etv, CommentData item) {
        // Passes the item's getContext() value, the cached width and the saved expand state.
        // Before the first layout the width passed is 0.
        etv.updateForRecyclerView(item.getContext(), etvWidth, item.getShrikState(), null);
    }


    public void updateAd(int rule, Object data, long key, String adName, String position) {
        int index = -1;
        // Finds the first item with the given key; with no match nothing changes.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getKey() == key) {
                index = i;
                break;
            }
        }
        if (index == -1)
            return;
        CommentData dex = getData().get(index);
        // Name and position are set for any rule, so a later bind can send its "load" report.
        dex.setPosition(position);
        dex.setAdName(adName);

        // Rules 5 and 16 expect a TTFeedAd and rule 9 a NativeResponse; any other type throws
        // ClassCastException. Other rules attach no SDK object.
        switch (rule) {
            case 5:
            case 16:
                dex.setTtFeedAd((TTFeedAd) data);
                break;
            case 9:
                dex.setSkyDexFeed((NativeResponse) data);
                break;

        }
        // Rebinds every visible row, so visible type 1 and 2 ads send their impression URLs again.
        notifyDataSetChanged();
    }

    public void deleteItem(Long key) {
        // Key 0 is ignored. A null key throws when unboxed for this check.
        if (key == 0)
            return;
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getKey() == key) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // Only the first matching item is removed. The range change then rebinds the row that
            // has moved into that index.
            getData().remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, 1);
        }
    }
}
