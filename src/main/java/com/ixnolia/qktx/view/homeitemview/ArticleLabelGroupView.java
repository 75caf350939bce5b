/*
 * Shows a row of label TextViews for a news item next to a delete icon, and reuses label views
 * each time a recycled row is bound again. bindViewData makes the number of label views match the
 * model's label count: it first takes views back from the cacheLabel pool, then creates new ones,
 * and parks any extra views in the pool. It then sets each label's text and style from its fields.
 * Tapping the delete icon opens DeleteNewListItemPopWindow for the model's task id; on its success
 * callback the view shows a toast and calls the DeleteObserver set through setObserver.
 */
package com.ixnolia.qktx.view.homeitemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.models.ArticleStickLabel;
import com.ixnolia.qktx.refactor.main_module.dialog.DeleteNewListItemPopWindow;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.utils.TimeUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.utils.UIUtils;
import com.ixnolia.qktx.view.homeitemview.manager.DeleteObserved;
import com.ixnolia.qktx.view.homeitemview.manager.DeleteObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击 推荐label
 *
 */
public class ArticleLabelGroupView extends RelativeLayout implements DeleteObserved {

    private LinearLayout linner_article_label_group;
    private ImageView iv_article_delete;

    DeleteObserver deleteObserver;
    /**
     * Pool of detached label TextViews kept across binds, so rows can reuse views instead of
     * creating new ones. Views are taken from index 0 and returned at the end.
     */
    private List<TextView> cacheLabel = new ArrayList<>();

    private NewsItemModel model;
    private Context context;

    public ArticleLabelGroupView(Context context) {
        super(context);
        init(context);
    }

    public ArticleLabelGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_article_label_group_view, this);
        initView();
        initEvent();
    }

    private void initEvent() {
        iv_article_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens before bindViewData has set a model. deleteObserver is called
                // without a null check, so it must be set before a delete succeeds.
                if (model != null) {
                    new DeleteNewListItemPopWindow(context, model.getTaskId()).setUploadSuccessListener(new DeleteNewListItemPopWindow.OnUploadSuccessListener() {
                        @Override
                        public void uploadSuccess() {
                            ToastUtils.showToastCenter("我们将会减少此类文章推送!");
                            deleteObserver.delete();
                        }
                    }).show(iv_article_delete);
                }
            }
        });
    }

    private void initView() {
        linner_article_label_group = (LinearLayout) findViewById(R.id.linner_article_label_group);
        iv_article_delete = (ImageView) findViewById(R.id.iv_article_delete_item);
    }

    public void bindViewData(NewsItemModel model) {
        // With null labels all label views are parked in cacheLabel and it returns early.
        this.model = model;
        if (model.getLabels() == null) {
            while (linner_article_label_group.getChildCount() > 0 && (linner_article_label_group.getChildAt(0) instanceof TextView)) {
                TextView textView = (TextView) linner_article_label_group.getChildAt(linner_article_label_group.getChildCount() - 1);
                cacheLabel.add(textView);
                linner_article_label_group.removeView(textView);
            }
            return;
        }
        //因为view是复用机制 所以需要清楚view
        while (cacheLabel.size() > 0 && model.getLabels().size() > linner_article_label_group.getChildCount()) {
            linner_article_label_group.addView(cacheLabel.get(0));
            cacheLabel.remove(0);
        }

        // New TextViews are created only after the pool is empty, one at a time, until the child
        // count reaches the label count.
        while (model.getLabels().size() > linner_article_label_group.getChildCount()) {
            TextView textView = new TextView(context);
            textView.setMaxLines(1);
            textView.setVisibility(VISIBLE);
            textView.setIncludeFontPadding(false);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLineSpacing(0, 1);
            linner_article_label_group.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        // Surplus views are removed from the end and pooled. For example, 5 children for 2 labels
        // parks the last 3.
        while (model.getLabels().size() < linner_article_label_group.getChildCount() && (linner_article_label_group.getChildAt(0) instanceof TextView)) {
            TextView textView = (TextView) linner_article_label_group.getChildAt(linner_article_label_group.getChildCount() - 1);
            cacheLabel.add(textView);
            linner_article_label_group.removeView(textView);
        }

        for (int i = 0; i < model.getLabels().size(); i++) {
            if (i < linner_article_label_group.getChildCount() && (linner_article_label_group.getChildAt(i) instanceof TextView)) {
                ArticleStickLabel label = (ArticleStickLabel) model.getLabels().get(i);
                TextView textView = (TextView) linner_article_label_group.getChildAt(i);
                textView.setId(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // Views added by this class already carry WRAP_CONTENT params, so the 45-pixel
                // fallback height applies only to a view that has no params.
                if (lp == null) lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 45);
                lp.rightMargin = UIUtils.dip2Px(12);
                textView.setLayoutParams(lp);
                // Text is chosen in this order: a comment label formats its content with the
                // comment count; otherwise a nonzero showTime is shown as a short time; otherwise
                // the plain content is used.
                if (label.getIsComment() != 0) {
                    textView.setText(String.format(label.getContent(), label.getCommentCount()));
                } else if (label.getShowTime() != 0) {
                    String showTime = TimeUtils.getShortTime(label.getShowTime());
                    textView.setText(showTime);
                } else {
                    textView.setText(label.getContent());
                }
                textView.setVisibility(VISIBLE);
                // The label's color must be a string that Color.parseColor accepts, or binding
                // throws IllegalArgumentException.
                textView.setTextColor(Color.parseColor(label.getColor()));
                // Bordered labels get 10sp text, small padding and a rounded stroke in the label
                // color. Other labels reset size, padding and background, which a reused view
                // needs because it may still carry the bordered style.
                if (label.getIsBorder() != 0) {
                    textView.setPadding(UIUtils.dip2Px(3), UIUtils.dip2Px(2), UIUtils.dip2Px(3), UIUtils.dip2Px(2));
                    textView.setTextSize(10);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setStroke(UIUtils.dip2Px(0.5f), Color.parseColor(label.getColor()));
                    gradientDrawable.setCornerRadius(UIUtils.dip2Px(2));
                    textView.setBackground(gradientDrawable);
                } else {
                    textView.setTextSize(12);
                    textView.setPadding(0, 0, 0, 0);
                    textView.setBackground(null);
                }
            }
            invalidate();
        }
    }

    @Override
    public void setObserver(DeleteObserver deleteObserver) {
        this.deleteObserver = deleteObserver;
    }
}
