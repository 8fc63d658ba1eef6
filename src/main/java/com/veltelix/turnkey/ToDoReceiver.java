/*
 * Posts the Notification carried in the intent's "notification" extra, using the id from
 * "notification_id", which is 0 when absent. On API 26 and later it first creates a
 * default-importance channel named "Reminders", because those versions require notification
 * channels.
 */
package com.veltelix.turnkey;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class ToDoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("noti", "onReceive");
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT>=26) {
            String id = "Reminders";
            NotificationChannel channel = new NotificationChannel(id, id,
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }

        Notification notification = intent.getParcelableExtra("notification");
        int notificationId = intent.getIntExtra("notification_id", 0);
        mNotificationManager.notify(notificationId, notification);
    }
}
