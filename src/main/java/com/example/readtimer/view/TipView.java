/*
 * A FrameLayout that shows one centered TextView inside a white rounded-rectangle bubble with a
 * shadow. The bubble has a triangular pointer on the left or right edge. Each constructor resolves
 * three shadow colors and then calls initTip to create and add the TextView. Each onMeasure pass
 * rebuilds the background from the measured size and wraps it in TipShadowDrawableWrapper.
 * setDirection moves the wider text margin to the pointer side and redraws. For TOP and BOTTOM,
 * createBackgroundDrawable draws only the rounded rectangle.
 */
package com.example.readtimer.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.readtimer.drawable.TipShadowDrawableWrapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class TipView extends FrameLayout {

    /**
     * The IntDef is kept at source level only, so lint checks callers but setDirection itself
     * accepts any int. Values other than LEFT and RIGHT fall into the default branch of
     * createBackgroundDrawable.
     */
    @IntDef(value = { LEFT, TOP, RIGHT, BOTTOM })
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface direction {}

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    /**
     * Read by both invalidateTip (margins) and createBackgroundDrawable (pointer side), so the two
     * always follow the same direction.
     */
    private int mDirection = LEFT;

    private int mShadowSize = 4;
    private float mCornerRadius = 8f;

    /**
     * Both are raw pixel values written straight into the Path. mTriangleH is the width the
     * pointer takes from the rectangle. mTriangleBase is half the pointer's base: it spans from
     * h/2 - 15 to h/2 + 15, which is 30 px tall.
     */
    private int mTriangleH = 15;
    private int mTriangleBase = 15;
    private int mPadding = 10;
    private TextView mTip;
    private String mTipText;

    /**
     * The text is kept in mTipText as well as forwarded, so it survives while mTip is null. Since
     * every constructor runs initTip, mTip is set for any call made after construction.
     */
    public void setText(String tip) {
        this.mTipText = tip;
        if (mTip != null) {
            mTip.setText(mTipText);
        }
    }

    private final int mShadowStartColor;

    private final int mShadowMiddleColor;

    private final int mShadowEndColor;

    public TipView(Context context) {
        super(context);
        mShadowStartColor = ContextCompat.getColor(context, R.color.design_fab_shadow_start_color);
        mShadowMiddleColor = ContextCompat.getColor(context, R.color.design_fab_shadow_mid_color);
        mShadowEndColor = ContextCompat.getColor(context, R.color.design_fab_shadow_end_color);
        initTip();
    }

    public TipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mShadowStartColor = ContextCompat.getColor(context, com.example.readtimer.R.color.design_fab_shadow_start_color);
        mShadowMiddleColor = ContextCompat.getColor(context, com.example.readtimer.R.color.design_fab_shadow_mid_color);
        mShadowEndColor = ContextCompat.getColor(context, com.example.readtimer.R.color.design_fab_shadow_end_color);
        initTip();
    }

    public TipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShadowStartColor = ContextCompat.getColor(context, R.color.design_fab_shadow_start_color);
        mShadowMiddleColor = ContextCompat.getColor(context, R.color.design_fab_shadow_mid_color);
        mShadowEndColor = ContextCompat.getColor(context, R.color.design_fab_shadow_end_color);
        initTip();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * mTip is assigned before invalidateTip runs, so its null guard passes and the layout params
     * exist before addView.
     */
    private void initTip() {
        mTip = new TextView(getContext());
        invalidateTip();
        mTip.setText(mTipText);
        mTip.setTextColor(getResources().getColor(com.example.readtimer.R.color.ringColor));
        mTip.setGravity(Gravity.CENTER);
        addView(mTip);
    }

    /**
     * Example: LEFT gives margins (20, 0, 10, 0), while RIGHT, TOP and BOTTOM all give (10, 0, 20,
     * 0).
     */
    private void invalidateTip() {
        if (mTip == null) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // 三角在左侧时左边距更大，否则右边距更大
        int l = 20;
        int r = 10;
        if (mDirection != LEFT) {
            l = 10;
            r = 20;
        }
        params.setMargins(l, 0, r, 0);
        // Setting new layout params on the child requests a layout, which reaches onMeasure and
        // rebuilds the background.
        mTip.setLayoutParams(params);
    }

    /**
     * The background is created again on every measure pass, so a change in text size also resizes
     * the bubble and its pointer. Each pass allocates a new drawable and a new wrapper.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the measured size to draw the background.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        Drawable background = createBackgroundDrawable(w, h);
        setBackgroundDrawable(new TipShadowDrawableWrapper(getContext(),
                background,
                mCornerRadius,
                mShadowSize,
                mShadowSize,
                mTriangleH,
                mTriangleBase,
                mDirection));
    }

    /**
     * Worked example, w=200 and h=60. LEFT moves the rectangle's left edge to 15 and draws the
     * pointer (15,15) → (0,30) → (15,45). RIGHT moves the right edge to 185 and draws (185,15) →
     * (200,30) → (185,45). h/2 is integer division, so h=61 still centers the pointer at 30.
     */
    private Drawable createBackgroundDrawable(int w, int h) {
        PaintDrawable drawable = new PaintDrawable(getResources().getColor(android.R.color.white));
        drawable.setBounds(0,0,w,h);
        Path path = new Path();
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = w;
        rectF.bottom = h;
        Path direction = new Path();
        switch (mDirection) {
            case LEFT : {
                rectF.left += mTriangleH;
                direction.moveTo(mTriangleH, (h / 2 - mTriangleBase));
                direction.lineTo(0, h / 2);
                direction.lineTo(mTriangleH, (h / 2 + mTriangleBase));
            }
            break;
            case RIGHT : {
                rectF.right -= mTriangleH;
                direction.moveTo(w - mTriangleH, (h / 2 - mTriangleBase));
                direction.lineTo(w, h / 2);
                direction.lineTo(w - mTriangleH, (h / 2 + mTriangleBase));
            }
            break;
            default: break;
        }
        // Eight radii give an x and a y radius for each of the four corners, all the same value.
        path.addRoundRect(rectF, new float[]{mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius}, Path.Direction.CW);
        // The pointer is added as its own contour; for TOP and BOTTOM it is an empty path.
        path.addPath(direction);
        // The PathShape's standard size equals the bounds set above, so the path is drawn at a
        // scale of 1.
        drawable.setShape(new PathShape(path, w, h));
        return DrawableCompat.wrap(drawable);
    }

    public int getDirection() {
        return mDirection;
    }

    /**
     * Only invalidate() is called here. The new pointer side appears once the layout request from
     * invalidateTip leads to onMeasure rebuilding the background.
     */
    public void setDirection(@direction int direction) {
        this.mDirection = direction;
        invalidateTip();
        invalidate();
    }
}
