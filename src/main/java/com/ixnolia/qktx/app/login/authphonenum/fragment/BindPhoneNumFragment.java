/*
 * Inflates the bind-phone layout and connects its BindPhoneNumView to a new
 * BindInputAndAuthPhonePresenter. The navigation callback from the hosting activity is handed to
 * the presenter while the view is created. For that reason setFragmentLifeRequest has to run
 * before onCreateView, and BaseActivity.addFragment does this because its add transaction commits
 * later.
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
import com.ixnolia.qktx.app.login.authphonenum.presenter.BindInputAndAuthPhonePresenter;
import com.ixnolia.qktx.app.login.authphonenum.view.BindPhoneNumView;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequest;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequester;

public class BindPhoneNumFragment extends Fragment implements IFragmentLifeRequester {

    private ViewGroup view;
    /**
     * Null until the host calls setFragmentLifeRequest; the presenter receives whatever value is
     * held here when onCreateView runs.
     */
    private IFragmentLifeRequest request;
    private BindPhoneNumView bindPhoneNumView;

    @Override
    public void setFragmentLifeRequest(IFragmentLifeRequest request) {
        this.request = request;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_new_bind_mobile, container, false);
        initView();
        initEvent();
        // This runs after initView so that the presenter receives the view that was looked up, not
        // null.
        initPresenter();
        return view;
    }

    private void initView() {
        // The cast assumes the view with this id in the layout is a BindPhoneNumView.
        bindPhoneNumView = (BindPhoneNumView) view.findViewById(R.id.frament_bind_phone_num_view);
    }

    private void initPresenter() {
        BindInputAndAuthPhonePresenter bindInputAndAuthPhonePresenter = new BindInputAndAuthPhonePresenter(getContext(), bindPhoneNumView);
        bindInputAndAuthPhonePresenter.setFragmentLifeRequest(request);
    }

    private void initEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
