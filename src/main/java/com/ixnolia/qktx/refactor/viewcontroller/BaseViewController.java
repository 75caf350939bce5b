/*
 * An abstract base for view controllers. It holds the Context through a soft reference and builds
 * a non-cancelable progress dialog at construction. Subclasses receive their view in attachView.
 * destroy drops both the dialog and the context.
 */
package com.ixnolia.qktx.refactor.viewcontroller;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import java.lang.ref.SoftReference;

public abstract class BaseViewController<T extends View> {
    //context使用软引用来处理
    private SoftReference<Context> contextSoftReference ;
    private ProgressDialog pd;

    public BaseViewController(Context context){
        contextSoftReference = new SoftReference<>(context);
        initProgress();
    }

    public void initProgress () {
        // The dialog is built from the context available at construction; after destroy or after
        // the soft reference is cleared, getContext can return null.
        pd = new ProgressDialog(contextSoftReference.get());
        pd.setCancelable(false);
        pd.setMessage("正在加载...");
    }

    protected void showProgress() {
        // There is no null check here, so this must not be called after destroy has set pd to
        // null.
        pd.show();
    }

    protected void dismissProgress() {
        // The null check covers calls made after destroy.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    //子类在此保存对应的view
    public abstract void attachView(T view);


    protected Context getContext(){
        return contextSoftReference.get();
    }

    /**
     * Subclasses that override destroy should dismiss the dialog before calling super, because pd
     * is nulled here.
     */
    public void destroy(){
        pd = null;
        contextSoftReference.clear();
    }
}
