/*
 * Multi-type list adapter for the person page. Each FragmentPersonLocalBean's item type picks a
 * layout registered in the constructor. convert casts the holder's root view to the matching
 * custom view and hands it the item and the shared jump listener. For partial updates, any payload
 * that is itself a bean is re-bound through convert, while a bind with no payloads takes the base
 * adapter's full path.
 */
package com.ixnolia.qktx.refactor.person_module.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;
import com.ixnolia.qktx.refactor.person_module.view.PersonHistoryViewGroup;
import com.ixnolia.qktx.refactor.person_module.view.PersonHorizontalRecyclerView;
import com.ixnolia.qktx.refactor.person_module.view.PersonLeftRightADView;
import com.ixnolia.qktx.refactor.person_module.view.PersonLeftRightView;
import com.ixnolia.qktx.refactor.person_module.view.PersonTopBottomView;
import com.ixnolia.qktx.refactor.person_module.view.PersonViewPagerView;
import com.ixnolia.qktx.refactor.person_module.view.head.PersonHeaderView;

import java.util.List;

public class FragmentPersonNewAdapter extends BaseMultiItemQuickAdapter<FragmentPersonLocalBean, BaseViewHolder> {

    private PersonAdapterJumpListener listener;

    public FragmentPersonNewAdapter(List<FragmentPersonLocalBean> data, PersonAdapterJumpListener listener) {
        super(data);
        // Each type number here must match a case in convert, whose root-view cast depends on the
        // layout chosen here.
        addItemType(0, R.layout.adapter_person_header_new);
        addItemType(5, R.layout.adapter_person_view_pager_card_new);
        addItemType(1, R.layout.adapter_person_header_history_new);
        addItemType(2, R.layout.adapter_person_top_bottom_new);
        addItemType(3, R.layout.adapter_person_left_right_new);
        addItemType(6, R.layout.adapter_person_left_right_ad_new);
        addItemType(4, R.layout.adapter_person_veiw_pager_new);
        this.listener = listener;
    }

    public void changeData(List<FragmentPersonLocalBean> data) {
        // Swaps the backing list without any notify call, so the caller must notify the adapter
        // afterwards for the change to show.
        mData = data;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // A null or empty payload list means a full bind. Otherwise only FragmentPersonLocalBean
        // payloads are bound and others are ignored, and convert receives the payload bean, not
        // the item at position.
        if (payloads != null && payloads.size() > 0) {
            for (Object payload : payloads) {
                if (payload instanceof FragmentPersonLocalBean) {
                    convert(holder, (FragmentPersonLocalBean) payload);
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, FragmentPersonLocalBean item) {
        // An item type with no case leaves the holder unbound.
        switch (item.getItemType()) {
            case 0:
                PersonHeaderView headerView = (PersonHeaderView) holder.itemView;
                headerView.setData(item, listener);
                break;
            case 1:
                PersonHistoryViewGroup oftenUseViewGroup = (PersonHistoryViewGroup) holder.itemView;
                oftenUseViewGroup.setData(item.getTopData(), listener);
                break;
            case 2:
                PersonTopBottomView commonFunctionModuleOne = (PersonTopBottomView) holder.itemView;
                commonFunctionModuleOne.bindData(item, listener);
                break;

            case 3:
                PersonLeftRightView commonFunctionModuleTwo = (PersonLeftRightView) holder.itemView;
                commonFunctionModuleTwo.bindData(item, listener);
                break;

            case 4:
                PersonViewPagerView personViewPagerView = (PersonViewPagerView) holder.itemView;
                personViewPagerView.setData(item, listener);
                break;
            case 5:
                PersonHorizontalRecyclerView personRecyclerView = (PersonHorizontalRecyclerView) holder.itemView;
                // Type 5 binds only the view-pager card list, calling init on every bind before
                // setData.
                personRecyclerView.init().setData(item.getView_pager_card());
                break;
            case 6:
                PersonLeftRightADView leftRightADView = (PersonLeftRightADView) holder.itemView;
                leftRightADView.bindData(item, listener);
                break;
        }
    }
}
