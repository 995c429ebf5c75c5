/*
 * Shows one item, passed in the intent as the parcelable "modelDua": its title, up to four texts
 * and an author line, a star that adds or removes the item's id in the SQLite table "mytable", and
 * a player that streams the item's audio. The screen can be restyled with one of three themes, and
 * each of the four texts can be hidden by a language chip. Both choices are stored in the
 * "MELBERIA" preferences and applied again when the screen opens. onCreate must run its steps in
 * order: views first, then data, then the stored filters, then the database, then the click
 * handlers. onResume applies the stored theme on top of that.
 */
package com.melberia.details;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melberia.R;
import com.melberia.api.Api;
import com.melberia.model.ModelDua;
import com.melberia.utils.DBHelper;
import com.melberia.utils.MyContextWrapper;

import java.io.IOException;

public class DetailsActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the parcelable from the intent extras. Without extras this default
     * instance stays and is what viewOnClick reads.
     */
    private ModelDua modelDua = new ModelDua();
    /**
     * The toolbar, recoloured together with scrol_content by every theme.
     */
    private RelativeLayout r_toolbar;
    /**
     * The audio bar, hidden when the item's audio path is exactly "uploads/no".
     */
    private RelativeLayout r_audio;
    /**
     * Shown and hidden together with txt_author in initData.
     */
    private LinearLayout lin_itemsss;
    private ScrollView scrol_content;
    /**
     * The back arrow, bound to R.id.img_backk. Its icon changes between grey and white with the
     * theme.
     */
    private ImageView img_back;
    private ImageView img_like;
    private ImageView img_share;
    /**
     * The theme-picker icon, bound to R.id.img_back and not to img_backk. Don't mix it up with
     * img_back above.
     */
    private ImageView img_background;
    private ImageView img_locale;
    /**
     * Disabled while the stream prepares; its background switches between play and pause icons.
     */
    private ImageView btn_play;
    /**
     * txt_title and txt_title_audio always get the same title, chosen by str_lang in initData.
     */
    private TextView txt_title;
    private TextView txt_title_audio;
    /**
     * The four text views are each filled and shown by initData only when the item has that text.
     * The language chips can then hide them again.
     */
    private TextView txt_arab;
    private TextView txt_kaz;
    private TextView txt_trans;
    private TextView txt_ru;
    private TextView txt_author;
    /**
     * One player per screen. Its data source is set once in viewOnClick, it is stopped when the
     * screen is left through the back icon or the back button, and released with the screen.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Assigned from inflate with a root, which returns the root itself, so these hold the frame1
     * and frame2 containers. Hiding them hides the whole picker.
     */
    private FrameLayout fragment_back, fragment_lang;
    /**
     * Full-size layouts inside each picker; a tap on them closes the picker and restores its
     * toolbar icon.
     */
    private RelativeLayout relativeLayoutChoice, relativeLayoutLang;
    private ImageView image_white, image_yellow, image_dark;

    /**
     * Theme name last picked with a swatch: "white", "yellow" or "dark".
     */
    private String str_back;
    /**
     * The "MELBERIA" file, which holds the theme under "str_back" and the four language filters.
     * onCreate reads the filters from it once; onResume reads the theme on every resume.
     */
    private SharedPreferences sharedPreferences;

    private SharedPreferences shared_lang;
    /**
     * "kk" selects the Kazakh titles. Any other value, including the default "no value", selects
     * the Russian ones.
     */
    private String str_lang;

    /**
     * Opened in onCreate before the first thisIsFav call, and closed through dbHelper in
     * onDestroy.
     */
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    // true while the corresponding language text is hidden
    private boolean filter_locale_kz = false;
    private boolean filter_locale_trans = false;
    private boolean filter_locale_ru = false;
    private boolean filter_locale_arab = false;

    /**
     * The chips inside the frame2 picker, found once by lang_settings.
     */
    private TextView txt_lang_kz, txt_lang_trans, txt_lang_ru, txt_lang_arab;
    /**
     * The str_shared_filter values are read once in onCreate. "<lang>_0" means hidden and
     * "<lang>_1" means shown; any other value leaves the chip as inflated.
     */
    private String str_filter, str_shared, str_shared_filter_kz, str_shared_filter_trans, str_shared_filter_ru, str_shared_filter_arab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initWidget, since every findViewById there looks in this layout.
        setContentView(R.layout.activity_details);

        // Runs first because the later steps use the view fields. It also registers the player
        // listeners before viewOnClick sets the data source, so the prepared callback can't be
        // missed.
        initWidget();

        // Defaults to "no value" when the key was never written, which initData treats like any
        // non-Kazakh language.
        shared_lang = getSharedPreferences("LANG", MODE_PRIVATE);
        str_lang = shared_lang.getString("lang", "no value");

        sharedPreferences = getSharedPreferences("MELBERIA", MODE_PRIVATE);
        // Read here only for logging; onResume reads the theme again and applies it.
        str_shared = sharedPreferences.getString("str_back", "no value");
        str_shared_filter_kz = sharedPreferences.getString("str_filter_kz", "no value");
        str_shared_filter_trans = sharedPreferences.getString("str_filter_trans", "no value");
        str_shared_filter_ru = sharedPreferences.getString("str_filter_ru", "no value");
        str_shared_filter_arab = sharedPreferences.getString("str_filter_arab", "no value");
        Log.i("shared_lang", str_lang);
        Log.i("str_shared", str_shared);
        Log.i("str_shared_filter_kz", str_shared_filter_kz);

        // Without extras initData is skipped, the texts keep whatever the layout gives them, and
        // the star keeps its laid-out visibility.
        if (getIntent().getExtras() != null) {
            modelDua = getIntent().getExtras().getParcelable("modelDua");
            initData();
            // Only the exact string "false" hides the star; any other value shows it.
            if (modelDua.getTemp1().equals("false")) {
                img_like.setVisibility(View.GONE);
            } else {
                img_like.setVisibility(View.VISIBLE);
            }
        }

        // Needs the four filter strings read above, and runs after initData, which shows every text
        // the item has, so that the stored filters hide theirs. It runs only once, so the language
        // chips are inflated a single time and keep their state for the life of the activity.
        lang_settings();

        // The database is opened only after the views and the data are set up. The next thisIsFav
        // call and the star handler both query it.
        dbHelper = new DBHelper(this);
        db = dbHelper.getWritableDatabase();

        // Sets the first star icon. onResume runs right after onCreate and draws it again with the
        // themed border icon.
        if (thisIsFav()) {
            img_like.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_24dp));
        } else {
            img_like.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_border_24px));
        }

        // Runs last because it reads the item's audio path and its star handler uses db.
        viewOnClick();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every resource this screen loads comes
        // through the wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Sets the title in the chosen language and shows each text only when the item has it.
     * lang_settings runs afterwards and may hide some of them again.
     */
    private void initData() {
        if (str_lang.equals("kk")) {
            txt_title.setText(modelDua.getTitleKz());
            txt_title_audio.setText(modelDua.getTitleKz());
        } else {
            txt_title.setText(modelDua.getTitleRu());
            txt_title_audio.setText(modelDua.getTitleRu());
        }

        // A text counts as missing when it is null or the literal four-letter string "null". For
        // example, getTextAr() returning "null" hides txt_arab.
        if (modelDua.getTextAr() != null && !modelDua.getTextAr().equals("null")) {
            txt_arab.setText(modelDua.getTextAr());
            txt_arab.setVisibility(View.VISIBLE);
        } else {
            txt_arab.setVisibility(View.GONE);
        }

        if (modelDua.getTextKk() != null && !modelDua.getTextKk().equals("null")) {
            txt_kaz.setText(modelDua.getTextKk());
            txt_kaz.setVisibility(View.VISIBLE);
        } else {
            txt_kaz.setVisibility(View.GONE);
        }

        if (modelDua.getTextTr() != null && !modelDua.getTextTr().equals("null")) {
            txt_trans.setText(modelDua.getTextTr());
            txt_trans.setVisibility(View.VISIBLE);
        } else {
            txt_trans.setVisibility(View.GONE);
        }

        if (modelDua.getTextRu() != null && !modelDua.getTextRu().equals("null")) {
            txt_ru.setText(modelDua.getTextRu());
            txt_ru.setVisibility(View.VISIBLE);
        } else {
            txt_ru.setVisibility(View.GONE);
        }

        // The author decides lin_itemsss too, so its container disappears with it.
        if (modelDua.getAuthor() != null && !modelDua.getAuthor().equals("null")) {
            txt_author.setText(modelDua.getAuthor());
            txt_author.setVisibility(View.VISIBLE);
            lin_itemsss.setVisibility(View.VISIBLE);
        } else {
            txt_author.setVisibility(View.GONE);
            lin_itemsss.setVisibility(View.GONE);
        }

    }

    private void initWidget() {
        r_toolbar = findViewById(R.id.r_toolbar);
        r_audio = findViewById(R.id.r_audio);
        lin_itemsss = findViewById(R.id.lin_itemsss);
        scrol_content = findViewById(R.id.content_details);
        img_back = findViewById(R.id.img_backk);
        img_like = findViewById(R.id.img_like);
        img_share = findViewById(R.id.img_share);
        img_background = findViewById(R.id.img_back);
        img_locale = findViewById(R.id.img_locale);

        btn_play = findViewById(R.id.btn_play);
        txt_arab = findViewById(R.id.txt_arab);
        txt_title = findViewById(R.id.txt_title);
        txt_trans = findViewById(R.id.txt_transcript);
        txt_kaz = findViewById(R.id.txt_kaz);
        txt_ru = findViewById(R.id.txt_ru);
        txt_author = findViewById(R.id.txt_author);
        txt_title_audio = findViewById(R.id.txt_title_audio);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules teardown, so stop still reaches the live player. onDestroy
                // releases it afterwards.
                finish();
                mediaPlayer.stop();
            }
        });

        // Fired once prepareAsync in viewOnClick has loaded the stream. Enabling the button here
        // is the only way it turns on again.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("MP", "PRe");
                btn_play.setEnabled(true);
            }
        });

        // Resets the icon to play when the track ends. The next tap sees isPlaying as false and
        // calls start, which plays the track again from its beginning.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("MP", "CMP");
                btn_play.setBackgroundResource(R.drawable.ic_play);
            }
        });
    }

    private void viewOnClick() {
        img_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the icon to its active look while the picker is open. The outer layout
                // in backgroundChoiceOnClick switches it back.
                img_background.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.background_1));
                // colorBack clears frame1 and inflates the picker again on every opening, so each
                // time it gets fresh swatches with new listeners.
                colorBack();
                fragment_back.setVisibility(View.VISIBLE);
            }
        });

        // lang_settings inflated the chips once in onCreate. This handler only rebinds their
        // listeners, so the hidden and shown flags survive between openings.
        img_locale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_locale.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.locale_1));
                // setOnClickListener replaces the earlier listener, so opening the picker again
                // never makes a chip toggle twice.
                languageChoiceOnClick();
                fragment_lang.setVisibility(View.VISIBLE);
            }
        });

        // Toggles the item in "mytable", using thisIsFav's table scan to pick the branch.
        img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisIsFav()) {
                    // Deletes every row with this post_id, so duplicate rows go too.
                    db.execSQL("DELETE FROM mytable WHERE post_id = ?", new Object[]{modelDua.getId()});
                    // The grey border icon is used here whatever the theme. The white one is
                    // picked only by the dark swatch and by onResume.
                    img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_border_24px));
                } else {
                    img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_24dp));
                    ContentValues cv = new ContentValues();
                    cv.put("post_id", modelDua.getId());
                    // Stores only post_id. insert returns -1 when the row can't be written, and
                    // the star is already filled either way.
                    long rowID = db.insert("mytable", null, cv);
                    Log.i("rowId", "row inserted, ID = " + rowID);
                }
            }
        });

        try {
            // "uploads/no" is the marker for an item without audio; any other path is streamed.
            if (!modelDua.getAudio().equals("uploads/no")) {
                // The stream is prepared off the main thread; the play button waits until it is
                // ready, and stays off when it can't be loaded.
                btn_play.setEnabled(false);
                // The URL is Api.url_base with its last four characters dropped, followed by the
                // item's audio path. For example, a 20-character base keeps its first 16
                // characters, then "uploads/x.mp3" is appended.
                mediaPlayer.setDataSource(getBaseContext(), Uri.parse(Api.url_base.substring(0, Api.url_base.length() - 4) + modelDua.getAudio()));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
                Log.i("sizeMedia", modelDua.getAudio());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the exact marker hides the bar, so an empty path would still show it.
        if (modelDua.getAudio().equals("uploads/no")) {
            Log.i("empty", "asd");
            r_audio.setVisibility(View.GONE);
        } else {
            r_audio.setVisibility(View.VISIBLE);
        }

        // Pause keeps the position, so the next tap resumes from there. The icon is set as a
        // background resource, matching the completion listener.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    Log.i("gggg", "isPlaying");
                    btn_play.setBackgroundResource(R.drawable.ic_play);
                } else {
                    Log.i("gggg", "isn't playing");
                    mediaPlayer.start();
                    btn_play.setBackgroundResource(R.drawable.ic_pause);
                }
            }
        });
    }

    /**
     * Scans the whole table and compares each stored post_id string with the item's id. It returns
     * true at the first match and false for an empty table or no match. It runs on every star tap,
     * swatch tap and resume.
     */
    private boolean thisIsFav() {
        Cursor c = db.query("mytable", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            // The column indices are looked up once before the loop. "id" is read only for the log
            // line.
            int idColIndex = c.getColumnIndex("id");
            int postIdColIndex = c.getColumnIndex("post_id");
            do {
                Log.d("cursor", "ID = " + c.getInt(idColIndex) +
                        ", post_id = " + c.getString(postIdColIndex));
                if (modelDua.getId().equals(c.getString(postIdColIndex))) {
                    Log.i("post", modelDua.getId());
                    Log.i("post", c.getString(postIdColIndex));

                    // The cursor is closed on both exits, here and after the loop.
                    c.close();
                    return true;
                }
            } while (c.moveToNext());
        }
        c.close();
        return false;
    }

    /**
     * Empties frame1 first, so repeated openings don't stack copies of the picker. It then
     * inflates single_choice_frame into it, finds the swatches inside and wires them up.
     */
    private void colorBack() {
        FrameLayout frameLayout = findViewById(R.id.frame1);
        frameLayout.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        fragment_back = (FrameLayout) layoutInflater.inflate(R.layout.single_choice_frame, frameLayout);
        relativeLayoutChoice = frameLayout.findViewById(R.id.single_choice_fragment);
        image_white = frameLayout.findViewById(R.id.image_white);
        image_yellow = frameLayout.findViewById(R.id.image_yellow);
        image_dark = frameLayout.findViewById(R.id.image_dark);

        // Must run after the finds above, since it binds listeners to the views just found.
        backgroundChoiceOnClick();
    }

    /**
     * Inflates the chips into frame2 once and applies each stored filter to its chip and its text.
     * For example, "kz_0" draws the Kazakh chip black on rounded_language, hides txt_kaz and sets
     * filter_locale_kz to true. "kz_1" draws it green on rounded_language_1 and shows txt_kaz. The
     * default "no value" matches neither, so the chip stays as inflated, txt_kaz stays as initData
     * left it, and the flag stays false.
     */
    private void lang_settings() {
        FrameLayout frameLayout = findViewById(R.id.frame2);
        frameLayout.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        fragment_lang = (FrameLayout) layoutInflater.inflate(R.layout.filter_languages, frameLayout);
        relativeLayoutLang = frameLayout.findViewById(R.id.language_fragment);
        txt_lang_kz = frameLayout.findViewById(R.id.txt_kz);
        txt_lang_trans = frameLayout.findViewById(R.id.txt_transcript);
        txt_lang_ru = frameLayout.findViewById(R.id.txt_ru);
        txt_lang_arab = frameLayout.findViewById(R.id.txt_arab);

        if (str_shared_filter_kz.equals("kz_0")) {
            txt_lang_kz.setTextColor(Color.parseColor("#000000"));
            txt_lang_kz.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language));
            txt_kaz.setVisibility(View.GONE);
            // Starts the chip handler in the state that matches the stored filter, so the first
            // tap writes "kz_1".
            filter_locale_kz = true;
        } else if (str_shared_filter_kz.equals("kz_1")) {
            txt_lang_kz.setTextColor(Color.parseColor("#21DA77"));
            txt_lang_kz.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language_1));
            txt_kaz.setVisibility(View.VISIBLE);
        }

        if (str_shared_filter_trans.equals("trans_0")) {
            txt_lang_trans.setTextColor(Color.parseColor("#000000"));
            txt_lang_trans.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language));
            txt_trans.setVisibility(View.GONE);
            filter_locale_trans = true;
        } else if (str_shared_filter_trans.equals("trans_1")) {
            txt_lang_trans.setTextColor(Color.parseColor("#21DA77"));
            txt_lang_trans.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language_1));
            txt_trans.setVisibility(View.VISIBLE);
        }

        if (str_shared_filter_ru.equals("ru_0")) {
            txt_lang_ru.setTextColor(Color.parseColor("#000000"));
            txt_lang_ru.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language));
            txt_ru.setVisibility(View.GONE);
            filter_locale_ru = true;
        } else if (str_shared_filter_ru.equals("ru_1")) {
            txt_lang_ru.setTextColor(Color.parseColor("#21DA77"));
            txt_lang_ru.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language_1));
            txt_ru.setVisibility(View.VISIBLE);
        }

        if (str_shared_filter_arab.equals("arab_0")) {
            txt_lang_arab.setTextColor(Color.parseColor("#000000"));
            txt_lang_arab.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language));
            txt_arab.setVisibility(View.GONE);
            filter_locale_arab = true;
        } else if (str_shared_filter_arab.equals("arab_1")) {
            txt_lang_arab.setTextColor(Color.parseColor("#21DA77"));
            txt_lang_arab.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language_1));
            txt_arab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the picker's close tap and the three swatches. All of these views come from the latest
     * inflation in colorBack.
     */
    private void backgroundChoiceOnClick() {
        relativeLayoutChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_back.setVisibility(View.GONE);
                img_background.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.background));
            }
        });

        // Each swatch saves its theme name under "str_back" in the MELBERIA file, then restyles the
        // screen at once. The star is rechecked so its icon matches the new theme.
        image_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_back = "white";
                SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                editor.putString("str_back", str_back);
                // apply writes to disk in the background, but the in-memory value changes at once,
                // so an onResume right after reads the new theme.
                editor.apply();
                Log.i("str_back", str_back);

                r_toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                scrol_content.setBackgroundColor(Color.parseColor("#ffffff"));
                img_back.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_arrow_back_24px));
                img_share.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_share_grey_700_24dp));
                if (thisIsFav()) {
                    img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_24dp));
                } else {
                    img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_border_24px));
                }
                txt_title.setTextColor(Color.parseColor("#000000"));
                txt_arab.setTextColor(Color.parseColor("#000000"));
                txt_trans.setTextColor(Color.parseColor("#979797"));
                txt_author.setTextColor(Color.parseColor("#979797"));
                txt_kaz.setTextColor(Color.parseColor("#000000"));
                txt_ru.setTextColor(Color.parseColor("#000000"));
            }
        });

        image_yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_back = "yellow";
                SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                editor.putString("str_back", str_back);
                editor.apply();
                Log.i("str_back", str_back);

                // Yellow uses the same icons and text colours as white; only the background colour
                // differs.
                r_toolbar.setBackgroundColor(Color.parseColor("#FFF59F"));
                scrol_content.setBackgroundColor(Color.parseColor("#FFF59F"));
                img_back.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_arrow_back_24px));
                img_share.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_share_grey_700_24dp));
                if (thisIsFav()) {
                    img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_24dp));
                } else {
                    img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_border_24px));
                }
                txt_title.setTextColor(Color.parseColor("#000000"));
                txt_arab.setTextColor(Color.parseColor("#000000"));
                txt_trans.setTextColor(Color.parseColor("#979797"));
                txt_author.setTextColor(Color.parseColor("#979797"));
                txt_kaz.setTextColor(Color.parseColor("#000000"));
                txt_ru.setTextColor(Color.parseColor("#000000"));
            }
        });

        image_dark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_back = "dark";
                SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                editor.putString("str_back", str_back);
                editor.apply();
                Log.i("str_back", str_back);

                // An ARGB colour with alpha c8 over black, so the dark background is partly
                // transparent.
                r_toolbar.setBackgroundColor(Color.parseColor("#c8000000"));
                scrol_content.setBackgroundColor(Color.parseColor("#c8000000"));
                img_back.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_arrow_back_white));
                img_share.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_share_white_24dp));
                if (thisIsFav()) {
                    img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_24dp));
                } else {
                    // Dark is the only swatch that uses the white border icon for an unstarred
                    // item.
                    img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_border_white_24dp));
                }
                txt_title.setTextColor(Color.parseColor("#ffffff"));
                txt_arab.setTextColor(Color.parseColor("#ffffff"));
                txt_trans.setTextColor(Color.parseColor("#aaffffff"));
                txt_author.setTextColor(Color.parseColor("#aaffffff"));
                txt_kaz.setTextColor(Color.parseColor("#ffffff"));
                txt_ru.setTextColor(Color.parseColor("#ffffff"));
            }
        });
    }

    /**
     * Each chip flips its flag and stores the new state. While the flag is false, a tap writes
     * "<lang>_0", draws the chip black and hides its text. While it is true, a tap writes
     * "<lang>_1", draws it green and shows its text. Two taps starting from a fresh install
     * therefore store kz_0 and then kz_1.
     */
    private void languageChoiceOnClick() {
        relativeLayoutLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole frame2 container, chips included. The next tap on img_locale
                // shows it again.
                fragment_lang.setVisibility(View.GONE);
                img_locale.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.locale));
            }
        });

        txt_lang_kz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!filter_locale_kz){
                    str_filter = "kz_0";
                    SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                    editor.putString("str_filter_kz", str_filter);
                    editor.apply();
                    Log.i("str_filter_kz", str_filter);
                    txt_lang_kz.setTextColor(Color.parseColor("#000000"));
                    txt_lang_kz.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language));
                    txt_kaz.setVisibility(View.GONE);
                    filter_locale_kz = true;
                }else{
                    // Sets the text VISIBLE without repeating initData's missing-text check.
                    str_filter = "kz_1";
                    SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                    editor.putString("str_filter_kz", str_filter);
                    editor.apply();
                    Log.i("str_filter_kz", str_filter);
                    txt_lang_kz.setTextColor(Color.parseColor("#21DA77"));
                    txt_lang_kz.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language_1));
                    txt_kaz.setVisibility(View.VISIBLE);
                    filter_locale_kz = false;
                }
            }
        });

        txt_lang_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!filter_locale_trans){
                    str_filter = "trans_0";
                    SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                    editor.putString("str_filter_trans", str_filter);
                    editor.apply();
                    Log.i("str_filter_trans", str_filter);
                    txt_lang_trans.setTextColor(Color.parseColor("#000000"));
                    txt_lang_trans.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language));
                    txt_trans.setVisibility(View.GONE);
                    filter_locale_trans = true;
                }else{
                    str_filter = "trans_1";
                    SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                    editor.putString("str_filter_trans", str_filter);
                    editor.apply();
                    Log.i("str_filter_trans", str_filter);
                    txt_lang_trans.setTextColor(Color.parseColor("#21DA77"));
                    txt_lang_trans.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language_1));
                    txt_trans.setVisibility(View.VISIBLE);
                    filter_locale_trans = false;
                }
            }
        });

        txt_lang_ru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!filter_locale_ru){
                    str_filter = "ru_0";
                    SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                    editor.putString("str_filter_ru", str_filter);
                    editor.apply();
                    Log.i("str_filter_ru", str_filter);
                    txt_lang_ru.setTextColor(Color.parseColor("#000000"));
                    txt_lang_ru.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language));
                    txt_ru.setVisibility(View.GONE);
                    filter_locale_ru = true;
                }else{
                    str_filter = "ru_1";
                    SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                    editor.putString("str_filter_ru", str_filter);
                    editor.apply();
                    Log.i("str_filter_ru", str_filter);
                    txt_lang_ru.setTextColor(Color.parseColor("#21DA77"));
                    txt_lang_ru.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language_1));
                    txt_ru.setVisibility(View.VISIBLE);
                    filter_locale_ru = false;
                }
            }
        });

        txt_lang_arab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!filter_locale_arab){
                    str_filter = "arab_0";
                    SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                    editor.putString("str_filter_arab", str_filter);
                    editor.apply();
                    Log.i("str_filter_arab", str_filter);
                    txt_lang_arab.setTextColor(Color.parseColor("#000000"));
                    txt_lang_arab.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language));
                    txt_arab.setVisibility(View.GONE);
                    filter_locale_arab = true;
                }else{
                    str_filter = "arab_1";
                    SharedPreferences.Editor editor = getSharedPreferences("MELBERIA", MODE_PRIVATE).edit();
                    editor.putString("str_filter_arab", str_filter);
                    editor.apply();
                    Log.i("str_filter_arab", str_filter);
                    txt_lang_arab.setTextColor(Color.parseColor("#21DA77"));
                    txt_lang_arab.setBackground(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.rounded_language_1));
                    txt_arab.setVisibility(View.VISIBLE);
                    filter_locale_arab = false;
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs after onCreate and after every return to this screen, so the star icon set in
        // onCreate is always drawn again here.
        super.onResume();

        // Reads the stored theme again, so that one picked from the swatches is kept.
        str_shared = sharedPreferences.getString("str_back", "no value");
        // Any value other than "white" or "yellow", including the default "no value" on a first
        // run, falls through to the dark look with the opaque #333333 background.
        if (str_shared.equals("white")) {
            r_toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            scrol_content.setBackgroundColor(Color.parseColor("#ffffff"));
            img_back.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_arrow_back_24px));
            img_share.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_share_grey_700_24dp));
            if (thisIsFav()) {
                img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_24dp));
            } else {
                img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_border_24px));
            }
            // This branch doesn't set txt_author's colour; it keeps the laid-out colour or the one
            // a swatch last set.
            txt_title.setTextColor(Color.parseColor("#000000"));
            txt_arab.setTextColor(Color.parseColor("#000000"));
            txt_trans.setTextColor(Color.parseColor("#979797"));
            txt_kaz.setTextColor(Color.parseColor("#000000"));
            txt_ru.setTextColor(Color.parseColor("#000000"));
        } else if (str_shared.equals("yellow")) {
            r_toolbar.setBackgroundColor(Color.parseColor("#FFF59F"));
            scrol_content.setBackgroundColor(Color.parseColor("#FFF59F"));
            img_back.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_arrow_back_24px));
            img_share.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_share_grey_700_24dp));
            if (thisIsFav()) {
                img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_24dp));
            } else {
                img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_border_24px));
            }
            txt_title.setTextColor(Color.parseColor("#000000"));
            txt_arab.setTextColor(Color.parseColor("#000000"));
            txt_trans.setTextColor(Color.parseColor("#000000"));
            txt_kaz.setTextColor(Color.parseColor("#000000"));
            txt_ru.setTextColor(Color.parseColor("#000000"));
        } else {
            r_toolbar.setBackgroundColor(Color.parseColor("#333333"));
            scrol_content.setBackgroundColor(Color.parseColor("#333333"));
            img_back.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_arrow_back_white));
            img_share.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_share_white_24dp));
            if (thisIsFav()) {
                img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_24dp));
            } else {
                img_like.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.ic_star_border_white_24dp));
            }
            txt_title.setTextColor(Color.parseColor("#ffffff"));
            txt_arab.setTextColor(Color.parseColor("#ffffff"));
            txt_trans.setTextColor(Color.parseColor("#aaffffff"));
            txt_kaz.setTextColor(Color.parseColor("#ffffff"));
            txt_ru.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released first, so nothing can use the player after the activity is gone. The database
        // is closed through its helper next.
        mediaPlayer.release();
        dbHelper.close();
    }

    @Override
    public void onBackPressed() {
        // The default handler finishes the activity, and stop then halts playback before onDestroy
        // releases the player.
        super.onBackPressed();
        mediaPlayer.stop();
    }

}
