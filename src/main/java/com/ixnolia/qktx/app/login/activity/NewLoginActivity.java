/*
 * Login screen that starts with either the WeChat login fragment or the phone-number login
 * fragment, chosen from the app config, inside the BaseActivity fragment stack. Both fragments are
 * created up front, but only one is added at start. The close icon steps back through the stack
 * and is also the view used to hide the keyboard. Activity results are passed on to UMShareAPI,
 * and tapping the login layout more than five times shows a stored string in a toast.
 */
package com.ixnolia.qktx.app.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.UMShareAPI;
import com.ixnolia.qktx.app.login.R;
import com.ixnolia.qktx.app.login.authphonenum.fragment.LoginPhoneNumFragment;
import com.ixnolia.qktx.app.login.wechat.fragment.WeChatLoginFragment;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;

@Route(path = "/login/newLogin")
public class NewLoginActivity extends BaseActivity {

    private ImageView iv_activity_login_close;


    private WeChatLoginFragment weChatLoginFragment;
    private LoginPhoneNumFragment inputPhoneNumFragment;
    private LinearLayout linearLayout_login;

    /**
     * Counts taps on the login layout and is never reset, so every tap from the sixth on shows the
     * toast.
     */
    int clickNum = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_login);

        initView();
        initData();
        initEvent();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            // A context that is not an Activity has no task to join, so Android requires this
            // flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void initEvent() {
        iv_activity_login_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGoBack();
            }
        });
        linearLayout_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum++;
                if (clickNum > 5) {
                    // Yields an empty string when nothing is stored under this key, so the toast
                    // is blank.
                    String data = SharedPreferencesMgr.getString("checkLoginUrl", "");
                    Toast.makeText(NewLoginActivity.this, data, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    private void initView() {
        iv_activity_login_close = (ImageView) findViewById(R.id.iv_activity_login_close);
        linearLayout_login = (LinearLayout) findViewById(R.id.linearLayout_login);

        weChatLoginFragment = new WeChatLoginFragment();
        inputPhoneNumFragment = new LoginPhoneNumFragment();

    }

    private void initData() {
        // Any non-zero value picks WeChat: 1 adds weChatLoginFragment, while 0 adds
        // inputPhoneNumFragment.
        if (AppConfigStore.get().getConfigModel().getWxLoginUsable() != 0) {
            addFragment(weChatLoginFragment);
        } else {
            addFragment(inputPhoneNumFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected View getView() {
        return iv_activity_login_close;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also passed on to UMShareAPI after the framework has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
