package com.ixnolia.qktx.lib.common.http.models.featureGroups;

import java.util.List;

/**
 * userInfo block of the person page response.
 */
public class UserInfoBean {
    private List<UserMenuBean> userMenu;
    private int packetCount;
    private int point;
    private String sex;
    private String page;
    private String userId;
    private String name;
    private String age;
    private double money;
    private String inviteCode;
    private String headUrl;
    private String notice;
    private String mobile;
    private int userStatus;
    private String congealInfo;
    private String userCongeal;
    private double historyMoney;
    private String invitationCodeMenu;

    public List<UserMenuBean> getUserMenu() {
        return userMenu;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public int getPoint() {
        return point;
    }

    public String getSex() {
        return sex;
    }

    public String getPage() {
        return page;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public double getMoney() {
        return money;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNotice() {
        return notice;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getCongealInfo() {
        return congealInfo;
    }

    public String getUserCongeal() {
        return userCongeal;
    }

    public double getHistoryMoney() {
        return historyMoney;
    }

    public String getInvitationCodeMenu() {
        return invitationCodeMenu;
    }
}
