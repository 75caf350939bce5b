/*
 * Supplies banner pages to a non-looping DynamicPagerAdapter. Each page is a wrap-content
 * ImageView loaded from a FeatureItemsBean's image URL. Tapping a page routes through the
 * JumpListener to a native screen or an H5 page, depending on the route type. changeData replaces
 * the shared list and listener, then notifies the pager. getCount treats a null list as zero
 * pages.
 */
package com.ixnolia.qktx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.models.featureGroups.FeatureItemsBean;

import java.util.List;

public class PersonPagerNormalAdapter extends DynamicPagerAdapter {
    private Context context;
    private List<FeatureItemsBean>bnnerlist;
    private FragmentPersonAdapter.JumpListener listener;

    public PersonPagerNormalAdapter(Context context,List<FeatureItemsBean> bnnerlist, FragmentPersonAdapter.JumpListener listener) {
        this.context=context;
        this.bnnerlist=bnnerlist;
        this.listener=listener;
    }

    /**
     * List and listener are replaced together before the notify, so the pager's re-query of
     * getCount and getView sees both new values.
     */
    public void changeData(List<FeatureItemsBean> bnnerlist,FragmentPersonAdapter.JumpListener listener){
        this.bnnerlist=bnnerlist;
        this.listener=listener;
        notifyDataSetChanged();
    }
    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        ImageLoad.intoNullPlace(context,bnnerlist.get(position).getImageUrl(),view);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing needs a non-null listener, a route action and getAccessable() equal to
                // 1. Route type 0 goes to jumpNative with the Qqkey, type 1 goes to jumpH5 with
                // the H5 URL, and other types do nothing.
                if (listener!=null&&bnnerlist.get(position).getRouteAction()!=null&&
                        bnnerlist.get(position).getAccessable() == 1) {
                    if (bnnerlist.get(position).getRouteAction().getRouteType() == 0) {
                        listener.jumpNative(bnnerlist.get(position).getRouteAction().getNativeIdentifier()
                                , bnnerlist.get(position).getQqkey(), bnnerlist.get(position).getFeatureId()
                                , bnnerlist.get(position).getRouteAction()
                                .isNeedLogin());
                    }else if(bnnerlist.get(position).getRouteAction().getRouteType() == 1){
                        listener.jumpH5(bnnerlist.get(position).getRouteAction().getNativeIdentifier(),
                                bnnerlist.get(position).getRouteAction().getH5Url(),
                                bnnerlist.get(position).getFeatureId(),
                                bnnerlist.get(position).getRouteAction().isNeedLogin());
                    }

                }
            }
        });
        // Pages are sized WRAP_CONTENT here, whereas the looping adapter uses MATCH_PARENT.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int getCount() {
        if (bnnerlist!=null) {
            return bnnerlist.size();
        }else{
            return 0;
        }
    }
}
