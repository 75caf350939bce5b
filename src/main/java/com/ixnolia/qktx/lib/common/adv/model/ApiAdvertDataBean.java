package com.ixnolia.qktx.lib.common.adv.model;

/**
 * Device description sent as JSON (apiAdvertData) with ad requests. os 1 is Android; devicetype
 * 1 phone, 2 tablet; sw/sh in physical pixels.
 */
public class ApiAdvertDataBean {
    private String appversion;
    private int os;
    private String osv;
    private String carrier;
    private int conn;
    private String make;
    private String model;
    private String imei;
    private String idfa;
    private String anid;
    private int sw;
    private int sh;
    private int devicetype;
    private String useragent;

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setConn(int conn) {
        this.conn = conn;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setAnid(String anid) {
        this.anid = anid;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }
}
