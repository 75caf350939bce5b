/*
 * Wraps an activity content view in a ConstraintLayout container that serves as the pop-up window
 * for PopManager. The constructor adds the content and measures it. Depending on hasCloseButton
 * and displayStyle, it adds a close icon either over the top-right corner or centred below the
 * content, and it inserts a background view first so it draws underneath. setCallback must be
 * called before closing and clicking work, because those handlers check the callback and the root
 * view is only known from it. Lifecycle calls go on to the content view when it implements
 * ActivityInterceptorListener, and dismissal removes this view from the root.
 */
package com.ixnolia.qktx.network.interceptor.pop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Constraints;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.network.interceptor.pop.listener.ActivityInterceptorListener;
import com.ixnolia.qktx.network.interceptor.pop.listener.ActivityViewListener;
import com.ixnolia.qktx.network.interceptor.pop.listener.DialogWindowInterface;
import com.ixnolia.qktx.utils.BuriedPointUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.concurrent.TimeUnit;

public class ActivityViewGroup extends ConstraintLayout implements DialogWindowInterface {

    private ViewGroup contentView; // 活动视图
    private DialogWindowInterface callback; // 回调方法
    private ActivityDataBean activityDataBean; // 活动数据bean
    private ViewGroup mRootView; // 主布局组

    public ActivityViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 构造函数
     * @param context 上下文对象
     * @param bean 活动数据
     * @param contentView 展示视图
     */
    public ActivityViewGroup(@NonNull Context context, ActivityDataBean bean, ViewGroup contentView) {
        super(context);
        this.activityDataBean = bean;
        this.contentView = contentView;
        // init runs inside the constructor, so the bean and contentView must be set first; a null
        // contentView leaves the container empty.
        init();
    }

    /**
     * 设置回调
     * @param callback 回调对象
     */
    public void setCallback(DialogWindowInterface callback) {
        // Without a root view, qkDismiss does nothing and qkIsShowing returns false.
        setCallback(callback, null);
    }

    /**
     * 设置回调
     * @param callback 回调对象
     * @param rootView 主布局组
     */
    public void setCallback(DialogWindowInterface callback, ViewGroup rootView) {
        this.callback = callback;
        this.mRootView = rootView;
        // Hands the same callback to the content view so its own buttons can reach the dialog.
        if (contentView != null && contentView instanceof ActivityViewListener) {
            ((ActivityViewListener) contentView).setDialogListner(callback);
        }
    }

    /**
     * 初始化数据和展示视图
     */
    private void init() {
        if (contentView == null) {
            return;
        }
        addView(contentView);
        // Measures with unspecified specs (0 is UNSPECIFIED with size 0), so the measured size is
        // the content's own preferred size, which style 1 needs to size the background.
        contentView.measure(0, 0);
        ConstraintSet set = new ConstraintSet();
        // Constraints connect views by id, so contentView needs its own id, as
        // ActivityTimeAwardView sets in its constructor.
        set.clone(this);
        //关闭按钮初始化
        ImageView img_close = null;

        int viewGroupW = LayoutParams.WRAP_CONTENT;
        int viewGroupH = LayoutParams.WRAP_CONTENT;

        // Style 2 never gets a close icon; style 1 uses a 20 dp icon and other styles use a 30 dp
        // one.
        if (activityDataBean.getHasCloseButton() == 1 && activityDataBean.getDisplayStyle() != 2) {
            img_close = new ImageView(getContext());
            img_close.setId(R.id.img_close);
            img_close.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img_close.setImageResource(activityDataBean.getDisplayStyle() == 1 ? R.drawable.tip_close : R.drawable.icon_card_close);
            int closeW = UIUtils.dip2Px(activityDataBean.getDisplayStyle() == 1 ? 20 : 30);
            int closeH = UIUtils.dip2Px(activityDataBean.getDisplayStyle() == 1 ? 20 : 30);

            // In style 1 the background is the content size plus half the icon, so the icon
            // overhangs the top-right corner by half its size; content of 300x200 px with a 60 px
            // icon gives 330x230 px. Other styles wrap content.
            viewGroupW = activityDataBean.getDisplayStyle() == 1 ? contentView.getMeasuredWidth() + closeW / 2 : LayoutParams.WRAP_CONTENT;
            viewGroupH = activityDataBean.getDisplayStyle() == 1 ? contentView.getMeasuredHeight() + closeH / 2 : LayoutParams.WRAP_CONTENT;

            addView(img_close, new Constraints.LayoutParams(closeW, closeH));

            // Cloned again so that the set also holds the newly added close icon before its
            // constraints are connected.
            set.clone(this);

            if (activityDataBean.getDisplayStyle() == 1) {
                //top right
                set.connect(contentView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                set.connect(contentView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

                set.connect(img_close.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                set.connect(img_close.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            } else {
                //center
                set.connect(contentView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                set.connect(contentView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                set.connect(contentView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

                // The icon is centred under the content, 20 dp below its bottom edge, and pinned
                // to the parent's bottom.
                set.connect(img_close.getId(), ConstraintSet.LEFT, contentView.getId(), ConstraintSet.LEFT);
                set.connect(img_close.getId(), ConstraintSet.RIGHT, contentView.getId(), ConstraintSet.RIGHT);
                set.connect(img_close.getId(), ConstraintSet.TOP, contentView.getId(), ConstraintSet.BOTTOM, UIUtils.dip2Px(20));
                set.connect(img_close.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }
            // Closing goes through PopManager by container identifier, and only once a callback is
            // set.
            RxView.clicks(img_close).throttleFirst(1, TimeUnit.SECONDS).subscribe(avoid -> {
                if (callback != null)  {
                    PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);
                }
            }, Throwable::printStackTrace);
        } else {
            // Without a close icon, the content is centred on all four sides.
            set.connect(contentView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(contentView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(contentView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(contentView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        TextView textView = new TextView(getContext());
        textView.setId(R.id.activity_view_group_bg);
        // Inserted at index 0 so it draws beneath the content and the close icon.
        addView(textView, 0, new LayoutParams(viewGroupW, viewGroupH));
        set.applyTo(this);
        // Tapping the content opens the activity only for content type 0 and for styles other than
        // 2.
        if (activityDataBean.getDisplayStyle() != 2 && activityDataBean.getContentType() == 0) {
            RxView.clicks(contentView).throttleFirst(1, TimeUnit.SECONDS).subscribe(avoid -> {
                if (callback != null)  {
                    callback.qkClick(activityDataBean);
                }
            }, Throwable::printStackTrace);
        }

        // When enabled, taps that reach the container itself close the pop-up.
        if (activityDataBean.getClickBackgroundClose() == 1) {
            RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).subscribe(avoid -> {
                if (callback != null)  {
                    PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);
                }
            }, Throwable::printStackTrace);
        }
    }

    /**
     * 获取活动对应数据
     * @return 活动数据
     */
    @Override
    public ActivityDataBean getActivityData() {
        return activityDataBean;
    }

    /**
     * 默认关闭当前活动
     */
    @Override
    public void qkDismiss() {
        // Does nothing until setCallback has supplied a root view.
        if (mRootView != null) {
            mRootView.removeView(this);
        }
    }

    /**
     * 获取活动是否正在显示
     * @return 活动是否展示
     */
    @Override
    public boolean qkIsShowing() {
        // A root view with no parent means the host is gone, so the pop-up is destroyed through
        // PopManager and reported as not showing; otherwise it counts as showing only while it is
        // a direct child of the root.
        if (mRootView != null) {
            if (mRootView.getParent() == null) {
                PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);
                return false;
            }
            for (int i = 0; i < mRootView.getChildCount(); i++) {
                if (mRootView.getChildAt(i) == this) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 活动加载上报
     */
    @Override
    public void qkLoadAction() {
        if(activityDataBean != null){
            // Event id and label are the same string, for example qk_act_42_pv for activity 42.
            String eventId = "qk_act_"+activityDataBean.getActivityId()+"_pv";
            String label = "qk_act_"+activityDataBean.getActivityId()+"_pv";
            BuriedPointUtils.onLoadEvent(getContext(), eventId, label, "");

            //请求api增加弹窗数量
            String activityId = String.valueOf(activityDataBean.getActivityId());
            // Also reports the display to the server so the popup count for this activity goes up.
            HttpClient.getInstance().addPopupCount(activityId);
        }
    }

    /**
     * 活动点击
     * @param bean 活动数据对象
     */
    @Override
    public void qkClick(ActivityDataBean bean) {
        // Passes this view on as the dialog interface for the jump handling.
        ActivityJumpController.getInstance().jump(getContext(), bean, this);
    }

    /**
     * 获取上下文
     * @return 上下文对象
     */
    @Override
    public Context getQkContext() {
        return getContext();
    }

    /**
     * 活动处理暂停
     */
    @Override
    public void qkDialogPause() {
        // Forwarded only when the content view implements the interceptor hooks; otherwise nothing
        // happens. The same holds for resume and destroy below.
        if (contentView != null && contentView instanceof ActivityInterceptorListener) {
            ((ActivityInterceptorListener)contentView).qkDialogPause();
        }
    }

    /**
     * 恢复
     */
    @Override
    public void qkDialogResume() {
        if (contentView != null && contentView instanceof ActivityInterceptorListener) {
            ((ActivityInterceptorListener)contentView).qkDialogResume();
        }
    }

    /**
     * 销毁当前活动
     */
    @Override
    public void qkDialogDestory() {
        // The content view is told first, then this view is removed from the root.
        if (contentView != null && contentView instanceof ActivityInterceptorListener) {
            ((ActivityInterceptorListener)contentView).qkDialogDestory();
        }
        qkDismiss();
    }
}
