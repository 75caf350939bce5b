/*
 * Configures a NewsBottomView from a NewsConfigModel once the view is attached. It hides the bar
 * when forwarding, collecting and commenting are all disallowed. Otherwise it picks enabled or
 * disabled icons, fetches the comment count and collect state, wires throttled clicks for the
 * comment box, message list and share, and binds a CollectionViewController to the nested
 * CollectionView. All of this starts from attachView, so the view must be bound after
 * construction.
 */
package com.ixnolia.qktx.refactor.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.dialog.CommentDialog;
import com.ixnolia.qktx.refactor.manager.NewsDataManager;
import com.ixnolia.qktx.refactor.model.comment.CommentNumModel;
import com.ixnolia.qktx.refactor.view.NewsBottomView;
import com.ixnolia.qktx.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

public class NewsBottomViewController extends BaseViewController<NewsBottomView> {


    private NewsBottomView newsBottomView;
    private NewsConfigModel mConfigModel;
    private CommentDialog commentDialog;
    private int collectState = 0; //0 未收藏,1 已收藏,2 不允许收藏的时候状态
    private ShareGridViewController shareGridViewController;

    public NewsBottomViewController(Context context, NewsConfigModel model){
        super(context);
        mConfigModel = model;
    }

    public void initViewData() {
        // With all three flags false, the method returns early: no clicks are wired, no
        // CollectionViewController is bound, and no share controller is created.
        if (!mConfigModel.isAllowForward() && !mConfigModel.isAllowCollect() && !mConfigModel.isAllowComment()) {//全部关闭
            newsBottomView.setVisibility(View.GONE);
            return;
        }
        newsBottomView.getWebViewEtImg().setImageResource(mConfigModel.isAllowComment() ? R.drawable.icon_news_bottom_commnet_box_edit : R.drawable.icon_comment_edt_unselect);
        newsBottomView.getImgNewsMessage().setImageResource(mConfigModel.isAllowComment() ? R.drawable.icon_news_bottom_right_img_comment: R.drawable.icon_webview_process_comment_unselect);
        // 收藏
        newsBottomView.getCollectionView().setState(mConfigModel.isAllowCollect()? 0 : 2);
        newsBottomView.getImgShare().setImageResource(mConfigModel.isAllowForward() ? R.drawable.icon_news_bottom_right_img_share : R.drawable.icon_new_webview_process_share_unselect);

        // onNext of this request reads the CollectionViewController bound further down, so the
        // response must arrive after that binding.
        getCommentNumAndCollect();
        //点击事件
        //编辑器控制
        RxView.clicks(newsBottomView.getViewComment()).throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(aVoid -> {
            if (mConfigModel.isAllowComment()) {
                // The dialog is created once and reused, and the isShowing check avoids showing it
                // twice.
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(getContext(), content -> sendComment(content));
                }
                if (!commentDialog.isShowing()) commentDialog.show();
            } else {
                ToastUtils.showToast("评论正在审核中");
            }

        }, Throwable::printStackTrace);

        //消息控制
        RxView.clicks(newsBottomView.getViewNewsMessage()).throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(aVoid -> {
            if (mConfigModel.isAllowComment()) {
                // The implicit intent carries the current collect state from the
                // CollectionViewController and the news id as taskId.
                final Intent activityIntent = new Intent("com.ixnolia.qktx.comment_activity");
                activityIntent.putExtra("isconn", getCollectionViewController().getState());
                activityIntent.putExtra("taskId", mConfigModel.getNewsId());
                getContext().startActivity(activityIntent);
            } else {
                ToastUtils.showToast("评论正在审核中");
            }
        }, Throwable::printStackTrace);

        //收藏控制
        newsBottomView.getCollectionView().bindViewController(new CollectionViewController(getContext(), mConfigModel.getNewsId(), mConfigModel.getNewsType(), mConfigModel.isAllowCollect()));

        //分享
        RxView.clicks(newsBottomView.getViewShare()).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (mConfigModel.isAllowForward()) {
                        // shareGridViewController is assigned at the end of this method, before
                        // any click can be handled.
                        shareGridViewController.showShareGridView();
                    } else {
                        ToastUtils.showToast("此文章不允许转发");
                    }
                }, Throwable::printStackTrace);

        shareGridViewController = new ShareGridViewController(getContext(), mConfigModel);
    }

    private void sendComment(String content) {
    }

    /**
     * Adds one to the displayed count: empty text becomes "1" and "5" becomes "6". Non-numeric
     * text makes Integer.valueOf throw NumberFormatException.
     */
    private void commentAdd() {
        String text = newsBottomView.getTvNewsMessageNum().getText().toString();
        newsBottomView.getTvNewsMessageNum().setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(text)) {
            newsBottomView.getTvNewsMessageNum().setText("1");
        } else {
            newsBottomView.getTvNewsMessageNum().setText(String.valueOf(Integer.valueOf(text)+1));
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
                // A count of 12 shows the badge with "12"; a count of 0 hides it.
                if (commentNumModel.getComments() != 0) {
                    newsBottomView.getTvNewsMessageNum().setVisibility(View.VISIBLE);
                    newsBottomView.getTvNewsMessageNum().setText(String.valueOf(commentNumModel.getComments()));
                } else {
                    newsBottomView.getTvNewsMessageNum().setVisibility(View.GONE);
                }
                // The controller's setState also sets the view icon, so the icon receives the same
                // value twice; the controller call is what keeps its click logic in step.
                newsBottomView.getCollectionView().setState(commentNumModel.getIsConn());
                getCollectionViewController().setState(commentNumModel.getIsConn());
            }
        });

    }

    /**
     * The return type infers the generic cast. The result is null until the binding in
     * initViewData has run.
     */
    private CollectionViewController getCollectionViewController() {
        return newsBottomView.getCollectionView().getViewController();
    }

    @Override
    public void attachView(NewsBottomView newsBottomView) {
        // The view is stored before initViewData, because every step there reads newsBottomView.
        this.newsBottomView = newsBottomView;
        initViewData();
    }


}
