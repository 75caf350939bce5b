package com.ixnolia.qktx.utils;

/**
 * Page ids sent as pageId with BuriedPointUtils events. Changing a value changes what the server
 * records; renaming a constant does not.
 */
public class BuriedPointPageIdUtils {

    /**
     * 缺省页pageId
     */
    public static final String PageTaskSystem = "page_task_system";

    /**
     * 首页
     */
    public static final String FragmentHome = "mainPage";
    /**
     * 视频
     */
    public static final String FragmentVideo = "video";
    /**
     * 我的
     */
    public static final String FragmentPerson = "memberCenter";
    /**
     * 设置页
     */
    public static final String SettingActivity = "updateUserInfo";
    /**
     * 绑定手机页
     */
    public static final String BindMobileActivity = "bindPhone";
    /**
     * 登陆
     */
    public static final String LoginActivity = "login";
    /**
     * 注册
     */
    public static final String RegisterActivity = "register";
    /**
     * 任务中心
     */
    public static final String TaskCenter = "taskCenter";
    /**
     * 搜索页
     */
    public static final String SeachActivity = "search";
    /**
     * Reported as "newSearch", an id separate from SeachActivity's "search".
     */
    public static final String SearchSougouActivity = "newSearch";
    /**
     * 链接跳转页
     */
    public static final String H5Activity = "normalWebView";
    /**
     * 收藏
     */
    public static final String FavoritesActivity = "collectionList";
    /**
     * 历史记录
     */
    public static final String HistoryRecordActivity = "historyList";
    /**
     * 头条文章详情页
     */
    public static final String ArticleDetails = "articleDetail";
    /**
     * 视频详情页
     */
    public static final String VideoDetails = "videoDetail";
    /**
     * 评论列表页
     */
    public static final String WebCommentList = "webCommentList";
    /***
     * 消息详情页
     */
    public static final String WebMessageList = "webMessageList";
}
