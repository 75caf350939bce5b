/*
 * Holds the user's local settings, the text size code and a report time, as one object that
 * LocalConfigStore turns into JSON. Setters return this so calls can be chained, and commit writes
 * the whole object back.
 */
package com.ixnolia.qktx.lib.common.store.local;

/**
 * 功能: 本地设置存储model
 * 比如用户设置的文字大小
 */
public class LocalConfigModel {


    /**
     * Values for the text size code; a new model starts at 1, the middle size.
     */
    public static final int TEXT_SIZE_NORMAL = 0;
    public static final int TEXT_SIZE_MIDDLE = 1;
    public static final int TEXT_SIZE_LARGE = 2;
    /**
     * adapter 字体缩放标识
     */
    private int textSizeCode = 1;

    /**
     * 上报数据的时间
     */
    private long reportDataTime =  0;


    public int getTextSizeCode() {
        return textSizeCode;
    }

    public LocalConfigModel setTextSizeCode(int textSizeCode) {
        this.textSizeCode = textSizeCode;
        return this;
    }

    /**
     * Overwrites every stored field with this object's current values, not only the ones just set.
     */
    public void commit() {
        LocalConfigStore.get().setConfigModel(this);
    }

    public long getReportDataTime(){
        return reportDataTime;
    }
    public LocalConfigModel setReportDataTime(long reportDataTime){
        this.reportDataTime = reportDataTime;
        return this;
    }

}
