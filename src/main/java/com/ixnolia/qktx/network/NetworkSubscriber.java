package com.ixnolia.qktx.network;

import android.content.Context;

import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.ToastUtils;

import rx.Subscriber;

/**
 * Default subscriber of the HttpClient calls. Subclasses override what they need; the base only
 * logs errors, and shows them as a toast when it was made with the screen's Context.
 */
public class NetworkSubscriber<T> extends Subscriber<T> {
    private Context mContext;

    public NetworkSubscriber() {
    }

    public NetworkSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e("NetworkSubscriber", String.valueOf(e));
        if (mContext != null) {
            ToastUtils.showToast("网络错误");
        }
    }

    @Override
    public void onCompleted() {
    }
}
