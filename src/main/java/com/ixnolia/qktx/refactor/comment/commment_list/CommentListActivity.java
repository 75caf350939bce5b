/*
 * Shows the paged comment list for one news item, whose NewsConfigModel arrives in the intent,
 * with a bottom bar for posting that is driven by NewsBottomViewController. Pages come from
 * NewsDataManager: the first load may add a hot-comment section, and every page adds newest
 * comments under a single header. Comments that carry advert data get unique keys and are queued
 * with AdQueueManager. That manager answers through processAdTask, cancel or notifyFail, which
 * fill in or remove the matching adapter row by key. Likes, replies and newly posted comments
 * update the list in place.
 */
package com.ixnolia.qktx.refactor.comment.commment_list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.activity.BaseActivity;
import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.lib.common.help.login.CheckLoginCallBack;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.models.CommentData;
import com.ixnolia.qktx.models.CommentListBean;
import com.ixnolia.qktx.models.CommentResultBean;
import com.ixnolia.qktx.models.NormalAdvertDataBean;
import com.ixnolia.qktx.models.SendCommentParam;
import com.ixnolia.qktx.network.AddCommOnParamter;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.newad.AdQueueManager;
import com.ixnolia.qktx.newad.MultipleItem;
import com.ixnolia.qktx.newad.TaskProcessInterface;
import com.ixnolia.qktx.refactor.comment.botview.view.NewsBottomView;
import com.ixnolia.qktx.refactor.comment.controller.NewsBottomViewController;
import com.ixnolia.qktx.refactor.comment.controller.NewsBottomViewListener;
import com.ixnolia.qktx.refactor.comment.reply.ReplyCommontDialog;
import com.ixnolia.qktx.refactor.comment.reply.ReplyListener;
import com.ixnolia.qktx.refactor.manager.NewsDataManager;
import com.ixnolia.qktx.sound.SoundManager;
import com.ixnolia.qktx.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/activity/commentList")
public class CommentListActivity extends BaseActivity implements CommentListAdapterListener, TaskProcessInterface, NewsBottomViewListener {
    private RecyclerView recyclerComment;
    private CommentListAdapter adapter;
    /**
     * pageNo is the next page to request and advances only after a successful response; pageSize
     * is also the threshold for detecting the last page.
     */
    private int pageNo = 1, pageSize = 10;
    private NewsConfigModel configModel;
    private NewsBottomViewController controller;
    private View emptyView;
    /**
     * Last ad key handed out, kept so every new key is strictly larger than all earlier ones
     * across pages.
     */
    private long lastAdKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        setTitleText("点赞是一种态度");
        setTopBarColor(R.color.white);
        setTitleTextColor(R.color.black);
        setBackLeft(R.drawable.icon_left_back_black);
        // configModel must be read before initBottomView and initData, since both dereference it.
        configModel = (NewsConfigModel) getIntent().getSerializableExtra("COMMENT_DATA");
        initView();
        initBottomView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bottom-bar controller together with the activity.
        if (controller != null) controller.destroy();
    }

    private void initBottomView() {
        SendCommentParam sendCommentParam = new SendCommentParam();
        sendCommentParam.setTaskId(configModel.getNewsId());
        controller = new NewsBottomViewController(this, configModel, sendCommentParam, this);
        NewsBottomView bottomView = (NewsBottomView) findViewById(R.id.news_bottomView);
        bottomView.bindViewController(controller);
    }

    private void initView() {
        recyclerComment = (RecyclerView) findViewById(R.id.recycler_comment);
        emptyView = findViewById(R.id.view_no_comment);
    }

    private void initData() {
        recyclerComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerComment.setHasFixedSize(true);
        adapter = new CommentListAdapter(this);
        recyclerComment.setAdapter(adapter);
        adapter.setLoadMoreView(new CommentLoadMoreView());
        // Scrolling to the end asks for the next page with isPulldown true; the first request
        // below uses false.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestCommentList(true);
            }
        }, recyclerComment);
        requestCommentList(false);
    }

    private void requestCommentList(final boolean isPulldown) {
        // On the first load, load-more stays disabled until the response arrives so paging can't
        // start early; onError turns it back on.
        if (!isPulldown) adapter.setEnableLoadMore(false);
        NewsDataManager.getCommentList(configModel.getNewsId(), pageNo, pageSize,
                new Gson().toJson(AddCommOnParamter.getAdvertData()),
                new NetworkSubscriber<CommentListBean>() {
                    @Override
                    public void onError(Throwable e) {
                        if (!isPulldown) adapter.setEnableLoadMore(true);
                        // A failed request leaves pageNo unchanged, so the next load-more asks for
                        // the same page again.
                        adapter.loadMoreFail();
                        emptyView.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onNext(CommentListBean commentListBean) {
                        List<CommentData> tempData = new ArrayList<>();
                        if (commentListBean.isOKResult()) {
                            pageNo++;
                            List<CommentData> hotCommentData = commentListBean.getData().getHotComment();
                            // Hot comments appear only on the first load, under their own header,
                            // ahead of the newest comments.
                            if (hotCommentData != null && hotCommentData.size() > 0 && !isPulldown) {
                                CommentData head = CommentData.createTagHead("优质评论", 7.3f);
                                tempData.add(head);
                                // Ad keys are assigned on the items before they enter the adapter,
                                // so later ad callbacks can find them.
                                requestAdData(hotCommentData);
                                tempData.addAll(hotCommentData);
                            }

                            List<CommentData> newestCommentData = commentListBean.getData().getNewComment();
                            if (newestCommentData != null && newestCommentData.size() > 0) {
                                // The adapter is still empty during the first load even when hot
                                // comments were just queued, because tempData is applied below; so
                                // the newest header is added once, on the first page that has
                                // newest comments.
                                if (adapter.getData().size() == 0) {
                                    CommentData head = CommentData.createTagHead("最新评论", 10f);
                                    tempData.add(head);
                                }
                                requestAdData(newestCommentData);
                                tempData.addAll(newestCommentData);
                            }

                            if (!isPulldown) {
                                // The first load replaces the whole list; later pages are
                                // appended, and only when non-empty.
                                adapter.setNewData(tempData);
                            } else {
                                if (tempData.size() > 0) adapter.addData(tempData);
                            }
                        } else {
                            ToastUtils.showToast(commentListBean.mes);
                        }

                        // Header rows count toward tempData. For example, a first load with 9
                        // comments plus 1 header gives 10 items and calls loadMoreComplete. A
                        // later page of 8 items calls loadMoreEnd(false), and a later page of 5
                        // items calls loadMoreEnd(true). A response that is not OK leaves tempData
                        // empty, so it ends paging with true.
                        if (tempData.size() < pageSize) {
                            adapter.loadMoreEnd(tempData.size() < 7 || !isPulldown);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        emptyView.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * 加载列表广告
     */
    private void requestAdData(List<CommentData> commentList) {
        // Collects one request entry per ad, keyed by the same key stored on the comment.
        Map<Long, Map<String, Object>> tempMap = new HashMap<>();
        adLoop:
        for (int i = 0; i < commentList.size(); i++) {
            NormalAdvertDataBean bean = commentList.get(i).getAdvert();
            if (bean != null) {
                // Only adverts with access type 1 are queued; other types are skipped.
                switch (bean.getAdAccessType()) {
                    case 1:
                        int ADTYPE = MultipleItem.adTypeChange(bean.getAdSource(), bean.getImageType());
                        // An ad type that can't be mapped marks that comment as error data and
                        // ends the whole scan, so later comments in this list get no key and no
                        // request.
                        if (ADTYPE == -1) {
                            commentList.get(i).setErrorData(true);
                            break adLoop;
                        }
                        // Current time plus a random 0–999 ms, raised to at least lastAdKey + 1.
                        // For example, with lastAdKey 5000 and a candidate of 4990, the key is
                        // 5001, so keys never collide within or across pages.
                        long key = Math.max(System.currentTimeMillis() + (int) (Math.random() * 1000), lastAdKey + 1);
                        lastAdKey = key;
                        commentList.get(i).setKey(key);
                        Map<String, Object> item = new HashMap<>();
                        item.put("key", key);
                        item.put("adName", bean.getAdName());
                        item.put("position", bean.getPosition());
                        item.put("AD_TYPE", ADTYPE);
                        item.put("AD_CODE_ID", bean.getAdsenseId());
                        tempMap.put(key, item);
                        break;
                }
            }
        }
        // Nothing is requested when no comment produced an ad entry; AdQueueManager reports back
        // through this activity's TaskProcessInterface methods.
        if (!tempMap.isEmpty()) {
            AdQueueManager.getInstance().getAd(tempMap, this);
        }
    }

    @Override
    public void clickItem(final CommentData bean) {
        SendCommentParam sendCommentParam = new SendCommentParam();
        sendCommentParam.setTaskId(configModel.getNewsId());
        // The reply dialog gets the content view's current height; its callbacks change the tapped
        // CommentData directly and refresh the whole list.
        ReplyCommontDialog replyDialog = new ReplyCommontDialog(this, bean, configModel,
                sendCommentParam, findViewById(android.R.id.content).getHeight(), new ReplyListener() {
            @Override
            public void replyComment(int replyCommentId, int comments) {
                bean.setComments(comments);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void replyPressLike(int comments) {
                // A like made inside the reply dialog is mirrored here by bumping the count by one
                // and marking the comment as liked.
                bean.setUps(bean.getUps() + 1);
                bean.setIsUp(1);
                adapter.notifyDataSetChanged();
            }
        });
        replyDialog.show();
    }

    @Override
    public void pressLike(final CommentData bean) {
        // The list updates only when the server returns an OK result; network errors just show a
        // toast.
        NewsDataManager.pressLike(bean.getCommentId(), bean.getTaskId(), new NetworkSubscriber<BaseEntity>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("网络错误");
            }

            @Override
            public void onNext(BaseEntity resultBean) {
                if (resultBean.isOKResult()) {
                    ToastUtils.showToast(resultBean.mes);
                    bean.setIsUp(1);
                    bean.setUps(bean.getUps() + 1);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new CheckLoginCallBack() {
            @Override
            public void callback(boolean status) {
                // After a successful login the like is attempted again with the same comment.
                if (status) pressLike(bean);
            }
        });
    }

    @Override
    public void processAdTask(final int adtype, final Object view, final long key, final String adName, final String adCode) {
        // Fills the adapter row whose key matches the key given in requestAdData.
        adapter.updateAd(adtype, view, key, adName, adCode);
    }

    @Override
    public void cancel(long key) {
        // Both cancel and failure remove the row for that key.
        adapter.deleteItem(key);
    }

    @Override
    public void notifyFail(long key, Exception e) {
        adapter.deleteItem(key);
    }

    @Override
    public void showAddCoinView(final CommentResultBean.DataBean.ShowPopupTip tip) {
        // Skips an empty coin count and a digits-only count of zero or less; text that is not all
        // digits is still shown.
        if (TextUtils.isEmpty(tip.getCoinCount()))
            return;
        if (TextUtils.isDigitsOnly(tip.getCoinCount())) {
            if (Integer.valueOf(tip.getCoinCount()) <= 0)
                return;
        }
        SoundManager.playAddCoin();
        View v = getWindow().getDecorView();
        AddCoinDialog.make(v)
                .setDuration(1000)
                .setText(tip.getCoinCount())
                .setTitleText(tip.getTitle()).show();
    }

    @Override
    public void commentSuccess(CommentData commentData) {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        // Looks for the newest-comment header so the new comment goes directly under it and
        // appears first in that section.
        int location = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(adapter.getData().get(i).getTagTitle(), "最新评论")) {
                location = i;
                break;
            }
        }
        // With no such header, as on an empty list, a header is appended at the end, followed by
        // the comment.
        if (location == -1) {
            adapter.addData(CommentData.createTagHead("最新评论", 10f));
            adapter.addData(commentData);
        } else adapter.addData(location + 1, commentData);
    }
}
