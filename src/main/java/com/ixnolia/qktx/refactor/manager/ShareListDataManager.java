/*
 * Fetches the share list of a task and hands the caller only the unwrapped ShareListDataModel, or
 * an error.
 */
package com.ixnolia.qktx.refactor.manager;

import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.model.NewBaseEntity;
import com.ixnolia.qktx.refactor.model.share.ShareListDataModel;

public class ShareListDataManager {

    public static void getShareListData(int taskid, NetworkSubscriber<ShareListDataModel> networkSubscriber){
        HttpClient.getInstance().getTaskShareListInfo(taskid, new NetworkSubscriber<NewBaseEntity<ShareListDataModel>>() {
            @Override
            public void onNext(NewBaseEntity<ShareListDataModel> result) {
                if (result.isOKResult()){
                    networkSubscriber.onNext(result.data);
                }else {
                    // Every non-OK result collapses to the same generic "网络异常" error, so the
                    // server's code and message are dropped.
                    Throwable throwable = new Throwable("网络异常");
                    networkSubscriber.onError(throwable);
                }
            }

            @Override
            public void onError(Throwable e) {
                networkSubscriber.onError(e);
            }
        });
    }

}
