package com.ixnolia.qktx.lib.common.http.model;

import com.ixnolia.qktx.lib.common.utils.StringUtils;

/**
 * Response envelope of both API services. result "1" (or code 1) is OK; 10000/10004 mean not
 * logged in, 10006/10007 an unknown WeChat account, 20038 a mobile number that asks for a merge.
 */
public class BaseEntity {
    public int code;
    public String mes;
    public String result;
    /**
     * "0" nothing, "1" toast mes, "2" dialog from popupExtData.
     */
    public String popupType;
    private PopupExtData popupExtData;
    private ActivityDataBean activityData;

    public boolean isOKResult() {
        if (!StringUtils.isEmpty(result) && Integer.parseInt(result) == 1) {
            return true;
        }
        return code == 1;
    }

    public boolean isNotResult() {
        return !StringUtils.isEmpty(result) && (Integer.parseInt(result) == 10000 || Integer.parseInt(result) == 10004);
    }

    public boolean isWxNotResult() {
        return !StringUtils.isEmpty(result) && (Integer.parseInt(result) == 10006 || Integer.parseInt(result) == 10007);
    }

    public boolean isMergePhone() {
        return !StringUtils.isEmpty(result) && Integer.parseInt(result) == 20038;
    }

    public PopupExtData getPopupExtData() {
        return popupExtData;
    }

    public ActivityDataBean getActivityData() {
        return activityData;
    }
}
