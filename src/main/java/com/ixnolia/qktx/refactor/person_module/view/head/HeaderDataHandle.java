package com.ixnolia.qktx.refactor.person_module.view.head;

import com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;

/**
 * 个人中心头视图
 */
public interface HeaderDataHandle {
    void processRedPackage();

    void processMoneyMenu();

    void processUserInfo();

    void processLogin();

    void processSetting();

    void updateHeaderData(FragmentPersonLocalBean bean, PersonAdapterJumpListener listener);

    /**
     * Called once before updateHeaderData, so the process methods can use the header's views.
     */
    void setRootView(PersonHeaderView headerView, PersonAdapterJumpListener listener);

    boolean isLogin();
}
