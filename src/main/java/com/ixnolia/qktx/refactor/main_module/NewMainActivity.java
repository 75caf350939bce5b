/*
 * Hosts the bottom-tab home screen. Each tab is paired with a fragment in mTabMap, and the tab
 * listener shows or hides that fragment in R.id.main_frame. onCreate needs its order: the URL is
 * read before tabs are built so the task centre tab can be left out, and fragments exist before
 * bindTab stores them. selectTab reads an intent extra at start and on each new intent to jump to
 * a tab. The PopPageInterface methods and lifecycle hooks report this page to PopManager under its
 * class name.
 */
package com.ixnolia.qktx.refactor.main_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.activity.AppUpdateActivity;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.base.permission.PermissionResultActivity;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigModel;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.network.interceptor.pop.listener.PopPageInterface;
import com.ixnolia.qktx.models.SerchConfigBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.PersonProcessWebViewActivity;
import com.ixnolia.qktx.refactor.main_module.fragment.MainFragment;
import com.ixnolia.qktx.refactor.main_module.fragment.VideoFragment;
import com.ixnolia.qktx.refactor.main_module.widget.MainTab;
import com.ixnolia.qktx.refactor.person_module.NewPersonFragment;
import com.ixnolia.qktx.task.FragmentDayTask;
import com.ixnolia.qktx.web.CustomeWebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 主页面
 * </pre>
 */

public class NewMainActivity extends PermissionResultActivity implements PopPageInterface {

    private MainFragment home;
    private VideoFragment video;

    private FragmentDayTask dayTask;
    private NewPersonFragment me;
    private String activity_home_url;

    private TabLayout mTabLayout;

    /**
     * Filled by bindTab before each addTab, so any selection fired while a tab is added already
     * finds its fragment.
     */
    private Map<TabLayout.Tab, Fragment> mTabMap = new HashMap<>();

    private TabLayout.BaseOnTabSelectedListener mOnTabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showMainFrame(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            hideMainFrame(tab);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        initUrl();
        initFragment();
        initTabLayout();
        selectTab(getIntent());
        checkUpdate();
        initSearchConfig();
    }

    /**
     * 搜索配置：搜索页和搜索路由从这些偏好项读取
     */
    private void initSearchConfig() {
        // Preferences are written only when the result is OK and carries data; otherwise the
        // values saved earlier stay in place.
        HttpClient.getInstance().getsearchConfig(new NetworkSubscriber<SerchConfigBean>() {
            @Override
            public void onNext(SerchConfigBean bean) {
                if (bean.isOKResult() && bean.getData() != null) {
                    SerchConfigBean.DataBean data = bean.getData();
                    SharedPreferencesMgr.setInt("IS_NEW_SEARCCH", data.getIsNewSerach());
                    SharedPreferencesMgr.setInt("IS_SHOW_TIP", data.getIsShowTip());
                    SharedPreferencesMgr.setString("TIP", data.getTip());
                    SharedPreferencesMgr.setString("DEFAUL_KEY_WORD", data.getDefaultKeyword());
                    SharedPreferencesMgr.setString("SEARCH_SUG_URL", data.getSearchSugUrl());
                    SharedPreferencesMgr.setInt("TIME", data.getTime());
                    SharedPreferencesMgr.setInt("INDENT_INFICATION", data.getIdentification());
                }
            }
        });
    }

    /**
     * 启动页把配置里的更新信息（"0" 是否有更新、updata_url、updata_context、强制更新）放在本页的 intent 上，更新弹窗读同样的键
     */
    private void checkUpdate() {
        if (getIntent().getIntExtra("0", 0) == 1) {
            // All extras of this intent are copied onto the update page, so it sees the same keys
            // the launch page set here.
            startActivity(new Intent(this, AppUpdateActivity.class).putExtras(getIntent()));
        }
    }

    private void initUrl() {
        AppConfigModel configModel = AppConfigStore.get().getConfigModel();
        if (configModel != null) {
            // With no config model the URL stays null, and the task centre tab is then not added.
            activity_home_url = configModel.getActivity_center();
        }
    }

    private void initFragment() {
        // Pages restored by the system are dropped, so only the pages created here are shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.main_frame) {
                transaction.remove(restored);
            }
        }
        // commitNow runs the removals at once, so they are finished before tab selection adds the
        // new pages to the same container.
        transaction.commitNow();
        home = new MainFragment();
        video = new VideoFragment();
        dayTask = new FragmentDayTask();
        me = new NewPersonFragment();
    }

    private void initTabLayout() {
        mTabLayout = findViewById(R.id.tab_layout);
        // The listener is attached before any tab is added, so every selection, including one made
        // while tabs are added and homeTab.select() below, reaches showMainFrame.
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);

        // Tab order is home, video, optional task centre, me; with no task centre URL there are
        // three tabs.
        TabLayout.Tab homeTab = addHomeTab();
        addVideoTab();
        if (!StringUtils.isEmpty(activity_home_url)) {
            addDayCoinTab();
        }
        addMineTab();
        homeTab.select();
    }

    /**
     * 添加资讯页面
     */
    private TabLayout.Tab addHomeTab() {
        TabLayout.Tab tab = newTab(mTabLayout, R.string.tab_home, R.drawable.icon_tab_home_selector);
        bindTab(tab, home, true);
        mTabLayout.addTab(tab);
        return tab;
    }

    /**
     * 添加视频页面
     */
    private void addVideoTab() {
        TabLayout.Tab tab = newTab(mTabLayout, R.string.tab_video, R.drawable.icon_tab_video_selector);
        bindTab(tab, video, true);
        mTabLayout.addTab(tab);
    }

    /**
     * 添加福利网页
     */
    private void addDayCoinTab() {
        TabLayout.Tab tab = newTab(mTabLayout, R.string.tab_activity, R.drawable.icon_main_activity);
        bindTab(tab, dayTask, false);
        mTabLayout.addTab(tab);

        final NewMainActivity activity = this;
        // A click listener on the custom view takes the tap itself, so this tab becomes selected
        // only through tab.select() in the branch below. Not logged in runs the login check. With
        // the bridge flag off, the URL opens in PersonProcessWebViewActivity with the user token
        // and the stored JINBI_VOICE value (default 0).
        tab.getCustomView().setOnClickListener(v -> {
            if (UserStore.get().isLogin()) {
                if (AppConfigStore.get().getConfigModel().IS_BRIDGE) {
                    if (AppConfigStore.get().getConfigModel().IS_NEW_ACTIVITY != 0) {//自己的活动中心
                        CustomeWebActivity.startActivity(activity, activity.activity_home_url);
                    } else { //监测桥的活动中心
                        if (!tab.isSelected()) {
                            tab.select();
                        }
                    }
                } else {
                    PersonProcessWebViewActivity.startActivity(activity, activity.activity_home_url, UserStore.get().getUserToken(), SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                }
            } else {
                LoginHelp.checkLogin(activity);
            }
        });
    }

    /**
     * 添加我的页面
     */
    private void addMineTab() {
        TabLayout.Tab tab = newTab(mTabLayout, R.string.tab_me, R.drawable.icon_tab_me_selector);
        bindTab(tab, me, false);
        mTabLayout.addTab(tab);
    }

    private void showMainFrame(TabLayout.Tab tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = mTabMap.get(tab);
        // A page is added to the container only on its first selection; after that it is only
        // shown again, so its state survives tab switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_frame, fragment);
        }
        transaction.commitNow();
    }

    private void hideMainFrame(TabLayout.Tab tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = mTabMap.get(tab);
        // Only a page that is added and visible is hidden, so a tab that never showed its page
        // needs no transaction.
        if (fragment.isAdded() && !fragment.isHidden()) {
            transaction.hide(fragment).commitNow();
        }
    }

    private TabLayout.Tab newTab(TabLayout mTabLayout, @StringRes int name, @DrawableRes int icon) {
        MainTab mainTab = new MainTab(this)
                .setName(name)
                .setIcon(icon)
                .setTextSize(11)
                .setTextColor(R.xml.main_tab_text_selector);

        // The tag is the tab's name string, which selectTab compares against to find a tab.
        return mTabLayout.newTab()
                .setCustomView(mainTab)
                .setTag(getString(name));
    }

    private void bindTab(TabLayout.Tab tab, NewBaseFragment fragment, boolean pager) {
        mTabMap.put(tab, fragment);
    }

    // 取消当前选中tab的旋转
    private void cancelCurrTabRotata() {
        // Every tab here gets a MainTab custom view from newTab, which makes the cast hold.
        MainTab mainTab = (MainTab) mTabLayout
                .getTabAt(mTabLayout.getSelectedTabPosition())
                .getCustomView();
        mainTab.cancelRotata();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent);
    }

    /**
     * Selects the tab named by BASE_DIALOG_ACTION (0 home, 1 video, 2 task centre, 3 me), found by
     * its tag. The task centre tab decides on a tap which page it opens, so its tap runs instead.
     */
    private void selectTab(Intent intent) {
        int[] names = {R.string.tab_home, R.string.tab_video, R.string.tab_activity, R.string.tab_me};
        int action = intent.getIntExtra(Constant.BASE_DIALOG_ACTION, -1);
        // An action outside 0 to 3 skips the loop. For example, action 1 compares
        // getString(R.string.tab_video) with each tag and selects the video tab. Action 2 matches
        // nothing when the task centre tab was not added.
        for (int i = 0; action >= 0 && action < names.length && i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // performClick returns true only when the custom view has a click listener, so a tab
            // without one is selected directly.
            if (getString(names[action]).equals(tab.getTag()) && !tab.getCustomView().performClick()) {
                tab.select();
            }
        }
    }

    @Override
    public boolean isActivity() {
        return true;
    }

    @Override
    public ViewGroup getFragmentRootView() {
        // Returns null: this page has no fragment root view to offer.
        return null;
    }

    @Override
    public String getOwner() {
        // The class name, "NewMainActivity", is the key used in the resume, pause and destroy
        // calls to PopManager below.
        return getClass().getSimpleName();
    }

    @Override
    public void qkRefresh() {
    }

    @Override
    public String getCurrentOwner() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause pass the same owner key, so PopManager can pair them with this page.
        PopManager.getInstance().resume(getOwner());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PopManager.getInstance().pause(getOwner());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PopManager.getInstance().destory(getOwner(), false);
    }

}
