/*
 * Holds one feed item's display, tracking and ad-task data as a mutable bean that is filled
 * through setters and read through getters. The five isX flags start at 1, and every other field
 * starts at zero or null. compareHeaderTo decides whether two items show the same header area. It
 * compares the five flags, taskId, tTitle, the cover image list and the label list, and uses
 * isListEqual as a shared null-and-size check before comparing elements one by one.
 */
package com.ixnolia.qktx.newad;

import android.text.TextUtils;

import com.ixnolia.qktx.models.ArticleStickLabel;

import java.util.List;

public class NewsLocalDataBean {
    private int stickId;//文章在后台stick表中对应的id
    private List<ArticleStickLabel> labels;//标签
    private String requestType;
    private List<String> impTracking;//曝光监测地址
    private List<String> clkTracking;
    private List<String> strImages;//文章封面地址
    private String tTitle;
    private String localType;//来源类型
    private int articleType;//文章类型
    private int isRead;//是否已读
    private String taskUrl;//任务地址
    private String ldp;
    private String deepLink;
    private String videoUrl;//视频链接
    private int videoSecond;//视频时长
    private int videoSize;//视频大小
    private int taskId;//任务Id
    private int adSource;//广告来源
    /**
     * These five flags keep their default of 1 until a setter changes them, so two beans whose
     * flag setters were never called match on all five flags in compareHeaderTo.
     */
    private int isMoney = 1;//是否有钱，默认为1
    private int isShield = 1;//是否有屏蔽按钮
    private int isCollect = 1;//是否有收藏按钮
    private int isForward = 1;//是否有转发按钮
    private int isComment = 1;//是否有查看评论按钮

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

    public int getVideoSecond() {
        return videoSecond;
    }

    public void setVideoSecond(int videoSecond) {
        this.videoSecond = videoSecond;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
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

    //比较两对象是否头顶区域改变
    public boolean compareHeaderTo(NewsLocalDataBean compareTo) {
        // Each check returns false at the first difference, so later fields are not examined once
        // one differs; the flags and taskId compare by plain int value.
        if(isMoney != compareTo.getIsMoney())
            return false;
        if(isCollect != compareTo.getIsCollect())
            return false;
        if(isForward != compareTo.getIsForward())
            return false;
        if(isComment != compareTo.getIsComment())
            return false;
        if(isShield != compareTo.getIsShield())
            return false;
        if(taskId != compareTo.getTaskId())
            return false;
        // TextUtils.equals treats two null titles as equal and a null title against a non-null one
        // as different.
        if(!TextUtils.equals(tTitle, compareTo.getTTitle()))
            return false;
        // A null image list matches only another null list, so null against an empty list counts
        // as a header change.
        if(getStrImages() == null && compareTo.getStrImages() != null)
            return false;
        if(getStrImages() != null && compareTo.getStrImages() == null)
            return false;
        if(getStrImages() != null && compareTo.getStrImages() != null) {
            // isListEqual confirms only that the sizes match here, which lets the loop below index
            // both lists with the same bound.
            if(!isListEqual(getStrImages(), compareTo.getStrImages()))
                return false;
            for(int index = 0; index < getStrImages().size(); index++) {
                // Order matters: the same URLs in a different order count as a change, e.g. [a, b]
                // against [b, a] fails at index 0.
                if(!getStrImages().get(index).equals(compareTo.getStrImages().get(index)))
                    return false;
            }
        }
        if(getLabels() == null && compareTo.getLabels() != null)
            return false;
        if(getLabels() != null && compareTo.getLabels() == null)
            return false;
        if(getLabels() != null && compareTo.getLabels() != null) {
            if(!isListEqual(getLabels(), compareTo.getLabels()))
                return false;
            for(int index = 0; index < getLabels().size(); index++) {
                // Labels are compared position by position through ArticleStickLabel.compare
                // instead of equals, with the same null and size rules as the image list.
                if(!getLabels().get(index).compare(compareTo.getLabels().get(index))) {
                    return false;
                }
            }
        }
        // Reaching this line means nothing compared above differs; fields such as videoUrl,
        // isRead, requestType and the tracking lists have no effect on the result.
        return true;
    }

    /**
     * Checks only nullness and size, not contents: two nulls match, the same reference matches,
     * one null does not, and otherwise [1, 2] against [3, 4] returns true because both sizes are
     * 2.
     */
    public static boolean isListEqual(List list1, List list2) {
        if(list1 == null && list2 == null)
            return true;
        // The identity shortcut returns before the size comparison when both arguments are the
        // same list object.
        if(list1 == list2)
            return true;
        if(list1 == null || list2== null)
            return false;
        // Raw List parameters let compareHeaderTo pass both the String and the ArticleStickLabel
        // lists to this one helper.
        return list1.size() == list2.size();
    }

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
