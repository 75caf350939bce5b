/*
 * Contract for filling the personal-center header: PersonHeaderView passes itself and a jump
 * listener through setRootView, then runs each process step, while other callers push new data
 * through updateHeaderData.
 */
package com.ixnolia.qktx.view.person.header;

import com.ixnolia.qktx.adapter.FragmentPersonAdapter;
import com.ixnolia.qktx.models.FragmentPersonLocalBean;

/**
 * 个人中心头视图
 */
public interface HeaderDataHandle {
    void processRedPackage();
    void processMoneyMenu();
    void processUserInfo();
    void processLogin();
    void processSetting();
    void updateHeaderData(FragmentPersonLocalBean headerBean);
    void setRootView(PersonHeaderView headerView, FragmentPersonAdapter.JumpListener jumpListener);
    boolean isLogin();
}
