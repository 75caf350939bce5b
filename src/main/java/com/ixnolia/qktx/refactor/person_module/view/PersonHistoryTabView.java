/*
 * Builds a history tab cell entirely in code. The cell has an icon, a title below it, a small tip
 * badge placed on a circle around the icon, and a transparent view spanning the whole cell that
 * takes the taps. The constructor adds the four children, then positions them with one
 * ConstraintSet cloned from the layout. init fills the children from a FeatureItemsBean and
 * subscribes to taps, which go to the listener as a native or H5 jump depending on the item's
 * route type. A second init with an equal bean does nothing.
 */
package com.ixnolia.qktx.refactor.person_module.view;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Constraints;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpType;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.concurrent.TimeUnit;

/**
 * 历史记录
 *
 */

public class PersonHistoryTabView extends ConstraintLayout {

    private ImageView img;
    private TextView title;
    private TextView tipView;
    private View clickView;

    private FeatureItemsBean data;

    public PersonHistoryTabView(Context context) {
        this(context, null);
    }

    public PersonHistoryTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonHistoryTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);

        img = new ImageView(context);
        img.setId(R.id.img);
        img.setImageResource(R.drawable.fragment_person_collection);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is a fixed 40dp square, and FIT_XY stretches whatever image is loaded to fill
        // it exactly.
        addView(img, new Constraints.LayoutParams(UIUtils.dip2Px(40), UIUtils.dip2Px(40)));

        title = new TextView(context);
        title.setId(R.id.tv);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(14);
        addView(title, new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tipView = new TextView(context);
        tipView.setId(R.id.tv_tip);
        tipView.setMaxLines(1);
        tipView.setTextSize(11);
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundResource(R.drawable.shape_fragment_person_new_message_tip);
        addView(tipView, new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        clickView = new View(context);
        clickView.setId(R.id.click_view);
        // The 0x0 size acts as match-constraint, so once the four parent edges are connected
        // below, this view covers the whole cell and catches taps on the icon and text alike.
        addView(clickView, new Constraints.LayoutParams(0,0));

        ConstraintSet set = new ConstraintSet();
        // The clone must come after every addView so the set knows each child id; applyTo at the
        // end replaces the constraints of all four children at once.
        set.clone(this);

        set.connect(R.id.click_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(R.id.click_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set.connect(R.id.click_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(R.id.click_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);


        set.connect(R.id.img, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, UIUtils.dip2Px(23));
        set.centerHorizontally(R.id.img, ConstraintSet.PARENT_ID);


        set.centerHorizontally(R.id.tv, R.id.img);
        set.connect(R.id.tv, ConstraintSet.TOP, img.getId(), ConstraintSet.BOTTOM, UIUtils.dip2Px(8));
        // With the icon 23dp from the top, a wrap-content cell is 23 + 40 + 8 + title height + 13
        // dp tall.
        set.connect(R.id.tv, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, UIUtils.dip2Px(13));

        // Puts the badge centre 37dp from the icon centre at 55 degrees clockwise from straight
        // up. With an icon radius of 20dp, this lands the badge just past the icon's top-right
        // corner.
        set.constrainCircle(R.id.tv_tip, R.id.img, UIUtils.dip2Px(37), 55);

        set.applyTo(this);
    }


    public void init(FeatureItemsBean data, PersonAdapterJumpListener listener) {
        // Skipping an equal bean avoids reloading the image and adding another click subscription
        // for the same data.
        if(this.data != null && this.data.equals(data)) return;
        this.data = data;
        // With an empty URL nothing is loaded, so the icon keeps whatever image it already shows,
        // at first the default set in the constructor.
        if(!TextUtils.isEmpty(data.getImageUrl())) ImageLoad.into(getContext(), data.getImageUrl(), img);
        title.setText(data.getTitle());
        if(TextUtils.isEmpty(data.getSubTitle())) {
            // The old text is left in place but drawn at size 0, so a visible badge shows only its
            // background shape, i.e. a plain dot.
            tipView.setTextSize(0);
        } else {
            tipView.setTextSize(11);
            tipView.setText(data.getSubTitle());
        }

        // For example, redPoint 1 with no subtitle gives a dot, redPoint 0 with subtitle "3" gives
        // a badge reading 3, and neither gives GONE.
        tipView.setVisibility(data.getRedPoint() == 1 || !TextUtils.isEmpty(data.getSubTitle()) ? VISIBLE : GONE);

        // throttleFirst passes the first tap and drops any further taps in the following second,
        // so a double tap gives one jump.
        RxView.clicks(clickView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if(listener != null) {
                        // The route type is compared with the enum ordinals, so a value matching
                        // neither TYPE_NATIVE nor TYPE_HTML makes the tap do nothing.
                        if(data.getRouteAction().getRouteType() == (PersonAdapterJumpType.TYPE_NATIVE.ordinal())) {
                            listener.jumpNative(data.getRouteAction().getNativeIdentifier(), data.getQQKey(), data.getFeatureId(), data.getRouteAction().isNeedLogin());
                        }else if (data.getRouteAction().getRouteType() == (PersonAdapterJumpType.TYPE_HTML.ordinal())){
                            listener.jumpH5(data.getRouteAction().getNativeIdentifier(), data.getRouteAction().getH5Url(), data.getFeatureId(), data.getRouteAction().isNeedLogin());
                        }
                    }
                });
    }
}
