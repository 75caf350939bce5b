/*
 * Runs a two-level province-then-city picker inside a given view. It finds the lists, tab strip
 * and confirm button, loads the provinces over HTTP, and when a province is clicked it requests
 * that province's cities. Choices are kept in a LocationStatue, which the response and click
 * handlers change before they call update. update adds or reuses a second tab, shows the city
 * content and turns the confirm button on or off. attach must come first, because it stores the
 * context that the list layout managers read.
 */
package com.ixnolia.qktx.refactor.location.controller;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.models.location.LocationBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.location.LocationItemAdapter;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationController implements IController<LocationStatue>{

    /**
     * A SoftReference does not by itself keep the context alive; it is read only during init, to
     * build the layout managers.
     */
    private SoftReference<Context> mContext;

    /**
     * 省份和城市的列表
     */
    private RecyclerView mProvinceList;
    private RecyclerView mCityList;

    private LinearLayout mCityContent;

    private TabLayout mAreaTab;
    /**
     * Pairs each tab with the view shown while that tab is selected; the tab listener looks tabs
     * up here, so a tab must be put in this map before it is selected.
     */
    private Map<TabLayout.Tab, View> mMap = new HashMap<>();

    private Button mConfirmBut;

    /**
     * 存放选择状态
     */
    private LocationStatue mStatu = new LocationStatue();

    private LocationItemAdapter mProvinceItemAdapter;

    private LocationItemAdapter mCityItemAdapter;

    /**
     * 当前位置城市
     */
    private View mLocationCity;

    private OnConfirmClickListener mOnConfirmClick;
    private View.OnClickListener mOnLocationCityClick;

    /**
     * Must be called before anything else, because init and the layout managers it creates read
     * mContext.
     */
    public void attach(View controllerView){
        this.mContext = new SoftReference<>(controllerView.getContext());
        init(controllerView);
    }

    @Override
    public void init(View view) {
        mProvinceList = view.findViewById(R.id.province_list);
        mCityList = view.findViewById(R.id.city_list);
        mCityContent = view.findViewById(R.id.city_content);
        mAreaTab = view.findViewById(R.id.area_tab);
        mConfirmBut = view.findViewById(R.id.confirm_but);
        // The listener is read at click time, so it can be set later; if no city has been chosen
        // yet it receives null.
        mConfirmBut.setOnClickListener(v -> {
            if (mOnConfirmClick != null) {
                mOnConfirmClick.onClick(mStatu.checkedCity);
            }
        });
        mLocationCity = view.findViewById(R.id.location_city);
        // Order matters: tab 0 must exist and be mapped before anything selects it, and the
        // province adapter must exist before the load response tries to fill it.
        initTab();
        initRecyclerView();
        loadLocations();
    }

    private void loadLocations() {
        HttpClient.getInstance().getProvinceAndCity(null, new NetworkSubscriber<LocationBean>(){
            @Override
            public void onNext(LocationBean locationBean) {
                super.onNext(locationBean);
                if (locationBean.isOKResult()){

                    // The location-city view becomes clickable only when the response has content
                    // for it, and it gets whatever listener is set at that moment.
                    if (locationBean.getData().getHaveContent() != null){
                        mLocationCity.setOnClickListener(mOnLocationCityClick);
                    }

                    mProvinceItemAdapter.setData(locationBean.getData().getAreaInfoList());
                    mProvinceItemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
    @Override
    public void update(LocationStatue store) {
        // The flags are read from mStatu, and the store argument only supplies the province name;
        // every caller passes mStatu itself.
        if (mStatu.isShowCity) {
            TabLayout.Tab tab;
            // The first province pick adds a second tab, and later picks reuse the last tab and
            // just rename it. For example, picking A gives tabs [provinces, A], then picking B
            // gives [provinces, B].
            if (mAreaTab.getTabCount() < 2) {
                tab = mAreaTab.newTab();
                tab.setCustomView(R.layout.location_tab);
                mAreaTab.addTab(tab);
            } else {
                tab = mAreaTab.getTabAt(mAreaTab.getTabCount() - 1);
            }
            ((TextView) tab.getCustomView().findViewById(R.id.location_tab))
                    .setText(store.checkedProvince.getCityName());
            // Must be put before select(), because selecting fires onTabSelected, which looks this
            // tab up in mMap and hides the province list through onTabUnselected.
            mMap.put(tab, mCityContent);
            tab.select();
            // Also set directly, because selecting a tab that is already selected only fires
            // onTabReselected, which does nothing.
            mCityContent.setVisibility(View.VISIBLE);

            if (mStatu.isShowConfirm) {
                mConfirmBut.setVisibility(View.VISIBLE);
            } else {
                mConfirmBut.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化 AreaTab
     */
    private void initTab() {
        // Tab 0 is paired with the province list; the city tab is paired later, in update.
        mAreaTab.addTab(mAreaTab.newTab().setCustomView(R.layout.location_tab));
        mMap.put(mAreaTab.getTabAt(0), mProvinceList);
        mAreaTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mMap.get(tab).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mMap.get(tab).setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化 recyclerView
     */
    private void initRecyclerView() {

        mProvinceList.setLayoutManager(new LinearLayoutManager(mContext.get()));
        mCityList.setLayoutManager(new LinearLayoutManager(mContext.get()));

        mProvinceItemAdapter = new LocationItemAdapter();

        // A province click starts a request for its sub-areas instead of marking the province
        // selected.
        mProvinceItemAdapter.setOnItemClickListener((v, position) -> {
            requestCity(position);
        });

        mProvinceList.setAdapter(mProvinceItemAdapter);

    }

    /**
     * 请求下级地区
     *
     * @param position 位置
     */
    private void requestCity(int position) {
        List<LocationBean.AreaInfoBean> areaInfoList = mProvinceItemAdapter.getData();
        // Does nothing if the province list has not loaded yet.
        if (areaInfoList == null) return;
        LocationBean.AreaInfoBean location = areaInfoList.get(position);
        if (location == null) return;
        HttpClient.getInstance().getProvinceAndCity(location.getCityId(), new NetworkSubscriber<LocationBean>(){
            @Override
            public void onNext(LocationBean locationBean) {
                super.onNext(locationBean);
                if (locationBean.isOKResult()){
                    // Confirm is hidden again because no city of the newly picked province has
                    // been chosen yet.
                    mStatu.isShowCity = true;
                    mStatu.isShowConfirm = false;
                    mStatu.checkedProvince = location;
                    initCityList(locationBean.getData().getAreaInfoList());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }


    /**
     * 初始化 CityList
     * @param cities 城市列表
     */
    private void initCityList(List<LocationBean.AreaInfoBean> cities) {

        // One city adapter is reused for every province; its data and its click listener, which
        // closes over this cities list, are replaced on each load.
        if (mCityItemAdapter == null) {
            mCityItemAdapter = new LocationItemAdapter();
        }
        mCityItemAdapter.setData(cities);
        mCityItemAdapter.setOnItemClickListener((v,position) -> {
            // 取消之前的标识
            int cp = mStatu.cityPosation;
            // 上次的位置可能来自另一个省份的更长列表
            if (cp < cities.size()) {
                cities.get(cp).setSelected(false);
                mCityItemAdapter.notifyItemChanged(mStatu.cityPosation);
            }


            // Example: clicking row 2 after row 0 clears row 0's flag, sets row 2's flag, redraws
            // both rows and shows the confirm button through update.
            mStatu.checkedCity = cities.get(position);
            mStatu.cityPosation = position;
            mStatu.checkedCity.setSelected(true);
            mCityItemAdapter.notifyItemChanged(position);
            mStatu.isShowConfirm = true;
            update(mStatu);
        });

        // The same adapter instance is set again on each province load, and notifyDataSetChanged
        // then redraws it with the new list.
        mCityList.setAdapter(mCityItemAdapter);
        mCityItemAdapter.notifyDataSetChanged();

        // Shows the city tab for the new province, with the confirm button hidden.
        update(mStatu);
    }


    public void setOnConfirmClick(OnConfirmClickListener onConfirmClick) {
        mOnConfirmClick = onConfirmClick;
    }

    public void setOnLocationCityClick(View.OnClickListener onClickListener){
        mOnLocationCityClick = onClickListener;
    }
    public interface OnConfirmClickListener {
        void onClick(LocationBean.AreaInfoBean areaInfoBean);
    }

}
