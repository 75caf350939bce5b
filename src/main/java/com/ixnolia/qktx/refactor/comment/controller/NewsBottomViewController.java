/*
 * Runs a news page's bottom bar, which has back, collect, comment box, comment list and share
 * buttons. It hides the bar when forwarding, collecting and commenting are all disallowed;
 * otherwise it fetches the comment count and collect state and wires the button clicks. Collect
 * and comment-box taps first pass a login check, and typed text is sent from a lazily created
 * keyboard dialog using the shared SendCommentParam. A successful first-level comment is posted on
 * EventBus as type 11, which registered controllers, this one included, receive to raise their
 * count and notify their listener. attachView must run before any click or network callback
 * touches the view.
 */
package com.ixnolia.qktx.refactor.comment.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixnolia.qktx.business.CommentEvent;
import com.ixnolia.qktx.lib.common.dialogview.PopupExtDialogHelp;
import com.ixnolia.qktx.lib.common.dialogview.PopupExtDialogView;
import com.ixnolia.qktx.lib.common.dialogview.manager.DialogClickCallBack;
import com.ixnolia.qktx.lib.common.help.login.CheckLoginCallBack;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.model.PopupExtData;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.models.CommentResultBean;
import com.ixnolia.qktx.models.SendCommentParam;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.comment.botview.interfaces.OnBackImgClickListener;
import com.ixnolia.qktx.refactor.comment.botview.interfaces.OnCollectImgClickListener;
import com.ixnolia.qktx.refactor.comment.botview.interfaces.OnCommentBoxClickListener;
import com.ixnolia.qktx.refactor.comment.botview.interfaces.OnCommentImgClickListener;
import com.ixnolia.qktx.refactor.comment.botview.interfaces.OnCommentShareClickListener;
import com.ixnolia.qktx.refactor.comment.botview.view.NewsBottomView;
import com.ixnolia.qktx.refactor.comment.comment_key_board.CommentKeyboardDialog;
import com.ixnolia.qktx.refactor.manager.NewsDataManager;
import com.ixnolia.qktx.refactor.model.comment.CommentNumModel;
import com.ixnolia.qktx.refactor.viewcontroller.BaseViewController;
import com.ixnolia.qktx.refactor.viewcontroller.ShareGridViewController;
import com.ixnolia.qktx.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于管理新闻底部操作栏的背部操作 包括收藏、评论、评论数量、分享
 */
public class NewsBottomViewController extends BaseViewController<NewsBottomView> {
    /**
     * Reused for every send: sendComment overwrites only the message, so the other fields the
     * caller set carry over between comments.
     */
    private SendCommentParam sendCommentParam;
    /**
     * Null or empty marks a first-level comment; sendComment reads this field, not popKeyboard's
     * argument, to choose between broadcasting and calling the listener directly.
     */
    private String replyName;
    /**
     * Built on the first popKeyboard and then reused, so later hints and unlock or success calls
     * go to the same dialog.
     */
    private CommentKeyboardDialog keyboardDialog;
    private NewsConfigModel mConfigModel;
    private NewsBottomView view;
    /**
     * Null with the three-argument constructor, so every use is null-checked.
     */
    private NewsBottomViewListener newsBottomViewListener;
    private ShareGridViewController shareGridViewController;

    /**
     * @param replyName 默认回复对象的昵称，为空时为一级评论
     */
    public NewsBottomViewController(Context context, NewsConfigModel configModel,
                                    SendCommentParam param, String replyName,
                                    NewsBottomViewListener listener) {
        super(context);
        this.replyName = replyName;
        this.mConfigModel = configModel;
        this.sendCommentParam = param;
        this.newsBottomViewListener = listener;
        // Registration makes onCommentEvent receive events, including the type 11 event this
        // controller posts itself after a first-level comment.
        EventBus.getDefault().register(this);
    }

    /**
     * 普遍用于一级评论
     */
    public NewsBottomViewController(Context context, NewsConfigModel configModel,
                                    SendCommentParam param, NewsBottomViewListener listener) {
        super(context);
        this.mConfigModel = configModel;
        this.sendCommentParam = param;
        this.newsBottomViewListener = listener;
        EventBus.getDefault().register(this);
    }

    /**
     * 不注册评论事件
     */
    public NewsBottomViewController(Context context, NewsConfigModel configModel,
                                    SendCommentParam param) {
        // No EventBus registration and no listener, so collect and new-comment events from
        // elsewhere do not update this bar.
        super(context);
        this.mConfigModel = configModel;
        this.sendCommentParam = param;
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void attachView(NewsBottomView view) {
        this.view = view;
        initViewAndEvent();
    }

    private void initViewAndEvent() {
        // With all three flags false the bar is hidden and returns early: no fetch, no click
        // listeners, and shareGridViewController is never created.
        if (!mConfigModel.isAllowForward() && !mConfigModel.isAllowCollect() && !mConfigModel.isAllowComment()){
            view.setVisibility(View.GONE);
            return;
        }
        // Asynchronous; its onNext writes to view without a null check, relying on attachView
        // having stored it first.
        getCommentNumAndCollect();
        shareGridViewController = new ShareGridViewController(getContext(),mConfigModel);

        view.setOnBackImgClickListener(new OnBackImgClickListener() {
            @Override
            public void onClick() {
                // Only an Activity context can be finished; with any other context the back tap
                // does nothing.
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity)getContext()).finish();
                }
            }
        });

        view.setOnCollectImgClickListener(new OnCollectImgClickListener() {
            @Override
            public void onClick(final boolean isCollect) {
                // isCollect is the state at tap time, and collect() requests the opposite.
                LoginHelp.checkLogin(getContext(), new CheckLoginCallBack() {
                    @Override
                    public void callback(boolean isLogin) {
                        if (isLogin) {
                            collect(isCollect);
                        }
                    }
                });
            }
        });
        //弹出评论对话框,若为一级评论 则为空，否则为二级评论对象的昵称
        view.setOnCommentBoxClickListener(new OnCommentBoxClickListener() {
            @Override
            public void onClick() {
                LoginHelp.checkLogin(new CheckLoginCallBack() {
                    @Override
                    public void callback(boolean isLogin) {
                        if (isLogin) {
                            popKeyboard(replyName);
                        }
                    }
                });
            }
        });

        view.setOnCommentImgClickListener(new OnCommentImgClickListener() {
            @Override
            public void onClick() {
                if (mConfigModel.isAllowComment()) {
                    Intent intent = new Intent("com.ixnolia.qktx.comment_list_activity");
                    intent.putExtra("COMMENT_DATA", mConfigModel);
                    getContext().startActivity(intent);
                } else {
                    ToastUtils.showToast("评论正在审核中");
                }
            }
        });

        view.setOnCommentShareClickListener(new OnCommentShareClickListener() {
            @Override
            public void onClick() {
                if (mConfigModel.isAllowForward()){
                    share();
                }else {
                    // The disallowed case shows both the one-button dialog and a toast.
                    PopupExtDialogHelp.popupExtDataDialog(getContext(), createPopupExtData("此文章不允许分享"), closeOnly)
                            .show();
                    ToastUtils.showToast("此文章暂时不能分享");
                }
            }
        });
    }

    public void share(){
        shareGridViewController.showShareGridView();
    }

    private void collect(final boolean isCollect) {
        if (mConfigModel.isAllowCollect()) {
            // Operation code 2 removes a collection and 1 adds one; for example, isCollect true
            // sends 2, toasts "取消收藏" and sets the icon to not collected.
            NewsDataManager.operateConnection(mConfigModel.getNewsId(), mConfigModel.getNewsType(),
                    isCollect ? 2 : 1, new NetworkSubscriber<BaseEntity>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(BaseEntity entity) {
                            // A non-OK result leaves the icon unchanged and shows nothing.
                            if (entity.isOKResult()) {
                                ToastUtils.showToast(isCollect ? "取消收藏" : "收藏成功");
                                if (view != null) {
                                    view.setCollect(!isCollect);
                                }
                        }
                    }
            });
        } else {
            PopupExtDialogHelp.popupExtDataDialog(getContext(), createPopupExtData("此文章暂时不能收藏"), closeOnly)
                    .show();
        }
    }

    /** The single confirm button is the dialog's close button, which dismisses it after this. */
    private final DialogClickCallBack closeOnly = new DialogClickCallBack() {
        @Override
        public void successCallBack(PopupExtDialogView alert) {
        }

        @Override
        public void cancelCallBack(PopupExtDialogView alert) {
        }
    };

    /**
     * One-button dialog model used for both the disallowed share and the disallowed collect
     * messages.
     */
    private PopupExtData createPopupExtData(String title) {
        PopupExtData popupExtData = new PopupExtData();
        // Style 1 with a single confirm button.
        popupExtData.setPopupStyle(1);
        popupExtData.setPopupTitle(title);
        ArrayList<PopupExtData.ButtonsBean> list = new ArrayList<PopupExtData.ButtonsBean>();

        PopupExtData.ButtonsBean bean = new PopupExtData.ButtonsBean();
        bean.setButtonTitle("确定");
        list.add(bean);
        popupExtData.setButtons(list);
        return popupExtData;
    }

    /**
     * The view's type picks the hint, so the view must already be attached.
     */
    public void popKeyboard(String replyName) {
        //判断是一级还是二级 一级评论为null
        popKeyboard(view.getType(), replyName);
    }

    /**
     * 弹出键盘
     *
     * @param replyName 键盘中回复的人名(一级评论为null,直接空着)
     */
    private void popKeyboard(int type, String replyName) {
        // Every keyboard path, including direct calls to the public overload, passes this check.
        if (mConfigModel.isAllowComment()) {
            if (keyboardDialog == null) {
                keyboardDialog = new CommentKeyboardDialog(getContext(), this::sendComment);
            }
            // Type 0 prefixes "回复:" to the name, or to nothing when empty, so "abc" gives
            // "回复:abc"; types 1 and 2 get the reward hint; any other type keeps whatever hint was
            // set last.
            switch (type) {
                case 0:
                    //二级评论
                    keyboardDialog.setHint("回复:" + (TextUtils.isEmpty(replyName) ? "" : replyName));
                    break;
                case 1:
                case 2:
                    //一级评论，正文
                    keyboardDialog.setHint("优秀评论有机会将获得额外奖励");
                    break;
                default:
                    break;
            }
            keyboardDialog.show();
        } else {
            ToastUtils.showToast("评论正在审核中");
        }
    }

    /**
     * 发评论
     *
     * @param message 评论内容
     */
    private void sendComment(String message) {
        sendCommentParam.setMessage(message);
        NewsDataManager.sendComment(sendCommentParam, new NetworkSubscriber<CommentResultBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // unlock re-enables the dialog so the user can retry the same text.
                if (keyboardDialog != null) {
                    ToastUtils.showToast("网络异常");
                    keyboardDialog.unlock();
                }
            }

            @Override
            public void onNext(CommentResultBean commentBean) {
                if (commentBean.isOKResult()) {
                    ToastUtils.showToast("评论成功");
                    // A reply skips the count increment and calls commentSuccess directly, while a
                    // first-level comment reaches commentSuccess only through the type 11 event
                    // handled in onCommentEvent.
                    if (TextUtils.isEmpty(replyName)) {
                        //一级评论：广播新增评论事件
                        EventBus.getDefault().post(new CommentEvent(11, commentBean.getData().getCommentData()));
                        // The coin tip is shown only for first-level comments and only when the
                        // server returned one.
                        if (newsBottomViewListener != null && commentBean.getData().getShowPopupTip() != null){
                            newsBottomViewListener.showAddCoinView(commentBean.getData().getShowPopupTip());
                        }
                    } else {
                        if (newsBottomViewListener != null) {
                            newsBottomViewListener.commentSuccess(commentBean.getData().getCommentData());
                        }
                    }
                    if (keyboardDialog != null) {
                        // Success and failure both release the dialog, through commentSuccess or
                        // unlock respectively.
                        keyboardDialog.commentSuccess();
                    }
                } else {
                    // The server's own message is shown on a rejected comment.
                    ToastUtils.showToast(commentBean.mes);
                    if (keyboardDialog != null) {
                        keyboardDialog.unlock();
                    }
                }
            }
        });
    }

    /**
     * Local increment with no refetch, for example 5 becomes 6.
     */
    private void commentAdd() {
        if (view != null) {
            view.setCommentNum(view.getCommentNum() + 1);
        }
    }

    public void getCommentNumAndCollect() {
        NewsDataManager.getCommentNumAndCollectionInfo(mConfigModel.getNewsId(), new NetworkSubscriber<CommentNumModel>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(CommentNumModel commentNumModel) {
                super.onNext(commentNumModel);
                // The count is shown as 0 when comments are disallowed, whatever the server
                // returned.
                view.setCommentNum(mConfigModel.isAllowComment() ? commentNumModel.getComments() : 0);
                if (mConfigModel.isAllowCollect()) {
                    // Only isConn equal to 1 shows as collected; any other value shows not
                    // collected.
                    view.setCollect(commentNumModel.getIsConn() == 1);
                }
            }
        });
    }

    /**
     * Delivered on the main thread because both cases update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentEvent event) {
        switch (event.type) {
            // 收藏状态变化
            case 10:
                if (view != null) {
                    view.setCollect(event.isCollect);
                }
                break;
            // 新增评论
            case 11:
                commentAdd();
                if (newsBottomViewListener != null){
                    newsBottomViewListener.commentSuccess(event.data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only dismisses an open keyboard dialog; it returns nothing, so the caller cannot tell
     * whether the press was consumed.
     */
    public void onBackPressed() {
        if (keyboardDialog != null && keyboardDialog.isShowing()) {
            keyboardDialog.dismiss();
        }
    }

}
