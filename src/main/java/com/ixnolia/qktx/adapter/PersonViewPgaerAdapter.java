/*
 * Builds a looping banner carousel for a RollPagerView in which each page is a full-stretch image
 * loaded from a FeatureItemsBean's image URL. Tapping a page passes that item's route action to
 * the JumpListener. getRealCount gives LoopPagerAdapter the list size, and getView uses the
 * position it receives directly as a list index. Route type 0 calls jumpNative and type 1 calls
 * jumpH5. Any other type, a null route action or a null listener makes the tap do nothing.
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

public class PersonViewPgaerAdapter extends LoopPagerAdapter {
    private Context context;
    /**
     * Held by the reference passed to the constructor, and a null list yields zero pages.
     */
    private List<FeatureItemsBean> bnnerlist;
    private FragmentPersonAdapter.JumpListener listener;


    public PersonViewPgaerAdapter(Context context, RollPagerView viewPager, List<FeatureItemsBean> bnnerlist, FragmentPersonAdapter.JumpListener listener) {
        super(viewPager);
        this.context = context;
        this.bnnerlist = bnnerlist;
        this.listener = listener;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        // Images load with the adapter's own context rather than the container's, into an image
        // view with no placeholder set here.
        ImageLoad.intoNullPlace(context, bnnerlist.get(position).getImageUrl(), view);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured as final, so each page's click reads the item it was
                // built for; there is no listener-side fallback when the route action is null.
                if (listener != null && bnnerlist.get(position).getRouteAction() != null) {
                    if (bnnerlist.get(position).getRouteAction().getRouteType() == 0) {//原生，
                        listener.jumpNative(bnnerlist.get(position).getRouteAction().getNativeIdentifier(),
                                bnnerlist.get(position).getQqkey(), bnnerlist.get(position).getFeatureId(), bnnerlist.get(position).getRouteAction().isNeedLogin());
                    } else if (bnnerlist.get(position).getRouteAction().getRouteType() == 1) {
                        // The H5 branch forwards the native identifier as well as the H5 URL.
                        listener.jumpH5(bnnerlist.get(position).getRouteAction().getNativeIdentifier(),
                                bnnerlist.get(position).getRouteAction().getH5Url(),
                                bnnerlist.get(position).getFeatureId(),
                                bnnerlist.get(position).getRouteAction().isNeedLogin());
                    }
                }
            }
        });

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int getRealCount() {
        // Returning 0 for a null list keeps the looping pager from indexing into a missing list.
        return bnnerlist != null ? bnnerlist.size() : 0;
    }
}
