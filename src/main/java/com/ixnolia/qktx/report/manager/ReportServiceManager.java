package com.ixnolia.qktx.report.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.location.LocationStore;
import com.ixnolia.qktx.lib.http.RetrofitClient;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.report.data.battery.BatteryStateManager;
import com.ixnolia.qktx.report.data.ip.IpManager;
import com.ixnolia.qktx.report.data.sensor.CalculateOrientation;
import com.ixnolia.qktx.report.data.step.AcquireStepCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reports the device's state (stored location, step count, battery, orientation, public IP, root)
 * to qktx-datacenter/userRealtimeInfo/addUserRealtimeInfo. The values are gathered one after the
 * other, then sent once. The public IP is asked of the API server (GET <base URL>cityjson).
 */
public class ReportServiceManager {
    private static final String KEY_LAST_REPORT_DAY = "REPORT_LAST_DAY";
    private static ReportServiceManager sInstance;
    private final Context mContext;
    private boolean mSending;

    private ReportServiceManager(Context context) {
        mContext = context;
    }

    public static synchronized ReportServiceManager get(Context context) {
        if (sInstance == null) {
            sInstance = new ReportServiceManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * Reports once a day.
     */
    public void trySendReport() {
        if (!today().equals(SharedPreferencesMgr.getString(KEY_LAST_REPORT_DAY, null))) {
            forceSendReport();
        }
    }

    /**
     * Reports now (after a login), unless a report is already on its way.
     */
    public void forceSendReport() {
        if (mSending) {
            return;
        }
        mSending = true;
        CalculateOrientation orientation = new CalculateOrientation(mContext);
        orientation.registerListener(azimuth -> {
            orientation.unregisterListener();
            IpManager ipManager = new IpManager();
            new Thread(() -> ipManager.getOutNetIP(RetrofitClient.BASEURL + "cityjson",
                    ip -> acquireStep(steps -> send(azimuth, ip, steps)))).start();
        });
    }

    /**
     * Steps since boot from the step counter, 0 without one.
     */
    private void acquireStep(AcquireStepCallBack callBack) {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            callBack.callBack(0);
            return;
        }
        sensorManager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                sensorManager.unregisterListener(this);
                callBack.callBack((int) event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void send(int azimuth, String ip, int steps) {
        JsonObject location = new Gson().toJsonTree(LocationStore.get().getModel()).getAsJsonObject();
        BatteryStateManager battery = new BatteryStateManager(mContext);
        boolean rooted = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        HttpClient.getInstance().reportUserBehaviorData(null, null, text(location, "province"), text(location, "city"),
                text(location, "district"), text(location, "street"), steps, (int) (battery.getElectricityValue() * 100),
                battery.isCharge() ? 1 : 0, String.valueOf(azimuth), ip, rooted ? 1 : 0,
                new NetworkSubscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        mSending = false;
                        if (entity.isOKResult()) {
                            SharedPreferencesMgr.setString(KEY_LAST_REPORT_DAY, today());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSending = false;
                    }
                });
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
