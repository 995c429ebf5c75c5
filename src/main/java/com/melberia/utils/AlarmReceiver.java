/*
 * Posts a notification with a fixed title and text each time its broadcast arrives; MyApplication
 * schedules that broadcast daily at 7:00. Tapping the notification opens MainActivity with its
 * parent activities rebuilt on the back stack. On API 26 and above, the notification is tied to
 * CHANNEL_ID, and the channel is created before notify. The fixed id 0 makes each new notification
 * replace an earlier one that is still shown.
 */
package com.melberia.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.melberia.R;
import com.melberia.activity.MainActivity;

public class AlarmReceiver extends BroadcastReceiver {


    /**
     * Used both by setChannelId and by the channel created below. The two must match, because on
     * API 26 and above a notification whose channel does not exist is not shown.
     */
    private static final String CHANNEL_ID = "com.sampledev.notificationDemo.channelId";

    private String string_time;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("ONRESS","HERE");

        Intent myIntent = new Intent(context, MainActivity.class);


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(myIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every broadcast reuse and update one
        // PendingIntent instead of creating another.
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT);


        Notification.Builder builder = new Notification.Builder(context);

        // the channel has to be on the builder before build() for it to reach the notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }

        Notification notification = builder.setContentTitle("Таңғы дұға")
                .setContentText("Бұл дұға ұйқыдан тұрғанда айтылатын дұға")
                .setTicker("New Message Alert!")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "NotificationDemo", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notification);
    }
}
