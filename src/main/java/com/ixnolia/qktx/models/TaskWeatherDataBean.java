/*
 * Holds weather text for two days as plain strings. The today group has an icon URL, condition,
 * current temperature, wind direction, high and low temperature, air value and air grade. The morn
 * group has the same items except current temperature and wind direction. There is no logic here,
 * and every field has a getter and setter.
 */
package com.ixnolia.qktx.models;

public class TaskWeatherDataBean {
    //今天
    private String todayIconUrl;
    private String todayCondition;
    /**
     * Temperatures are Strings, so comparing highest and lowest needs parsing first; compared as
     * text, "9" sorts after "10".
     */
    private String todayTemp;
    /**
     * Only today has wind direction and a current temperature, so a view that fills both days must
     * not expect those values for morn.
     */
    private String todayWindDir;
    private String todayHighestTemp;
    private String todayLowestTemp;
    /**
     * Air value and air grade are separate strings, and nothing here derives the grade from the
     * value, so callers must set both.
     */
    private String todayAirValue;  // 空气质量
    private String todayAirGrade;
    //明天
    private String mornCondition;
    private String mornHighestTemp;
    private String mornLowestTemp;
    private String mornAirValue;
    private String mornAirGrade;
    private String mornIconUrl;

    public String getTodayCondition() {
        return todayCondition;
    }

    public void setTodayCondition(String todayCondition) {
        this.todayCondition = todayCondition;
    }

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
