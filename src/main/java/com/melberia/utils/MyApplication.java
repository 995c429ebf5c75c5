package com.melberia.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import net.time4j.android.ApplicationStarter;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;

        // Initialises Time4J before any of its date code is used.
        ApplicationStarter.initialize(this, true);

        // default the app language to Kazakh on first start
        sharedPreferences = getSharedPreferences("LANG", Context.MODE_PRIVATE);

        String s = sharedPreferences.getString("lang", "no value");

        // Writes only when the key is absent, so a language chosen later is kept.
        if (s.equals("no value")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("lang", "kk");
            editor.apply();
        }
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }
}
