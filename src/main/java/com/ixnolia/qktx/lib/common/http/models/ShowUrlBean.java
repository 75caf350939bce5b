/*
 * Response model that extends BaseEntity with one nested ShowUrlData object of twenty flat
 * settings: URLs, an IP string, several int switches and a number of String values. ShowUrlData
 * contains no logic. Each getter returns its field as stored and each setter overwrites it, with
 * no parsing or validation. The accessors are not declared in field order, so a field's pair has
 * to be found by name.
 */
package com.ixnolia.qktx.lib.common.http.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class ShowUrlBean extends BaseEntity {

    /**
     * Null until set, so getData can return null.
     */
    private ShowUrlData data;

    public ShowUrlData getData() {
        return data;
    }

    public void setData(ShowUrlData data) {
        this.data = data;
    }

    public static class ShowUrlData {
        /**
         * baseUrl, inviteUrl and appUrl are plain Strings; nothing here checks or joins them.
         */
        private String baseUrl;
        private String reqIp;
        /**
         * Each is-prefixed field is an int, so a missing value reads as 0 and callers compare
         * against numbers, not booleans.
         */
        private int isReading;
        /**
         * ratio and sharePoints are Strings. Any caller that needs a number must parse them and
         * handle null or non-numeric text.
         */
        private String ratio;
        private String sharePoints;
        private int isMoney;
        private String inviteParams;
        /**
         * Names that begin with "set", such as setTaskMinTime and setminmoveY, are fields, not
         * setters. Their accessors are therefore named getSetTaskMinTime and setSetTaskMinTime.
         */
        private String setTaskMinTime;
        private String inviteUrl;
        private int isAd;
        private int isOpenFull;
        private int isForward;
        private String appUrl;
        /**
         * setminmoveY and setmaxmoveY are separate Strings; nothing here compares them or ensures
         * the minimum is not above the maximum.
         */
        private String setminmoveY;
        private String setmaxmoveY;
        private String setaccident;
        private int isUserLoginIp;
        /**
         * inviteConfig and inviteParams are stored as single Strings, and any structure inside
         * them is left for callers to parse.
         */
        private String inviteConfig;
        private String setnotalTime;
        /**
         * setnotalTime and setuseTime are Strings like the other set-prefixed values, so a reader
         * must parse any time held in them.
         */
        private String setuseTime;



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
