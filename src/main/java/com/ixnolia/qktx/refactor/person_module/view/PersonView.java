package com.ixnolia.qktx.refactor.person_module.view;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.router.QKRouterPath;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.processweb.PersonProcessWebViewActivity;
import com.ixnolia.qktx.refactor.person_module.IView;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;
import com.ixnolia.qktx.refactor.person_module.adapter.FragmentPersonNewAdapter;
import com.ixnolia.qktx.refactor.person_module.presenter.PersonPresenter;
import com.ixnolia.qktx.umlogin.UMLoginThird;

import java.util.List;

/**
 * The "me" page: a pull-to-refresh list of the person rows (FragmentPersonNewAdapter), built into
 * the fragment's root view. A pull asks the presenter to refresh; taps on rows open their native
 * page or H5 page, after a login when the row needs one.
 */
public class PersonView implements IView<PersonView, PersonPresenter>, PersonAdapterJumpListener {
    private final FragmentActivity mActivity;
    private PersonPresenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private FragmentPersonNewAdapter mAdapter;

    public PersonView(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public PersonView init(View view) {
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new FragmentPersonNewAdapter(null, this);
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout = new SwipeRefreshLayout(mActivity);
        mRefreshLayout.addView(recyclerView);
        mRefreshLayout.setOnRefreshListener(() -> mPresenter.refresh());
        ((ViewGroup) view).addView(mRefreshLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public PersonView bindPresenter(PersonPresenter presenter) {
        mPresenter = presenter.bindView(this);
        return this;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    public void setData(List<FragmentPersonLocalBean> data) {
        mAdapter.changeData(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void jumpNative(String nativeIdentifier, String qqKey, String featureId, boolean needLogin) {
        if (needLogin && !UserStore.get().isLogin()) {
            LoginHelp.checkLogin(mActivity);
            return;
        }
        switch (nativeIdentifier) {
            case "historyList"://浏览历史
                ARouter.getInstance().build(QKRouterPath.HISTORY_LIST_ACTIVITY).navigation();
                break;
            case "collectionList"://收藏列表
                ARouter.getInstance().build(QKRouterPath.COLLECTION_LIST_ACTIVITY).navigation();
                break;
            case "bindPhone"://手机号绑定
                QKRouter.navigationBindPhone();
                break;
            case "bindWx"://微信登录绑定
                new UMLoginThird(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void jumpH5(String nativeIdentifier, String h5Url, String featureId, boolean needLogin) {
        if (needLogin && !UserStore.get().isLogin()) {
            LoginHelp.checkLogin(mActivity);
            return;
        }
        PersonProcessWebViewActivity.startActivity(mActivity, h5Url, UserStore.get().getUserToken(),
                SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
    }

    @Override
    public void refresh() {
        mPresenter.refresh();
    }
}
