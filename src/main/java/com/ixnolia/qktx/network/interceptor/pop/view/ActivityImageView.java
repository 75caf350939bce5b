/*
 * Builds the image content of an activity popup: a FrameLayout sized from the screen width and the
 * bean's size ratios, holding one centred child of the same size. URLs ending in "gif" get a
 * GifImageView fed from a file in the gif cache directory, downloaded first when absent; other
 * URLs go through ImageLoad into a plain ImageView. The released flag, set on detach or
 * qkDialogDestory, makes a download that finishes later leave the view alone, and both paths stop
 * and recycle the current GifDrawable.
 */
package com.ixnolia.qktx.network.interceptor.pop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.network.interceptor.pop.listener.ActivityInterceptorListener;
import com.ixnolia.qktx.utils.ToastUtils;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ActivityImageView extends FrameLayout implements ActivityInterceptorListener {
    private ImageView imageView;
    private boolean released;

    public ActivityImageView(@NonNull Context context) {
        this(context, null);
    }

    public ActivityImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setId(R.id.activity_content);
    }

    public void initView(ActivityDataBean activityDataBean) {
        String url = activityDataBean.getContentData().getImageUrl();


        // Width is screen width times wideRate and height is width divided by wideHighRate, both
        // truncated: 1080 px at 0.8 gives 864, and a ratio of 1.2 then gives 720.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * activityDataBean.getSize().getWideRate());
        int height = (int) (width / activityDataBean.getSize().getWideHighRate());
        LayoutParams contentParams = new LayoutParams(width, height);
        contentParams.gravity = Gravity.CENTER;
        setLayoutParams(contentParams);

        // The check is case-sensitive and needs no dot, so a name ending in ".GIF" takes the
        // static path.
        if (url.endsWith("gif")) {
            imageView = new GifImageView(getContext());
            downloadGif(url, (GifImageView) imageView);
        } else {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoad.intoDialog(getContext(), url, imageView);
        }
        imageView.setId(R.id.img);
        LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        addView(imageView, params);

    }

    private void downloadGif(String url, GifImageView gifImageView) {
        // The cache file is named after the last URL segment, so a URL ending in /a/banner.gif is
        // stored as banner.gif, and two URLs with the same last segment share one file.
        File file = new File(MyApplication.getGifCacheDir(), url.substring(url.lastIndexOf("/") + 1));
        // dir keeps the trailing separator and fileName is the part after it; gifFile is the same
        // path rebuilt from both.
        String dir = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator) + 1);
        String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(File.separator) + 1);

        File gifFile = new File(dir, fileName);
        // A missing file is downloaded asynchronously with a 5000 read timeout and the method
        // returns; an existing one is decoded directly below.
        if (!gifFile.exists()) {

            DownloadFileInfo downloadFileInfo = new DownloadFileInfo(url, dir, fileName, new ProgressCallback() {
                @Override
                public void onProgressMain(int percent, long bytesWritled, long contentLength, boolean done) {
                }

                @Override
                public void onResponseMain(String filePath, HttpInfo info) {
                    // A view already detached or destroyed ignores the late result.
                    if (released) {
                        return;
                    }
                    gifImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    if (info.isSuccessful()) {
                        try {
                            // The new drawable is set before the old one is recycled, so the view
                            // never shows a recycled drawable; the old one is null on a first
                            // load.
                            GifDrawable gifFromFile = new GifDrawable(new File(dir, fileName));
                            GifDrawable oldGifDrawable = (GifDrawable) gifImageView.getDrawable();
                            gifImageView.setImageDrawable(gifFromFile);
                            recycleGifDrawable(oldGifDrawable);
                        } catch (Exception e) {
                            // A file that fails to decode shows the default image, while an
                            // unsuccessful download only shows a failure toast.
                            gifImageView.setImageResource(R.drawable.fragment_person_red_default);
                        }
                    } else {
                        ToastUtils.showToast("加载失败");
                    }
                }
            });
            HttpInfo httpInfo = HttpInfo.Builder()
                    .addDownloadFile(downloadFileInfo).build();
            OkHttpUtil.Builder().setReadTimeout(5000).build(this).doDownloadFileAsync(httpInfo);
            return;
        }
        try {
            // An existing file is decoded only when no drawable is set yet, so a repeated call
            // keeps the running animation.
            if (gifImageView.getDrawable() == null) {
                GifDrawable gifFromFile = new GifDrawable(new File(dir, fileName));
                gifImageView.setImageDrawable(gifFromFile);
            }
        } catch (Exception e) {
            gifImageView.setImageResource(R.drawable.fragment_person_red_default);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marks the view released before recycling, so a pending download result is dropped.
        released = true;
        if (imageView != null && imageView instanceof GifImageView) {
            if (imageView.getDrawable() instanceof GifDrawable) {
                recycleGifDrawable((GifDrawable) imageView.getDrawable());
            }
        }
    }

    private void recycleGifDrawable(GifDrawable gifDrawable) {
        // Null is accepted, and stopping first and skipping an already recycled drawable let this
        // run twice, from both qkDialogDestory and detach.
        if (gifDrawable != null) {
            if (gifDrawable.isPlaying()) {
                gifDrawable.stop();
            }
            if (!gifDrawable.isRecycled()) {
                gifDrawable.recycle();
            }
        }
    }

    @Override
    public void qkDialogDestory() {
        // Releases the GIF as onDetachedFromWindow does, without waiting for detach.
        released = true;
        if (imageView != null && imageView instanceof GifImageView) {
            if (imageView.getDrawable() instanceof GifDrawable) {
                recycleGifDrawable((GifDrawable) imageView.getDrawable());
            }
        }
    }

    @Override
    public void qkDialogPause() {

    }

    @Override
    public void qkDialogResume() {

    }
}
