/*
 * Maps a share platform to a new handler instance. Both WeChat targets get a WechatShareHandler
 * and both QQ targets get a QQShareHandler, so each handler receives the exact platform separately
 * when ShareCenter calls toShare.
 */
package com.ixnolia.qktx.lib.common.share;

import net.zalvimex.component.share.base.IShareHandler;
import net.zalvimex.component.share.base.SharePlatform;
import net.zalvimex.component.share.qq.QQShareHandler;
import net.zalvimex.component.share.sina.SinaShareHandler;
import net.zalvimex.component.share.wechat.WechatShareHandler;

public class ShareHandlerFactory {
    /**
     * Returns a fresh handler on every call; any platform not listed in the switch yields null.
     */
    public static IShareHandler create(SharePlatform sharePlatform) {
        IShareHandler shareHandler = null;
        switch (sharePlatform) {
            case WX_SESSION:
                shareHandler = new WechatShareHandler();
                break;
            case WX_TIMELINE:
                shareHandler = new WechatShareHandler();
                break;
            case QQ_SESSION:
                shareHandler = new QQShareHandler();
                break;
            case QQ_ZONE:
                shareHandler = new QQShareHandler();
                break;
            case SINA:
                shareHandler = new SinaShareHandler();
                break;
        }
        return shareHandler;
    }
}
