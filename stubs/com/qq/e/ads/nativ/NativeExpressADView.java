// Stand-in for Tencent GDT's ad SDK: the view of one express ad; none is ever loaded here.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    /** An ad view holds no ad here, so there is nothing to render. */
    public void render() {
    }
}
