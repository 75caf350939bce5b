/*
 * Fragment for phone-number login that inflates its layout and passes the LoginPhoneNumView inside
 * it to a new LoginInputAndAuthPhonePresenter, together with the host's navigation callback. The
 * callback is read in onCreateView, so it has to be set before that point;
 * BaseActivity.addFragment sets it right after committing the add.
 */
package com.ixnolia.qktx.app.login.authphonenum.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolia.qktx.app.login.R;
import com.ixnolia.qktx.app.login.authphonenum.presenter.LoginInputAndAuthPhonePresenter;
import com.ixnolia.qktx.app.login.authphonenum.view.LoginPhoneNumView;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequest;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequester;

public class LoginPhoneNumFragment extends Fragment implements IFragmentLifeRequester {

    private ViewGroup view;
    private LoginPhoneNumView loginPhoneNumView;
    /**
     * Null until setFragmentLifeRequest runs; a later call does not reach a presenter that has
     * already been created.
     */
    IFragmentLifeRequest request;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager places the returned
        // view.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_mobile_new_login, container, false);
        initView();
        // This runs after initView so that the presenter receives the view that was found.
        initPresenter();
        return view;
    }

    private void initView() {
        loginPhoneNumView = (LoginPhoneNumView) view.findViewById(R.id.fragment_login_phone_num_view);
    }

    private void initPresenter() {
        LoginInputAndAuthPhonePresenter loginInputAndAuthPhonePresenter = new LoginInputAndAuthPhonePresenter(getContext(), loginPhoneNumView);
        loginInputAndAuthPhonePresenter.setFragmentLifeRequest(request);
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
        this.request = request;
    }
}
