/*
 * Binds a phone number to the current account. After one-tap auth succeeds it saves the number on
 * the stored user model and finishes the flow. When the server reports that the number needs
 * merging, it shows a popup whose confirm button asks the server to merge and then finishes. Any
 * other BaseEntity reply falls back to the SMS code screen.
 */
package com.ixnolia.qktx.app.login.authphonenum.presenter;

import android.content.Context;

import com.ixnolia.qktx.app.login.authphonenum.manager.BindInputAndAuthPhoneModel;
import com.ixnolia.qktx.app.login.authphonenum.manager.IInputAndAuthPhoneModel;
import com.ixnolia.qktx.app.login.authphonenum.view.IInputPhoneView;
import com.ixnolia.qktx.lib.common.dialogview.PopupExtDialogHelp;
import com.ixnolia.qktx.lib.common.dialogview.PopupExtDialogView;
import com.ixnolia.qktx.lib.common.dialogview.manager.DialogClickCallBack;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.model.PopupExtData;
import com.ixnolia.qktx.lib.common.store.user.UserStore;

public class BindInputAndAuthPhonePresenter extends BaseInputPhoneNumPresenter {
    BindInputAndAuthPhoneModel authPhoneModel;

    public BindInputAndAuthPhonePresenter(Context context, IInputPhoneView view) {
        super(context, view);
        // init runs after the base constructor, so the model exists only once construction is
        // complete.
        init();
    }

    protected void init() {
        authPhoneModel = new BindInputAndAuthPhoneModel();


    }

    @Override
    public IInputAndAuthPhoneModel getInputAndAuthPhoneModel() {
        return authPhoneModel;
    }

    @Override
    public void authPhoneComplete(Object object) {
        // Replies that are not a BaseEntity are ignored. The OK check runs before the merge check,
        // so a reply that is both OK and flagged for merging counts as success.
        if (object instanceof BaseEntity) {
            BaseEntity jsonObject = (BaseEntity) object;
            if (jsonObject != null && jsonObject.isOKResult()) {
                // commit saves the new mobile on the stored user model before the host is told to
                // finish.
                UserStore.get().getUserModel().setMobile(phoneNum).commit();
                if (request != null) {
                    request.onFinish();
                }
            } else if (jsonObject != null && jsonObject.isMergePhone()) {
                showPopMerge(jsonObject.getPopupExtData());
            } else {
                sendMsg(phoneNum);
            }
        }
    }


    private void showPopMerge(PopupExtData popupExtData) {
        // Without popup data no dialog is shown, and the flow stays on the current screen.
        if (popupExtData == null) {
            return;
        }
        PopupExtDialogHelp.popupExtDataDialog(mContext,
                popupExtData, new DialogClickCallBack() {
                    @Override
                    public void successCallBack(final PopupExtDialogView view) {
                        // The dialog is dismissed and the flow finished only when the merge call
                        // reaches onNext; the cancel callback does nothing here.
                        authPhoneModel.doMobileMerge(phoneNum, new QKCallBack() {
                            @Override
                            public void onNext(Object object) {
                                view.dismiss();
                                if (request != null) {
                                    request.onFinish();
                                }
                            }
                        });
                    }

                    @Override
                    public void cancelCallBack(PopupExtDialogView view) {

                    }
                }).show();

    }


    public void authPhoneError(Object object) {

    }

    @Override
    public int getBizType() {
        // Business type 1 is passed with the number to the SMS code fragment for this flow.
        return 1;
    }
}
