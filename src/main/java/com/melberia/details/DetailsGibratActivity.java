/*
 * onCreate builds the screen from the parcelled item and wires the back image to finish the
 * activity. attachBaseContext wraps the context before that, so the layout's strings follow the
 * saved language.
 */
package com.melberia.details;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.melberia.R;
import com.melberia.api.Api;
import com.melberia.model.ModelDua;
import com.melberia.utils.MyContextWrapper;

/**
 * Shows one history, passed as the "modelDua" extra: its title, image and text in the language
 * saved under "lang".
 */
public class DetailsGibratActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_gibrat);
        ModelDua modelDua = getIntent().getParcelableExtra("modelDua");
        // Any saved value other than "kk", including the "no value" default when nothing is saved,
        // selects the Russian title and text.
        boolean kk = getSharedPreferences("LANG", MODE_PRIVATE).getString("lang", "no value").equals("kk");

        ((TextView) findViewById(R.id.txt_title)).setText(kk ? modelDua.getTitleKz() : modelDua.getTitleRu());
        ((TextView) findViewById(R.id.txt_text)).setText(kk ? modelDua.getTextKk() : modelDua.getTextRu());
        // The image URL is Api.url_base with its last four characters removed, followed by the
        // item's image path.
        Glide.with(this)
                .load(Api.url_base.substring(0, Api.url_base.length() - 4) + modelDua.getImage())
                .into((ImageView) findViewById(R.id.image_dua));

        findViewById(R.id.img_backk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate runs, makes the layout's resources load in the language
        // chosen by MyContextWrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
