/*
 * A process-wide singleton that holds the SDK's app key, context, server config, cached request
 * parameters and initialization state. init either starts an InitRunnable thread or restores the
 * saved config, depending on the current or saved init state. The request methods wrap their
 * callback in an ApiTask subclass and run it on the cached thread pool; eventStats instead runs on
 * the caller's thread. Tasks can call waitForInit to block until InitRunnable leaves INITIALIZING.
 * Config changes are persisted to Prefs under "FM_config_data".
 */
package com.fm.openinstall.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.fm.openinstall.data.ConfigData;
import com.fm.openinstall.data.InitState;
import com.fm.openinstall.data.PbData;
import com.fm.openinstall.net.InitResult2;
import com.fm.openinstall.net.ResultType;
import com.fm.openinstall.net.Stats;
import com.fm.openinstall.storage.LocalStorage;
import com.fm.openinstall.util.Logger2;
import com.fm.openinstall.util.Prefs;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;

public class AppManager {

  private Logger2 logger = Logger2.getLogger(AppManager.class);

  //openinstall appKey
  private String appKey;
  //上下文
  Context context;
  private PbData pbData;
  /**
   * 服务端下发配置
   */
  ConfigData config = null;
  /**
   * Both maps are built once and then reused. baseParams has its installId replaced on every
   * getBaseParams call, and the same map instance is returned to every caller.
   */
  private Map baseParams;
  private Map apkParams;
  /**
   * SDK请求线程池
   */
  public ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * 初始化等待队列
   */
  LinkedBlockingQueue initQueue = new LinkedBlockingQueue(1);
  Object initLock = new Object();

  /**
   * SDK初始化状态
   */
  volatile InitState initState = InitState.NONE;

  /**
   * 本地存储工具
   */
  LocalStorage storage;

  AppManager() {
  }

  public static AppManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * 加载 {@link PbData}
   *
   * @param pbData 需要加载的 {@link PbData}，可为null
   * @return 已加载的 {@link PbData}；否则为最近存储的 {@link PbData}；都没有时存储并返回上送的 {@link PbData}
   */
  private PbData loadPbData(PbData pbData) {
    // this.pbData is only assigned in init. Once set, later init calls keep it and drop the PbData
    // they just took from ConfigStore. A value stored in Prefs likewise wins over the argument,
    // which is only persisted when nothing is stored.
    if (this.pbData != null) {
      return this.pbData;
    } else {
      PbData pb = PbData.fromJson(Prefs.get(context, "FM_pb_data"));
      if (pb != null) {
        return pb;
      } else {
        String value = PbData.toJson(pbData);
        Prefs.put(context, "FM_pb_data", value);
        return pbData;
      }
    }
  }

  /**
   * Returns non-null only for ERROR or FAIL. Success, an init still running after the timeout, and
   * an interrupt all return null. Example: timeOut 15000 gives count 1501, so at most 1502 sleeps
   * of 10 ms, about 15 s.
   */
  InitResult2 waitForInit(long timeOut) {
    if (initState == InitState.SUCCESS) {
      // config is non-null here, because updateConfig creates it before initState is set to
      // SUCCESS in both InitRunnable and init.
      IdCache.save(appKey, config.getInstallId());
    }
    if (initState == InitState.INITIALIZING) {
      // This wakes InitRunnable's poll, so a failing init retries at once instead of finishing its
      // back-off sleep.
      initQueue.offer(initLock);

      long wait = 10;
      long count = timeOut / wait + 1;
      for (long i = 0; initState == InitState.INITIALIZING && i <= count; i++) {
        try {
          Thread.sleep(wait);
        } catch (InterruptedException e) {
          return null;
        }
      }
    }

    if (initState == InitState.ERROR) {
      // The message was saved by InitRunnable under "FM_init_msg" when it set this state.
      String msg = Prefs.get(context, "FM_init_msg");
      InitResult2 error = new InitResult2(ResultType.ERROR, -12);
      error.setMsg("初始化时错误：" + msg);
      return error;
    } else if (initState == InitState.FAIL) {
      String msg = Prefs.get(context, "FM_init_msg");
      InitResult2 fail = new InitResult2(ResultType.FAIL, -11);
      fail.setMsg("初始化时失败：" + msg);
      return fail;
    } else {
      return null;
    }
  }

  final Stats createStats() {
    return new Stats();
  }

  Map getBaseParams(Context context) {
    if (baseParams == null) {
      baseParams = DeviceParams.collect(context);
      baseParams.put("pkg", context.getPackageName());
      baseParams.put("certFinger", ApkUtil.getCertFinger(context));
      baseParams.put("version", Build.VERSION.RELEASE);
      baseParams.put("versionCode", ApkUtil.getVersionCode(context));
      baseParams.put("apiVersion", "2.2.1");
    }
    // Before any config exists, the install id comes from IdCache.
    String installId = config == null ? IdCache.get(appKey) : config.getInstallId();
    baseParams.put("installId", installId);

    return baseParams;
  }

  /**
   * Only the parts that pb reports as present are added. A null pb adds nothing.
   */
  void putPbParams(Map apkParams, PbData pb) {
    if (pb != null) {
      if (pb.has(2)) {
        apkParams.put("pbHtml", pb.getHtml());
      }
      if (pb.has(1)) {
        apkParams.put("pbText", pb.getText());
      }
    }
  }

  /**
   * PbData is added only when the map is first built, so a pbData loaded after that is not
   * included. A missing apkInfo is fetched again on each call.
   */
  Map getApkParams(Context context) {
    if (apkParams == null) {
      apkParams = DeviceParams.collect();
      apkParams.put("simulator", String.valueOf(SimulatorCheck.isSimulator()));
      apkParams.put("apkInfo", ApkUtil.getApkInfo(context));
      putPbParams(apkParams, pbData);
    }
    if (apkParams != null && apkParams.get("apkInfo") == null) {
      apkParams.put("apkInfo", ApkUtil.getApkInfo(context));
    }

    return apkParams;
  }

  /**
   * An empty config is created even for empty json, so config is non-null after any call. Each
   * field is copied only when it is present and differs, and only then is the config written back
   * to Prefs. A JSONException is swallowed, which leaves config as it was.
   */
  void updateConfig(String json) {
    if (config == null) {
      config = new ConfigData();
    }

    if (TextUtils.isEmpty(json)) {
      return;
    }

    try {
      ConfigData from = ConfigData.parse(json);
      boolean success = false;
      if (from.getTimeout() != null && !from.getTimeout().equals(config.getTimeout())) {
        config.setTimeout(from.getTimeout());
        success = true;
      }
      if (from.getToken() != null && !from.getToken().equals(config.getToken())) {
        config.setToken(from.getToken());
        success = true;
      }
      if (from.getInterval() != null && !from.getInterval().equals(config.getInterval())) {
        config.setInterval(from.getInterval());
        success = true;
        // The timer check runs after the new interval is set, so isTimerEnabled sees the updated
        // value.
        if (config.isTimerEnabled()) {
          storage.startTimer(from.getInterval());
        } else {
          storage.stopTimer();
        }
      }
      if (from.getDelay() != null && !from.getDelay().equals(config.getDelay())) {
        config.setDelay(from.getDelay());
        success = true;
      }

      if (!TextUtils.isEmpty(from.getInstallId()) && !from.getInstallId().equals(config.getInstallId())) {
        config.setInstallId(from.getInstallId());
        IdCache.saveInstallId(this.appKey, from.getInstallId());
        success = true;
      }

      if (success) {
        Prefs.put(context, "FM_config_data", config.toJson());
      }
      // The install id is saved to IdCache on every call, even when it has not changed.
      if (config != null && !TextUtils.isEmpty(config.getInstallId())) {
        IdCache.save(appKey, config.getInstallId());
      }
    } catch (JSONException e) {
      // do nothing
    }
  }

  public void wakeUp(Uri uri, PbData pbData, Callback callback) {
    // Wake-up uses a fixed 10000 ms timeout, unlike the 30000 ms used by the stats tasks.
    ApiTask task = new WakeUpTask(this, callback, 10000, uri, pbData);
    task.setName("wakeUpRunnable");
    executor.execute(task);
  }

  /**
   * 注册统计
   *
   * @param callback Callback
   */
  public void registerStats(Callback callback) {
    ApiTask task = new RegisterStatsTask(this, callback, 30000);
    task.setName("statsRunnable$Register");
    executor.execute(task);
  }

  /**
   * 安装相关，timeOut 小于1000毫秒时使用15000毫秒
   *
   * @param callback Callback
   */
  public void install(Callback callback, long timeOut) {
    if (timeOut < 1000) {
      timeOut = 15000;
    }
    ApiTask task = new InstallTask(this, callback, timeOut);
    task.setName("installRunnable");
    executor.execute(task);
  }

  /**
   * 初始化相关
   *
   * @param appKey String
   * @param context Context
   * @throws IllegalArgumentException 初始化参数有误时抛出
   */
  public synchronized void init(String appKey, Context context) {
    // The method is synchronized, so instances constructed at the same time cannot interleave
    // their state updates.
    if (appKey == null || context == null) {
      throw new IllegalArgumentException("appKey和context不能为空");
    }

    this.appKey = appKey;
    this.context = context;
    storage = LocalStorage.getInstance(context);
    storage.load();

    // An in-memory NONE means init has not run yet in this process, so the state saved by an
    // earlier run is used instead.
    InitState initState = this.initState;
    if (initState == InitState.NONE) {
      initState = InitState.fromCode(Prefs.get(context, "FM_init_state", InitState.NONE.getCode()));
    }

    // Only NONE, FAIL and ERROR start a new init thread. An in-memory INITIALIZING takes the else
    // branch, so a second init call never starts a second thread.
    if (initState == InitState.NONE
        || initState == InitState.FAIL
        || initState == InitState.ERROR) {
      // The state is set before the thread starts, so waitForInit blocks from this point on.
      this.initState = InitState.INITIALIZING;
      //通过ConfigStore把app的PbData传来，再清除掉
      PbData pbData = ConfigStore.getInstance(this.context).getPbData();
      ConfigStore.getInstance(this.context).clearPbData();
      this.pbData = loadPbData(pbData);

      InitRunnable init = new InitRunnable(this);
      new Thread(init).start();
    } else {
      // Restores the saved config, so that config is set before a restored SUCCESS state becomes
      // visible.
      String appConfig = Prefs.get(this.context, "FM_config_data");
      updateConfig(appConfig);
      this.initState = initState;
    }
  }

  /**
   * 唤醒统计
   *
   * @param data parameter
   * @param callback Callback
   */
  public void wakeUpStats(String data, Callback callback) {
    ApiTask runnable = new WakeUpStatsTask(this, callback, 30000, data);
    runnable.setName("statsRunnable$Wakeup");
    executor.execute(runnable);
  }

  /**
   * 用户行为统计，在当前线程执行
   *
   * @param eventName 事件名
   * @param callback Callback
   */
  public void eventStats(String eventName, Callback callback) {
    ApiTask task = new EventStatsTask(this, callback, 30000, eventName);
    task.setName("statsRunnable$Event");
    // run() is called directly, so the caller's thread blocks for the whole request.
    task.run();
  }

  String buildUrl(String action) {
    // Joins the fixed host, the appKey and the action as path segments; InitRunnable uses the
    // action "init".
    String url = String.format("https://%s/api/v2/android/%s/%s", "openinstall.io", appKey, action);
    return url;
  }
}
