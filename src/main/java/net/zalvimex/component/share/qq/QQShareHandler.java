package net.zalvimex.component.share.qq;

import android.app.Activity;

import net.zalvimex.component.share.base.IShareCallBack;
import net.zalvimex.component.share.base.IShareContentProvider;
import net.zalvimex.component.share.base.IShareHandler;
import net.zalvimex.component.share.base.Interceptor;
import net.zalvimex.component.share.base.SharePlatform;

/**
 * QQ and QZone share. The QQ SDK is not part of this build, so every share ends with an error
 * saying that the client cannot be used.
 */
public class QQShareHandler implements IShareHandler {
    @Override
    public void toShare(Activity activity, SharePlatform platform, IShareContentProvider content, IShareCallBack callBack, Interceptor interceptor) {
        callBack.onError(platform, new UnsupportedOperationException("QQ客户端没有安装,不能分享"));
    }
}
