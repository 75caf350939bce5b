/*
 * Rx consumer that acts on a response's popupType. "1" shows the entity's message as a toast. "2"
 * builds a dialog from its popup data on the activity at the top of the stack. "0" and any other
 * value do nothing. The dialog is given a CallBack holding the close and OK buttons. Tapping one
 * runs that button's route action through QKRouterFactory, then dismisses the dialog if it is
 * still showing.
 */
package com.ixnolia.qktx.lib.common.http.rxhandlers.result;

import android.app.Activity;

import com.ixnolia.qktx.lib.common.application.ActivityStackManager;
import com.ixnolia.qktx.lib.common.dialogview.PopupExtDialogHelp;
import com.ixnolia.qktx.lib.common.dialogview.PopupExtDialogView;
import com.ixnolia.qktx.lib.common.dialogview.manager.DialogClickCallBack;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.model.PopupExtData;
import com.ixnolia.qktx.lib.common.http.models.route.RouteFunction;
import com.ixnolia.qktx.lib.common.router.QKRouterFactory;
import com.ixnolia.qktx.lib.common.utils.QkToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 功能:通用接口返回类型相关判断，除了特殊页面，一般所有的api返回都是用这个类来统一进行相关的判断
 */
public class CheckErrorType<T extends BaseEntity> implements Consumer<T> {

    /**
     * Button positions in the popup data: index 0 is always treated as close and index 1 as OK.
     */
    final private int CLOSE_INDEX = 0;
    final private int OK_INDEX = 1;

    @Override
    public void accept(T t) throws Exception {
        // A String switch throws NullPointerException if popupType is null, so entities must carry
        // a non-null value.
        switch (t.popupType) {
            case "0":
                //不需要处理

                break;
            case "1":
                //泡泡吐司
                QkToastUtils.showToast(t.mes);
                break;
            case "2":
                //dialog
                showDialog(t);
                break;
            default:
                break;
        }
    }

    /**
     * Returns without showing anything if no activity is on the stack, the popup data is missing,
     * or its button list is null or empty.
     */
    private void showDialog(T t) {

        Activity activity = ActivityStackManager.peek();
        if (activity == null) {
            return;
        }

        PopupExtData popupExtData = t.getPopupExtData();
        if (popupExtData == null) {
            return;
        }
        if (popupExtData.getButtons() == null) {
            return;
        }
        if (popupExtData.getButtons().size() < 1) {
            return;
        }

        PopupExtData.ButtonsBean cancelButton = null;
        PopupExtData.ButtonsBean okButton = null;

        // 只有一个按钮时作为关闭按钮处理
        if (popupExtData.getButtons().size() == 1) {
            cancelButton = popupExtData.getButtons().get(CLOSE_INDEX);
        }
        // Exactly two buttons fill both slots. With three or more, neither branch runs, both stay
        // null, and the callbacks return without routing or dismissing.
        if (popupExtData.getButtons().size() == 2) {
            cancelButton = popupExtData.getButtons().get(CLOSE_INDEX);
            okButton = popupExtData.getButtons().get(OK_INDEX);
        }
        PopupExtDialogView dialogView = PopupExtDialogHelp.popupExtDataDialog(activity, popupExtData,
                new CallBack(cancelButton, okButton));
        dialogView.show();
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the enclosing CheckErrorType.
     */
    class CallBack implements DialogClickCallBack {

        PopupExtData.ButtonsBean closeButton;
        PopupExtData.ButtonsBean okButton;

        public CallBack(PopupExtData.ButtonsBean closeButton, PopupExtData.ButtonsBean okButton) {
            this.closeButton = closeButton;
            this.okButton = okButton;
        }

        @Override
        public void successCallBack(PopupExtDialogView view) {
            if (okButton == null) {
                return;
            }
            RouteFunction routeAction = okButton.getRouteAction();
            // Clearing okButton makes a second confirm tap return early, so the route fires at
            // most once. The close button is not cleared, so repeated cancel taps route each time.
            okButton = null;
            if (routeAction != null) {
                QKRouterFactory.create(routeAction).with(routeAction);
            }

            // Guarded so a dialog that is already closed is not dismissed again.
            if (view.isShowing()) {
                view.dismiss();
            }
        }

        @Override
        public void cancelCallBack(PopupExtDialogView view) {
            if (closeButton == null) {
                return;
            }
            RouteFunction routeAction = closeButton.getRouteAction();
            if (routeAction != null) {
                QKRouterFactory.create(routeAction).with(routeAction);
            }

            if (view.isShowing()) {
                view.dismiss();
            }

        }
    }
}
