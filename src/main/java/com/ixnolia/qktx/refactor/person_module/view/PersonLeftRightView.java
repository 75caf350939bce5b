/*
 * List row inflated from person_left_right_view, showing a title, a description, a red-dot tip, an
 * arrow and a divider. bindData sets these and the row's top margin from a
 * FragmentPersonLocalBean, then subscribes to throttled clicks. The listener receives a native or
 * H5 jump according to the bean's jump type.
 */
package com.ixnolia.qktx.refactor.person_module.view;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpType;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.concurrent.TimeUnit;

/**
 * 左右侧的item view
 *
 */

public class PersonLeftRightView extends ConstraintLayout {

    private TextView title;
    private TextView tvTip;
    private TextView description;
    private ImageView imgBack;
    private View splitLine;

    public PersonLeftRightView(Context context) {
        this(context, null);
    }

    public PersonLeftRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //图标 title 副标题 描述信息 键头
    public PersonLeftRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.person_left_right_view, this);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        description = (TextView) findViewById(R.id.tv_description);
        imgBack = (ImageView) findViewById(R.id.img_back);
        splitLine = findViewById(R.id.split_line);
    }

    public void bindData(FragmentPersonLocalBean bean, PersonAdapterJumpListener listener) {

        // The cast requires a RecyclerView parent. A first row gets a 10dp top gap and every other
        // row gets 0, so recycled rows never keep a stale margin.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        if(bean.isTop()) {
            params.topMargin = UIUtils.dip2Px(10);
        } else {
            params.topMargin = 0;
        }


        // The divider is hidden on the last row of a group, the arrow shows only for accessible
        // entries, and the tip shows only when there is a red point.
        splitLine.setVisibility(bean.isBottom() ? View.GONE : View.VISIBLE);
        imgBack.setVisibility(bean.isAccessable() ? View.VISIBLE : View.GONE);
        tvTip.setVisibility(bean.isHasRedPoint() ? View.VISIBLE : View.GONE);

        title.setText(bean.getTitle());
        description.setText(bean.getDescription());
        // A colour that is empty or lacks a leading # falls back to black. So does one like
        // "#GGG", which makes parseColor throw.
        if(TextUtils.isEmpty(bean.getDescriptionColor()) || !bean.getDescriptionColor().startsWith("#")) {
            description.setTextColor(Color.BLACK);
        } else {
            try {
                description.setTextColor(Color.parseColor(bean.getDescriptionColor()));
            } catch (IllegalArgumentException e) {
                description.setTextColor(Color.BLACK);
            }
        }


        // throttleFirst keeps only the first click in each one-second window, and a stream error
        // is logged instead of crashing.
        RxView.clicks(this)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if(listener != null) {
                        // A native jump passes the action, qqkey, feature id and login flag. An H5
                        // jump passes the jump URL instead of the qqkey. Other jump types are
                        // ignored.
                        if(bean.getJumpType() == (PersonAdapterJumpType.TYPE_NATIVE.ordinal())) {
                            listener.jumpNative(bean.getAction(), bean.getQqkey(), bean.getFeatureId(), bean.isNeedLogin());
                        }else if (bean.getJumpType() == (PersonAdapterJumpType.TYPE_HTML.ordinal())){
                            listener.jumpH5(bean.getAction(), bean.getJumpUrl(), bean.getFeatureId(), bean.isNeedLogin());
                        }
                    }
                }, e -> Logger.e("FragmentPersonNewAdapter", "报错"));
    }
}
