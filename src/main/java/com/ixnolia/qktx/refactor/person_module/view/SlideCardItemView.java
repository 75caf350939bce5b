package com.ixnolia.qktx.refactor.person_module.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;

/**
 * The person page's card, the same widget as view.person.card.SlideCardItemView. The refactored
 * page reads its cards into the lib.common bean, the card view into the models bean; both are the
 * Gson form of the same server JSON, so the card is converted between the two.
 */
public class SlideCardItemView extends com.ixnolia.qktx.view.person.card.SlideCardItemView {
    private static final Gson GSON = new Gson();

    public SlideCardItemView(Context context) {
        super(context);
    }

    public SlideCardItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViewData(FeatureItemsBean bean) {
        bindViewData(GSON.fromJson(GSON.toJson(bean), com.ixnolia.qktx.models.featureGroups.FeatureItemsBean.class));
    }
}
