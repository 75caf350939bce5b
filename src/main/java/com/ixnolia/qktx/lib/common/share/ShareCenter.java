/*
 * Builds share content from plain strings and sends it to the handler for the chosen platform,
 * after first checking that the target app is installed. The string-based toShare assembles a
 * ShareCommonContent with optional web page and image media, then hands it to the provider-based
 * toShare. That method gets a handler from ShareHandlerFactory and wraps the caller's callback, so
 * every event also reaches the static mShareCallBack. When an image download needs storage
 * permission on API 23 or later and it is denied, the pending platform and content are kept in
 * sShareCommon under REQUEST_PERMISSION and the permission is requested.
 */
package com.ixnolia.qktx.lib.common.share;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnolia.qktx.lib.common.utils.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.zalvimex.component.share.base.IShareCallBack;
import net.zalvimex.component.share.base.IShareContentProvider;
import net.zalvimex.component.share.base.IShareHandler;
import net.zalvimex.component.share.base.Interceptor;
import net.zalvimex.component.share.base.SLogger;
import net.zalvimex.component.share.base.SharePlatform;
import net.zalvimex.component.share.base.model.IMediaData;
import net.zalvimex.component.share.base.model.ImageData;
import net.zalvimex.component.share.base.model.WebPageData;

public class ShareCenter {
    /**
     * Used both as the request code for requestPermissions and as the only key ever put into
     * sShareCommon.
     */
    public static final int REQUEST_PERMISSION = 21;
    /**
     * Holds at most one pending share, because the map is cleared before each put.
     */
    public static final Map<Integer, ShareCommon> sShareCommon = new ConcurrentHashMap<>();
    /**
     * Global listener notified after the caller's callback for each event; it is invoked without a
     * null check, so it must never be null. The default does nothing.
     */
    @NonNull
    static IShareCallBack mShareCallBack = new IShareCallBack() {
        @Override
        public void onStart(SharePlatform platform) {
        }

        @Override
        public void onResult(SharePlatform platform) {
        }

        @Override
        public void onError(SharePlatform platform, Throwable throwable) {
        }

        @Override
        public void onCancel(SharePlatform platform) {
        }
    };

    /**
     * The text becomes the title, and the description and url are empty, so the media is the image
     * alone.
     */
    public static void toShareOnlyTextAndImage(@NonNull Activity context, @NonNull SharePlatform sharePlatform, String text, @NonNull String image, @Nullable IShareCallBack callBack) {
        toShare(context, sharePlatform, text, "", image, "", callBack);
    }

    public static void toShareOnlyImage(@NonNull Activity context, @NonNull SharePlatform sharePlatform, @NonNull String image, @Nullable IShareCallBack callBack) {
        toShare(context, sharePlatform, "", "", image, "", callBack);
    }

    /**
     * With no image, the media data ends up null and only the title is shared.
     */
    public static void toShareOnlyText(@NonNull Activity context, @NonNull SharePlatform sharePlatform, @NonNull String text, @Nullable IShareCallBack callBack) {
        toShare(context, sharePlatform, text, "", "", "", callBack);
    }

    /**
     * Media selection, traced: with a url and an image you get a WebPageData carrying the
     * ImageData; with an image only you get the ImageData; with a url only the web page is built
     * but then dropped, leaving null.
     */
    public static void toShare(Activity context, SharePlatform sharePlatform, String title, String text, String image, String url, IShareCallBack callBack) {
        SLogger.get().t("share").e("开始分享");
        ShareCommonContent content = new ShareCommonContent();
        content.setTitle(title);
        content.setDescription(text);
        IMediaData mediaData = null;
        ImageData imageData = null;
        WebPageData webPageData = null;
        if (!TextUtils.isEmpty(url)) {
            webPageData = new WebPageData(url);
            mediaData = webPageData;
        }
        if (!TextUtils.isEmpty(image)) {
            imageData = new ImageData(context, image);
        }
        // An image never replaces a web page; it is attached to it instead.
        if (imageData != null) {
            if (webPageData != null) {
                webPageData.setImageData(imageData);
            } else {
                mediaData = imageData;
            }
        } else {
            // without an image no media data is shared
            mediaData = null;
        }
        content.setMediaData(mediaData);
        toShare(context, content, sharePlatform, callBack);
    }

    /**
     * The WeChat targets count as installed without any check; any platform not listed in the
     * switch falls through with false.
     */
    private static boolean checkPlatformInstall(Activity activity, SharePlatform sharePlatform) {
        boolean isInstall = false;
        switch (sharePlatform) {
            case WX_SESSION:
            case WX_TIMELINE:
                isInstall = true;
                break;
            case QQ_SESSION:
            case QQ_ZONE:
                isInstall = AppUtils.isQQInstall(activity);
                break;
            case SINA:
                isInstall = AppUtils.isSinaInstall(activity);
                break;

        }

        return isInstall;
    }

    /**
     * Display name used in the "not installed" toast.
     */
    private static String getName(SharePlatform sharePlatform) {
        switch (sharePlatform) {
            case WX_SESSION:
            case WX_TIMELINE:
                return "微信";
            case QQ_SESSION:
            case QQ_ZONE:
                return "QQ";
            case SINA:
                return "新浪";
            default:
                return "未知";
        }

    }

    /**
     * If the platform check fails, a toast is shown and the method returns without calling either
     * callback.
     */
    public static void toShare(@NonNull final Activity context, @NonNull final IShareContentProvider shareContent, @NonNull final SharePlatform platform, final IShareCallBack callBack) {

        if (!checkPlatformInstall(context, platform)) {
            Toast.makeText(context, getName(platform) + "客户端没有安装,不能分享", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the five platforms that pass checkPlatformInstall reach this point, and the factory
        // returns a non-null handler for each of them.
        IShareHandler shareHandler = ShareHandlerFactory.create(platform);
        // The wrapper forwards each event to the caller's callback first, when one is given, and
        // then to mShareCallBack.
        shareHandler.toShare(context, platform, shareContent, new IShareCallBack() {
            @Override
            public void onStart(SharePlatform platform) {
                if (callBack != null) {
                    callBack.onStart(platform);
                }
                mShareCallBack.onStart(platform);
            }

            @Override
            public void onResult(SharePlatform platform) {
                if (callBack != null) {
                    callBack.onResult(platform);
                }
                mShareCallBack.onResult(platform);
            }

            @Override
            public void onError(SharePlatform platform, Throwable throwable) {
                if (callBack != null) {
                    callBack.onError(platform, throwable);
                }
                mShareCallBack.onError(platform, throwable);
                // On error, the throwable's message is also shown as a toast, after both
                // callbacks.
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SharePlatform platform) {
                if (callBack != null) {
                    callBack.onCancel(platform);
                }
                mShareCallBack.onCancel(platform);
            }
        }, new Interceptor() {
            @Override
            public boolean allowDownloadImage() {
                // Runtime permissions exist only from API 23; below that the check is skipped and
                // the download is allowed.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkPermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkPermission == PackageManager.PERMISSION_DENIED) {
                        // Clearing first keeps only the latest pending share.
                        sShareCommon.clear();
                        sShareCommon.put(REQUEST_PERMISSION, new ShareCommon(platform, shareContent));
                        context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
                        // Reports that the image download is not allowed while the permission
                        // request is outstanding.
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Snapshot of a share held back for a permission request; the private constructor means only
     * ShareCenter creates one.
     */
    public static class ShareCommon {
        SharePlatform sharePlatform;
        IShareContentProvider shareContentProvider;

        private ShareCommon(SharePlatform platform, IShareContentProvider provider) {
            this.sharePlatform = platform;
            this.shareContentProvider = provider;

        }

        public SharePlatform getSharePlatform() {
            return sharePlatform;
        }

        public IShareContentProvider getShareContentProvider() {
            return shareContentProvider;
        }
    }
}
