/*
 * Renders a video article row with one cover image. bindViewData sets a read-dependent title
 * colour, the title text and size, loads the first image into the cover view and binds the label
 * group. Delete requests go through the label group, which gets the observer passed to
 * setObserver.
 */
package com.ixnolia.qktx.view.homeitemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemEventHandler;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.view.homeitemview.manager.DeleteObserver;

public class ArticleVideoItemView extends LinearLayout {

    private ImageView iv_video_img;
    private TextView tv_title;
    private ArticleLabelGroupView articleLabelGroupView;
    private Context context;
    private NewsItemModel model;
    /**
     * Kept as a ColorStateList rather than one int, so resetting an unread row restores every
     * state colour the layout defined, not just the default one.
     */
    private ColorStateList defaultTitleColors;

    public ArticleVideoItemView(Context context) {
        super(context);
        init(context);
    }

    public ArticleVideoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_article_video_view, this);
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_article_title);
        // Read before any bind alters the title, so it holds the layout's own colours.
        defaultTitleColors = tv_title.getTextColors();
        iv_video_img = findViewById(R.id.iv_article_video_img);
        articleLabelGroupView = findViewById(R.id.linner_article_bottom_group_view);
    }

    public void bindViewData(NewsItemModel model) {
        this.model = model;
        // A read item (isRead 1) gets the lighter colour; any other value restores the saved list,
        // which recycled rows need after showing a read item.
        if (model.getIsRead() == 1) {
            tv_title.setTextColor(ContextCompat.getColor(context, R.color.light_font_color));
        } else {
            tv_title.setTextColor(defaultTitleColors);
        }
        tv_title.setText(model.getTitle() + "");
        tv_title.setTextSize(Constant.LIST_TEXT_VIEW_SIZE);
        // Only the first image entry is used, so the list must hold at least one.
        ImageLoad.into(context, model.getStrImages().get(0), iv_video_img);
        articleLabelGroupView.bindViewData(model);
        NewsItemEventHandler.injection(context,model,this,tv_title);
    }

    public void setObserver(DeleteObserver deleteObserver) {
        articleLabelGroupView.setObserver(deleteObserver);
    }

}
