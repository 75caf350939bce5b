package com.ixnolia.qktx.utils.diff;

/**
 * Receives the updates of a DiffUtil.DiffResult. Unlike the support library's callback, an
 * insertion also gives the index of its first item in the new list.
 */
public interface ListUpdateCallback {
    void onInserted(int position, int count, int newIndex);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, Object payload);
}
