/*
 * A public facade over the AppManager singleton. The constructor initializes that singleton with
 * the app key and context. The wake-up, install and stats calls hand work to AppManager, wrapping
 * the listener in a wrapper callback. The remaining methods inspect an Intent or read and write
 * Prefs, ConfigStore and LocalStorage. All instances share the same AppManager, and each new
 * instance calls its init again.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fm.openinstall.core.AppManager;
import com.fm.openinstall.core.ConfigStore;
import com.fm.openinstall.data.PbData;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.storage.LocalStorage;
import com.fm.openinstall.util.Constants;
import com.fm.openinstall.util.Debug;
import com.fm.openinstall.util.Prefs;
import com.fm.openinstall.util.UrlUtil;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenInstall2 {

  private Context context;

  /**
   * AppManager.init throws IllegalArgumentException when appKey or context is null, so
   * construction fails in that case.
   */
  public OpenInstall2(Context context, String appKey) {
    this.context = context;
    AppManager.getInstance().init(appKey, context);
  }

  /**
   * Null or empty input returns null, and text that is not JSON throws JSONException to the
   * caller. "d" is only copied when present and not JSON null. Example: {"c":"x","d":null} gives
   * channel x with data left unset.
   */
  AppData parseAppData(String appData) throws JSONException {
    if (TextUtils.isEmpty(appData)) {
      return null;
    } else {
      AppData data = new AppData();
      JSONObject json = new JSONObject(appData);

      if (json.has("c")) {
        data.setChannel(json.optString("c"));
      }
      if (json.has("d") && !json.isNull("d")) {
        data.setData(json.optString("d"));
      }
      return data;
    }
  }

  /**
   * In decodeWakeUpYYB the stored PbData is read as an argument before this method clears it, so
   * that order keeps the data for the request.
   */
  private void wakeUpWithData(Uri uri, PbData pbData,
      final AppWakeUpListener listener) {
    //清理pbData
    ConfigStore.getInstance(context).clearPbData();
    AppManager.getInstance().wakeUp(uri, pbData, new WakeUpWrapper(this, listener, uri));
  }

  /**
   * <p>注册统计</p>
   */
  public void registerStats() {
    AppManager.getInstance().registerStats(new RegisterWrapper(this));
  }

  /**
   * <p>app被唤醒时获取渠道参数以及自定义参数</p>
   *
   * @param intent intent
   * @param listener AppWakeUpListener
   */
  public void decodeWakeUp(Intent intent, final AppWakeUpListener listener) {
    // getData may return null, and that null is passed on together with a null PbData.
    Uri uri = intent.getData();

    if (Debug.enabled) {
      Debug.log("decodeWakeUp");
    }

    wakeUpWithData(uri, null, listener);
  }

  /**
   * <p>app被唤醒时上报唤醒统计</p>
   *
   * @param uri app被唤醒时传回的Uri，可为null
   */
  public void reportWakeUp(Uri uri) {
    // A null uri is sent as a null string, not as the text "null".
    AppManager.getInstance().wakeUpStats(uri == null ? null : uri.toString(), new DecodeWrapper(this));
  }

  /**
   * <p>获取安装参数</p>
   *
   * @param listener AppInstallListener
   * @param timeOut 超时时间（毫秒）
   */
  public void getInstall(final AppInstallListener listener, long timeOut) {
    // AppManager replaces a timeout below 1000 ms with 15000 ms. For example, 500 becomes 15000
    // and 1000 is kept.
    AppManager.getInstance().install(new InstallWrapper(this, listener), timeOut);
  }

  /**
   * <p>应用宝唤醒，使用已存储的 {@link PbData} 获取渠道参数以及自定义参数</p>
   *
   * @param listener AppWakeUpListener
   */
  public void decodeWakeUpYYB(final AppWakeUpListener listener) {
    if (Debug.enabled) {
      Debug.log("decodeWakeUpYYB");
    }
    wakeUpWithData(null, ConfigStore.getInstance(context).getPbData(), listener);
  }

  /**
   * <p>保存cpa推广的用户行为；</p>
   *
   * @param event_name event event name
   * @param event_value event int value
   */
  public void saveEffectPoint(String event_name, long event_value) {
    if (Debug.enabled) {
      Debug.log("save effectPoint : (%s, %d)", event_name, event_value);
    }
    // This only stores the event locally; no request is made here.
    LocalStorage.getInstance(context).save(event_name, event_value);
  }

  /**
   * 判断传入的Intent是否为OpenInstall跳转传回
   *
   * @param intent Intent
   * @return result
   */
  public boolean isOpenInstallIntent(Intent intent) {
    if (intent == null) {
      return false;
    } else {
      Uri uri = intent.getData();
      // Only the host is checked; the scheme and path are ignored.
      return uri != null && UrlUtil.isOpenInstallHost(uri.getHost());
    }
  }

  /**
   * 是否首次启动app
   *
   * @return isFirstLaunch
   */
  public boolean isFirstLaunch() {
    // Stays true until clearFirstLaunch writes false under the same "FM_first" key.
    return Prefs.get(context, "FM_first", true);
  }

  /**
   * 首次安装启动
   *
   * @param intent Intent
   * @return isNewInstall
   */
  public boolean isNewInstall(Intent intent) {
    // The checks run in this order. An "openinstall_intent" extra set to true returns false. An
    // EXTRA_NAME matching either constant, ignoring case, returns true. A MAIN/LAUNCHER intent
    // returns false. Anything else defers to ConfigStore. Example: a plain launcher tap with no
    // extras returns false.
    if (intent == null) {
      return false;
    } else {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        if (bundle.getBoolean("openinstall_intent", false)) {
          return false;
        }

        String mName = bundle.getString(Constants.EXTRA_NAME);
        if (mName != null && (Constants.EXTRA_VALUE_A.equalsIgnoreCase(mName) || Constants.EXTRA_VALUE_B.equalsIgnoreCase(mName))) {
          return true;
        }
      }
      String sAction = intent.getAction();
      Set<String> sCategory = intent.getCategories();
      if (sAction != null && sCategory != null
          && sAction.equals(Intent.ACTION_MAIN) && sCategory.contains(
          Intent.CATEGORY_LAUNCHER)) {
        return false;
      } else {
        return ConfigStore.getInstance(context).hasNewInstall();
      }
    }
  }

  /**
   * 清除首次启动标识
   */
  public void clearFirstLaunch() {
    Prefs.put(context, "FM_first", false);
  }
}
