/*
 * Draws a circular progress indicator: a filled background disc with a shadow, a full ring, a
 * progress arc from the top proportional to current over target, and an optional centered icon.
 * Only the two-argument constructor reads the CircleProgress attributes before init copies colors
 * and stroke width into the two paints. onMeasure sizes the view from the ring radius, enlarges
 * the box for elevation, rebuilds the background and recomputes the center and arc rectangle that
 * onDraw uses. The percent and icon setters redraw at once; radius, background and elevation
 * changes take hold at the next measure pass.
 */
package com.example.readtimer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;

import com.example.readtimer.R;
import com.example.readtimer.drawable.ShadowDrawableWrapper;

/**
 * 圆形进度条
 */
public class CircleProgressView extends View {

    /**
     * Center of the ring, computed in onMeasure from the measured size.
     */
    private int mCircleX;
    private int mCircleY;

    private Drawable mCenterIcon;

    private Paint mCircleColorPaint;
    private Paint mArcPaint;

    /**
     * onDraw turns the ratio of these two into the sweep angle.
     */
    private float mCurrentPercent;
    private float mTargetPercent;

    private float mStartSweepValue;
    private float mCurrentAngle;

    /**
     * Default for the constructors that skip attributes; the attribute path defaults to 10
     * instead.
     */
    private float mStrokeWidth = 5.0f;

    //Size Rect of the background circle
    private RectF mArcRectF;

    Rect mTmpRect = new Rect();

    /**
     * Shadow wrapper installed as the view background each measure pass.
     */
    private ShadowDrawableWrapper mShadowDrawable;

    private int mCircleBackground;

    private int mCircleRadius;

    private int mCircleColor;

    private int mRingColor;

    private int mElevation;

    /**
     * Skips styled attributes, so the colors stay 0 and the radius stays 0 unless the setters are
     * called.
     */
    public CircleProgressView(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, which copies colors and stroke width into the
        // paints; the array is recycled once all reads finish.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        mCircleBackground = array.getColor(R.styleable.CircleProgress_circleBackground, 0xff000000);
        mCircleColor = array.getColor(R.styleable.CircleProgress_circleColor, 0xfff5f5f5);
        mRingColor = array.getColor(R.styleable.CircleProgress_ringColor, 0xfff5f5f5);
        mCircleRadius = array.getDimensionPixelSize(R.styleable.CircleProgress_circleRadius, 70);
        mStrokeWidth = array.getDimensionPixelSize(R.styleable.CircleProgress_strokeWidth, 10);
        mCenterIcon = array.getDrawable(R.styleable.CircleProgress_centerIcon);
        if (mCenterIcon != null) {
            // Wrapped for DrawableCompat use; bounds are set to the intrinsic size because onDraw
            // positions the icon by translation and never resizes it.
            mCenterIcon = DrawableCompat.wrap(mCenterIcon);
            mCenterIcon.setBounds(0, 0, mCenterIcon.getIntrinsicWidth(), mCenterIcon.getIntrinsicHeight());
        }
        mElevation = array.getDimensionPixelSize(R.styleable.CircleProgress_elevation, 0);
        array.recycle();
        init(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    private void init(Context context) {
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 starts the arc at 12
        // o'clock.
        mStartSweepValue = -90;
        mCurrentAngle = 0;
        mCurrentPercent = 0;

        //initialize Paints;
        mCircleColorPaint = new Paint();
        mCircleColorPaint.setAntiAlias(true);
        mCircleColorPaint.setDither(true);
        mCircleColorPaint.setColor(mCircleColor);
        mCircleColorPaint.setStrokeWidth(mStrokeWidth);
        mCircleColorPaint.setStyle(Paint.Style.STROKE);


        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setDither(true);
        mArcPaint.setColor(mRingColor);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mStrokeWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    void setBackgroundDrawable(float diameter) {
        Drawable innerDrawable = createBackgroundDrawable(diameter);
        // The wrapper receives half the diameter minus elevation/2.8 and the elevation twice; e.g.
        // diameter 150 and elevation 14 give 75 - 5 = 70.
        mShadowDrawable = new ShadowDrawableWrapper(getContext(), innerDrawable,
                diameter / 2f - (mElevation / 2.8f), mElevation, mElevation);
        mShadowDrawable.setBounds(0, 0, Math.round(diameter), Math.round(diameter));
        mShadowDrawable.setAddPaddingForCorners(false);
        // Resolves to the View overload taking a Drawable, not this float method, by argument
        // type.
        this.setBackgroundDrawable(mShadowDrawable);
    }

    private Drawable createBackgroundDrawable(float diameter){
        Drawable drawable;
        // A PaintDrawable with a 0 to 360 ArcShape paints a full filled disc inside its bounds.
        drawable = new PaintDrawable(mCircleBackground);
        PaintDrawable paint = (PaintDrawable) drawable;
        paint.setBounds(0, 0, Math.round(diameter), Math.round(diameter));
        paint.setShape(new ArcShape(0, 360));
        drawable = DrawableCompat.wrap(drawable);
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measure(widthMeasureSpec);
        int heightSize = measure(heightMeasureSpec);
        int size = Math.min(widthSize, heightSize);
        // size / 2 is integer division before widening, so 151 gives 75.
        float c = size / 2;
        // Both factors fall below 1 when elevation is positive, so dividing enlarges the box: size
        // 150 and elevation 8 give c 75, width 150 * 81 / 75 = 162 and height 150 * 84 / 75 = 168.
        float xK = c / (c + mElevation * 1.5f * 0.5f);
        float yK = c / (c + mElevation * 1.5f * 0.75f);
        setMeasuredDimension(Math.round(size/xK), Math.round(size/yK));
        // The background is built for the unenlarged size and replaced on every measure pass.
        setBackgroundDrawable(size);
        // 手动设置背景，手动绘制阴影。
        mCircleX = getMeasuredWidth() / 2;
        mCircleY = getMeasuredHeight() / 2;
        // The arc box depends only on the radius, not on the measured size.
        mArcRectF = new RectF(mCircleX - mCircleRadius, mCircleY - mCircleRadius,
                mCircleX +  mCircleRadius, mCircleY + mCircleRadius);
    }

    private int measure(int measureSpec){
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY){
            // A non-EXACTLY spec takes 7.5% over the ring's outer diameter, capped by AT_MOST.
            int contentWidth = (int) ((mCircleRadius * 2 + mStrokeWidth) * 1.075);
            // Radius 70 and stroke 10 give (140 + 10) * 1.075 = 161; AT_MOST 120 yields 120, while
            // UNSPECIFIED yields 161.
            if (specMode == MeasureSpec.AT_MOST){
                specSize = Math.min(contentWidth, specSize);
            } else {
                specSize = contentWidth;
            }
        }
        return specSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCircleX, mCircleY, mCircleRadius, mCircleColorPaint);
        // E.g. current 30 and target 60 give 0.5 * 360 = 180 degrees, a half ring.
        mCurrentAngle = mCurrentPercent / mTargetPercent * 360;
        // useCenter false draws only the stroked arc, with no wedge to the center.
        canvas.drawArc(mArcRectF, mStartSweepValue, mCurrentAngle, false, mArcPaint);
        if (mCenterIcon == null) {
            return;
        }

        // The saved count lets restoreToCount undo both the clip and the translation.
        int save = canvas.getSaveCount();
        canvas.save();
        // Clips to the icon's intrinsic box centered on the ring: a 24 by 24 icon at center (81,
        // 84) gives (69, 72) to (93, 96), and the translate below moves its 0,0 bounds to that
        // corner.
        canvas.clipRect(mCircleX - mCenterIcon.getIntrinsicWidth() / 2, mCircleY - mCenterIcon.getIntrinsicHeight() / 2,
                mCircleX + mCenterIcon.getIntrinsicWidth() / 2, mCircleY + mCenterIcon.getIntrinsicHeight() / 2);
        canvas.translate(mCircleX - mCenterIcon.getIntrinsicWidth() / 2, mCircleY - mCenterIcon.getIntrinsicHeight() / 2);
        mCenterIcon.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Both percent setters invalidate so the arc redraws with the new ratio.
     */
    public void setTargetPercent(float targetPercent) {
        mTargetPercent = targetPercent;
        invalidate();
    }

    public void setCurrentPercent(float currentPercent) {
        mCurrentPercent = currentPercent;
        invalidate();
    }

    /**
     * Read only when onMeasure rebuilds the background drawable.
     */
    public void setCircleBackground(int circleBackground) {
        this.mCircleBackground = circleBackground;
    }

    /**
     * onDraw uses the new radius for the circle on the next draw, but the arc box and measured
     * size update only at the next measure pass.
     */
    public void setCircleRadius(int circleRadius) {
        this.mCircleRadius = circleRadius;
    }

    public void setCircleColor(int circleColor) {
        this.mCircleColor = circleColor;
        mCircleColorPaint.setColor(circleColor);
    }

    public void setRingColor(int ringColor) {
        this.mRingColor = ringColor;
        mArcPaint.setColor(ringColor);
    }

    /**
     * Unlike the attribute path the icon is not wrapped; bounds are still reset to its intrinsic
     * size.
     */
    public void setCenterIcon(Drawable centerIcon) {
        this.mCenterIcon = centerIcon;
        if (centerIcon != null) {
            centerIcon.setBounds(0, 0, centerIcon.getIntrinsicWidth(), centerIcon.getIntrinsicHeight());
        }
        invalidate();
    }

    /**
     * Updates both paints right away; the measured size picks up the new width only at the next
     * measure pass.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.mStrokeWidth = strokeWidth;
        mCircleColorPaint.setStrokeWidth(strokeWidth);
        mArcPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * An int overload, separate from View's float setElevation; it affects sizing and shadow at
     * the next measure pass.
     */
    public void setElevation(int elevation) {
        mElevation = elevation;
    }

}
