/*
 * Runs the full-screen channel editor. It builds one flat list of a header entry, the selected
 * channels, a second header entry, then the unselected channels, and shows it in a three-column
 * grid with drag support. Drag callbacks from the adapter reorder that list and pass the matching
 * indices within each section to the OnChannelListener. On dismissal the fragment either reports
 * the tapped channel or saves the final order as JSON in shared preferences and reports a close.
 */
package com.ixnolia.qktx.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.adapter.ChannelAdapter;
import com.ixnolia.qktx.business.ItemDragHelperCallBack;
import com.ixnolia.qktx.business.OnChannelDragListener;
import com.ixnolia.qktx.business.OnChannelListener;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.models.entity.Channel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener, View.OnClickListener {

    /**
     * The listener is only told about moves made after it is set, and it may stay null.
     */
    public void setOnChannelListener(OnChannelListener mOnChannelListener) {
        this.mOnChannelListener = mOnChannelListener;
    }

    private OnChannelListener mOnChannelListener;
    /**
     * The flat list that backs the adapter; it is filled once in processLogic and reordered in
     * place by onMove.
     */
    private List<Channel> mDatas = new ArrayList<>();
    private ChannelAdapter mAdapter;
    private ItemTouchHelper mHelper;
    RecyclerView mRecyclerView;

    private ImageView icon_collapse;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    /**
     * The slide animation is applied only when a Dialog exists, so showing this as an embedded
     * fragment still inflates the layout without it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.dialogSlideAnim);
        }

        // Inflating with a null parent means layout params on the root of activity_channel are
        // ignored.
        return inflater.inflate(R.layout.activity_channel, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        icon_collapse = (ImageView) view.findViewById(R.id.icon_collapse);
        icon_collapse.setOnClickListener(this);

        // processLogic needs mRecyclerView, so it must run after the lookup above.
        processLogic();

    }

    /**
     * currentSelectIndex must be a valid index into dataSelected or get throws; both lists must be
     * Serializable at runtime (an ArrayList is) or the casts throw ClassCastException.
     */
    public static ChannelDialogFragment newInstance(List<Channel> dataSelected, List<Channel> dataUnselected, int currentSelectIndex) {

        ChannelDialogFragment channelDialogFragment = new ChannelDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("dataSelected", (Serializable) dataSelected);
        args.putSerializable("dataUnselected", (Serializable) dataUnselected);

        String currentTitleName = dataSelected.get(currentSelectIndex).getTitleCode();
        args.putString("DATA_CURRENT_SELECT_CODE", currentTitleName);

        channelDialogFragment.setArguments(args);

        return channelDialogFragment;

    }

    /**
     * Mutates the Channel objects in place, so the caller's entries get the new item type too.
     */
    private void setDataType(List<Channel> channels, int type) {
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            channel.setItemType(type);
        }
    }

    /**
     * Resulting order is index 0 header (type 1), indices 1..n selected (type 3), index n+1 header
     * (type 2), then the unselected (type 4); every offset used in the move callbacks below
     * depends on this layout.
     */
    private void processLogic() {

        mDatas.add(new Channel(1, "\u6211\u7684\u9891\u9053", "", -1));

        Bundle arguments = getArguments();
        List<Channel> datadataSelected = (List<Channel>) arguments.getSerializable("dataSelected");
        List<Channel> datadataUnselected = (List<Channel>) arguments.getSerializable("dataUnselected");

        setDataType(datadataSelected, 3);
        setDataType(datadataUnselected, 4);

        mDatas.addAll(datadataSelected);
        mDatas.add(new Channel(2, "\u70b9\u51fb\u6dfb\u52a0\u9891\u9053", "", -1));
        mDatas.addAll(datadataUnselected);


        String currendData = arguments.getString("DATA_CURRENT_SELECT_CODE");
        mAdapter = new ChannelAdapter(mDatas, getContext(), currendData);
        // Three columns match the full-row span of 3 returned for header entries below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mAdapter.getItemViewType(position);
                if (itemViewType == 3
                        || itemViewType == 4) { //我的频道和其他频道为1个占位，其余的占3个位置
                    return 1;
                }
                return 3;
            }
        });

        // The callback receives this fragment as its drag listener, and the adapter does too, so
        // both touch-driven and adapter-driven moves end up in the methods below.
        ItemDragHelperCallBack itemDragHelperCallBack = new ItemDragHelperCallBack(this);
        mHelper = new ItemTouchHelper(itemDragHelperCallBack);
        mAdapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(mRecyclerView);
    }


    /**
     * Only the collapse icon registers this listener, so any click here closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    private OnDissmissListener mOnDismissListener;

    public void setOnDismissListener(OnDissmissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * Stays -1 until selectItem records an adapter position; onDismiss uses it to choose between
     * reporting a selection and saving the order.
     */
    private int position = -1;

    public interface OnDissmissListener {

        void onDismissClick(int position);

        void onDismissClose();
    }

    /**
     * Runs on any kind of dismissal, but nothing is reported or saved unless a dismiss listener
     * was set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mOnDismissListener != null) {
            if (position != -1) {
                // Subtracting 1 skips the header at index 0, so adapter position 3 becomes index 2
                // in the selected list.
                mOnDismissListener.onDismissClick(position - 1);
            }

            else {
                // Only entries of type 3 and 4 are saved, so both header entries are left out, and
                // the saved order follows mDatas after any drags.
                List<Channel> saveLists = new ArrayList<>();
                for (Channel channel : mDatas) {

                    if (channel.getItemType() == 3) {
                        channel.setChannelType(1);
                        saveLists.add(channel);
                    } else if (channel.getItemType() == 4) {
                        channel.setChannelType(0);
                        saveLists.add(channel);
                    } else if (channel.getItemType() == 4) {
                        channel.setChannelType(1);
                        saveLists.add(0, channel);
                    }
                }

                SharedPreferencesMgr.setString("SP_NEWS_CHANNEL", new Gson().toJson(saveLists));


                mOnDismissListener.onDismissClose();

            }

        }

    }

    /**
     * The adapter calls this to start a drag by hand through the shared ItemTouchHelper.
     */
    @Override
    public void onStarDrag(BaseViewHolder holder) {
        mHelper.startDrag(holder);
    }

    @Override
    public void selectItem(int position) {
        this.position = position;
        dismiss();
    }


    /**
     * Positions 0 (the header) and 1 (the first selected channel) can neither move nor be a
     * target; otherwise both ends shift by one to drop the header, so a move from 4 to 2 is
     * reported as 3 to 1.
     */
    @Override
    public void onItemMove(int starPos, int endPos) {

        if (starPos <= 1 || endPos <= 1) {
            return;
        }


        if (mOnChannelListener != null) {
            mOnChannelListener.onItemMove(starPos - 1, endPos - 1);
        }
        onMove(starPos, endPos);

    }

    /**
     * Removing first then inserting at endPos leaves the item at endPos in the final list, which
     * is what notifyItemMoved expects.
     */
    private void onMove(int starPos, int endPos) {
        Channel beanItem = mDatas.get(starPos);
        mDatas.remove(starPos);
        mDatas.add(endPos, beanItem);

        mAdapter.notifyItemMoved(starPos, endPos);

    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        // The list is reordered before the listener call, so getMyChannelSize is read after the
        // move; with starPos 8, endPos 5 and a size of 4, the listener gets 3 and 4.
        onMove(starPos, endPos);

        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToMyChannel(
                    starPos - 1 - mAdapter.getMyChannelSize(),
                    endPos - 1);

        }

    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {

        onMove(starPos, endPos);

        if (mOnChannelListener != null) {
            // The target index drops both header entries and every selected channel: with endPos 9
            // and a size of 4, it gets 3.
            mOnChannelListener.onMoveToOtherChannel(
                    starPos - 1,
                    endPos - 2 - mAdapter.getMyChannelSize());

        }

    }
}
