package com.example.readtimer.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.example.readtimer.view.TipView;

/**
 * Shadow for a tip: the shadow frames only the rounded rectangle, leaving out the strip of
 * triangleH on the pointer side (LEFT or RIGHT), and the content, pointer included, is drawn over
 * the whole area inside the shadow padding.
 */
public class TipShadowDrawableWrapper extends ShadowDrawableWrapper {
    private final Drawable mContent;
    private final int mTriangleH;
    private final int mDirection;

    public TipShadowDrawableWrapper(Context context, Drawable content, float cornerRadius, float shadowSize,
                                    float maxShadowSize, int triangleH, int triangleBase, int direction) {
        super(context, new ColorDrawable(Color.TRANSPARENT), cornerRadius, shadowSize, maxShadowSize);
        mContent = content;
        mTriangleH = triangleH;
        mDirection = direction;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = copyBounds();
        Rect padding = new Rect();
        getPadding(padding);
        Rect shadow = new Rect(bounds);
        if (mDirection == TipView.LEFT) {
            shadow.left += mTriangleH;
        } else if (mDirection == TipView.RIGHT) {
            shadow.right -= mTriangleH;
        }
        setBounds(shadow);
        super.draw(canvas);
        setBounds(bounds);
        mContent.setBounds(bounds.left + padding.left, bounds.top + padding.top,
                bounds.right - padding.right, bounds.bottom - padding.bottom);
        mContent.draw(canvas);
    }
}
