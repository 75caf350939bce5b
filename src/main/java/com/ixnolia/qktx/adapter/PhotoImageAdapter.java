/*
 * Backs a ViewPager that shows one image per page from a list of picture entries, inflating each
 * page once and keeping it in a SparseArray by position. URLs ending in "gif" are downloaded
 * through OkHttpUtil into the app's gif cache directory unless the file is already there, then
 * decoded with GifDrawable and sized to the screen width by displayImage. Other URLs go through
 * the Glide loader of MyGlideImageView, with a circular progress view and a mask shown until
 * loading is done. Tapping an image on either kind of page finishes the hosting Activity, so the
 * context must be an Activity.
 */
package com.ixnolia.qktx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;
import com.sunfusheng.glideimageview.GlideImageLoader;
import com.sunfusheng.glideimageview.progress.CircleProgressView;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.models.WebViewPictureBean;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.MyGlideImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoImageAdapter extends PagerAdapter {
    private Context context;
    private List<WebViewPictureBean.ImgsBean> images;
    /**
     * Pages built so far, keyed by position; entries are never removed, so every page visited
     * stays in memory while the adapter lives.
     */
    private SparseArray<View> cacheView;
    /**
     * Passed to displayImage as the target width for gif pages.
     */
    private int screenWidth;//屏幕宽

    public PhotoImageAdapter(Context context, List<WebViewPictureBean.ImgsBean> images) {
        this.context = context;
        this.images = images;
        // Sized from the list up front, so images must not be null.
        cacheView = new SparseArray<>(images.size());

        // 得到屏幕宽度
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        try {
            // Any failure here, including a null WindowManager, falls back to a width of 1024
            // pixels.
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
            screenWidth = 1024;
        }
    }
    /**
     * Holds the first container given to instantiateItem; later calls do not replace it.
     */
    private ViewGroup containerTemp;
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (containerTemp == null) {
            containerTemp = container;
        }
        // Reusing the cached view means inflation, downloading and listener setup run only the
        // first time a position is instantiated.
        View view = cacheView.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.vp_item_image, container, false);
            view.setTag(position);

            // Runs for every page, gif or not, before the branch below picks how the page is
            // really loaded.
            ImageLoad.into(context,images.get(position).getUrl(),((ImageView) view.findViewById(R.id.image)));
            final MyGlideImageView glideImageView = (MyGlideImageView) view.findViewById(R.id.image);
            final GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gif_view);
            final CircleProgressView progressView = (CircleProgressView) view.findViewById(R.id.progressView);
            final View maskView = view.findViewById(R.id.maskView);

            //gif
            if (images.get(position).getUrl().endsWith("gif")) {
                gifImageView.setVisibility(View.VISIBLE);
                glideImageView.setVisibility(View.GONE);

                // Gives the gif view zoom and tap handling; it is created before the drawable is
                // set, and update() is called again on each display path.
                final PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(gifImageView);

                final String downloadPath = images.get(position).getUrl();
                final File mFile = new File(MyApplication.getGifCacheDir(), downloadPath.substring(downloadPath.lastIndexOf("/") + 1));
                // Splits the absolute path again for the download API: "/c/gif/a.gif" gives dir
                // "/c/gif/" (trailing separator kept) and fileName "a.gif".
                final String dir = mFile.getAbsolutePath().substring(0, mFile.getAbsolutePath().lastIndexOf(File.separator) + 1);
                final String fileName = mFile.getAbsolutePath().substring(mFile.getAbsolutePath().lastIndexOf(File.separator) + 1);

                File file = new File(dir, fileName);
                //本地文件不存在,从网络获取...
                if (!file.exists()) {
                    ProgressCallback progressCallback;
                    final DownloadFileInfo request = new DownloadFileInfo(
                            downloadPath,
                            dir,
                            fileName,
                            progressCallback = new ProgressCallback() {
                                @Override
                                public void onProgressMain(int percent, long sizeDownload, long totalSize, boolean done) {
                                    progressView.setVisibility(View.VISIBLE);
                                    maskView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onResponseMain(String filePath, HttpInfo info) {
                                    if (info.isSuccessful()) {
                                        try {
                                            photoViewAttacher.update();
                                            progressView.setVisibility(View.GONE);
                                            maskView.setVisibility(View.GONE);
                                            displayImage(new File(dir, fileName),gifImageView,screenWidth);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtils.showToast("加载失败");
                                        }
                                    } else {
                                        ToastUtils.showToast("加载失败");
                                    }
                                }
                            });
                    // Starts the download asynchronously with a read timeout of 5000; results come
                    // back through progressCallback.
                    OkHttpUtil.Builder().setReadTimeout(5000).build(this).doDownloadFileAsync(HttpInfo.Builder().addDownloadFile(request).
                            build());
                } else {
                    // File already cached: no download, so the overlay is hidden and the gif is
                    // shown right away.
                    try {
                        progressView.setVisibility(View.GONE);
                        maskView.setVisibility(View.GONE);
                        photoViewAttacher.update();
                        displayImage(new File(dir, fileName),gifImageView,screenWidth);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("加载失败");
                    }
                }

                // Casts context to Activity, so an adapter built with a non-Activity context
                // throws here when an image is tapped.
                photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        ((Activity) context).finish();
                    }
                });

            } else {
                // Zoom is enabled and then disabled, so the net state is off until the progress
                // listener reports the load as done.
                glideImageView.setZoomable(true);
                progressView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                glideImageView.setZoomable(false);
                //普通图
                GlideImageLoader glideImageLoader = glideImageView.getImageLoader();
                // Registered per URL: an exception with a message is shown as a toast, and isDone
                // decides whether the overlay is hidden and zoom turned on.
                glideImageLoader.setOnGlideImageViewListener(images.get(position).getUrl(), (percent, isDone, exception) -> {
                            if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                                ToastUtils.showToast("下载错误: " + exception.getMessage());
                            }
                            progressView.setProgress(percent);
                            if (isDone) {
                                glideImageView.setZoomable(true);
                                progressView.setVisibility(View.GONE);
                                maskView.setVisibility(View.GONE);
                            } else {
                                progressView.setVisibility(View.VISIBLE);
                                maskView.setVisibility(View.VISIBLE);
                            }
                        }
                );
                // Skips the memory cache and keeps only the transformed resource on disk; the
                // bundled placeholder drawable is shown as a thumbnail until the real image
                // cross-fades in.
                glideImageLoader.requestBuilder(images.get(position).getUrl(),RequestOptions.centerInsideTransform()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                )
                        .thumbnail(Glide.with(context).load(R.drawable.icon_image_nomail_big)
                                .listener(new RequestListener<Drawable>() {
                                              @Override
                                              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                  // Turns zoom off when the placeholder appears, so
                                                  // only the final image can be zoomed.
                                                  glideImageView.setZoomable(false);
                                                  return false;
                                              }

                                              @Override
                                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                  return false;
                                              }
                                          }
                                ).apply(RequestOptions.centerInsideTransform()))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(glideImageView);

                glideImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        ((Activity) context).finish();
                    }
                });
            }

            // Cached only after all loaders and listeners are attached, so a reused view is
            // already fully set up.
            cacheView.put(position, view);
        }

        // Runs on both the new and the cached path, because destroyItem only detaches the view.
        container.addView(view);
        return view;
    }
    /**
     * Returns false for null arguments, a gif with a zero width or height (only checked when the
     * size is adjusted), or an IOException while decoding; otherwise it sets the drawable and
     * returns true.
     */
    public static boolean displayImage(File realData, GifImageView currentPlayView, int displayWidth){
        if(realData == null || currentPlayView == null){
            return false;
        }
        Logger.e("AlexGIF","准备加载gif" + realData.getAbsolutePath() + "显示宽度为" + displayWidth);
        try {
            GifDrawable gifFromPath = new GifDrawable(realData);
            int height = gifFromPath.getIntrinsicHeight();
            int width = gifFromPath.getIntrinsicWidth();
            
            Logger.e("AlexGIF" , "图片原始height是" + height + "  图片原始宽是:" + width);
            // With CENTER_CROP or FIT_XY the existing layout size is kept and only the drawable is
            // set.
            if(currentPlayView.getScaleType() == ImageView.ScaleType.CENTER_CROP || currentPlayView.getScaleType() == ImageView.ScaleType.FIT_XY){
                Logger.e("AlexGIF" , "按照固定大小进行显示" );
            }else {
                if (width < 1 || height < 1) {
                    return false;
                }
                int w;
                if(displayWidth < 1){
                    w = width;
                }else {
                    w = displayWidth;
                }
                // Logs the aspect-kept height, e.g. a 400x300 gif at w 1080 gives 1080*300/400 =
                // 810, but the layout height below is set to match the parent instead.
                Logger.e("AlexGIF" , "缩放完的gif是" + w + " X " + w * height / width);
                ViewGroup.LayoutParams lp = currentPlayView.getLayoutParams();
                if (lp != null) {
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, and the width becomes the display
                    // width or the gif's own width when displayWidth is below 1.
                    lp.height = -1;
                    lp.width = w;
                }
            }
            currentPlayView.setImageDrawable(gifFromPath);
            return true;
        } catch (IOException e) {
            Logger.e("AlexGIF" , "显示gif出现异常" );
            return false;
        }
    }
    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page; the view stays in cacheView for reuse.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its root view, as returned by instantiateItem.
        return view == object;
    }
}
