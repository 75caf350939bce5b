/*
 * A placeholder RecyclerView adapter with a type parameter it never uses; it reports zero items,
 * so RecyclerView never asks it to create or bind a holder.
 */
package com.ixnolia.qktx.lib.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class QKBaseAdapter<T> extends RecyclerView.Adapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
