/*
 * Shows a comment list in a RecyclerView where rows with a local tag become section headers and
 * all other rows become comment cards. The backing list holds both kinds, so position math, counts
 * and inserts have to allow for header rows. Comment cards keep their expand or shrink state per
 * position and pass taps and likes to a CommentAdapterListener once the user is logged in. When
 * built with the message box and send button, the adapter also handles the send click, posting
 * either a reply to a user or a top-level comment through HttpClient.
 */
package com.ixnolia.qktx.comment;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.transfer.DataTransfer;
import com.ixnolia.qktx.utils.KeyBoardUtil;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.TimeUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommentExampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, ExpandableTextView.OnExpandListener {

    /**
     * View types returned by getItemViewType: COMMON for rows without a local tag and HEADER for
     * tagged rows. These match the literal 0 and 1 returned there.
     */
    public static final int COMMON = 0;             //评论的

    public static final int HEADER = 1;

    /**
     * Values compared with CommentLocalBean.getLocalType(). Type 1 marks a tag row, which
     * getCommentCount leaves out of the total. Types 2 and 3 are counted by the hot and new
     * comment counters.
     */
    public static final int FIRST_STICKY_VIEW = 1;

    public static final int HAS_STICKY_VIEW = 2;

    public static final int NONE_STICKY_VIEW = 3;

    /**
     * Views from the hosting screen's reply bar. These are only set by the first constructor, and
     * onClick reads and updates them.
     */
    private EditText et_message;
    private LinearLayout rela_send_mess;
    private BGARefreshLayout mRefreshLayout;

    /**
     * Reply target state read by onClick. When answerUserId is 0, the send goes to the top-level
     * comment path; otherwise it goes to the user-reply path with answercommentid.
     */
    private int comment_position;
    private int taskId;
    private int answerUserId = 0;
    private int answercommentid = 0;
    private String answername;
    private int last_position;

    private Button bt_send;

    private Context context;
    private List<CommentLocalBean> mDatas;
    private CommentAdapterListener listener;

    /**
     * Pixel width of the comment text view. It stays 0 until the first card has been laid out and
     * measured, and is then shared by every later bind.
     */
    private int etvWidth;
    /**
     * Maps adapter position to the ExpandableTextView expand state, written by onExpand/onShrink
     * and read when the row is bound again.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

    /**
     * This constructor makes the adapter the send button's click handler. It leaves listener null,
     * so row taps and likes reach no callback.
     */
    public CommentExampleAdapter(Context context, List<CommentLocalBean> mDatas, EditText et_message, LinearLayout rela_send_mess, Button bt_send, BGARefreshLayout mRefreshLayout) {
        this.context = context;
        this.rela_send_mess = rela_send_mess;
        this.et_message = et_message;
        this.bt_send = bt_send;
        this.mRefreshLayout = mRefreshLayout;
        this.mDatas = mDatas;
        bt_send.setOnClickListener(this);
    }

    /**
     * Leaves mDatas null. getItemCount reports 0 and addAll creates the list, but methods that
     * index mDatas need setDatas or addAll first.
     */
    public CommentExampleAdapter(Context context, CommentAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public CommentExampleAdapter(Context context, List<CommentLocalBean> mDatas, CommentAdapterListener listener) {
        this.context = context;
        this.mDatas = mDatas;
        this.listener = listener;
    }

    @Override
    public void onExpand(ExpandableTextView view) {
        // The tag holds the row position set in onBindViewHolder. Checking for an Integer skips
        // views that were never bound as comment cards.
        Object object = view.getTag();
        if (object != null && object instanceof Integer) {
            mPositionsAndStates.put((Integer) object, view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {
        Object object = view.getTag();
        if (object != null && object instanceof Integer) {
            mPositionsAndStates.put((Integer) object, view.getExpandState());
        }
    }


    /**
     * Inserts the comment just below the "最新评论" header and returns its index. If there is no such
     * header, findNewPosition first appends one, so the comment goes at the end of the list.
     */
    public int insertIntoNewPositionHeader(CommentLocalBean commentLocalBean) {
        int h = findNewPosition();
        mDatas.add(h, commentLocalBean);
        notifyItemInserted(h);
        notifyItemRangeChanged(h - 1, mDatas.size() + 1);
        return h;
    }


    /**
     * Counts rows whose local type is HAS_STICKY_VIEW by scanning the whole list, so each call
     * costs O(n).
     */
    private int getHotCommentCount() {
        int heatCount = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getLocalType() == HAS_STICKY_VIEW) {
                heatCount = heatCount + 1;
            }
        }
        return heatCount;
    }

    /**
     * Same scan as getHotCommentCount, counting NONE_STICKY_VIEW rows instead.
     */
    private int getNewCommnentCount() {
        int newCommentCount = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getLocalType() == NONE_STICKY_VIEW) {
                newCommentCount = newCommentCount + 1;
            }
        }
        return newCommentCount;
    }


    /**
     * Returns the index just after the first type-1 row tagged "最新评论". For example, with that
     * header at index 3, it returns 4. With no match in a 5-row list, it appends a header at index
     * 5 and returns 6, the slot right after it.
     */
    private int findNewPosition() {
        // 找到最新评论，加入在后面
        for (int i = 0; i < mDatas.size(); i++) {
            CommentLocalBean commentLocalBean = mDatas.get(i);
            if (commentLocalBean.getLocalType() == FIRST_STICKY_VIEW
                    && "最新评论".equals(commentLocalBean.getLocalTag())) {
                return i + 1;
            }
        }
        // 如果找不到，则排到后面
        mDatas.add(DataTransfer.getCommentTagData("最新评论"));
        notifyItemInserted(mDatas.size() - 1);
        return mDatas.size();
    }


    /**
     * 获取评论数量，得到评论总数量
     * 由于有标记，所以要获取扣除标记的数量
     */
    public int getCommentCount() {
        // Only rows of local type 1 are treated as tags. For example, 10 rows with 2 tag rows
        // gives 8.
        int tagCount = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getLocalType() == 1) {
                tagCount++;
            }
        }
        return mDatas.size() - tagCount;
    }

    public void addAll(List<CommentLocalBean> $newList) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // The new list must not be null, because its size is read. An empty list changes nothing
        // and sends no notification.
        if ($newList.size() > 0) {
            // The new rows are inserted after the last row that existed before the append.
            int size = mDatas.size();
            mDatas.addAll($newList);
            notifyItemRangeInserted(size, $newList.size());
        }
    }

    /**
     * Replaces the list reference outright and redraws every row. Saved expand states in mDatas
     * positions are kept.
     */
    public void setDatas(List<CommentLocalBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list. Changes made through it bypass the adapter's notify calls.
     */
    public List<CommentLocalBean> getmDatas() {
        return mDatas;
    }

    public boolean hasData() {
        return mDatas != null && mDatas.size() > 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder;
        // Any type other than HEADER, including unknown ones, gets the comment card layout.
        switch (type) {
            case COMMON:
                holder = new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_comment_list_common_new, viewGroup, false));
                break;
            case HEADER:
                holder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_comment_list_header_new, viewGroup, false));
                break;
            default:
                holder = new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_comment_list_common_new, viewGroup, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int $position) {
        holder.itemView.setVisibility(View.VISIBLE);
        // The current adapter position is captured once and used as a final value by the click
        // lambdas and the post Runnable below.
        final int position = holder.getAdapterPosition();
        Logger.e("CommentExampleAdapter", $position + "\tadapterPosition:\t" + position);
        if (holder instanceof HeaderViewHolder) {
            // The header at position 0 keeps its split line as inflated. Later headers show it to
            // separate them from the comments above.
            if (position != 0) {
                ((HeaderViewHolder) holder).split_line.setVisibility(View.VISIBLE);
            }
            ((HeaderViewHolder) holder).tv_sticky_header_view.setText(mDatas.get(position).getLocalTag());
        } else if (holder instanceof CommonViewHolder) {
            // Holders are recycled, so every view's visibility is reset on each bind instead of
            // relying on its previous state.
            holder.itemView.setTag(NONE_STICKY_VIEW);
            final CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
            commonViewHolder.tv_comment_num.setVisibility(View.VISIBLE);
            commonViewHolder.img_split.setVisibility(View.VISIBLE);

            commonViewHolder.comment_list_user_logo.setVisibility(View.VISIBLE);

            commonViewHolder.view_click_like.setVisibility(View.VISIBLE);

            if (mDatas.get(position).getIsBest() == 1) {
                commonViewHolder.tv_best_comment.setVisibility(View.VISIBLE);
            } else {
                commonViewHolder.tv_best_comment.setVisibility(View.GONE);
            }

            //头像设置
            ImageLoad.intoUserPhoto(context, mDatas.get(position).getHeadUrl(),
                    commonViewHolder.comment_list_user_logo);

            //用户名设置
            commonViewHolder.item_comment_name.setText(mDatas.get(position).getName());

            //点赞设置
            commonViewHolder.view_click_like_tv.setText(String.valueOf(mDatas.get(position).getUps()));

            if (mDatas.get(position).getIsUp() == 1) {
                //已点赞
                commonViewHolder.view_click_like_img.setImageResource(R.drawable.icon_comment_agree_select);
            } else {
                //未点赞
                commonViewHolder.view_click_like_img.setImageResource(R.drawable.icon_comment_agree_normal);
            }

            //评论时间
            commonViewHolder.tv_show_time.setText(TimeUtils.getShortTime(mDatas.get(position).getCtime()));

            //回复数量设置
            commonViewHolder.tv_comment_num.setText(mDatas.get(position).getComments() == 0 ? "回复" : mDatas.get(position).getComments() + "回复");
            // An empty reply count shows just the label on the empty background. Otherwise the
            // count is prefixed, so 5 replies shows "5回复".
            if (mDatas.get(position).getComments() == 0) {
                commonViewHolder.tv_comment_num.setText("回复");
                commonViewHolder.tv_comment_num.setBackgroundResource(R.drawable.shape_comment_reply_count_empty);
            } else {
                commonViewHolder.tv_comment_num.setText(mDatas.get(position).getComments() + "回复");
                commonViewHolder.tv_comment_num.setBackgroundResource(R.drawable.shape_comment_reply_count_not_empty);
            }

            // Taps on the card are throttled to one per second. A user who is not logged in is
            // sent to the login check, and the listener is not called.
            RxView.clicks(commonViewHolder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        if (!UserStore.get().isLogin()) {
                            LoginHelp.checkLogin(context);
                            return;
                        }
                        if (listener != null) {
                            listener.comment(position, mDatas.get(position));
                        }
                    });

            //点赞设置
            commonViewHolder.view_click_like_tv.setText(String.valueOf(mDatas.get(position).getUps()));
            // Like taps are throttled to one per three seconds. A comment already liked (isUp ==
            // 1) only shows a toast and does not call pressLike.
            RxView.clicks(commonViewHolder.view_click_like)
                    .throttleFirst(3, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        if (mDatas.get(position).getIsUp() == 1) {
                            ToastUtils.showToast("你已经点过赞了..");
                            return;
                        }
                        if (listener != null) {
                            listener.pressLike(position, mDatas.get(position));
                        }
                    });

            //评论文字设置
            commonViewHolder.item_comment_context.setTag(position);
            commonViewHolder.item_comment_context.setExpandListener(this);

            // Until the width is known, text layout waits for a post, which runs after the view is
            // measured. That first row is drawn with state 0, and later binds reuse the stored
            // width and restore the saved state.
            if (etvWidth == 0) {
                commonViewHolder.item_comment_context.post(new Runnable() {
                    @Override
                    public void run() {
                        etvWidth = commonViewHolder.item_comment_context.getWidth();
                        setContentText(position, commonViewHolder, 0);
                    }
                });
            } else {
                // SparseArray.get returns null for positions never expanded or shrunk.
                // setContentText turns that null into 0.
                setContentText(position, commonViewHolder, mPositionsAndStates.get(position));
            }

            commonViewHolder.item_comment_context.setOnCommonItemClickListener(view -> {
                if (listener != null) {
                    listener.comment(position, mDatas.get(position));
                }
            });
        }
    }

    /**
     * 评论内容设置
     */
    private void setContentText(int position, CommonViewHolder commonViewHolder, Integer status) {
        // A comment without old content is shown as plain text. Otherwise its text is joined with
        // the quoted earlier content, with an optional colored "@name:" span between them.
        CommentLocalBean commentLocalBean = mDatas.get(position);
        if (TextUtils.isEmpty(commentLocalBean.getOldContent())) {
            commonViewHolder.item_comment_context.updateForRecyclerView(commentLocalBean.getContext(), etvWidth, status != null ? status : 0, null);
        } else {
            StringBuilder content = new StringBuilder();
            Logger.e("CommentExampleAdapter", position + "\tTextUtils.isEmpty(bean.getAnswerUserName()):" + TextUtils.isEmpty(commentLocalBean.getAnswerUserName()));
            if (!TextUtils.isEmpty(commentLocalBean.getAnswerUserName())) {
                // Builds "context//@name:" before the old content. For example, "hi" from "bob"
                // becomes "hi//@bob:old".
                content.append(commentLocalBean.getContext() + "//@" + commentLocalBean.getAnswerUserName() + ":");
            }
            content.append(commentLocalBean.getOldContent());
            SpannableString spannableString = new SpannableString(content.toString());
            ExpandableTextView.MySpannable mySpannable = null;
            if (!TextUtils.isEmpty(commentLocalBean.getAnswerUserName())) {
                // The span runs from context length + 2 to context length + 3 + name length,
                // exclusive. With "hi" and "bob", that is 4 to 9, covering exactly "@bob:".
                mySpannable = new ExpandableTextView.MySpannable(Color.parseColor("#7fbad9"), commentLocalBean.getContext().length() + 2, commentLocalBean.getContext().length() + 3 + commentLocalBean.getAnswerUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            commonViewHolder.item_comment_context.updateForRecyclerView(spannableString, etvWidth, status != null ? status : 0, mySpannable);
        }
    }

    /**
     * Walks back from position to the nearest row that has a local tag, which is the section the
     * row belongs to. It returns null if no row at or above position is tagged.
     */
    private String findLastTag(int position) {
        for (int i = position; i >= 0; i--) {
            if (!TextUtils.isEmpty(mDatas.get(i).getLocalTag())) {
                return mDatas.get(i).getLocalTag();
            }
        }
        return null;
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int $position) {
        // Any non-empty local tag makes the row a header, whatever its local type.
        if (TextUtils.isEmpty(mDatas.get($position).getLocalTag())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onClick(View v) {
        // A non-zero answerUserId sends a reply with the target comment id and the "address"
        // preference. On success, comment_position is recorded in last_position and the reply bar
        // and keyboard are closed. On failure, only the text is cleared and the bar hidden.
        if (!StringUtils.isEmpty(et_message.getText().toString()) && answerUserId != 0) {
            HttpClient.getInstance().getAddUserComment(0, taskId, answerUserId, et_message.getText().toString(), answercommentid,
                    SharedPreferencesMgr.getString("address", ""), new NetworkSubscriber<BaseEntity>() {
                        @Override
                        public void onNext(BaseEntity entity) {
                            super.onNext(entity);
                            if (entity.isOKResult()) {
                                ToastUtils.showToast(entity.mes);
                                last_position = comment_position;
                                et_message.setText("");
                                rela_send_mess.setVisibility(View.GONE);
                                KeyBoardUtil.showSoftInputFromWindow(context, et_message, false);
                            } else {
                                et_message.setText("");
                                rela_send_mess.setVisibility(View.GONE);
                            }
                        }
                    });
        } else if (!StringUtils.isEmpty(et_message.getText().toString()) && answerUserId == 0) {
            // A top-level comment uses the address from the app config. Only on success does it
            // clear the text, start a refresh to reload the list, and hide the keyboard.
            HttpClient.getInstance().getAddComment(taskId, et_message.getText().toString(), AppConfigStore.get().getConfigModel().getAddress(), new NetworkSubscriber<BaseEntity>() {
                @Override
                public void onNext(BaseEntity entity) {
                    super.onNext(entity);
                    if (entity.isOKResult()) {
                        ToastUtils.showToast(entity.mes);
                        et_message.setText("");
                        mRefreshLayout.beginRefreshing();
                        KeyBoardUtil.showSoftInputFromWindow(context, et_message, false);
                    }
                }
            });
        } else {
            ToastUtils.showToast("评论内容不能为空!!!");
        }
    }


    /**
     * Static holder for section header rows. split_line is package-visible so onBindViewHolder can
     * show it.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_sticky_header_view;
        private View include_stick_layout;
        private ImageView img_sticky_header_view;
        View split_line;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tv_sticky_header_view = itemView.findViewById(R.id.tv_sticky_header_view);
            include_stick_layout = itemView.findViewById(R.id.include_stick_layout);
            img_sticky_header_view = itemView.findViewById(R.id.img_sticky_header_view);
            split_line = itemView.findViewById(R.id.split_line);
        }
    }


    /**
     * Holds every view of a comment card, looked up once per inflation so that binding does no
     * findViewById calls.
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {

        ImageView comment_list_user_logo;
        TextView item_comment_name;
        LinearLayout view_click_like;
        ImageView view_click_like_img;
        TextView view_click_like_tv;
        ExpandableTextView item_comment_context;
        TextView tv_comment_num;
        TextView tv_show_time;
        ImageView img_split;
        TextView tv_best_comment;

        public CommonViewHolder(View itemView) {
            super(itemView);

            comment_list_user_logo = itemView.findViewById(R.id.comment_list_user_logo);
            item_comment_name = itemView.findViewById(R.id.item_comment_name);
            view_click_like = itemView.findViewById(R.id.view_click_like);
            view_click_like_img = itemView.findViewById(R.id.view_click_like_img);
            view_click_like_tv = itemView.findViewById(R.id.view_click_like_tv);
            item_comment_context = itemView.findViewById(R.id.item_comment_context);
            tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
            tv_show_time = itemView.findViewById(R.id.tv_show_time);
            img_split = itemView.findViewById(R.id.img_split);
            tv_best_comment = itemView.findViewById(R.id.tv_best_comment);
        }
    }

    /**
     * Holds the user name, target user name and text views for a reply row.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_add_user_name;
        public TextView tv_add_to_user_name;
        public TextView tv_add_context;

        public AddViewHolder(View itemView) {
            super(itemView);
            this.tv_add_user_name = itemView.findViewById(R.id.tv_user_comment_name);
            this.tv_add_to_user_name = itemView.findViewById(R.id.tv_user_comment_other_name);
            this.tv_add_context = itemView.findViewById(R.id.tv_user_comment_context);
        }
    }

    /**
     * Callbacks for row actions. comment and pressLike receive the bound position and its
     * CommentLocalBean, and only fire when a listener was passed in.
     */
    public interface CommentAdapterListener {

        void comment(int position, CommentLocalBean commentLocalBean);

        void pressLike(int position, CommentLocalBean commentLocalBean);

        void pressUserImg(int position, CommentLocalBean commentLocalBean);

    }
}
