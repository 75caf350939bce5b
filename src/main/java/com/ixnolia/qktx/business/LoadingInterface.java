/*
 * Declares callbacks for switching between loading, error and loaded states.
 */
package com.ixnolia.qktx.business;

public interface LoadingInterface {
    public void showLoadingView();
    public void hideLoadingView();
    public void showErrorView(Throwable throwable);
    public void loadSuccess();

}
