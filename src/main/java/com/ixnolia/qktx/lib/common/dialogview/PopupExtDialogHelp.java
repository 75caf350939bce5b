/*
 * Static factories that each build a new PopupExtDialogView, configure it through the matching
 * setWith method with a click callback, and return it without showing it. The caller must call
 * show, which triggers the dialog's onCreate, where the stored values are applied to the views.
 */
package com.ixnolia.qktx.lib.common.dialogview;

import android.content.Context;

import com.ixnolia.qktx.lib.common.dialogview.manager.DialogClickCallBack;
import com.ixnolia.qktx.lib.common.http.model.PopupExtData;

/**
 * @Title: PopupExtDialogHelp.java
 * @Description: 扩展dialog
 */
public class PopupExtDialogHelp {

    /**
     * Returns a fresh dialog on each call, because nothing is cached between calls.
     */
    public static PopupExtDialogView popupExtDataDialog (Context context, PopupExtData popupExtData, DialogClickCallBack dialogClickCallBack) {
        PopupExtDialogView dialog = PopupExtDialogView.get(context);
        dialog.setWithDataDialog(popupExtData,dialogClickCallBack);
        return dialog;
    }

    public static PopupExtDialogView popupExtTitleDialog (Context context, String title, DialogClickCallBack dialogClickCallBack) {
        PopupExtDialogView dialog = PopupExtDialogView.get(context);
        dialog.setWithTitleDialog(title,dialogClickCallBack);
        return dialog;
    }

    public static PopupExtDialogView popupExtImageDialog (Context context, int popupImage, DialogClickCallBack dialogClickCallBack) {
        PopupExtDialogView dialog = PopupExtDialogView.get(context);
        dialog.setWithImageDialog(popupImage,dialogClickCallBack);
        return dialog;
    }

}
