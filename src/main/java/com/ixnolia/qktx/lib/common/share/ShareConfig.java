/*
 * Registers app keys and secrets for the Umeng share SDK, QQ, Sina Weibo and WeChat in one static
 * call. It also turns on SDK debug mode unconditionally.
 */
package com.ixnolia.qktx.lib.common.share;

import android.content.Context;

import net.zalvimex.component.share.base.ShareConfigure;
import net.zalvimex.component.share.qq.QQShareConfig;
import net.zalvimex.component.share.sina.SinaShareConfig;
import net.zalvimex.component.share.wechat.WechatShareConfig;

public class ShareConfig {

    /**
     * The context is passed only to the Umeng initialisation; the per-platform configs are set
     * statically.
     */
    public static void init(Context context) {
        //初始化umeng相关配置，并开启debug模式
        ShareConfigure.initUMSDK(context, "YOUR_UMENG_APP_KEY", "home", 1, "YOUR_UMENG_MESSAGE_SECRET");
        ShareConfigure.setDebug(true);
        //QQ配置
        QQShareConfig.setConfig("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //新浪微博配置
        SinaShareConfig.setConfig("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        //微信配置
        WechatShareConfig.setConfig("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }
}
