/*
 * Shows one comment and its replies in a full-height bottom sheet, with paged loading, replies
 * typed in a keyboard dialog and a bottom bar for replying to the header. onCreate must run first:
 * it sets up the sheet behavior, the title, the adapter and the bottom bar, and the adapter's
 * load-more callback then fetches pages through loadData. The fields headerData, pageNo,
 * keyboardDialog and sendCommentParam are shared by the load, send and like callbacks, which
 * change the adapter list in place. Count and like changes are reported to the ReplyListener,
 * keyed by task id.
 */
package com.ixnolia.qktx.refactor.comment.reply;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.help.login.CheckLoginCallBack;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.models.CommentData;
import com.ixnolia.qktx.models.CommentResultBean;
import com.ixnolia.qktx.models.ReplyListBean;
import com.ixnolia.qktx.models.SendCommentParam;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.comment.botview.view.NewsBottomView;
import com.ixnolia.qktx.refactor.comment.comment_key_board.CommentKeyBoardListener;
import com.ixnolia.qktx.refactor.comment.comment_key_board.CommentKeyboardDialog;
import com.ixnolia.qktx.refactor.comment.commment_list.CommentListAdapterListener;
import com.ixnolia.qktx.refactor.comment.commment_list.CommentLoadMoreView;
import com.ixnolia.qktx.refactor.comment.controller.NewsBottomViewController;
import com.ixnolia.qktx.refactor.comment.controller.NewsBottomViewListener;
import com.ixnolia.qktx.refactor.manager.NewsDataManager;
import com.ixnolia.qktx.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReplyCommontDialog extends BottomSheetDialog implements NewsBottomViewListener, CommentListAdapterListener {

    private CommentData headerData;
    private NewsConfigModel configModel;
    private ReplyCommentAdapter adapter;
    private NewsBottomViewController controller;
    private CommentKeyboardDialog keyboardDialog;
    private TextView tvTitle;
    private SendCommentParam sendCommentParam;
    private int height;
    /**
     * The next page to request; it starts at 1 and rises after each successful response, whether
     * or not that response had items.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private RecyclerView recyclerView;
    private ReplyListener listener;

    public ReplyCommontDialog(@NonNull Context context, CommentData headerData,NewsConfigModel configModel,SendCommentParam sendCommentParam,int height,ReplyListener listener) {
        super(context, R.style.BottomDialog);
        this.height = height;
        Gson gson = new Gson();
        // The Gson round trip builds a separate CommentData, so counts and flags changed here do
        // not change the caller's object; fields Gson does not serialize come back with default
        // values.
        this.headerData = gson.fromJson(gson.toJson(headerData),CommentData.class);
        this.configModel = configModel;
        this.listener = listener;
        this.sendCommentParam = sendCommentParam;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard dialog is a separate window, so it has to be closed on its own or it would
        // stay on screen after the sheet goes.
        if (keyboardDialog != null && keyboardDialog.isShowing()){
            keyboardDialog.dismiss();
        }
        if (controller != null){
            // Nulling the controller after destroy keeps a second dismiss, such as the one from
            // the hidden-state callback, from destroying it twice.
            controller.destroy();
            controller = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_comment_reply, null);
        // The content height comes from the caller; the width fills the parent.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.bottom_sheet_dialog_default);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initDialog();
        RxView.clicks(findViewById(R.id.img_back))
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(a->{
                   this.dismiss();
                });
        tvTitle = findViewById(R.id.tv_title);
        // A count of 0 shows a fixed "no replies" text; otherwise the count is followed by a
        // suffix, so 3 gives "3条回复".
        tvTitle.setText(headerData.getComments() == 0 ?"暂无回复":headerData.getComments() + "条回复");
        recyclerView = findViewById(R.id.recycler_comment);
        // Each of these two calls needs a view looked up above: initRecyclerView uses
        // recyclerView, and the adapter's callbacks later write to tvTitle.
        initRecyclerView();
        initBottomView();
    }

    private void initDialog() {
        final BottomSheetBehavior<FrameLayout> bottomSheetBehavior =
                BottomSheetBehavior.from((FrameLayout) getDelegate()
                        .findViewById(R.id.design_bottom_sheet));
        // With the peek height set to the full screen height and collapsing skipped, the sheet
        // opens fully and a drag down hides it instead of stopping halfway.
        bottomSheetBehavior.setPeekHeight(getScreenHeight());
        bottomSheetBehavior.setSkipCollapsed(true);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (getWindow() != null) {
                        // Once the sheet has slid away by drag, the window switches to a different
                        // exit animation before dismissing.
                        getWindow().setWindowAnimations(R.style.bottom_sheet_dialog_manual);
                    }
                    dismiss();
                    // Resetting the behavior to collapsed, which with this peek height is the
                    // fully open position, keeps a later show from starting in the hidden state.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                getWindow();
            }
        });
        setWindowIsFloating(true);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        List<CommentData> dataList = new ArrayList<>();
        // The header is marked as the reply header before it becomes the list's only item;
        // loadData later swaps it at index 0 and builds the rest of the list around it.
        headerData.setReplyHeader(true);
        dataList.add(headerData);
        adapter = new ReplyCommentAdapter(headerData.getUserId(),dataList, this);
        // No page is requested directly; loadData runs each time the adapter asks for more, bound
        // to this RecyclerView.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, recyclerView);
        adapter.setLoadMoreView(new CommentLoadMoreView());
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // The header's comment id is passed as both the comment id and the group id; the header's
        // task id goes with it.
        NewsDataManager.showReplyComments(headerData.getCommentId(), headerData.getTaskId(),headerData.getCommentId(), pageNo, pageSize, new NetworkSubscriber<ReplyListBean>(){
            @Override
            public void onError(Throwable e) {
                // When the first load fails with only the header in the list, an empty placeholder
                // is added so the list shows it.
                if (adapter.getData().size() == 1){
                    CommentData commentData = new CommentData();
                    commentData.setReplyEmpty(true);
                    adapter.addData(commentData);
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onNext(ReplyListBean dataBean) {
                List<CommentData> dataList = new ArrayList<>();
                boolean end;

                if (dataBean.isOKResult()) {

                    // end is true only for the first page; it later makes loadMoreEnd receive true
                    // even when the list has 7 or more items.
                    if (pageNo == 1){
                        end = true;
                    }else {
                        end = false;
                    }

                    pageNo ++;
                    // An empty page adds a placeholder only if nothing has loaded yet; further
                    // empty pages add nothing.
                    if (dataBean.getData().get(0) == null || dataBean.getData().get(0).getList() == null || dataBean.getData().get(0).getList().size() <= 0){
                        if (adapter.getData().size() == 1){
                            CommentData commentData = new CommentData();
                            commentData.setReplyEmpty(true);
                            dataList.add(commentData);
                        }
                        if (headerData.getComments() == 0 && headerData.getComments() == 0) {
                            // When the header has no replies, the keyboard opens at once for a
                            // reply to the header. The dialog is created once and reused, and it
                            // is shown only while this sheet is still showing.
                            if (keyboardDialog == null){
                                keyboardDialog = new CommentKeyboardDialog(getContext(), new CommentKeyBoardListener() {
                                    @Override
                                    public void sendComment(String context) {
                                        sendCommentParam.setMessage(context);
                                        sendCommentParam.setGroupCommentId(headerData.getCommentId());
                                        sendCommentParam.setAnswerUserId(headerData.getUserId());
                                        sendCommentParam.setAnswerCommentId(headerData.getCommentId());
                                        ReplyCommontDialog.this.sendComment(headerData);
                                    }
                                });
                            }
                            keyboardDialog.setHint("回复: " + headerData.getName());
                            if (isShowing()){
                                keyboardDialog.show();
                            }
                        }
                    } else {
                        // The server's copy of the header replaces the local one at index 0, so
                        // the title and listener get the server's reply count.
                        headerData = dataBean.getData().get(0);
                        headerData.setReplyHeader(true);
                        adapter.setData(0, headerData);
                        tvTitle.setText(headerData.getComments() == 0 ?"暂无回复":headerData.getComments() + "条回复");

                        if (listener != null){
                            listener.replyComment(headerData.getTaskId(),headerData.getComments());
                        }
                        // With two items, index 1 is the empty placeholder, so it is swapped for
                        // the tag row; with one item, the tag row is added; with more, the tag row
                        // already exists and only replies are added.
                        if (adapter.getData().size() == 2) {
                            adapter.remove(1);
                            dataList.add(CommentData.createTagHead("全部评论", 7));
                        } else if (adapter.getData().size() == 1) {
                            dataList.add(CommentData.createTagHead("全部评论", 7));
                        }
                        dataList.addAll(dataBean.getData().get(0).getList());
                    }

                } else {
                    if (adapter.getData().size() == 1){
                        CommentData commentData = new CommentData();
                        commentData.setReplyEmpty(true);
                        dataList.add(commentData);
                    } else {
                        // A failed result adds a placeholder when the list holds only the header;
                        // otherwise only a toast shows the server message.
                        ToastUtils.showToast(dataBean.mes);
                    }
                    end = true;
                }

                adapter.addData(dataList);
                // dataList holds the new rows, including the tag row on the first page, so 9
                // replies plus the tag row count as a full page of 10. Example: a first page of 4
                // replies gives 5 rows, fewer than 10, with end true, so loadMoreEnd(true). A
                // later page of 3 replies in a 15-item list gives loadMoreEnd(false).
                if (dataList.size() < pageSize){
                    adapter.loadMoreEnd(adapter.getData().size() < 7 || end);
                }else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    private void initBottomView(){
        // The bottom bar gets its own parameters that always reply to the header comment; the
        // shared sendCommentParam is used only by the keyboard dialog.
        SendCommentParam param = new SendCommentParam();
        param.setTaskId(configModel.getNewsId());
        param.setGroupCommentId(headerData.getCommentId());
        param.setAnswerUserId(headerData.getUserId());
        param.setAnswerCommentId(headerData.getCommentId());
        controller = new NewsBottomViewController(getContext(),configModel,param,headerData.getName(),this);
        ((NewsBottomView)findViewById(R.id.news_bottomView)).bindViewController(controller);
    }

    public int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        final DisplayMetrics dm = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        }
        // Returns 0 when no WindowManager is available, and initDialog would then use that as the
        // peek height.
        return 0;
    }

    private void setWindowIsFloating(boolean isFloating) {
        Window window = getWindow();
        if (window != null) {
            if (isFloating) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
        }
    }

    @Override
    public void commentSuccess(CommentData bean) {
        modifyHeader();
        insertItem(bean);
    }

    private void modifyHeader() {
        // The count is raised only locally; the next load replaces it with the server's value.
        headerData.setComments(headerData.getComments() + 1);
        tvTitle.setText(headerData.getComments() == 0 ?"暂无回复":headerData.getComments() + "条回复");
    }

    @Override
    public void showAddCoinView(CommentResultBean.DataBean.ShowPopupTip ShowPopupTip) {

    }

    @Override
    public void clickItem(CommentData bean) {
        // The keyboard opens only once the login check reports a logged-in user; otherwise the tap
        // does nothing.
        LoginHelp.checkLogin(new CheckLoginCallBack() {
            @Override
            public void callback(boolean isLogin) {
                if (isLogin){
                    showCommentDialog(bean);
                }
            }
        });

    }

    private void showCommentDialog(CommentData bean) {
        // A new keyboard dialog replaces any earlier one in the field, so dismiss and sendComment
        // always work on the most recent one.
        keyboardDialog = new CommentKeyboardDialog(getContext(), new CommentKeyBoardListener() {
            @Override
            public void sendComment(String context) {
                sendCommentParam.setMessage(context);
                // The group id stays the header's, which keeps the reply in this thread, while the
                // answered user and comment are the tapped row's.
                sendCommentParam.setGroupCommentId(headerData.getCommentId());
                sendCommentParam.setAnswerUserId(bean.getUserId());
                sendCommentParam.setAnswerCommentId(bean.getCommentId());
                ReplyCommontDialog.this.sendComment(bean);
            }
        });
        keyboardDialog.setHint("回复: " + bean.getName());
        keyboardDialog.show();
    }

    private void sendComment(CommentData bean){


        // Sends the sendCommentParam filled in by the keyboard callback just before this call, so
        // the callback must set every field before calling here.
        NewsDataManager.sendComment(sendCommentParam, new NetworkSubscriber<CommentResultBean>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (keyboardDialog != null){
                    ToastUtils.showToast("网络异常");
                    // Unlocking the keyboard dialog lets the user retry after a network error or a
                    // rejected send.
                    keyboardDialog.unlock();
                }
            }

            @Override
            public void onNext(CommentResultBean baseEntity) {
                if (baseEntity.isOKResult()) {
                    ToastUtils.showToast("评论成功");
                    if (keyboardDialog != null) {
                        keyboardDialog.commentSuccess();
                    }

                    // The tapped comment's own count rises only when someone else replied to it.
                    // Replying to one's own comment leaves it unchanged; the header's count is
                    // raised by modifyHeader below.
                    if (bean != headerData && bean.getUserId() != baseEntity.getData().getCommentData().getUserId()) {
                        bean.setComments(bean.getComments() + 1);
                    }

                    // The header's count rises for every successful reply, whichever row was
                    // answered.
                    modifyHeader();
                    insertItem(baseEntity.getData().getCommentData());
                    // A full refresh is needed because the tapped row's count may have changed
                    // outside the item insertInsert call below.
                    adapter.notifyDataSetChanged();

                    // The listener gets a second update only when the header itself was answered;
                    // insertItem has already sent the new count.
                    if (listener != null && bean == headerData){
                        listener.replyComment(headerData.getTaskId(),headerData.getComments());
                    }

                } else {
                    ToastUtils.showToast(baseEntity.mes);
                    if (keyboardDialog != null) {
                        keyboardDialog.unlock();
                    }
                }
            }
        });
    }

    private void insertItem(CommentData bean) {
        // Two items or fewer means only the header, or the header plus the empty placeholder. The
        // placeholder is replaced by the tag row, and the new reply is appended after it.
        if (adapter.getData().size() <= 2) {
            if (adapter.getData().size() == 2) {
                adapter.remove(1);
            }
            adapter.addData(CommentData.createTagHead("全部评论", 7));
            adapter.addData(bean);
        } else {
            // Index 2 sits right after the header and the tag row, so the newest reply appears at
            // the top of the replies. This relies on index 1 already being the tag row.
            adapter.addData(2, bean);
        }

        if (listener != null){
            listener.replyComment(bean.getTaskId(),headerData.getComments());
        }


    }

    @Override
    public void pressLike(CommentData bean) {
        // Updates on success change only local state: the like is marked and the count rises by
        // one, with no reload.
        NewsDataManager.pressLike(bean.getCommentId(), bean.getTaskId(), new NetworkSubscriber<BaseEntity>(){
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("网络错误");
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                if (baseEntity.isOKResult()){
                    ToastUtils.showToast(baseEntity.mes);
                    bean.setIsUp(1);
                    bean.setUps(bean.getUps() + 1);
                    adapter.notifyDataSetChanged();
                    // Only a like on the header is reported out, keyed by its task id.
                    if (listener != null && bean == headerData){
                        listener.replyPressLike(headerData.getTaskId());
                    }
                }
            }
        }, new CheckLoginCallBack() {
            @Override
            public void callback(boolean isLogin) {
                if (isLogin){
                    // The login callback sends the like again once it reports a logged-in user.
                    pressLike(bean);
                }

            }
        });
    }
}
