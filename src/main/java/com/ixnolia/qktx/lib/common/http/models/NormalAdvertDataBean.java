/*
 * Holds one advert record with text, links, an image list, tracking lists and labels, and converts
 * it into a FragmentPersonLocalBean through translatePersonLocalBean. Apart from that conversion,
 * the class only stores and returns its fields through plain getters and setters with no checks,
 * so every String or List field stays null until set. The conversion reads deepLink, ldp,
 * stickLabel, title, desc, imageLists, both tracking lists, position, adName and requestType. It
 * does not carry over articleType, imageType, adAccessType, index or adSource.
 */
package com.ixnolia.qktx.lib.common.http.models;

import android.text.TextUtils;

import java.util.List;

public class NormalAdvertDataBean {
    private int articleType;
    private String title;
    private String ldp;
    private int imageType;
    /**
     * Used as the jump target in place of ldp whenever it is neither null nor empty.
     */
    private String deepLink;
    private int adAccessType;
    private int index;
    private String requestType;
    private int adSource;
    private String adName;
    private String position;
    private String desc;
    private List<String> imageLists;
    private List<String> impTracking;
    private List<String> clkTracking;

    /**
     * Only the first entry matters to the conversion, which takes its color for the description.
     */
    private List<ArticleStickLabel> stickLabel;

    /**
     * Builds a fresh FragmentPersonLocalBean on every call and leaves the fields of this object
     * unchanged.
     */
    public FragmentPersonLocalBean translatePersonLocalBean() {

        FragmentPersonLocalBean bean = new FragmentPersonLocalBean();
        // TextUtils.isEmpty treats null and an empty string alike. With deepLink "" and ldp
        // "page", the jump url becomes "page". If deepLink is empty, ldp is passed through as it
        // is, even when it is null.
        bean.setJumpUrl(!TextUtils.isEmpty(deepLink) ? deepLink : ldp);
        // A null or empty label list falls back to the fixed color string; otherwise the color of
        // the first label is used exactly as returned.
        bean.setDescriptionColor((stickLabel != null && stickLabel.size() > 0) ? stickLabel.get(0).getColor() : "#e4e4e4");
        bean.setTitle(title);
        bean.setDescription(desc);
        bean.setImageLists(imageLists);
        bean.setImpTracking(impTracking);
        bean.setClkTracking(clkTracking);
        bean.setPosition(position);
        bean.setAdName(adName);
        bean.setRequestType(requestType);
        // Every bean built here gets type 6, whatever this advert's own articleType or imageType
        // is.
        bean.setType(6);
        return bean;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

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
