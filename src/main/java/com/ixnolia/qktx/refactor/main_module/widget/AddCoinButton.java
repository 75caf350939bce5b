/*
 * Compound view that draws a coin-reward badge and switches between two states: a countdown, where
 * a "mm:ss" text ticks down once per second, and a claimable state, where the coin amount is shown
 * and the whole view wobbles. setTime is the single entry point. Text that parses as minutes and
 * seconds starts the countdown through changeToUnget, and any other text stops it and starts the
 * wobble. The running countdown's Disposable is shared state that blocks a second countdown. The
 * attach and detach hooks dispose it and later restart it from the last shown time.
 */
package com.ixnolia.qktx.refactor.main_module.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Guideline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AddCoinButton extends ConstraintLayout {
    private ImageView mBackground;
    private Guideline mNumHorizontalPosition;
    private TextView mNum;
    private Guideline mTimeHorizontalPosition;
    private TextView mTime;

    private ObjectAnimator mAnim;

    /**
     * Subscription of the running countdown. While it is non-null, changeToUnget refuses to start
     * another countdown. It is set back to null on dispose, on completion and by the callers that
     * dispose it.
     */
    private Disposable disposable;

    /**
     * Set only when a running countdown is disposed on detach, so the next attach restarts it from
     * the time last shown.
     */
    private boolean mResumeCountdown;

    public AddCoinButton(Context context) {
        super(context);
        init();
    }

    public AddCoinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddCoinButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //初始化背景
        mBackground = new ImageView(getContext());
        mBackground.setId(R.id.add_coin_bg);
        mBackground.setLayoutParams(new ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ));
        mBackground.setBackgroundResource(R.drawable.home_search_right_time_get);
        //初始化数字部分
        mNumHorizontalPosition = new Guideline(getContext());
        mNumHorizontalPosition.setId(R.id.add_coin_num_position);
        LayoutParams num_lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        num_lp.orientation = LinearLayout.VERTICAL;
        mNumHorizontalPosition.setLayoutParams(num_lp);
        // Vertical guideline at 22% of the width. The number's left and right edges are both tied
        // to it below, which centres the 16dp-wide text on that line.
        mNumHorizontalPosition.setGuidelinePercent(0.22f);

        mNum = new TextView(getContext());
        mNum.setId(R.id.add_coin_num);
        mNum.setGravity(Gravity.CENTER);
        mNum.setText("50");
        mNum.setTextColor(0xffffdb4a);
        mNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        //初始化倒计时部分
        mTimeHorizontalPosition = new Guideline(getContext());
        mTimeHorizontalPosition.setId(R.id.add_coin_time_position);
        LayoutParams time_lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        time_lp.orientation = LinearLayout.VERTICAL;
        mTimeHorizontalPosition.setLayoutParams(time_lp);
        // Same scheme for the countdown text: its 32dp width is centred on a guideline at 65.5% of
        // the width.
        mTimeHorizontalPosition.setGuidelinePercent(0.655f);

        mTime = new TextView(getContext());
        mTime.setId(R.id.add_coin_time);
        mTime.setGravity(Gravity.CENTER);
        mTime.setText("00:00");
        mTime.setTextColor(0xffff5d2b);
        mTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        //添加至布局
        addView(mBackground);
        addView(mNumHorizontalPosition);
        addView(mNum);
        addView(mTimeHorizontalPosition);
        addView(mTime);


        // Constraints are looked up by view ID, so each child needs its setId above before applyTo
        // runs.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.constrainWidth(R.id.add_coin_bg, LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(R.id.add_coin_bg, LayoutParams.WRAP_CONTENT);

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        constraintSet.constrainWidth(R.id.add_coin_num, width);
        constraintSet.constrainHeight(R.id.add_coin_num, LayoutParams.WRAP_CONTENT);
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        constraintSet.constrainWidth(R.id.add_coin_time, width);
        constraintSet.constrainHeight(R.id.add_coin_time, LayoutParams.WRAP_CONTENT);

        constraintSet.addToHorizontalChain(R.id.add_coin_num, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
        constraintSet.centerVertically(R.id.add_coin_num, ConstraintSet.PARENT_ID);
        constraintSet.connect(R.id.add_coin_num, ConstraintSet.LEFT, R.id.add_coin_num_position, ConstraintSet.LEFT);
        constraintSet.connect(R.id.add_coin_num, ConstraintSet.RIGHT, R.id.add_coin_num_position, ConstraintSet.RIGHT);
        constraintSet.addToHorizontalChain(R.id.add_coin_time, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
        constraintSet.centerVertically(R.id.add_coin_time, ConstraintSet.PARENT_ID);
        constraintSet.connect(R.id.add_coin_time, ConstraintSet.LEFT, R.id.add_coin_time_position, ConstraintSet.LEFT);
        constraintSet.connect(R.id.add_coin_time, ConstraintSet.RIGHT, R.id.add_coin_time_position, ConstraintSet.RIGHT);
        constraintSet.applyTo(this);
    }

    public void setTime(CharSequence time) {
        mTime.setText(time);
        // Non-lenient parsing rejects out-of-range fields, so minutes or seconds above 59 fail and
        // take the claimable branch, as does any non-time text such as the completion label.
        // Example: "01:30" gives 1*60+30 = 90 seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        try {
            sdf.setLenient(false);
            Date parse = sdf.parse(time.toString());
            // Each countdown tick calls back into setTime. The parse succeeds again, but
            // changeToUnget returns early because disposable is still set, so only the text,
            // visibility and rotation are refreshed.
            changeToUnget(parse.getMinutes() * 60 + parse.getSeconds(), "ss");
            mNum.setVisibility(GONE);
            cancelRotation();
        } catch (ParseException e) {
            // Leaving the countdown: a still-running subscription is disposed and cleared so a
            // later time text can start a new one.
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
            mNum.setVisibility(VISIBLE);
            startRotation();
        }
    }

    public void setNum(CharSequence num) {
        mNum.setText(num);
    }

    public void startRotation() {
        if (mAnim == null) {
            // Rotates the whole view between -4 and 4 degrees, 200 ms per pass, reversing
            // direction each repeat and running until cancelled. It is built once and reused.
            mAnim = ObjectAnimator.ofFloat(this, "rotation", -4, 0, 4);
            mAnim.setInterpolator(new LinearInterpolator());
            mAnim.setDuration(200);
            mAnim.setRepeatMode(ValueAnimator.REVERSE);
            mAnim.setRepeatCount(ValueAnimator.INFINITE);
        }
        // The guard keeps repeated claimable setTime calls from restarting a wobble already under
        // way.
        if (!mAnim.isStarted()) {
            mAnim.start();
        }

    }

    public void cancelRotation() {
        if (mAnim == null) {
            return;
        }
        if (mAnim.isStarted()) {
            mAnim.cancel();
            // cancel leaves the view at whatever angle it had reached, so it is reset upright.
            setRotation(0);
        }
    }

    /**
     * totalTime is in seconds. intervalRange emits 0 to totalTime-1, one per second starting at
     * once. With totalTime 90 the text runs from "01:30" down to "00:01" before completion. With
     * totalTime 0 it completes without a tick.
     */
    private void changeToUnget(long totalTime, String format) {
        if (null != disposable) {
            return;
        }
        AddCoinButton _this = this;
        // observeOn delivers ticks and completion on the main thread, so setTime and the view
        // updates in these callbacks touch views on the UI thread.
        disposable = Observable.intervalRange(0, totalTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnDispose(() -> disposable = null)
                .doOnComplete(() -> {
                    // Completion switches to the claimable state. The non-time label fails to
                    // parse in setTime, which shows the number and starts the wobble, and the
                    // amount is reset to 50.
                    _this.setTime("领取");
                    _this.setNum("50");
                    mNum.setVisibility(VISIBLE);
                    disposable = null;
                })
                .subscribe(aLong -> {
                    // The remaining seconds are shown as minutes and seconds. At aLong 30 of 90
                    // this shows "01:00".
                    _this.setTime(String.format(Locale.US, "%02d:%02d", (totalTime - aLong) / 60, (totalTime - aLong) % 60));
                });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeCountdown) {
            mResumeCountdown = false;
            // Re-enters setTime with the last displayed remaining time. This starts a fresh
            // countdown from there because disposable was cleared on detach.
            setTime(mTime.getText());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing on detach stops ticks from updating a view that is off the window. The flag
        // records that a countdown was cut short.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
            mResumeCountdown = true;
        }
        super.onDetachedFromWindow();
    }
}
