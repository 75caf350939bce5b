/*
 * Holds three string settings: an about-us value, a private-license value and a font size. It has
 * accessors only, and fontSize is stored as text rather than as a number.
 */
package com.ixnolia.qktx.lib.common.http.models.featureGroups;

public class SettingInfoBean {

    private String aboutUs;
    private String privateLicense;
    private String fontSize;

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getPrivateLicense() {
        return privateLicense;
    }

    public void setPrivateLicense(String privateLicense) {
        this.privateLicense = privateLicense;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }
}
