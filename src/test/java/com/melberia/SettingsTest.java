/*
 * Robolectric test that choosing Russian in settings stores "ru" under lang in the LANG
 * preferences and that the resumed MainActivity then shows home, the Dua tab and a category in
 * Russian.
 */
package com.melberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melberia.activity.MainActivity;
import com.melberia.stubs.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void russianChosenInSettingsShowsTheScreensInRussian() throws Exception {
        MainActivity main = Launch.start();
        Screens.click(main, R.id.img_settings);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_kk)).isChecked());
        // Kazakh is checked by default; choosing Russian saves the choice at once.
        Screens.click(main, R.id.radio_ru);
        assertEquals("ru", main.getSharedPreferences("LANG", Context.MODE_PRIVATE).getString("lang", null));
        Screens.idle();
        MainActivity russian = null;
        // After idling, the resumed MainActivity is found through the lifecycle monitor, since the
        // Russian screens may be on an activity other than main; the last match found is kept.
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity instanceof MainActivity) {
                russian = (MainActivity) activity;
            }
        }

        assertTrue(Launch.screenText(Screens.list(russian.findViewById(R.id.frame), 1)).startsWith("Ковчег пророка Нуха"));
        Screens.click(russian, R.id.img_book);
        assertEquals("Дуа", ((TextView) russian.findViewById(R.id.txt_toolbar)).getText().toString());
        RecyclerView categories = Screens.list(Screens.shown(russian).getView(), 4);
        assertTrue(Launch.screenText(categories).startsWith("99 прекрасных имён Аллаха\nСуры и дуа\n"));
        Screens.tapRow(categories, 2);
        assertEquals("Ежедневные дуа", ((TextView) russian.findViewById(R.id.txt_toolbar)).getText().toString());
        // Only three rows are awaited and listed here.
        assertEquals("Перед едой\nПри выходе из дома\nДуа в пути\n",
                Launch.screenText(Screens.list(Screens.shown(russian).getView(), 3)));
    }
}
