/*
 * Binds a list of area entries to rows that show the area name and mark each row selected from the
 * entry's own flag. A row click is passed to the single registered listener along with its
 * position. The owner sets the data and must call a notify method itself, because setData does
 * not.
 */
package com.ixnolia.qktx.refactor.location;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.models.location.LocationBean;

import java.util.List;

public class LocationItemAdapter extends RecyclerView.Adapter<LocationItemAdapter.LocationHolder> {

    /**
     * The owner's list is kept by reference, so the owner can change an entry's selected flag in
     * place and then notify just that row.
     */
    private List<LocationBean.AreaInfoBean> mData;

    private OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_item, parent, false);
        return new LocationHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder holder, int position) {
        LocationBean.AreaInfoBean areaInfoBean = mData.get(position);
        holder.getAreaName().setText(areaInfoBean.getCityName());
        // Selection is set from the entry's flag on every bind, so a recycled row does not keep
        // the highlight of the entry it showed before.
        holder.itemView.setSelected(areaInfoBean.isSelected());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Passes the position captured when the row was bound, not the holder's current
                // adapter position.
                mOnItemClickListener.onClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mData == null ? 0 : mData.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Writes the same field as setmOnItemClickListener; either setter replaces the one listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<LocationBean.AreaInfoBean> getData() {
        return mData;
    }

    public void setData(List<LocationBean.AreaInfoBean> data) {
        mData = data;
    }

    class LocationHolder extends RecyclerView.ViewHolder {

        private TextView areaName;

        private AppCompatCheckBox checkBox;

        public LocationHolder(@NonNull View itemView) {
            super(itemView);
            // Only the name view is looked up, and the cast relies on area_name being a TextView
            // in location_item.
            areaName = (TextView) itemView.findViewById(R.id.area_name);
        }

        public TextView getAreaName() {
            return areaName;
        }
    }


    public interface OnItemClickListener {
        void onClick(View v, int position);
    }
}
