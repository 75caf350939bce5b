package net.zalvimex.component.share.base;

import android.app.Activity;

public interface IShareHandler {
    void toShare(Activity activity, SharePlatform platform, IShareContentProvider content, IShareCallBack callBack, Interceptor interceptor);
}
