/*
 * Holds three settings strings; fontSize is a String here, unlike the int font sizes in
 * FeatureItemsBean, so any numeric use needs parsing.
 */
package com.ixnolia.qktx.models.featureGroups;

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
