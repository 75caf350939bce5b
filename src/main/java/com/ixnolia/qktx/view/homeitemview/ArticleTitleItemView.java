/*
 * Renders a title-only article row. bindViewData sets the title text and binds the label group,
 * and a tap on the row opens the stored model through ArticleStartWebView. Unlike the picture
 * rows, it changes neither the title colour nor its size on bind.
 */
package com.ixnolia.qktx.view.homeitemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.refactor.main_module.utils.ArticleStartWebView;
import com.ixnolia.qktx.view.homeitemview.manager.DeleteObserver;

public class ArticleTitleItemView extends LinearLayout {

    private TextView tv_title;
    private ArticleLabelGroupView articleLabelGroupView;
    private Context context;
    private NewsItemModel model;

    public ArticleTitleItemView(Context context) {
        super(context);
        init(context);
    }

    public ArticleTitleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context=context;
        // Inflated into this view before initView, so the title and label group can be found by
        // id.
        LayoutInflater.from(context).inflate(R.layout.item_article_null_pic_view, this);
        initView();
        initEvent();
    }
    private void initEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the model stored by the latest bindViewData call.
                ArticleStartWebView.get().startWebView(model);
            }
        });
    }
    private void initView() {
        tv_title = findViewById(R.id.tv_article_title);
        articleLabelGroupView = findViewById(R.id.linner_article_bottom_group_view);
    }

    public void bindViewData(NewsItemModel model) {
        this.model = model;
        // Appending an empty string yields a String even when the title is null, which then shows
        // as the text null.
        tv_title.setText(model.getTitle() + "");
        articleLabelGroupView.bindViewData(model);
    }

    public void setObserver(DeleteObserver deleteObserver) {
        // The observer goes to the label group; this row holds none itself.
        articleLabelGroupView.setObserver(deleteObserver);
    }

}
