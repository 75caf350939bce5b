/*
 * Shows a centered popup on a transparent window background. It spins the open button about its Y
 * axis for one second, then flips from the front card to the back card, which shows an amount
 * passed in the intent. onCreate stores the amount before the layout is set. findViews then binds
 * the views, loads both flip animators, attaches their listeners and sets camera distances before
 * the delayed flip fires. The close button ends the popup and, when no user is logged in, starts
 * the login guide.
 */
package com.ixnolia.qktx.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.business.LoginGuide;
import com.ixnolia.qktx.business.UserManager;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

/**
 * 打开钱包弹窗
 */
public class OpenWalletPopActivity extends BasePopupActivity implements View.OnClickListener {

    /**
     * Animator loaded from R.animator.anim_in; flipCards retargets it to whichever card is
     * becoming visible.
     */
    private AnimatorSet frontAnimator;
    private AnimatorSet backAnimator;
    private LinearLayout backLayout;
    private LinearLayout frontLayout;
    /**
     * True while the front card faces the user; it starts true, so the first flip goes from front
     * to back.
     */
    private boolean frontShown = true;
    private TextView closeButton;
    private ImageView openButton;
    private TextView moneyText;
    private String money;
    private FrameLayout openWalletFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        money = getIntent().getStringExtra("open_wallet_money");
        setContentView(R.layout.activity_pop_open_wallet);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void findViews() {
        super.findViews();
        openButton = (ImageView) findViewById(R.id.acctivity_pop_wallet_image_open_bt);
        openWalletFrame = (FrameLayout) findViewById(R.id.activity_pop_open_wallet_framelayout);
        frontLayout = (LinearLayout) findViewById(R.id.view_pop_wallet_front);
        closeButton = (TextView) findViewById(R.id.activity_activity_pop_wallet_bt_close);
        backLayout = (LinearLayout) findViewById(R.id.view_pop_wallet_back_liner);
        moneyText = (TextView) findViewById(R.id.activity_pop_wallet_tv_money);
        // Must come before addAnimatorListeners: the animator fields are null until
        // startAnimations loads them, so adding listeners first would throw.
        startAnimations();
        addAnimatorListeners();
        setCameraDistances();
        // An amount that StringUtils.isEmpty rejects falls back to a fixed ￥1.0 label; otherwise
        // "12.5", for example, is shown as ￥12.5.
        if (!StringUtils.isEmpty(money)) {
            moneyText.setText("￥" + money);
        } else {
            moneyText.setText("￥1.0");
        }
    }

    private void startAnimations() {
        frontAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.anim_in);
        backAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.anim_out);
        // The open button stays unclickable during the spin; only the close handler in onClick
        // sets it clickable again.
        openButton.setClickable(false);
        // One turn takes 500 ms and repeats without end, so the 1000 ms delay below lets the
        // button make about two turns before finishRotation stops it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(openButton, "rotationY", 0.0f, 359.f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
         // 设置一个不断重复的动画
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setDuration(500);//设置动画时间
        objectAnimator.setInterpolator(linearInterpolator);
        // The Handler is bound to the calling thread's Looper, so the delayed finishRotation runs
        // on that same thread.
        Handler handler=new Handler();
        objectAnimator.start();
        handler.postDelayed(() -> finishRotation(objectAnimator), 1000);
    }

    final void finishRotation(ObjectAnimator objectAnimator){
        // end() jumps the endlessly repeating rotation to its final value and stops it before the
        // cards flip.
        objectAnimator.end();
        flipCards();
    }
    private void setCameraDistances() {
        int distance = 5000;
        // Scales the distance by screen density; for example, density 3.0 gives a camera distance
        // of 15000 for both cards.
        float scale = getResources().getDisplayMetrics().density * distance;
        frontLayout.setCameraDistance(scale);
        backLayout.setCameraDistance(scale);
    }

    @Override
    public void bindData() {
        super.bindData();

    }

    @Override
    public void bindListener() {
        super.bindListener();
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_activity_pop_wallet_bt_close:
                finish();
                if (!UserManager.getInstance().isLogin()) {
                    LoginGuide.start(this);
                }
                openButton.setClickable(true);
                break;
        }
    }

    private void addAnimatorListeners() {
        frontAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                openWalletFrame.setClickable(false);
            }
        });
        backAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                openWalletFrame.setClickable(false);
            }
        });
    }

    public void flipCards() {
        if (!frontShown) {

            // Back to front: anim_in targets the front card and anim_out the back card, the
            // reverse of the else branch.
            frontAnimator.setTarget(frontLayout);
            backAnimator.setTarget(backLayout);
            frontAnimator.start();
            backAnimator.start();
            frontShown = true;
        } else {
            // Front to back: the back card is made visible first, then anim_in brings it in while
            // anim_out plays on the front card.
            backLayout.setVisibility(View.VISIBLE);
            frontAnimator.setTarget(backLayout);
            backAnimator.setTarget(frontLayout);
            frontAnimator.start();
            backAnimator.start();
            frontShown = false;
        }
    }
}
