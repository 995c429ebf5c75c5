/*
 * Runs once per process start. It stores itself for getInstance, initialises Time4J, writes a
 * default language on first start and schedules a daily RTC_WAKEUP broadcast to AlarmReceiver at
 * the next 7:00. The PendingIntent is identical on every start, so rescheduling replaces the
 * earlier alarm instead of adding another.
 */
package com.melberia.utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import net.time4j.android.ApplicationStarter;

import java.util.Calendar;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static MyApplication mInstance;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        ApplicationStarter.initialize(this, true);

        // default the app language to Kazakh on first start
        sharedPreferences = getSharedPreferences("LANG", Context.MODE_PRIVATE);

        String s = sharedPreferences.getString("lang", "no value");

        if (s.equals("no value")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("lang", "kk");
            editor.apply();
        }

        // AlarmReceiver posts the morning dua at 7:00 every day.
        Calendar morning = Calendar.getInstance();
        morning.set(Calendar.HOUR_OF_DAY, 7);
        morning.set(Calendar.MINUTE, 0);
        morning.set(Calendar.SECOND, 0);
        // If 7:00 today has already passed, the first trigger moves to tomorrow. Started at 09:30,
        // it first fires at 7:00 tomorrow; started at 06:00, it fires at 7:00 today, then every
        // INTERVAL_DAY.
        if (morning.before(Calendar.getInstance())) {
            morning.add(Calendar.DATE, 1);
        }
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, morning.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }
}
