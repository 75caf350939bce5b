/*
 * Static entry points for the news module's loads: channel loading goes to the ChannelStore
 * instance, and the list and ad calls pass their arguments and subscriber straight to HttpClient.
 */
package com.ixnolia.qktx.refactor.main_module.manager;

import com.google.gson.Gson;
import com.ixnolia.qktx.models.ArticleNewListBean;
import com.ixnolia.qktx.network.AddCommOnParamter;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.main_module.model.AdDataModel;

/**
 * 新闻list 数据处理中心
 * */
public class NewsListDataApiManager {

    public static void loadMainChannel(ChannelStore.CallBack callBack){
        ChannelStore.get().loadMainChannelList(callBack);

    }

    public static void loadNewsDataList(String code,NetworkSubscriber<ArticleNewListBean> subscriber){
        HttpClient.getInstance().refreshNewsListData(code, "1", subscriber);
    }

    public static void loadMoreNewsDataList(String code, int page, int limit, NetworkSubscriber<ArticleNewListBean> subscriber) {
        // page and limit go to the server unchanged, alongside the same fixed "1" the refresh call
        // sends.
        HttpClient.getInstance().loadMoreNewsListData(code, "1", page, limit, subscriber);
    }

    public static void loadAdNewsDataList(NetworkSubscriber<AdDataModel> subscriber){
        // The common ad parameters are serialised to JSON with Gson before the request.
        HttpClient.getInstance().getNewAdList(1,1,new Gson().toJson(AddCommOnParamter.getAdvertData()),subscriber);
    }
}
