/*
 * Receives the dialog on OK and close clicks, so the handler can dismiss or inspect it.
 */
package com.ixnolia.qktx.lib.common.dialogview.manager;

import com.ixnolia.qktx.lib.common.dialogview.PopupExtDialogView;

/**
 * @Title: DialogClickCallBack.java
 * @Description: 对话框点击事件通用父类
 */
public interface DialogClickCallBack {

    void successCallBack(PopupExtDialogView alert);
    void cancelCallBack(PopupExtDialogView alert);

}
