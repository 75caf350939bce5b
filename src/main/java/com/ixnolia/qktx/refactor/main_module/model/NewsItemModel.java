/*
 * Holds one feed entry in a single mutable shape, whether it came from a task or article-list
 * bean, an API ad item, or a third-party ad SDK object. TransformationCenter fills it through the
 * setters. NewsListMultiItem reads type, original, articleType and strImages to pick a list
 * layout. ArticleStartWebView reads the permission flags, local type, task id and URLs to open the
 * detail page. No setter validates its input, so unset fields keep Java defaults, except the
 * permission flags, which start at 1.
 */
package com.ixnolia.qktx.refactor.main_module.model;

import com.ixnolia.qktx.models.ArticleStickLabel;

import java.util.List;

public class NewsItemModel  implements INewsItemModel {

    /**
     * Source object the model was built from or merged with: a bean, TTFeedAd, NativeResponse or
     * TencentAdDataWrapper. It is kept so SDK-specific data stays reachable, and NewsListMultiItem
     * tests it with instanceof to detect Tencent ads.
     */
    private Object original;

    /**
     * Holds one of the TYPE_ constants below, set by TransformationCenter; it is separate from the
     * layout code that NewsListMultiItem derives.
     */
    private int type;

    private String adName;

    private String position;

    private int index;

    private boolean isStick;

    /**
     * Source-kind codes stored in type: an API ad gets TYPE_AD_API, and each SDK merge in
     * TransformationCenter sets its own code.
     */
    public static final int TYPE_NEWS_ARTICLE = 0;
    public static final int TYPE_NEWS_VIDEO = 1;
    public static final int TYPE_AD_API = 2;
    public static final int TYPE_AD_BAIDU = 3;
    public static final int TYPE_AD_TTMANAGER = 4;
    public static final int TYPE_AD_TENCENT = 5;
    public static final int TYPE_REFRESH = 6;


    private String tTitle;

    private List<String> strImages;

    private String localType;
    private int articleType;
    private int adSource;
    private int isRead;
    private List<String> impTracking;
    private List<String> clkTracking;
    private String requestType;
    private int stickId;
    private List<ArticleStickLabel> labels;
    private String taskUrl;
    private int taskId;
    private String videoUrl;


    /**
     * Permission flags default to 1, which ArticleStartWebView treats as allowed; any other value
     * disables the matching feature. The converters overwrite these defaults with values from
     * their source, except for API ad items, which keep them.
     */
    private int isMoney = 1;
    private int isShield = 1;
    private int isCollect = 1;
    private int isForward = 1;
    private int isComment = 1;

    @Override
    public String getTitle() {
        return tTitle;
    }

    public void setTitle(String title) {
        this.tTitle = title;
    }

    public List<String> getStrImages() {
        return strImages;
    }

    public void setStrImages(List<String> strImages) {
        this.strImages = strImages;
    }

    @Override
    public String getLocalType() {
        return localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }



    @Override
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

    @Override
    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }


    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public int getAdSource() {
        return adSource;
    }

    /**
     * Maps the ad source to an ad type code: source 1 gives 1, source 5 gives 2, and every other
     * value, including the default 0, gives 0. For example, adSource 5 returns 2 and adSource 3
     * returns 0.
     */
    public int getAdType(){
        switch (adSource){
            case 1:
                return 1;
            case 5:
                return 2;
        }
        return 0;

    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public List<ArticleStickLabel> getLabels() {
        return labels;
    }

    public void setLabels(List<ArticleStickLabel> labels) {
        this.labels = labels;
    }

    @Override
    public List<String> getImpTracking() {
        return impTracking;
    }

    public void setImpTracking(List<String> impTracking) {
        this.impTracking = impTracking;
    }

    @Override
    public List<String> getClkTracking() {
        return clkTracking;
    }

    public void setClkTracking(List<String> clkTracking) {
        this.clkTracking = clkTracking;
    }

    @Override
    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String gettTitle() {
        return tTitle;
    }

    public void settTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    @Override
    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    @Override
    public int getIsMoney() {
        return isMoney;
    }

    public void setIsMoney(int isMoney) {
        this.isMoney = isMoney;
    }

    @Override
    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    @Override
    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    @Override
    public int getIsForward() {
        return isForward;
    }

    public void setIsForward(int isForward) {
        this.isForward = isForward;
    }

    @Override
    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getOriginal() {
        return original;
    }

    public void setOriginal(Object original) {
        this.original = original;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    /**
     * Position and index are filled from AdItemDataModel by the API-ad converter; the bean
     * converters leave them at null and 0.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isStick() {
        return isStick;
    }

    public void setStick(boolean stick) {
        isStick = stick;
    }
}
