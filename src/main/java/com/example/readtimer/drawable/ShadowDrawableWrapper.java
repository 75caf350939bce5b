package com.example.readtimer.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The design library's rounded-rectangle shadow around a content drawable.
 */
public class ShadowDrawableWrapper extends android.support.design.widget.ShadowDrawableWrapper {

    public ShadowDrawableWrapper(Context context, Drawable content, float radius, float shadowSize, float maxShadowSize) {
        super(context, content, radius, shadowSize, maxShadowSize);
    }
}
