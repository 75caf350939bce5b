/*
 * Recycler adapter for the video list that registers a single item type, 0, bound to
 * VideoViewHolder. convert casts the holder for that type and asks it to bind. The holder forwards
 * to the VideoListItemView found in the row layout, and that view fills itself.
 */
package com.ixnolia.qktx.view.videoitemview;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.adapter.QkBaseMultiItemQuickAdapter;

import java.util.List;

public class VideoListAdapter extends QkBaseMultiItemQuickAdapter<VideoListMultipleItem, BaseViewHolder> {

    public VideoListAdapter(List<VideoListMultipleItem> data) {
        super(data);
        addItemType(0, R.layout.item_video_list_adapter_view, VideoViewHolder.class);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListMultipleItem item) {
        switch (item.getItemType()) {
            case 0:
                // The cast holds only because type 0 was registered with VideoViewHolder, and
                // items of any other type are left unbound.
                VideoViewHolder videoHolder = (VideoViewHolder)helper;
                videoHolder.bindViewData(item.getIndex()+"");
                break;
        }
    }

    public static class VideoViewHolder extends BaseViewHolder{
        VideoListItemView videoListItemView;

        public VideoViewHolder(View view) {
            super(view);
            videoListItemView = (VideoListItemView) view.findViewById(R.id.video_adapter_item_view);
        }

        public void bindViewData(String datas){
            videoListItemView.bindViewData();
        }
    }
}
