package com.ixnolia.qktx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixnolia.qktx.R;

/**
 * Tells the user that a video is paused because the phone left Wi-Fi; playing on costs mobile
 * data. Uses the one-button message layout of LoginErroDialogView.
 */
public class DialogView extends Dialog {

    public DialogView(Context context) {
        super(context, R.style.KCornerDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_login_erro_dialog);
        ((TextView) findViewById(R.id.tv_erro_dialog_context)).setText("当前为非WiFi网络，继续播放将消耗手机流量");
        findViewById(R.id.view_erro_dialog_ok).setOnClickListener(v -> dismiss());
    }
}
