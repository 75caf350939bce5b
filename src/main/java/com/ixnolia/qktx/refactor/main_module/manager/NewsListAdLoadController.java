/*
 * Fills ad slots in a news list with ads fetched through AdDataFlowLoadManager. Loaded ads are
 * pooled per ad type, and load first tries to take an ad from that pool. Only when the pool for
 * that type is empty does load record the slot under a new key and start a request. On completion,
 * the delivered list becomes the pool for its type and the waiting slot is filled from it.
 */
package com.ixnolia.qktx.refactor.main_module.manager;

import android.content.Context;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnolia.qktx.lib.adv.dataflow.AdDataFlowLoadManager;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadCallBack;
import com.ixnolia.qktx.lib.adv.dataflow.task.tencent.TencentAdDataWrapper;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.refactor.main_module.model.NewsListMultiItem;
import com.ixnolia.qktx.refactor.main_module.model.TransformationCenter;

import java.util.HashMap;
import java.util.List;

/**
 * 新闻list 广告加载器
 * */
public class NewsListAdLoadController {
    private Context context;
    private AdDataFlowLoadManager manager;
    private HashMap<String,Wrapper> map = new HashMap<>();
    private int keySeq = 0;

    /**
     * Pool of unused ads per ad type; each filled slot removes the first entry, and a completed
     * request replaces any list already stored for its type.
     */
    private HashMap<Integer, List> AdDataMap = new HashMap<>();

    public NewsListAdLoadController(Context context) {
        this.context = context;
        this.manager = new AdDataFlowLoadManager(callBack);
    }

    public void load(NewsItemModel itemModel,NewsListMultiItem listMultiItem,BaseQuickAdapter adapter){
        if(!fetchDataAndNotify(itemModel,listMultiItem,adapter)){
            // The key is a counter that increases with each request, so no two pending items share
            // a key.
            String key = String.valueOf(keySeq++);
            // The slot waits here until complete removes it by the same key.
            map.put(key,new Wrapper(itemModel,listMultiItem,adapter));

            manager.load(key,itemModel.getAdType(),context);
        }
    }


    /**
     * Field initialisers run before the constructor body, so this is already set when the manager
     * is created with it.
     */
    AdLoadCallBack callBack = new AdLoadCallBack() {
        @Override
        public void complete(int adType, String key, List list) {
            // Example: 3 type-1 ads arrive; the waiting slot takes one, the next two type-1 slots
            // are filled at once from the 2 left, and only a fourth starts another request.
            AdDataMap.put(adType,list);
            Wrapper wrapper = map.remove(key);
            NewsItemModel itemModel = wrapper.newsItemModel;
            NewsListMultiItem listMultiItem = wrapper.listMultiItem;
            BaseQuickAdapter adapter = wrapper.adapter;

            fetchDataAndNotify(itemModel,listMultiItem,adapter);

        }

        @Override
        public void fail(int adType, String key) {
            if(key.length() > 0){
            }

        }
    };

    private boolean fetchDataAndNotify(NewsItemModel itemModel, NewsListMultiItem listMultiItem, BaseQuickAdapter adapter) {
        int adType = itemModel.getAdType();
        List list = AdDataMap.get(adType);
        if(list == null||list.size() == 0){
            return false;
        }
        NewsItemModel model = itemModel;
        // Casts follow the type code: 0 to NativeResponse, 1 to TTFeedAd, 2 to
        // TencentAdDataWrapper; any other type still uses up an ad but leaves the model unmerged.
        Object item = list.remove(0);
        switch (adType){
            case 0:
                model = TransformationCenter.mergeItemModel(model, (NativeResponse) item);
                break;
            case 1:{
                model = TransformationCenter.mergeItemModel(model, (TTFeedAd) item);
                break;
            }
            case 2:{
                model = TransformationCenter.mergeItemModel(model, (TencentAdDataWrapper) item);
                break;
            }
            default:
                break;
        }
        listMultiItem.setObject(model);
        // Only the row holding this slot is redrawn.
        adapter.notifyItemChanged(adapter.getParentPosition(listMultiItem));
        return true;
    }

    class Wrapper{
        public NewsItemModel newsItemModel;
        public NewsListMultiItem listMultiItem;
        BaseQuickAdapter adapter;

        public Wrapper(NewsItemModel newsItemModel, NewsListMultiItem listMultiItem, BaseQuickAdapter adapter) {
            this.newsItemModel = newsItemModel;
            this.listMultiItem = listMultiItem;
            this.adapter = adapter;
        }
    }

}
