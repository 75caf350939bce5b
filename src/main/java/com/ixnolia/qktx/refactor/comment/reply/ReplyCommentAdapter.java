/*
 * Binds a comment's reply thread into a multi-type RecyclerView list whose rows are the header
 * comment, ordinary replies, a tag row and an empty placeholder. Each row's layout comes from the
 * item type registered in the constructor, and convert switches on that same type. Like taps and
 * row taps are throttled and handed to the CommentListAdapterListener, which does the network work
 * and data updates. Reply text is built by getText, which compares each reply's target user with
 * the header user id passed in at construction.
 */
package com.ixnolia.qktx.refactor.comment.reply;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.models.CommentData;
import com.ixnolia.qktx.refactor.comment.commment_list.CommentListAdapterListener;
import com.ixnolia.qktx.utils.TimeUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReplyCommentAdapter extends BaseMultiItemQuickAdapter<CommentData, BaseViewHolder> {

    private CommentListAdapterListener listener;

    /**
     * User id of the header comment's author; getText shows a reply without the quoted target when
     * the reply answers this user.
     */
    private int headerUserId;
    private int dp6;
    private int dp9;

    public ReplyCommentAdapter(int headerUserId, List<CommentData> data, CommentListAdapterListener listener) {
        super(data);
        this.headerUserId = headerUserId;
        // Pixel sizes are computed once here rather than on every bind.
        dp6 = UIUtils.dip2Px(6);
        dp9 = UIUtils.dip2Px(9);
        // Item types 9, 0, 11 and 8 each get their own layout; convert must switch on exactly
        // these values, and any other type binds nothing.
        addItemType(9, R.layout.adapter_comment_reply_user_first);
        addItemType(0,R.layout.adapter_comment_reply_user_common);
        addItemType(11,R.layout.adapter_comment_reply_user_empty);
        addItemType(8,R.layout.adapter_comment_reply_tag);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentData bean) {
        switch (bean.getItemType()) {
            case 9:
                // The header row, like reply rows, shows the avatar, name, like state, text and
                // time, but uses the raw content with no quoted target and a fixed visibility flag
                // for the identifier view.
                ImageLoad.intoUserPhoto(MyApplication.getContext(), bean.getHeadUrl(), (ImageView) baseViewHolder.getView(R.id.img_user_logo));
                baseViewHolder.setText(R.id.tv_user_name, bean.getName())
                        .setGone(R.id.tv_user_identifier, true)
                        .setTextColor(R.id.tv_like_number, Color.parseColor(bean.getIsUp() == 1 ? "#FF572B" : "#333333"))
                        .setImageResource(R.id.img_like_number, bean.getIsUp() == 1 ? R.drawable.icon_comment_list_like_selected : R.drawable.icon_comment_list_like_unselect)
                        .setText(R.id.tv_like_number, bean.getUps() == 0 ? "赞" : String.valueOf(bean.getUps()))
                        .setText(R.id.expand_comment_content, bean.getContext())
                        .setText(R.id.tv_comment_time, TimeUtils.getCommentTime(bean.getCtime()));
                // A second tap within one second is dropped; an already-liked comment only shows a
                // toast, so liking twice is never sent to the listener.
                RxView.clicks(baseViewHolder.getView(R.id.view_click_like_number))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(a -> {
                            if (bean.getIsUp() == 1) {
                                ToastUtils.showToast("你已经点过赞了..");
                            } else {
                                if (listener != null) {
                                    listener.pressLike(bean);
                                }
                            }
                        }, Throwable::printStackTrace);
                // Tapping the whole row, at most once per 1.5 seconds, asks the listener to open a
                // reply to this comment.
                RxView.clicks(baseViewHolder.itemView)
                        .throttleFirst(1500, TimeUnit.MILLISECONDS)
                        .subscribe(a -> {
                            if (listener != null) {
                                listener.clickItem(bean);
                            }
                        });
                break;
            case 0:
                ImageLoad.intoUserPhoto(MyApplication.getContext(), bean.getHeadUrl(), (ImageView) baseViewHolder.getView(R.id.img_user_logo));
                // For reply rows, the identifier view's visibility follows isAuthor() == 1, and
                // the text comes from getText, so it may carry the quoted target.
                baseViewHolder.setText(R.id.tv_user_name, bean.getName())
                        .setGone(R.id.tv_user_identifier, bean.isAuthor() == 1)
                        .setImageResource(R.id.img_like_number, bean.getIsUp() == 1 ? R.drawable.icon_comment_list_like_selected : R.drawable.icon_comment_list_like_unselect)
                        .setText(R.id.expand_comment_content, getText(bean))
                        .setText(R.id.tv_like_number, bean.getUps() == 0 ? "赞" : String.valueOf(bean.getUps()))
                        .setTextColor(R.id.tv_like_number, Color.parseColor(bean.getIsUp() == 1 ? "#FF572B" : "#333333"))
                        .setText(R.id.tv_comment_time, TimeUtils.getCommentTime(bean.getCtime()));
                // The reply-count view in this layout is reused as a plain reply label: fixed
                // text, a transparent background and a 9dp left margin set on its ConstraintLayout
                // params.
                baseViewHolder.setText(R.id.tv_comment_reply_number,"回复")
                        .setBackgroundColor(R.id.tv_comment_reply_number,0);
                ((ConstraintLayout.LayoutParams)baseViewHolder.getView(R.id.tv_comment_reply_number).getLayoutParams()).leftMargin = dp9;

                RxView.clicks(baseViewHolder.getView(R.id.view_click_like_number))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(a -> {
                            if (bean.getIsUp() == 1) {
                                ToastUtils.showToast("你已经点过赞了..");
                            } else {
                                if (listener != null) {
                                    listener.pressLike(bean);
                                }
                            }
                        }, Throwable::printStackTrace);
                RxView.clicks(baseViewHolder.itemView)
                        .throttleFirst(1500, TimeUnit.MILLISECONDS)
                        .subscribe(a -> {
                            if (listener != null) {
                                listener.clickItem(bean);
                            }
                        });
                break;
            case 8:
                baseViewHolder.setText(R.id.tv_tag, bean.getTagTitle());
                break;
            // The empty-placeholder row has no data to bind.
            case 11:
                break;
        }
    }

    private CharSequence getText(CommentData bean) {


        if (bean.getAnswerUserId() == headerUserId) {
            return bean.getContext();
        } else if (!TextUtils.isEmpty(bean.getAnswerContext())) {
            String text = bean.getContext() + "//@" + bean.getAnswerUserName() + ":";
            String text2 = bean.getAnswerContext();
            SpannableString spannableString = new SpannableString(text + text2);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7fbad9")), bean.getContext().length(), bean.getContext().length() + 3 + bean.getAnswerUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return bean.getContext();
        }
    }
}
