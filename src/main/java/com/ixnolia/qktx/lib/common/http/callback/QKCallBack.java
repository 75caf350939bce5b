/*
 * Base Observer for request results: subclasses supply onNext, subscription and completion are
 * ignored, and onError shows a "网络超时" toast when the error message contains "500", "404" or "超时".
 * A null error or empty message shows nothing, and other errors are dropped silently.
 */
package com.ixnolia.qktx.lib.common.http.callback;

import android.text.TextUtils;

import com.ixnolia.qktx.lib.common.utils.QkToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class QKCallBack<Data> implements Observer<Data> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public abstract void onNext(Data data);

    @Override
    public void onError(Throwable e) {
        if (null != e && !TextUtils.isEmpty(e.getMessage())
                && e.getMessage().contains("500")){
            QkToastUtils.showToast("网络超时");
        }
        if (null != e && !TextUtils.isEmpty(e.getMessage())
                && e.getMessage().contains("404")){
            QkToastUtils.showToast("网络超时");
        }
        if (null != e && !TextUtils.isEmpty(e.getMessage())
                && e.getMessage().contains("超时")){
            QkToastUtils.showToast("网络超时");
        }
    }

    @Override
    public void onComplete() {

    }
}
