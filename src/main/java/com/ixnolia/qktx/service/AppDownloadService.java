/*
 * Started service that acts on download commands carried as Intent extras. For each start it reads
 * an action code, a download id and a status key, then either calls the ad SDK's global download
 * controller, cancels the matching notification, or both. Binding to it is not supported.
 */
package com.ixnolia.qktx.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;
import com.ixnolia.qktx.lib.adv.base.tt.TTAdConfig;

public class AppDownloadService extends Service {

    public AppDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only the started-service path is supported; bind requests throw.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // The start mode comes from Service's default rather than being chosen here.
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // A missing action defaults to 0, which only cancels the notification.
            int action = intent.getIntExtra("action", 0);
            long downloadId = intent.getLongExtra("id", -1);//需要下载apk的id
            int internalStatusKey = intent.getIntExtra("internalStatusKey", -1);
            TTGlobalAppDownloadController controller = TTAdConfig.getInstance(getApplicationContext()).getGlobalAppDownloadController(getApplicationContext());
            // Codes 1 and 2 only change the status, 3 also cancels the notification, and 4 removes
            // the task before cancelling. Any other code does nothing.
            switch (action) {
                case 1:
                case 2:
                    controller.changeDownloadStatus(internalStatusKey, downloadId);
                    break;
                case 3:
                    cancelNotification(downloadId);
                    controller.changeDownloadStatus(internalStatusKey, downloadId);
                    break;
                case 4://删除下载任务
                    controller.removeDownloadTask(downloadId);
                    cancelNotification(downloadId);
                    break;
                case 0:
                    cancelNotification(downloadId);
                    break;
            }
        }
    }

    private void cancelNotification(long id) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification id is the download id cast to int, so only its low 32 bits count. A
        // missing id (-1) cancels notification -1.
        notificationManager.cancel((int) id);
    }
}
