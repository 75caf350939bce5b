/*
 * Hosts the personal-center header layout and hands all of its filling to a HeaderDataHandle. The
 * constructors chain into the three-argument one, which inflates the layout as the only child.
 * registeDataHandle then stores the handle and runs its setup steps in a fixed order.
 */
package com.ixnolia.qktx.view.person.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.adapter.FragmentPersonAdapter;

public class PersonHeaderView extends FrameLayout {

    private HeaderDataHandle dataHandle;

    public PersonHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public PersonHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent, so its own root params are dropped, and the
        // explicit MATCH_PARENT params make the content fill this frame.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_person_header_view, null, false);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public boolean hasDataHandle(){
        return dataHandle != null;
    }

    public HeaderDataHandle getDataHandle() {
        return dataHandle;
    }

    public void registeDataHandle(HeaderDataHandle dataHandle, FragmentPersonAdapter.JumpListener mJumpListener) {
        // A null handle is ignored, and any handle registered earlier stays in place.
        if (null == dataHandle){
            return;
        }
        this.dataHandle = dataHandle;
        // setRootView runs first so the argument-less process calls that follow can reach this
        // view and the jump listener.
        dataHandle.setRootView(this, mJumpListener);
        dataHandle.processSetting();
        dataHandle.processUserInfo();
        dataHandle.processRedPackage();
        dataHandle.processLogin();
        dataHandle.processMoneyMenu();
    }

}
