/*
 * Supplies banner pages to a looping RollPagerView. Each page is a full-size ImageView loaded from
 * a FeatureItemsBean's image URL. Tapping a page routes through the JumpListener to a native
 * screen or an H5 page, depending on the bean's route type. refreshData swaps the shared list and
 * listener before asking the pager to redraw. getRealCount reports the list size and treats a null
 * list as zero pages.
 */
package com.ixnolia.qktx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.models.featureGroups.FeatureItemsBean;

import java.util.List;

public class PersonPagerLoopAdapter extends LoopPagerAdapter {
    private Context context;
    private List<FeatureItemsBean>bnnerlist;
    private FragmentPersonAdapter.JumpListener listener;

    public PersonPagerLoopAdapter(Context context, RollPagerView viewPager, List<FeatureItemsBean> bnnerlist, FragmentPersonAdapter.JumpListener listener) {
        super(viewPager);
        this.context=context;
        this.bnnerlist=bnnerlist;
        this.listener=listener;
    }

    public void refreshData(List<FeatureItemsBean> bnnerlist,FragmentPersonAdapter.JumpListener listener){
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
                // A tap does nothing unless a listener is set, the item has a route action and
                // getAccessable() is 1. Route type 0 calls jumpNative with the Qqkey, type 1 calls
                // jumpH5 with the H5 URL, and any other type is ignored.
                if (listener!=null&&bnnerlist.get(position).getRouteAction()!=null&&bnnerlist.get(position).getAccessable() == 1) {
                    if (bnnerlist.get(position).getRouteAction().getRouteType() == 0) {
                        listener.jumpNative(bnnerlist.get(position).getRouteAction().getNativeIdentifier(), bnnerlist.get(position).getQqkey(), bnnerlist.get(position).getFeatureId()
                                , bnnerlist.get(position).getRouteAction().isNeedLogin());
                    }else if(bnnerlist.get(position).getRouteAction().getRouteType() == 1){
                        listener.jumpH5(bnnerlist.get(position).getRouteAction().getNativeIdentifier(),bnnerlist.get(position).getRouteAction().getH5Url(),
                                bnnerlist.get(position).getFeatureId(),bnnerlist.get(position).getRouteAction().isNeedLogin());
                    }
                }
            }
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getRealCount() {
        if (bnnerlist!=null) {
            return bnnerlist.size();
        }else{
            return 0;
        }
    }
}
