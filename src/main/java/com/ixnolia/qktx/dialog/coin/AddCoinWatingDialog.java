/*
 * Dialog with a transparent background that shows one message and a confirm button that dismisses
 * it. The message comes from the constructor or from show(String), and fixed default text is used
 * when it is empty. The window is three quarters of the screen wide. ToDBC is a standalone helper
 * that turns full-width characters into their half-width forms.
 */
package com.ixnolia.qktx.dialog.coin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.utils.UIUtils;

public class AddCoinWatingDialog extends Dialog {
    private Context mActivity;
    private TextView tvContent;
    private String content;

    public AddCoinWatingDialog(Context activity, String content) {
        super(activity, R.style.RedPackageDialog);
        mActivity = activity;
        this.content = content;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_coin_wating);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // 75% of the display width, for example 810 pixels on a 1080-pixel screen. Without
                // a window manager a fixed dip2Px(282) width is used instead.
                getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                getWindow().setLayout(UIUtils.dip2Px(282), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        findViewById(R.id.tv_confirm).setOnClickListener(view -> dismiss());
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(TextUtils.isEmpty(content)? "送金币啦，每小时打开趣看天下进入首页,均可获得50金币的时段奖励!" : content);
    }

    /**
     * Maps the ideographic space U+3000 to an ASCII space, and each full-width form from U+FF01 to
     * U+FF5E to its ASCII counterpart by subtracting 65248. For example U+FF21 (65313) becomes 65,
     * 'A'. Other characters are kept, and a null input throws.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        String returnString = new String(c);

        return returnString;
    }

    public void show(String content) {
        // tvContent is null until onCreate runs, so on the first show the argument is not
        // displayed; onCreate then shows the content given to the constructor.
        if (tvContent != null) {
            Log.e("AddCoinWatingDialog", String.valueOf(content));
            tvContent.setText(this.content = TextUtils.isEmpty(content) ? "送金币啦，每小时打开趣看天下进入首页,均可获得50金币的时段奖励!" : content);
        }
        super.show();
    }
}
