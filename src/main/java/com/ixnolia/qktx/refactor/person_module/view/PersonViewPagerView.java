package com.ixnolia.qktx.refactor.person_module.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;
import com.ixnolia.qktx.refactor.person_module.adapter.PersonViewPgaerAdapter;

/**
 * Banner row of the person page: a looping pager of the entry's banners with a dot per page.
 */
public class PersonViewPagerView extends RollPagerView {
    private PersonViewPgaerAdapter adapter;

    public PersonViewPagerView(Context context) {
        this(context, null);
    }

    public PersonViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(FragmentPersonLocalBean bean, PersonAdapterJumpListener listener) {
        if (adapter == null) {
            setHintView(new IconHintView(getContext(), R.drawable.person_vp_selected, R.drawable.person_vp_normal));
            adapter = new PersonViewPgaerAdapter(getContext(), this, bean.getViewPager(), listener);
            setAdapter(adapter);
        } else {
            adapter.setData(bean.getViewPager(), listener);
        }
    }
}
