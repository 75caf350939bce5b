/*
 * Lays out a row of PersonHistoryTabView cells, one per FeatureItemsBean, sharing the group's
 * width. setData compares the new list with the one last bound and, if they differ, grows or
 * shrinks the child count to match. It then chains the children horizontally with a ConstraintSet
 * and binds each child through its init. New cells get ids from a counter, so the constraints can
 * address them. Four of the five addView overloads drop any child that is not a
 * PersonHistoryTabView.
 */
package com.ixnolia.qktx.refactor.person_module.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Constraints;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;
import com.ixnolia.qktx.utils.LogUtil;

import java.util.List;

/**
 * 历史记录
 *
 */

public class PersonHistoryViewGroup extends ConstraintLayout {

    int[] ids = {R.id.person_history_tab_view1, R.id.person_history_tab_view2, R.id.person_history_tab_view3, R.id.person_history_tab_view4, R.id.person_history_tab_view5};
    /**
     * Ids of created cells, starting at 2000 and incremented per cell; ids of removed cells are
     * not reused.
     */
    private int nextChildId = 2000;

    /**
     * The list last bound, compared element by element on the next setData.
     */
    private List<FeatureItemsBean> list;

    public PersonHistoryViewGroup(Context context) {
        this(context, null);
    }

    public PersonHistoryViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonHistoryViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * A null list removes every tab and hides the group. Any other list shows it again.
     */
    public void setData(List<FeatureItemsBean> list, PersonAdapterJumpListener listener) {
        if (list == null) {
            this.list = null;
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        boolean checkUpdate = false;

        // For example, an old list of 3 and a new list of 3 with pairwise equal items skips all
        // work, while a different size or any unequal item triggers a rebuild.
        if(this.list == null || this.list.size() != list.size()) {
            checkUpdate = true;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if(!list.get(i).equals(this.list.get(i))) {
                    checkUpdate = true;
                    break;
                }
            }
        }

        if(checkUpdate) {
            // Only the reference is kept, so passing the same list object again after changing its
            // contents compares it with itself and finds no change.
            this.list = list;
            // For example, 5 items with 2 children adds 3 new cells, and 2 items with 5 children
            // removes the last 3 in one call.
            int diff = list.size() - getChildCount();
            while (diff != 0) {
                if (diff > 0) {
                    diff--;
                    addView(createChild());
                } else {
                    // Removal is from the end, so the leading cells keep their ids and are rebound
                    // below.
                    removeChild(-diff);
                    diff = 0;
                }
            }

            ConstraintSet set = new ConstraintSet();
            set.clone(this);

            // A single cell is centred between both parent edges. Otherwise the first cell starts
            // at the parent, the last ends at it, and each middle cell links to its neighbours,
            // forming a chain. With 0 width, cells share the width equally. An empty list removes
            // every child and leaves the group visible but blank.
            for(int i = 0; i < list.size(); i++) {
                if (list.size() == 1) {
                    set.connect(getChildAt(i).getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.connect(getChildAt(i).getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                } else {
                    if (i == 0) {
                        set.connect(getChildAt(i).getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                        set.connect(getChildAt(i).getId(), ConstraintSet.END, getChildAt(i + 1).getId(), ConstraintSet.START);
                    } else if (i == list.size() - 1) {
                        set.connect(getChildAt(i).getId(), ConstraintSet.START, getChildAt(i - 1).getId(), ConstraintSet.END);
                        set.connect(getChildAt(i).getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    } else {
                        set.connect(getChildAt(i).getId(), ConstraintSet.START, getChildAt(i - 1).getId(), ConstraintSet.END);
                        set.connect(getChildAt(i).getId(), ConstraintSet.END, getChildAt(i + 1).getId(), ConstraintSet.START);
                    }
                }
                // Every cell spans the full height, matching the MATCH_PARENT height set in
                // createChild.
                set.connect(getChildAt(i).getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(getChildAt(i).getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                ((PersonHistoryTabView)getChildAt(i)).init(list.get(i), listener);
            }
            set.applyTo(this);
        }
    }

    @Override
    public void addView(View child) {
        // Filters out any child that is not a tab cell, which keeps the PersonHistoryTabView cast
        // in setData valid.
        if(!(child instanceof PersonHistoryTabView)) return;
        super.addView(child);
    }

    private PersonHistoryTabView createChild() {
        PersonHistoryTabView view = new PersonHistoryTabView(getContext());
        view.setId(nextChildId++);
        // A width of 0 is match-constraint, so the chain built in setData decides each cell's
        // width.
        view.setLayoutParams(new Constraints.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void removeChild(int count) {
        try {
            // Removes the last count children. A failure is only logged, so the child count may
            // then differ from the list size.
            removeViews(getChildCount() - count, count);
        } catch (Exception e) {
            LogUtil.e("PersonHistroyViewGroup remove child error: \n\t" + e.getMessage());
        }
    }

    @Override
    public void addView(View child, int index) {
        if(!(child instanceof PersonHistoryTabView)) return;
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        if(!(child instanceof PersonHistoryTabView)) return;
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if(!(child instanceof PersonHistoryTabView)) return;
        super.addView(child, index, params);
    }
}
