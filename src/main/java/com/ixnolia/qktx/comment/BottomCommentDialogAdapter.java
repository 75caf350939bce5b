/*
 * Feeds a RecyclerView with a list of CommentLocalBean rows, choosing a heading layout or one of
 * two comment layouts for each row from the bean's local type. Binding fills in the avatar, name,
 * like count and time, and wires throttled clicks that forward the bound position and bean to
 * BottomCommentDialogListener for replying or liking. Rows bound as CommonViewHolder show
 * collapsible text through ExpandableTextView. The expanded or collapsed state of that text is
 * kept per position in a SparseArray, which the expand callbacks write and later binds read. The
 * list passed in is kept by reference, so loadmore and addItem change it in place, while setData
 * swaps the reference.
 */
package com.ixnolia.qktx.comment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.utils.TimeUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.ExpandableTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BottomCommentDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableTextView.OnExpandListener {

    private List<CommentLocalBean> mDatas;
    /**
     * Maps an adapter position to the last expand state its ExpandableTextView reported. A
     * position that was never expanded or shrunk has no entry, and setContentText treats that as
     * state 0.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray();
    private Context mContext;
    /**
     * Local-type codes from CommentLocalBean.getLocalType(), reused unchanged as RecyclerView view
     * types; getItemViewType never returns TITLE.
     */
    private static final int COMMON =1;
    private static final int TITLE =2;
    private static final int HEADER =3;
    private static final int TOUSER =4;
    /**
     * Measured width of the collapsible text view, shared by all rows and passed to
     * ExpandableTextView. It stays 0 until the first post-layout measurement in onBindViewHolder.
     */
    private int etvWidth;
    private BottomCommentDialogListener listener;

    public BottomCommentDialogAdapter(Context mContext, List<CommentLocalBean> mDatas, BottomCommentDialogListener listener) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.listener = listener;
    }


    /**
     * Both callbacks receive the position captured at bind time plus the bean at that position.
     * comment is reached only after the login check passes, and pressLike only when the row is not
     * yet liked.
     */
    interface BottomCommentDialogListener {
        void comment(int position,CommentLocalBean bean);
        void pressLike(int position,CommentLocalBean bean);
    }

    /**
     * 将新加载的评论追加到列表末尾
     *
     * @param dataList 新加载的评论列表
     */
    public void loadmore(List<CommentLocalBean> dataList) {
        // The new rows are inserted after the previous last item.
        int position = mDatas.size();
        // The rows are appended to the same list object held since the constructor or setData; an
        // empty dataList notifies a zero-length range.
        mDatas.addAll(dataList);
        notifyItemRangeInserted(position, dataList.size());
    }
    /**
     * 用新的评论列表替换当前数据
     *
     * @param dataList 新的评论列表
     */
    public void setData(List<CommentLocalBean> dataList) {

        // The list is kept by reference, not copied; later loadmore and addItem calls modify this
        // same list object.
        this.mDatas = dataList;
        notifyDataSetChanged();
    }

    public List<CommentLocalBean> getmDatas() {
        return mDatas;
    }

    /**
     * 添加评论.
     */
    public void addItem(CommentLocalBean bean){
        // The new comment goes directly below the first COMMON row. For example, with a COMMON row
        // at index 0 it is inserted at index 1, and every row from there on shifts down by one.
        int position = findPosition();
        mDatas.add(position, bean);
        notifyItemInserted(position);
        // Rebinding the following rows refreshes the positions that their click lambdas and text
        // tags captured in earlier binds.
        notifyItemRangeChanged(position, mDatas.size()-2);
    }

    /**
     * 添加评论位置，在标题下面
     */
    private int findPosition(){
        // Fallback index used when no row has local type COMMON.
        int position = 2;
        for(int i =0;i < mDatas.size();i++){
            if(mDatas.get(i).getLocalType() == COMMON){
                position = i+1;
                break;
            }
        }
        return position;
    }


    @Override
    public void onExpand(ExpandableTextView view) {
        // The tag is the adapter position set in onBindViewHolder, so the state is stored under
        // that row's position.
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer) tag, view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {
        // Same bookkeeping as onExpand, so a collapsed state also survives rebinding.
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer) tag, view.getExpandState());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // COMMON inflates the sticky-header layout into a TitleViewHolder. HEADER and any unlisted
        // type inflate the common layout into a CommonViewHolder, and TOUSER inflates the header
        // layout into a HeaderViewHolder.
        switch (viewType) {
            case COMMON:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_list_header_new, parent, false));
            case HEADER:
                return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bottom_comment_dialog_common, parent, false));
            case TOUSER:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bottom_comment_dialog_header, parent, false));
            default:
                return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bottom_comment_dialog_common, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data is read at the holder's adapter position, and the click lambdas below capture this
        // value, so they act on the row position as of this bind.
        int adapterPosition = holder.getAdapterPosition();

        // Heading rows only show the bean's local tag.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder mainViewHolder = (TitleViewHolder) holder;
            mainViewHolder.tv_sticky_header_view.setText(mDatas.get(adapterPosition).getLocalTag());
            mainViewHolder.split_line.setVisibility(View.VISIBLE);

        } else{
            final BaseItemViewHolder commonViewHolder = (BaseItemViewHolder) holder;
            commonViewHolder.view_click_like_img.setVisibility(View.VISIBLE);
            commonViewHolder.img_split.setVisibility(View.VISIBLE);
            ImageLoad.intoUserPhoto(mContext,mDatas.get(adapterPosition).getHeadUrl(),commonViewHolder.comment_list_user_logo);
            commonViewHolder.item_comment_name.setText(mDatas.get(adapterPosition).getName());
            commonViewHolder.view_click_like_tv.setText(String.valueOf(mDatas.get(adapterPosition).getUps()));
            // getIsUp() == 1 marks a comment already liked; any other value shows the normal icon.
            if(mDatas.get(adapterPosition).getIsUp() == 1) {
                commonViewHolder.view_click_like_img.setImageResource(R.drawable.icon_comment_agree_select);
            }else{
                commonViewHolder.view_click_like_img.setImageResource(R.drawable.icon_comment_agree_normal);
            }

            commonViewHolder.tv_show_time.setText(TimeUtils.getShortTime(mDatas.get(adapterPosition).getCtime()));
            commonViewHolder.tv_comment_num.setText("回复");
            // Each bind subscribes a new click stream on the item view, and throttleFirst passes
            // at most one click per second. Without a login the login check runs and no listener
            // is called.
            RxView.clicks(commonViewHolder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        if (!UserStore.get().isLogin()) {
                            LoginHelp.checkLogin(mContext);
                            return;
                        }
                        if (listener != null) {
                            listener.comment(adapterPosition,mDatas.get(adapterPosition));
                        }
                    });

            commonViewHolder.view_click_like_tv.setText(String.valueOf(mDatas.get(adapterPosition).getUps()));
            // Like clicks are throttled to one per three seconds. The liked flag is read from the
            // bean at click time, so a like recorded after binding already shows the toast instead
            // of calling pressLike again.
            RxView.clicks(commonViewHolder.view_click_like)
                    .throttleFirst(3, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                                if (mDatas.get(adapterPosition).getIsUp() ==1) {
                                    ToastUtils.showToast("你已经点过赞了..");
                                }else{
                                    if (listener != null) {
                                        listener.pressLike(adapterPosition,mDatas.get(adapterPosition));
                                    }

                                }
                    });


            // HeaderViewHolder rows get plain text, and CommonViewHolder rows take the collapsible
            // ExpandableTextView path below.
            if(holder instanceof HeaderViewHolder){
                ((HeaderViewHolder)commonViewHolder).item_comment_context.setText(mDatas.get(adapterPosition).getContext());
            }else if(holder instanceof CommonViewHolder ){
                ((ExpandableTextView)commonViewHolder.item_comment_context).setTag( (Integer) adapterPosition);
                ((ExpandableTextView)commonViewHolder.item_comment_context).setExpandListener(this);

                if (etvWidth == 0) {
                    // 首次绑定时宽度未知，等布局完成后再计算折叠文本
                    commonViewHolder.item_comment_context.post(new Runnable() {
                        @Override
                        public void run() {
                            // Once measured, etvWidth stays non-zero, so later binds skip this
                            // post and pass the stored expand state instead of 0.
                            etvWidth = ((CommonViewHolder)commonViewHolder).item_comment_context.getWidth();
                            setContentText(adapterPosition,commonViewHolder, 0);
                        }
                    });
                } else {
                    // A position with no recorded state yields null here, and setContentText turns
                    // null into 0.
                    setContentText(adapterPosition,commonViewHolder, mPositionsAndStates.get(adapterPosition));
                }

                ((ExpandableTextView)commonViewHolder.item_comment_context).setOnCommonItemClickListener(view -> {
                    if (!UserStore.get().isLogin()) {
                        LoginHelp.checkLogin(mContext);
                        return;
                    }
                    if (listener != null) {
                        listener.comment(adapterPosition,mDatas.get(adapterPosition));
                    }

                });

            }


        }
        // Every holder is made visible at the end of binding, whatever its type.
        holder.itemView.setVisibility(View.VISIBLE);

    }



    /**
     * Builds the text for a collapsible row. When the bean has old content and its answer user id
     * differs, compared with !=, from the first row's user id, the text is the reply text, "//@",
     * the answered user's name and ":", followed by the old content. If that name is empty, only
     * the old content is shown. Otherwise the plain context is shown.
     */
    private   void setContentText(int position,BaseItemViewHolder footViewHolder,Integer value) {
        CommentLocalBean bean = mDatas.get(position);
        if ( !TextUtils.isEmpty(bean.getOldContent()) && mDatas.get(0).getUserId() != bean.getAnswerUserId()) {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getAnswerUserName())) {
                builder.append(bean.getContext() + "//@" + bean.getAnswerUserName() + ":");
            }
            builder.append(bean.getOldContent());
            SpannableString spannableString = new SpannableString(builder.toString());

            ExpandableTextView.MySpannable mySpannable = null;
            //为//@OO 这部分内容设置字体颜色。
            if (!TextUtils.isEmpty(bean.getAnswerUserName())) {
                // The span covers "@name". For context "hi" and name "Bob" the text starts
                // "hi//@Bob:", and the span runs from 2+2=4 to 2+3+3=8 exclusive, which is "@Bob".
                mySpannable = new ExpandableTextView.MySpannable(Color.parseColor("#7fbad9"),
                        bean.getContext().length() + 2,
                        bean.getContext().length() + 3 + bean.getAnswerUserName().length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            ((ExpandableTextView)footViewHolder.item_comment_context).updateForRecyclerView(spannableString, etvWidth, value == null ? 0 : value, mySpannable == null ? null : mySpannable);

        } else {
            ((ExpandableTextView)footViewHolder.item_comment_context).updateForRecyclerView(bean.getContext(), etvWidth, value == null ? 0 : value, null);

        }



    }


    @Override
    public int getItemViewType(int position) {
        // COMMON, TOUSER and HEADER map to themselves; any other local type, including TITLE, is
        // treated as HEADER.
        if(mDatas.get(position).getLocalType() == COMMON){
            return COMMON;
        }else if(mDatas.get(position).getLocalType() == TOUSER){
            return TOUSER;
        }else if(mDatas.get(position).getLocalType() == HEADER){
            return HEADER;
        }else{
            return HEADER;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * Holds the views shared by both comment layouts; item_comment_context is typed TextView here
     * and reassigned by each subclass.
     */
    private  class BaseItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_split;
        ImageView comment_list_user_logo;
        TextView item_comment_name;
        ImageView view_click_like_img;
        TextView view_click_like_tv;
        TextView item_comment_context;
        LinearLayout view_click_like;
        TextView tv_comment_num;
        TextView tv_show_time;


        public BaseItemViewHolder(View itemView) {
            super(itemView);

            img_split = (ImageView) itemView.findViewById(R.id.img_split);
            comment_list_user_logo = (ImageView) itemView.findViewById(R.id.comment_list_user_logo);
            item_comment_name = (TextView) itemView.findViewById(R.id.item_comment_name);
            view_click_like = (LinearLayout)itemView.findViewById(R.id.view_click_like);

            view_click_like_img = (ImageView) itemView.findViewById(R.id.view_click_like_img);
            view_click_like_tv = (TextView) itemView.findViewById(R.id.view_click_like_tv);
            item_comment_context = (TextView) itemView.findViewById(R.id.item_comment_context);
            tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
            tv_show_time = (TextView) itemView.findViewById(R.id.tv_show_time);


        }
    }

    public  class CommonViewHolder extends BaseItemViewHolder {

        public CommonViewHolder(View itemView) {
            super(itemView);
            // Finds the same id again, cast to ExpandableTextView, so onBindViewHolder can cast
            // item_comment_context to that type for CommonViewHolder rows.
            item_comment_context = (ExpandableTextView) itemView.findViewById(R.id.item_comment_context);
        }
    }

    public  class HeaderViewHolder extends BaseItemViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            item_comment_context = (TextView) itemView.findViewById(R.id.item_comment_context);
        }
    }

    /**
     * Holds the heading row's views; binding uses only tv_sticky_header_view and split_line.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_sticky_header_view;
        private ImageView img_sticky_header_view;
        View split_line;
        private View include_stick_layout;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_sticky_header_view = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            include_stick_layout = itemView.findViewById(R.id.include_stick_layout);
            img_sticky_header_view = (ImageView) itemView.findViewById(R.id.img_sticky_header_view);
            split_line = itemView.findViewById(R.id.split_line);


        }
    }

}
