/*
 * Robolectric tests of the two notification paths: a push message handled by NotService and the
 * daily morning alarm handled by AlarmReceiver. posted reads a notification by its id from the
 * shadow NotificationManager of the test application.
 */
package com.melberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.melberia.activity.MainActivity;
import com.melberia.utils.AlarmReceiver;
import com.melberia.utils.NotService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Notification posted(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void pushMessageBecomesANotification() {
        NotService service = Robolectric.setupService(NotService.class);
        // Only a data payload with a body is sent; the notification takes its text from that body
        // and a fixed title, under id 1000.
        service.onMessageReceived(new RemoteMessage.Builder("push_a@fcm.googleapis.com").addData("body", "Жұма күні мүбәрак").build());
        Notification notification = posted(1000);
        assertEquals("Дұға", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Жұма күні мүбәрак", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification must open MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void morningAlarmIsSetAtStartAndPostsTheDua() {
        // Nothing in this test schedules the alarm, so it is already pending when the test begins;
        // it repeats daily and fires at hour 7, local time.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());

        // Broadcasting the alarm's saved intent runs AlarmReceiver as the alarm would; the morning
        // dua is posted under id 0.
        app.sendBroadcast(intent);
        Screens.idle();
        assertEquals("Таңғы дұға", posted(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
