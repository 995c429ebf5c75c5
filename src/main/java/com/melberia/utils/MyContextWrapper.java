package com.melberia.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources follow the language saved under "lang" in the "LANG"
 * preferences ("kk" or "ru").
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        String lang = context.getSharedPreferences("LANG", Context.MODE_PRIVATE).getString("lang", "kk");
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(lang));
        return new MyContextWrapper(context.createConfigurationContext(configuration));
    }
}
