/*
 * Adds a hook for the WeChat login button to the phone-input contract.
 */
package com.ixnolia.qktx.app.login.authphonenum.view;

import android.view.View;

public interface ILoginInputPhoneView extends IInputPhoneView {

    public void setWeChatLoginClickListener(View.OnClickListener listener);

}
