/*
 * Models a response that extends BaseEntity with a data object holding a list of vendor
 * configuration entries, each a flat set of four string values read and written through plain
 * getters and setters. The entry type is nested inside DataBean, so outside code names it as
 * ErroAlertBean.DataBean.VendorConfigDTOBean; its fields match the standalone VendorConfigDTO
 * class one for one.
 */
package com.ixnolia.qktx.lib.common.http.model.login;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

public class ErroAlertBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The field name starts with a capital letter, so the setter below assigns it without
         * this; the list is stored and returned as the same reference, and stays null until set.
         */
        private List<VendorConfigDTOBean> VendorConfigDTO;

        public List<VendorConfigDTOBean> getVendorConfigDTO() {
            return VendorConfigDTO;
        }

        public void setVendorConfigDTO(List<VendorConfigDTOBean> vendorConfigDTO) {
            VendorConfigDTO = vendorConfigDTO;
        }

    public static class VendorConfigDTOBean {

        private String VendorKey;

        private String KeyParam;

        private String VendorAccessId;
        private String VendorAccessSecret;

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

        public String getVendorAccessSecret() {
            return VendorAccessSecret;
        }

        public void setVendorAccessSecret(String vendorAccessSecret) {
            VendorAccessSecret = vendorAccessSecret;
        }


        }
    }
}
