/*
 * Manages two full-size overlays inside a container that the subclass supplies: a loading view and
 * an error view. Each overlay is built once, given a fixed id and appended as the top child, and
 * showing one removes the other. Subclasses can supply their own views through the create hooks,
 * and the default layouts are used when a hook returns null. The activity also reports resume,
 * pause and destroy to PopManager under one owner key.
 */
package com.ixnolia.qktx.web.loading;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.network.interceptor.pop.listener.PopPageInterface;
import com.ixnolia.qktx.web.swipe.SwipeBackActivity;

import rx.functions.Action1;

/**
 * 自动控制加载中和错误页面的BaseActivity
 */
public abstract class AutoLoadingErrorActivity extends SwipeBackActivity implements PopPageInterface{
    /**
     * Container the overlays are added to and removed from. showLoadingView reads it without a
     * null check, so initContentView must run before that method.
     */
    private ViewGroup mContentView;

    private ViewGroup mErrorView;
    private Action1<Void> mErrorViewClickAction;
    private ViewGroup mLoadingView;

    @NonNull
    protected void initContentView(ViewGroup contentView) {
        mContentView = contentView;
    }


    /**
     * The error view is removed first so that only one overlay is present. The id lookup stops a
     * second loading view from being added when one is already showing.
     */
    protected void showLoadingView() {
        if (mContentView.findViewById(R.id.error_view) != null) {
            mContentView.removeView(mContentView.findViewById(R.id.error_view));
        }
        if (mContentView.findViewById(R.id.loading_view) == null) {
            // Using getChildCount as the index appends the view as the last child, so it draws
            // above the existing content.
            mContentView.addView(getLoadingView(), mContentView.getChildCount());
        }
    }

    /**
     * Does nothing when no container has been set or no loading view is present.
     */
    protected void hideLoadingView() {
        if (mContentView != null
                && mContentView.findViewById(R.id.loading_view) != null) {
            mContentView.removeView(mContentView.findViewById(R.id.loading_view));
        }
    }

    /**
     * The view is built once and cached. createLoadingView is tried first, and the default layout
     * is used when it returns null. Later calls return the same instance with the id and layout
     * params already set, which lets the id lookups find it.
     */
    protected View getLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = createLoadingView();
            if (mLoadingView == null) {
                mLoadingView = createDefaultLoadingView();
            }
            // -1 is MATCH_PARENT for both width and height, so the overlay covers the whole
            // container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            mLoadingView.setLayoutParams(params);
            mLoadingView.setId(R.id.loading_view);
            //禁止穿透点击
            mLoadingView.setClickable(true);
        }
        return mLoadingView;
    }

    /**
     * Hook that returns null by default, which selects the default layout. Override it to supply a
     * custom loading view.
     */
    protected ViewGroup createLoadingView() {
        return null;
    }

    private ViewGroup createDefaultLoadingView() {
        // Inflated without a parent, so its layout params come from getLoadingView.
        ViewGroup loadingView = (ViewGroup) getLayoutInflater().inflate(R.layout.webview_default_loading_view, null);
        loadingView.setClickable(true);
        return loadingView;
    }

    /**
     * Replaces the loading overlay with the error overlay. The listener is notified only when the
     * error view is newly added, so repeated errors while it is already showing send no further
     * callback.
     */
    protected void onMainFrameError(String description) {
        if (mContentView == null) {
            return;
        }
        if (mContentView.findViewById(R.id.loading_view) != null) {
            mContentView.removeView(mContentView.findViewById(R.id.loading_view));
        }
        if (mContentView.findViewById(R.id.error_view) == null) {
            mContentView.addView(getErrorView(), mContentView.getChildCount());
            if (mOnErrorShowListener != null) {
                // getErrorView returns the cached instance that was just added.
                mOnErrorShowListener.onErrorShow(getErrorView(), description);
            }
        }
    }

    private OnErrorShowListener mOnErrorShowListener;

    protected void setOnErrorShowListener(OnErrorShowListener listener) {
        mOnErrorShowListener = listener;
    }

    /**
     * Uses the same build-once pattern as getLoadingView, but the result is not made clickable
     * here.
     */
    protected View getErrorView() {
        if (mErrorView == null) {
            mErrorView = createErrorView();
            if (mErrorView == null) {
                mErrorView = createDefaultErrorView();
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            mErrorView.setLayoutParams(params);
            mErrorView.setId(R.id.error_view);
        }
        return mErrorView;
    }

    protected ViewGroup createErrorView() {
        return null;
    }

    private ViewGroup createDefaultErrorView() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.webview_default_error, null);
    }

    /**
     * 点击重试页面，子类可以自行实现相应方法
     */
    @Override
    public void qkRefresh(){
    }

    public interface OnErrorShowListener {
        void onErrorShow(View errorView, String description);
    }

    @Override
    public String getOwner() {
        return this.getClass().getSimpleName();
    }

    @Override
    public ViewGroup getFragmentRootView() {
        return null;
    }

    @Override
    public boolean isActivity() {
        return true;
    }

    @Override
    public String getCurrentOwner() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key is getCurrentOwner when it is non-empty and getOwner otherwise. The base
        // getCurrentOwner returns null, so the class name is used unless a subclass overrides it.
        PopManager.getInstance().resume(TextUtils.isEmpty(getCurrentOwner()) ? getOwner() : getCurrentOwner());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PopManager.getInstance().pause(TextUtils.isEmpty(getCurrentOwner()) ? getOwner() : getCurrentOwner());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key as onResume and onPause, so all three lifecycle calls refer to one
        // owner.
        PopManager.getInstance().destory(TextUtils.isEmpty(getCurrentOwner()) ? getOwner() : getCurrentOwner(),false);
    }
}
