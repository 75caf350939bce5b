/*
 * Changeable selection state for the location picker. Its package-private fields are read and
 * written directly by LocationController, and it has no logic of its own, so keeping it consistent
 * is up to the controller.
 */
package com.ixnolia.qktx.refactor.location.controller;

import com.ixnolia.qktx.models.location.LocationBean;

public class LocationStatue implements IStore {


    /**
     * 是否展示二级菜单
     */
    boolean isShowCity;

    /**
     * 是否展示确认按钮
     */
    boolean isShowConfirm;

    /**
     * 选择的省份
     */
    LocationBean.AreaInfoBean checkedProvince;

    /**
     * 选择的地区
     */
    LocationBean.AreaInfoBean checkedCity;

    /**
     * 上次点击的省份的位置,初始为0
     */
    int provincePosation;

    /**
     * 上次点击的城市的位置
     */
    int cityPosation;
}
