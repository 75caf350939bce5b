package com.ixnolia.qktx.refactor.model.share;

import java.io.Serializable;

/**
 * One button of the share panel; passed to the share screen in a Serializable list. shareId "1"
 * to "5" picks the platform.
 */
public class ShareGridItemModel implements Serializable {
    private String shareId;
    private String title;
    private String content;
    private String imgUrl;
    private String jumpUrl;
    private String shareType;
    private String iv_icon;
    private String tv_icon;
    private String tv_tip;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getIv_icon() {
        return iv_icon;
    }

    public void setIv_icon(String iv_icon) {
        this.iv_icon = iv_icon;
    }

    public String getTv_icon() {
        return tv_icon;
    }

    public void setTv_icon(String tv_icon) {
        this.tv_icon = tv_icon;
    }

    public String getTv_tip() {
        return tv_tip;
    }

    public void setTv_tip(String tv_tip) {
        this.tv_tip = tv_tip;
    }
}
