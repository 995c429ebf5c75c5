/*
 * Robolectric tests of the main screen's start and navigation: launch lands on home with Kazakh
 * stored as the language, each bottom tab swaps the fragment in the main frame, the toolbar title
 * and the tab icons, and back must be pressed twice to leave.
 */
package com.melberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melberia.activity.MainActivity;
import com.melberia.fragment.BookFragment;
import com.melberia.fragment.HomeFragment;
import com.melberia.fragment.LikeFragment;
import com.melberia.fragment.settings.SettingsFragment;
import com.melberia.stubs.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToHomeInKazakh() throws Exception {
        MainActivity main = Launch.start();
        assertTrue(Screens.shown(main) instanceof HomeFragment);
        assertEquals("kk", main.getSharedPreferences("LANG", Context.MODE_PRIVATE).getString("lang", null));
        assertEquals(View.GONE, main.findViewById(R.id.r_toolbar).getVisibility());
        // The selected tab shows its _1 icon variant; home is selected at start, with no toolbar.
        assertEquals(R.drawable.home_1, Screens.drawable(main.findViewById(R.id.img_home)));
    }

    @Test
    public void tabsSwapTheFrameTitleAndIcons() throws Exception {
        MainActivity main = Launch.start();
        TextView title = main.findViewById(R.id.txt_toolbar);

        Screens.click(main, R.id.img_book);
        assertTrue(Screens.shown(main) instanceof BookFragment);
        assertEquals("Дұға", title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.r_toolbar).getVisibility());
        // The book icon switches to its selected variant while home's returns to the plain one.
        assertEquals(R.drawable.open_book_1, Screens.drawable(main.findViewById(R.id.img_book)));
        assertEquals(R.drawable.home, Screens.drawable(main.findViewById(R.id.img_home)));
        // Waits for three category rows so the list has loaded before the tab is left.
        Screens.list(main.findViewById(R.id.frame), 3);

        Screens.click(main, R.id.img_like);
        assertTrue(Screens.shown(main) instanceof LikeFragment);
        assertEquals("Таңдаулылар", title.getText().toString());
        assertEquals(R.drawable.ic_star_1, Screens.drawable(main.findViewById(R.id.img_like)));

        Screens.click(main, R.id.img_settings);
        assertTrue(Screens.shown(main) instanceof SettingsFragment);
        assertEquals("Баптаулар", title.getText().toString());
        assertEquals(R.drawable.settings_1, Screens.drawable(main.findViewById(R.id.img_settings)));
        // Leaving favourites restores its plain star, so only the current tab is highlighted.
        assertEquals(R.drawable.ic_star_24px, Screens.drawable(main.findViewById(R.id.img_like)));

        Screens.click(main, R.id.img_home);
        assertTrue(Screens.shown(main) instanceof HomeFragment);
        assertEquals(View.GONE, main.findViewById(R.id.r_toolbar).getVisibility());
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity main = Launch.start();
        // The first back only shows a toast and keeps the activity open; a second back finishes
        // it.
        main.onBackPressed();
        assertEquals("Шығу үшін тағы бір рет басыңыз", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
