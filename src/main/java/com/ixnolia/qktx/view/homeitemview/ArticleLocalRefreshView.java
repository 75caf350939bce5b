/*
 * Inflates the local news refresh row layout into itself. Both constructors run the same init, so
 * code and XML creation produce the same children.
 */
package com.ixnolia.qktx.view.homeitemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixnolia.qktx.R;

/**
 * 本地新闻刷新条目
 */


public class ArticleLocalRefreshView extends LinearLayout {

    public ArticleLocalRefreshView(Context context) {
        super(context);
        init(context);
    }

    public ArticleLocalRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Inflating with this view as the root attaches the layout's views directly as children of
        // this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.item_article_local_refresh_view, this);
    }
}
