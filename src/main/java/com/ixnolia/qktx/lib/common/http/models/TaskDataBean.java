/*
 * Holds one task or article entry and copies it into a NewsLocalDataBean through
 * translateLocalBean. The two list getters, getStrImages and getStickLabel, change state: each
 * removes the first null element from its stored list before returning it. Reading them therefore
 * alters the list held here, and every other holder of the same list object sees the change.
 * translateLocalBean goes through these getters, so a conversion cleans the same lists. Five
 * is-prefixed flags start at 1 rather than the Java default of 0.
 */
package com.ixnolia.qktx.lib.common.http.models;

import java.util.ArrayList;
import java.util.List;

public class TaskDataBean {

    private int stickId;
    /**
     * isMoney, isShield, isCollect, isForward and isComment default to 1, so an object never given
     * these values still passes 1 to translateLocalBean; stickId, taskId, articleType and adSource
     * start at 0.
     */
    private int isMoney = 1;
    private int isShield = 1;
    private int isCollect = 1;
    private int isForward = 1;
    private int isComment = 1;
    /**
     * localType and requestType are Strings copied unchanged into the local bean.
     */
    private String localType;
    private List<String> impTracking;
    private List<String> clkTracking;
    private String requestType;
    private int adSource;
    private int taskId;
    private int articleType;
    private String tTitle;
    private String taskUrl;
    private String videoUrl;
    private List<String> strImages;
    private List<ArticleStickLabel> stickLabel;

    /**
     * impTracking and clkTracking are passed by reference. Labels go through getStickLabel, so one
     * null entry is removed first. An unset strImages is passed on as null.
     */
    public NewsLocalDataBean translateLocalBean() {
        // A new NewsLocalDataBean is made on each call. The conversion leaves the scalar fields of
        // this object unchanged and alters only its lists.
        NewsLocalDataBean bean = new NewsLocalDataBean();
        bean.setStickId(stickId);
        bean.setIsMoney(isMoney);
        bean.setIsShield(isShield);
        bean.setIsCollect(isCollect);
        bean.setIsForward(isForward);
        bean.setIsComment(isComment);
        bean.setImpTracking(impTracking);
        bean.setClkTracking(clkTracking);
        bean.setRequestType(requestType);
        bean.setTTitle(tTitle);
        bean.setLocalType(localType);
        bean.setArticleType(articleType);
        bean.setTaskUrl(taskUrl);
        bean.setTaskId(taskId);
        bean.setAdSource(adSource);
        bean.setVideoUrl(videoUrl);
        bean.setLabels(getStickLabel());
        // The null check must come before the copy, because new ArrayList throws on a null
        // collection. A non-null list first loses one null through getStrImages and is then
        // copied, so the local bean gets its own list. Example: ["a", null, "b"] becomes ["a",
        // "b"], both here and in the copy.
        bean.setStrImages(strImages == null ? null : new ArrayList<>(getStrImages()));
        return bean;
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
     * List.remove(Object) drops only the first match: [null, "a", null] becomes ["a", null], and a
     * second call removes the remaining null. The stored list is changed in place, so it must
     * support removal.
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
     * Same rule as getStrImages: each call removes one null label in place, and a null list is
     * returned as null.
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
}
