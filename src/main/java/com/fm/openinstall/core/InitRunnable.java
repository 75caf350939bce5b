/*
 * Runs on its own thread, sending the init request again until a result is not FAIL. Between
 * failures it backs off, and waitForInit can cut that wait short through initQueue. After that it
 * applies the returned config, stores the data or message in Prefs, then sets and persists
 * initState, which init reads on the next launch.
 */
package com.fm.openinstall.core;

import com.fm.openinstall.data.InitState;
import com.fm.openinstall.net.InitResult2;
import com.fm.openinstall.net.ResultType;
import com.fm.openinstall.util.Prefs;

import java.util.concurrent.TimeUnit;

class InitRunnable implements Runnable {

  final AppManager owner;

  InitRunnable(AppManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    int number = 0;

    while (true) {

      InitResult2 result = owner.createStats().request(owner.buildUrl("init"),
          owner.getBaseParams(owner.context),
          owner.getApkParams(owner.context));

      if (result.getType() == ResultType.FAIL) {
        // Back-off schedule: attempts 0–2 wait 1 s, attempts 3–7 wait 3 s, and any later attempt
        // waits 5 s.
        int sleep;
        if (number < 3) {
          sleep = 1000;
        } else if (number < 8) {
          sleep = 3000;
        } else {
          sleep = 5000;
        }

        // 等待后重试；有请求在等待初始化结果时提前重试并重置间隔
        try {
          Object lock = owner.initQueue.poll(sleep, TimeUnit.MILLISECONDS);
          if (lock != null) {
            // Resetting to 0 and then incrementing gives 1, so the next sleep drops back to 1 s.
            number = 0;
          }
        } catch (InterruptedException e) {
          // An interrupt only logs the error; the loop still retries.
          e.printStackTrace();
        }

        number++;
        continue;
      }

      // Config is applied before initState changes, so a reader that sees SUCCESS also finds
      // config set.
      owner.updateConfig(result.getConfig());

      if (result.getType() == ResultType.SUCCESS) {
        Prefs.put(owner.context, "FM_init_data", result.getData());
        owner.initState = InitState.SUCCESS;
      } else if (result.getType() == ResultType.ERROR) {
        Prefs.put(owner.context, "FM_init_msg", result.getMsg());
        owner.initState = InitState.ERROR;
      } else if (result.getType() == ResultType.FAIL) {
        Prefs.put(owner.context, "FM_init_msg", result.getMsg());
        owner.initState = InitState.FAIL;
      }

      Prefs.put(owner.context, "FM_init_state", owner.initState.getCode());

      break;
    }
  }
}
