package com.ixnolia.qktx.models;

/**
 * Common request parameters, sent as JSON.
 */
public class CommonParam {
    private String userAgent;
    private String macadress;
    private String android_id;
    private String phoneyunying;
    private String widtheight;
    private String is_phone;
    private String phone_os;
    private String wifi_state;
    private String os;
    private String timestamp;
    private String token;
    private String versionCode;
    private String versionName;
    private String pushToken;
    private String deviceId;
    private String channel;

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setMacadress(String macadress) {
        this.macadress = macadress;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setPhoneyunying(String phoneyunying) {
        this.phoneyunying = phoneyunying;
    }

    public void setWidtheight(String widtheight) {
        this.widtheight = widtheight;
    }

    public void setIs_phone(String is_phone) {
        this.is_phone = is_phone;
    }

    public void setPhone_os(String phone_os) {
        this.phone_os = phone_os;
    }

    public void setWifi_state(String wifi_state) {
        this.wifi_state = wifi_state;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
