package com.ixnolia.qktx.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.PersonProcessWebViewActivity;
import com.ixnolia.qktx.utils.ToastUtils;

/**
 * Settings (action com.ixnolia.qktx.setting_activity), opened from the 我的 page's header with the
 * user in USER_ID, USER_NAME and USER_HANDURL and the pages in protocol_url, about_url and
 * change_size. The pages open as the 我的 page opens its H5 pages; logging out ends the token on the
 * server, then clears the stored user.
 */
public class SettingActivity extends BaseActivity {
    private ImageView imgHead;
    private TextView tvName;
    private TextView tvUserId;
    private TextView tvProtocol;
    private TextView tvAbout;
    private TextView tvChangeSize;
    private TextView tvLogout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleText("设置");
    }

    @Override
    public void findViews() {
        super.findViews();
        imgHead = findViewById(R.id.img_setting_head);
        tvName = findViewById(R.id.tv_setting_name);
        tvUserId = findViewById(R.id.tv_setting_id);
        tvProtocol = findViewById(R.id.tv_setting_protocol);
        tvAbout = findViewById(R.id.tv_setting_about);
        tvChangeSize = findViewById(R.id.tv_setting_change_size);
        tvLogout = findViewById(R.id.tv_setting_logout);
    }

    @Override
    public void bindData() {
        super.bindData();
        ImageLoad.intoUserPhoto(this, getIntent().getStringExtra("USER_HANDURL"), imgHead, R.drawable.icon_avatar_default);
        tvName.setText(getIntent().getStringExtra("USER_NAME"));
        tvUserId.setText("ID: " + getIntent().getStringExtra("USER_ID"));
    }

    @Override
    public void bindListener() {
        super.bindListener();
        tvProtocol.setOnClickListener(v -> openPage("protocol_url"));
        tvAbout.setOnClickListener(v -> openPage("about_url"));
        tvChangeSize.setOnClickListener(v -> openPage("change_size"));
        tvLogout.setOnClickListener(v -> HttpClient.getInstance().getLogOut(new NetworkSubscriber<BaseEntity>(this) {
            @Override
            public void onNext(BaseEntity entity) {
                ToastUtils.showToast(entity.mes);
                if (entity.isOKResult()) {
                    UserStore.get().clearAllUserStore();
                    finish();
                }
            }
        }));
    }

    private void openPage(String extra) {
        PersonProcessWebViewActivity.startActivity(this, getIntent().getStringExtra(extra), UserStore.get().getUserToken(),
                SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
    }
}
