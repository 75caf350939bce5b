package com.ixnolia.qktx.lib.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Multi-type adapter whose item types may each have their own ViewHolder class, so convert can
 * cast the holder by type. A holder class needs a (View) constructor; an inner class is made
 * with this adapter as its outer instance.
 */
public abstract class QkBaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {
    private final SparseArray<Class<? extends K>> mHolderClasses = new SparseArray<>();

    public QkBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId, Class<? extends K> holderClass) {
        addItemType(type, layoutResId);
        mHolderClasses.put(type, holderClass);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(getLayoutId(viewType), parent);
        Class<? extends K> holderClass = mHolderClasses.get(viewType);
        if (holderClass == null) {
            return createBaseViewHolder(view);
        }
        try {
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<? extends K> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(this, view);
            }
            Constructor<? extends K> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }
}
