/*
 * Gives BaseEntity a ShowUrlData payload of app-wide settings: URLs, the request IP, int on/off
 * flags, and several String-valued timing and offset thresholds along with invite data. Only
 * accessors exist. No method reads one field to set another, so any rule linking the values is up
 * to the callers.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class ShowUrlBean extends BaseEntity {
    private ShowUrlData data;

    public ShowUrlData getData() {
        return data;
    }

    public void setData(ShowUrlData data) {
        this.data = data;
    }

    /**
     * Static nested class, created without an outer ShowUrlBean; each of its twenty fields has
     * exactly one getter and one setter and nothing else.
     */
    public static class ShowUrlData {

        /**
         * isForward : 0表示不可以抽奖，1表示可以抽奖
         * isReading : 0表示详情页累计时间不累加，1表示累加详情页时间
         * isMoney ：0 显示,1不显示
         * isAd : 1表示开启 0关闭
         * isUserLoginIp --是否拦截登录ip异常，0 不拦截 1 拦截
         * sharePoints--分享单价
         * reqIp--当前请求ip
         * isOpenFull--是否开启全局信息流 1-开启，0-关闭
         *
         * setaccident   //小中时长，用于计算是否是误触，高于这个时间一律是误触
         * setmaxmoveY   //误差值，精准计算中时长（setmaxmoveY+setminmoveY））
         * setminmoveY   //误差值
         * setnotalTime  //布局加载完成之后开始计时，误触处理，单位秒
         * setuseTime    // 没有move事件时误触处理
         * ratio         //广告一比一
         */

        private String inviteUrl;
        private int isForward;
        private int isReading;
        private String baseUrl;
        private String reqIp;
        /**
         * isMoney has the opposite sense to isAd and isOpenFull: per the notes above, 0 shows and
         * 1 hides here, while 1 turns those two on. An unset int field reads 0, which for isMoney
         * means shown.
         */
        private int isMoney;
        private String appUrl;
        /**
         * sharePoints is held as a String even though it is a per-share price, so a caller must
         * parse it before any arithmetic.
         */
        private String sharePoints;
        private int isAd;
        private int isOpenFull;
        /**
         * These timing and offset values are Strings, not numbers, so callers must parse them. Per
         * the notes above, setmaxmoveY plus setminmoveY gives the margin, so "3" and "2" parsed
         * give 5.
         */
        private String setTaskMinTime;
        private String setaccident;
        private String setmaxmoveY;
        private String setminmoveY;
        private String setnotalTime;
        private String setuseTime;
        private String ratio;
        private String inviteParams;//邀请参数
        private String inviteConfig;//邀请config
        private int isUserLoginIp;

        /**
         * Several field names already start with set, so their accessors carry a doubled prefix,
         * as with getSetuseTime and setSetuseTime. setSetuseTime is the setter, not a getter.
         */
        public String getSetuseTime() {
            return setuseTime;
        }

        public void setSetuseTime(String setuseTime) {
            this.setuseTime = setuseTime;
        }

        public String getSetnotalTime() {
            return setnotalTime;
        }

        public void setSetnotalTime(String setnotalTime) {
            this.setnotalTime = setnotalTime;
        }

        public String getInviteConfig() {
            return inviteConfig;
        }

        public void setInviteConfig(String inviteConfig) {
            this.inviteConfig = inviteConfig;
        }

        public int getIsUserLoginIp() {
            return isUserLoginIp;
        }

        public void setIsUserLoginIp(int isUserLoginIp) {
            this.isUserLoginIp = isUserLoginIp;
        }

        public String getSetaccident() {
            return setaccident;
        }

        public void setSetaccident(String setaccident) {
            this.setaccident = setaccident;
        }

        public String getSetmaxmoveY() {
            return setmaxmoveY;
        }

        public void setSetmaxmoveY(String setmaxmoveY) {
            this.setmaxmoveY = setmaxmoveY;
        }

        public int getIsMoney() {
            return isMoney;
        }

        public void setIsMoney(int isMoney) {
            this.isMoney = isMoney;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getSharePoints() {
            return sharePoints;
        }

        public void setSharePoints(String sharePoints) {
            this.sharePoints = sharePoints;
        }

        public int getIsForward() {
            return isForward;
        }

        public void setIsForward(int isForward) {
            this.isForward = isForward;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getReqIp() {
            return reqIp;
        }

        public void setReqIp(String reqIp) {
            this.reqIp = reqIp;
        }

        public int getIsReading() {
            return isReading;
        }

        public void setIsReading(int isReading) {
            this.isReading = isReading;
        }

        public String getInviteParams() {
            return inviteParams;
        }

        public void setInviteParams(String inviteParams) {
            this.inviteParams = inviteParams;
        }

        public String getSetTaskMinTime() {
            return setTaskMinTime;
        }

        public void setSetTaskMinTime(String setTaskMinTime) {
            this.setTaskMinTime = setTaskMinTime;
        }

        public String getInviteUrl() {
            return inviteUrl;
        }

        public void setInviteUrl(String inviteUrl) {
            this.inviteUrl = inviteUrl;
        }

        public String getSetminmoveY() {
            return setminmoveY;
        }

        public void setSetminmoveY(String setminmoveY) {
            this.setminmoveY = setminmoveY;
        }

        public int getIsAd() {
            return isAd;
        }

        public void setIsAd(int isAd) {
            this.isAd = isAd;
        }

        public int getIsOpenFull() {
            return isOpenFull;
        }

        public void setIsOpenFull(int isOpenFull) {
            this.isOpenFull = isOpenFull;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }
    }
}
