/*
 * Keeps one flag saying whether the fragment is really visible to the user. It merges three
 * sources into that flag: the user-visible hint that pagers set, hide and show changes, and resume
 * and pause. Every path ends in dispatchVisible, which ignores a state that has not changed, calls
 * onVisible or onInVisible, and calls lazyLoad on the first visible transition only. The first
 * showing is posted to the main-thread handler so that visibility is checked again after the
 * current work finishes. onDestroyView resets both flags, so a recreated view gets lazyLoad again.
 */
package com.ixnolia.qktx.refactor.main_module.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class LazyLoadFragment extends Fragment {

    private static final String TAG = "LazyLoadFragment";

    /**
     * 是否是第一次可见
     */
    private boolean mIsFirstVisible = true;
    /**
     * 此fragment对用户是否可见
     */
    private boolean isFragmentVisible = false;
    /**
     * Created on first use by getHandler and bound to the main looper, so posted checks run on the
     * UI thread.
     */
    private Handler mHandler;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Outside these two cases the hint is only stored, and onActivityCreated or onResume
        // applies it later.
        if (isResumed() || (!isAdded() && isVisibleToUser)) {
            //已resume，或尚未add但被设为可见时才处理
            if (!isFragmentVisible && isVisibleToUser) {
                safeDispatchUserVisibleHint(true);
            } else if (isFragmentVisible && !isVisibleToUser) {
                dispatchVisible(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A hide always passes this check, but a show before resume is left for onResume to
        // report.
        if (!hidden && !isResumed()) {
            //显示但尚未resume时不处理
            return;
        }
        if (hidden) {
            safeDispatchUserVisibleHint(false);
        } else {
            enqueueDispatchVisible();
        }
    }

    private void safeDispatchUserVisibleHint(boolean visible) {
        // Before the first showing, a hide is ignored and a show is deferred through the handler;
        // after it, changes go straight to dispatchVisible.
        if (mIsFirstVisible) {
            if (!visible) {
                //从可见->不可见不需要处理
                return;
            }
            enqueueDispatchVisible();
        } else {
            dispatchVisible(visible);
        }
    }

    private void enqueueDispatchVisible() {
        //通过主线程handler延后分发可见状态
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The check runs when the post executes, so a hide or a cleared hint in the
                // meantime cancels the dispatch.
                if (isFragmentVisible(LazyLoadFragment.this)) {
                    dispatchVisible(true);
                }
            }
        });
    }

    private void dispatchVisible(boolean isFragmentVisible) {
        if (this.isFragmentVisible == isFragmentVisible) {
            //状态无变化
            return;
        }
        this.isFragmentVisible = isFragmentVisible;
        if (isFragmentVisible) {
            // When the fragment is not added, checkAddState reverts the flag set above, so the
            // change is dropped and a later call can apply it.
            if (checkAddState()) {
                return;
            }
            onVisible();
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                lazyLoad();
            }

        } else {
            onInVisible();
        }
    }

    private boolean checkAddState() {
        if (!isAdded()) {
            isFragmentVisible = !isFragmentVisible;
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden() && getUserVisibleHint()) {
            // Dispatches only for a root fragment, or for a child whose parent is neither hidden
            // nor hinted invisible.
            if (((getParentFragment() != null && isFragmentVisible(getParentFragment())) || getParentFragment() == null)) {
                //当前添加的fragment可见并且其父fragment也可见，或其根fragment时，则走一遍流程
                safeDispatchUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only re-shows after the first load; the first showing comes through onActivityCreated or
        // setUserVisibleHint.
        if (!mIsFirstVisible && !isFragmentVisible) {
            if (isFragmentVisible(this)) {
                dispatchVisible(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing reports invisible only if visible was reported before, which lets onResume
        // report it again.
        if (isFragmentVisible) {
            if (isFragmentVisible()) {
                dispatchVisible(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetVariavle();
    }

    private boolean isFragmentVisible(Fragment fragment) {
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }

    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    protected boolean isFirstVisible() {
        return mIsFirstVisible;
    }

    private void resetVariavle() {
        // Resetting the first-visible flag makes the next view creation run lazyLoad again.
        this.mIsFirstVisible = true;
        this.isFragmentVisible = false;
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onInVisible() {
    }


    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
