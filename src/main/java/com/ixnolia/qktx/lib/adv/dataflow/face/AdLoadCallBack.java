/*
 * Receives the outcome of one ad load: either the list of ads with its platform type and position
 * name, or an error code and message.
 */
package com.ixnolia.qktx.lib.adv.dataflow.face;

import java.util.List;

public interface AdLoadCallBack {
    void complete(int adType, String positionName, List adDataList);
    void fail(int errorCode, String errorMessage);
}
