/*
 * Builds the content view for activity data and places it inside a fragment's root layout. getView
 * picks image, web or native content from contentType and wraps it in an ActivityViewGroup, and
 * DialogManager treats a null result as no view. setFragmentParam adds that view to the root and
 * turns the numeric position into FrameLayout gravity, RelativeLayout rules or ConstraintSet
 * connections, depending on the root's class. It then schedules an automatic close through
 * PopManager when the data asks for one.
 */
package com.ixnolia.qktx.network.interceptor.pop;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.network.interceptor.pop.listener.DialogWindowInterface;
import com.ixnolia.qktx.network.interceptor.pop.view.ActivityImageView;
import com.ixnolia.qktx.network.interceptor.pop.view.ActivityTimeAwardView;
import com.ixnolia.qktx.network.interceptor.pop.view.ActivityViewGroup;
import com.ixnolia.qktx.network.interceptor.pop.view.ActivityWebView;
import com.ixnolia.qktx.utils.UIUtils;

public class ViewUtil {
    public static ViewUtil getIntance() {
        return INSTANCE.instance;
    }

    /**
     * A holder class, so the instance is created when getIntance is first called.
     */
    private static class INSTANCE {
        public static ViewUtil instance = new ViewUtil();
    }

    /**
     * Returns null for a null context, for a contentType outside 0 to 2, and for a native
     * identifier other than "integralPointAlert".
     */
    protected ActivityViewGroup getView(Context context, ActivityDataBean dataBean) {
        if (context == null) {
            return null;
        }
        ActivityViewGroup viewGroup = null;

        switch (dataBean.getContentType()) {
            case 0://图片
                ActivityImageView imageView = new ActivityImageView(context);
                imageView.initView(dataBean);
                viewGroup = new ActivityViewGroup(context, dataBean, imageView);
                break;
            case 1://H5
                ActivityWebView webView = new ActivityWebView(context);
                webView.initView(dataBean);
                viewGroup = new ActivityViewGroup(context, dataBean, webView);
                break;
            case 2://原生控件
                String nid = dataBean.getContentData().getNativeIdentifier();
                // Only "integralPointAlert" builds a view. Any other identifier leaves viewGroup
                // null, so DialogManager shows no content view.
                switch (nid) {
                    case "integralPointAlert":
                        ActivityTimeAwardView awardView = new ActivityTimeAwardView(context);
                        awardView.initView(dataBean);
                        viewGroup = new ActivityViewGroup(context, dataBean, awardView);
                        break;
                }
                break;
        }
        return viewGroup;
    }

    public DialogWindowInterface setFragmentParam(ViewGroup root, ActivityViewGroup view, final ActivityDataBean dataBean) {
        // The view is added before its layout params are read because addView gives it params of
        // the root's own type. The casts to FrameLayout.LayoutParams and
        // RelativeLayout.LayoutParams below depend on this order.
        root.addView(view);
        view.setCallback(view, root);
        if (root instanceof FrameLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Position codes: 0 is center, 1 to 4 are the bottom-left, bottom-right, top-left and
            // top-right corners with dip2Px(15) offsets, and 1000 is bottom-right with a bottom
            // offset of dip2Px(55). Any other code leaves the params unchanged.
            switch (dataBean.getPosition()) {
                case 0://中间
                    params.gravity = Gravity.CENTER;
                    break;
                case 1://左下
                    params.gravity = Gravity.START | Gravity.BOTTOM;
                    params.leftMargin = UIUtils.dip2Px(15);
                    params.bottomMargin = UIUtils.dip2Px(15);
                    break;
                case 2://右下
                    params.gravity = Gravity.END | Gravity.BOTTOM;
                    params.rightMargin = UIUtils.dip2Px(15);
                    params.bottomMargin = UIUtils.dip2Px(15);
                    break;
                case 3://左上
                    params.gravity = Gravity.START | Gravity.TOP;
                    params.leftMargin = UIUtils.dip2Px(15);
                    params.topMargin = UIUtils.dip2Px(15);
                    break;
                case 4://右上
                    params.gravity = Gravity.END | Gravity.TOP;
                    params.rightMargin = UIUtils.dip2Px(15);
                    params.topMargin = UIUtils.dip2Px(15);
                    break;
                case 1000:
                    params.gravity = Gravity.END | Gravity.BOTTOM;
                    params.rightMargin = UIUtils.dip2Px(15);
                    params.bottomMargin = UIUtils.dip2Px(55);
                    break;
            }
            // Setting the modified params again makes the root lay the view out with them.
            view.setLayoutParams(params);
        } else if (root instanceof RelativeLayout) {
            // As with FrameLayout, position 1 for example becomes the ALIGN_PARENT_LEFT and
            // ALIGN_PARENT_BOTTOM rules plus left and bottom margins of dip2Px(15).
            ViewGroup.LayoutParams tiantLayoutParams = view.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tiantLayoutParams;
            switch (dataBean.getPosition()) {
                case 0:
                    // The rules are added to the params the view already has, so they add to any
                    // rule already set on them.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    break;
                case 1:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.leftMargin = UIUtils.dip2Px(15);
                    layoutParams.bottomMargin = UIUtils.dip2Px(15);
                    break;
                case 2:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.rightMargin = UIUtils.dip2Px(15);
                    layoutParams.bottomMargin = UIUtils.dip2Px(15);
                    break;
                case 3:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.leftMargin = UIUtils.dip2Px(15);
                    layoutParams.topMargin = UIUtils.dip2Px(15);
                    break;
                case 4:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.rightMargin = UIUtils.dip2Px(15);
                    layoutParams.topMargin = UIUtils.dip2Px(15);
                    break;
                case 1000:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.rightMargin = UIUtils.dip2Px(15);
                    layoutParams.bottomMargin = UIUtils.dip2Px(55);
                    break;
            }
            view.setLayoutParams(layoutParams);
        } else if (root instanceof android.support.constraint.ConstraintLayout) {
            ConstraintSet set = new ConstraintSet();
            android.support.constraint.ConstraintLayout rootConstraintLayout = (android.support.constraint.ConstraintLayout) root;
            // clone copies the current constraints of every child of the root. The connections
            // below change only this view's constraints, and applyTo writes the whole set back.
            set.clone(rootConstraintLayout);
            switch (dataBean.getPosition()) {
                case 0:
                    // Connecting all four sides to the parent centers the view, because
                    // ConstraintLayout's default bias is 0.5 on both axes.
                    set.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    set.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    break;
                case 1:
                    set.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, UIUtils.dip2Px(15));
                    set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, UIUtils.dip2Px(15));
                    break;
                case 2:
                    set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, UIUtils.dip2Px(15));
                    set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, UIUtils.dip2Px(15));
                    break;
                case 3:
                    set.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, UIUtils.dip2Px(15));
                    set.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, UIUtils.dip2Px(15));
                    break;
                case 4:
                    set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, UIUtils.dip2Px(15));
                    set.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, UIUtils.dip2Px(15));
                    break;
                case 1000:
                    set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, UIUtils.dip2Px(15));
                    set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, UIUtils.dip2Px(55));
                    break;
            }
            set.applyTo(rootConstraintLayout);
        }
        // Only a positive autoCloseTime schedules a close. The value is the postDelayed delay in
        // milliseconds, for example 5000 closes the container five seconds later.
        if (dataBean.getAutoCloseTime() > 0) {
            // new Handler() binds to the calling thread's Looper. This path runs on the main
            // thread through PopManager.process, so the close runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 关闭
                    PopManager.getInstance().destory(dataBean.getContainerIdentifier(), false);
                }
            }, dataBean.getAutoCloseTime());
        }
        dataBean.getClickBackgroundClose();
        // The ActivityViewGroup itself is returned as the popup, and DialogManager registers it
        // under the container identifier.
        return view;
    }
}
