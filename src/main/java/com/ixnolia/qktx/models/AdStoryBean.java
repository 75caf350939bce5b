/*
 * Wraps reading-reward data: the coins added and their message, the tip for the daily limit,
 * reading time, task state, and two lists of domains. Getters and setters store and return each
 * value unchanged.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

public class AdStoryBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Numeric fields are primitives, so missing values read as 0; for taskFinished, 0 then means
     * the task is not done.
     */
    public static class DataBean {
        private int addCoinNum;// 加金币数量
        private String addCoinInfo;// 加金币说明
        private String tip;// 今日已达上限时样式
        /**
         * A float, so fractional reading time is kept.
         */
        private float readTimeCount;//阅读时长
        private int taskFinished;  //  0 还未完成任务 1已完成任务
        /**
         * Both domain lists are null when absent, so check them before iterating.
         */
        private List<String> novelPageDomains;  //阅读小说url域名
        private List<String> adsListPageDomains;  //  广告域名

        public int getAddCoinNum() {
            return addCoinNum;
        }

        public void setAddCoinNum(int addCoinNum) {
            this.addCoinNum = addCoinNum;
        }

        public String getAddCoinInfo() {
            return addCoinInfo;
        }

        public void setAddCoinInfo(String addCoinInfo) {
            this.addCoinInfo = addCoinInfo;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public float getReadTimeCount() {
            return readTimeCount;
        }

        public void setReadTimeCount(float readTimeCount) {
            this.readTimeCount = readTimeCount;
        }

        public int getTaskFinished() {
            return taskFinished;
        }

        public void setTaskFinished(int taskFinished) {
            this.taskFinished = taskFinished;
        }

        public List<String> getNovelPageDomains() {
            return novelPageDomains;
        }

        public void setNovelPageDomains(List<String> novelPageDomains) {
            this.novelPageDomains = novelPageDomains;
        }

        public List<String> getAdsListPageDomains() {
            return adsListPageDomains;
        }

        public void setAdsListPageDomains(List<String> adsListPageDomains) {
            this.adsListPageDomains = adsListPageDomains;
        }
    }
}
