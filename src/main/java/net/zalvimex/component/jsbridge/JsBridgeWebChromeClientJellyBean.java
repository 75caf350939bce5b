/*
 * Carries page-to-native calls on older Android versions by intercepting prompt() dialogs. A
 * prompt whose message is _wvjbxx is a bridge call, with its default value as the JSON payload,
 * and is consumed. Any other prompt, or one with an empty payload, gets the normal handling.
 */
package net.zalvimex.component.jsbridge;

import android.text.TextUtils;

import net.zalvimex.component.webview.IJsPromptResult;
import net.zalvimex.component.webview.IWebView;

/**
 * <pre>
 *     desc   : API &lt; 17时，处理javascript调用native的方法。
 * prompt消息为_wvjbxx时，默认值即为调用数据；匹配失败，调用默认方法。
 * </pre>
 */
public class JsBridgeWebChromeClientJellyBean extends JsBridgeWebChromeClient {

    public JsBridgeWebChromeClientJellyBean(JsBridge jsBridge) {
        super(jsBridge);
    }

    @Override
    public boolean onJsPrompt(IWebView view, String url, String message, String defaultValue, IJsPromptResult result) {
        String data = match(url, message, defaultValue);
        if (!TextUtils.isEmpty(data)) {
            mJsBridge.onJsCall(data);
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Subclasses can override this to recognize other prompt formats; a null or empty return means
     * the prompt is not a bridge call.
     */
    protected String match(String url, String message, String defaultValue) {
        if ("_wvjbxx".equals(message)) {
            return defaultValue;
        }
        return null;
    }

}
