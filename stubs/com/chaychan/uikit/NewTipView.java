// Stand-in for chaychan's UIKit: the tip bar container and the listener that follows its show/dismiss movement.
package com.chaychan.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NewTipView extends FrameLayout {

    public interface OnUpdateListener {
        void show(float fraction, int height);

        void dismiss(float fraction, int height);
    }

    public NewTipView(Context context) {
        super(context);
    }

    public NewTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
