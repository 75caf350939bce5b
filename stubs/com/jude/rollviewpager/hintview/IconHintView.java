// Stand-in for RollViewPager: a page indicator of one icon per page, the current page's icon differing.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public class IconHintView extends LinearLayout implements HintView {
    private final int focusResId;
    private final int normalResId;
    private int current = -1;

    public IconHintView(Context context, int focusResId, int normalResId) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        setOrientation(HORIZONTAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        current = -1;
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(normalResId);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
    }

    @Override
    public void setCurrent(int index) {
        if (index < 0 || index >= getChildCount()) return;
        if (current >= 0 && current < getChildCount()) {
            ((ImageView) getChildAt(current)).setImageResource(normalResId);
        }
        ((ImageView) getChildAt(index)).setImageResource(focusResId);
        current = index;
    }
}
