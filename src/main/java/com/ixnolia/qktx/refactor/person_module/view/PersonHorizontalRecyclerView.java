/*
 * Shows FeatureItemsBean cards in a horizontal list. init attaches a horizontal
 * LinearLayoutManager once and returns this so the call can be chained. setData wraps each bean in
 * a SlideCardlistMultipleItem and hands the new list to a PersonCardAdapter, creating the adapter
 * on first use. Items are laid out only once init has set the layout manager.
 */
package com.ixnolia.qktx.refactor.person_module.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.refactor.person_module.adapter.PersonCardAdapter;
import com.ixnolia.qktx.refactor.person_module.model.SlideCardlistMultipleItem;
import com.ixnolia.qktx.utils.LogUtil;
import com.ixnolia.qktx.view.person.card.HorizontalRecycleView;

import java.util.ArrayList;
import java.util.List;

public class PersonHorizontalRecyclerView extends HorizontalRecycleView {

    /**
     * Set by the first init, so later calls keep the existing layout manager instead of replacing
     * it.
     */
    private boolean inited;

    public PersonHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public PersonHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PersonHorizontalRecyclerView init() {

        if(!inited) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(manager);
            inited = true;
        }

        return this;
    }

    public void setData(List<FeatureItemsBean> list) {
        // A null or empty list is logged and ignored, so the cards already shown stay on screen.
        if(list == null || list.size() == 0) {
            LogUtil.e("获取的卡片数据为空: " + PersonHorizontalRecyclerView.class.getSimpleName());
            return;
        }

        if(getAdapter() == null) {
            // The adapter starts with null data and receives its items through setNewData below.
            setAdapter(new PersonCardAdapter(null));
        }

        List<SlideCardlistMultipleItem> newData = new ArrayList<>();
        for(int i = 0; i< list.size(); i++) {
            newData.add(new SlideCardlistMultipleItem(list.get(i)));
        }
        ((PersonCardAdapter)getAdapter()).setNewData(newData);
    }
}
