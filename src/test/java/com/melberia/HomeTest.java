/*
 * Robolectric tests of the home screen: today's time and dates, the history row it lists, the
 * histories screen reached from it, and a histories request that fails after the user has left.
 * openHistory consumes the intent a tapped history started, checks that it targets
 * DetailsGibratActivity with the expected id, and builds that activity from it.
 */
package com.melberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melberia.activity.MainActivity;
import com.melberia.details.DetailsGibratActivity;
import com.melberia.fragment.HomeFragment;
import com.melberia.fragment.histories.HistoriesFragment;
import com.melberia.model.ModelDua;
import com.melberia.stubs.ContentServer;
import com.melberia.stubs.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTodayAndItsRowOpensTheHistory() throws Exception {
        MainActivity main = Launch.start();
        // The time reads as two digits, a colon and two digits; the Gregorian date ends with the
        // current year and the Arabic date with the current year minus 579.
        assertTrue(((TextView) main.findViewById(R.id.txt_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(((TextView) main.findViewById(R.id.txt_date)).getText().toString().endsWith(", " + year));
        assertTrue(((TextView) main.findViewById(R.id.txt_date_arab)).getText().toString()
                .endsWith(", " + (Integer.parseInt(year) - 579)));
        assertTrue(((TextView) main.findViewById(R.id.txt_day)).getText().length() > 0);

        // The home list is found directly under the main frame, not through a fragment looked up
        // with shown().
        RecyclerView list = Screens.list(main.findViewById(R.id.frame), 1);
        assertTrue(Launch.screenText(list).startsWith("Нұх пайғамбардың кемесі"));
        Screens.tapRow(list, 0);
        DetailsGibratActivity details = openHistory(main, "400");
        assertEquals("Нұх пайғамбардың кемесі", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Нұх пайғамбар Алланың әмірімен кеме жасады.", ((TextView) details.findViewById(R.id.txt_text)).getText().toString());
        final ImageView image = details.findViewById(R.id.image_dua);
        // The image arrives asynchronously, so the test waits until a drawable is set.
        Launch.waitUntil(() -> image.getDrawable() != null);
        // img_backk finishes the details activity rather than opening another screen.
        details.findViewById(R.id.img_backk).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void historiesOpenFromHomeAndBackReturns() throws Exception {
        MainActivity main = Launch.start();
        Screens.click(main, R.id.txt_histories);
        // MainActivity.temp records the current screen: histories here, 1 once back on home.
        assertEquals("histories", MainActivity.temp);
        assertTrue(Screens.shown(main) instanceof HistoriesFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.r_toolbar).getVisibility());
        assertEquals("Оқиғалар", ((TextView) main.findViewById(R.id.txt_toolbar)).getText().toString());

        RecyclerView list = Screens.list(Screens.shown(main).getView(), 2);
        Screens.tapRow(list, 1);
        assertEquals("Ыбырайым пайғамбар", ((TextView) openHistory(main, "401").findViewById(R.id.txt_title)).getText().toString());

        // Back from histories returns to home and hides the toolbar again; idle lets the
        // transaction run.
        main.onBackPressed();
        Screens.idle();
        assertEquals(View.GONE, main.findViewById(R.id.r_toolbar).getVisibility());
        assertTrue(Screens.shown(main) instanceof HomeFragment);
        assertEquals("1", MainActivity.temp);
    }

    @Test
    public void historiesLeftBeforeTheirListFailsIgnoreIt() throws Exception {
        MainActivity main = Launch.start();
        ContentServer.stop();
        try {
            main.findViewById(R.id.txt_histories).performClick();
            // Runs the pending transaction so the histories fragment is created and sends its
            // request before back removes it.
            main.getSupportFragmentManager().executePendingTransactions();
            main.onBackPressed();
            // Home asks again and is told that there is no connection; the histories are not.
            Launch.waitUntil(() -> ShadowToast.shownToastCount() > 0);
            // Gives the histories request to the stopped server time to fail; idle then runs any
            // callback it posted.
            Thread.sleep(200);
            Screens.idle();
        } finally {
            ContentServer.start();
        }
        // Only home's toast was shown and home stays in the frame: the failing histories request
        // neither showed a toast nor changed the screen.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(Screens.shown(main) instanceof HomeFragment);
    }

    private static DetailsGibratActivity openHistory(MainActivity main, String id) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsGibratActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, ((ModelDua) intent.getParcelableExtra("modelDua")).getId());
        return Robolectric.buildActivity(DetailsGibratActivity.class, intent).setup().get();
    }
}
