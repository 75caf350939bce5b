/*
 * Holds one news-feed entry in the app's own form: tracking URL lists, title, images, labels, task
 * and video links, and per-entry permission flags. compareHeaderTo reports whether another entry
 * shows the same flags, taskId, title, images and labels. isListEqual is a coarse test for two
 * lists that looks only at nullness and size.
 */
package com.ixnolia.qktx.lib.common.http.models;

import android.text.TextUtils;

import java.util.List;

/***
 *我自己的接口返回的数据类
 */
public class NewsLocalDataBean {

    private int stickId;
    private List<ArticleStickLabel> labels;

    private String requestType;
    private List<String> impTracking;
    private List<String> clkTracking;
    private String tTitle;
    private List<String> strImages;
    private String localType;
    private int articleType;

    //为0代表的没有阅读   1代表已经阅读
    private int isRead;
    private String taskUrl;
    private String videoUrl;

    private int taskId;
    private int adSource;
    //默认字段都是为1的
    private int isMoney = 1;
    private int isShield = 1; //是否能屏蔽
    private int isCollect = 1; //是否能收藏
    private int isForward = 1; //是否能转发
    private int isComment = 1; //是否能评论

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    public List<ArticleStickLabel> getLabels() {
        return labels;
    }

    public void setLabels(List<ArticleStickLabel> labels) {
        this.labels = labels;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public List<String> getImpTracking() {
        return impTracking;
    }

    public void setImpTracking(List<String> impTracking) {
        this.impTracking = impTracking;
    }

    public List<String> getClkTracking() {
        return clkTracking;
    }

    public void setClkTracking(List<String> clkTracking) {
        this.clkTracking = clkTracking;
    }

    public String getTTitle() {
        return tTitle;
    }

    public void setTTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    public List<String> getStrImages() {
        return strImages;
    }

    public void setStrImages(List<String> strImages) {
        this.strImages = strImages;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public String getLocalType() {
        return localType;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public int getIsMoney() {
        return isMoney;
    }

    public void setIsMoney(int isMoney) {
        this.isMoney = isMoney;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsForward() {
        return isForward;
    }

    public void setIsForward(int isForward) {
        this.isForward = isForward;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    /***
     * 对比是否有差异
     */
    public boolean compareHeaderTo(NewsLocalDataBean bean) {
        // Returns true when nothing checked differs and false at the first difference; bean must
        // be non-null. Only the five flags, taskId, title, images and labels are compared, so
        // entries that differ in isRead, URLs, tracking lists, stickId or adSource still count as
        // equal.
        if (this.isMoney != bean.getIsMoney()) {
            return false;
        }
        // Flags are compared by exact int value, so 1 against 2 counts as a difference even though
        // both are nonzero.
        if (this.isCollect != bean.getIsCollect()) return false;
        if (this.isForward != bean.getIsForward()) return false;
        if (this.isComment != bean.getIsComment()) return false;
        if (this.isShield != bean.getIsShield()) return false;
        //对比taskId
        if (this.taskId != bean.getTaskId()) return false;
        //对比ttitle
        if (!TextUtils.equals(tTitle, bean.getTTitle())) return false;
        //对比images
        if ((this.getStrImages() == null && bean.getStrImages() != null) || (this.getStrImages() != null && bean.getStrImages() == null)) {
            return false;
        }
        // Images match when both lists are null, or when they have equal size and equal strings at
        // every index; one null list alone is a difference, caught just above. For example, [a, b]
        // against [a, c] fails at index 1. This entry's image strings must be non-null, since
        // equals is called on them.
        if (this.getStrImages() != null && bean.getStrImages() != null) {
            if (this.getStrImages() == null || bean.getStrImages() == null) {
                return false;
            }
            if (this.getStrImages().size() != bean.getStrImages().size()) return false;
            for (int i = 0; i < this.getStrImages().size(); i++) {
                if (!this.getStrImages().get(i).equals(bean.getStrImages().get(i))) return false;
            }
        }
        /***
         * 对比标签
         */
        if ((this.getLabels() == null && bean.getLabels() != null) || (this.getLabels() != null && bean.getLabels() == null)) {
            return false;
        }
        // Labels follow the same rule as images, but each pair goes through
        // ArticleStickLabel.compare in list order, so the same labels in another order count as
        // different.
        if (this.getLabels() != null && bean.getLabels() != null) {
            if (this.getLabels().size() != bean.getLabels().size()) return false;
            for (int i = 0; i < this.getLabels().size(); i++) {
                if (!this.getLabels().get(i).compare(bean.getLabels().get(i))) return false;
            }
        }
        return true;
    }

    /***
     * 比较2个list是否有不同
     * @return true 没有不同的    false有不同的
     */
    public static boolean isListEqual(List list, List oldList) {
        // Equality here means both null, the same list object, or two non-null lists of the same
        // size. Contents are never examined, so [1, 2] and [3, 4] count as equal, while null
        // against an empty list does not.
        if (list == null && oldList == null) {
            return true;
        }
        if (list == oldList) {
            return true;
        }
        if (list != null && oldList != null) {
            return list.size() == oldList.size();
        }
        return false;
    }

}
