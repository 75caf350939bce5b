/*
 * Holds weather values for today and for the morning as plain Strings, read and written through
 * getters and setters with no parsing, unit handling or checks. The today group has a current
 * temperature and a wind direction that the morning group lacks. Both groups have a condition, air
 * value, air grade, highest and lowest temperature, and an icon URL.
 */
package com.ixnolia.qktx.lib.common.http.models;

public class TaskWeatherDataBean {
    /***
     * 今日天气信息
     */
    //今日天气情况
    private String todayCondition;
    //实时温度
    private String todayTemp;
    //风向
    private String todayWindDir;
    //最高温度
    private String todayHighestTemp;
    //最低温度
    private String todayLowestTemp;
    //空气指数
    private String todayAirValue;
    //空气质量
    private String todayAirGrade;
    /**
     * The icon location is kept as a String; nothing here loads or checks it.
     */
    private String todayIconUrl;
    /***早间天气数据***/
    private String mornCondition;
    /**
     * mornAirValue and mornAirGrade match todayAirValue and todayAirGrade for the morning period
     * and are stored independently of them.
     */
    private String mornAirValue;
    private String mornAirGrade;
    /**
     * Temperatures are Strings, so nothing enforces that the lowest is not above the highest;
     * compare them only after parsing.
     */
    private String mornHighestTemp;
    private String mornLowestTemp;
    private String mornIconUrl;


    public String getTodayCondition() {
        return todayCondition;
    }

    public void setTodayCondition(String todayCondition) {
        this.todayCondition = todayCondition;
    }

    /**
     * todayTemp is the only current reading and has no morning counterpart.
     */
    public String getTodayTemp() {
        return todayTemp;
    }

    public void setTodayTemp(String todayTemp) {
        this.todayTemp = todayTemp;
    }

    public String getTodayWindDir() {
        return todayWindDir;
    }

    public void setTodayWindDir(String todayWindDir) {
        this.todayWindDir = todayWindDir;
    }

    public String getTodayHighestTemp() {
        return todayHighestTemp;
    }

    public void setTodayHighestTemp(String todayHighestTemp) {
        this.todayHighestTemp = todayHighestTemp;
    }

    public String getTodayLowestTemp() {
        return todayLowestTemp;
    }

    public void setTodayLowestTemp(String todayLowestTemp) {
        this.todayLowestTemp = todayLowestTemp;
    }

    public String getTodayAirValue() {
        return todayAirValue;
    }

    /**
     * The todayAirGrade pair sits between the todayAirValue getter and setter, yet each pair still
     * maps one to one onto its own field.
     */
    public String getTodayAirGrade() {
        return todayAirGrade;
    }

    public void setTodayAirGrade(String todayAirGrade) {
        this.todayAirGrade = todayAirGrade;
    }

    public void setTodayAirValue(String todayAirValue) {
        this.todayAirValue = todayAirValue;
    }

    public String getTodayIconUrl() {
        return todayIconUrl;
    }

    public void setTodayIconUrl(String todayIconUrl) {
        this.todayIconUrl = todayIconUrl;
    }

    public String getMornCondition() {
        return mornCondition;
    }

    public void setMornCondition(String mornCondition) {
        this.mornCondition = mornCondition;
    }

    public String getMornHighestTemp() {
        return mornHighestTemp;
    }

    public void setMornHighestTemp(String mornHighestTemp) {
        this.mornHighestTemp = mornHighestTemp;
    }

    public String getMornLowestTemp() {
        return mornLowestTemp;
    }

    public void setMornLowestTemp(String mornLowestTemp) {
        this.mornLowestTemp = mornLowestTemp;
    }

    public String getMornAirValue() {
        return mornAirValue;
    }

    public void setMornAirValue(String mornAirValue) {
        this.mornAirValue = mornAirValue;
    }

    public String getMornAirGrade() {
        return mornAirGrade;
    }

    public void setMornAirGrade(String mornAirGrade) {
        this.mornAirGrade = mornAirGrade;
    }

    public String getMornIconUrl() {
        return mornIconUrl;
    }

    public void setMornIconUrl(String mornIconUrl) {
        this.mornIconUrl = mornIconUrl;
    }
}
