/*
 * Mutable holder for the user header shown in the interface: avatar, points, balance, packet
 * count, user id, lifetime earnings, freeze info, status, a display name and several page routes.
 * Fields are read and written only through plain getters and setters. Six of them start at -1
 * (headUrl and userId as the string "-1"), so a caller can tell "never set" only by comparing
 * against that value. A genuine -1 from the source is indistinguishable from an unset field.
 */
package com.ixnolia.qktx.lib.common.http.models.local;

public class HeaderPayload {
    //用户头像
    private String headUrl = "-1";
    //用户点数
    private int point    = -1;
    //用户的有效金额
    private double money  = -1;
    //用户红包数量
    private int packetCount = -1;
    //用户id
    private String userId ="-1";
    //用户总的赚取金额
    private double historyMoney = -1;
    /**
     * Both freeze fields are independent strings with no default, so either can be null while the
     * other is filled.
     */
    private String userCongeal;// 冻结信息
    private String congealInfo;// 冻结信息
    /**
     * Unlike the numeric fields above, the status has no -1 default and starts at 0.
     */
    private int userStatus; // 用户状态
    //金币使用的页面路由
    private String moneyRecordsMenu;
    //菜单点数的页面路由
    private String pointRecordsMenu;
    //金币历史的页面路由
    private String historyMoneyRecordsMenu;
    //邀请码的页面路由
    private String invitationCodeMenu;
    //右上角图标的点击地址
    private String messageInfo;
    /**
     * No default, so name stays null until setName is called.
     */
    private String name;

    public String getMoneyRecordsMenu() {
        return moneyRecordsMenu;
    }

    public void setMoneyRecordsMenu(String moneyRecordsMenu) {
        this.moneyRecordsMenu = moneyRecordsMenu;
    }

    public String getPointRecordsMenu() {
        return pointRecordsMenu;
    }

    public void setPointRecordsMenu(String pointRecordsMenu) {
        this.pointRecordsMenu = pointRecordsMenu;
    }
    public String getHistoryMoneyRecordsMenu() {
        return historyMoneyRecordsMenu;
    }

    public void setHistoryMoneyRecordsMenu(String historyMoneyRecordsMenu) {
        this.historyMoneyRecordsMenu = historyMoneyRecordsMenu;
    }
    public String getInvitationCodeMenu() {
        return invitationCodeMenu;
    }

    public void setInvitationCodeMenu(String invitationCodeMenu) {
        this.invitationCodeMenu = invitationCodeMenu;
    }
    public String getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns -1.0 until setHistoryMoney runs, so sums over several payloads must skip that value.
     */
    public double getHistoryMoney() {
        return historyMoney;
    }

    public void setHistoryMoney(double historyMoney) {
        this.historyMoney = historyMoney;
    }

    /**
     * Returns the string "-1", not null, when never assigned, so a null check alone does not
     * detect a missing id.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Yields -1 when unset; code that displays or adds points should check for it first.
     */
    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    /**
     * Same -1.0 default as historyMoney, so comparing the balance against zero treats an unset
     * balance as negative.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    /**
     * Returns 0 when never set, so a check for -1 cannot detect a missing status.
     */
    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserCongeal() {
        return userCongeal;
    }

    public void setUserCongeal(String userCongeal) {
        this.userCongeal = userCongeal;
    }

    public String getCongealInfo() {
        return congealInfo;
    }

    public void setCongealInfo(String congealInfo) {
        this.congealInfo = congealInfo;
    }
}
