/*
 * Looping banner adapter for a RollPagerView: each real page is an ImageView loaded from a
 * FeatureItemsBean's image URL, and a tap routes through the jump listener by route type. setData
 * replaces the list and listener together, then notifies the pager so pages are rebuilt from the
 * new data.
 */
package com.ixnolia.qktx.refactor.person_module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;

import java.util.ArrayList;
import java.util.List;

public class PersonViewPgaerAdapter extends LoopPagerAdapter {
    private Context context;
    private List<FeatureItemsBean> bnnerlist;
    private PersonAdapterJumpListener listener;

    public PersonViewPgaerAdapter(Context context, RollPagerView viewPager, List<FeatureItemsBean> bnnerlist, PersonAdapterJumpListener listener) {
        super(viewPager);
        this.context = context;
        // A null list becomes empty here so getRealCount gives 0; setData does not repeat this, so
        // a null passed there makes getRealCount return 0 through its own null check.
        this.bnnerlist = bnnerlist == null ? new ArrayList<FeatureItemsBean>() : bnnerlist;
        this.listener = listener;
    }

    @Override
    public View getView(ViewGroup container, final int position) {

        ImageView view = new ImageView(container.getContext());

        ImageLoad.intoNullPlace(context, bnnerlist.get(position).getImageUrl(), view);

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time, so after setData a page still shown resolves
                // position against the new list. Items without a route action do nothing; route
                // type 0 calls jumpNative with the QQKey, type 1 calls jumpH5 with its URL, and
                // any other type is ignored.
                if (null != listener&&bnnerlist.get(position).getRouteAction()!=null) {
                    if (bnnerlist.get(position).getRouteAction().getRouteType() == 0) {
                        listener.jumpNative(bnnerlist.get(position).getRouteAction().getNativeIdentifier(),
                                bnnerlist.get(position).getQQKey(),
                                bnnerlist.get(position).getFeatureId(),
                                bnnerlist.get(position).getRouteAction().isNeedLogin());
                    } else if (bnnerlist.get(position).getRouteAction().getRouteType() == 1) {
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
        if (bnnerlist != null) {
            return bnnerlist.size();
        }
        return 0;
    }

    public void setData(List<FeatureItemsBean> data, PersonAdapterJumpListener listener) {
        this.listener = listener;
        this.bnnerlist = data;
        notifyDataSetChanged();
    }
}
