package com.ixnolia.qktx.utils;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;

/**
 * 广告的上报
 */
public class AdsReportUtils {

    /**
     * Skips the report when url is null or empty. The request runs asynchronously, and the
     * server's reply message is only logged.
     */
    public static void setadsReport(String url, String adids, String reporttype) {

        if (StringUtils.isEmpty(url)) {
            return;
        }

        HttpClient.getInstance().setadsReport(url, adids, reporttype, new NetworkSubscriber<BaseEntity>() {

            @Override
            public void onNext(BaseEntity baseEntity) {
                super.onNext(baseEntity);
                Logger.e("adsreport", "" + baseEntity.mes);
            }
        });
    }
}
