/*
 * Fragment that inflates the person layout, then in onViewCreated builds a PersonView and a
 * PersonPresenter and links them through the view's chained init and bindPresenter calls. Each
 * time the base class reports the fragment visible, the presenter is refreshed. The lazy-load and
 * invisible callbacks only defer to the base class and log its visibility flags.
 */
package com.ixnolia.qktx.refactor.person_module;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.refactor.main_module.NewBaseFragment;
import com.ixnolia.qktx.refactor.person_module.presenter.PersonPresenter;
import com.ixnolia.qktx.refactor.person_module.view.PersonView;

public class NewPersonFragment extends NewBaseFragment {

    private PersonView mPersonView;
    private PersonPresenter mPersonPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_person,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mPersonView = new PersonView(getActivity());
        mPersonPresenter = new PersonPresenter();
        mPersonView.init(view).bindPresenter(mPersonPresenter);
    }


    @Override
    protected  void onVisible(){
        // mPersonPresenter is set in onViewCreated, so onVisible must not run before the view
        // exists or this throws NullPointerException.
        mPersonPresenter.refresh();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Log.e("lazyLoad",isFirstVisible()+"");
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        Log.e("InVisible",isFragmentVisible()+"");
    }
}
