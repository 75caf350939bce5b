/*
 * Renders a three-image article row. bindViewData fills the title, its read-state colour, an ad
 * badge, three images and the label group from a NewsItemModel, and stores the model so that a tap
 * on the row can open it through ArticleStartWebView. Delete requests are wired through the label
 * group, which receives the observer passed to setObserver.
 */
package com.ixnolia.qktx.view.homeitemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemEventHandler;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.refactor.main_module.utils.ArticleStartWebView;
import com.ixnolia.qktx.view.homeitemview.manager.DeleteObserver;

public class ArticleThreePicItemView extends LinearLayout {

    private ImageView iv_article_img1, iv_article_img2, iv_article_img3, iv_article_three_pic_ad_logo;
    private TextView tv_title;
    private int titleDefaultColor;
    private ArticleLabelGroupView articleLabelGroupView;
    private Context context;
    private NewsItemModel model;
    private LinearLayout linner_article_click;


    public ArticleThreePicItemView(Context context) {
        super(context);
        init(context);
    }

    public ArticleThreePicItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Inflation has to come first, because initView looks up the inflated children by id.
        LayoutInflater.from(context).inflate(R.layout.item_article_three_pic_view, this);
        initView();
        initEvent();
    }

    private void initEvent() {
        // The listener reads the model field at tap time, so a recycled row opens whichever item
        // was bound to it most recently.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleStartWebView.get().startWebView(model);
            }
        });
    }


    private void initView() {
        tv_title = findViewById(R.id.tv_article_title);
        // Captured once, before any bind changes it, so that unread rows can be reset to the
        // layout's colour after a recycled row showed a read item.
        titleDefaultColor = tv_title.getCurrentTextColor();
        iv_article_img1 = findViewById(R.id.iv_article_img1);
        iv_article_img2 = findViewById(R.id.iv_article_img2);
        iv_article_img3 = findViewById(R.id.iv_article_img3);
        iv_article_three_pic_ad_logo = findViewById(R.id.iv_article_three_pic_ad_logo);
        articleLabelGroupView = findViewById(R.id.linner_article_bottom_group_view);
    }

    public void bindViewData(NewsItemModel model) {
        this.model = model;
        // type 4 marks an ad item
        if (model.getType() == 4) {
            iv_article_three_pic_ad_logo.setVisibility(VISIBLE);
        } else {
            iv_article_three_pic_ad_logo.setVisibility(GONE);
        }
        // Read items (isRead 1) get the lighter title colour. Other items get the title view's
        // original colour.
        if (model.getIsRead() == 1) {
            tv_title.setTextColor(ContextCompat.getColor(context, R.color.light_font_color));
        } else {
            tv_title.setTextColor(titleDefaultColor);
        }
        // Concatenating with an empty string always yields a String; a null title shows as the
        // text null.
        tv_title.setText(model.getTitle() + "");
        tv_title.setTextSize(Constant.LIST_TEXT_VIEW_SIZE);

        // Expects at least three image entries; positions 0, 1 and 2 fill the three image views in
        // that order.
        ImageLoad.into(context, model.getStrImages().get(0), iv_article_img1);
        ImageLoad.into(context, model.getStrImages().get(1), iv_article_img2);
        ImageLoad.into(context, model.getStrImages().get(2), iv_article_img3);
        // The label group is bound with the same model and also holds the delete observer, so it
        // must be bound along with the rest of the row.
        articleLabelGroupView.bindViewData(model);
        NewsItemEventHandler.injection(context, model, this, tv_title);
    }


    /**
     * This row keeps no observer of its own; the label group holds it.
     */
    public void setObserver(DeleteObserver deleteObserver) {
        articleLabelGroupView.setObserver(deleteObserver);
    }

}
