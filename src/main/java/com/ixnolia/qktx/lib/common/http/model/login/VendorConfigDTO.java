/*
 * Holds one vendor configuration entry as four string values with plain getters and setters, the
 * same fields as ErroAlertBean.DataBean.VendorConfigDTOBean.
 */
package com.ixnolia.qktx.lib.common.http.model.login;

public class VendorConfigDTO {

    /**
     * Fields are capitalized, so each setter assigns its lowercase parameter directly without
     * this; an unset field stays null.
     */
    private String VendorKey;

    private String KeyParam;

    private String VendorAccessId;
    private String VendorAccessSecret;

    public String getVendorAccessSecret() {
        return VendorAccessSecret;
    }

    public void setVendorAccessSecret(String vendorAccessSecret) {
        VendorAccessSecret = vendorAccessSecret;
    }

    public String getVendorKey() {
        return VendorKey;
    }

    public void setVendorKey(String vendorKey) {
        VendorKey = vendorKey;
    }

    public String getKeyParam() {
        return KeyParam;
    }

    public void setKeyParam(String keyParam) {
        KeyParam = keyParam;
    }

    public String getVendorAccessId() {
        return VendorAccessId;
    }

    public void setVendorAccessId(String vendorAccessId) {
        VendorAccessId = vendorAccessId;
    }
}
