package net.zalvimex.component.share.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.zalvimex.component.share.base.IShareCallBack;
import net.zalvimex.component.share.base.IShareContentProvider;
import net.zalvimex.component.share.base.IShareHandler;
import net.zalvimex.component.share.base.Interceptor;
import net.zalvimex.component.share.base.SharePlatform;
import net.zalvimex.component.share.base.model.IMediaData;
import net.zalvimex.component.share.base.model.ImageData;
import net.zalvimex.component.share.base.model.WebPageData;

/**
 * Shares to a WeChat chat (WX_SESSION) or to Moments (WX_TIMELINE) through the WeChat SDK: a web
 * page with its thumbnail, an image, or plain text. The image is loaded off the main thread; the
 * request is sent on the main thread and a request that WeChat accepts counts as the result.
 */
public class WechatShareHandler implements IShareHandler {
    private static final int THUMB_SIZE = 150;

    @Override
    public void toShare(final Activity activity, final SharePlatform platform, final IShareContentProvider content, final IShareCallBack callBack, Interceptor interceptor) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, WechatShareConfig.sAppId, true);
        if (!api.isWXAppInstalled()) {
            callBack.onError(platform, new IllegalStateException("微信客户端没有安装,不能分享"));
            return;
        }
        final IMediaData media = content.getMediaData();
        final ImageData imageData = media instanceof ImageData ? (ImageData) media
                : media instanceof WebPageData ? ((WebPageData) media).getImageData() : null;
        if (imageData != null && interceptor != null && !interceptor.allowDownloadImage()) {
            return;
        }
        callBack.onStart(platform);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (imageData != null) {
                    try {
                        bitmap = imageData.toBitmap();
                    } catch (Exception e) {
                        if (media instanceof ImageData) {
                            postError(mainHandler, callBack, platform, e);
                            return;
                        }
                    }
                }
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "share" + System.currentTimeMillis();
                req.scene = platform == SharePlatform.WX_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                req.message = buildMessage(content, media, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        api.registerApp(WechatShareConfig.sAppId);
                        if (api.sendReq(req)) {
                            callBack.onResult(platform);
                        } else {
                            callBack.onError(platform, new IllegalStateException("微信分享失败"));
                        }
                    }
                });
            }
        }, "WechatShare").start();
    }

    private static WXMediaMessage buildMessage(IShareContentProvider content, IMediaData media, Bitmap bitmap) {
        WXMediaMessage message;
        if (media instanceof WebPageData) {
            message = new WXMediaMessage(new WXWebpageObject(((WebPageData) media).getUrl()));
        } else if (media instanceof ImageData && bitmap != null) {
            message = new WXMediaMessage(new WXImageObject(bitmap));
        } else {
            String text = TextUtils.isEmpty(content.getDescription()) ? content.getTitle() : content.getDescription();
            message = new WXMediaMessage(new WXTextObject(text));
            message.description = text;
            return message;
        }
        message.title = content.getTitle();
        message.description = content.getDescription();
        if (bitmap != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        return message;
    }

    private static void postError(Handler handler, final IShareCallBack callBack, final SharePlatform platform, final Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(platform, e);
            }
        });
    }
}
