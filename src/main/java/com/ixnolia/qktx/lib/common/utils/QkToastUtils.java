/*
 * Shows short toasts through the application context. Bottom toasts share one Toast object, so a
 * new message replaces the text of the toast already shown instead of queueing behind it. Center
 * toasts are built fresh on each call. Any exception while showing, such as calling from a thread
 * without a Looper, is swallowed.
 */
package com.ixnolia.qktx.lib.common.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.ixnolia.qktx.lib.common.application.QkApplication;

/**
 * 功能描述 : Toast 工具类
 */
public class QkToastUtils {

    private static Toast mToast=null;//所有所有地方的提示消息都用这个

    /**
     * 底部弹出短时类型的提示.
     *
     * @param message
     */
    public static void showToast(CharSequence message) {
        try {
            if (mToast == null) {
                mToast = Toast.makeText(QkApplication.getContext(), message, Toast.LENGTH_SHORT);
            } else {
                // Reusing the Toast means quick messages in a row update one toast instead of
                // stacking up.
                mToast.setText(message);
            }
            mToast.show();
        } catch (Exception e) {
            ;
        }
    }

    public static void showToast(Throwable e) {
        // A null throwable shows a fixed server-error message; a throwable whose message is null
        // passes null on.
        showToast(e == null ? "服务器异常" : e.getMessage());
    }

    /**
     * 中部弹出短时类型的提示.
     *
     * @param message
     */
    public static void showToastCenter(CharSequence message) {
        try {
            // A new Toast is needed here because changing the gravity of the shared one would move
            // every later bottom toast.
            Toast mToastCenter = Toast.makeText(QkApplication.getContext(), message, Toast.LENGTH_SHORT);
            mToastCenter.setGravity(Gravity.CENTER, 0, 0);
            mToastCenter.show();
        } catch (Exception e) {
            ;
        }
    }
}
