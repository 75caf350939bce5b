/*
 * Gets install parameters from the OpenInstall SDK and passes a punionId and the raw data to a
 * callback. When the SDK returns nothing, the code tries clipboard text that carries the expected
 * markers. The JSON is parsed into OpenInstalBean, and the steps taken are written to a
 * disk-backed logger named "openInstall". The callback runs inside the SDK's listener.
 */
package com.ixnolia.qktx.lib.common.utils;

import android.content.ClipboardManager;
import android.content.Context;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.qq.e.comm.util.StringUtil;
import com.ixnolia.qktx.lib.common.logger.QKDiskLogProxy;
import com.ixnolia.qktx.lib.common.logger.QkLogger;

public class OpenInstallHelp {



    /**
     * 功能描述 : 获取OpenInstall数据：OpenInstall数据/剪切板内容
     */
    public static void getData(final Context context, final CallBack onGetDataListener) {

        // Each call builds its own disk-backed logger; the messages are collected in strBuffer and
        // logged once, after the callback.
        final QkLogger logger = QkLogger.get().withProxy(new QKDiskLogProxy("openInstall"));


        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                String opData = "";
                String punionId = "";
                // Set just before the callback, so if the callback itself throws, the catch does
                // not call it a second time.
                boolean called = false;

                StringBuffer strBuffer = new StringBuffer();

                strBuffer.append("in " + context.getClass().getName() + "   ");
                try {
                    // SDK data is used only when there is no error and the AppData is non-empty;
                    // on an error only the message is logged and opData stays empty.
                    if (error == null && appData != null && !appData.isEmpty()) {
                        opData = appData.getData();
                        strBuffer.append("获取到了opData：" + opData);
                    } else if (error != null) {
                        strBuffer.append("openInstall error：" + error.getErrorMsg());
                    }

                    //如果opData为空，则取剪切板内同
                    if (StringUtil.isEmpty(opData)) {
                        // This step also runs after an SDK error, so clipboard data can still take
                        // the place of the install data.
                        opData = getQKCopyTxtText(context);
                        strBuffer.append("opData为空尝试取剪切板内容：" + opData);
                    }

                    if(!StringUtil.isEmpty(opData)){
                        // opData must be JSON matching OpenInstalBean. A parse failure jumps to
                        // the catch, and the callback then gets empty values.
                        OpenInstalBean openInstalBean = new Gson().fromJson(opData, OpenInstalBean.class);
                        punionId = openInstalBean.getPunionId();
                    }
                    strBuffer.append("最终获取到的数据为：punionId=" + punionId + "    opData=" + opData);
                    called = true;
                    // On success the callback gets the parsed punionId and the raw JSON; punionId
                    // is empty when no data was found.
                    onGetDataListener.callBack(punionId, opData);
                    logger.e(strBuffer.toString());
                } catch (Exception e) {
                    logger.e("获取openInstall异常了：" + e.getMessage());
                    if (!called) {
                        onGetDataListener.callBack("", "");
                    }
                }
            }
        });
    }


    /**
     * Returns the first clipboard item's text only when it is non-empty, contains "punionId" and
     * contains one of the two marker spellings, qK_copyTxt or qk_copyTxt; otherwise it returns an
     * empty string. For example, a plain copied sentence gives "".
     */
    private static String getQKCopyTxtText(Context context) {
        String qKcopyTxt = "";
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (myClipboard.getPrimaryClip() != null && myClipboard.getPrimaryClip().getItemAt(0) != null
                && myClipboard.getPrimaryClip().getItemAt(0).getText() != null)
            qKcopyTxt = myClipboard.getPrimaryClip().getItemAt(0).getText().toString();

        if (!StringUtil.isEmpty(qKcopyTxt) && qKcopyTxt.contains("punionId") && (qKcopyTxt.contains("qK_copyTxt") || qKcopyTxt.contains("qk_copyTxt"))) {
            return qKcopyTxt;
        } else {
            return "";
        }
    }

    /**
     * Gets punionId and opData; both are empty strings when nothing was found or parsing failed.
     */
    public interface CallBack {
        void callBack(String punionId, String opData);
    }

}
