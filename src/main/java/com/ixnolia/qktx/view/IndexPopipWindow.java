/*
 * Shows a dropdown list of search suggestions directly under an anchor view, as wide as that
 * anchor. The constructor inflates the layout and copies each SearchAssociationBean.DataBean's
 * word, url and tag into an IndexClass row. It hands those rows, the typed keyword, a time value
 * and an identification value to an inner adapter. The adapter builds each row's text from the
 * keyword and the word. It forwards row taps, throttled, to the IndexPopipItemClicksListener along
 * with the row's url, the time value and the row's tag as an int. show() anchors the window below
 * the view given at construction.
 */
package com.ixnolia.qktx.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.models.SearchAssociationBean;
import com.ixnolia.qktx.utils.StringSapnbleUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IndexPopipWindow extends PopupWindow {

    private Context mContext;
    /**
     * Root of the inflated popup layout, used as the content view and to find the RecyclerView.
     */
    private View views;
    private RecyclerView index_recycler_view;
    private RecyclerView.LayoutManager indexLayoutManager;
    private IndexPopipItemClicksListener indexPopipItemClicksListener;
    /**
     * Anchor view: its width sizes the list and show() drops the popup below it.
     */
    private View view;


    /**
     * The anchor must already be laid out, because its current width is read here; before layout
     * getWidth() is 0, which gives the list a width of 0.
     */
    public IndexPopipWindow(Context context, List<SearchAssociationBean.DataBean> dataBeans, View v, String key_content, int time, int identification, IndexPopipItemClicksListener listener) {
        super(context);
        this.mContext = context;
        this.view = v;
        this.indexPopipItemClicksListener = listener;

        //获取LayoutInflater对象
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载布局到一个View对象上
        views = layoutInflater.inflate(R.layout.index_popup_window, null);
        //设置弹出窗体的View
        this.setContentView(views);
        //设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //弹出窗体不获取焦点，点击外部可关闭
        this.setFocusable(false);
        // Not focusable but outside-touchable with a background drawable set, so a touch outside
        // the popup dismisses it while the keyboard and input under it stay usable.
        this.setOutsideTouchable(true);
        // Clipping off lets the popup extend past the screen edges instead of being pushed back
        // inside them.
        this.setClippingEnabled(false);

        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        index_recycler_view = (RecyclerView) views.findViewById(R.id.recycler_view);
        // Changing the existing layout params before any layout pass is what makes the list match
        // the anchor's width.
        index_recycler_view.getLayoutParams().width = view.getWidth();
        // A span count of 1 lays rows out as a single full-width column.
        indexLayoutManager = new GridLayoutManager(context, 1);
        index_recycler_view.setLayoutManager(indexLayoutManager);
        //取消滑动到底部顶部阴影
        index_recycler_view.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Divider is 0.5dp, converted to pixels, drawn in the popup's row-line colour.
        index_recycler_view.addItemDecoration(new GridDividerItemDecoration(UIUtils.dip2Px(0.5F), ContextCompat.getColor(context, R.color.index_popipwindow_row_line_between)));
        List<IndexClass> indexClasses = new ArrayList<>();
        for (int index = 0; index < dataBeans.size(); index++) {
            IndexClass indexClass = new IndexClass();
            indexClass.hotWord = dataBeans.get(index).getAssociationWord();
            indexClass.url = dataBeans.get(index).getUrl();
            indexClass.tag = dataBeans.get(index).getTag();
            indexClasses.add(indexClass);
        }
        // The same time and identification values are given to every row.
        IndexRecyclerViewAdapter indexRecyclerViewAdapter = new IndexRecyclerViewAdapter(indexClasses, key_content, time, identification);
        index_recycler_view.setAdapter(indexRecyclerViewAdapter);
    }

    /**
     * The isShowing guard stops a second showAsDropDown call while the popup is already visible.
     */
    public void show() {
        if (!this.isShowing()) {//isShowing()方法是判断Popwindow是不是显示在屏幕了
            this.showAsDropDown(view);
        }
    }

    /**
     * Every row reports item type 0, which is the only type the adapter registers a layout for.
     */
    private class IndexClass implements MultiItemEntity {
        public String index;//序号
        public String hotWord;//热词字段
        public String url;
        public String tag;

        @Override
        public int getItemType() {
            return 0;
        }
    }

    private class IndexRecyclerViewAdapter extends BaseMultiItemQuickAdapter<IndexClass, BaseViewHolder> {
        private Context context;
        private List<Object> objectList = new ArrayList<>();
        private String key_content;
        private int time;
        private int identification;

        public IndexRecyclerViewAdapter(List<IndexClass> data, String key_content1, int time1, int identification1) {
            super(data);
            // Type 0 is mapped to the item_index layout; an item reporting another type would have
            // no layout.
            addItemType(0, R.layout.item_index);
            key_content = key_content1;
            time = time1;
            identification = identification1;
        }

        @Override
        protected void convert(BaseViewHolder helper, final IndexClass item) {
            // An empty hotWord clears the TextView's text.
            if (!StringUtils.isEmpty(item.hotWord)) {
                ((TextView) helper.getView(R.id.tv_hot_word)).setText(StringSapnbleUtils.getNewForegroundColorSpan(key_content, item.hotWord, ""));
            } else {
                ((TextView) helper.getView(R.id.tv_hot_word)).setText("");
            }
            // throttleFirst lets the first tap through and drops further taps on the same row for
            // one second, so a double tap fires only one callback.
            RxView.clicks(helper.getView(R.id.rl_item))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        if (indexPopipItemClicksListener != null) {
                            // A null or empty tag becomes 0, otherwise the text is parsed, e.g.
                            // "3" gives 3.
                            int tag = StringUtils.isEmpty(item.tag) ? 0 : Integer.parseInt(item.tag);
                            // The tag goes into the listener's identification parameter, and time
                            // is the constructor's value, not a per-row value.
                            indexPopipItemClicksListener.itemClick(item.url, time, tag);
                        }
                    }, Throwable::printStackTrace);
        }
    }

    public interface IndexPopipItemClicksListener {
        void itemClick(String url,int time,int identification);
    }


}
