/*
 * Checks the radio button of the saved language. When the user picks the other one, it saves the
 * choice and recreates the activity. The layout's root view is cast to the RadioGroup that holds
 * both buttons.
 */
package com.melberia.fragment.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melberia.R;

/**
 * The settings tab: the app's language, Kazakh or Russian, saved as "kk" or "ru" under "lang".
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LANG", Context.MODE_PRIVATE);
        // Defaults to "kk" here, as in MyContextWrapper, so with nothing saved the Kazakh button
        // is checked.
        final String lang = sharedPreferences.getString("lang", "kk");
        ((RadioButton) view.findViewById(lang.equals("ru") ? R.id.radio_ru : R.id.radio_kk)).setChecked(true);

        ((RadioGroup) view).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than radio_ru maps to "kk".
                String chosen = checkedId == R.id.radio_ru ? "ru" : "kk";
                // The listener is added after the initial setChecked, so only user choices arrive
                // here; picking the language already saved does nothing.
                if (!chosen.equals(lang)) {
                    // commit() writes synchronously, so the value is stored before recreate()
                    // builds the activity again.
                    sharedPreferences.edit().putString("lang", chosen).commit();
                    // The screen is made again, so that its strings follow the new language.
                    getActivity().recreate();
                }
            }
        });
    }
}
