/*
 * Receives Firebase Cloud Messaging messages, logs the sender and every data key and value, and
 * turns the data entry "body" into a notification titled with the app name. Tapping it brings
 * MainActivity forward, clears activities above it and dismisses the notification. On API 26 and
 * above, the builder and the created channel share one channel id from resources. The fixed id
 * 1000 keeps one such notification at a time and, since it differs from AlarmReceiver's 0, lets it
 * show alongside the morning one.
 */
package com.melberia.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melberia.R;
import com.melberia.activity.MainActivity;

public class NotService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.i("MESSSS","From: " + remoteMessage.getFrom());

        for (String key : remoteMessage.getData().keySet()) {
            Log.i("KEY", key);
            Log.i("Messs", remoteMessage.getData().get(key));
        }

        // Expects a "body" key in the data map. Without it this is null, which Log.i rejects, so it
        // is logged as text.
        String body = remoteMessage.getData().get("body");
        Log.i("kkk", String.valueOf(body));


        // The body is passed on even when the data map has no "body" entry, and the notification's
        // content text is then null.
        sendNotification(body);
    }



    private void sendNotification(String messageBody) {

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every message reuse and update one
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,PendingIntent.FLAG_UPDATE_CURRENT);



        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification.Builder  notificationBuilder = new Notification.Builder(this);

        // setColor exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        }

        // the channel has to be on the builder before build() for it to reach the notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("OREO", "evening local notification");
            notificationBuilder.setChannelId(getResources().getString(R.string.default_notification_channel_id));

        }

        Notification notification = notificationBuilder.setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(messageBody)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setSmallIcon(R.drawable.ic_launcher_push)
                .build();





        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Created before notify, so the channel set on the builder exists. Creating an existing
        // channel again leaves it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getResources().getString(R.string.default_notification_channel_id), "NotificationDemo", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(1000, notification);


        Log.d("NOTIFY", "TRUE");
    }
}
