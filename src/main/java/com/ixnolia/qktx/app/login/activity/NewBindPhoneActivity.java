/*
 * Opens BindPhoneNumFragment as the only starting fragment of the BaseActivity stack, with a close
 * icon that steps back through that stack. startActivity builds the intent and adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because Android requires a new task
 * when no activity launches it. The close icon is also the view that BaseActivity uses to hide the
 * keyboard.
 */
package com.ixnolia.qktx.app.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixnolia.qktx.app.login.R;
import com.ixnolia.qktx.app.login.authphonenum.fragment.BindPhoneNumFragment;

@Route(path = "/login/newBindPhone")
public class NewBindPhoneActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewBindPhoneActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private ImageView iv_activity_login_close;
    BindPhoneNumFragment bindPhoneNumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the close icon and before addFragment
        // targets the container inside it.
        setContentView(R.layout.new_activity_login);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        iv_activity_login_close = (ImageView) findViewById(R.id.iv_activity_login_close);
        bindPhoneNumFragment = new BindPhoneNumFragment();
    }

    private void initData() {
        addFragment(bindPhoneNumFragment);
    }

    private void initEvent() {
        iv_activity_login_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With only the bind fragment attached, this closes the activity.
                doGoBack();
            }
        });
    }

    @Override
    protected View getView() {
        return iv_activity_login_close;
    }
}
