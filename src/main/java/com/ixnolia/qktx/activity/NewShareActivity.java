/*
 * Shows a sheet anchored to the bottom of the screen. It holds a grid of share targets built from
 * a list of ShareGridItemModel in the launch intent, with an optional banner image above the grid.
 * onCreate picks 4 or 5 columns from the screen width, and initView copies each model into a
 * ShareClass for RecyclerViewAdapter. A tap is routed by shareId: ids "1" to "5" go through
 * toShare to ShareCenter, "6" copies the jump URL to the clipboard and "7" opens the system
 * chooser. The type field, read once in onCreate, picks the "articleDetail" or "videoDetail" label
 * for every analytics event.
 */
package com.ixnolia.qktx.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.share.ShareCenter;
import com.ixnolia.qktx.lib.common.share.ShareCommonContent;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.model.share.ShareGridItemModel;
import com.ixnolia.qktx.utils.BuriedPointUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zalvimex.component.share.base.IShareContentProvider;
import net.zalvimex.component.share.base.SharePlatform;
import net.zalvimex.component.share.base.model.IMediaData;
import net.zalvimex.component.share.base.model.ImageData;
import net.zalvimex.component.share.base.model.WebPageData;

public class NewShareActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Grid column count. It starts at 5, and onCreate lowers it to 4 on narrow screens. It must be
     * settled before initView builds the GridLayoutManager, which reads it once.
     */
    private int row = 5;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * 1 means article detail and any other value means video detail; it only chooses the analytics
     * label. onCreate overwrites it from the intent extra, and the extra defaults to 1 when
     * absent.
     */
    private int type = 0;

    private RelativeLayout rl_cancel;
    private ImageView iv_hint;

    /**
     * Launches by an implicit action string rather than a class, so this activity must be
     * registered for that action. The list is cast to Serializable, which throws
     * ClassCastException if the passed List type is not serializable. An empty or null banner URL
     * is stored as "-1", the marker initView checks to hide the banner.
     */
    public static void startActivity(Context context, List<ShareGridItemModel> shareInfoList, String topBannerUrl, int type) {
        Intent intent = new Intent("com.ixnolia.qktx.NewShareActivity");

        intent.putExtra("shareInfoList", (Serializable) shareInfoList);
        if (!StringUtils.isEmpty(topBannerUrl)) {
            intent.putExtra("topBannerUrl", topBannerUrl);
        } else {
            intent.putExtra("topBannerUrl", "-1");
        }
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_share);

        // A transparent background, a full-size window and bottom gravity together make the layout
        // show as a sheet over the caller's screen.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        //根据宽度的dp来确定recyclerview的列数
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width is converted with UIUtils.px2dip and compared with 380. Below 380 the
        // grid gets 4 columns; at 380 or more it keeps the default 5.
        if (UIUtils.px2dip(dm.widthPixels) < 380) {
            row = 4;
        }
        // Read after the column count but before initView. onResume and the click handlers depend
        // on this value.
        type = getIntent().getIntExtra("type", 1);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a share target or the chooser logs the page
        // view again.
        if (type == 1) {//文章详情
            BuriedPointUtils.onLoadEvent(this, "qk_share", "qk_share_pv", "articleDetail");
        } else {//视频详情
            BuriedPointUtils.onLoadEvent(this, "qk_share", "qk_share_pv", "videoDetail");
        }

    }

    private void initView() {
        iv_hint = findViewById(R.id.iv_hint);
        recyclerView = findViewById(R.id.recycler_view);
        rl_cancel = findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String topBannerUrl = getIntent().getStringExtra("topBannerUrl");
        // "-1" is the marker startActivity writes when there is no banner. Any other value is
        // loaded into iv_hint, which is then made visible.
        if (!topBannerUrl.equals("-1")) {
            iv_hint.setVisibility(View.VISIBLE);
            ImageLoad.into(this, topBannerUrl, iv_hint);
        } else {
            iv_hint.setVisibility(View.GONE);
        }
        // Unchecked cast of the list put in by startActivity. The loop below needs it to be
        // non-null.
        List<ShareGridItemModel> mData = (List<ShareGridItemModel>) getIntent().getSerializableExtra("shareInfoList");

        /**初始化Recyclerview*/
        layoutManager = new GridLayoutManager(this, row);
        //设置RecyclerView布局
        recyclerView.setLayoutManager(layoutManager);
        // Each model is copied field by field into ShareClass, the entity type the multi-item
        // adapter works with. isShowTip is never set here, so it stays false.
        List<ShareClass> mData1 = new ArrayList<>();

        for (int i = 0; i < mData.size(); i++) {
            ShareClass shareClass = new ShareClass();
            shareClass.shareId = mData.get(i).getShareId();
            shareClass.title = mData.get(i).getTitle();
            shareClass.content = mData.get(i).getContent();
            shareClass.imgUrl = mData.get(i).getImgUrl();
            shareClass.jumpUrl = mData.get(i).getJumpUrl();
            shareClass.shareType = mData.get(i).getShareType();

            shareClass.iv_icon = mData.get(i).getIv_icon();
            shareClass.tv_icon = mData.get(i).getTv_icon();
            shareClass.tv_tip = mData.get(i).getTv_tip();
            mData1.add(shareClass);
        }
        //创建适配器
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(mData1);

        recyclerView.setAdapter(adapter);
    }


    /**
     * Row entity for the adapter. Every instance reports item type 0, which matches the single
     * layout registered in RecyclerViewAdapter.
     */
    private class ShareClass implements MultiItemEntity {
        public String shareId;
        public String title;
        public String content;
        public String imgUrl;
        public String jumpUrl;
        public String shareType;
        public boolean isShowTip;
        /**
         * 图标的Url
         */
        public String iv_icon;
        public String tv_icon;
        public String tv_tip;

        @Override
        public int getItemType() {
            return 0;
        }
    }


    private class RecyclerViewAdapter extends BaseMultiItemQuickAdapter<ShareClass, BaseViewHolder> {
        private List<Object> objectList = new ArrayList<>();
        private Context context;

        public RecyclerViewAdapter(List<ShareClass> mData) {
            super(mData);
            // Type 0 must match ShareClass.getItemType, or the adapter has no layout for these
            // rows.
            addItemType(0, R.layout.item_process_share);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareClass item) {
            // An empty icon URL or label skips the update, leaving whatever a recycled cell
            // already shows. Only the tip is reset when empty; it uses INVISIBLE so its space is
            // kept and cells stay aligned.
            if (!StringUtils.isEmpty(item.iv_icon)) {
                ImageLoad.into(helper.itemView.getContext(), item.iv_icon, helper.getView(R.id.iv_icon));
            }
            if (!StringUtils.isEmpty(item.tv_icon)) {
                ((TextView) helper.getView(R.id.tv_icon)).setText(item.tv_icon);
            }
            if (!StringUtils.isEmpty(item.tv_tip)) {
                ((TextView) helper.getView(R.id.tv_tip)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_tip)).setText(item.tv_tip);
            } else {
                ((TextView) helper.getView(R.id.tv_tip)).setVisibility(View.INVISIBLE);
            }
                // throttleFirst passes the first click and drops any further clicks within one
                // second, so quick double taps do not share twice. Errors from the handler are
                // only printed through the second subscribe argument.
                RxView.clicks(helper.getView(R.id.rl_item))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            // A switch on a String throws NullPointerException for a null shareId.
                            // Ids "1" to "5" only call toShare and log no click event. Every other
                            // id falls to default, which handles "6" and "7" and then logs a click
                            // event, even for ids it does not recognise.
                            switch (item.shareId) {
                                case "1":
                                case "2":
                                case "3":
                                case "4":
                                case "5":
                                    toShare(item);
                                    break;
                                default:
                                    // Needs a non-empty jumpUrl. Otherwise only the failure toast
                                    // is shown and the clipboard is left unchanged.
                                    if (item.shareId.equals("6")) {//复制文章地址到剪切板
                                        if (!StringUtils.isEmpty(item.jumpUrl)) {
                                            ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                            ClipData clipData = ClipData.newPlainText("Label", item.jumpUrl);
                                            manager.setPrimaryClip(clipData);//放入剪贴板中
                                            toast("已复制到剪切板");
                                        } else {
                                            toast("已复制到剪切板失败");
                                        }
                                    } else if (item.shareId.equals("7")) {//其他方式分享
                                        // Title and URL are joined with no separator into one text
                                        // extra. For example, title "Hello" and jumpUrl "x/1" send
                                        // "Hellox/1".
                                        if (!StringUtils.isEmpty(item.title) && !StringUtils.isEmpty(item.jumpUrl)) {
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);//创建意图
                                            shareIntent.setType("text/plain");//设置分享内容的类型
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, item.title + item.jumpUrl);
                                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            NewShareActivity.this.startActivity(Intent.createChooser(shareIntent, "分享").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        } else {
                                            toast("分享数据不能为空");
                                        }
                                    }
                                    // Example: shareId "6" gives the event name qk_share_6_ck.
                                    String shareName = "qk_share_" + item.shareId + "_ck";
                                    if (type == 1) {


                                        BuriedPointUtils.onLoadEvent(NewShareActivity.this, "qk_share", shareName, "articleDetail");
                                    } else {


                                        BuriedPointUtils.onLoadEvent(NewShareActivity.this, "qk_share", shareName, "videoDetail");
                                    }
                                    break;
                            }
                        }, Throwable::printStackTrace);
        }
    }

    /**
     * Builds the share payload from the row. With jumpUrl set it is a web page, and if imgUrl is
     * also set the image is attached to it. With only imgUrl set it is the image alone, and with
     * both empty there is no media data. Title and description are always copied as they are.
     */
    private IShareContentProvider getShareContentProvider(ShareClass shareClass) {
        ShareCommonContent content = new ShareCommonContent();
        content.setTitle(shareClass.title);
        content.setDescription(shareClass.content);
        IMediaData data = null;
        ImageData imageData = null;
        if (!StringUtils.isEmpty(shareClass.jumpUrl)) {
            data = new WebPageData(shareClass.jumpUrl);
        }
        if (!StringUtils.isEmpty(shareClass.imgUrl)) {
            imageData = new ImageData(this, shareClass.imgUrl);
        }
        if (data != null && imageData != null) {
            ((WebPageData) data).setImageData(imageData);
        } else {
            if (data == null) {//只有图片类型
                data = imageData;
            }
        }
        content.setMediaData(data);
        return content;
    }

    //根据shareId获取分享平台
    private SharePlatform getSharePlatform(ShareClass shareClass) {
        // Maps ids "1" to "5" to a platform. Any other id leaves the result null.
        SharePlatform sharePlatform = null;
        switch (shareClass.shareId) {
            case "1":
                sharePlatform = SharePlatform.WX_SESSION;
                break;
            case "2":
                sharePlatform = SharePlatform.WX_TIMELINE;
                break;
            case "3":
                sharePlatform = SharePlatform.QQ_SESSION;
                break;
            case "4":
                sharePlatform = SharePlatform.QQ_ZONE;
                break;
            case "5":
                sharePlatform = SharePlatform.SINA;
                break;
        }
        return sharePlatform;
    }

    /**
     * Only ids "1" to "5" reach ShareCenter. postClick runs for every id passed in;
     * StringUtils.toInt is given 1 as its default for an id it cannot convert.
     */
    private void toShare(ShareClass shareClass) {
        switch (shareClass.shareId) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
                ShareCenter.toShare(this, getShareContentProvider(shareClass), getSharePlatform(shareClass), null);
                break;

        }
        //点击成功后同步接口
        postClick(StringUtils.toInt(shareClass.shareId, 1));
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each final callback (result, error or cancel) shows a toast and closes the sheet; onStart
     * only logs.
     */
    UMShareListener listener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param shareMedia
         */
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
            Log.e("sfdfsdfsad", "sdfdasf---->onStart");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("sfdfsdfsad", "sdfdasf---->onResult");
            toast(platform + "分享成功");
            finish();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("sfdfsdfsad", "sdfdasf---->onError");
            toast(platform + "分享失败");
            finish();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("sfdfsdfsad", "sdfdasf---->onCancel");
            toast("取消分享");
            finish();
        }
    };

    /**
     * Uses the application context so the toast can still show after finish(). String.valueOf
     * turns a null message into the text "null" instead of failing.
     */
    private void toast(String message) {
        try {
            Toast.makeText(this.getApplicationContext(), String.valueOf(message), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI, which completes shares that return
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 分享点击后调用该接口
     */
    private void postClick(int shareId) {
        // Sends the id through HttpClient.taskShare. onNext only defers to NetworkSubscriber, so
        // the response is not used here.
        HttpClient.getInstance().taskShare(shareId, new NetworkSubscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                super.onNext(baseEntity);
            }


        });
    }


}
