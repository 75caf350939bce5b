/*
 * A RecyclerView adapter that shows a list of TaskDataBean items as rows with a title, an optional
 * first image and a row of styled label TextViews. Tapping a row opens NewsProcessWebViewActivity
 * with that item's URLs, ids and flags, plus the user token and a stored setting. setData replaces
 * the list and addData appends to it, so setData must come first. Label views are moved between
 * rows through one pool that all holders of this adapter share.
 */
package com.ixnolia.qktx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.ArticleStickLabel;
import com.ixnolia.qktx.models.TaskDataBean;
import com.ixnolia.qktx.processweb.NewsProcessWebViewActivity;
import com.ixnolia.qktx.utils.TimeUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class HistoryRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list passed to setData by reference; it stays null until setData is called, and
     * getItemCount then reports zero rows.
     */
    private List<TaskDataBean> list_data;
    private android.content.Context mContext;
    private AdapterView.OnItemClickListener mOnItemClickListener = null;
    private Intent intent;

    public HistoryRecordAdapter(android.content.Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<TaskDataBean> st) {
        list_data = st;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object last passed to setData, so that list must accept addAll; before
     * any setData, list_data is still null.
     */
    public void addData(List<TaskDataBean> st) {
        list_data.addAll(st);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_left_image_news, parent, false);
        RecyclerView.ViewHolder holder = new HistoryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HistoryViewHolder) {

            ((HistoryViewHolder) holder).tv_title.setText(list_data.get(position).getTTitle());
            // Labels are rebuilt on every bind because a recycled holder still carries the label
            // views of the row it showed before.
            fillToolbar(mContext, list_data.get(position).getStickLabel(), ((HistoryViewHolder) holder).linTag);
            ((HistoryViewHolder) holder).include_news_bottom_history.setVisibility(View.GONE);
            // The image area is shown only when the item has at least one image, and only the
            // first image is loaded.
            if (list_data.get(position).getStrImages().size() != 0) {
                ((HistoryViewHolder) holder).item_news_img_rela.setVisibility(View.VISIBLE);
                ImageLoad.into(mContext, list_data.get(position).getStrImages().get(0), ((HistoryViewHolder) holder).iv_img);
            } else {
                ((HistoryViewHolder) holder).item_news_img_rela.setVisibility(View.GONE);
            }
            // throttleFirst passes the first tap and drops further taps for 500 ms, so a quick
            // double tap opens one activity.
            RxView.clicks(((HistoryViewHolder) holder).item_layout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {

                            // Each int flag becomes true only when it equals 1; for example
                            // getIsCollect() returning 2 is passed as false.
                            NewsProcessWebViewActivity.startActivity(mContext, list_data.get(position).getTaskUrl(), list_data.get(position).getVideoUrl(),
                                    UserStore.get().getUserToken(), SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0),
                                    list_data.get(position).getLocalType(), list_data.get(position).getTaskId(), Constant.LIST_TEXT_VIEW_SIZE, true,
                                    list_data.get(position).getIsMoney() == 1 ? true : false, list_data.get(position).getIsCollect() == 1 ? true : false,
                                    list_data.get(position).getIsForward() == 1 ? true : false, list_data.get(position).getIsComment() == 1 ? true : false);

                        }
                    });

        }
    }

    /**
     * Label TextViews removed from one row wait here until any row that needs more labels takes
     * them back.
     */
    private List<TextView> cacheLabel = new ArrayList<>();

    private void fillToolbar(Context context, List<ArticleStickLabel> stickLabels, ViewGroup mLayoutLabel) {
        // With no layout there is nothing to fill. With no labels the row's labels are cleared.
        if (mLayoutLabel == null) {
            return;
        }
        if (stickLabels == null) {
            stickLabels = new ArrayList<>();
        }
        // Pooled views are taken first. With 3 labels, 1 child and 1 pooled view, this loop adds
        // the pooled view and the next loop creates the third.
        while (cacheLabel.size() > 0 && stickLabels.size() > mLayoutLabel.getChildCount()) {
            mLayoutLabel.addView(cacheLabel.get(0));
            cacheLabel.remove(0);
        }

        // Creates whatever the pool could not supply: single-line views that end in an ellipsis
        // when the text is too long.
        while (stickLabels.size() > mLayoutLabel.getChildCount()) {
            TextView itemToolbar = new TextView(context);
            itemToolbar.setMaxLines(1);
            itemToolbar.setVisibility(View.VISIBLE);
            itemToolbar.setIncludeFontPadding(false);
            itemToolbar.setEllipsize(TextUtils.TruncateAt.END);
            itemToolbar.setLineSpacing(0, 1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutLabel.addView(itemToolbar, layoutParams);
        }

        // Surplus children are taken from the end into the pool. The loop only runs when the first
        // child is a TextView, so a layout that starts with another view type is left untouched.
        while (stickLabels.size() < mLayoutLabel.getChildCount() && mLayoutLabel.getChildAt(0) instanceof TextView) {
            TextView lastChild = (TextView) mLayoutLabel.getChildAt(mLayoutLabel.getChildCount() - 1);
            cacheLabel.add(lastChild);
            mLayoutLabel.removeView(lastChild);
        }
        // The index and type check skips labels that have no matching TextView child.
        for (int i = 0; i < stickLabels.size(); ++i) {
            if (i < mLayoutLabel.getChildCount() && mLayoutLabel.getChildAt(i) instanceof TextView) {
                ArticleStickLabel itemLabel = stickLabels.get(i);
                TextView itemToolbar = (TextView) mLayoutLabel.getChildAt(i);
                itemToolbar.setId(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemToolbar.getLayoutParams();
                // The 45 px fallback height applies only to a view with no layout params; views
                // created above already have WRAP_CONTENT params.
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, 45);
                }
                layoutParams.rightMargin = UIUtils.dip2Px(12);
                itemToolbar.setLayoutParams(layoutParams);
                // A comment label uses its content as a format string for the count, so content
                // "%d comments" with count 5 gives "5 comments". Otherwise a non-zero show time is
                // shown as a short time, and only then the raw content.
                if (itemLabel.getIsComment() != 0) {
                    itemToolbar.setText(String.format(itemLabel.getContent(), itemLabel.getCommentCount()));
                } else if (itemLabel.getShowTime() != 0) {
                    itemToolbar.setText(TimeUtils.getShortTime(itemLabel.getShowTime()));
                } else {
                    itemToolbar.setText(itemLabel.getContent());
                }
                itemToolbar.setVisibility(View.VISIBLE);

                // The label color must be a string Color.parseColor accepts, such as "#FF0000";
                // any other string makes it throw.
                itemToolbar.setTextColor(Color.parseColor(itemLabel.getColor()));
                if (itemLabel.getIsBorder() != 0) {
                    //带边框的按钮
                    itemToolbar.setPadding(UIUtils.dip2Px(3), UIUtils.dip2Px(2), UIUtils.dip2Px(3), UIUtils.dip2Px(2));
                    itemToolbar.setTextSize(10);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setStroke(UIUtils.dip2Px(0.5f), Color.parseColor(itemLabel.getColor()));//边框宽、颜色
                    gradientDrawable.setCornerRadius(UIUtils.dip2Px(2));//边角弧度
                    itemToolbar.setBackground(gradientDrawable);
                } else {
                    // The plain style resets padding and background so that a recycled view that
                    // was bordered does not keep its border.
                    itemToolbar.setTextSize(12);
                    itemToolbar.setPadding(0, 0, 0, 0);
                    itemToolbar.setBackground(null);
                }
            }
            mLayoutLabel.invalidate();
        }
    }


    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        if (list_data != null)
            return list_data.size();
        else return 0;
    }


    /**
     * Looks up the row's views once when the holder is created; the casts expect the layout to
     * declare these ids with these view types.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_img;
        LinearLayout item_layout;
        View include_news_bottom_history;
        RelativeLayout item_news_img_rela;
        LinearLayout linTag;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_left_layout);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            item_news_img_rela = (RelativeLayout) itemView.findViewById(R.id.item_news_img_rela);
            include_news_bottom_history = itemView.findViewById(R.id.history_bottom_history);
            linTag = (LinearLayout) itemView.findViewById(R.id.linear_tag);
        }

    }


}
