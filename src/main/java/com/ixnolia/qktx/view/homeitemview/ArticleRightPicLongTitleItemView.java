/*
 * Binds a news item into the same right-image layout as ArticleRightPicItemView, setting only the
 * title, the first image and the labels, and records an exposure through
 * NewsItemEventHandler.addExposure. Clicking the row opens the most recently bound model through
 * ArticleStartWebView. setObserver forwards the delete observer to the label group.
 */
package com.ixnolia.qktx.view.homeitemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemEventHandler;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.refactor.main_module.utils.ArticleStartWebView;
import com.ixnolia.qktx.view.homeitemview.manager.DeleteObserver;

/**
 * 添加一个帖子，View，ListView的适配器复用机制中需要我们对视图有个填充
 *
 */
public class ArticleRightPicLongTitleItemView extends LinearLayout {

    private TextView tv_title;
    private ImageView iv_article_right_img;
    private ArticleLabelGroupView linner_article_label_group;

    private NewsItemModel model;
    private Context context;

    public ArticleRightPicLongTitleItemView(Context context) {
        super(context);
        init(context);
    }

    public ArticleRightPicLongTitleItemView(Context context, @Nullable AttributeSet attrs) {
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
        initEvent();
    }

    private void initEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // model is null until bindViewData runs, so a click before binding passes null.
                ArticleStartWebView.get().startWebView(model);
            }
        });
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_article_title);
        iv_article_right_img = (ImageView) findViewById(R.id.iv_article_right_img);
        linner_article_label_group = (ArticleLabelGroupView) findViewById(R.id.linner_article_bottom_group_view);
    }

    public void bindViewData(NewsItemModel newsItemModel) {
        this.model = newsItemModel;
        tv_title.setText(newsItemModel.getTitle() + "");
        // At least one image entry is expected, and the first one is cast to String.
        ImageLoad.into(MyApplication.getContext(), (String) newsItemModel.getStrImages().get(0), iv_article_right_img);
        linner_article_label_group.bindViewData(newsItemModel);
        // An exposure is recorded on every bind, including each rebind of a recycled view.
        NewsItemEventHandler.addExposure(newsItemModel);
    }

    public void setObserver(DeleteObserver deleteObserver) {
        linner_article_label_group.setObserver(deleteObserver);
    }
}
