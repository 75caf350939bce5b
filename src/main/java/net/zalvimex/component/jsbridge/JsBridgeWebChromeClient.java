/*
 * Uses WebView progress to spot page starts and to inject the bridge script once per page.
 * Example: progress 30 then 90 injects at 90 (mLastProgress 90); 100 does nothing; 20 stores -90
 * and calls onNewPage; 85 then injects again.
 */
package net.zalvimex.component.jsbridge;

import net.zalvimex.component.webview.IWebChromeClient;
import net.zalvimex.component.webview.IWebView;

/**
 * <pre>
 *     desc   : 监听网络进度，判断页面是完成还是刚开始，如果是刚开始，修改{@link JsBridge#onNewPage()}
 *              mLastProgress < 0 表示新页面，大于80表示已经加载完毕，新建页面注入js
 * </pre>
 */
public class JsBridgeWebChromeClient extends IWebChromeClient {
    protected JsBridge mJsBridge;
    private int mLastProgress;

    public JsBridgeWebChromeClient(JsBridge jsBridge) {
        mJsBridge = jsBridge;
    }

    @Override
    public void onProgressChanged(IWebView view, int newProgress) {
        if (mLastProgress > 0 && mLastProgress > newProgress) {
            mLastProgress = -mLastProgress;
            mJsBridge.onNewPage();
        }
        if (newProgress > 80 && mLastProgress <= 0) {
            mLastProgress = newProgress;
            mJsBridge.injectJs();
        }
    }
}
