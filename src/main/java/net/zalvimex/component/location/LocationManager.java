package net.zalvimex.component.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot AMap location. Only a successful fix (error code 0) reaches the listener.
 */
public class LocationManager {

    public interface OnLocationChangedListener {
        void onLocationChanged(AMapLocation location);
    }

    private final AMapLocationClient mClient;
    private OnLocationChangedListener mListener;

    private final AMapLocationListener mAMapListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            OnLocationChangedListener listener = mListener;
            if (location != null && location.getErrorCode() == 0 && listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public LocationManager(Context context) {
        mClient = new AMapLocationClient(context.getApplicationContext());
        mClient.setLocationListener(mAMapListener);
    }

    public void startOnceLocation(OnLocationChangedListener listener) {
        mListener = listener;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mClient.setLocationOption(option);
        mClient.startLocation();
    }

    public void unRegisterLocationListener() {
        mListener = null;
        mClient.unRegisterLocationListener(mAMapListener);
        mClient.stopLocation();
        mClient.onDestroy();
    }
}
