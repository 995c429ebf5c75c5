/*
 * Hosts the app's main screen: a bottom row of four tab icons swaps fragments into one container
 * and restyles the toolbar and icons. onCreate builds the widgets, wires the tab listeners and
 * subscribes the device to a push topic. Each tab tap follows the same path through setFragment
 * and updates the toolbar and all four icons. The static temp string is the state shared with
 * onBackPressed, which branches on it. When temp is "1", back runs a two-press exit with a 2000 ms
 * window. When temp is "histories", back hides the toolbar and then pops.
 */
package com.melberia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melberia.R;
import com.melberia.fragment.BookFragment;
import com.melberia.fragment.HomeFragment;
import com.melberia.fragment.LikeFragment;
import com.melberia.fragment.settings.SettingsFragment;
import com.melberia.utils.MyContextWrapper;

public class MainActivity extends AppCompatActivity
{

    private ImageView image_home, image_book, image_like, image_settings, btn_back;
    private TextView txt_toolbar;
    /**
     * Holds the last fragment handed to setFragment; every tab tap replaces it with a new
     * instance.
     */
    private Fragment fragment;
    //exit
    private Boolean exit = false;
    /**
     * Public and static, so one value is shared by every MainActivity and can be read or set from
     * outside. onBackPressed chooses its branch by comparing this value with "1" and "histories".
     */
    public static String temp = "";
    private RelativeLayout r_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setContentView must run before initWidget, because findViewById returns views only from
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initWidget();
        viewOnClick();
        // Runs on every onCreate, including recreation, so the topic subscription is requested
        // again each time.
        FirebaseMessaging.getInstance().subscribeToTopic("push_a");
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // The base context is replaced by whatever MyContextWrapper.wrap returns, before any
        // resources are read through this activity.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    //init
    private void initWidget()
    {
        r_toolbar = findViewById(R.id.r_toolbar);
        txt_toolbar = findViewById(R.id.txt_toolbar);
        image_home = findViewById(R.id.img_home);
        image_book = findViewById(R.id.img_book);
        image_like = findViewById(R.id.img_like);
        image_settings = findViewById(R.id.img_settings);
        btn_back = findViewById(R.id.btn_back);
        // Sets temp to "1" at start, so the first back press on the home tab triggers the
        // two-press exit instead of popping.
        temp = "1";

        fragment = new HomeFragment();
        setFragment(fragment);
        // Home is the only tab shown without the toolbar; the three other tab listeners set it to
        // VISIBLE.
        r_toolbar.setVisibility(View.GONE);
        btn_back.setVisibility(View.GONE);

        image_home.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_1));
        image_book.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.open_book));
        image_like.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_24px));
        image_settings.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.settings));
    }

    //viewOnClick
    private void viewOnClick()
    {
        // The four listeners share one pattern: set temp to "1", show a new fragment, set toolbar
        // visibility, hide btn_back, then give the tapped tab its *_1 drawable and the other three
        // their plain drawables. A new tab must follow the same steps, or icons and toolbar state
        // drift apart.
        image_home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                temp = "1";
                fragment = new HomeFragment();
                setFragment(fragment);
                r_toolbar.setVisibility(View.GONE);
                btn_back.setVisibility(View.GONE);

                image_home.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.home_1));
                image_book.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.open_book));
                image_like.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_star_24px));
                image_settings.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.settings));
            }
        });

        image_book.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                temp = "1";
                fragment = new BookFragment();
                setFragment(fragment);
                r_toolbar.setVisibility(View.VISIBLE);
                btn_back.setVisibility(View.GONE);

                // Home sets no title because its toolbar is hidden; each visible toolbar gets its
                // title from a string resource.
                txt_toolbar.setText(getResources().getString(R.string.dua));

                image_home.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.home));
                image_book.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.open_book_1));
                image_like.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_star_24px));
                image_settings.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.settings));
            }
        });

        image_like.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                temp = "1";
                fragment = new LikeFragment();
                setFragment(fragment);
                r_toolbar.setVisibility(View.VISIBLE);
                btn_back.setVisibility(View.GONE);

                txt_toolbar.setText(getResources().getString(R.string.favorite));

                image_home.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.home));
                image_book.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.open_book));
                image_like.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_star_1));
                image_settings.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.settings));
            }
        });

        image_settings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                temp = "1";
                fragment = new SettingsFragment();
                setFragment(fragment);
                r_toolbar.setVisibility(View.VISIBLE);
                btn_back.setVisibility(View.GONE);

                txt_toolbar.setText(getResources().getString(R.string.settings));

                image_home.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.home));
                image_book.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.open_book));
                image_like.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_star_24px));
                image_settings.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.settings_1));
            }
        });
    }


    //anim and setfragment
    private void setFragment(Fragment f2)
    {
        // Replaces whatever fragment sits in R.id.frame and records the swap on the back stack
        // with no name. commit() schedules the change rather than running it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, f2);
        transaction.addToBackStack(null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    //exit
    @Override
    public void onBackPressed()
    {
        // With temp "1", super.onBackPressed is never called, so back-stack entries added by
        // setFragment are not popped in this branch. Example: the first press shows the toast and
        // sets exit to true. A second press within 2000 ms finds exit true and calls finish().
        if (temp.equals("1"))
        {
            if (exit)
            {
                // i.e if time gap is less than 2 sec
                finish();//close the activity and exit from app

            }
            else
            {
                Toast.makeText(this, getResources().getString(R.string.log), Toast.LENGTH_SHORT).show();
                exit = true;
                // new Handler() binds to the calling thread's looper; here that is the UI thread,
                // so the reset runs on the same thread that reads exit.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //reset if the user does not tap again within 2 sec.
                        exit = false;

                    }
                }, 2000);
            }
        }
        else if (temp.equals("histories"))
        {
            // The toolbar is hidden before the default back handling pops the back stack or closes
            // the activity.
            r_toolbar.setVisibility(View.GONE);
            super.onBackPressed();
        }
        else
        {
            super.onBackPressed();
        }

    }
}
