/*
 * Callback that receives a step count as an int.
 */
package com.ixnolia.qktx.report.data.step;

public interface AcquireStepCallBack {
    void callBack(int stepCount);
}
