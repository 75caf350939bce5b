/*
 * A popup for flagging a news item as not interesting, with up to three optional reasons, that
 * sends the chosen reason codes to the server through HttpClient.deleteItem. The constructor
 * inflates and measures the layout, sizes the popup to the display width, and installs a dismiss
 * handler that restores the host activity window. show(View) works out a position above or below
 * the anchor, points the arrow image at the anchor and dims the host window. Reason taps toggle a
 * slot in the four-slot types list and relabel the confirm button. Confirm reports the position,
 * removes duplicate codes, posts them, dismisses, and holds a lock against repeat confirms until
 * the request fails.
 */
package com.ixnolia.qktx.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaychan.uikit.NewTipView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DeleteNewsPopupWindow extends PopupWindow implements NewTipView.OnUpdateListener {
    /**
     * Reason buttons; tv1, tv2 and tv3 write codes 1, 2 and 3 into the slots of the same index in
     * types.
     */
    private TextView tv1, tv2, tv3;
    private int popupWidth, popupHeight;
    private ImageView imgTop, imgBottom;
    private Context mContext;
    private View rootView;
    private OnDismissListener dismissListener;
    /**
     * Code of the reason view tapped last, 1 to 3, set whether that tap selected or cleared it.
     */
    private int type;
    private int position = 0;
    private View anchorView;
    private TextView tvConfirm;
    private TextView tvSelectItem;
    /**
     * Screen position from calculatePopWindowPos, set by show(View); dismiss(float, int) moves the
     * popup relative to it.
     */
    private int[] location;
    /**
     * True when the popup was placed above the anchor, false when below.
     */
    private boolean isUP = false;


    private int taskId;
    /**
     * Four slots where index i holds i while reason i is selected and 0 otherwise; slot 0 is only
     * ever 0, so the code 0 is part of every request.
     */
    private ArrayList<Integer> types = new ArrayList<>(4);


    public interface OnDismissListener {
        void dismiss(PopupWindow popupWindow);
    }

    public interface OnUploadSuccessListener {
        void uploadSuccess(int position);
    }


    private OnUploadSuccessListener uploadSuccessListener;

    public DeleteNewsPopupWindow setUploadSuccessListener(OnUploadSuccessListener uploadSuccessListener) {
        this.uploadSuccessListener = uploadSuccessListener;
        return this;
    }

    public DeleteNewsPopupWindow setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public void show(float showRatio, int childHeight) {

    }

    @Override
    public void dismiss(float upRatio, int childHeight) {
        if (isShowing()) {
            // A width and height of -1 keep the current size, so only y moves; shown at y=800 with
            // childHeight 120, the popup moves to y=680.
            update(location[0], location[1] - childHeight, -1, -1);
        }
    }

    public DeleteNewsPopupWindow(Context context, int taskId, int position) {

        // Measuring with UNSPECIFIED gives the layout's natural size, read into popupWidth and
        // popupHeight below.
        super(context);
        this.position = position;
        this.taskId = taskId;
        this.mContext = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.popup_delete_news, null);
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        imgTop = (ImageView) rootView.findViewById(R.id.img_top);
        imgBottom = (ImageView) rootView.findViewById(R.id.img_bottom);

        tv1 = (TextView) rootView.findViewById(R.id.tv1);
        tv2 = (TextView) rootView.findViewById(R.id.tv2);
        tv3 = (TextView) rootView.findViewById(R.id.tv3);
        tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        tvSelectItem = (TextView) rootView.findViewById(R.id.tv_select_item);

        popupWidth = rootView.getMeasuredWidth();
        popupHeight = rootView.getMeasuredHeight();

        setContentView(rootView);

        setDismissEnable(true);
        setFocusable(true);
        setTouchable(true);
        setAnimationStyle(R.style.popup_window_delete_news_anim);

        // The context must be an Activity or this cast throws; the show and dismiss code dims and
        // restores this window.
        mWindow = ((Activity) mContext).getWindow();

        // Undoes the dimming from show(View) by resetting alpha to 1 and clearing FLAG_DIM_BEHIND,
        // then tells the caller.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            if (dismissListener != null) {
                dismissListener.dismiss(DeleteNewsPopupWindow.this);
            }

        });

        // Seeds all four slots, because setType uses set(index), which throws
        // IndexOutOfBoundsException on a list shorter than the index.
        types.add(0, 0);
        types.add(1, 0);
        types.add(2, 0);
        types.add(3, 0);


        setHeight(100);
        setWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth());
        // The height becomes the measured layout height; the width is the display width in pixels.
        setHeight(rootView.getMeasuredHeight());

        bindListener();
    }

    /**
     * Set on a confirm tap and cleared only by a not-OK response or an error, so after a
     * successful request it stays set for the life of this popup.
     */
    private boolean lock;

    private void bindListener() {

        tvConfirm.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {

                // While a request is in flight, further confirm taps only show a toast and return.
                if (lock) {
                    ToastUtils.showToast("不要着急,正在传递数据");
                    return;
                }
                lock = true;


                // Toggles the confirm view's own selected look; setType then matches none of the
                // reason views and only refreshes the labels.
                super.onClick(v);
                if (uploadSuccessListener != null) {
                    // Called before the request is sent, so the caller learns of the removal
                    // whatever the server answers.
                    uploadSuccessListener.uploadSuccess(position);
                }

                // removeDuplicate shrinks a copy of types, so the four slots stay intact,
                // e.g. [0,1,0,3] gives [0,1,3].
                List<Integer> integers = removeDuplicate(new ArrayList<>(types));

                // The returned list is turned into an Integer array; with tv2 alone selected the
                // codes sent are [0,2].
                HttpClient.getInstance().deleteItem(taskId, integers.toArray(new Integer[integers.size()]), new NetworkSubscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        // Only a not-OK result frees the lock for another attempt.
                        if (!entity.isOKResult()) {
                            lock = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        lock = false;

                    }
                });
                // Dismisses at once, without waiting for the server.
                dismiss();

            }
        });


        tv1.setOnClickListener(new ClickListener());
        tv2.setOnClickListener(new ClickListener());
        tv3.setOnClickListener(new ClickListener());


    }

    /**
     * Removes repeated values in place, keeping each first occurrence and its order, and returns
     * the same list. Scanning j from the end means each removal shifts only elements already
     * checked. With an int index, remove(j) removes by position, not by value. For [0,0,2,0], i=0
     * removes index 3 and then index 1, giving [0,2].
     */
    public static List<Integer> removeDuplicate(List<Integer> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // select runs first so that isSelected() already holds the new state when setType
            // reads it.
            select(v, !v.isSelected());
            setType(v, v.isSelected());
        }
    }

    /**
     * Writes the reason's code or 0 into its slot, then counts non-zero slots to pick the texts.
     * With tv1 and tv3 selected, types is [0,1,0,3], the count is 2, and the hint shows 2 in
     * colour through Html.fromHtml. A count of 0 brings back the default confirm and hint texts.
     */
    private void setType(View v, boolean isSelect) {
        if (v == tv1) {
            type = 1;
            if (isSelect) {
                types.set(1, 1);
            } else {
                types.set(1, 0);
            }

        }
        if (v == tv2) {
            type = 2;
            if (isSelect) {
                types.set(2, 2);
            } else {
                types.set(2, 0);
            }
        }
        if (v == tv3) {
            type = 3;
            if (isSelect) {
                types.set(3, 3);
            } else {
                types.set(3, 0);
            }
        }

        int integer = 0;
        for (Integer i : types) {
            if (i != 0) {
                integer++;
            }
        }

        if (integer == 0) {
            tvConfirm.setText("不感兴趣");
            tvSelectItem.setText("可选理由，精准屏蔽");
        } else {
            tvConfirm.setText("确定");
            tvSelectItem.setText(Html.fromHtml("已选" + "<font color='#f57e59'>" + integer + "</font>" + "个理由"));
        }
    }

    private void select(View view, boolean isSelect) {
        view.setSelected(isSelect);
        // The confirm view has its own backgrounds and returns early, so its text colour is never
        // changed here.
        if (view.getId() == R.id.tv_confirm) {
            if (isSelect) {
                view.setBackgroundResource(R.drawable.shape_pop_delete_news_no_interest_select);
            } else {
                view.setBackgroundResource(R.drawable.shape_pop_delete_news_no_interest_normal);
            }
            return;
        }
        if (isSelect) {
            view.setBackgroundResource(R.drawable.shape_pop_delete_news_select);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getTextColorCompat(R.color.color_delete_news_tv_item_select));
            }

        } else {
            view.setBackgroundResource(R.drawable.shape_pop_delete_news_normal);
            ((TextView) view).setTextColor(getTextColorCompat(R.color.color_delete_news_tv_item_normal));
        }
    }

    private int getTextColorCompat(int colorRes) {

        // API 23 and above resolve the colour against the context theme; older versions use the
        // theme-less overload.
        if (Build.VERSION.SDK_INT >= 23) {
            return mContext.getResources().getColor(colorRes, mContext.getTheme());
        } else {
            return mContext.getResources().getColor(colorRes);
        }
    }


    /**
     * 设置外部是否可以点击
     */
    public void setDismissEnable(boolean dismissEnable) {
        setOutsideTouchable(dismissEnable);

        // The transparent background is installed only when outside touches are enabled.
        if (dismissEnable) {
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }


    private Window mWindow;

    /**
     * Does nothing while already showing, and returns this for chaining. It halves the host
     * window's alpha and sets FLAG_DIM_BEHIND; the dismiss handler installed in the constructor
     * reverses both.
     */
    public DeleteNewsPopupWindow show(View parent) {
        if (!isShowing()) {
            location = calculatePopWindowPos(parent);
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        }
        return this;
    }

    public Window getWindow() {
        return mWindow;
    }

    /**
     * Returns the popup's screen x and y and, as a side effect, shows the matching arrow image,
     * sets its left margin and sets isUP.
     */
    private int[] calculatePopWindowPos(final View anchorView) {
        this.anchorView = anchorView;
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // screenHeight 屏幕的高度
        final int screenHeight = getScreenHeight(anchorView.getContext());
        int screenWidth = getScreenWidth(anchorView.getContext());
        // Passing 0 for both specs is the same as UNSPECIFIED, so this re-reads the natural size.
        rootView.measure(0, 0);
        int popupHeight;
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visible = new Rect();
            anchorView.getGlobalVisibleRect(visible);
            // On API 24 and above the height used for placement is the measured height minus the
            // anchor height plus 2.2dp.
            popupHeight = rootView.getMeasuredHeight() - anchorView.getMeasuredHeight() + UIUtils.dip2Px(2.2f);
        } else {
            popupHeight = rootView.getMeasuredHeight();
        }
        int popupWidth = rootView.getMeasuredWidth();
        // 下方空间不足时向上弹出
        boolean onBottom = screenHeight - anchorLoc[1] - anchorHeight - UIUtils.dip2Px(45) < popupHeight;
        if (onBottom) {
            isUP = true;
            // The x always puts the measured layout against the right screen edge.
            windowPos[0] = screenWidth - popupWidth;
            windowPos[1] = anchorLoc[1] - popupHeight;
            //设置小箭头
            imgTop.setVisibility(View.GONE);
            imgBottom.setVisibility(View.VISIBLE);
            // For anchors past 80% of the screen width (864px on a 1080px screen), the arrow is
            // also shifted left by half the anchor width.
            if (anchorLoc[0] > screenWidth * 0.8) {
                imgBottom.setImageResource(R.drawable.icon_popup_delete_news_bg_right_down);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgBottom.getLayoutParams();
                layoutParams.leftMargin = anchorLoc[0] - UIUtils.dip2Px(10) - (anchorView.getMeasuredWidth() / 2);
                imgBottom.setLayoutParams(layoutParams);

            } else {
                imgBottom.setImageResource(R.drawable.icon_popup_delete_news_bg_right_down);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgBottom.getLayoutParams();
                layoutParams.leftMargin = anchorLoc[0] - UIUtils.dip2Px(10);
                imgBottom.setLayoutParams(layoutParams);
            }
        } else {
            isUP = false;
            windowPos[0] = screenWidth - popupWidth;
            // Below the anchor, the popup's top sits at the anchor's bottom edge.
            windowPos[1] = anchorLoc[1] + anchorHeight;
            //设置小箭头
            imgBottom.setVisibility(View.GONE);
            imgTop.setVisibility(View.VISIBLE);
            if (anchorLoc[0] > screenWidth * 0.8) {
                imgTop.setImageResource(R.drawable.icon_popup_delete_news_bg_right_up);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgTop.getLayoutParams();
                layoutParams.leftMargin = anchorLoc[0] - UIUtils.dip2Px(10) - (anchorView.getMeasuredWidth() / 2);
                imgTop.setLayoutParams(layoutParams);
            } else {
                imgTop.setImageResource(R.drawable.icon_popup_delete_news_bg_right_up);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgTop.getLayoutParams();
                layoutParams.leftMargin = anchorLoc[0] - UIUtils.dip2Px(10);
                imgTop.setLayoutParams(layoutParams);
            }
        }


        return windowPos;
    }

    /**
     * Get screen height in pixels from the display metrics of the given context's resources.
     *
     * @param context Context used to get the resources.
     * @return Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Get screen width in pixels from the display metrics of the given context's resources.
     *
     * @param context Context used to get the resources.
     * @return Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // On API 24 and above the height is the space from the anchor's visible bottom to the
            // screen bottom; a 1920px screen and a bottom of 1200 give 720.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
            super.showAsDropDown(anchor);
        } else {
            super.showAsDropDown(anchor);
        }
    }

    private void setTop_BottomImg(boolean isUp) {
    }

}
