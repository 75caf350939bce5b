/*
 * Hosts the WeChat login screen and acts as the view for WeChatLoginPresenter. onCreateView
 * inflates the layout, finds the controls and creates the presenter, which attaches its click
 * handlers through this fragment's IWeChatView methods; the agreement checkbox and link are wired
 * after that. The login button is enabled only while the agreement checkbox is checked, and the
 * agreement text opens the configured privacy page in a web view. The host's IFragmentLifeRequest
 * is passed to the presenter once, when the view is created.
 */
package com.ixnolia.qktx.app.login.wechat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolia.qktx.app.login.R;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequest;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequester;
import com.ixnolia.qktx.app.login.wechat.IWeChatView;
import com.ixnolia.qktx.app.login.wechat.WeChatLoginPresenter;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

public class WeChatLoginFragment extends Fragment implements IFragmentLifeRequester,IWeChatView {
    private ViewGroup view;
    private Button bt_login_wechat_login;
    private WeChatLoginPresenter weChatLoginPresenter;
    private  ImageView iv_switch_mobile_login;

    private CheckBox ck_login_wx_select_xieyi;
    private TextView tv_login_wx_xieyi;//用户协议
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= (ViewGroup) inflater.inflate(R.layout.fragment_wechat_new_login,container,false);
        initView();
        // Must run after initView, because the presenter constructor immediately calls the two
        // listener setters, and they use the controls found there.
        initPresenter();
        initEvent();
        return view;
    }

    private void initPresenter() {
        weChatLoginPresenter = new WeChatLoginPresenter(getActivity(),this);
        // Passes the request held at this moment, so setFragmentLifeRequest must be called on the
        // fragment before its view is created; a later call never reaches the presenter.
        weChatLoginPresenter.setFragmentLifeRequest(request);
    }

    private void initEvent() {
        ck_login_wx_select_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Nothing here sets the button's starting state, so until the box is toggled it
                // keeps whatever the layout gives it.
                bt_login_wechat_login.setEnabled(isChecked);
            }
        });
        tv_login_wx_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String privateLicense= AppConfigStore.get().getConfigModel().getPrivateLicense();
                // An empty or missing link leaves the tap without effect.
                if (!StringUtils.isEmpty(privateLicense)){
                    QKRouter.navigationH5WebView(privateLicense);
                }

            }
        });
    }

    private void initView() {
        bt_login_wechat_login= (Button) view.findViewById(R.id.login_wechat_login_bt);
        ck_login_wx_select_xieyi= (CheckBox) view.findViewById(R.id.ck_login_wx_xieyi_image);

        iv_switch_mobile_login=(ImageView)view.findViewById(R.id.iv_switch_mobile_login);
        tv_login_wx_xieyi= (TextView) view.findViewById(R.id.tv_login_wx_xieyi);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Kept until initPresenter passes it on to the presenter.
     */
    IFragmentLifeRequest request;
    @Override
    public void setFragmentLifeRequest(IFragmentLifeRequest request) {
        this.request=request;
    }

    @Override
    public void setWeChatLoginClickListener(View.OnClickListener clickListener) {
        bt_login_wechat_login.setOnClickListener(clickListener);
    }

    @Override
    public void setSwitchPhoneLoginClickListener(View.OnClickListener clickListener) {
        iv_switch_mobile_login.setOnClickListener(clickListener);
    }
}
