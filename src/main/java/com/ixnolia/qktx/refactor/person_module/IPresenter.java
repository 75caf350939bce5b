/*
 * Presenter contract whose bindView attaches a view, returning type T.
 */
package com.ixnolia.qktx.refactor.person_module;

public interface IPresenter<T extends IPresenter, V extends IView> {
    T bindView(V view);
}
