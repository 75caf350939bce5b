/*
 * Exposes notice(json) to page JavaScript and passes each call unchanged to JsBridge.onJsCall.
 */
package net.zalvimex.component.jsbridge;

import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

public class JsBridgeInterface {
    private JsBridge mJsBridge;
    public JsBridgeInterface(JsBridge jsBridge) {
        mJsBridge = jsBridge;
    }

    @Keep
    @JavascriptInterface
    public void notice(String json){
        mJsBridge.onJsCall(json);
    }

}
