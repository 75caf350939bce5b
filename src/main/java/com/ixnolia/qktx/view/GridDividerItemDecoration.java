package com.ixnolia.qktx.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws lines of the given width and colour below every cell and between the columns of a grid.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mDividerWidth;
    private final Paint mPaint = new Paint();

    public GridDividerItemDecoration(int dividerWidth, @ColorInt int color) {
        mDividerWidth = dividerWidth;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        boolean lastColumn = parent.getChildAdapterPosition(view) % spanCount == spanCount - 1;
        outRect.set(0, 0, lastColumn ? 0 : mDividerWidth, mDividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mDividerWidth, child.getBottom() + mDividerWidth, mPaint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerWidth, child.getBottom(), mPaint);
        }
    }
}
