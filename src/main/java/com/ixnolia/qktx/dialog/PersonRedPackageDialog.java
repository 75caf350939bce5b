/*
 * Shows a red-package dialog whose open button starts a server request and, on success, reveals
 * the amount that was won. show(type) records the request mode and resets the views; a tap on the
 * open button checks the network, spins the button and calls HttpClient.getPersonRedPackage with
 * that mode. An OK reply is held until at least 600 ms after the tap, then requestSuccess slides
 * the cover layer up, fills the money or coin panel and tells the listener once the slide ends. A
 * failed or errored reply stops the spin and makes the button tappable again.
 */
package com.ixnolia.qktx.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.utils.NetWorkUtils;
import com.ixnolia.qktx.models.PersonRedPackageBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.utils.ToastUtils;

import java.text.DecimalFormat;

/**
 * Listens for clicks itself; the only view given this listener is imgOpen, so onClick always
 * receives that button.
 */
public class PersonRedPackageDialog extends Dialog implements View.OnClickListener {

    private Context context;

    /**
     * Request mode passed to the server and used by requestSuccess to pick the result panel; set
     * by show(int) and reported back to the listener.
     */
    private int type;

    public static final int TYPE_ONE_KEY_GET = 1;
    public static final int TYPE_GET = 0;

    private TextView tvHideRmbGoldRmbNumber;
    private TextView tvHideRmbGoldGoldNumber;
    private LinearLayout linRmbGoldGold;
    private LinearLayout linRmbGoldRmb;

    private TextView tvHideGoldMemo;
    private TextView tvHideGoldNumber;
    private TextView tvHideRmbMemo;
    private TextView tvHideRmbNumber;
    private View rlRmb;
    private View rlGold;
    private View rlRmbGold;
    private View tvBottomHide;
    private TextView tvBottomShow;
    private View layer1;
    private View layer2;
    ImageView imgOpen;
    private ValueAnimator translateAnim;
    ValueAnimator rotateAnim;

    /**
     * Time of the last tap on the open button, in milliseconds, used to hold back a fast reply.
     */
    long startTime;

    private GetSuccessListener requestSuccessListener;


    public void setRequestSuccessListener(GetSuccessListener requestSuccessListener) {
        this.requestSuccessListener = requestSuccessListener;
    }

    /**
     * Called once the cover has finished sliding away, with the mode the dialog was shown in.
     */
    public interface GetSuccessListener {
        void succsss(int type);
    }

    public PersonRedPackageDialog(Context context) {
        super(context);
        this.context = context;
        // Must run before a content view is set, so it is done here rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person_red_package);
        if (getWindow() != null) {
            // A transparent background and wrap-content size leave only the layout's own artwork
            // visible around the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        tvHideRmbGoldRmbNumber = findViewById(R.id.tv_hide_rmb_gold_rmb_number);
        tvHideRmbGoldGoldNumber = findViewById(R.id.tv_hide_rmb_gold_gold_number);
        linRmbGoldGold = findViewById(R.id.lin_rmb_gold_gold);
        linRmbGoldRmb = findViewById(R.id.lin_rmb_gold_rmb);
        tvHideGoldMemo = findViewById(R.id.tv_hide_gold_memo);
        tvHideGoldNumber = findViewById(R.id.tv_hide_gold_number);
        tvHideRmbMemo = findViewById(R.id.tv_hide_rmb_memo);
        tvHideRmbNumber = findViewById(R.id.tv_hide_rmb_number);
        rlRmb = findViewById(R.id.rl_rmb);
        rlGold = findViewById(R.id.rl_gold);
        rlRmbGold = findViewById(R.id.rl_rmb_gold);
        tvBottomHide = findViewById(R.id.tv_bottom_hide);
        tvBottomShow = findViewById(R.id.tv_bottom_show);
        layer1 = findViewById(R.id.layer_1);
        layer2 = findViewById(R.id.layer_2);
        imgOpen = findViewById(R.id.img_open);
        imgOpen.setOnClickListener(this);
        // Draws the cover layer and then the open button above the result layer.
        layer1.bringToFront();
        imgOpen.bringToFront();
    }


    /**
     * Set the mode before reset and show so the click handler and result layout use the mode for
     * this showing.
     */
    public void show(int type) {
        this.type = type;
        reset();
        super.show();
    }

    private void reset() {
        // On the first showing onCreate has not run yet, so the views are null and keep the
        // layout's initial state; later showings undo the previous reveal.
        if (layer1 == null) {
            return;
        }
        layer1.setTranslationY(0);
        layer1.setVisibility(View.VISIBLE);
        layer2.setVisibility(View.INVISIBLE);
        imgOpen.setVisibility(View.VISIBLE);
        imgOpen.setRotationY(0);
        tvBottomShow.setVisibility(View.VISIBLE);
        tvBottomHide.setVisibility(View.GONE);
        rlGold.setVisibility(View.GONE);
        rlRmb.setVisibility(View.GONE);
        rlRmbGold.setVisibility(View.GONE);
        linRmbGoldRmb.setVisibility(View.VISIBLE);
        linRmbGoldGold.setVisibility(View.VISIBLE);
        // Re-attached because onClick removes the listener while a request is in flight.
        imgOpen.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void startRotate() {
        if (rotateAnim == null) {
            // Spins the button about its vertical axis through 0 to 359 degrees every 600 ms until
            // cancelled; built once and reused.
            rotateAnim = ValueAnimator.ofInt(0, 359);
            rotateAnim.setDuration(600);
            rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.addUpdateListener(animation -> imgOpen.setRotationY((Integer) animation.getAnimatedValue()));
        }
        // While the request runs the dialog cannot be closed by back or an outside touch; success
        // or failure turns this back on.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rotateAnim.start();
    }

    /**
     * Slides the cover up, stops the spin and fills one result panel from the reply data; called
     * on the main thread from onNext or the delayed handler.
     */
    final void requestSuccess(PersonRedPackageBean.DataBean dataBean) {
        if (translateAnim == null) {
            // Measures with unspecified size, so the slide distance is the cover's natural height;
            // it is fixed when the animator is first built and reused on later reveals.
            layer1.measure(0, 0);
            translateAnim = ValueAnimator.ofFloat(0, -layer1.getMeasuredHeight());
            translateAnim.setDuration(1000);
            translateAnim.setInterpolator(new LinearInterpolator());
            translateAnim.addUpdateListener(animation -> {
                layer1.setTranslationY((float) animation.getAnimatedValue());
                // Only the last frame of the slide reaches fraction 1, so the cover is hidden,
                // closing is re-enabled and the listener is called once per slide.
                if (animation.getAnimatedFraction() == 1.0f) {
                    layer1.setVisibility(View.GONE);
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                    if (requestSuccessListener != null) {
                        requestSuccessListener.succsss(type);
                    }
                }
            });
        }
        translateAnim.start();
        rotateAnim.cancel();
        // One-key mode shows a combined panel with both a money row and a coin row; 0 or -1 money
        // hides the money row, otherwise 0 or -1 coins hides the coin row, so at most one row is
        // hidden.
        if (type == TYPE_ONE_KEY_GET) {
            if (dataBean.getMoney() == 0 || dataBean.getMoney() == -1) {
                linRmbGoldRmb.setVisibility(View.INVISIBLE);
            } else {
                if (dataBean.getCoin() == 0 || dataBean.getCoin() == -1) {
                    linRmbGoldGold.setVisibility(View.INVISIBLE);
                }
            }
            tvHideRmbMemo.setText("一键拆开");
            Log.e("PersonRedPackageDialog", "dataBean.getMoney():" + dataBean.getMoney());
            // Money is shown with exactly two decimals, for example 3.5 becomes "3.50" and 12
            // becomes "12.00"; coins are shown as a whole number.
            tvHideRmbGoldRmbNumber.setText(String.valueOf(new DecimalFormat("######0.00")
                    .format(dataBean.getMoney())));
            tvHideRmbGoldGoldNumber.setText(String.valueOf(new DecimalFormat("######0")
                    .format(dataBean.getCoin())));
            rlRmbGold.setVisibility(View.VISIBLE);
        } else {
            Log.e("PersonRedPackageDialog", "dataBean.getMoney():" + dataBean.getMoney());
            // In the single mode -1 money selects the coin panel; any other value, including 0,
            // shows the money panel with the server memo.
            if (dataBean.getMoney() != -1) {
                Log.e("PersonRedPackageDialog", "dataBean.getMoney():" + dataBean.getMoney());
                tvHideRmbNumber.setText(String.valueOf(new DecimalFormat("######0.00")
                        .format(dataBean.getMoney())));
                tvHideRmbMemo.setText(dataBean.getMemo());
                rlRmb.setVisibility(View.VISIBLE);
            } else {
                tvHideGoldNumber.setText(String.valueOf(new DecimalFormat("######0")
                        .format(dataBean.getCoin())));
                Log.e("PersonRedPackageDialog", "dataBean.getMemo():" + dataBean.getMemo());
                tvHideGoldMemo.setText(dataBean.getMemo());
                rlGold.setVisibility(View.VISIBLE);
            }
        }
        // Swaps the bottom texts and shows the result layer for every mode; the open button is
        // hidden so it cannot be tapped again.
        tvBottomHide.setVisibility(View.VISIBLE);
        tvBottomShow.setVisibility(View.GONE);
        layer2.setVisibility(View.VISIBLE);
        imgOpen.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both animators when the dialog leaves the window so their update listeners no
        // longer touch the views.
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        if (translateAnim != null) {
            translateAnim.cancel();
        }
    }

    @Override
    public void onClick(final View v) {
        // Without a network the tap only shows a toast, so no spin starts and the button keeps its
        // listener.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast("网络不好");
            return;
        }
        // Removing the listener blocks repeat taps until the request fails or the dialog is shown
        // again.
        imgOpen.setOnClickListener(null);
        startTime = System.currentTimeMillis();
        startRotate();
        HttpClient.getInstance().getPersonRedPackage(type, new NetworkSubscriber<PersonRedPackageBean>() {
            @Override
            public void onNext(final PersonRedPackageBean dataBean) {
                if (dataBean.isOKResult()) {
                    long newTime = System.currentTimeMillis();
                    // For example, a reply 250 ms after the tap is delayed by 350 ms, so the
                    // reveal begins 600 ms after the tap, one full turn of the spin; a reply after
                    // 900 ms is revealed at once.
                    long delayTime = newTime - startTime;
                    if (delayTime > 600) {
                        requestSuccess(dataBean.getData());
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> requestSuccess(dataBean.getData()), 600 - delayTime);
                    }
                } else {
                    // A non-OK reply undoes what the tap did: stops and straightens the spin,
                    // allows closing again and shows the server message.
                    if (rotateAnim != null) {
                        rotateAnim.cancel();
                    }
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                    imgOpen.setRotationY(0);
                    // v is imgOpen, so this restores the listener that onClick removed.
                    v.setOnClickListener(PersonRedPackageDialog.this);
                    ToastUtils.showToast(dataBean.mes);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (rotateAnim != null) {
                    rotateAnim.cancel();
                }
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                imgOpen.setRotationY(0);
                v.setOnClickListener(PersonRedPackageDialog.this);
                // Shows the error message, or a fixed text when no throwable is given.
                ToastUtils.showToast(t == null ? "网络不通" : t.getMessage());
            }
        });
    }

}
