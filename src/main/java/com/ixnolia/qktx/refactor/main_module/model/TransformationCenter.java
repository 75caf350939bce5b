/*
 * Converts server beans and ad-SDK objects into NewsItemModel. Each getItemModel overload builds a
 * new model from a task bean, an article-list bean or an API ad item. Each mergeItemModel overload
 * overlays an SDK ad onto an existing model, mutating and returning that same instance. The merges
 * set the original object and type code so that NewsListMultiItem can choose the layout.
 */
package com.ixnolia.qktx.refactor.main_module.model;

import android.text.TextUtils;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixnolia.qktx.lib.adv.dataflow.task.tencent.TencentAdDataWrapper;
import com.ixnolia.qktx.models.ArticleListBean;
import com.ixnolia.qktx.models.TaskDataBean;

import java.util.ArrayList;

public class TransformationCenter {

    /**
     * Copies the task bean's fields, including stick id, local type and labels, and keeps the bean
     * itself as original.
     */
    public static NewsItemModel getItemModel(TaskDataBean readkuTaskDataModel){
        NewsItemModel item = new NewsItemModel();

        item.setStickId(readkuTaskDataModel.getStickId());
        item.setIsMoney(readkuTaskDataModel.getIsMoney());
        item.setIsShield(readkuTaskDataModel.getIsShield());
        item.setIsCollect(readkuTaskDataModel.getIsCollect());
        item.setIsForward(readkuTaskDataModel.getIsForward());
        item.setIsComment(readkuTaskDataModel.getIsComment());
        item.setImpTracking(readkuTaskDataModel.getImpTracking());
        item.setClkTracking(readkuTaskDataModel.getClkTracking());
        item.setRequestType(readkuTaskDataModel.getRequestType());
        item.setTitle(readkuTaskDataModel.getTTitle());
        item.setLocalType(readkuTaskDataModel.getLocalType());
        item.setArticleType(readkuTaskDataModel.getArticleType());
        item.setTaskUrl(readkuTaskDataModel.getTaskUrl());
        item.setTaskId(readkuTaskDataModel.getTaskId());
        item.setAdSource(readkuTaskDataModel.getAdSource());
        item.setVideoUrl(readkuTaskDataModel.getVideoUrl());
        item.setLabels(readkuTaskDataModel.getStickLabel());
        // The image list is copied into a new ArrayList, so later changes to the bean's list do
        // not reach the model; a null list from the bean throws NullPointerException here.
        item.setStrImages(new ArrayList<>(readkuTaskDataModel.getStrImages()));
        item.setOriginal(readkuTaskDataModel);
        item.setType(readkuTaskDataModel.getArticleType() == 0 ?
                NewsItemModel.TYPE_NEWS_VIDEO : NewsItemModel.TYPE_NEWS_ARTICLE);
        return item;
    }

    /**
     * Follows the task-bean converter, but reads isMoney as a field and sets no stick id, local
     * type or labels, so those keep 0, null and null.
     */
    public static NewsItemModel getItemModel(ArticleListBean.DataBean readkuListModel){
        NewsItemModel item = new NewsItemModel();
        item.setIsMoney(readkuListModel.isMoney);
        item.setIsShield(readkuListModel.getIsShield());
        item.setIsCollect(readkuListModel.getIsCollect());
        item.setIsForward(readkuListModel.getIsForward());
        item.setIsComment(readkuListModel.getIsComment());
        item.setImpTracking(readkuListModel.getImpTracking());
        item.setClkTracking(readkuListModel.getClkTracking());
        item.setRequestType(readkuListModel.getRequestType());
        item.setTitle(readkuListModel.getTTitle());
        item.setArticleType(readkuListModel.getArticleType());
        item.setTaskUrl(readkuListModel.getTaskUrl());
        item.setTaskId(readkuListModel.getTaskId());
        item.setAdSource(readkuListModel.getAdSource());
        item.setVideoUrl(readkuListModel.getVideoUrl());
        item.setStrImages(new ArrayList<>(readkuListModel.getImageList()));
        item.setOriginal(readkuListModel);
        item.setType(readkuListModel.getArticleType() == 0 ?
                NewsItemModel.TYPE_NEWS_VIDEO : NewsItemModel.TYPE_NEWS_ARTICLE);
        return item;
    }

    public static NewsItemModel getItemModel(AdItemDataModel adItem){

        NewsItemModel item = new NewsItemModel();
        item.setLabels(adItem.getStickLabel());
        item.setTitle(adItem.getTitle());
        // Uses the deep link as the URL to open, and falls back to the landing page when the deep
        // link is null or empty.
        item.setTaskUrl(TextUtils.isEmpty(adItem.getDeepLink()) ? adItem.getLdp():adItem.getDeepLink());
        // The list is not copied here, so the model shares the ad item's list.
        item.setStrImages(adItem.getImageLists());
        item.setImpTracking(adItem.getImpTracking());
        item.setClkTracking(adItem.getClkTracking());
        item.setRequestType(adItem.getRequestType());
        // An articleType of 1 keeps API ads out of NewsListMultiItem's video branch, which needs
        // 2, so their layout follows image count.
        item.setArticleType(1);
        item.setPosition(adItem.getPosition());
        item.setIndex(adItem.getIndex());
        item.setType(NewsItemModel.TYPE_AD_API);

        return item;

    }


    /**
     * The ad description becomes the title, and image URLs are gathered in order. A null image
     * list leaves an empty list, which NewsListMultiItem maps to PLAIN_TEXT unless an earlier
     * check applies.
     */
    public static NewsItemModel mergeItemModel(NewsItemModel item, TTFeedAd ttFeedAd){
        item.setTitle(ttFeedAd.getDescription());
        ArrayList<String> images = new ArrayList<>();
        if(ttFeedAd.getImageList() != null){
            for(int i=0;i<ttFeedAd.getImageList().size();i++){
                images.add(ttFeedAd.getImageList().get(i).getImageUrl());
            }
        }

        item.setStrImages(images);
        item.setOriginal(ttFeedAd);
        item.setType(NewsItemModel.TYPE_AD_TTMANAGER);

        return item;
    }

    /**
     * Stores exactly one image URL, so NewsListMultiItem chooses SINGLE_PIC unless an earlier
     * check applies.
     */
    public static NewsItemModel mergeItemModel(NewsItemModel item, NativeResponse nativeResponse){
        item.setTitle(nativeResponse.getTitle());
        ArrayList<String> images = new ArrayList<>();
        images.add(nativeResponse.getImageUrl());
        item.setStrImages(images);
        item.setOriginal(nativeResponse);
        item.setType(NewsItemModel.TYPE_AD_BAIDU);
        return item;
    }

    /**
     * Only original and type change. Title and images stay as they were, because NewsListMultiItem
     * detects the wrapper before it looks at them.
     */
    public static NewsItemModel mergeItemModel(NewsItemModel item, TencentAdDataWrapper tencentAdData){
        item.setOriginal(tencentAdData);
        item.setType(NewsItemModel.TYPE_AD_TENCENT);

        return item;
    }
}
