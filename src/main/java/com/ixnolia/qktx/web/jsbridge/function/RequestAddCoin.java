package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.models.AddCoinBean;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.manager.NewsDataManager;
import com.ixnolia.qktx.sound.SoundManager;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the news page ask for its reading coins: requests them for the page's news (taskId from
 * the page, else the news the screen was opened with) and readCount, shows the coin dialog and
 * answers the page with the server's data.
 */
public class RequestAddCoin extends WithActivityFunction {
    public RequestAddCoin(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(final JsBridge jsBridge, JSONObject jsonObject, final String callbackId) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return null;
        }
        NewsConfigModel configModel = (NewsConfigModel) activity.getIntent().getSerializableExtra("configModel");
        int taskId = configModel == null ? 0 : configModel.getNewsId();
        int readCount = 0;
        if (jsonObject != null) {
            taskId = jsonObject.optInt("taskId", taskId);
            readCount = jsonObject.optInt("readCount", 0);
        }
        NewsDataManager.addCoin(taskId, readCount, new NetworkSubscriber<AddCoinBean>() {
            @Override
            public void onNext(AddCoinBean addCoinBean) {
                super.onNext(addCoinBean);
                showAddCoinDialog(addCoinBean.data.coinCount, addCoinBean.data.title);
                try {
                    jsBridge.callJsResponse(new JSONObject(new Gson().toJson(addCoinBean.data)), callbackId);
                } catch (JSONException e) {
                    jsBridge.callJsResponse(null, callbackId);
                }
            }
        });
        return NO_CALLBACK;
    }

    private void showAddCoinDialog(String coinCount, String title) {
        Activity activity = mActivity.get();
        if (activity == null || TextUtils.isEmpty(coinCount)) {
            return;
        }
        if (TextUtils.isDigitsOnly(coinCount) && Integer.valueOf(coinCount) <= 0) {
            return;
        }
        SoundManager.playAddCoin();
        AddCoinDialog.make(activity.getWindow().getDecorView())
                .setDuration(1000)
                .setText(coinCount)
                .setTitleText(title)
                .show();
    }

    @Override
    public String name() {
        return "qk_requestAddCoin";
    }
}
