/*
 * A RecyclerView that reads divider settings from PowerfulRecyclerView attributes in XML and adds
 * one DividerDecoration built from them at construction. The orientation read here is passed only
 * to the divider.
 */
package com.ixnolia.qktx.view.person.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chaychan.uikit.UIUtils;
import com.chaychan.uikit.powerfulrecyclerview.DividerDecoration;
import com.ixnolia.qktx.R;

/**
 * 水平滚动的Recycleview
 */
public class HorizontalRecycleView extends RecyclerView {
    private Context mContext;
    private DividerDecoration mDividerDecoration;
    private int mDividerColor;
    private int mDividerSize = 1;
    private Drawable mDividerDrawable;
    private int mNumColumns=1;
    private int mOrientation = LinearLayoutManager.HORIZONTAL;
    private int mMarginLeft;
    private int mMarginRight;
    private View emptyView;

    public HorizontalRecycleView(Context context) {
        // Both shorter constructors chain to the three-argument one, so the attributes are read
        // however the view is created.
        this(context, null);
    }

    public HorizontalRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Attributes are read by position in the PowerfulRecyclerView styleable array; each
        // default applies when the XML leaves that attribute out, for example a 1dp divider size.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PowerfulRecyclerView);
        mDividerColor = ta.getColor(0, Color.parseColor("#ffd8d8d8"));
        mDividerSize = ta.getDimensionPixelSize(4, UIUtils.dip2Px(context, 1));
        mDividerDrawable = ta.getDrawable(1);
        mNumColumns = ta.getInt(5, mNumColumns);
        mOrientation = ta.getInt(6, mOrientation);
        mMarginLeft = ta.getDimensionPixelSize(2, 0);
        mMarginRight = ta.getDimensionPixelSize(3, 0);
        // Recycling returns the TypedArray to its pool, so it must come after the last read.
        ta.recycle();

        setDivider();
    }

    private void setDivider() {
        if (mDividerDrawable == null) {
            // A drawable attribute, when given, replaces the plain colour divider; both forms
            // share the size, orientation and side margins.
            mDividerDecoration = new DividerDecoration(mContext, mOrientation, mDividerColor, mDividerSize, mMarginLeft, mMarginRight);
        } else {
            mDividerDecoration = new DividerDecoration(mContext, mOrientation, mDividerDrawable, mDividerSize, mMarginLeft, mMarginRight);
        }
        addItemDecoration(mDividerDecoration);
    }

}
