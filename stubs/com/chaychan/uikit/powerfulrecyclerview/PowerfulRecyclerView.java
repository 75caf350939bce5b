// Stand-in for chaychan's UIKit: a RecyclerView that sets its layout manager and divider from the PowerfulRecyclerView attributes.
package com.chaychan.uikit.powerfulrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chaychan.uikit.UIUtils;
import com.ixnolia.qktx.R;

public class PowerfulRecyclerView extends RecyclerView {

    public PowerfulRecyclerView(Context context) {
        this(context, null);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Attributes by index: 0 divider colour, 1 divider drawable, 2/3 left/right margin, 4 divider size, 5 columns, 6 orientation. */
    public PowerfulRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PowerfulRecyclerView);
        int color = ta.getColor(0, Color.parseColor("#ffd8d8d8"));
        Drawable drawable = ta.getDrawable(1);
        int marginLeft = ta.getDimensionPixelSize(2, 0);
        int marginRight = ta.getDimensionPixelSize(3, 0);
        int size = ta.getDimensionPixelSize(4, UIUtils.dip2Px(context, 1));
        int columns = ta.getInt(5, 1);
        int orientation = ta.getInt(6, LinearLayoutManager.VERTICAL);
        ta.recycle();

        setLayoutManager(columns > 1
                ? new GridLayoutManager(context, columns, orientation, false)
                : new LinearLayoutManager(context, orientation, false));
        addItemDecoration(drawable == null
                ? new DividerDecoration(context, orientation, color, size, marginLeft, marginRight)
                : new DividerDecoration(context, orientation, drawable, size, marginLeft, marginRight));
    }
}
