/*
 * Opens the share screen for a news item. The channel list is fetched once through
 * ShareListDataManager, converted into grid items, and passed to NewShareActivity with the banner
 * URL and news type. The raw response and the converted list stay cached until destroy clears
 * them; attachView uses no view.
 */
package com.ixnolia.qktx.refactor.viewcontroller;

import android.content.Context;
import android.view.View;

import com.ixnolia.qktx.activity.NewShareActivity;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.manager.ShareListDataManager;
import com.ixnolia.qktx.refactor.model.share.ShareChannelModel;
import com.ixnolia.qktx.refactor.model.share.ShareGridItemModel;
import com.ixnolia.qktx.refactor.model.share.ShareListDataModel;

import java.util.ArrayList;
import java.util.List;

public class ShareGridViewController extends BaseViewController<View> {
  private ShareListDataModel mShareListData;
  private List<ShareGridItemModel> shareGridItemModelList;
  private NewsConfigModel configModel;

  public ShareGridViewController(Context context, NewsConfigModel configModel) {
    super(context);
    this.configModel = configModel;
  }

  @Override
  public void attachView(View view) {
  }


  /**
   * A cache hit calls onNext synchronously with no progress shown. A miss shows progress and
   * stores the response before forwarding it. Errors are not cached, so the next call fetches
   * again.
   */
  private void getShareListData(NetworkSubscriber<ShareListDataModel> networkSubscriber) {
    if (mShareListData != null) {
      networkSubscriber.onNext(mShareListData);
      return;
    }
    showProgress();
    ShareListDataManager.getShareListData(configModel.getNewsId(), new NetworkSubscriber<ShareListDataModel>() {
      @Override
      public void onNext(ShareListDataModel shareListDataModel) {
        dismissProgress();
        mShareListData = shareListDataModel;
        networkSubscriber.onNext(shareListDataModel);
      }

      @Override
      public void onError(Throwable e) {
        dismissProgress();
        networkSubscriber.onError(e);
      }
    });
  }

  public void showShareGridView() {
    getShareListData(new NetworkSubscriber<ShareListDataModel>() {
      @Override
      public void onNext(ShareListDataModel shareListDataModel) {
        dismissProgress();
        // quickGetGridItemList reads mShareListData, which getShareListData stored before this
        // callback runs.
        NewShareActivity.startActivity(getContext(), quickGetGridItemList(), shareListDataModel.getTopBannerUrl(), configModel.getNewsType());
      }

      @Override
      public void onError(Throwable e) {
        dismissProgress();
      }
    });
  }

  public List<ShareGridItemModel> quickGetGridItemList() {
    return tryGetGridItemListInCache(mShareListData);
  }

  /**
   * A null response gives an empty, uncached list. The first non-null response is converted and
   * cached, and later calls return that cached list.
   */
  private List<ShareGridItemModel> tryGetGridItemListInCache(ShareListDataModel shareListData) {
    if (shareListData == null) {
      return new ArrayList<>();
    }
    // Once built, the cached list is returned even if a different response is passed, until
    // destroy resets it.
    if (shareGridItemModelList == null) {
      return this.transformData(shareListData);
    }
    return shareGridItemModelList;
  }

  /**
   * Builds one item per channel, in the response order; an empty channel list yields an empty list
   * that is still cached.
   */
  private List<ShareGridItemModel> transformData(ShareListDataModel shareListData) {
    shareGridItemModelList = new ArrayList<>();
    for (ShareChannelModel shareChannelModel : shareListData.getShareChannels()) {
      ShareGridItemModel shareGridItemModel = new ShareGridItemModel();
      shareGridItemModel.setShareId(shareChannelModel.getChannelId());
      shareGridItemModel.setTitle(shareChannelModel.getShareContent().getTitle());
      shareGridItemModel.setContent(shareChannelModel.getShareContent().getDesc());
      shareGridItemModel.setImgUrl(shareChannelModel.getShareContent().getImage());
      shareGridItemModel.setJumpUrl(shareChannelModel.getShareContent().getH5Url());
      shareGridItemModel.setShareType(shareChannelModel.getShareContent().getContentType());
      shareGridItemModel.setIv_icon(shareChannelModel.getChannelIcon());
      shareGridItemModel.setTv_icon(shareChannelModel.getChannelName());
      shareGridItemModel.setTv_tip(shareChannelModel.getShareBubble());
      shareGridItemModelList.add(shareGridItemModel);
    }
    return shareGridItemModelList;
  }

  @Override
  public void destroy() {
    super.destroy();
    // Clearing both caches makes the next showShareGridView fetch and convert again.
    this.mShareListData = null;
    this.shareGridItemModelList = null;
  }
}
