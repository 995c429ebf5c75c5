/*
 * Robolectric tests of the dua details screen, reached the way a user gets there. openDua starts
 * from the main screen, opens the daily-duas category through DuaTabTest.openCategory, taps a row
 * and builds the DetailsActivity from the intent that tap started. The helpers read a text, a
 * plain-colour background, or the number of favourite rows stored for a post through DBHelper.
 * Each test checks one behaviour of the screen: its texts and audio, the missing player, the
 * favourite star, the background themes and the language chips, the last two also checking what is
 * remembered.
 */
package com.melberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melberia.activity.MainActivity;
import com.melberia.api.Api;
import com.melberia.details.DetailsActivity;
import com.melberia.model.ModelDua;
import com.melberia.stubs.Launch;
import com.melberia.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /** Opens the dua in row position of the daily duas, as a user taps it. */
    private static DetailsActivity openDua(MainActivity main, int position) throws Exception {
        // Registers the dua's audio with the shadow player: 1000 ms long and prepared after a 5000
        // ms delay. The media root is the API base less its last four characters, so a base ending
        // in "/api/" becomes the server root, under which ContentServer serves the files of
        // uploads/.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Api.url_base.substring(0, Api.url_base.length() - 4) + "uploads/dua/300.wav"),
                new ShadowMediaPlayer.MediaInfo(1000, 5000));
        // Category row 2 lists the daily duas; waiting for four rows makes sure the row at
        // position is laid out before it is tapped.
        RecyclerView duas = Screens.list(DuaTabTest.openCategory(main, 2).getView(), 4);
        Screens.tapRow(duas, position);
        // getNextStartedActivity consumes the intent, so it is read once per tap; setup() takes
        // the activity through create, start and resume.
        return Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(DetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static int background(DetailsActivity details, int id) {
        // The cast holds only while the view's background is a ColorDrawable; any other drawable
        // fails the test with a ClassCastException.
        return ((ColorDrawable) details.findViewById(id).getBackground()).getColor();
    }

    private static int favourites(DetailsActivity details, String postId) {
        // Counts the rows of mytable for the post straight from the app's database, so the star's
        // effect is checked apart from the favourites screen; the cursor is closed before the
        // count is returned.
        Cursor c = new DBHelper(details).getReadableDatabase().rawQuery("select id from mytable where post_id = ?", new String[]{postId});
        int count = c.getCount();
        c.close();
        return count;
    }

    @Test
    public void duaShowsItsTextsAndPlaysItsAudio() throws Exception {
        MainActivity main = Launch.start();
        long tapped = SystemClock.uptimeMillis();
        // Row 1 is the dua with id 300, whose audio openDua registered.
        DetailsActivity details = openDua(main, 1);
        // The screen opens while its audio loads, which takes five seconds; play waits for it.
        assertTrue(SystemClock.uptimeMillis() - tapped < 5000);
        assertEquals("Үйден шыққанда", text(details, R.id.txt_title));
        assertEquals("بِسْمِ اللَّهِ تَوَكَّلْتُ عَلَى اللَّهِ", text(details, R.id.txt_arab));
        assertEquals("Бисмилләһи тәуәккәлту ъалаллаһ", text(details, R.id.txt_transcript));
        assertEquals("Алланың атымен, Аллаға тәуекел еттім", text(details, R.id.txt_kaz));
        assertEquals("С именем Аллаха, уповаю на Аллаха", text(details, R.id.txt_ru));
        assertEquals("Әбу Дәуіт", text(details, R.id.txt_author));
        assertEquals(View.VISIBLE, details.findViewById(R.id.r_audio).getVisibility());

        View play = details.findViewById(R.id.btn_play);
        // Play stays disabled while the player prepares; idling the main looper through the 5000
        // ms delay lets preparation finish and enables it.
        assertFalse(play.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(play.isEnabled());
        // Each click toggles playback, and the button's background resource shows the state: pause
        // while playing, play once paused.
        play.performClick();
        assertEquals(R.drawable.ic_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void duaWithoutAudioHasNoPlayer() throws Exception {
        // Row 0 of the daily duas has no audio, so both the player row and lin_itemsss are hidden
        // rather than left empty.
        DetailsActivity details = openDua(Launch.start(), 0);
        assertEquals("Ас ішер алдында", text(details, R.id.txt_title));
        assertEquals(View.GONE, details.findViewById(R.id.r_audio).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.lin_itemsss).getVisibility());
    }

    @Test
    public void starAddsAndRemovesTheFavouriteThatTheTabLists() throws Exception {
        MainActivity main = Launch.start();
        DetailsActivity details = openDua(main, 1);
        ImageView star = details.findViewById(R.id.img_like);
        // Not a favourite yet, so the star is outlined; one click fills it and stores exactly one
        // row for post 300.
        assertEquals(R.drawable.ic_star_border_24px, Screens.drawable(star));
        star.performClick();
        assertEquals(R.drawable.ic_star_24dp, Screens.drawable(star));
        assertEquals(1, favourites(details, "300"));

        // The main screen's favourites tab must list the same dua as its single row, and tapping
        // that row opens the details for id 300 again.
        Screens.click(main, R.id.img_like);
        RecyclerView likes = Screens.list(Screens.shown(main).getView(), 1);
        assertEquals("Үйден шыққанда\n", Launch.screenText(likes));
        Screens.tapRow(likes, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("300", ((ModelDua) intent.getParcelableExtra("modelDua")).getId());

        // The details screen from openDua is still live; a second click removes the row, so the
        // count falls back to zero.
        star.performClick();
        assertEquals(R.drawable.ic_star_border_24px, Screens.drawable(star));
        assertEquals(0, favourites(details, "300"));
    }

    @Test
    public void backgroundsSwitchTheTheme() throws Exception {
        DetailsActivity details = openDua(Launch.start(), 1);
        // The content background starts white; img_back opens the frame1 chooser, and choosing
        // dark also turns the text white and the star outline its white variant so both stay
        // visible.
        assertEquals(Color.parseColor("#ffffff"), background(details, R.id.content_details));
        details.findViewById(R.id.img_back).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.frame1).getVisibility());
        details.findViewById(R.id.image_dark).performClick();
        assertEquals(Color.parseColor("#c8000000"), background(details, R.id.content_details));
        assertEquals(Color.parseColor("#ffffff"), ((TextView) details.findViewById(R.id.txt_kaz)).getCurrentTextColor());
        assertEquals(R.drawable.ic_star_border_white_24dp, Screens.drawable(details.findViewById(R.id.img_like)));
        // The yellow choice colours the toolbar; single_choice_fragment closes the chooser and
        // saves the choice as "yellow" under str_back in the MELBERIA preferences.
        details.findViewById(R.id.image_yellow).performClick();
        assertEquals(Color.parseColor("#FFF59F"), background(details, R.id.r_toolbar));
        details.findViewById(R.id.single_choice_fragment).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.frame1).getVisibility());
        assertEquals("yellow", details.getSharedPreferences("MELBERIA", 0).getString("str_back", null));
    }

    @Test
    public void languageChipsHideTextsAndAreRemembered() throws Exception {
        MainActivity main = Launch.start();
        DetailsActivity details = openDua(main, 1);
        details.findViewById(R.id.img_locale).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.frame2).getVisibility());
        // The Arabic chip has the same id as the Arabic text, so the chips are looked up inside
        // frame2, where a lookup on the whole activity could find the text view instead.
        View frame = details.findViewById(R.id.frame2);
        frame.findViewById(R.id.txt_kz).performClick();
        frame.findViewById(R.id.txt_arab).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.txt_kaz).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.txt_arab).getVisibility());
        // A second click on a chip shows its text again.
        frame.findViewById(R.id.txt_arab).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.txt_arab).getVisibility());

        // Leaving and reopening the same dua shows the choice is kept: Kazakh stays hidden, while
        // Russian and the re-shown Arabic are visible.
        Screens.click(main, R.id.btn_back);
        DetailsActivity again = openDua(main, 1);
        assertEquals(View.GONE, again.findViewById(R.id.txt_kaz).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_ru).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_arab).getVisibility());
    }
}
