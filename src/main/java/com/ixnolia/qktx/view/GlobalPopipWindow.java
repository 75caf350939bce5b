/*
 * Shows a transient popup holding either a web page or an image (animated GIF or static), sized as
 * a fraction of screen width, optionally with a close button, and placed on screen by ratio. The
 * constructor inflates a container, derives the content size from the screen metrics, adds the
 * content view with ConstraintLayout constraints, then computes the popup size and the top-left
 * offset that show() later uses. GIFs are looked up in an app cache directory by file name and
 * downloaded asynchronously when absent. Dismissal unregisters the popup id from the application,
 * and container clicks go to an optional listener, throttled to one per second.
 */
package com.ixnolia.qktx.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jakewharton.rxbinding.view.RxView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.utils.BuriedPointUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import qktx.ixnolia.com.jsbridge.WVJBWebView;

import rx.functions.Action1;

public class GlobalPopipWindow extends PopupWindow {

    private Context mContext;
    private View views;
    private WVJBWebView webView;
    private GifImageView gifImageView;
    private ImageView imageView;
    private View view;
    /**
     * Left and top offsets computed once in the constructor and passed to showAtLocation with
     * TOP|LEFT gravity.
     */
    private int xLocation;
    private int yLocation;
    /**
     * Used both to build the tracking event names on close and to unregister the popup from the
     * application on dismiss.
     */
    private String dialogUtilsId = "";//弹窗id
    private GlobalPopipWindowOnClick globalPopipWindowOnClick = null;
    /**
     * Self reference used by the close button listener and by close(); close() clears it.
     */
    private GlobalPopipWindow globalPopipWindow = null;

    /**
     * widthRatio is a fraction of screen width, heightRatio is width divided by height, and
     * xRatio/yRatio are the share of free space placed left of and above the popup. type selects
     * H5_TYPE or PIC_TYPE, and any other value adds no content view. animationstyle 1 slides from
     * the left, 2 to 4 from the right, and 3 also makes the web page background transparent.
     */
    public GlobalPopipWindow(final Context context, String dialogUtilsId, View parent, float widthRatio, float heightRatio, float xRatio, float yRatio, String linksTo, int type
            , boolean hasClose, boolean flag, boolean dismissOnOutsideTouch, int animationstyle) {
        super(context);
        this.mContext = context;
        this.view = parent;
        this.dialogUtilsId = dialogUtilsId;
        globalPopipWindow = this;
        // The root must be a ViewGroup, because content views and the close button are added to it
        // by casting below.
        views = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.global_popup_window, null);
        int w; //弹窗宽度
        int h;//弹窗高度
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        w = (int) (dm.widthPixels * widthRatio);
        // Height comes from the width-to-height ratio: on a 1080 px wide screen with widthRatio
        // 0.8 and heightRatio 1.2, w = 864 and h = 720.
        h = (int) (w / heightRatio);
        if (type == H5_TYPE) {
            webView = createWebView(true);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(w, h);
            // When the popup is not horizontally centred and not full-screen, the content is
            // pinned to the bottom-left of the container. When it is centred both ways, it is
            // pinned to the top, leaving room below for the close button.
            if ((xRatio != 0.5) && (widthRatio != 1 || heightRatio != UIUtils.getScreenWideHeightRatio(context, 1))) {
                lp.leftToLeft = views.getId();
                lp.bottomToBottom = views.getId();
            } else if ((xRatio == 0.5) && (yRatio == 0.5)) {
                lp.topToTop = views.getId();
            }
            webView.setLayoutParams(lp);
            if (animationstyle == 3) {
                webView.setBackgroundColor(Color.parseColor("#00000000"));//webView的背景颜色
            }
            ((ViewGroup) views).addView(webView);
            // The page URL gets the user token and fixed client parameters appended before
            // loading.
            webView.loadUrl(addToken(linksTo));
        } else if (type == PIC_TYPE) {
            //图片
            if (linksTo.endsWith("gif")) {
                //判断本地是否缓存gif图片，
                gifImageView = new GifImageView(context);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(w, h);
                if ((xRatio != 0.5) && (widthRatio != 1 || heightRatio != UIUtils.getScreenWideHeightRatio(context, 1))) {
                    lp.leftToLeft = views.getId();
                    lp.bottomToBottom = views.getId();
                } else if ((xRatio == 0.5) && (yRatio == 0.5)) {
                    lp.topToTop = views.getId();
                }
                gifImageView.setLayoutParams(lp);
                ((ViewGroup) views).addView(gifImageView);
                // The cache file is named after the last path segment of the URL, so two URLs
                // ending in the same file name share one cached file.
                File file = new File(MyApplication.getGifCacheDir(), linksTo.substring(linksTo.lastIndexOf("/") + 1));
                // Splits the cache path into a directory that keeps its trailing separator and a
                // bare file name, which is what the download descriptor takes.
                final String dir = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator) + 1);
                final String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(File.separator) + 1);
                File file1 = new File(dir, fileName);
                // Downloads only when nothing is cached; otherwise the cached file is decoded
                // straight away.
                if (!file1.exists()) {
                    DownloadFileInfo fileInfo = new DownloadFileInfo(linksTo, dir, fileName,
                            new ProgressCallback() {
                                @Override
                                public void onResponseMain(String filePath, HttpInfo info) {
                                    gifImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                    if (info.isSuccessful()) {
                                        try {
                                            GifDrawable gifFromFile = new GifDrawable(new File(dir, fileName));
                                            // The previous drawable is swapped out first and only
                                            // then recycled, so the view never displays a recycled
                                            // GIF.
                                            GifDrawable oldDrawable = (GifDrawable) gifImageView.getDrawable();
                                            gifImageView.setImageDrawable(gifFromFile);
                                            recycleGifDrawable(oldDrawable);
                                        } catch (Exception e) {
                                            // A cached file that cannot be decoded as a GIF falls
                                            // back to a placeholder image.
                                            gifImageView.setImageResource(R.drawable.fragment_person_red_default);
                                        }
                                    } else {
                                        // A failed download only shows a toast and leaves the
                                        // image view empty.
                                        ToastUtils.showToast("加载失败");
                                    }
                                }

                                @Override
                                public void onProgressMain(int percent, long bytesWritten, long totalBytes, boolean done) {
                                }
                            });
                    // 建立请求信息
                    HttpInfo information = HttpInfo.Builder()
                            .addDownloadFile(fileInfo)
                            .build();
                    // 添加回调处理类
                    OkHttpUtil.Builder()
                            .setReadTimeout(5000) // 读超时,毫秒
                            .build(this)
                            .doDownloadFileAsync(information);
                } else {
                    try {
                        // The cached file is decoded only when the view has no drawable yet.
                        if (gifImageView.getDrawable() == null) {
                            gifImageView.setImageDrawable(new GifDrawable(new File(dir, fileName)));
                        }
                    } catch (Exception e) {
                        gifImageView.setImageResource(R.drawable.ic_default_image);
                    }
                }
            } else {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(w, h);
                if ((xRatio != 0.5) && (widthRatio != 1 || heightRatio != UIUtils.getScreenWideHeightRatio(context, 1))) {
                    lp.leftToLeft = views.getId();
                    lp.bottomToBottom = views.getId();
                } else if ((xRatio == 0.5) && (yRatio == 0.5)) {
                    lp.topToTop = views.getId();
                }
                imageView.setLayoutParams(lp);
                ((ViewGroup) views).addView(imageView);
                // Static images load through the app image loader, with ic_default_image as the
                // placeholder.
                ImageLoad.intoDialog(context, linksTo, imageView, R.drawable.ic_default_image);
            }
        }

        // The close button is added to the container only when the popup is not full-screen, but
        // its click listener is set in every case.
        if (hasClose) {
            final ImageView ivClose = new ImageView(context);
            ivClose.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if ((widthRatio != 1 || heightRatio != UIUtils.getScreenWideHeightRatio(context, 1))) {
                if ((xRatio == 0.5) && (yRatio == 0.5)) {
                    // A 30 dp button sits centred along the bottom edge, in the 60 dp strip that
                    // the centred case adds to the popup height below.
                    ConstraintLayout.LayoutParams ltt = new ConstraintLayout.LayoutParams(UIUtils.dip2Px(30), UIUtils.dip2Px(30));
                    ltt.bottomToBottom = views.getId();
                    ltt.leftToLeft = views.getId();
                    ltt.rightToRight = views.getId();
                    ivClose.setLayoutParams(ltt);//关闭按钮
                    ivClose.setImageResource(R.drawable.icon_card_close);
                    ((ViewGroup) views).addView(ivClose);
                } else {
                    // A 20 dp button sits in the top-right corner; the popup is made 10 dp wider
                    // and taller below so the button overhangs the content.
                    ConstraintLayout.LayoutParams ltt = new ConstraintLayout.LayoutParams(UIUtils.dip2Px(20), UIUtils.dip2Px(20));
                    ltt.topToTop = views.getId();
                    ltt.rightToRight = views.getId();
                    ivClose.setLayoutParams(ltt);//关闭按钮
                    ivClose.setImageResource(R.drawable.icon_edt_clean);
                    ((ViewGroup) views).addView(ivClose);
                }
            }
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //关闭弹窗
                    globalPopipWindow.dismiss();
                    // Event names are built from the popup id: id "12" gives "qk_act_12_pv" and
                    // "qk_act_12_close_ck".
                    String pv = "qk_act_" + dialogUtilsId + "_pv";//展示
                    String ck = "qk_act_" + dialogUtilsId + "_close_ck";//关闭
                    BuriedPointUtils.onClickEvent(context, pv, ck, "");
                }
            });
        }
        this.setContentView(views);
        // Without a close button, the popup is exactly the content size. y is measured within the
        // area below the status bar and then shifted down by its height. With a 1080x1920 screen,
        // a 60 px status bar, 864x720 content and both ratios 0.5: x = (1080-864)*0.5 = 108 and y
        // = (1920-60-720)*0.5+60 = 630.
        if (!hasClose) {//普通弹窗布局
            this.setWidth(w);//设置宽高
            this.setHeight(h);
            xLocation = (int) ((dm.widthPixels - w) * xRatio);
            yLocation = (int) ((dm.heightPixels - UIUtils.getStatusHeight(context) - h) * yRatio) + UIUtils.getStatusHeight(context);

        } else {
            // For full-screen popups, y gets no status-bar shift, unlike the case without a close
            // button.
            if ((widthRatio == 1 && heightRatio == UIUtils.getScreenWideHeightRatio(context, 1))) {//满屏弹窗
                this.setWidth(w);//设置宽高
                this.setHeight(h);
                xLocation = (int) ((dm.widthPixels - w) * xRatio);
                yLocation = (int) ((dm.heightPixels - UIUtils.getStatusHeight(context) - h) * yRatio);
            } else if ((xRatio == 0.5) && (yRatio == 0.5)) {//弹窗居中的（保证关闭按钮在弹窗正中下方）
                this.setWidth(w);
                this.setHeight(UIUtils.dip2Px(60) + h);
                xLocation = (int) ((dm.widthPixels - w) * xRatio);
                yLocation = (int) ((dm.heightPixels - UIUtils.getStatusHeight(context) - h - UIUtils.dip2Px(60)) * yRatio);
            } else {//非满屏上屏和下屏弹窗下屏横向的间距就是设置的10*Dp
                this.setWidth( UIUtils.dip2Px(10) + w);
                this.setHeight(UIUtils.dip2Px(10) +h);
                xLocation = (int) ((dm.widthPixels - w - UIUtils.dip2Px(10)) * xRatio);
                yLocation = (int) ((dm.heightPixels - UIUtils.getStatusHeight(context) - h - UIUtils.dip2Px(10)) * yRatio);
            }
        }

        // The popup does not take focus, so the window underneath keeps key and input focus.
        this.setFocusable(false);//设置没焦点
        this.setOutsideTouchable(dismissOnOutsideTouch);
        // Clipping is off, so the popup may extend past the screen bounds, for example over the
        // status bar.
        this.setClippingEnabled(false);
        // A transparent background drawable is set because PopupWindow on older Android releases
        // relies on one for outside-touch dismissal.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Any other animationstyle value keeps the default popup animation.
        if (animationstyle == 2 || animationstyle == 3 || animationstyle == 4) {
            this.setAnimationStyle(R.style.dialogWindowAnim_right);
        } else if (animationstyle == 1) {
            this.setAnimationStyle(R.style.dialogWindowAnim_left);
        }
        // throttleFirst forwards only the first click in each one-second window. The listener
        // field is read at click time, so it may be set after construction.
        RxView.clicks(views).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Log.e("coin_data", "sdfafdsdfsad----->");
                        if (globalPopipWindowOnClick != null) {
                            globalPopipWindowOnClick.OnClick();
                        }
                    }
                });
    }

    public void show() {
        // x and y are offsets from the top-left of the window that holds the parent view passed to
        // the constructor.
        showAtLocation(view, Gravity.TOP | Gravity.LEFT, xLocation, yLocation);
    }

    public static final int H5_TYPE = 1;
    public static final int PIC_TYPE = 2;

    /**
     * 创建WebView
     **/
    private WVJBWebView createWebView(boolean isHttps) {
        WVJBWebView webView = new WVJBWebView(mContext, isHttps);
        webView.setId(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // API 21+ allows mixed content in compatibility mode and uses a hardware layer; API 19–20
        // uses a hardware layer; older releases draw in software.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//https页面不加载http脚本
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //硬件加速
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < 19) {
            //软件绘制
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webSettings.setJavaScriptEnabled(true);
        // Removes a JavaScript interface that older system WebViews register by default.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // 设置 WebView 的缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // 将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setNeedInitialFocus(true);
        //设置是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置是否显示网络图像
        webSettings.setBlockNetworkImage(false);
        //设置webview的字体大小不受系统控制字体大小影响
        webSettings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 16) {
            // Pages loaded from file URLs may not read other files or cross-origin content.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= 17) {
            // Lets page media start without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        return webView;
    }

    protected String addToken(String url) {
        if (!TextUtils.isEmpty(url)) {
            String token = UserStore.get().getUserToken();
            String union = "";
            if (url.contains("?")) {
                union = "&";
            } else {
                union = "?";
            }
            url += union + "token=" + token + "&os=1&onvoice=0&versionCode=111&versionName=2.4.6";
            if (url.contains("index.html#/")) {
                url = url.replaceAll("#/", "?r=" + Math.random() + "#/");
            }
        }
        return url;
    }


    //回收GifDrawable
    private void recycleGifDrawable(GifDrawable oldDrawable) {
        // Stops playback before releasing the GIF's bitmap. A null or already recycled drawable is
        // left alone.
        if (oldDrawable != null) {
            if (oldDrawable.isPlaying()) {
                oldDrawable.stop();
            }
            if (oldDrawable.isRecycled()) {
                return;
            }
            oldDrawable.recycle();
        }
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        // Dismisses only while showing, but the self reference is cleared either way, so later
        // close() calls do nothing.
        if (globalPopipWindow != null) {
            if (globalPopipWindow.isShowing()) {
                globalPopipWindow.dismiss();
                globalPopipWindow = null;
            }
            globalPopipWindow = null;
        }
    }

    @Override
    public void dismiss() {
        try {
            // Unregisters the popup id from the application before the window is dismissed; any
            // exception from either call is caught and ignored. The close button also comes
            // through here.
            MyApplication.getInstance().removeDialogUtils(dialogUtilsId);
            super.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Receives throttled clicks on the popup container.
     */
    public interface GlobalPopipWindowOnClick {
        void OnClick();
    }

    public void setGlobalPopipWindowOnClick(GlobalPopipWindowOnClick globalPopipWindowOnClick) {
        this.globalPopipWindowOnClick = globalPopipWindowOnClick;
    }
}
