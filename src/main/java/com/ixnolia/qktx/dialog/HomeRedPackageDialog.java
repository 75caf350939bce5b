/*
 * A red packet dialog: tapping the open image flips it, then slides the cover layer up to show a
 * login button. The animation is built once in onCreate as two steps played in sequence: a 1.2 s
 * flip of 0 to 359 degrees run twice, then a 1 s upward slide. Login runs LoginHelp.checkLogin and
 * dismisses; close also dismisses. Every dismiss resets the views and the open listener, so a
 * later show begins again from the closed packet.
 */
package com.ixnolia.qktx.dialog;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;

import java.util.concurrent.TimeUnit;

public class HomeRedPackageDialog extends AppCompatDialog {

    private View layer1;
    private View layer2;
    private View layer3;
    private TextView tvLogin;
    private ImageView imgClose;
    private ImageView imgOpen;
    private TextView tvArrive;
    private Activity mActivity;
    AnimatorSet animatorSet;

    public HomeRedPackageDialog(Activity context) {
        super(context);
        mActivity = context;
        // The window feature is requested here, before onCreate sets the content view.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_red_package);
        if (getWindow() != null) {
            // A transparent background with wrap-content size leaves only the layout's own shapes
            // visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        layer1 = findViewById(R.id.layer_1);
        layer2 = findViewById(R.id.layer_2);
        layer3 = findViewById(R.id.layer_3);


        tvLogin = (TextView) findViewById(R.id.tv5);
        imgClose = (ImageView) findViewById(R.id.img_close);
        imgOpen = (ImageView) findViewById(R.id.img_open);
        tvArrive = (TextView) findViewById(R.id.tv4);

        imgClose.setOnClickListener((View v) -> {
            if (this.isShowing()) {
                this.dismiss();
            }
        });


        prepareAnim();


        // throttleFirst handles the first tap and ignores further taps for 1 second.
        RxView.clicks(tvLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe((Void) -> {
            if (mActivity != null) {
                LoginHelp.checkLogin(mActivity);
            }
            this.dismiss();
        });


        imgOpen.setOnClickListener(v -> {
            // The listener removes itself so taps during the animation cannot restart it; reset
            // puts it back.
            imgOpen.setOnClickListener(null);
            startAnim();
        });
    }


    /**
     * Cancels any running animation and restores the first-frame state: no rotation or
     * translation, cover and open image shown, login hidden.
     */
    private void reset() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        imgOpen.setRotationY(0);
        layer1.setTranslationY(0);
        layer1.setVisibility(View.VISIBLE);
        layer2.setVisibility(View.INVISIBLE);
        imgOpen.setVisibility(View.VISIBLE);
        tvArrive.setVisibility(View.VISIBLE);
        tvLogin.setVisibility(View.GONE);

        imgOpen.setOnClickListener(v -> {
            imgOpen.setOnClickListener(null);
            startAnim();
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // reset runs after the dismissal, so the next show opens in the initial state.
        reset();
    }


    private void prepareAnim() {
        // Builds the animation only once per dialog.
        if (animatorSet != null) return;

        LinearInterpolator interpolator = new LinearInterpolator();
        // 设置属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 359);
        valueAnimator.setDuration(600);
        // One repeat plays the flip twice, 600 ms each, 1200 ms in all.
        valueAnimator.setRepeatCount(1);
        valueAnimator.setInterpolator(interpolator);
        //设置一个更新的监听
        valueAnimator.addUpdateListener(animation -> {
            //获取当前旋转的度数
            final int animatedValue = (int) animation.getAnimatedValue();
            imgOpen.setRotationY(animatedValue);
            // At the end of the flip the second layer appears and the open image is hidden.
            if (animation.getAnimatedFraction() == 1f) {

                 layer2.setVisibility(View.VISIBLE);
                 imgOpen.setVisibility(View.GONE);
            }
        });

        // Measuring with unspecified specs gives the cover's height before layout; the slide moves
        // up by exactly that height.
        layer1.measure(0, 0);

        //设置一个上移的动画
        ValueAnimator moveAnim = ValueAnimator.ofFloat(0, -layer1.getMeasuredHeight());
        moveAnim.setDuration(1000);
        moveAnim.setInterpolator(interpolator);
        moveAnim.addUpdateListener(animation -> {

            layer1.setTranslationY((Float) animation.getAnimatedValue());

            if (animation.getAnimatedFraction() == 1f) {
                layer1.setVisibility(View.GONE);
                tvLogin.setVisibility(View.VISIBLE);
                tvArrive.setVisibility(View.GONE);
            }
        });


        animatorSet = new AnimatorSet();
        // The flip runs first and the slide starts when it ends.
        animatorSet.playSequentially(valueAnimator, moveAnim);

    }


    private void startAnim() {
        if (animatorSet == null) {
            prepareAnim();
        }
        animatorSet.start();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the update listeners from changing views after the window is
        // gone.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }


}
