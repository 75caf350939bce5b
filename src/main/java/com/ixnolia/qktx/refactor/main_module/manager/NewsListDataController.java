/*
 * Keeps per-channel feed state for a news list and merges network results into a
 * BaseQuickAdapter's rows. A refresh cleans the adapter's live list, puts the new page and the
 * previous top rows in front, resets paging, then requests ads. Load-more fetches the next page
 * and also requests ads. loadAdDataList places top ad rows after a refresh and inserts feed ads at
 * offsets counted from lastTimeIndex. The HashMaps, keyed by channel code, carry state between
 * these calls, so a refresh must run for a channel before load-more or ads, and init must run
 * before any third-party ad loads.
 */
package com.ixnolia.qktx.refactor.main_module.manager;

import android.content.Context;
import android.os.Build;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnolia.qktx.models.ArticleListBean;
import com.ixnolia.qktx.models.ArticleNewListBean;
import com.ixnolia.qktx.models.TaskDataBean;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.main_module.model.AdDataModel;
import com.ixnolia.qktx.refactor.main_module.model.AdItemDataModel;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.refactor.main_module.model.NewsListMultiItem;
import com.ixnolia.qktx.refactor.main_module.model.TransformationCenter;
import com.ixnolia.qktx.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class NewsListDataController {


    /**
     * The one shared instance handed out by get(), created on the first call.
     */
    private static NewsListDataController controller;
    /**
     * Holds the page from the latest refresh for each channel, returned by getNewsDataListCache;
     * load-more pages are never stored here.
     */
    private HashMap<String, List<NewsListMultiItem>> map = new HashMap<>();
    /**
     * Holds the article top rows from the latest refresh response that carried them; an entry here
     * also makes tidyCacheList insert a click-refresh row.
     */
    private HashMap<String, List<NewsListMultiItem>> stickyData = new HashMap<>();
    /**
     * Holds the rows now shown on top for each channel, article and ad top rows together, so they
     * can be removed before the block is re-added.
     */
    private HashMap<String, List<NewsListMultiItem>> lastStickyData = new HashMap<>();
    /**
     * Holds the click-refresh row inserted for each channel, so the next refresh can remove it by
     * object identity.
     */
    private HashMap<String, NewsListMultiItem> refreshData = new HashMap<>();

    /**
     * Page number for the next load-more request: a refresh sets it to 1, and each successful
     * load-more adds one.
     */
    private HashMap<String, Integer> pageNoMap = new HashMap<>();
    /**
     * Adapter position that feed ad offsets count from: 0 after a refresh, and after a load-more
     * the adapter row count read before the new page is handed on.
     */
    private HashMap<String, Integer> lastTimeIndex = new HashMap<>();

    /**
     * Fills third-party ad placeholder rows; it stays null until init is called.
     */
    private NewsListAdLoadController adLoadManager;

    public NewsListDataController() {

    }

    public static NewsListDataController get() {
        if (controller == null) {
            controller = new NewsListDataController();
        }
        return controller;
    }

    public void init(Context applicationContext) {
        adLoadManager = new NewsListAdLoadController(applicationContext);
    }

    /**
     * 刷新加载
     */
    public void loadNewsDataList(final String channelCode, BaseQuickAdapter adapter, NetworkSubscriber<List<NewsListMultiItem>> networkSubscriber) {
        // Refreshes a channel. Transport errors pass straight to the caller's subscriber, and only
        // a successful result changes any map.
        NewsListDataApiManager.loadNewsDataList(channelCode, new NetworkSubscriber<ArticleNewListBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                networkSubscriber.onError(e);
            }

            @Override
            public void onNext(ArticleNewListBean articleNewListBean) {
                super.onNext(articleNewListBean);
                // A non-OK result reaches the caller as a Throwable carrying mes, and no map or
                // adapter row is changed.
                if (articleNewListBean.isOKResult()) {
                    List<NewsListMultiItem> value = new ArrayList<>();

                    //清理缓存刷新数据
                    List<NewsListMultiItem> newData = tidyCacheList(channelCode, adapter.getData());

                    //遍历获取新的数据
                    List<NewsListMultiItem> multiItem = getMultiItemsByNewsBean(channelCode, articleNewListBean);
                    //记录当期页的数据
                    map.put(channelCode, multiItem);

                    // tidyCacheList must run before getMultiItemsByNewsBean so that it sees the
                    // previous refresh's stickyData. Example with old top rows S and a new marker
                    // R: the adapter list [S, a, b] becomes [R, a, b], and the value becomes [S,
                    // n1, n2, R, a, b] once the new page and lastStickyData are put in front.
                    value.addAll(newData);
                    //置顶插入刷新
                    value.addAll(0, multiItem);
                    //如果有置顶，则插入置顶数据
                    if (lastStickyData.get(channelCode) != null) {
                        value.addAll(0, lastStickyData.get(channelCode));
                    }


                    // Paging restarts here: the next load-more requests page number 1, and ad
                    // offsets count from the top.
                    pageNoMap.put(channelCode, 1);
                    lastTimeIndex.put(channelCode, 0);
                    // The subscriber gets the merged list before ads are requested, so ad
                    // positions are checked against whatever the adapter holds when the ad
                    // response arrives.
                    networkSubscriber.onNext(value);
                    loadAdDataList(channelCode, adapter);
                } else {
                    networkSubscriber.onError(new Throwable(articleNewListBean.mes));
                }
            }
        });
    }

    /**
     * 清理缓存数据
     *
     * @param channelCode 频道id
     * @param data        列表数据
     */
    private List<NewsListMultiItem> tidyCacheList(String channelCode, List<NewsListMultiItem> data) {
        // Changes the adapter's own list in place, so the list returned to the caller is that same
        // list. The previous marker is removed by identity.
        if (refreshData.get(channelCode) != null) {
            data.remove(refreshData.get(channelCode));
        }

        // A new marker is added only when this channel had article top rows at an earlier refresh.
        // The old top rows are removed here so they are not duplicated when lastStickyData is put
        // in front again.
        if (stickyData.get(channelCode) != null) {
            if (lastStickyData.get(channelCode) != null) {
                data.removeAll(lastStickyData.get(channelCode));
            }
            NewsListMultiItem clickRefreshItem = createClickRefreshItem();
            refreshData.put(channelCode, clickRefreshItem);
            data.add(0, clickRefreshItem);
        }

        if (data == null){
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * 创建点击刷新的数据
     */
    private NewsListMultiItem createClickRefreshItem() {
        // Builds a row whose model carries only type 6 and no article data; refreshData is how it
        // is found again.
        NewsListMultiItem item = new NewsListMultiItem();
        NewsItemModel model = new NewsItemModel();
        model.setType(6);
        item.setObject(model);
        return item;
    }

    public void loadMoreNewsDataList(final String channelCode, BaseQuickAdapter adapter, NetworkSubscriber<List<NewsListMultiItem>> networkSubscriber) {
        // Requests the next page with a fixed size of 10. pageNoMap must already hold the channel,
        // and only a refresh puts it there.
        NewsListDataApiManager.loadMoreNewsDataList(channelCode, pageNoMap.get(channelCode), 10, new NetworkSubscriber<ArticleNewListBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                networkSubscriber.onError(e);
            }

            @Override
            public void onNext(ArticleNewListBean articleNewListBean) {
                super.onNext(articleNewListBean);
                if (articleNewListBean.isOKResult()) {
                    List<NewsListMultiItem> multiItem = getMultiItemsByTaskList1(articleNewListBean.getData().getTaskData());
                    // Read before the page is handed to the subscriber, so it counts the rows
                    // above the new page. Example: with 20 rows, an ad with index 2 goes to
                    // position 23.
                    lastTimeIndex.put(channelCode, adapter.getData().size());
                    networkSubscriber.onNext(multiItem);
                    loadAdDataList(channelCode, adapter);
                    // The counter moves on only after a successful page, and after the ad request
                    // has been sent.
                    int i = pageNoMap.get(channelCode);
                    pageNoMap.put(channelCode, ++i);
                } else {
                    networkSubscriber.onError(new Throwable(articleNewListBean.mes));
                }
            }
        });
    }


    /**
     * 加载广告数据
     */
    public void loadAdDataList(final String channelCode, BaseQuickAdapter adapter) {
        // Ad errors go only to the base subscriber, so the list keeps its current rows.
        NewsListDataApiManager.loadAdNewsDataList(new NetworkSubscriber<AdDataModel>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(AdDataModel adDataModel) {
                if (adDataModel.isOKResult()) {
                    int i = 0;
                    //添加置顶信息
                    if (pageNoMap.get(channelCode) == 1) {
                        // The top block is rebuilt only if the page counter still reads 1 when the
                        // ad response arrives, which is after a refresh. The block is the article
                        // top rows from stickyData followed by these ad rows.
                        List<NewsListMultiItem> multiItem = getMultiItems(adDataModel.getData().getStickAdvertData());
                        //添加新的置顶数据
                        if (stickyData.get(channelCode) == null) {
                            stickyData.put(channelCode, new ArrayList<NewsListMultiItem>());
                        }
                        // Copies the list so that adding ad rows leaves stickyData holding only
                        // article top rows for the next tidyCacheList.
                        List<NewsListMultiItem> sticky = new ArrayList<>(stickyData.get(channelCode));
                        sticky.addAll(multiItem);
                        //移除置顶数据或新增置顶数据
                        if (lastStickyData.get(channelCode) == null) {
                            lastStickyData.put(channelCode, new ArrayList<NewsListMultiItem>());
                        } else {
                            // Removes only rows from the previous top block before the new block
                            // goes in at position 0.
                            adapter.getData().removeAll(lastStickyData.get(channelCode));
                        }
                        //添加置顶数据
                        adapter.getData().addAll(0, sticky);
                        // Rows were removed and inserted, so the whole list is redrawn.
                        //刷新列表
                        adapter.notifyDataSetChanged();

                        // lastStickyData holds its own copy of the rows now shown on top for
                        // this channel.
                        lastStickyData.put(channelCode, sticky);
                    }


                    List<AdItemDataModel> normalAdvertData = adDataModel.getData().getNormalAdvertData();

                    for (; i < normalAdvertData.size(); i++) {
                        AdItemDataModel dataModel = normalAdvertData.get(i);
                        // Access type 1 inserts an empty placeholder row with no object set. The
                        // converted model is passed separately to adLoadManager, which fills the
                        // row.
                        if (dataModel.getAdAccessType() == 1) {
                            //如果是第三方广告，则记在加载好广告后再 替换进列表中
                            NewsListMultiItem item = new NewsListMultiItem();
                            NewsItemModel model = TransformationCenter.getItemModel(dataModel);

                            // The position is lastTimeIndex + index + 1. Example: after a refresh,
                            // ad index 3 goes to position 4. A position past the last row,
                            // including one equal to the row count, is logged and the ad is
                            // dropped.
                            int index = lastTimeIndex.get(channelCode) + dataModel.getIndex() + 1;
                            int maxIndex = adapter.getData().size() - 1;
                            if (index > maxIndex) {
                                Logger.e("newsList", "广告插入下标越界  maxIndex=" + maxIndex + "   insertIndex=" + index);
                            } else {
                                adapter.addData(index, item);
                                loadThirdAd(item, model, adapter);
                            }
                        } else {
                            NewsListMultiItem item = new NewsListMultiItem();
                            item.setObject(TransformationCenter.getItemModel(dataModel));

                            // A direct ad gets its converted model at once and uses the same
                            // position rule.
                            int index = lastTimeIndex.get(channelCode) + dataModel.getIndex() + 1;
                            int maxIndex = adapter.getData().size() - 1;
                            if (index > maxIndex) {
                                Logger.e("newsList", "广告插入下标越界  maxIndex=" + maxIndex + "   insertIndex=" + index);
                            } else {
                                adapter.addData(index, item);
                            }

                        }

                    }


                }
            }
        });
    }

    private void loadThirdAd(NewsListMultiItem item, NewsItemModel model, BaseQuickAdapter adapter) {
        // Needs init to have created adLoadManager.
        adLoadManager.load(model, item, adapter);
    }


    public List<NewsListMultiItem> getNewsDataListCache(String id) {
        List<NewsListMultiItem> items = null;
        // Map.getOrDefault exists only from API 24. On older devices this branch is skipped and an
        // empty list is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            items = map.getOrDefault(id, new ArrayList<NewsListMultiItem>());
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }


    private List<NewsListMultiItem> getMultiItemsByNewsBean(String channelCode, ArticleNewListBean articleNewListBean) {
        List<NewsListMultiItem> multiItems = new ArrayList<>();


        // stickyData is replaced only when the response carries article top rows; otherwise the
        // previous entry stays.
        if (articleNewListBean.getData().getStickData() != null) {
            List<NewsListMultiItem> newsListMultiItems = getMultiItemsByTaskList1(articleNewListBean.getData().getStickData());
            stickyData.put(channelCode, newsListMultiItems);
        }
        if (articleNewListBean.getData().getTaskData() != null) {
            multiItems.addAll(getMultiItemsByTaskList1(articleNewListBean.getData().getTaskData()));
        }
        return multiItems;
    }


    /**
     * Converts each bean through TransformationCenter, one row per bean, in list order.
     */
    private List<NewsListMultiItem> getMultiItemsByTaskList1(List<TaskDataBean> dataBeans) {
        List<NewsListMultiItem> items = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            items.add(new NewsListMultiItem(TransformationCenter.getItemModel(dataBeans.get(i))));
        }
        return items;
    }

    /**
     * Does the same conversion for ArticleListBean.DataBean items.
     */
    private List<NewsListMultiItem> getMultiItemsByTaskList2(List<ArticleListBean.DataBean> dataBeans) {
        List<NewsListMultiItem> items = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            items.add(new NewsListMultiItem(TransformationCenter.getItemModel(dataBeans.get(i))));
        }
        return items;
    }


    /**
     * Builds ad rows with setObject instead of the constructor form used for articles.
     */
    private List<NewsListMultiItem> getMultiItems(List<AdItemDataModel> dataBeans) {
        List<NewsListMultiItem> items = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            NewsListMultiItem item = new NewsListMultiItem();
            item.setObject(TransformationCenter.getItemModel(dataBeans.get(i)));
            items.add(item);
        }
        return items;
    }


}
