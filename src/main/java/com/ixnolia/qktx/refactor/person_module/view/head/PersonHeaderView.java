package com.ixnolia.qktx.refactor.person_module.view.head;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;

/**
 * Header row of the person page. Its first child is the header layout, whose views a
 * CommonHeaderDataHandle fills.
 */
public class PersonHeaderView extends FrameLayout {

    private HeaderDataHandle dataHandle;

    public PersonHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public PersonHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_person_header_view, this, false);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(FragmentPersonLocalBean bean, PersonAdapterJumpListener listener) {
        if (dataHandle == null) {
            dataHandle = new CommonHeaderDataHandle(bean);
            dataHandle.setRootView(this, listener);
        }
        dataHandle.updateHeaderData(bean, listener);
    }
}
