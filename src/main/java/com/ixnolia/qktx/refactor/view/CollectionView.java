/*
 * A custom ConstraintLayout that inflates a layout with one collect icon and swaps that icon's
 * drawable according to an integer state. A controller bound through bindViewController is handed
 * this view through attachView, and it can be fetched back with an unchecked generic cast.
 */
package com.ixnolia.qktx.refactor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.refactor.viewcontroller.BaseViewController;

public class CollectionView extends ConstraintLayout {
    private BaseViewController controller;
    private ImageView imgCollection;
    private int state;

    public CollectionView(Context context) {
        super(context);
        init(context);
    }

    public CollectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_collection_layout, this);
        findView();
    }

    private void findView() {
        imgCollection = (ImageView) findViewById(R.id.img_collect);
    }

    /**
     * The controller is stored before attachView runs, so the controller's attach logic, such as
     * adding click listeners, can already reach it through getViewController.
     */
    public void bindViewController(BaseViewController controller) {
        this.controller = controller;
        this.controller.attachView(this);
    }

    /**
     * The cast is unchecked, so asking for the wrong controller type fails with a
     * ClassCastException where the caller assigns the result, not here.
     */
    public <T extends BaseViewController>T getViewController() {
        return (T) controller;
    }

    /**
     * Value 1 selects the collected icon and 2 a separate unselected icon. Any other value, for
     * example 0 or -1, falls through to the default unselected icon.
     */
    public void setState(int state) {
        this.state = state;
        if (state == 1) {
            imgCollection.setImageResource(R.drawable.icon_news_bottom_right_img_collect_selected);
        } else if (state == 2) {
            imgCollection.setImageResource(R.drawable.icon_webview_process_collection_unselect_unselect);
        } else {
            imgCollection.setImageResource(R.drawable.icon_news_bottom_right_img_collect_unselect);
        }
    }
}
