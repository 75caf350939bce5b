/*
 * Describes, read-only, one feed row's data, so list code can read any row the same way. It
 * declares only getters, and each implementation decides where the values come from.
 */
package com.ixnolia.qktx.refactor.main_module.model;

import java.util.List;

public interface INewsItemModel {
    /**
     * 文章或任务id
     */
    int getTaskId();

    /**
     * 广告表示
     */
    int getStickId();

    /**
     * 文章类型
     * 0：普通文章，1：视频文章，2：api广告文章
     */
    int getArticleType();

    /**
     * 是否显示分享按钮 0：显示，1：不显示
     */
    int getIsShield();

    /**
     * 是否显示评论按钮 0：显示，1：不显示
     */
    int getIsComment();

    /**
     * 是否显示转发按钮 0：显示，1：不显示
     */
    int getIsForward();

    /**
     * 是否显示收藏按钮 0：显示，1：不显示
     */
    int getIsCollect();

    /**
     * 是否有红包
     */
    int getIsMoney();

    /**
     * 标题
     */
    String getTitle();

    /**
     * 文章
     */
    String getTaskUrl();


    /**
     * 第三方广告
     */
    int getAdSource();
    /**
     * These getters carry no documented encoding. The two tracking getters return lists of URL
     * strings.
     */
    String getLocalType();
    String getRequestType();
    String getVideoUrl();
    List<String> getImpTracking();
    List<String> getClkTracking();


}
