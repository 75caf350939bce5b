/*
 * Holds one advert record with ids, type codes, text, landing links, image URLs, tracking URL
 * lists and stick labels. Besides plain accessors, translatePersonLocalBean turns the record into
 * a FragmentPersonLocalBean. It picks one jump URL and one description color, and passes on the
 * title, description, image and tracking lists and the naming fields. No call order is enforced:
 * setters may run in any order before the conversion, which reads the fields as they stand at that
 * moment.
 */
package com.ixnolia.qktx.models;

import android.text.TextUtils;

import java.util.List;

public class NormalAdvertDataBean {
    private int adAccessType;
    private String requestType;
    private int adSource;
    private String adName;
    private String position;

    private String adsenseId;
    private int articleType;
    private String title;
    private String ldp;
    private int imageType;
    private String deepLink;
    private int index;
    private String desc;
    private List<String> imageLists;
    private List<String> impTracking;
    private List<String> clkTracking;
    private List<ArticleStickLabel> stickLabel;

    /**
     * Builds a new FragmentPersonLocalBean on each call, so two calls give two separate objects.
     * adAccessType, adSource, adsenseId, articleType, imageType and index are not carried over, so
     * a caller that needs them must read this bean directly. Other fields go to the matching
     * setters as they are, and null fields pass through as null.
     */
    public FragmentPersonLocalBean translatePersonLocalBean() {
        FragmentPersonLocalBean fragmentPersonLocalBean = new FragmentPersonLocalBean();
        // TextUtils.isEmpty is true for both null and a zero-length string, so deepLink wins only
        // when it has text. For example, deepLink "" and ldp "p1" give "p1", and deepLink "d1"
        // gives "d1" whatever ldp holds. If deepLink is empty, the ldp value is used even when it
        // is null.
        fragmentPersonLocalBean.setJumpUrl(TextUtils.isEmpty(deepLink) ? ldp : deepLink);
        // Only the first label's color is used. With a null or empty stickLabel list the fixed
        // color string "#e4e4e4" is set instead, and the size check keeps get(0) from running on
        // an empty list.
        fragmentPersonLocalBean.setDescriptionColor(stickLabel != null && stickLabel.size() > 0 ? stickLabel.get(0).getColor() : "#e4e4e4");
        fragmentPersonLocalBean.setTitle(title);
        fragmentPersonLocalBean.setDescription(desc);
        fragmentPersonLocalBean.setImageLists(imageLists);
        fragmentPersonLocalBean.setImpTracking(impTracking);
        fragmentPersonLocalBean.setClkTracking(clkTracking);
        fragmentPersonLocalBean.setPosition(position);
        fragmentPersonLocalBean.setAdName(adName);
        fragmentPersonLocalBean.setRequestType(requestType);
        return fragmentPersonLocalBean;
    }


    public String getAdsenseId() {
        return adsenseId;
    }

    public void setAdsenseId(String adsenseId) {
        this.adsenseId = adsenseId;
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
