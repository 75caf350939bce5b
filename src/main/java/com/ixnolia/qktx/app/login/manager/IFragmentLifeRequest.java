/*
 * Implemented by the host and handed to fragments through IFragmentLifeRequester, which call it to
 * close, swap or step back.
 */
package com.ixnolia.qktx.app.login.manager;

import android.support.v4.app.Fragment;

/**
 * fragment 向宿主请求的页面操作（结束、替换、返回）
 */
public interface IFragmentLifeRequest {
    void onFinish();
    void replace(Fragment fragment);
    void goBack();
}
