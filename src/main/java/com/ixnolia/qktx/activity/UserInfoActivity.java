package com.ixnolia.qktx.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonBean;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.UserInfoBean;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.network.WheelPickerAgeCallBack;
import com.ixnolia.qktx.network.WheelPickerCallBack;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.AgeChangePopWindow;
import com.ixnolia.qktx.view.InPutNameDialogView;

/**
 * The user's details (action com.ixnolia.qktx.UserInfoActivity, route /activity/updateUserInfo):
 * avatar, name, sex and age as the server has them. The name is edited in InPutNameDialogView, the
 * age in AgeChangePopWindow; each change is saved with updateUserInfo, which sends all four fields.
 */
public class UserInfoActivity extends BaseActivity implements WheelPickerCallBack, WheelPickerAgeCallBack {
    private ImageView imgHead;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvAge;
    private View viewName;
    private View viewAge;
    private String name;
    private String headUrl;
    private String sex;
    private String age;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setTitleText("个人信息");
    }

    @Override
    public void findViews() {
        super.findViews();
        imgHead = findViewById(R.id.img_user_info_head);
        tvName = findViewById(R.id.tv_user_info_name);
        tvSex = findViewById(R.id.tv_user_info_sex);
        tvAge = findViewById(R.id.tv_user_info_age);
        viewName = findViewById(R.id.ll_user_info_name);
        viewAge = findViewById(R.id.ll_user_info_age);
    }

    @Override
    public void bindData() {
        super.bindData();
        HttpClient.getInstance().getFragmentPersonData(getOwner(), new NetworkSubscriber<FragmentPersonBean>(this) {
            @Override
            public void onNext(FragmentPersonBean bean) {
                if (!bean.isOKResult() || bean.getData() == null || bean.getData().getUserInfo() == null) {
                    ToastUtils.showToast(bean.mes);
                    return;
                }
                UserInfoBean info = bean.getData().getUserInfo();
                headUrl = info.getHeadUrl();
                sex = info.getSex();
                show(info.getName(), info.getAge());
                ImageLoad.intoUserPhoto(UserInfoActivity.this, headUrl, imgHead, R.drawable.icon_avatar_default);
                tvSex.setText(sex);
                // The rows can be edited once the current values are known.
                viewName.setOnClickListener(v -> new InPutNameDialogView(UserInfoActivity.this, name, UserInfoActivity.this).show());
                viewAge.setOnClickListener(v -> new AgeChangePopWindow(UserInfoActivity.this, UserInfoActivity.this,
                        UserInfoActivity.this).show(viewAge));
            }
        });
    }

    private void show(String name, String age) {
        this.name = name;
        this.age = age;
        tvName.setText(name);
        tvAge.setText(age);
    }

    /**
     * The name entered in InPutNameDialogView.
     */
    @Override
    public void onselectSuccess(String value, int position) {
        save(value, age);
    }

    /**
     * The age AgeChangePopWindow shows for the picked birth date.
     */
    @Override
    public void onselectAgeSuccess(int selectedYean, int selectedHeight, int selectedWidth, String value) {
        save(name, value);
    }

    private void save(String newName, String newAge) {
        HttpClient.getInstance().getUpdateInfo(newName, headUrl, newAge, sex, new NetworkSubscriber<BaseEntity>(this) {
            @Override
            public void onNext(BaseEntity entity) {
                ToastUtils.showToast(entity.mes);
                if (entity.isOKResult()) {
                    show(newName, newAge);
                    UserStore.get().getUserModel().setName(newName).setAge(newAge).commit();
                }
            }
        });
    }
}
