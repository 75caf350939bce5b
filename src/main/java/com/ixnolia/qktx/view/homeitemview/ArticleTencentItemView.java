/*
 * Shows one native express ad inside a feed row. bindViewData takes the ad view from the bound
 * model, moves it into this row's frame container, renders it and attaches a listener. That
 * listener reports clicks with the model's position and, when the ad is closed, calls the
 * DeleteObserver given through setObserver, so setObserver has to be called before an ad can be
 * closed.
 */
package com.ixnolia.qktx.view.homeitemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.adv.dataflow.task.tencent.TencentAdDataWrapper;
import com.ixnolia.qktx.newad.NativeExpressADListenerSample;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemEventHandler;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.view.homeitemview.manager.DeleteObserved;
import com.ixnolia.qktx.view.homeitemview.manager.DeleteObserver;

public class ArticleTencentItemView extends LinearLayout implements DeleteObserved {
    DeleteObserver deleteObserver;

    private FrameLayout ad_root_view;
    private Context context;

    public ArticleTencentItemView(Context context) {
        super(context);
        init(context);
    }

    public ArticleTencentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private NewsItemModel model;

    public void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children here, which initView
        // needs before it can look up the ad container.
        LayoutInflater.from(context).inflate(R.layout.item_ad_tencent_view, this);
        initView();
    }

    private void initView() {
        ad_root_view = findViewById(R.id.article_ad_tenctent_root_View);
    }

    public void bindViewData(final NewsItemModel model) {
        // The model's original object must be a TencentAdDataWrapper; any other type makes this
        // cast throw.
        TencentAdDataWrapper tencentAdDataWrapper = (TencentAdDataWrapper) model.getOriginal();
        // the ad view is already shown in this item
        if (ad_root_view.getChildCount() > 0 && ad_root_view.getChildAt(0) == tencentAdDataWrapper.getView())
            return;
        // An Android view can have only one parent, so the ad view is detached from whichever row
        // held it before; without this, addView below throws for an ad that moves between recycled
        // rows.
        if (tencentAdDataWrapper.getView().getParent() != null) {
            ((ViewGroup) tencentAdDataWrapper.getView().getParent()).removeView(tencentAdDataWrapper.getView());
        }
        // Clears any earlier ad so the container holds just this one view, which keeps the child-0
        // check above valid.
        ad_root_view.removeAllViews();
        ad_root_view.addView(tencentAdDataWrapper.getView());
        // Render and listener setup run each time the ad moves into a new row; the early return
        // above skips both for a row that already holds this ad.
        tencentAdDataWrapper.getView().render();
        // The listener captures this call's model, so click reports carry the position of the row
        // that bound the ad last.
        tencentAdDataWrapper.setListener(new NativeExpressADListenerSample() {
            @Override
            public void onADClicked(NativeExpressADView adView) {
                super.onADClicked(adView);
                NewsItemEventHandler.addAdvertClick("\u817e\u8baf", model.getPosition());
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                super.onADClosed(adView);
                // Asks the observer registered through setObserver to remove this item.
                deleteObserver.delete();
            }
        });
    }

    @Override
    public void setObserver(DeleteObserver deleteObserver) {
        this.deleteObserver = deleteObserver;
    }

}
