/*
 * A title-bar view that inflates its layout, looks up the back and "more" icons once, and exposes
 * them through getters. bindViewController stores the controller and hands it this view through
 * attachView.
 */
package com.ixnolia.qktx.refactor.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.refactor.viewcontroller.BaseViewController;

public class NewsTitleView extends ConstraintLayout {

    private ImageView etNewsMore, imgBack;

    private BaseViewController controller;

    public NewsTitleView(Context context) {
        this(context,null);
    }

    public NewsTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The explicit true attaches the inflated children to this layout, the same as the
        // two-argument form used by the other views.
        LayoutInflater.from(context).inflate(R.layout.view_news_title_bar_layout, this, true);
        findView();
    }

    /**
     * The controller is stored before attachView, matching the order used in CollectionView.
     */
    public void bindViewController(BaseViewController controller) {
        this.controller = controller;
        controller.attachView(this);
    }

    private void findView() {
        imgBack =  (ImageView) findViewById(R.id.img_back);
        etNewsMore =  (ImageView) findViewById(R.id.webview_et_news_more);
    }

    public ImageView getImgBack() {
        return imgBack;
    }

    public ImageView getEtNewsMore() {
        return etNewsMore;
    }
}
