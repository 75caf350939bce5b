/*
 * A TextView that, when built with a colour resource, draws a rounded rectangle outline in that
 * colour behind its text; the XML constructor adds no outline.
 */
package com.ixnolia.qktx.view.homeitemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnolia.qktx.utils.UIUtils;

/**
 * 带颜色边框的text
 */
@SuppressLint({"DrawAllocation", "AppCompatCustomView"})
public class BroderTextView extends TextView {
    public BroderTextView(Context context, int textColor) {
        super(context);
        setBackground(textColor);
    }

    public BroderTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置背景 宽高随着text变化
     *
     * @param mcolor
     */
    private void setBackground(int mcolor) {
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        // mcolor is resolved as a colour resource id, so callers pass R.color values rather than
        // packed colours; the stroke is half a dip wide with 2dip corners.
        myGrad.setStroke(UIUtils.dip2Px(0.5f), getResources().getColor(mcolor));//边框
        myGrad.setCornerRadius(UIUtils.dip2Px(2f));
        this.setBackground(myGrad);
    }
}
