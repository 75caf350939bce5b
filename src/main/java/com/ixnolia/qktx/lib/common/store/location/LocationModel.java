package com.ixnolia.qktx.lib.common.store.location;

/**
 * Last known location, stored as JSON by LocationStore.
 */
public class LocationModel {
    private String city;
    private String cityId;
    private String province;
    private String district;
    private String street;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
