/*
 * Holds the news channel list in a lazily created single instance, backed by a JSON copy in shared
 * preferences under "SP_NEWS_CHANNEL". loadMainChannelList answers from memory or from that copy
 * when either has channels, then refreshes from the server with no callback. When neither has
 * channels, the caller waits for the server answer. A successful non-empty answer rebuilds the
 * list and rewrites the stored JSON.
 */
package com.ixnolia.qktx.refactor.main_module.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.models.CateNameBean;
import com.ixnolia.qktx.models.entity.Channel;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻数据频道信息
 * */
public class ChannelStore {
    private static ChannelStore channelStore;
    /**
     * A successful server answer clears and refills this same list in place rather than replacing
     * it.
     */
    List<Channel> mChannelList = new ArrayList<>();

    private ChannelStore() {
    }

    public static ChannelStore get() {
        if (channelStore == null) {
            channelStore = new ChannelStore();
        }
        return channelStore;
    }

    public void loadMainChannelList(CallBack callBack) {
        if (readFromCache()) {
            callBack.callBack(mChannelList);
            // This refresh has no callback, so a caller served from the cache is not told about
            // newer channels.
            readFromServer(null);
        } else {
            readFromServer(callBack);
        }
    }



    private boolean readFromCache() {
        if (null != mChannelList && mChannelList.size() > 0) {
            return true;
        }
        String newsChannel = SharedPreferencesMgr.getString("SP_NEWS_CHANNEL", "");
        if (!TextUtils.isEmpty(newsChannel)) {
            // Reached only when the in-memory list is empty; a stored value that parses to no
            // channels still ends in false.
            mChannelList = GsonUtils.jsonToArrayList(newsChannel, Channel.class);
            if (null != mChannelList && mChannelList.size() > 0) {
                return true;
            }
        }

        return false;
    }

    private void readFromServer(CallBack callback) {
        HttpClient.getInstance().getCate(new NetworkSubscriber<CateNameBean>() {
            @Override
            public void onNext(CateNameBean body) {
                super.onNext(body);
                if (body.isOKResult()) {
                    if (body != null && body.getData() != null && body.getData().size() > 0) {
                        mChannelList.clear();
                        for (CateNameBean.DataBean bean : body.getData()) {
                            // Each category becomes a Channel built from its name, its id as a
                            // string, and its type.
                            mChannelList.add(new Channel(bean.getCateName(), String.valueOf(bean.getCateId()), bean.getType()));
                        }
                        SharedPreferencesMgr.setString("SP_NEWS_CHANNEL", new Gson().toJson(mChannelList));
                    }
                } else {
                    // A non-OK result empties the list, while an OK result with no data leaves it
                    // unchanged; the callback runs in both cases.
                    mChannelList = new ArrayList<>();
                }
                if (null != callback) {
                    callback.callBack(mChannelList);
                }
            }


        });
    }

    public void loadVideoChannelList(CallBack callback) {


    }

    public interface CallBack {
        void callBack(List<Channel> channels);
    }
}
