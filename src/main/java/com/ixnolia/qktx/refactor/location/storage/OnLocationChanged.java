/*
 * Copies each location fix into the shared LocationStore model. A fix with no city is dropped.
 * Otherwise the stored model is read, changed in place and written back through setModel.
 */
package com.ixnolia.qktx.refactor.location.storage;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.ixnolia.qktx.lib.common.store.location.LocationModel;
import com.ixnolia.qktx.lib.common.store.location.LocationStore;

import net.zalvimex.component.location.LocationManager;

public class OnLocationChanged implements LocationManager.OnLocationChangedListener {
    public OnLocationChanged() {
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        LocationModel model = LocationStore.get().getModel();
        // An empty city returns before any write, so the stored province, district and street also
        // stay as they were.
        if (TextUtils.isEmpty(location.getCity())) {
            return;
        }
        if (!location.getCity().equals(model.getCity())) {
            //当前城市变化则将城市id置空
            model.setCityId(null);
        }
        // The city is overwritten only after the comparison above; writing it first would make the
        // check always see equal cities.
        model.setCity(location.getCity());
        model.setProvince(location.getProvince());
        model.setDistrict(location.getDistrict());
        model.setStreet(location.getStreet());

        LocationStore.get().setModel(model);
    }
}
