/*
 * View contract; init and bindPresenter return T so calls chain.
 */
package com.ixnolia.qktx.refactor.person_module;

import android.view.View;

public interface IView<T extends IView, P extends IPresenter> {
    T bindPresenter(P p);
    T init(View view);
}
