/*
 * Binds a multi-type RecyclerView list in which each item's type picks a layout: a header view, a
 * four-entry icon grid, two kinds of text rows, a paging carousel, a horizontal card strip and an
 * ad row. Taps on entries read each entry's route type and call the supplied JumpListener's
 * jumpNative or jumpH5, passing the item's identifier, key or URL, feature id and login flag. The
 * ad row instead tracks raw touches, sends click-tracking requests, reports the ad and opens a web
 * activity. Several pieces of state live on the adapter and are shared by every row that uses
 * them: the header data handle, the pager and card adapters, and the touch time and coordinates.
 */
package com.ixnolia.qktx.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.processweb.ADWebViewActivity;
import com.ixnolia.qktx.utils.AdsReportUtils;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.UIUtils;
import com.ixnolia.qktx.view.person.card.HorizontalRecycleView;
import com.ixnolia.qktx.view.person.card.SlideCardlistMultipleItem;
import com.ixnolia.qktx.view.person.header.CommonHeaderDataHandle;
import com.ixnolia.qktx.view.person.header.PersonHeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Items supply their own type through getItemType, and the base adapter inflates the layout
 * registered for that type before convert fills it in.
 */
public class FragmentPersonAdapter extends BaseMultiItemQuickAdapter<FragmentPersonLocalBean, BaseViewHolder> {

    /**
     * Receives every navigation request from the rows; each row checks it for null before calling
     * it, so a null listener just turns taps into no-ops.
     */
    private JumpListener listener;
    /**
     * Assigned only when a type 0 header view is bound without a handle yet, so it stays null
     * until the first header is bound.
     */
    private CommonHeaderDataHandle commonHeaderDataHandle;

    /**
     * A single instance created on the first type 5 bind; later binds only swap its data, so all
     * card strips share it.
     */
    PersonCardAdapter personCardAdapter = null;
    /**
     * Replaced with a new instance on every type 4 bind that has two or more pages.
     */
    private PersonPagerLoopAdapter personPagerLoopAdapter;
    /**
     * Created on the first type 4 bind with fewer than two pages and then reused, with its data
     * replaced each time.
     */
    private PersonPagerNormalAdapter personPagerNormalAdapter;

    /**
     * 原生
     */
    public static final int TYPE_NATIVE = 0;
    /**
     * H5
     */
    public static final int TYPE_HTML = 1;
    /**
     * Time of the last ACTION_DOWN on an ad row, used to tell a tap from a long press or drag;
     * shared by every type 6 row.
     */
    private long tempTime = 0;

    /**
     * Down coordinates of the last touch on an ad row, kept in fields so ACTION_UP can compare
     * them and put them into tracking URLs.
     */
    int downX = 0;
    int downY = 0;

    /**
     * Maps item types to layouts: 0 header, 1 history grid, 2 top/bottom row, 3 left/right row, 4
     * pager, 5 card strip, 6 ad row. A type with no mapping here has no layout.
     */
    public FragmentPersonAdapter(List<FragmentPersonLocalBean> data,JumpListener mlistener) {
        super(data);
        addItemType(0, R.layout.adapter_person_header);
        addItemType(5, R.layout.adapter_person_view_pager_card);
        addItemType(1, R.layout.adapter_person_header_history);
        addItemType(2, R.layout.adapter_person_top_bottom);
        addItemType(3, R.layout.adapter_person_left_right);
        addItemType(6, R.layout.adapter_person_left_right_ad);
        addItemType(4, R.layout.adapter_person_veiw_pager);
        // 10 dp converted to pixels once; rows marked as the top of a group get this as their top
        // margin.
        topMargin = UIUtils.dip2Px(10);
        listener = mlistener;
    }

    /**
     * Reports whether the header's red-package dialog exists and is showing. It reads
     * commonHeaderDataHandle directly, so it must not be called before a header row has been
     * bound.
     */
    public boolean redPackageIsShow(){
        boolean flag = commonHeaderDataHandle.personRedPackageDialog != null && commonHeaderDataHandle.personRedPackageDialog.isShowing();
        return flag;
    }

    /**
     * 改变集合数据
     *
     * @param data 新的集合
     */
    public void changeData(List<FragmentPersonLocalBean> data) {
        // Swaps the backing list without notifying the adapter, so the caller has to trigger a
        // notify call for the list to redraw.
        this.mData = data;
    }
    /**
     * Callback the rows use to leave the list; route type 0 goes to jumpNative and route type 1
     * goes to jumpH5.
     */
    public  interface  JumpListener{
        /**
         * 跳转原生界面
         * @param identifier 跳转信息
         * @param qqKey 跳转需要的参数相当于intent.put(key,value)
         * @param isLogin 是否需要登录
         */
        void jumpNative(String identifier,String qqKey,String qqId, boolean isLogin);
        /**
         * Web jump; identifier is passed along as well as the URL, feature id and whether login is
         * required.
         */
        void jumpH5(String identifier,String url,String qqId,boolean isLogin);
        /**
         * Not called by the rows in this adapter; the type 4 wrapper only forwards it.
         */
        void refresh();
    }
    /**
     * Pixel value set in the constructor and used as the top margin of group-top rows in types 2,
     * 3 and 6.
     */
    private int topMargin;

    /**
     * Partial-update path: each payload that is a FragmentPersonLocalBean is rebound through
     * convert with that payload in place of the item stored at the position, and other payload
     * kinds are ignored.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads != null && payloads.size() > 0) {
            for (Object payload : payloads) {
                if (payload instanceof FragmentPersonLocalBean) {
                    convert(holder, (FragmentPersonLocalBean) payload);
                }
            }
        } else {
            // No payloads means a full rebind through the base adapter, which in turn calls
            // convert with the item at this position.
            onBindViewHolder(holder, position);
        }
    }
    /**
     * Fills a recycled holder for one item. The switch on item type has to match the layout
     * registered in the constructor, because each branch casts views from that layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, FragmentPersonLocalBean item) {
        switch (item.getItemType()) {
            case 0:
                View view = helper.itemView;
                PersonHeaderView personHeaderView = (PersonHeaderView) view;
                // The header view keeps its handle across rebinds: the first bind creates and
                // registers one, and later binds only push new data into it.
                if (!personHeaderView.hasDataHandle()) {
                     commonHeaderDataHandle = new CommonHeaderDataHandle(item);
                    personHeaderView.registeDataHandle(commonHeaderDataHandle,listener);
                }else {
                    ((PersonHeaderView) view).getDataHandle().updateHeaderData(item);
                }
                break;
            case 1:
                // The history grid reads entries 0 to 3 of getTopData without a size check, so the
                // list needs at least four entries or get throws IndexOutOfBoundsException. An
                // empty image URL leaves whatever the ImageView already shows.
                if(!TextUtils.isEmpty(item.getTopData().get(0).getImageUrl())){
                    ImageLoad.into(helper.itemView.getContext(),item.getTopData().get(0).getImageUrl(),((ImageView) helper.getView(R.id.img1)));
                }
                if(!TextUtils.isEmpty(item.getTopData().get(1).getImageUrl())){
                    ImageLoad.into(helper.itemView.getContext(),item.getTopData().get(1).getImageUrl(),((ImageView) helper.getView(R.id.img2)));
                }
                if(!TextUtils.isEmpty(item.getTopData().get(2).getImageUrl())){
                    ImageLoad.into(helper.itemView.getContext(),item.getTopData().get(2).getImageUrl(),((ImageView) helper.getView(R.id.img3)));
                }
                if(!TextUtils.isEmpty(item.getTopData().get(3).getImageUrl())){
                    ImageLoad.into(helper.itemView.getContext(),item.getTopData().get(3).getImageUrl(),((ImageView) helper.getView(R.id.img4)));
                }
                // An empty subtitle sets the tip text size to 0 rather than hiding the view, so a
                // tip kept visible for a red point still appears with no readable text.
                if(TextUtils.isEmpty(item.getTopData().get(0).getSubTitle())){
                    ((TextView) helper.getView(R.id.tv_tip1)).setTextSize(0);
                }else{
                    ((TextView) helper.getView(R.id.tv_tip1)).setTextSize(11);
                    ((TextView) helper.getView(R.id.tv_tip1)).setText(item.getTopData().get(0).getSubTitle());
                }
                if(TextUtils.isEmpty(item.getTopData().get(1).getSubTitle())){
                    ((TextView) helper.getView(R.id.tv_tip2)).setTextSize(0);
                }else{
                    ((TextView) helper.getView(R.id.tv_tip2)).setTextSize(11);
                    ((TextView) helper.getView(R.id.tv_tip2)).setText(item.getTopData().get(1).getSubTitle());
                }
                if(TextUtils.isEmpty(item.getTopData().get(2).getSubTitle())){
                    ((TextView) helper.getView(R.id.tv_tip3)).setTextSize(0);
                }else{
                    ((TextView) helper.getView(R.id.tv_tip3)).setTextSize(11);
                    ((TextView) helper.getView(R.id.tv_tip3)).setText(item.getTopData().get(2).getSubTitle());
                }
                if(TextUtils.isEmpty(item.getTopData().get(3).getSubTitle())){
                    ((TextView) helper.getView(R.id.tv_tip4)).setTextSize(0);
                }else{
                    ((TextView) helper.getView(R.id.tv_tip4)).setTextSize(11);
                    ((TextView) helper.getView(R.id.tv_tip4)).setText(item.getTopData().get(3).getSubTitle());
                }

                // setGone(id, true) makes a view visible; a tip shows when its entry has redPoint
                // 1 or a subtitle. Example: redPoint 1 with an empty subtitle gives a visible tip
                // with text size 0.
                helper.setGone(R.id.tv_tip1, item.getTopData().get(0).getRedPoint() == 1||!TextUtils.isEmpty(item.getTopData().get(0).getSubTitle()))
                        .setGone(R.id.tv_tip2, item.getTopData().get(1).getRedPoint() == 1||!TextUtils.isEmpty(item.getTopData().get(1).getSubTitle()))
                        .setGone(R.id.tv_tip3, item.getTopData().get(2).getRedPoint() == 1||!TextUtils.isEmpty(item.getTopData().get(2).getSubTitle()))
                        .setGone(R.id.tv_tip4, item.getTopData().get(3).getRedPoint() == 1||!TextUtils.isEmpty(item.getTopData().get(3).getSubTitle()))
                        .setText(R.id.tv1, item.getTopData().get(0).getTitle())
                        .setText(R.id.tv2, item.getTopData().get(1).getTitle())
                        .setText(R.id.tv3, item.getTopData().get(2).getTitle())
                        .setText(R.id.tv4, item.getTopData().get(3).getTitle());
                // throttleFirst keeps the first click and drops any further clicks within one
                // second. The entry must have accessable equal to 1, and its route type picks the
                // jump. A route type other than 0 or 1 does nothing.
                RxView.clicks(helper.getView(R.id.view1)).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
                    if(listener != null&&item.getTopData().get(0).getAccessable() == 1) {
                        if(item.getTopData().get(0).getRouteAction().getRouteType()==TYPE_NATIVE){
                            listener.jumpNative(item.getTopData().get(0).getRouteAction().getNativeIdentifier(), item.getTopData().get(0).getQqkey(), item.getTopData().get(0).getFeatureId(),item.getTopData().get(0).getRouteAction().isNeedLogin());
                        }else if(item.getTopData().get(0).getRouteAction().getRouteType()==TYPE_HTML){
                            listener.jumpH5(item.getTopData().get(0).getRouteAction().getNativeIdentifier(),item.getTopData().get(0).getRouteAction().getH5Url(),item.getTopData().get(0).getFeatureId(),item.getTopData().get(0).getRouteAction().isNeedLogin());
                        }
                    }
                }, Throwable::printStackTrace);
                RxView.clicks(helper.getView(R.id.view2)).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
                    if(listener != null && item.getTopData().get(1).getAccessable() == 1) {
                        if(item.getTopData().get(1).getRouteAction().getRouteType()==TYPE_NATIVE){
                            listener.jumpNative(item.getTopData().get(1).getRouteAction().getNativeIdentifier(), item.getTopData().get(1).getQqkey(), item.getTopData().get(1).getFeatureId(),item.getTopData().get(1).getRouteAction().isNeedLogin());
                        }else if(item.getTopData().get(1).getRouteAction().getRouteType()==TYPE_HTML){
                            listener.jumpH5(item.getTopData().get(1).getRouteAction().getNativeIdentifier(),item.getTopData().get(1).getRouteAction().getH5Url(),item.getTopData().get(1).getFeatureId(),item.getTopData().get(1).getRouteAction().isNeedLogin());
                        }
                    }
                }, Throwable::printStackTrace);
                RxView.clicks(helper.getView(R.id.view3)).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
                    if(listener != null&&item.getTopData().get(2).getAccessable() == 1) {
                        if(item.getTopData().get(2).getRouteAction().getRouteType()==TYPE_NATIVE){
                            listener.jumpNative(item.getTopData().get(2).getRouteAction().getNativeIdentifier(), item.getTopData().get(2).getQqkey(), item.getTopData().get(2).getFeatureId(),item.getTopData().get(2).getRouteAction().isNeedLogin());
                        }else if(item.getTopData().get(2).getRouteAction().getRouteType()==TYPE_HTML){
                            listener.jumpH5(item.getTopData().get(2).getRouteAction().getNativeIdentifier(),item.getTopData().get(2).getRouteAction().getH5Url(),item.getTopData().get(2).getFeatureId(),item.getTopData().get(2).getRouteAction().isNeedLogin());
                        }
                    }
                }, Throwable::printStackTrace);
                RxView.clicks(helper.getView(R.id.view4)).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
                    if(listener != null&&item.getTopData().get(3).getAccessable() == 1) {
                        if(item.getTopData().get(3).getRouteAction().getRouteType()==TYPE_NATIVE){
                            listener.jumpNative(item.getTopData().get(3).getRouteAction().getNativeIdentifier(), item.getTopData().get(3).getQqkey(), item.getTopData().get(3).getFeatureId(),item.getTopData().get(3).getRouteAction().isNeedLogin());
                        }else if(item.getTopData().get(3).getRouteAction().getRouteType()==TYPE_HTML){
                            listener.jumpH5(item.getTopData().get(3).getRouteAction().getNativeIdentifier(),item.getTopData().get(3).getRouteAction().getH5Url(),item.getTopData().get(3).getFeatureId(),item.getTopData().get(3).getRouteAction().isNeedLogin());
                        }
                    }
                }, Throwable::printStackTrace);
                break;
            // Types 2, 3 and 6 share margin, split-line, title, description and colour handling,
            // and they differ in the tip, the arrow and how a tap is handled.
            case 2:
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                // Only the first row of a group gets the 10 dp gap. Setting 0 otherwise is needed
                // because recycled holders keep the margin from their previous item.
                if (item.isTop()) {
                    layoutParams.topMargin =topMargin; //距离上边10
                } else {
                    layoutParams.topMargin = 0 ;
                }
                // The split line is hidden only on a group's bottom row, and the arrow shows only
                // when the row is accessible. A null or empty title or description becomes "".
                helper.setGone(R.id.split_line, !item.isBottom())
                        .setGone(R.id.img_back, item.isAccessable())
                        .setText(R.id.tv_title,TextUtils.isEmpty(item.getTitle())?"":item.getTitle())
                        .setText(R.id.tv_description,TextUtils.isEmpty(item.getDescription())?"":item.getDescription());
                // The colour is parsed only when it starts with "#", otherwise black is used.
                // Color.parseColor still throws IllegalArgumentException on a value such as "#12"
                // that has the wrong length.
                if(!TextUtils.isEmpty(item.getDescriptionColor())&&item.getDescriptionColor().startsWith("#")){
                    (((TextView) helper.getView(R.id.tv_description))).setTextColor(Color.parseColor(item.getDescriptionColor()));
                }else{
                    (((TextView) helper.getView(R.id.tv_description))).setTextColor(Color.BLACK);
                }
                // The row itself is the click target. It routes on getJumpType with the row's own
                // action, key, URL and feature id, and errors in the stream are logged rather than
                // thrown.
                RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
                    if(listener != null&&item.isAccessable()){
                        if(item.getJumpType()==TYPE_NATIVE){
                            listener.jumpNative(item.getAction(),item.getQqkey(),item.getFeatureId(),item.isNeedLogin());
                        }else if(item.getJumpType()==TYPE_HTML){
                            listener.jumpH5(item.getAction(), item.getJumpUrl(), item.getFeatureId(),item.isNeedLogin());
                        }
                    }
                }, e -> Logger.e("FragmentPersonNewAdapter", "报错"));
                // Loads the row icon with a default drawable passed as the fallback image.
                ImageLoad.into(helper.itemView.getContext(),item.getImgUrl(),((ImageView) helper.getView(R.id.img)),R.drawable.fragment_person_red_default);

                break;
            // Same as type 2 but with a red-point tip and no icon load.
            case 3:
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                if (item.isTop()) {
                    layoutParams1.topMargin =  topMargin;//距离上边10
                } else {
                    layoutParams1.topMargin = 0 ;
                }
                helper.setGone(R.id.split_line, !item.isBottom())
                        .setGone(R.id.img_back, item.isAccessable())
                        .setGone(R.id.tv_tip, item.isHasRedPoint())
                        .setText(R.id.tv_title,TextUtils.isEmpty(item.getTitle())?"":item.getTitle())
                        .setText(R.id.tv_description,TextUtils.isEmpty(item.getDescription())?"":item.getDescription());
                if(!TextUtils.isEmpty(item.getDescriptionColor())&&item.getDescriptionColor().startsWith("#")){
                    (((TextView) helper.getView(R.id.tv_description))).setTextColor(Color.parseColor(item.getDescriptionColor()));
                }else{
                    (((TextView) helper.getView(R.id.tv_description))).setTextColor(Color.BLACK);
                }
                RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
                    if(listener != null&&item.isAccessable()){
                        if(item.getJumpType()==TYPE_NATIVE){
                            listener.jumpNative(item.getAction(),item.getQqkey(),item.getFeatureId(),item.isNeedLogin());
                        }else if(item.getJumpType()==TYPE_HTML){
                            listener.jumpH5(item.getAction(), item.getJumpUrl(), item.getFeatureId(),item.isNeedLogin());
                        }
                    }
                }, e -> Logger.e("FragmentPersonNewAdapter", "报错"));
                break;
            // Builds a carousel; myJumpListener wraps the field listener so the pager adapters
            // never hold a null callback, and the null check happens at call time.
            case 4:
                RollPagerView rollPagerView = (RollPagerView) helper.itemView.findViewById(R.id.fragment_person_vp);
                PagerAdapter pagerAdapter;
                JumpListener myJumpListener = new JumpListener() {
                    @Override
                    public void jumpH5(String identifier, String url, String qqId, boolean isLogin) {
                        if(listener != null){
                            listener.jumpH5(identifier,url,qqId,isLogin);
                        }
                    }

                    @Override
                    public void jumpNative(String identifier, String qqKey, String qqId, boolean isLogin) {
                        if(listener != null){
                            listener.jumpNative(identifier,qqKey,qqId,isLogin);
                        }
                    }

                    @Override
                    public void refresh() {
                        if(listener !=null){
                            listener.refresh();
                        }
                    }
                };
                // Two or more pages get the looping adapter with custom selected and normal dot
                // icons at full alpha; fewer pages use the reused plain adapter with no hint
                // setup.
                if (item.getViewPager().size() >= 2) {
                    rollPagerView.setHintView(new IconHintView(MyApplication.getContext(), R.drawable.person_vp_selected, R.drawable.person_vp_normal));
                    rollPagerView.setHintAlpha(255);
                    personPagerLoopAdapter = new PersonPagerLoopAdapter(helper.itemView.getContext(), rollPagerView, item.getViewPager(),myJumpListener);
                    pagerAdapter = personPagerLoopAdapter;
                }else{
                    if (personPagerNormalAdapter == null) {
                        personPagerNormalAdapter = new PersonPagerNormalAdapter( helper.itemView.getContext(), item.getViewPager(),myJumpListener);
                    }
                    // Runs even right after construction, so the reused adapter always holds this
                    // item's pages and wrapper listener.
                    personPagerNormalAdapter.changeData(item.getViewPager(),myJumpListener);
                    pagerAdapter = personPagerNormalAdapter;
                }

                //利用适配器将view和vp关联
                rollPagerView.setAdapter(pagerAdapter);

                break;
            // Builds a horizontal card strip: a new horizontal LinearLayoutManager on each bind,
            // with the item's cards wrapped one by one into SlideCardlistMultipleItem.
            case 5:
                View slideRecycleView = helper.itemView.findViewById(R.id.slide_recycleview);
                HorizontalRecycleView mSlideCardRecycleview = (HorizontalRecycleView) slideRecycleView.findViewById(R.id.slide_card_recycleview);
                LinearLayoutManager llm = new LinearLayoutManager(mContext);
                //设置线性布局方式
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                mSlideCardRecycleview.setLayoutManager(llm);
                List<SlideCardlistMultipleItem> mSlideCardlists = new ArrayList<>();
                for (int i = 0; i < item.getView_pager_card().size(); i++) {
                    mSlideCardlists.add(new SlideCardlistMultipleItem(item.getView_pager_card().get(i)));
                }
                // The shared card adapter is created once and then given each bind's list, so
                // every type 5 row shows the data of the item bound last.
                if (personCardAdapter == null) {
                    personCardAdapter = new PersonCardAdapter(mSlideCardlists);
                }
                 personCardAdapter.setNewData(mSlideCardlists);
                mSlideCardRecycleview.setAdapter(personCardAdapter);
                break;
                // Ad row with the arrow always shown. Instead of a click listener it uses a touch
                // listener so it can capture the exact down and up coordinates.
                case 6:
                   ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                if (item.isTop()) {
                    layoutParams2.topMargin =   topMargin;//距离上边10
                } else {
                    layoutParams2.topMargin = 0 ;
                }
                helper.setGone(R.id.split_line, !item.isBottom())
                        .setGone(R.id.img_back, true)
                        .setGone(R.id.tv_tip, item.isHasRedPoint())
                        .setText(R.id.tv_title,TextUtils.isEmpty(item.getTitle())?"":item.getTitle())
                        .setText(R.id.tv_description,TextUtils.isEmpty(item.getDescription())?"":item.getDescription());
                if(!TextUtils.isEmpty(item.getDescriptionColor())&&item.getDescriptionColor().startsWith("#")){
                    (((TextView) helper.getView(R.id.tv_description))).setTextColor(Color.parseColor(item.getDescriptionColor()));
                }else{
                    (((TextView) helper.getView(R.id.tv_description))).setTextColor(Color.BLACK);
                }
                // DOWN returns true so the view keeps receiving the gesture up to ACTION_UP. An UP
                // that fails the tap test, and every other action, returns false.
                View.OnTouchListener touchListener = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int eventAction = event.getAction();
                        switch (eventAction){
                            case MotionEvent.ACTION_DOWN:
                                // Stores the press time and position in the adapter fields, where
                                // the matching ACTION_UP reads them back.
                                tempTime = System.currentTimeMillis();//防止误触，当手指按下，记录当前时间
                                downX = (int) event.getX();
                                downY = (int) event.getY();
                                return true;
                            case MotionEvent.ACTION_UP:
                                int upX = (int) event.getX();
                                int upY = (int) event.getY();
                                // A tap is an UP under 200 ms after DOWN that moved less than 200
                                // px on each axis. Example: down (100,50), up (150,60) after 120
                                // ms counts as a tap; a 300 ms press does not.
                                if (System.currentTimeMillis() - tempTime < 200 && Math.abs(downX - upX) < 200 && Math.abs(downY - upY) < 200) {
                                    //如果时间间隔小于200  并且抬起与按下的转折点小于200，则认为是一次触摸，非滑动
                                    if (item.getClkTracking() != null && item.getClkTracking().size() > 0) {
                                        // Each tracking URL has its down and up coordinate
                                        // placeholders replaced with the measured integers. The
                                        // placeholders contain no regex metacharacters, so
                                        // replaceAll matches them literally.
                                        for (String url : item.getClkTracking()) {
                                            url = url.replaceAll("__CLICK_DOWN_X__", "" + downX).
                                                    replaceAll("__CLICK_DOWN_Y__", "" + downY).
                                                    replaceAll("__CLICK_UP_X__", "" + upX).
                                                    replaceAll("__CLICK_UP_Y__", "" + upY);
                                            Log.e(TAG, url);
                                            // Only a request type of exactly "get" or "GET" sends
                                            // a GET; anything else, null included, sends a POST.
                                            if ("get".equals(item.getRequestType()) || "GET".equals(item.getRequestType())) {
                                                HttpClient.getInstance().anyGetRequest(url);
                                            } else {
                                                HttpClient.getInstance().anyPostRequest(url);
                                            }
                                        }
                                    }
                                    // After the tracking requests, reports the ad with the "load"
                                    // tag and its position, then opens the item's jump URL in the
                                    // ad web activity.
                                    AdsReportUtils.setadsReport( item.getAdName(), "load",item.getPosition());
                                    ADWebViewActivity.startActivity( MyApplication.getContext(),item.getJumpUrl());
                                    return true;
                                }
                                break;
                        }
                        return false;
                    }
                };
                    // Replaces any touch listener left on the recycled view by its previous bind.
                    helper.itemView.setOnTouchListener(touchListener);
                break;
        }
    }

}
