/*
 * Builds a login presenter and a bind-phone presenter, each over a new SendAuthCodeView made with
 * a null context.
 */
package com.ixnolia.qktx.app.login.authsmscode;

import com.ixnolia.qktx.app.login.authsmscode.presenter.BindPhoneAuthCodePresenter;
import com.ixnolia.qktx.app.login.authsmscode.presenter.LoginAuthCodePresenter;
import com.ixnolia.qktx.app.login.authsmscode.view.SendAuthCodeView;

public class test {

    public void main1() {
        new LoginAuthCodePresenter(null, new SendAuthCodeView(null));
    }

    public void main2() {
        new BindPhoneAuthCodePresenter(null, new SendAuthCodeView(null));
    }

}
