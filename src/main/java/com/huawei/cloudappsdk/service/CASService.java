/*
 * Android service that returns a new CasProcessor as its binder when bound and drops its reference
 * on unbind. When started on Android 8.0 (API 26) or later, it creates a high-importance
 * notification channel. It then calls startForeground with a blank notification built on that
 * channel, which makes it a foreground service.
 */
package com.huawei.cloudappsdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.huawei.cloudappsdk.util2.Logger;

public class CASService extends Service {
    private CasProcessor casProcessor = null;
    private int notificationId = 100;

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info("CASService", "onBind");
        casProcessor = new CasProcessor();
        return casProcessor;
    }

    @Override
    public void onCreate() {
        Logger.info("CASService", "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.info("CASService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i1) {
        // The base class's return value decides restart behaviour and is passed back unchanged.
        int ret = super.onStartCommand(intent, i, i1);
        Logger.info("CASService", "onStartCommand");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelId = "CASService";
            String channelName = "CASService";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

            // On API 26 and later a notification must name an existing channel, which is why the
            // channel is created first.
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId);
            Notification notification = builder.build();
            startForeground(notificationId, notification);
        }
        return ret;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info("CASService", "onUnbind");
        casProcessor = null;
        return super.onUnbind(intent);
    }
}
