/*
 * Base presenter giving each instance its own QkHttp, created with the presenter.
 */
package com.ixnolia.qktx.refactor.person_module;

import com.ixnolia.qktx.lib.common.http.QkHttp;

public abstract class AbsPresenter <P extends IPresenter, V extends IView> implements IPresenter<P,V>{
    private QkHttp mQkHttp = new QkHttp();

    protected QkHttp getHttp(){
        return mQkHttp;
    }
}
