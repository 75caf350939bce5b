/*
 * Hosts the SMS-code step for login or phone binding. getInstance packs the type and phone number
 * into arguments, and onCreate reads them. onCreateView then inflates the layout, hands both
 * values to SendAuthCodeView and builds the matching presenter over that view. The life-request
 * object set through setFragmentLifeRequest is passed to the presenter at that point.
 */
package com.ixnolia.qktx.app.login.authsmscode.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolia.qktx.app.login.R;
import com.ixnolia.qktx.app.login.authsmscode.presenter.BaseAuthCodePresenter;
import com.ixnolia.qktx.app.login.authsmscode.presenter.BindPhoneAuthCodePresenter;
import com.ixnolia.qktx.app.login.authsmscode.presenter.LoginAuthCodePresenter;
import com.ixnolia.qktx.app.login.authsmscode.view.SendAuthCodeView;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequest;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequester;

public class AuthCodeFragment extends Fragment implements IFragmentLifeRequester {

    private SendAuthCodeView sendAuthCodeView;
    private BaseAuthCodePresenter presenter;
    private IFragmentLifeRequest request;
    private ViewGroup view;
    private int type;
    private String phoneNum;
    public static final int TYPE_LOGIN = 0;//登录操作
    public static final int TYPE_BIND = 1;//绑定操作

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initValue();
    }

    private void initValue() {
        // Requires arguments set by getInstance; a Bundle without "type" yields 0, which is
        // TYPE_LOGIN.
        type = getArguments().getInt("type");
        phoneNum = getArguments().getString("phoneNum");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(R.layout.fragment_mobile_msg_code, container, false);
        initView();
        initEvent();
        // Runs after initView so the presenter receives a view that has been found; it builds a
        // new presenter each time the view is created.
        initPresenter();
        return view;
    }

    private void initEvent() {
        sendAuthCodeView.setPhoneNum(type,phoneNum);
    }

    private void initView() {
        sendAuthCodeView = view.findViewById(R.id.fragment_send_auth_code);
    }

    public void initPresenter() {
        // Any type other than TYPE_LOGIN, not just TYPE_BIND, selects the bind presenter; for
        // example, 2 goes to BindPhoneAuthCodePresenter.
        if (type == TYPE_LOGIN) {
            presenter = new LoginAuthCodePresenter(getActivity(),sendAuthCodeView);
            presenter.setFragmentLifeRequest(request);
            presenter.setPhoneNum(type,phoneNum);
        } else {
            presenter = new BindPhoneAuthCodePresenter(getActivity(),sendAuthCodeView);
            presenter.setFragmentLifeRequest(request);
            presenter.setPhoneNum(type,phoneNum);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setFragmentLifeRequest(IFragmentLifeRequest request) {
        // Must be called before onCreateView, since initPresenter copies this reference; a later
        // call does not reach a presenter that already exists.
        this.request = request;
    }

    public static AuthCodeFragment getInstance(int type, String phoneNum) {
        AuthCodeFragment fragment = new AuthCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("phoneNum", phoneNum);
        fragment.setArguments(bundle);
        return fragment;
    }
}
