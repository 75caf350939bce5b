/*
 * Drives the collect toggle of a CollectionView. On attach it registers on the default EventBus
 * and sets a click listener. A click, when enabled and after a successful login check, sends
 * either a collect or a cancel request depending on the current state. On success, setState
 * updates both the field and the icon. A CollectEvent carrying the same news id also updates the
 * state, and destroy must be called to unregister and release the view.
 */
package com.ixnolia.qktx.refactor.viewcontroller;

import android.content.Context;
import android.view.View;

import com.ixnolia.qktx.lib.common.help.login.CheckLoginCallBack;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.eventbus.CollectEvent;
import com.ixnolia.qktx.refactor.manager.NewsDataManager;
import com.ixnolia.qktx.refactor.view.CollectionView;
import com.ixnolia.qktx.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionViewController extends BaseViewController<CollectionView>{

    private CollectionView collectionView;
    /**
     * newsId is matched against the task id of incoming CollectEvents.
     */
    private int newsId, newsType;
    private boolean enable;
    /**
     * Only 1 counts as collected on click; 0, 2 or any other value leads to a collect request.
     */
    private int state;

    public CollectionViewController(Context context, int newsId, int newsType, boolean enable) {
        super(context);
        this.newsId = newsId;
        this.newsType = newsType;
        this.enable = enable;
    }

    @Override
    public void attachView(CollectionView collectionView) {
        this.collectionView = collectionView;
        initEvent();
    }

    /**
     * Keeps the field and the icon in step. The icon is left alone while no view is attached.
     */
    public void setState(int state) {
        this.state = state;
        if (collectionView != null) {
            collectionView.setState(state);
        }
    }

    public int getState() {
        return state;
    }

    private void initEvent() {
        EventBus.getDefault().register(this);
        collectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When disabled, only a toast is shown, and no login check or request happens.
                if (!enable) {
                    ToastUtils.showToast("暂不支持收藏");
                    return;
                }
                checkLoginAndContinue();
            }
        });
    }

    private void checkLoginAndContinue() {
        LoginHelp.checkLogin(getContext(), new CheckLoginCallBack() {
            @Override
            public void callback(boolean isLogin) {
                // If the user is not logged in, this callback does nothing further.
                if (isLogin) {
                    //收藏
                    if (state != 1) {
                        toCollection();
                    } else {
                        cancelCollection();
                    }
                }
            }
        });
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    private void toCollection() {
        // The progress dialog is shown before the request and dismissed in both onError and
        // onNext.
        showProgress();
        NewsDataManager.toCollectNews(newsId, newsType, new NetworkSubscriber<BaseEntity>(){

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                super.onError(e);
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                super.onNext(baseEntity);
                dismissProgress();
                // The state becomes 1 only after the server reports success, so a failed request
                // leaves the icon unchanged.
                setState(1);
                ToastUtils.showToast("收藏成功");
            }
        });
    }

    private void cancelCollection() {
        showProgress();
        NewsDataManager.cancelCollectNews(newsId, new NetworkSubscriber<BaseEntity>(){

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                super.onError(e);
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                dismissProgress();
                super.onNext(baseEntity);
                // A successful cancel resets the state to 0, the uncollected icon.
                setState(0);
                ToastUtils.showToast("取消收藏");
            }
        });
    }


    /**
     * MAIN thread mode delivers the event on the main thread, so setState can update the icon
     * directly; events for other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEvent event) {
        if (newsId == event.getTaskId()) {
            setState(event.getCollect());
        }
    }

    @Override
    public void destroy(){
        // Unregistering first stops events from arriving after the view is dropped, and the dialog
        // is dismissed before super.destroy nulls it.
        EventBus.getDefault().unregister(this);
        collectionView = null;
        dismissProgress();
        super.destroy();
    }
}
