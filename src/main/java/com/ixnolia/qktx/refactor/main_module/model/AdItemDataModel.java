/*
 * Holds one ad entry from the ad response, with plain getters and setters and no logic of its own.
 * NewsListDataController reads adAccessType and index directly. It then hands the whole object to
 * TransformationCenter.getItemModel to build the row model. Numeric fields left unset stay 0, and
 * unset lists and strings stay null.
 */
package com.ixnolia.qktx.refactor.main_module.model;

import com.ixnolia.qktx.models.ArticleStickLabel;

import java.util.List;

public class AdItemDataModel {

    /**
     * title : 广告标题
     * ldp : 落地页
     * imageType : 7
     * deepLink : 深度链接
     * adAccessType : 1
     * index : 0
     * requestType : get
     * position : 8888
     * adSource : 1
     * stickLabel : []
     * desc :
     */

    private String title;
    private String ldp;
    private int imageType;
    private String deepLink;
    /**
     * The controller sends value 1 through the third-party loader with an empty placeholder row.
     * Any other value, including an unset 0, is converted and inserted at once.
     */
    private int adAccessType;//广告接入类型，1集成第三方广告，2集成广告接口
    /**
     * Gives the position within a page: the row goes to lastTimeIndex + index + 1. If that is past
     * the adapter's last position, the ad is not shown.
     */
    private int index;
    private String requestType;
    private String position;
    private int adSource;
    private String adName;
    private String desc;
    private List<String> imageLists;
    private List<String> impTracking;
    private List<String> clkTracking;
    private List<ArticleStickLabel> stickLabel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public int getAdAccessType() {
        return adAccessType;
    }

    public void setAdAccessType(int adAccessType) {
        this.adAccessType = adAccessType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getImageLists() {
        return imageLists;
    }

    public void setImageLists(List<String> imageLists) {
        this.imageLists = imageLists;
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

    public List<ArticleStickLabel> getStickLabel() {
        return stickLabel;
    }

    public void setStickLabel(List<ArticleStickLabel> stickLabel) {
        this.stickLabel = stickLabel;
    }
}
