/*
 * Shows a full-height bottom sheet listing one comment followed by its replies, paged ten at a
 * time, with a bottom bar for writing a reply and like and reply actions on each row. The nested
 * Builder holds all the state. show() calls build() to inflate and wire the views, switches to the
 * loading view, then requests the first page half a second later; later scroll-to-end events load
 * more pages. The dialog registers itself on the default EventBus when constructed and unregisters
 * on dismiss, handing comment events of type 3 back to its builder so that new replies appear in
 * the list.
 */
package com.ixnolia.qktx.comment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chaychan.uikit.refreshlayout.BGANormalRefreshViewHolder;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.business.CommentEvent;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.CommentBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.transfer.DataTransfer;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomCommentDialog extends BottomSheetDialog {
    private Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Delivered on the main thread because the builder updates views. Only type 3 is acted on;
     * other types, including 10 and 11, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentEvent commentEvent){
        CommentLocalBean commentLocalBean=(CommentLocalBean)commentEvent.bean;
        if (commentEvent.type==3){///评论成功
            builder.onCommentEvent(commentLocalBean);
        }
    }

    /**
     * Unregistering here pairs with the registration in the constructors, so a dismissed dialog no
     * longer receives comment events.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers on EventBus immediately, so comment events reach this dialog from construction
     * until dismiss().
     */
    public BottomCommentDialog(@NonNull Context context, Builder builder) {
        super(context);
        this.builder = builder;
        EventBus.getDefault().register(this);
    }

    /**
     * @param context
     * @param theme   主题
     */
    public BottomCommentDialog(@NonNull Context context, @StyleRes int theme, Builder builder) {
        super(context, theme);
        this.builder = builder;
        EventBus.getDefault().register(this);
    }

    /**
     * Collects the ids and options for one reply thread and then owns the dialog's views, adapter
     * and paging state. build() must run before any view method, because the view fields are only
     * set there.
     */
    public static class Builder implements  BGARefreshLayout.BGARefreshLayoutDelegate {
        private Context mContext;
        private RecyclerView recyclerView;
        private TextView titleView;
        BottomCommentDialogAdapter adapter;
        private View rootView;
        private View contentView;
        private View retryView;
        private View loadingView;
        private View linearBottomView;
        private BottomCommentDialog dialog;
        private int peekHeight;
        /**
         * groupCommentId, taskId and commentId are sent unchanged to getShowAllComments; taskId
         * also goes to each KeyMapDialog.
         */
        private int groupCommentId;
        private int taskId;
        private int commentId;
        private boolean skipCollapsed = true;
        /**
         * Next page to request: 1 before the first load, 2 after it, then one higher after each
         * non-empty load-more page.
         */
        private int page_index=1;
        private static final int PAGE_COUNT = 10;
        BGARefreshLayout refreshLayout;
        private int titleNumber;
        private BottomCommentListener bottomCommentListener;
        private String oldContent;
        private String toUserName;
        private int answerUserId;
        /**
         * Cleared when a load-more page comes back empty or not OK; show(), retry and refresh set
         * it back to true.
         */
        boolean canLoadmore=true;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Defaults to true, so unless setTest(false) is called, requestData serves the local
         * DataSource lists after a one-second delay instead of calling the server.
         */
        private boolean isTest = true;

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setTest(boolean test) {
            isTest = test;
            return this;
        }

        /**
         * The value set here is replaced by the display height inside build().
         */
        public Builder setPeekHeight(int peekHeight) {
            this.peekHeight = peekHeight;
            return this;
        }

        public Builder setTitleNumber(int number) {
            this.titleNumber = number;
            return this;
        }

        public Builder setGroupCommentId(int groupCommentId) {
            this.groupCommentId = groupCommentId;
            return this;
        }

        public Builder setSkipCollapsed(boolean skipCollapsed) {
            this.skipCollapsed = skipCollapsed;
            return this;
        }

        public Builder setBottomCommentListener(BottomCommentListener bottomCommentListener) {
            this.bottomCommentListener = bottomCommentListener;
            return this;
        }

        public Builder setOldContent(String oldContent) {
            this.oldContent = oldContent;
            return this;
        }

        public Builder setToUserName(String toUserName) {
            this.toUserName = toUserName;
            return this;
        }

        public Builder setAnswerUserId(int answerUserId) {
            this.answerUserId = answerUserId;
            return this;
        }

        public Builder setCommentId(int commentId) {
            this.commentId = commentId;
            return this;
        }


        /**
         * The first request is posted 500 ms later through a Handler bound to the calling thread's
         * Looper, so show() must run on a thread with a Looper. page_index and canLoadmore are
         * reset because the same builder can be shown again.
         */
        public BottomCommentDialog show() {
            BottomCommentDialog bottomCommentDialog = build();
            page_index=1;
            canLoadmore=true;
            showLoading();
            new Handler().postDelayed(() -> requestData(false),500);
            bottomCommentDialog.show();
            return bottomCommentDialog;
        }

        /**
         * The window is transparent while the sheet is shown alone and white while the reply
         * keyboard dialog is on top; the dismiss listeners in showCommentDialog switch it back to
         * transparent.
         */
        private void setWindowIsFloating(Dialog dialog, boolean isFloating) {
            Window window = dialog.getWindow();
            if (window != null) {
                if (isFloating) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else {//防止顶部有部分露出来
                    window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
            }
        }

        /**
         * Order matters here. peekHeight must be measured before resize and initDialog read it,
         * setContentView must come before the findViewById calls, and retryView must be found
         * before initEmptyView attaches its listener.
         */
        public BottomCommentDialog build() {


            this.initPeekHeight();
            dialog = new BottomCommentDialog(mContext, R.style.BottomDialog, this);

//dialog的layout.xml中得根布局
            setWindowIsFloating(dialog, true);
            rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_commont, null);


            dialog.setContentView(rootView);


            contentView = dialog.findViewById(R.id.view_content);
            retryView = dialog.findViewById(R.id.view_retry);
            loadingView = dialog.findViewById(R.id.view_loading);
            resize(dialog.findViewById(R.id.view));
            initDialog(dialog);
            initEmptyView();
            initLoadingView();
            initContentView(dialog);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(R.style.bottom_sheet_dialog_default);
            }
            return dialog;

        }


        /**
         * Opens the reply keyboard for a row, or for the top comment when called with null from
         * the bottom bar. The top comment's id is always passed first, keeping every reply inside
         * this thread.
         */
        private void showCommentDialog(CommentLocalBean commentLocalBean) {

            if (!UserStore.get().isLogin()) {
                LoginHelp.checkLogin(mContext);
                return;
            }
            if (commentLocalBean==null){
                // Index 0 holds the top comment that requestData places first in the list.
                commentLocalBean = ((CommentLocalBean) adapter.getmDatas().get(0));
                if (commentLocalBean==null){
                    ToastUtils.showToast("没有数据,无法评论");
                    return;
                }
                if (commentLocalBean.getUserId()==UserStore.get().getUserId()) {///如果是自己给自己评论
                    ToastUtils.showToast("对自己评论是不是太无耻了");
                    return;
                }
            }
            // Replying to one's own row is only allowed when that row answers someone else: a
            // nonzero answer user id plus non-empty old content and answer user name. The reply is
            // then addressed to that other user.
            if (UserStore.get().getUserId()==commentLocalBean.getUserId()){//如果是评论自己,判断是不是有回复的用户
                if (commentLocalBean.getAnswerUserId()==0||TextUtils.
                        isEmpty(commentLocalBean.getOldContent())||TextUtils.isEmpty(commentLocalBean.getAnswerUserName())) {
                    ToastUtils.showToast("对自己评论是不是太无耻了");
                    return;
                }else{////是自己回复自己,用自己的真实组的id
                    // White while the keyboard dialog is open; its dismiss listener restores
                    // transparency.
                    setWindowIsFloating(dialog,false);
                    // Compared with the normal path below, the name and user id come from the
                    // answered user, and the sixth argument is the top comment's id rather than
                    // this row's id.
                    KeyMapDialog keyMapDialog=new KeyMapDialog(((CommentLocalBean) adapter.getmDatas().get(0)).getCommentId(),3,
                            commentLocalBean.getAnswerUserName()
                            ,taskId,commentLocalBean.getAnswerUserId(), ((CommentLocalBean) adapter.getmDatas().get(0)).getCommentId(),null);
                    keyMapDialog.setMyDismissListener((dialog1)->BottomCommentDialog.Builder.this.setWindowIsFloating(dialog,true));
                    // The cast requires the builder's context to be a FragmentActivity; the
                    // keyboard dialog is added under the tag dialogKeyboard.
                    keyMapDialog.show(((FragmentActivity)mContext).getSupportFragmentManager(),"dialogKeyboard");

                    return;
                }
            }
            // Normal reply: passes the row author's name, user id and comment id, after the top
            // comment's id.
            setWindowIsFloating(dialog,false);


            //用一级共同的id
            KeyMapDialog keyMapDialog = new KeyMapDialog(((CommentLocalBean) adapter.getmDatas().get(0)).getCommentId(),3,
                    commentLocalBean.getName(),taskId, commentLocalBean.getUserId(),commentLocalBean.getCommentId(),null);
            keyMapDialog.setMyDismissListener((dialog1)->BottomCommentDialog.Builder.this.setWindowIsFloating(dialog,true));
            keyMapDialog.show(((FragmentActivity)mContext).getSupportFragmentManager(),"dialogKeyboard");


        }

        /**
         * Uses the full display height in pixels, so the collapsed sheet already spans the whole
         * screen height.
         */
        private void initPeekHeight() {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            peekHeight = dm.heightPixels;
        }

        /**
         * Example: a 1920 px display with a 72 px status bar gives the view a height of 1848 px,
         * which keeps it clear of the status bar.
         */
        private void resize(View view) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = peekHeight - UIUtils.getStatusHeight(mContext);
            view.setLayoutParams(lp);
        }

        private void initLoadingView() {

        }

        /**
         * Exactly one of the three state views is visible at a time; showContent, showRetry and
         * showLoading each set all three.
         */
        final void showContent() {
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
        }

        final void showRetry() {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        }

        private void showLoading() {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
        }

        /**
         * Pull-to-refresh is turned off, so only the load-more side of the delegate is used, and
         * the RecyclerView is handed to the layout for load-more handling.
         */
        private void bindReshLayout(){
            refreshLayout.setDelegate(this);
            // 为BGARefreshLayout 设置自定义的下拉刷新和上拉加载更多的风格     这里使用了应用默认的风格
            BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
            refreshLayout.setRefreshViewHolder(refreshViewHolder);
            refreshLayout.setAllowRefresh(false);
            refreshLayout.shouldHandleRecyclerViewLoadingMore(recyclerView);

        }
        private void initContentView(Dialog dialog) {
            recyclerView = dialog.findViewById(R.id.recyclerView);
            refreshLayout=dialog.findViewById(R.id.activityt_comment_refresh_layout);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // The adapter starts with the builder's datas list; later loads replace it through
            // setData or extend it through loadmore and addItem.
            adapter = new BottomCommentDialogAdapter(mContext, datas, new BottomCommentDialogAdapter.BottomCommentDialogListener() {
                @Override
                public void pressLike(int position, CommentLocalBean bean) {
                    BottomCommentDialog.Builder.this.pressLike(position, bean);
                }

                @Override
                public void comment(int position, CommentLocalBean bean) {
                    showCommentDialog(bean);
                }
            });
            recyclerView.setAdapter(adapter);
            bindReshLayout();
            // The back button notifies the listener before dismissing, the same order used when
            // the sheet is swiped hidden.
            dialog.findViewById(R.id.img_back).setOnClickListener((v) -> {
                if (bottomCommentListener != null) {
                    bottomCommentListener.dismiss();
                }
                dialog.dismiss();

            });
            titleView = dialog.findViewById(R.id.tv_title);
            // Starts from the count given to setTitleNumber; a successful first server load
            // overwrites this text with its own count.
            titleView.setText(titleNumber + "条回复");
            linearBottomView = dialog.findViewById(R.id.web_view_buttom_rela);
            // Passing null makes showCommentDialog reply to the top comment.
            linearBottomView.setOnClickListener(s -> {
                if (UserStore.get().isLogin()){//本地是否登入
                    showCommentDialog(null);
                }else{
                    LoginHelp.checkLogin(mContext);
                }

            });
        }
        /**
         * Set while a retry request is pending, so repeated taps on the retry view don't start
         * parallel loads; both server callbacks clear it.
         */
        private boolean isEmptyRequest;
        private void initEmptyView() {
            retryView.setOnClickListener((v)->{
                if (isEmptyRequest){
                    return;
                }
                page_index=1;
                canLoadmore=true;
                isEmptyRequest=true;
                requestData(false);
            });
        }

        private void initDialog(BottomCommentDialog dialog) {
            // Looks up the design_bottom_sheet container that BottomSheetDialog wraps the content
            // in, so its behavior can be tuned.
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
            bottomSheetBehavior.setPeekHeight(peekHeight);
            bottomSheetBehavior.setSkipCollapsed(skipCollapsed);


            // 设置监听
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    // A swipe to hidden becomes a real dismiss: the listener is told first, then
                    // the manual animation style is set, then the dialog is dismissed. Finally the
                    // behavior is set back to collapsed so it is not left hidden.
                    if (BottomSheetBehavior.STATE_HIDDEN == newState) { //取消了
                        if (bottomCommentListener != null) {
                            bottomCommentListener.dismiss();
                        }
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setWindowAnimations(R.style.bottom_sheet_dialog_manual);
                        }
                        dialog.dismiss();
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    }

                }


                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    if (null != dialog.getWindow()) {
                        // Only logs the offset; no view changes depend on sliding.
                        Log.e("Builder", "slideOffset:" + slideOffset);
                    }
                }
            });
        }

        /**
         * Sends the like and only updates the row after an OK result whose message lacks 已经. In
         * that case isUp becomes 1 and ups rises by one (for example 4 to 5), the row is redrawn
         * and a type 10 event, TYPE_PRESS_LIKE, is posted.
         */
        private void pressLike(int position, CommentLocalBean bean) {
            HttpClient.getInstance().getAddups(bean.getCommentId(), bean.getTaskId(), new NetworkSubscriber<BaseEntity>() {
                @Override
                public void onNext(BaseEntity baseEntity) {
                    super.onNext(baseEntity);
                    if (baseEntity.isOKResult()) {
                        ToastUtils.showToast(baseEntity.mes);
                        if (baseEntity.mes != null && baseEntity.mes.contains("已经")) {

                        } else {
                            bean.setIsUp(1);
                            bean.setUps(bean.getUps() + 1);
                            adapter.notifyItemChanged(position);
                            EventBus.getDefault().post(new CommentEvent(10));
                        }

                    } else {
                        // A non-OK result flagged by isNotResult leads to the login check; other
                        // non-OK results change nothing.
                        if (baseEntity.isNotResult()){
                            LoginHelp.checkLogin(mContext);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }
            });

        }

        /**
         * Example: a title showing 5条回复 becomes 6条回复, and the adapter appends the new reply.
         */
        private void commentSuccess(CommentLocalBean commentLocalBean) {
            titleNumber=titleNumber+1;
            titleView.setText(titleNumber + "条回复");
            adapter.addItem(commentLocalBean);
        }

        /**
         * Handed to the adapter when it is created; a first load replaces this reference with a
         * fresh list before passing it to setData.
         */
        List<CommentLocalBean> datas=new ArrayList<>();

        /**
         * Only reached if refreshing is allowed, which bindReshLayout turns off; restarts paging
         * from page 1.
         */
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            page_index=1;
            canLoadmore=true;
            requestData(false);
        }

        /**
         * Returning canLoadmore tells the layout whether a load-more is actually running; when it
         * is false, no request is made.
         */
        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            if (canLoadmore){
              requestData(true);
            }
            return canLoadmore;
        }

        /**
         * isLoadMore chooses between replacing the list with page one and appending the next page.
         * Test mode sleeps on a worker thread and posts the result back through a Handler created
         * on the calling thread.
         */
        private void requestData(boolean isLoadMore){
            if (isTest){
                Handler handler=new Handler();
                if (!isLoadMore) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handler.post(()->{
                                if ("0".equals("0")) {
                                    showContent();
                                    datas = new ArrayList<>();
                                    // Same layout as the server path: the top comment, a 全部评论 tag
                                    // row, then the replies. An empty reply list turns load-more
                                    // off.
                                    datas.add(DataSource.getCommentFirstActivity().get(0));
                                    datas.add(DataTransfer.getCommentTagData("全部评论"));
                                    datas.addAll(DataSource.getCommentNewActivity());
                                    adapter.setData(datas);
                                    if (DataSource.getCommentNewActivity().size()>0){
                                    }else{
                                        canLoadmore=false;
                                    }
                                }else {
                                    showRetry();
                                }
                            });
                        }
                    }).start();

                }else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handler.post(()->{

                                    // Test load-more appends the same sample replies once and then
                                    // turns load-more off, so at most one extra page appears.
                                    refreshLayout.endLoadingMore();
                                if (canLoadmore){
                                    adapter.loadmore(DataSource.getCommentNewActivity());
                                    canLoadmore=false;
                                }

                            });
                        }
                    }).start();

                }
            }else{
                // Requests page page_index with PAGE_COUNT items for the ids given to the setters;
                // each callback calls the NetworkSubscriber version first.
                HttpClient.getInstance().getShowAllComments(groupCommentId, taskId,commentId, page_index, PAGE_COUNT, new NetworkSubscriber<CommentBean>() {
                    @Override
                    public void onError(Throwable t) {
                        // Errors end both spinners and clear the retry guard. Only a failed first
                        // page switches to the retry view, so a failed load-more keeps the list on
                        // screen and leaves canLoadmore unchanged.
                        super.onError(t);
                        isEmptyRequest=false;
                        refreshLayout.endLoadingMore();
                        refreshLayout.endRefreshing();
                        if (!isLoadMore&&retryView.getVisibility()!=View.VISIBLE){
                            showRetry();
                        }
                    }

                    @Override
                    public void onNext(CommentBean replyBean) {
                        super.onNext(replyBean);
                        // Success needs an OK result with a non-empty data list; replies are taken
                        // only from the first data element.
                        if (replyBean.isOKResult()&&replyBean.getData()!=null&&replyBean.getData().size()>0){
                            if (contentView.getVisibility()!=View.VISIBLE){
                                showContent();
                            }
                            // An empty or null child list ends paging; otherwise the page counter
                            // advances, for example from 2 to 3 after the second page.
                            if (isLoadMore){
                                if (replyBean.getData().get(0).getList()!=null&&
                                        replyBean.getData().get(0).getList().size()>0) {
                                    adapter.loadmore(DataTransfer.getChildCommentsData(replyBean.getData().get(0)));
                                    page_index=page_index+1;
                                }else {
                                  canLoadmore=false;
                                }
                            }else{
                                // A first load replaces the adapter's list instead of appending,
                                // and page_index becomes 2 because page 1 has just been shown.
                                datas = new ArrayList<>();
                                datas.add(DataTransfer.getChildCommentFirst(replyBean.getData()));
                                datas.add(DataTransfer.getCommentTagData("全部评论"));
                                // The title shows the number of replies on this first page.
                                titleView.setText(DataTransfer.getChildCommentsData(replyBean.getData().get(0)).size() + "条回复");
                                datas.addAll(DataTransfer.getChildCommentsData(replyBean.getData().get(0)));
                                adapter.setData(datas);
                              page_index=2;
                            }
                        }else{
                            // A failed or empty load-more just stops paging; a failed first load
                            // shows retry unless retry is already visible.
                            if (isLoadMore){
                                canLoadmore=false;
                            }else{
                            if (retryView.getVisibility()!=View.VISIBLE){
                                showRetry();
                            }
                            }

                        }
                        // Runs after every onNext outcome, so the refresh layout leaves its
                        // loading state and the retry view accepts taps again.
                        refreshLayout.endLoadingMore();
                        refreshLayout.endRefreshing();
                        isEmptyRequest=false;
                    }
                });
            }
        }

        /**
         * Called from the dialog's event handler. Both branches raise the count in the title and
         * append the reply; the non-test branch does this through commentSuccess.
         */
        public void onCommentEvent(CommentLocalBean commentLocalBean) {
            if (isTest){
                titleNumber=titleNumber+1;
                titleView.setText(titleNumber + "条回复");
                adapter.addItem(commentLocalBean);
            }else{
                commentSuccess(commentLocalBean);
            }
        }
    }

    public interface BottomCommentListener {
        void dismiss();
    }
}
