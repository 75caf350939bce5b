/*
 * Gives a one-time reward to pages opened from a push. start schedules a coin request 10 seconds
 * later on a handler, and cancel removes it. A response with a positive coin count plays a sound
 * and shows a coin dialog over the given view.
 */
package com.ixnolia.qktx.refactor.viewcontroller;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.models.AddCoinBean;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.manager.NewsDataManager;
import com.ixnolia.qktx.sound.SoundManager;

public class OnPushOpenController {
  private boolean isStarted = false;
  private Runnable runAddCoin;
  private NewsConfigModel configModel;
  final View mView;

  private final Handler mHandler;

  public OnPushOpenController(View view, NewsConfigModel configModel) {
    this.mView = view;
    this.configModel = configModel;
    // This Handler uses the looper of the constructing thread, so the delayed request runs on that
    // thread.
    mHandler = new Handler();
    runAddCoin = () -> NewsDataManager.addCoin(this.configModel.getNewsId(), 1, new NetworkSubscriber<AddCoinBean>() {
      @Override
      public void onNext(AddCoinBean addCoinBean) {
        if (addCoinBean == null)
          return;
        if (addCoinBean.data == null)
          return;
        String coinCount = addCoinBean.data.coinCount;
        String title = addCoinBean.data.title;
        if (TextUtils.isEmpty(coinCount))
          return;
        // For example, "0" returns silently, while "5" plays the sound and shows the dialog.
        if (TextUtils.isDigitsOnly(coinCount) && Integer.valueOf(coinCount) <= 0)
          return;
        SoundManager.playAddCoin();
        AddCoinDialog.make(mView).setDuration(1000).setText(coinCount).setTitleText(title).show();
      }
    });
  }

  /**
   * Repeated calls schedule only once until cancel resets the flag. Configs that are not push
   * never schedule anything.
   */
  public void start() {
    if (isStarted)
      return;
    if (!configModel.isPush())
      return;
    isStarted = true;
    mHandler.postDelayed(runAddCoin, 10 * 1000);
  }

  public void cancel() {
    isStarted = false;
    mHandler.removeCallbacks(runAddCoin);
  }
}
