package com.ixnolia.qktx.processweb;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.AddStorySeachCoinBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.sound.SoundManager;

/**
 * Search-result page. When the search earns a reward (a non-zero identification and a reading
 * time), the seconds the page stays in front are counted, and once they reach the time the reward
 * is claimed, as ADNewStoryWebviewActivity does for its reading task.
 */
public class ADSouGouWebviewActivity extends ADWebViewActivity {
    private final Handler mHandler = new Handler();
    private int readTime;
    private int readSeconds;
    private boolean counting;

    public static void startActivity(Context context, String url, int time, int identification) {
        context.startActivity(new Intent(context, ADSouGouWebviewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("mUrl", url)
                .putExtra("USER_TOKEN", UserStore.get().getUserToken())
                .putExtra("time", time)
                .putExtra("identification", identification));
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            readSeconds++;
            if (readSeconds >= readTime) {
                counting = false;
                getAddStorySearchCoin();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void bindData() {
        super.bindData();
        readTime = getIntent().getIntExtra("time", 0);
        counting = readTime > 0 && getIntent().getIntExtra("identification", 0) != 0;
        if (counting) {
            mHandler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (counting) {
            mHandler.removeCallbacks(tick);
            mHandler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onPause() {
        mHandler.removeCallbacks(tick);
        super.onPause();
    }

    private void getAddStorySearchCoin() {
        HttpClient.getInstance().getAddStorySearchCoin(new NetworkSubscriber<AddStorySeachCoinBean>() {
            @Override
            public void onNext(AddStorySeachCoinBean bean) {
                super.onNext(bean);
                if (bean.getResult() == 1 && !TextUtils.isEmpty(bean.getData().getCoinCount())) {
                    SoundManager.playAddCoin();
                    AddCoinDialog.make(webView)
                            .setDuration(1000)
                            .setText(bean.getData().getCoinCount())
                            .setTitleText(bean.getData().getTitle())
                            .show();
                }
            }
        });
    }
}
