/*
 * Reads a one-time snapshot of the battery state at construction and derives the charge fraction
 * and the charging flag from it. Later calls reuse that same snapshot, so they do not reflect
 * battery changes after construction.
 */
package com.ixnolia.qktx.report.data.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ixnolia.qktx.utils.LogUtil;

public class BatteryStateManager {
    private Intent mBatteryStatus;
    static String TAG = "BatteryStateChange";

    public BatteryStateManager(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        // Registering a null receiver registers nothing and only returns the sticky battery
        // intent, or null if there is none.
        mBatteryStatus = context.registerReceiver(null, intentFilter);
    }

    /**
     * @return 电池的电量 0-1
     */
    public float getElectricityValue() {
        if (mBatteryStatus == null) return 0;
        int level = mBatteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = mBatteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // With level 45 and scale 100 this gives 0.45. If both extras are missing, -1 / -1 gives
        // 1.0.
        float electricity = (float) level / scale;
        LogUtil.e(TAG, "Electricity:=" + electricity);
        return electricity;
    }

    /**
     * @return 是否在充电
     */
    public boolean isCharge() {
        if (mBatteryStatus == null) return false;
        int status = mBatteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
