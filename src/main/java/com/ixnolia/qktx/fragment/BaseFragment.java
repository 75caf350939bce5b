package com.ixnolia.qktx.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolia.qktx.refactor.main_module.NewBaseFragment;

/**
 * Inflates provideContentViewId() into mRoomView, then runs findViews and bindData. Visibility
 * comes from LazyLoadFragment as onVisible and onInVisible.
 */
public abstract class BaseFragment extends NewBaseFragment {
    protected View mRoomView;

    protected abstract int provideContentViewId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoomView = inflater.inflate(provideContentViewId(), container, false);
        findViews();
        bindData();
        return mRoomView;
    }

    public void findViews() {
    }

    public void bindData() {
    }
}
