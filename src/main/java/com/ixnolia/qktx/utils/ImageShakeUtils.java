package com.ixnolia.qktx.utils;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Description: 图片抖动动画
 */
public class ImageShakeUtils {

    /**
     * One animator shared by all views. While it exists, another start call restarts it on the
     * view it was first built for.
     */
    private static ValueAnimator shakAnim;

    private static boolean is_star_anim = false;// 是否开启动画

    public static void startRotateAnim(ImageView img_left) {
        if (img_left != null) {
            if (img_left != null) {
                img_left.post(() -> {
                    if (shakAnim == null) {
                        img_left.setPivotX(50f);
                        // Rotates between -4 and 4 degrees, 200 ms each way, reversing forever, so
                        // a full swing takes 400 ms. The pivot is 50 px from the left edge.
                        shakAnim = ValueAnimator.ofFloat(-4f, 4f);
                        shakAnim.addUpdateListener(animation -> img_left.setRotation((float) animation.getAnimatedValue()));
                        shakAnim.setRepeatMode(ValueAnimator.REVERSE);
                        shakAnim.setRepeatCount(ValueAnimator.INFINITE);
                        shakAnim.setDuration(200);
                        shakAnim.setInterpolator(new LinearInterpolator());
                    }
                    shakAnim.start();
                    is_star_anim = true;
                });
            }
        }
    }

    /**
     * Does nothing when img_left is null, even if an animation is running.
     */
    public static void stopRotateAnim(boolean hasListener, ImageView img_left) {
        if (shakAnim != null) {
            if (img_left != null) {
                shakAnim.cancel();
                is_star_anim = false;
                if (hasListener) {
                    shakAnim.removeAllListeners();
                }
                shakAnim = null;
            }
        }
    }

    public static boolean isStarAnim() {
        return is_star_anim;
    }
}
