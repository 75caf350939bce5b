/*
 * Serializable settings for opening one news item: flags for coins, collecting, forwarding and
 * commenting, a web link, video details and ids. Collect, forward and comment default to true,
 * while the other flags default to false. getNewsId falls back to taskId when newsId is zero, and
 * getNewsType derives the kind from the video URL rather than storing it.
 */
package com.ixnolia.qktx.lib.common.model;

import com.ixnolia.qktx.lib.common.utils.StringUtils;

import java.io.Serializable;

public class NewsConfigModel implements Serializable {


    private boolean isFirstOpen;//是否完全打开
    private boolean allowAddCoin;//是否加币
    /**
     * 是否允许收藏，
     */
    private boolean allowCollect = true;
    /**
     * 是否允许转发
     */
    private boolean allowForward = true;
    /**
     * 允许评论
     */
    private boolean allowComment = true;
    /**
     * web远程链接
     */
    private String webUrl;

    /**
     * Whether this is empty is what getNewsType uses to choose between picture-text and video.
     */
    private String videoUrl;//视频地址
    private int videoSize;//视频大小
    private int videoSeconde;//视频时间长度

    private String self;//原生

    private int newsId;
    /**
     * Only read through getNewsId, as the fallback when newsId is 0.
     */
    private int taskId;
    private boolean isPush;//推广专用


    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String url) {
        this.webUrl = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoSeconde() {
        return videoSeconde;
    }

    public void setVideoSeconde(int videoSeconde) {
        this.videoSeconde = videoSeconde;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public int getNewsId() {

        // Zero counts as unset: newsId 0 with taskId 57 gives 57, newsId 12 gives 12 whatever
        // taskId is, and both zero gives 0.
        return newsId == 0 ? taskId : newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public boolean isFirstOpen() {
        return isFirstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        isFirstOpen = firstOpen;
    }

    public boolean isAllowAddCoin() {
        return allowAddCoin;
    }

    public void setAllowAddCoin(boolean allowAddCoin) {
        this.allowAddCoin = allowAddCoin;
    }

    public boolean isAllowCollect() {
        return allowCollect;
    }

    public void setAllowCollect(boolean allowCollect) {
        this.allowCollect = allowCollect;
    }

    public boolean isAllowForward() {
        return allowForward;
    }

    public void setAllowForward(boolean allowForward) {
        this.allowForward = allowForward;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    /**
     * 新闻的类型
     * <p>
     * 1：图片文字
     * <p>
     * 2：视频
     */
    public int getNewsType() {

        // When StringUtils.isEmpty reports the video URL empty the type is 1, otherwise 2, so
        // setting any video URL turns the item into a video.
        return StringUtils.isEmpty(getVideoUrl()) ? 1 : 2;
    }
}
