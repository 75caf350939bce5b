/*
 * Builds a floating dialog whose window size and position come from fractions of the screen, and
 * fills it with a web page (H5_TYPE) or a picture (PIC_TYPE: a GIF read from a disk cache or
 * downloaded first, otherwise an image loaded by ImageLoad) inside the layout's rootView. The
 * constructor stores the type and id, then hands everything to init, which sizes the window, adds
 * the content view, an optional close button and a throttled click handler on rootView. Root
 * clicks reach the callback set through setGlobalDialogOnClick, which is read at click time.
 * onStop removes the dialog from MyApplication's registry by its id and tears down the web view.
 * testDialog holds a reference to this dialog that both the close button and close() clear.
 */
package com.ixnolia.qktx.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;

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

public class GlobalDialog extends AppCompatDialog {

    /**
     * Values for the type argument; any other value leaves rootView without content, although the
     * window is still sized.
     */
    public static final int H5_TYPE = 1;
    public static final int PIC_TYPE = 2;
    private Context context;
    private int type = 0;
    private WVJBWebView webView;
    private GifImageView gifImageView;
    private ImageView imageView;
    /**
     * Used to build analytics event names for the close button and as the key passed to
     * MyApplication.removeDialogUtils in onStop.
     */
    private String dialogUtilsId = "";
    /**
     * Set to this dialog in init; close() and the close button null it, so a second close() does
     * nothing.
     */
    private GlobalDialog testDialog = null;

    /**
     * Null until setGlobalDialogOnClick is called; the root click handler checks for null.
     */
    private GlobalDialogOnClick globalDialogOnClick = null;

    public interface GlobalDialogOnClick {
        public void OnClick();
    }

    /**
     * width_rate is a fraction of screen width, height_rate divides that width to give the height,
     * x_rate and y_rate place the window within the space left over, and orientation picks the
     * window animation. context must be an Activity because init casts it.
     */
    public GlobalDialog(@NonNull Context context, String Id, float width_rate, float height_rate, float x_rate, float y_rate,
                        String url, int type, boolean showClose, boolean showBg, boolean canceled, int orientation) {
        super(context);
        this.context = context;
        this.type = type;
        dialogUtilsId = Id;
        init(context, width_rate, height_rate, x_rate, y_rate, url, showClose, showBg, canceled, orientation);
    }

    private void init(Context context, float width_rate, float height_rate, float x_rate, float y_rate, String url, boolean showClose,
                      boolean showBg, boolean canceled, int orientation) {

        testDialog = GlobalDialog.this;
        setContentView(R.layout.global_dialog);
        // The back key can always cancel; canceled only controls touches outside the window.
        setCancelable(true);


        setCanceledOnTouchOutside(canceled);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int) (metrics.widthPixels * width_rate);
        // Example: 1080 px wide screen, width_rate 0.8 and height_rate 1.5 give width 864 and
        // height 576.
        int height = (int) (width / height_rate);
        // An empty BitmapDrawable replaces the default window background, so only the added views
        // are visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        // Orientations 2, 3 and 4 use the right-side animation, 1 the left-side one, and any other
        // value keeps the default.
        if (orientation == 2 || orientation == 3 || orientation == 4) {
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_right);
        } else if (orientation == 1) {
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_left);
        }

        if (showBg) {
            getWindow().setDimAmount(0.5f);
        } else {
            getWindow().setDimAmount(0.0f);
        }

        // With a close button on a dialog that is not full-screen, a centred dialog gets 60dp of
        // extra height for a button below the content, and an off-centre one gets 10dp on both
        // sides for a corner button. Other cases use the bare content size.
        if (showClose) {
            if (width_rate != 1.0f || height_rate != UIUtils.getScreenWideHeightRatio(context, 0)) {
                if (x_rate == 0.5 && y_rate == 0.5) {
                    lp.width = width;
                    lp.height = height + UIUtils.dip2Px(60);
                    // Example: (1080 - 864) * 0.5 = 108, so the dialog is centred horizontally.
                    lp.x = (int) ((metrics.widthPixels - width) * x_rate);
                    // The status bar height is subtracted so y_rate spreads the window over the
                    // area below it: 0 puts it at the top, 1 at the bottom.
                    lp.y = (int) ((metrics.heightPixels - UIUtils.getStatusHeight(context) - height - UIUtils.dip2Px(60)) * y_rate);
                } else {
                    lp.width = width + UIUtils.dip2Px(10);
                    lp.height = height + UIUtils.dip2Px(10);
                    lp.x = (int) ((metrics.widthPixels - width - UIUtils.dip2Px(10)) * x_rate);
                    lp.y = (int) ((metrics.heightPixels - UIUtils.getStatusHeight(context) - height - UIUtils.dip2Px(10)) * y_rate);
                }
            } else {
                lp.width = width;
                lp.height = height;
                lp.x = (int) ((metrics.widthPixels - width) * x_rate);
                lp.y = (int) ((metrics.heightPixels - UIUtils.getStatusHeight(context) - height) * y_rate);
            }
        } else {
            lp.width = width;
            lp.height = height;
            lp.x = (int) ((metrics.widthPixels - width) * x_rate);
            lp.y = (int) ((metrics.heightPixels - UIUtils.getStatusHeight(context) - height) * y_rate);
        }

        // With TOP|LEFT gravity, lp.x and lp.y are offsets from the top-left corner instead of
        // from the centre.
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        getWindow().setAttributes(lp);
        if (type == H5_TYPE) {
            webView = createWebView(true);
            // Content stays at width x height, so any padding added to the window is left free for
            // the close button.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);


            // An off-centre dialog with padding anchors its content bottom-left, leaving the
            // top-right strip for the 20dp button. A centred one anchors it to the top, leaving
            // the 60dp below for the 30dp button. The same rule is repeated for the GIF and image
            // views.
            if ((x_rate != 0.5f) && (width_rate != 1.0f || height_rate != UIUtils.getScreenWideHeightRatio(context, 0))) {
                params.leftToLeft = R.id.rootView;
                params.bottomToBottom = R.id.rootView;
            } else if (x_rate == 0.5 && y_rate == 0.5) {
                params.topToTop = R.id.rootView;
            }
            webView.setLayoutParams(params);
            // Orientation 3 makes the web page background transparent.
            if (orientation == 3) {
                webView.setBackgroundColor(Color.parseColor("#00000000"));
            }
            ((ConstraintLayout) findViewById(R.id.rootView)).addView(webView);
            webView.loadUrl(addToken(url));

        } else if (type == PIC_TYPE) {
            // The suffix test is case-sensitive and runs on the whole URL, so a query string after
            // ".gif" sends it to the ImageView branch.
            if (url.endsWith("gif")) {


                gifImageView = new GifImageView(context);

                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);

                if ((x_rate != 0.5f) && (width_rate != 1.0f || height_rate != UIUtils.getScreenWideHeightRatio(context, 0))) {
                    params.leftToLeft = R.id.rootView;
                    params.bottomToBottom = R.id.rootView;
                } else if (x_rate == 0.5 && y_rate == 0.5) {
                    params.topToTop = R.id.rootView;
                }

                gifImageView.setLayoutParams(params);

                ((ConstraintLayout) findViewById(R.id.rootView)).addView(gifImageView);

                // The cache file is named after the URL's last path segment, so two URLs with the
                // same final segment share one cached file.
                File file = new File(MyApplication.getGifCacheDir(), url.substring(url.lastIndexOf("/") + 1));
                // The absolute path is split into a directory (with its trailing separator) and a
                // file name, because DownloadFileInfo takes them separately.
                final String dir = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator) + 1);
                final String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(File.separator) + 1);

                File cacheFile = new File(dir, fileName);
                // Only missing files are downloaded; a cached file is decoded directly in the else
                // branch.
                if (!cacheFile.exists()) {


                    DownloadFileInfo downloadFileInfo = new DownloadFileInfo(url, dir, fileName, new ProgressCallback() {
                        @Override
                        public void onProgressMain(int percent, long sizeInByte, long totalSizeInByte, boolean done) {

                        }

                        @Override
                        public void onResponseMain(String filePath, HttpInfo info) {
                            gifImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            if (info.isSuccessful()) {
                                try {
                                    GifDrawable gifFromFile = new GifDrawable(new File(dir, fileName));
                                    // The previous drawable is read before the new one is set and
                                    // recycled afterwards to free its frames; on a first load it
                                    // is null and recycleGifDrawable ignores it.
                                    GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
                                    gifImageView.setImageDrawable(gifFromFile);
                                    recycleGifDrawable(gifDrawable);
                                } catch (Exception e) {
                                    // A file that fails to decode falls back to the default
                                    // drawable.
                                    gifImageView.setImageResource(R.drawable.fragment_person_red_default);
                                }
                            } else {
                                // A failed download only shows a toast, leaving the view empty.
                                ToastUtils.showToast("加载失败");
                            }
                        }
                    });
                    HttpInfo httpInfo = HttpInfo.Builder().addDownloadFile(downloadFileInfo).build();
                    // The download runs asynchronously with a 5000 read timeout, so init returns
                    // before the GIF appears.
                    OkHttpUtil.Builder().setReadTimeout(5000).build(GlobalDialog.this).doDownloadFileAsync(httpInfo);


                } else {
                    try {
                        if (gifImageView.getDrawable() == null) {
                            GifDrawable gifFromFile = new GifDrawable(new File(dir, fileName));
                            gifImageView.setImageDrawable(gifFromFile);
                        }
                    } catch (Exception e) {
                        gifImageView.setImageResource(R.drawable.fragment_person_red_default);
                    }
                }
            } else {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);


                if ((x_rate != 0.5f) && (width_rate != 1.0f || height_rate != UIUtils.getScreenWideHeightRatio(context, 0))) {
                    params.leftToLeft = R.id.rootView;
                    params.bottomToBottom = R.id.rootView;
                } else if (x_rate == 0.5 && y_rate == 0.5) {
                    params.topToTop = R.id.rootView;
                }
                imageView.setLayoutParams(params);
                ((ConstraintLayout) findViewById(R.id.rootView)).addView(imageView);
                // ImageLoad loads the URL into the view, with ic_default_image as the placeholder.
                ImageLoad.intoDialog(context, url, imageView, R.drawable.ic_default_image);
            }
        }

        // The button is added only when the dialog is not full-screen: a centred dialog gets a
        // 30dp button at the bottom centre, and an off-centre one gets a 20dp button at the top
        // right.
        if (showClose) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (width_rate != 1.0f || height_rate != UIUtils.getScreenWideHeightRatio(context, 0)) {

                if (x_rate == 0.5 && y_rate == 0.5) {
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(UIUtils.dip2Px(30), UIUtils.dip2Px(30));
                    params.bottomToBottom = R.id.rootView;
                    params.leftToLeft = R.id.rootView;
                    params.rightToRight = R.id.rootView;
                    imageView.setLayoutParams(params);
                    imageView.setImageResource(R.drawable.icon_card_close);
                    ((ConstraintLayout) findViewById(R.id.rootView)).addView(imageView);
                } else {
                    ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(UIUtils.dip2Px(20), UIUtils.dip2Px(20));
                    params1.topToTop = R.id.rootView;
                    params1.rightToRight = R.id.rootView;
                    imageView.setLayoutParams(params1);
                    imageView.setImageResource(R.drawable.icon_edt_clean);
                    ((ConstraintLayout) findViewById(R.id.rootView)).addView(imageView);
                }
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses through the stored reference, then records a close event named
                    // from dialogUtilsId, e.g. id "7" gives "qk_act_7_pv" and "qk_act_7_close_ck".
                    testDialog.dismiss();
                    testDialog = null;

                    String str = "qk_act_" + dialogUtilsId + "_pv";
                    String str2 = "qk_act_" + dialogUtilsId + "_close_ck";
                    BuriedPointUtils.onClickEvent(context, str, str2, "");
                }
            });
        }
            // throttleFirst passes on only the first root click in each 1000 ms window, so rapid
            // taps fire the callback once.
            RxView.clicks((ConstraintLayout) findViewById(R.id.rootView)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (globalDialogOnClick != null) {
                                globalDialogOnClick.OnClick();
                            }
                        }
                    });

    }

    /**
     * Stops playback and recycles only if needed, so null or already recycled drawables are
     * accepted.
     */
    private void recycleGifDrawable(GifDrawable gifDrawable) {
        if (gifDrawable != null) {
            if (gifDrawable.isPlaying()) {
                gifDrawable.stop();
            }
            if (!gifDrawable.isRecycled()) {
                gifDrawable.recycle();
            }
        }
    }

    /**
     * debug is passed straight to the WVJBWebView constructor; the view gets id R.id.webView so it
     * can be found in the layout.
     */
    private WVJBWebView createWebView(boolean debug) {

        WVJBWebView webView = new WVJBWebView(context, debug);
        webView.setId(R.id.webView);
        WebSettings settings = webView.getSettings();
        // On API 21+ mixed content uses compatibility mode; hardware layers are used from API 19,
        // software layers below it.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        settings.setJavaScriptEnabled(true);
        // Removes the "searchBoxJavaBridge_" JavaScript interface, which some older WebView builds
        // register on their own.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setTextZoom(100);
        // File-URL access from pages is turned off on API 16+, and media may autoplay without a
        // gesture on API 17+.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        return webView;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The registry entry is removed on every stop, including when the dialog is dismissed.
        MyApplication.getInstance().removeDialogUtils(dialogUtilsId);
        if (webView != null) {
            webView.stopLoading();
            ((ConstraintLayout) findViewById(R.id.rootView)).removeView(webView);
            webView.destroy();
            webView = null;
        }

    }

    /**
     * 给url拼上Token
     *
     * @param url
     * @return
     */
    protected String addToken(String url) {
        // Null or empty URLs are returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            String token = UserStore.get().getUserToken();
            String param;
            if (url.contains("?")) {
                param = "&token=" + token + "&os=1&onvoice=0&versionCode=111&versionName=2.4.6";
            } else {
                param = "?token=" + token + "&os=1&onvoice=0&versionCode=111&versionName=2.4.6";
            }
            url += param;
            if (url.contains("index.html#/")) {
                // Hash-routed pages get a random r parameter before every "#/", so each load has a
                // new URL. Example: "x/index.html#/p" first becomes "x/index.html#/p?token=T…" and
                // then "x/index.html?r=0.42#/p?token=T…", which puts the token inside the
                // fragment.
                url = url.replaceAll("#/", "?r=" + Math.random() + "#/");
            }
        }
        return url;
    }


    public void close() {

        // Dismisses only a dialog that is still showing, but clears the reference in every case,
        // so repeated calls are no-ops.
        if (testDialog != null) {
            if (testDialog.isShowing()) {
                testDialog.dismiss();
                testDialog = null;
            }
            testDialog = null;
        }


    }

    /**
     * Can be called at any time after construction, because the click handler reads the field when
     * a click arrives.
     */
    public void setGlobalDialogOnClick(GlobalDialogOnClick globalDialogOnClick) {
        this.globalDialogOnClick = globalDialogOnClick;
    }
}
