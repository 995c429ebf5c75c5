/*
 * Robolectric tests of the Dua tab and the screens its categories open. openCategory clicks the
 * book tab, waits for its four category rows and taps one, returning whatever fragment then fills
 * the main frame; opened consumes the intent a tapped item started and returns the ModelDua it
 * carries. The tests cover the screen each category opens, the 99 names and their shared audio
 * player, the sura and dua pages of a tabbed category, a failing request, search and
 * sub-categories, and an empty category. Content comes from the stub ContentServer, which one test
 * stops and restarts in a finally block.
 */
package com.melberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melberia.activity.MainActivity;
import com.melberia.fragment.BookFragment;
import com.melberia.adapter.RecyclerNameAdapter;
import com.melberia.api.Api;
import com.melberia.details.DetailsActivity;
import com.melberia.fragment.melberia.DuaFragment;
import com.melberia.fragment.melberia.MelbeRiaFragment;
import com.melberia.fragment.melberia.SuraFragment;
import com.melberia.fragment.name99.NameFragment;
import com.melberia.fragment.others_dua.AllDuaFragment;
import com.melberia.fragment.others_dua.SubCategoryFragment;
import com.melberia.model.ModelDua;
import com.melberia.stubs.ContentServer;
import com.melberia.stubs.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DuaTabTest {

    /** Opens the Dua tab, then the category in row position. */
    static Fragment openCategory(MainActivity main, int position) throws Exception {
        // Clicking img_book first brings back the category list wherever the main screen is, so a
        // test can call this again after a category is open, as categoriesOpenTheirScreenByType
        // does.
        Screens.click(main, R.id.img_book);
        RecyclerView categories = Screens.list(Screens.shown(main).getView(), 4);
        Screens.tapRow(categories, position);
        // Returns the fragment now in the main frame, whose type shows which screen the category
        // opened.
        return Screens.shown(main);
    }

    static ModelDua opened(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read
        // exactly once and in order.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("modelDua");
    }

    private static String toolbar(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txt_toolbar)).getText().toString();
    }

    @Test
    public void categoriesOpenTheirScreenByType() throws Exception {
        MainActivity main = Launch.start();
        Screens.click(main, R.id.img_book);
        // The categories in row order; the positions 0 to 3 used across these tests refer to this
        // order.
        assertEquals("Алланың 99 көркем есімі\nСүрелер мен дұғалар\nКүнделікті дұғалар\nАйт дұғалары\n",
                Launch.screenText(Screens.list(Screens.shown(main).getView(), 4)));

        assertTrue(openCategory(main, 0) instanceof NameFragment);
        assertEquals("Алланың 99 көркем есімі", toolbar(main));
        // The opened fragment keeps the tapped category, so its id shows which row was taken.
        assertEquals("0", ((NameFragment) Screens.shown(main)).category.getId());
        assertTrue(openCategory(main, 1) instanceof MelbeRiaFragment);
        assertEquals("Сүрелер мен дұғалар", toolbar(main));
        Fragment allDua = openCategory(main, 2);
        assertTrue(allDua instanceof AllDuaFragment);
        assertEquals("2", ((AllDuaFragment) allDua).category.getId());
    }

    @Test
    public void namesAreSortedAndPlayTheirAudio() throws Exception {
        MainActivity main = Launch.start();
        // Media root: the API base less its last four characters, the same as in
        // DetailsTest.openDua.
        String media = Api.url_base.substring(0, Api.url_base.length() - 4);
        // The player refuses a call in the wrong state, as a device's does.
        shadowOf(RecyclerNameAdapter.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The second name's audio is ready at once, with no preparation delay; the first name has
        // no media info registered yet.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + "uploads/names/2.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecyclerView names = Screens.list(openCategory(main, 0).getView(), 2);
        // Two names, ordered by number, each row's texts read in order.
        assertEquals("1\nАр-Рахман\nАса қамқор\nالرَّحْمَنُ\n2\nАр-Рахим\nЕрекше мейірімді\nالرَّحِيمُ\n", Launch.screenText(names));

        // The first name's audio can't be loaded yet; once it can, the next tap plays it, without
        // holding up the screen while it loads.
        ImageView play = names.getChildAt(0).findViewById(R.id.btn_play);
        play.performClick();
        Screens.idle();
        // With no media info for 1.wav loading fails, so nothing plays and the button keeps the
        // play icon.
        assertFalse(RecyclerNameAdapter.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, Screens.drawable(play));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + "uploads/names/1.wav"), new ShadowMediaPlayer.MediaInfo(1000, 500));
        long tapped = SystemClock.uptimeMillis();
        play.performClick();
        // The clock hasn't moved: the tap returns without waiting out the 500 ms preparation,
        // which completes only when the looper is idled for it.
        assertEquals(tapped, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(RecyclerNameAdapter.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(media + "uploads/names/1.wav"), shadowOf(RecyclerNameAdapter.mediaPlayer).getDataSource());
        assertEquals(R.drawable.ic_pause, Screens.drawable(play));
        // A click on the playing row pauses it.
        play.performClick();
        assertFalse(RecyclerNameAdapter.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, Screens.drawable(play));

        // Tapping another row switches the player to that name's file; with no delay, one idle is
        // enough to start it.
        names.getChildAt(1).findViewById(R.id.btn_play).performClick();
        Screens.idle();
        assertTrue(RecyclerNameAdapter.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(media + "uploads/names/2.wav"), shadowOf(RecyclerNameAdapter.mediaPlayer).getDataSource());

        // Opened again, the names play through the same player.
        names = Screens.list(openCategory(main, 0).getView(), 2);
        // A new list still drives the static RecyclerNameAdapter.mediaPlayer, now back on 1.wav
        // after its 500 ms delay.
        names.getChildAt(0).findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(RecyclerNameAdapter.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(media + "uploads/names/1.wav"), shadowOf(RecyclerNameAdapter.mediaPlayer).getDataSource());
    }

    @Test
    public void surasAndDuasOpenTheirDetails() throws Exception {
        MainActivity main = Launch.start();
        // Category 1 opens a tabbed screen whose pages are child fragments, found with page().
        View tabs = openCategory(main, 1).getView();
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        assertEquals("Сүре", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Дұға", tabLayout.getTabAt(1).getText().toString());

        RecyclerView suras = Screens.list(page(main, SuraFragment.class).getView(), 2);
        // Suras are ordered by number, 1 before 112; row 1 is the sura with id 201.
        assertEquals("1\nФатиха сүресі\n7 аят\n1 бет\nالفاتحة\n112\nЫқылас сүресі\n4 аят\n604 бет\nالإخلاص\n", Launch.screenText(suras));
        Screens.tapRow(suras, 1);
        assertEquals("201", opened(main).getId());

        // Selecting the second tab and idling lets its DuaFragment appear before its list is
        // awaited.
        tabLayout.getTabAt(1).select();
        Screens.idle();
        RecyclerView duas = Screens.list(page(main, DuaFragment.class).getView(), 1);
        assertEquals("Таңғы дұға\n", Launch.screenText(duas));
        Screens.tapRow(duas, 0);
        assertEquals("Бухари", opened(main).getAuthor());

        // The pages leave with their screen.
        Screens.click(main, R.id.btn_back);
        // After back, the book list is shown again and no sura or dua page remains among the
        // activity's fragments.
        assertTrue(Screens.shown(main) instanceof BookFragment);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof SuraFragment || fragment instanceof DuaFragment);
        }
    }

    @Test
    public void aListWhoseRequestFailsStopsLoading() throws Exception {
        MainActivity main = Launch.start();
        Screens.click(main, R.id.img_book);
        RecyclerView categories = Screens.list(Screens.shown(main).getView(), 4);
        // The server goes down after the category list has loaded, so the next request, for the
        // suras, fails.
        ContentServer.stop();
        try {
            Screens.tapRow(categories, 1);
            final View progress = page(main, SuraFragment.class).getView().findViewById(R.id.relative_progress);
            // The progress view must hide even though no list arrives.
            Launch.waitUntil(() -> progress.getVisibility() == View.GONE);
        } finally {
            // Restarted in finally, on the same port, so the stub serves again even when the wait
            // fails.
            ContentServer.start();
        }
    }

    private static Fragment page(MainActivity main, Class<?> type) {
        // Searches only the children of the fragment in the main frame and returns the first of
        // the wanted type; if none matches, the test fails with an AssertionError naming the type.
        for (Fragment fragment : Screens.shown(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void categoryDuasAreSortedSearchedAndOpened() throws Exception {
        MainActivity main = Launch.start();
        RecyclerView duas = Screens.list(openCategory(main, 2).getView(), 4);
        // Row 2, Сапар дұғалары, is a sub-category, and its image_2 is visible.
        assertEquals("Ас ішер алдында\nҮйден шыққанда\nСапар дұғалары\nЖаңбыр жауғанда\n", Launch.screenText(duas));
        assertEquals(View.VISIBLE, duas.getChildAt(2).findViewById(R.id.image_2).getVisibility());

        SearchView search = main.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The uppercase query still matches Үйден шыққанда, so filtering ignores case; idling lets
        // the filtered list appear.
        search.setQuery("ҮЙ", false);
        Screens.idle();
        assertEquals("Үйден шыққанда\n", Launch.screenText(duas));
        // Taps follow the filtered positions: row 0 is the match and opens id 300, not the first
        // unfiltered dua.
        Screens.tapRow(duas, 0);
        assertEquals("300", opened(main).getId());
        // An empty query brings back all four rows.
        search.setQuery("", false);
        Screens.idle();
        assertEquals(4, duas.getAdapter().getItemCount());

        // The sub-category row opens SubCategoryFragment titled after it, whose single dua is id
        // 320; back returns to the category's list.
        Screens.tapRow(duas, 2);
        assertTrue(Screens.shown(main) instanceof SubCategoryFragment);
        assertEquals("Сапар дұғалары", toolbar(main));
        RecyclerView sub = Screens.list(Screens.shown(main).getView(), 1);
        assertEquals("Көлікке мінгенде\n", Launch.screenText(sub));
        Screens.tapRow(sub, 0);
        assertEquals("320", opened(main).getId());
        Screens.click(main, R.id.btn_back);
        assertTrue(Screens.shown(main) instanceof AllDuaFragment);
    }

    @Test
    public void categoryWithoutDuasShowsTheEmptyView() throws Exception {
        MainActivity main = Launch.start();
        // When no item matches, ContentServer answers statusCode 404 with no result, and the
        // screen must then show rel_empty.
        final View view = openCategory(main, 3).getView();
        Launch.waitUntil(() -> view.findViewById(R.id.rel_empty).getVisibility() == View.VISIBLE);
    }
}
