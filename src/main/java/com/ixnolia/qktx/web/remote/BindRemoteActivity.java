/*
 * Registers each activity instance as a listener on the remote web binder pool when it is created.
 * The call goes through WorkOnThreadImpl.runOnThread, because the first getInstance binds the
 * service and blocks on a latch until it connects.
 */
package com.ixnolia.qktx.web.remote;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixnolia.qktx.IWebAidlInterface;
import com.ixnolia.qktx.utils.thread.WorkOnThread;
import com.ixnolia.qktx.web.loading.AutoLoadingErrorActivity;
import com.ixnolia.qktx.web.remote.pool.RemoteWebBinderPool;

public class BindRemoteActivity extends AutoLoadingErrorActivity
        implements RemoteWebBinderPool.OnRetryConnectListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WorkOnThread.WorkOnThreadImpl()
                .runOnThread(() -> RemoteWebBinderPool.getInstance(BindRemoteActivity.this)
                        .registeListener(BindRemoteActivity.this));

    }

    @Override
    public void onServiceConnect(IWebAidlInterface aidlInterface) {

    }
}
