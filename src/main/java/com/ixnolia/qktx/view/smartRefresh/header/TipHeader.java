/*
 * Classic refresh header extended with a tip bar along its bottom edge. The bar is created in
 * onFinishInflate, so it exists only after XML inflation. Until then getTip returns null, and
 * setTip, showTip and hideTip return without effect. TipSmartRefreshLayout reads the bar's
 * measured height and calls showTip, and a separate int state, NOMAL or TIPING, is held for
 * callers.
 */
package com.ixnolia.qktx.view.smartRefresh.header;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;

/**
 * 这是头，在Refresh时，显示一个提示；
 * 我们就自定义一个Header;
 */
public class TipHeader extends ClassicsHeader {

    /**
     * These are the values of the STATES annotation, which is kept only in source because its
     * retention is SOURCE.
     */
    public static final int NOMAL = 0;
    public static final int TIPING = 1;

    @IntDef({NOMAL, TIPING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATES{}

    private TextView mTip;

    public View getTip(){
        return mTip;
    }

    public TipHeader(Context context) {
        super(context);
    }

    public TipHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The month and day print without leading zeros, followed by the time in 24-hour form,
        // after a fixed label.
        setTimeFormat(new SimpleDateFormat("最后更新: M-d HH:mm"));
        DensityUtil density = new DensityUtil();
        mTip = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, density.dip2px(30));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mTip.setLayoutParams(lp);
        mTip.setBackgroundColor(Color.parseColor("#ffdabe"));
        mTip.setTextColor(Color.parseColor("#ff6332"));
        mTip.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE keeps the bar measured while hidden, and finishRefreshShowTip
        // relies on that measurement for its spinner target.
        mTip.setVisibility(INVISIBLE);
        addView(mTip);
    }

    public void setTip(String tip) {
        if (mTip == null) {
            return;
        }
        mTip.setText(tip);
    }

    public void setTip(@StringRes int resid) {
        if (mTip == null) {
            return;
        }
        mTip.setText(resid);
    }

    public void showTip(){

        if (mTip == null) {
            return;
        }
        mTip.setVisibility(View.VISIBLE);
    }

    public void hideTip() {

        if (mTip == null) {
            return;
        }
        mTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return super.onFinish(layout, success);
    }




    /******************************************实现状态**********************************************************************/

    private int mState = NOMAL;

    public int getState() {
        return mState;
    }

    /**
     * Accepts any int, because the STATES annotation is not applied to this parameter.
     */
    public void setState(int mState) {
        this.mState = mState;
    }
}
