/*
 * Popup window shown next to a news item that lets the user tick up to three reasons and confirm.
 * The confirm button calls uploadSuccess, sends the task id and the selected reason codes through
 * HttpClient.deleteItem, and dismisses right away. types has four slots: slot n holds n while
 * reason tvn is selected and 0 otherwise, and slot 0 stays 0. show places the popup above or below
 * the anchor, switches the arrow image and dims the activity window; the dismiss listener undoes
 * the dimming. NewTipView update callbacks move the shown popup up by a given height.
 */
package com.ixnolia.qktx.refactor.main_module.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.text.Html;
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

public class DeleteNewListItemPopWindow extends PopupWindow implements NewTipView.OnUpdateListener {
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tvConfirm;
    private TextView tvSelectItem;
    private Context mContext;
    private ImageView imgTop;
    private ImageView imgBottom;
    private View rootView;
    /**
     * Set on each confirm and cleared only when the request fails, so after a success later
     * confirms just show the wait toast.
     */
    private boolean lock;
    private View anchorView;

    public DeleteNewListItemPopWindow setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    private OnDismissListener dismissListener;

    public DeleteNewListItemPopWindow setUploadSuccessListener(OnUploadSuccessListener uploadSuccessListener) {
        this.uploadSuccessListener = uploadSuccessListener;
        return this;
    }

    /**
     * 点击确定提交时的监听器
     */
    private OnUploadSuccessListener uploadSuccessListener;

    private Window mWindow;
    /**
     * Screen position computed by show; dismiss(float, int) moves the popup relative to it.
     */
    private int[] location;
    private int taskId;

    public DeleteNewListItemPopWindow(Context context, int taskId) {
        super(context);
        this.taskId = taskId;
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_delete_news, null);
        // Measuring with unspecified specs gives the content's natural size, which is stored in
        // popupWidth and popupHeight.
        rootView.measure(0, 0);
        imgTop = rootView.findViewById(R.id.img_top);
        imgBottom = rootView.findViewById(R.id.img_bottom);
        tv1 = rootView.findViewById(R.id.tv1);
        tv2 = rootView.findViewById(R.id.tv2);
        tv3 = rootView.findViewById(R.id.tv3);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);
        tvSelectItem = rootView.findViewById(R.id.tv_select_item);
        popupWidth = rootView.getMeasuredWidth();
        popupHeight = rootView.getMeasuredHeight();
        setContentView(rootView);
        setDismissEnable(true);
        setFocusable(true);
        setTouchable(true);
        setAnimationStyle(R.style.popup_window_delete_news_anim);
        // The context must be an Activity; any other context fails this cast.
        mWindow = ((Activity) mContext).getWindow();
        // Restores full alpha and clears the dim flag that show set, then notifies the optional
        // listener.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            if (dismissListener != null) {
                dismissListener.dismiss(this);
            }
        });
        // Fills the four slots up front, because setType uses set(index) and would throw on an
        // empty list.
        types.add(0, 0);
        types.add(1, 0);
        types.add(2, 0);
        types.add(3, 0);
        // The height of 100 is replaced by the measured content height below; the width is the
        // full display width.
        setHeight(100);
        int windowWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        setWidth(windowWidth);
        int windowHeigh = rootView.getMeasuredHeight();
        setHeight(windowHeigh);

        bindListener();
    }

    @Override
    public void dismiss(float fraction, int height) {

        if (isShowing()) {
            // Keeps the current size (-1) and shifts the popup up by height from its shown
            // position.
            update(location[0], location[1] - height, -1, -1);
        }
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Selection is toggled first, so setType reads the new state.
            DeleteNewListItemPopWindow.this.select(v, !v.isSelected());
            setType(v, v.isSelected());
        }
    }

    public interface OnDismissListener {
        void dismiss(PopupWindow popWindow);


    }

    public interface OnUploadSuccessListener {
        void uploadSuccess();
    }

    private boolean isUP = false;
    private ArrayList<Integer> types = new ArrayList<Integer>(4);

    /**
     * 去重
     */
    public static List<Integer> removeDuplicate(List<Integer> list) {
        // Works in place and keeps the first copy of each value, scanning j downward so removals
        // do not shift unvisited indices. The caller passes a copy of types. For example, with
        // only tv2 selected, [0,0,2,0] becomes [0,2], so the sent array always begins with the one
        // 0 from slot 0.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list
                        .get(j)
                        .equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    private void bindListener() {
        tvConfirm.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                if (lock) {
                    ToastUtils.showToast("不要着急,正在传递数据");
                    return;
                }
                lock = true;
                // super.onClick toggles the confirm button's own selection; setType then matches
                // none of the reasons and only refreshes the labels.
                super.onClick(v);
                // Called before the request's result is known.
                if (uploadSuccessListener != null) {
                    uploadSuccessListener.uploadSuccess();
                }
                HttpClient
                        .getInstance()
                        .deleteItem(taskId, removeDuplicate(new ArrayList<>(types)).toArray(new Integer[0]), new NetworkSubscriber<BaseEntity>() {

                            @Override
                            public void onNext(BaseEntity data) {
                                if (!data.isOKResult()) {
                                    //没有成功，放自由
                                    lock = false;
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                //没有成功，放自由
                                lock = false;
                            }
                        });
                // Dismisses without waiting for the response; the subscriber only clears lock on
                // failure.
                DeleteNewListItemPopWindow.this.dismiss();
            }
        });
        tv1.setOnClickListener(new ClickListener());
        tv2.setOnClickListener(new ClickListener());
        tv3.setOnClickListener(new ClickListener());

    }

    /**
     * Last reason tapped, 1 to 3.
     */
    private int type;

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
        // Counts the nonzero slots. With none selected the default texts return; otherwise the
        // count is shown highlighted, such as "已选2个理由".
        int selectItem = 0;
        for (Integer integer : types) {
            if (integer != 0) {
                selectItem++;
            }
        }
        if (selectItem == 0) {
            tvConfirm.setText("不感兴趣");
            tvSelectItem.setText("可选理由，精准屏蔽");
        } else {
            tvConfirm.setText("确定");
            tvSelectItem.setText(Html.fromHtml("已选<font color='#f57e59'>" + selectItem + "</font>个理由"));
        }

    }

    /**
     * 切换选中状态并更新背景和文字颜色
     */
    private void select(View v, boolean isSelect) {
        v.setSelected(isSelect);
        int id = v.getId();
        // The confirm button swaps only its background and keeps its text color.
        if (id == R.id.tv_confirm) {
            if (isSelect) {
                v.setBackgroundResource(R.drawable.shape_pop_delete_news_no_interest_select);

            } else {
                v.setBackgroundResource(R.drawable.shape_pop_delete_news_no_interest_normal);
            }
        } else {
            if (isSelect) {
                v.setBackgroundResource(R.drawable.shape_pop_delete_news_select);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(getTextColorCompat(R.color.color_delete_news_tv_item_select));
                }
            } else {
                v.setBackgroundResource(R.drawable.shape_pop_delete_news_normal);
                ((TextView) v).setTextColor(getTextColorCompat(R.color.color_delete_news_tv_item_normal));
            }

        }
    }

    private int getTextColorCompat(@ColorRes int id) {
        // The themed getColor overload exists from API 23; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return mContext
                    .getResources()
                    .getColor(id, mContext.getTheme());
        }
        return mContext
                .getResources()
                .getColor(id);
    }

    /**
     * 设置弹出框外是否可以点击
     *
     * @param isDismiss
     */
    public void setDismissEnable(boolean isDismiss) {
        setOutsideTouchable(isDismiss);
        if (isDismiss) {
            // A transparent background is set along with outside touch, since PopupWindow needs a
            // background to dismiss on outside touches on older Android versions.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }


    private int popupWidth, popupHeight;

    /**
     * 展示弹出dialog
     *
     * @param anchor
     */
    public DeleteNewListItemPopWindow show(View anchor) {
        // A second show while visible leaves the position and the dimming as they are.
        if (!isShowing()) {
            location = calculatePopWindowPos(anchor);
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the host activity window to half alpha; the dismiss listener sets it back to 1.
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
     * 计算PopWindow的显示坐标
     *
     * @param anchor
     * @return
     */
    private int[] calculatePopWindowPos(final View anchor) {
        anchorView = anchor;
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchor.getContext());
        final int screenWidth = getScreenWidth(anchor.getContext());

        rootView.measure(0, 0);
        int fTvHeight = 0;
        // On API 24 and up, the needed height is the popup height minus the anchor height plus 2.2
        // dp. For example, a 300 px popup and a 60 px anchor give 240 px plus 2.2 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            fTvHeight = rootView.getMeasuredHeight() - anchor.getMeasuredHeight() + UIUtils.dip2Px(2.2f);
        } else {
            fTvHeight = rootView.getMeasuredHeight();
        }
        int rootViewWidth = rootView.getMeasuredWidth();

        // Opens upward when the room below the anchor, less a 45 dp margin, is under the popup
        // height. On a 1920 px screen with the anchor at 1500 and 60 px tall, 360 px minus 45 dp
        // is left, so a 400 px popup opens upward.
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight - UIUtils.dip2Px(45) < fTvHeight);

        if (isNeedShowUp) {
            isUP = true;
            // Both branches align the popup's right edge with the screen's right edge; only the
            // vertical position differs.
            windowPos[0] = screenWidth - rootViewWidth;
            windowPos[1] = anchorLoc[1] - fTvHeight;

            imgTop.setVisibility(View.GONE);
            imgBottom.setVisibility(View.VISIBLE);
            //处理imageBottom的展示
            if (anchorLoc[0] > screenWidth * 0.8) {
                imgBottom.setImageResource(R.drawable.icon_popup_delete_news_bg_right_down);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgBottom.getLayoutParams();
                lp.leftMargin = anchorLoc[0] - UIUtils.dip2Px(10) - anchor.getMeasuredWidth() / 2;
                imgBottom.setLayoutParams(lp);

            } else {
                imgBottom.setImageResource(R.drawable.icon_popup_delete_news_bg_right_down);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgBottom.getLayoutParams();
                lp.leftMargin = anchorLoc[0] - UIUtils.dip2Px(10);
                imgBottom.setLayoutParams(lp);
            }

        } else {
            isUP = false;
            windowPos[0] = screenWidth - rootViewWidth;
            // Below the anchor, the popup top sits at the anchor's bottom edge.
            windowPos[1] = anchorLoc[1] + anchorHeight;
            //处理imgTop
            imgBottom.setVisibility(View.GONE);
            imgTop.setVisibility(View.VISIBLE);
            if (anchorLoc[0] > screenWidth * 0.8) {
                imgTop.setImageResource(R.drawable.icon_popup_delete_news_bg_right_up);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgTop.getLayoutParams();
                lp.leftMargin = anchorLoc[0] - UIUtils.dip2Px(10) - anchor.getMeasuredWidth() / 2;
                imgTop.setLayoutParams(lp);

            } else {
                imgTop.setImageResource(R.drawable.icon_popup_delete_news_bg_right_up);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgTop.getLayoutParams();
                lp.leftMargin = anchorLoc[0] - UIUtils.dip2Px(10);
                imgTop.setLayoutParams(lp);
            }

        }


        return windowPos;
    }

    private void setTop_BottomImg(boolean isTop) {

    }

    /**
     * Reads the pixel height from the given context's display metrics, not from the window.
     */
    public static int getScreenHeight(Context context) {
        return context
                .getResources()
                .getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context
                .getResources()
                .getDisplayMetrics().widthPixels;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and up, the height is cut to the space from the anchor's visible bottom to the
        // screen bottom before the drop-down is shown.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor
                    .getResources()
                    .getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void show(float fraction, int height) {

    }
}
