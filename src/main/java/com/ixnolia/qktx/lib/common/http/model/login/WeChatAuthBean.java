package com.ixnolia.qktx.lib.common.http.model.login;

/**
 * WeChat profile sent to the server as one JSON string (wxUserInfo).
 */
public class WeChatAuthBean {
    private String nickName;
    private String language;
    private String city;
    private String headUrl;
    private String province;
    private String unionid;
    private String openid;
    private String sex;
    private String country;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
