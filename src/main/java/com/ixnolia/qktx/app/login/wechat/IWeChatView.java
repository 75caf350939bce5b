/*
 * Lets the presenter attach click handlers to a view's WeChat login control and its
 * switch-to-phone-login control.
 */
package com.ixnolia.qktx.app.login.wechat;

import android.view.View;

public interface IWeChatView {
    void setWeChatLoginClickListener(View.OnClickListener clickListener);
    void setSwitchPhoneLoginClickListener(View.OnClickListener clickListener);
}
