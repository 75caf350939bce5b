/*
 * Holds one task or article detail entry, with display flags, ad tracking URL lists, titles, URLs,
 * image lists and stick labels. translateLocalBean copies every field into a new
 * NewsLocalDataBean. The two list getters it calls drop a null entry from their list first, so the
 * conversion also changes this bean's own lists. The five display flags start at 1 rather than 0,
 * so an entry whose flags are never set starts with those buttons hidden.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.newad.NewsLocalDataBean;

import java.util.ArrayList;
import java.util.List;

//任务详情
public class TaskDataBean {
    private int stickId;//详情来源
    private int isMoney = 1;//是否可以领取金币  0显示按钮  1  不显示按钮
    private int isShield = 1;//是否可以屏蔽任务中心bean ,0  显示   1不显示
    private int isCollect = 1;//是否可以收藏   0显示按钮， 1不显示按钮 ，默认不显示
    private int isForward = 1;//是否可以分享   0显示按钮， 1不显示按钮 ，默认不显示
    private int isComment = 1;//是否可以评论  0显示按钮，1 不显示按钮，默认不显示
    private List<String> impTracking;//广告曝光
    private List<String> clkTracking;//广告点击
    private String requestType;//广告类型
    private int adSource;//广告来源
    private String tTitle;
    private int taskId;//评论时定义标识
    private String localType;
    private String taskUrl; //非AdApi接口用于检索中详情（非AdApi接口）
    private int articleType;
    private List<String> strImages;//post/组图
    private String videoUrl;//摸棱两可的视频url
    private String deepLink;//convert to new ad
    private String ldp;//convert to new ad
    private List<ArticleStickLabel> stickLabel;//convert to new ad


    /**
     * Copies all twenty fields into a new NewsLocalDataBean on each call. Most values go straight
     * to the matching setters. strImages and stickLabel are read through their getters, so the
     * first null entry in each is removed from this bean's list before the handoff. strImages is
     * the only value checked for null here.
     */
    public NewsLocalDataBean translateLocalBean() {
        NewsLocalDataBean newsLocalDataBean = new NewsLocalDataBean();
        newsLocalDataBean.setStickId(stickId);
        newsLocalDataBean.setIsMoney(isMoney);
        newsLocalDataBean.setIsShield(isShield);
        newsLocalDataBean.setIsCollect(isCollect);
        newsLocalDataBean.setIsForward(isForward);
        newsLocalDataBean.setIsComment(isComment);
        newsLocalDataBean.setImpTracking(impTracking);
        newsLocalDataBean.setClkTracking(clkTracking);
        newsLocalDataBean.setRequestType(requestType);
        newsLocalDataBean.setTTitle(tTitle);
        newsLocalDataBean.setLocalType(localType);
        newsLocalDataBean.setArticleType(articleType);
        newsLocalDataBean.setTaskUrl(taskUrl);
        newsLocalDataBean.setTaskId(taskId);
        newsLocalDataBean.setAdSource(adSource);
        newsLocalDataBean.setVideoUrl(videoUrl);
        newsLocalDataBean.setDeepLink(deepLink);
        newsLocalDataBean.setLdp(ldp);
        // Reads through getStickLabel rather than the field, so the label list that reaches the
        // local bean has already lost its first null.
        newsLocalDataBean.setLabels(getStickLabel());
        // A fresh copy, so later changes to this bean's list do not reach the local bean.
        // An unset strImages is passed on as null.
        newsLocalDataBean.setStrImages(strImages == null ? null : new ArrayList<>(getStrImages()));
        return newsLocalDataBean;
    }

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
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

    public String getLocalType() {
        return localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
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

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getTTitle() {
        return tTitle;
    }

    public void setTTitle(String tTitle) {
        this.tTitle = tTitle;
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

    /**
     * This is not a plain getter: it changes the stored list before returning it.
     * List.remove(Object) drops only the first null, so [a, null, b, null] becomes [a, b, null],
     * and a second call then gives [a, b]. The same list object is returned, so callers see this
     * bean's state and can change it.
     */
    public List<String> getStrImages() {
        if (strImages != null) {
            strImages.remove(null);
        }
        return strImages;
    }

    public void setStrImages(List<String> strImages) {
        this.strImages = strImages;
    }

    /**
     * Same pattern as getStrImages: each call removes one null from the stored list and returns
     * that list without copying.
     */
    public List<ArticleStickLabel> getStickLabel() {
        if (stickLabel != null) {
            stickLabel.remove(null);
        }
        return stickLabel;
    }

    public void setStickLabel(List<ArticleStickLabel> stickLabel) {
        this.stickLabel = stickLabel;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }
}
