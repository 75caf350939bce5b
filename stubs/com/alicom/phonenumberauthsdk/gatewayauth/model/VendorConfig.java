// Stand-in for Alicom number auth: one carrier's credentials.
package com.alicom.phonenumberauthsdk.gatewayauth.model;

public class VendorConfig {
    private String vendorKey;
    private String vendorAccessId;
    private String vendorAccessSecret;

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }

    public void setVendorAccessId(String vendorAccessId) {
        this.vendorAccessId = vendorAccessId;
    }

    public void setVendorAccessSecret(String vendorAccessSecret) {
        this.vendorAccessSecret = vendorAccessSecret;
    }
}
