/*
 * Listens to the orientation sensor and forwards the integer heading to a registered callback.
 * registerListener subscribes at game rate and schedules a runnable that reports -2 five seconds
 * later. Sensor events do not cancel that runnable, so the -2 still arrives unless
 * unregisterListener runs first. When no orientation sensor exists, the callback gets -1 at once.
 * unregisterListener cancels the pending runnable, stops the sensor updates and drops the
 * callback.
 */
package com.ixnolia.qktx.report.data.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.ixnolia.qktx.utils.LogUtil;

public class CalculateOrientation implements SensorEventListener {
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mChangedCallBack != null) {
                mChangedCallBack.callBack(-2);
            }
        }
    };

    public interface SensorChangedCallBack {
        void callBack(int sensorIntegerValue);
    }

    private SensorManager mSensorManager;
    private Sensor oSensor;


    private static final String TAG = "sensor";
    private SensorChangedCallBack mChangedCallBack;

    public CalculateOrientation(Context context) {
        this.mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.oSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerListener(SensorChangedCallBack callBack) {
        this.mChangedCallBack = callBack;
        if (oSensor != null) {
            mSensorManager.registerListener(this, oSensor,
                    SensorManager.SENSOR_DELAY_GAME);
            handler.postDelayed(runnable, 5 * 1000);

        } else {
            this.mChangedCallBack.callBack(-1);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The compass label built here is only logged; the callback gets the raw degrees truncated
        // to int.
        calculateOrientation(sensorEvent.values);
        if (mChangedCallBack != null) mChangedCallBack.callBack((int) sensorEvent.values[0]);
    }

    /**
     * Maps the heading in values[0] to a compass label plus whole degrees. For example, 100.7
     * becomes "东南 100°". The ranges share their endpoints, and the first matching branch wins, so
     * 95 maps to 正东 and 180 to 正南. A value above 360 gets an empty label.
     */
    public String calculateOrientation(float[] values) {
        String str = "";
        if (values[0] < 5) {
            str = "正北";
        } else if (values[0] >= 5 && values[0] < 85) {
            str = "东北";
        } else if (values[0] >= 85 && values[0] <= 95) {
            str = "正东";
        } else if (values[0] >= 95 && values[0] < 175) {
            str = "东南";
        } else if (values[0] >= 175 && values[0] <= 180) {
            str = "正南";
        } else if (values[0] >= 180 && values[0] < 265) {
            str = "西南";
        } else if (values[0] >= 265 && values[0] <= 275) {
            str = "正西";
        } else if (values[0] >= 275 && values[0] <= 360) {
            str = "西北";
        }
        String result = str + " " + (int) values[0] + '°';
        LogUtil.e(TAG, result);
        return result;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void unregisterListener() {
        handler.removeCallbacks(runnable);
        mSensorManager.unregisterListener(this);
        // Clearing the callback stops any event that arrives late from reaching the old listener.
        mChangedCallBack = null;
    }
}
