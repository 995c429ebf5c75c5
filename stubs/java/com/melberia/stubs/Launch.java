package com.melberia.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.melberia.R;
import com.melberia.activity.MainActivity;
import com.melberia.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device: starts the app with Robolectric as its host, as a user starts it. The
 * content server stand-in runs on this machine, FirebaseInitProvider starts as a device starts it,
 * the launcher activity opens and leads to MainActivity, and the text that the screen then shows
 * is printed. Run by the README's start command; the tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        System.out.print(screenText(start().getWindow().getDecorView()));
    }

    /**
     * Starts the app from its launcher and returns MainActivity once its home list has come.
     */
    public static MainActivity start() throws Exception {
        ContentServer.start();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.melberia.firebaseinitprovider");
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next[0] = shadowOf(splash).getNextStartedActivity();
                return next[0] != null;
            }
        });
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                RecyclerView list = main.findViewById(R.id.recyclerView);
                return list.getChildCount() > 0;
            }
        });
        return main;
    }

    /**
     * Runs the main looper until the condition holds, as the app's answers from the server come
     * on other threads; fails after twenty seconds.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The texts of the shown views under view, one a line.
     */
    public static String screenText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
