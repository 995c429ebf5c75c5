/*
 * Hosts a two-tab pager, sura list first and dua list second, and puts the current category's name
 * in the activity toolbar. The caller sets the public category field before the view is created.
 * onViewCreated and onResume both pick the Kazakh or Russian name by the category's temp flag and
 * clip it for the toolbar. The activity's back button is shown here; pressing it pops the back
 * stack and restores the dua title.
 */
package com.melberia.fragment.melberia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melberia.R;
import com.melberia.model.Category;

import java.util.ArrayList;
import java.util.List;

public class MelbeRiaFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager view_pager;
    private ImageView btn_back;
    private TextView txt_toolbar;
    /**
     * Set by whoever shows this fragment. While it is null, the toolbar title is left untouched.
     */
    public Category category;

    /**
     * Both page fragments are created once along with this fragment and reused each time its view
     * is rebuilt.
     */
    private SuraFragment suraFragment = new SuraFragment();
    private DuaFragment duaFragment = new DuaFragment();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sura_dua, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btn_back = getActivity().findViewById(R.id.btn_back);
        txt_toolbar = getActivity().findViewById(R.id.txt_toolbar);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pops the latest entry of the fragment manager that holds this fragment, then
                // hides the button and resets the toolbar title.
                getFragmentManager().popBackStack();
                btn_back.setVisibility(View.GONE);
                txt_toolbar.setText(getResources().getString(R.string.dua));
            }
        });

        if (category != null){
            // temp "true" selects the Kazakh name; any other value selects the Russian one.
            if (category.getTemp().equals("true")){

                // Names over 24 characters are cut to 24 and get "..". A 30-character name becomes
                // 26 characters, while one of exactly 24 is kept whole.
                String nameKz = category.getNameKz().length() > 24 ? category.getNameKz().substring(0, 24) +".." : category.getNameKz();
                txt_toolbar.setText(nameKz);

            }else {

                String nameRu = category.getNameRu().length() > 24 ? category.getNameRu().substring(0, 24) +".." : category.getNameRu();
                txt_toolbar.setText(nameRu);

            }

        }


        tabLayout = view.findViewById(R.id.tabs);
        view_pager = view.findViewById(R.id.pager);

        // Pages are registered with this fragment's child manager, so that they leave and come back
        // with this fragment's view.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // The order of addFragment calls fixes the tab order: sura at position 0, dua at 1.
        adapter.addFragment(suraFragment, getResources().getString(R.string.sura));
        adapter.addFragment(duaFragment, getResources().getString(R.string.dua));

        view_pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(view_pager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the title logic so the category name returns to the toolbar when this fragment
        // resumes after another screen has changed it.
        if (category != null){
            if (category.getTemp().equals("true")){

                String nameKz = category.getNameKz().length() > 24 ? category.getNameKz().substring(0, 24) +".." : category.getNameKz();
                txt_toolbar.setText(nameKz);

            }else {

                String nameRu = category.getNameRu().length() > 24 ? category.getNameRu().substring(0, 24) +".." : category.getNameRu();
                txt_toolbar.setText(nameRu);

            }

        }
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fragments and titles are kept as parallel lists. addFragment appends to both, so index i
         * in each refers to the same page.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than building a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
