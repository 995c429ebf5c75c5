/*
 * Shows a splash layout, resets five display preferences to their defaults, then after 1000 ms
 * opens MainActivity and finishes itself. splash() starts an AsyncTask whose background step only
 * posts the run Runnable on the hand Handler. Because hand was created while the activity was
 * constructed, the Runnable runs on that thread's looper after INTERVAL.
 */
package com.melberia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.melberia.R;
import com.melberia.utils.MyContextWrapper;

public class SplashActivity extends AppCompatActivity
{


    Runnable run = new Runnable()
    {
        public void run()
        {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    Handler hand = new Handler();
    private static final long INTERVAL = 1000 ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Every launch writes these five keys into the "MELBERIA" preferences, overwriting any
        // stored values. apply() commits in memory at once and writes to disk asynchronously.
        SharedPreferences.Editor mEditor = getSharedPreferences("MELBERIA",MODE_PRIVATE).edit();
        mEditor.putString("str_back","white");
        mEditor.putString("str_filter_kz","kz_1");
        mEditor.putString("str_filter_trans","trans_1");
        mEditor.putString("str_filter_ru","ru_1");
        mEditor.putString("str_filter_arab","arab_1");
        mEditor.apply();
        splash();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    private void splash() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... vd) {
                String msg;
                try {
                    // postDelayed returns immediately, so msg is "" unless posting throws; the
                    // returned string is not used afterwards.
                    hand.postDelayed(run, INTERVAL);
                    msg = "";
                } catch (Exception ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }
        }.execute(null, null, null);
    }

}
