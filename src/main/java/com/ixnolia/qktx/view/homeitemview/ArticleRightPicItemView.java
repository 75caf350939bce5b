/*
 * Binds one news item into a row with a title, a right-hand image, an ad badge and an
 * ArticleLabelGroupView. bindViewData sets the badge visibility and the title's color, text and
 * size, loads the first image, passes the model to the label group, and hands the row and title to
 * NewsItemEventHandler.injection. setObserver forwards the delete observer to the label group.
 */
package com.ixnolia.qktx.view.homeitemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemEventHandler;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.view.homeitemview.manager.DeleteObserver;

/**
 * 添加一个帖子，View，ListView的适配器复用机制中需要我们对视图有个填充
 *
 */
public class ArticleRightPicItemView extends LinearLayout {

    public TextView tv_title;
    private ImageView iv_article_right_img;
    private ArticleLabelGroupView linner_article_label_group;
    private ImageView iv_article_right_pic_ad_logo;
    private NewsItemModel model;
    private Context context;
    /**
     * Title colors captured from the inflated layout before any binding, so an unread item can get
     * them back after a recycled view showed a read item.
     */
    private ColorStateList defaultTitleColors;

    public ArticleRightPicItemView(Context context) {
        super(context);
        init(context);
    }

    public ArticleRightPicItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化界面
     */
    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_article_right_pic_view, this);
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_article_title);
        // Captured here, before any setTextColor call can replace the layout's colors.
        defaultTitleColors = tv_title.getTextColors();
        iv_article_right_img = (ImageView) findViewById(R.id.iv_article_right_img);
        iv_article_right_pic_ad_logo = (ImageView) findViewById(R.id.iv_article_right_pic_ad_logo);
        linner_article_label_group = (ArticleLabelGroupView) findViewById(R.id.linner_article_bottom_group_view);
    }

    public void bindViewData(NewsItemModel newsItemModel) {
        this.model = newsItemModel;
        // 类型4为广告，显示广告标识
        if (newsItemModel.getType() == 4) {
            iv_article_right_pic_ad_logo.setVisibility(View.VISIBLE);
        } else {
            iv_article_right_pic_ad_logo.setVisibility(View.GONE);
        }
        // Both branches set a color because the view is reused. isRead equal to 1 uses the light
        // color; any other value restores the original colors.
        if(newsItemModel.getIsRead() ==1){
            tv_title.setTextColor(ContextCompat.getColor(context, R.color.light_font_color));
        } else {
            tv_title.setTextColor(defaultTitleColors);
        }
        // Appending "" turns a null title into the text "null" rather than passing null to
        // setText.
        tv_title.setText(newsItemModel.getTitle() + "");
        tv_title.setTextSize(Constant.LIST_TEXT_VIEW_SIZE);
        // At least one image entry is expected, and the first one is cast to String.
        ImageLoad.into(MyApplication.getContext(), (String) newsItemModel.getStrImages().get(0), iv_article_right_img);
        linner_article_label_group.bindViewData(newsItemModel);
        NewsItemEventHandler.injection(context, newsItemModel, this, tv_title);
    }

    public void setObserver(DeleteObserver deleteObserver) {
        linner_article_label_group.setObserver(deleteObserver);
    }
}
