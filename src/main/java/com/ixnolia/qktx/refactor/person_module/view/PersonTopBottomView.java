package com.ixnolia.qktx.refactor.person_module.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpType;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.concurrent.TimeUnit;

/**
 * 上下结构的item view: the image, title and description of one entry, bound like
 * PersonLeftRightView.
 */
public class PersonTopBottomView extends FrameLayout {

    private TextView title;
    private TextView description;
    private ImageView imgBack;
    private ImageView img;
    private View splitLine;

    public PersonTopBottomView(Context context) {
        this(context, null);
    }

    public PersonTopBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.adapter_person_top_bottom, this);
        title = (TextView) findViewById(R.id.tv_title);
        description = (TextView) findViewById(R.id.tv_description);
        imgBack = (ImageView) findViewById(R.id.img_back);
        img = (ImageView) findViewById(R.id.img);
        splitLine = findViewById(R.id.split_line);
    }

    public void bindData(FragmentPersonLocalBean bean, PersonAdapterJumpListener listener) {
        // The first row of a block gets a 10dp gap; recycled rows are reset to 0.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        params.topMargin = bean.isTop() ? UIUtils.dip2Px(10) : 0;

        splitLine.setVisibility(bean.isBottom() ? View.GONE : View.VISIBLE);
        imgBack.setVisibility(bean.isAccessable() ? View.VISIBLE : View.GONE);
        title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        description.setText(TextUtils.isEmpty(bean.getDescription()) ? "" : bean.getDescription());
        if (TextUtils.isEmpty(bean.getDescriptionColor()) || !bean.getDescriptionColor().startsWith("#")) {
            description.setTextColor(Color.BLACK);
        } else {
            try {
                description.setTextColor(Color.parseColor(bean.getDescriptionColor()));
            } catch (IllegalArgumentException e) {
                description.setTextColor(Color.BLACK);
            }
        }
        ImageLoad.into(getContext(), bean.getImgUrl(), img, R.drawable.fragment_person_red_default);

        RxView.clicks(this)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (listener != null && bean.isAccessable()) {
                        if (bean.getJumpType() == PersonAdapterJumpType.TYPE_NATIVE.ordinal()) {
                            listener.jumpNative(bean.getAction(), bean.getQqkey(), bean.getFeatureId(), bean.isNeedLogin());
                        } else if (bean.getJumpType() == PersonAdapterJumpType.TYPE_HTML.ordinal()) {
                            listener.jumpH5(bean.getAction(), bean.getJumpUrl(), bean.getFeatureId(), bean.isNeedLogin());
                        }
                    }
                }, e -> Logger.e("FragmentPersonNewAdapter", "报错"));
    }
}
