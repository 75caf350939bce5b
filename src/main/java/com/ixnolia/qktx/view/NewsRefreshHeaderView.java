/*
 * A pull-to-refresh header for the library's IRefreshHeader contract that flips an arrow and its
 * hint text as a pull crosses the refresh threshold. onPositionChange compares the previous and
 * current pull percentages with the threshold. Pulling past it rotates the arrow 180 degrees and
 * shows the release text; moving back above it rotates the arrow back and restores the pull text.
 * reset restores the initial text and clears the arrow's rotation; pull, refreshing and complete
 * only log.
 */
package com.ixnolia.qktx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.State;
import com.ixnolia.qktx.R;

public class NewsRefreshHeaderView extends FrameLayout implements IRefreshHeader {

    private View viewRefresh;
    private String mPullDownRefreshText = "下拉刷新";
    private String mReleaseRefreshText = "释放更新";
    private String mRefreshingText = "加载中...";
    /**
     * Rotates the arrow from 0 to 180 degrees about its centre; fillAfter keeps it flipped when
     * the animation ends.
     */
    private RotateAnimation mUpAnim;
    /**
     * Runs from -180 back to 0 degrees, so starting it from the flipped pose turns the arrow
     * smoothly back to upright.
     */
    private RotateAnimation mDownAnim;
    private TextView tvTip;
    private ImageView imgArrow;// 刷新箭头
    private ImageView imageRefreshing; // 刷新中UI
    /**
     * Makes the first onPositionChange call log once.
     */
    boolean isFir = true;

    public NewsRefreshHeaderView(Context context) {
        this(context, null);
    }

    public NewsRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAnimation();

        // Inflates the layout straight into this FrameLayout, so the arrow and text views can be
        // found on the next lines.
        inflate(context, R.layout.news_refresh_header_view, this);

        imgArrow = (ImageView) findViewById(R.id.iv_normal_refresh_header_arrow);
        tvTip = (TextView) findViewById(R.id.tv_normal_refresh_header_status);
    }

    private void initAnimation() {
        mUpAnim = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mUpAnim.setDuration(150);
        mUpAnim.setFillAfter(true);

        mDownAnim = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mDownAnim.setDuration(150);
        mDownAnim.setFillAfter(true);
    }

    @Override
    public void reset() {
        tvTip.setText(mPullDownRefreshText);
        imgArrow.setVisibility(VISIBLE);
        // Clearing the animation also drops the fillAfter rotation, returning the arrow to its
        // unrotated pose.
        imgArrow.clearAnimation();
        if (imageRefreshing != null) {
            imageRefreshing.setVisibility(INVISIBLE);
            imageRefreshing.clearAnimation();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void pull() {
        Log.e("NewsRefreshHeaderView", "pull");
    }

    @Override
    public void refreshing() {
        Log.e("NewsRefreshHeaderView", "refreshing");
    }

    @Override
    public void onPositionChange(float currentPercent, float lastPercent, float refreshPercent, boolean state, State currentState) {
        if(isFir){
            isFir = false;
            Log.e("NewsRefreshHeaderView", "pull");
        }
        // Acts only on the step that crosses the threshold, e.g. refreshPercent 1.0 with
        // lastPercent 1.1 and currentPercent 0.9, so each crossing starts one animation rather
        // than one per frame.
        if (currentPercent < refreshPercent && lastPercent >= refreshPercent) {
            Log.e("", ">>>>up");
            // Only while the gesture is active and in the PULL state, so a release or a refresh in
            // progress does not change the text.
            if (state && currentState == State.PULL) {
                tvTip.setText(mPullDownRefreshText);
                imgArrow.clearAnimation();
                imgArrow.startAnimation(mDownAnim);
            }
        } else if (currentPercent > refreshPercent && lastPercent <= refreshPercent) {
            Log.e("", ">>>>down");

            // Example: lastPercent 0.9 and currentPercent 1.1 with refreshPercent 1.0 shows the
            // release text and flips the arrow.
            if (state && currentState == State.PULL) {
                tvTip.setText(mReleaseRefreshText);
                imgArrow.clearAnimation();
                imgArrow.startAnimation(mUpAnim);
            }
        }
    }

    @Override
    public void complete() {
        Log.e("NewsRefreshHeaderView", "complete");
    }
}
