/*
 * Keeps an app notification on screen and, on Android 8.0 and up, makes the service a foreground
 * service. onStartCommand takes the builder from createNotificationBuilder and, on newer systems,
 * registers a high-importance channel. It then calls startForeground or only posts the
 * notification, using id 1 either way. Tapping the notification opens NewMainActivity in a fresh
 * task.
 */
package com.ixnolia.qktx.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;

public class ForegroundService extends Service {

    /**
     * Used only on Android 8.0 and up, where it replaces the class-name channel id that
     * createNotificationBuilder gives the builder.
     */
    private final String CHANNEL_ID = "QK";

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        NotificationCompat.Builder builder = createNotificationBuilder();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0以上,需要配置通知渠道

            CharSequence name = getString(R.string.app_name);
            // Creating a channel whose id already exists leaves its importance, lights and
            // vibration as they were, so these settings only apply when the channel is first
            // created.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("小主,记住来领取今天的金币哦~");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            nm.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }

        final Notification notification = builder.build();
        notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
        // Below API 26 the notification is only posted and is not tied to the service, so the
        // service does not run in the foreground there.
        if(Build.VERSION.SDK_INT >= 26) {
            startForeground(1, notification);
        } else {
            nm.notify(1, notification);
        }
        // START_STICKY asks the system to recreate the service after it is killed; that restart
        // may pass a null intent, which this method never reads.
        return START_STICKY;
    }

    private NotificationCompat.Builder createNotificationBuilder() {
        Intent nfIntent = new Intent(this, NewMainActivity.class);
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK drops
        // any existing task first.
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent nfPendingIntent = PendingIntent.getActivity(this, 1, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(this, this.getClass().getName())
                .setSmallIcon(R.drawable.notification_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_qktx_logo))
                .setContentTitle(getString(R.string.app_name))
                .setContentText("小主,记住来领取今天的金币哦~")//内容
                .setContentIntent(nfPendingIntent);
    }
}
