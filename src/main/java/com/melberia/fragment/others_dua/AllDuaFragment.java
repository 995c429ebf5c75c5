/*
 * Lists the duas and subcategories of one category, lets the user filter them by title through the
 * host activity's search view, and opens either a subcategory screen or a detail screen for a
 * tapped row. The caller sets the public category field; onViewCreated uses it for the toolbar
 * title and calls getList with its id. getList fills modelDuaList, which the search listener
 * filters and the click handler relies on, and every load or query change installs a new adapter.
 * onResume shows the shared search view and onStop hides it again.
 */
package com.melberia.fragment.others_dua;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melberia.R;
import com.melberia.api.Api;
import com.melberia.adapter.RecyclerDuaAdapter;
import com.melberia.adapter.RecyclerTouchListener;
import com.melberia.details.DetailsActivity;
import com.melberia.model.Category;
import com.melberia.model.ModelDua;
import com.melberia.volley.VolleyMultipartRequest;
import com.melberia.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a host activity whose layout contains searchView, btn_back, txt_toolbar and the container
 * R.id.frame, all of which are looked up on the activity rather than on this fragment's view.
 */
public class AllDuaFragment extends Fragment {

    private  SharedPreferences sharedPreferences;
    private String lang;
    private ImageView btn_back;
    private TextView txt_toolbar;
    private SearchView searchView;
    private  RecyclerDuaAdapter recyclerDuaAdapter;
    private RecyclerView recyclerView;
    /**
     * Needs id, temp and both names set before the view is created: getId() builds the request URL
     * and is compared with each row's catId when a row is tapped.
     */
    public Category category=new Category();
    private RelativeLayout rel_empty;

    /**
     * Holds the unfiltered rows of the last load; search results are built as separate lists and
     * never written back here.
     */
    private List<ModelDua> modelDuaList=new ArrayList<>();

    /**
     * Replaced by a new instance on every subcategory tap.
     */
    private SubCategoryFragment subCategoryFragment=new SubCategoryFragment();
    private RelativeLayout relative_progress;

    public AllDuaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_dua, container, false);
    }

    @Override
    public void onViewCreated(@NonNull  View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // searchView belongs to the activity, so it is shown here and hidden again in onStop.
        searchView=getActivity().findViewById(R.id.searchView);
        searchView.setVisibility(View.VISIBLE);

        rel_empty=view.findViewById(R.id.rel_empty);
        relative_progress=view.findViewById(R.id.relative_progress);

        btn_back=getActivity().findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        txt_toolbar=getActivity().findViewById(R.id.txt_toolbar);
        sharedPreferences=getActivity().getSharedPreferences("LANG",Context.MODE_PRIVATE);
        lang=sharedPreferences.getString("lang","no value");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops back to the previous fragment, hides the shared back button and resets the
                // title to the dua string.
                getFragmentManager().popBackStack();
                btn_back.setVisibility(View.GONE);
                txt_toolbar.setText(getResources().getString(R.string.dua));

            }
        });
        // A temp value of "true" selects the Kazakh name, otherwise the Russian one, cut to 24
        // characters plus "..". onResume runs after this and sets the title again with a limit of
        // 25, so a 30-character name ends up shown as its first 25 characters plus "..".
        if(category!=null){
            if (category.getTemp().equals("true")) {
                String title;
                if(category.getNameKz().length()>24){
                    title=category.getNameKz().substring(0,24)+"..";

                }
                else {
                    title=category.getNameKz();

                }
                txt_toolbar.setText(title);            } else {

                String title;
                if(category.getNameRu().length()>24){
                    title=category.getNameRu().substring(0,24)+"..";

                }
                else {
                    title=category.getNameRu();

                }

                txt_toolbar.setText(title);

            }
        }
        recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The item comes from the current adapter, which may hold a filtered list. A catId
                // of "subcat" opens SubCategoryFragment and a catId equal to this category's id
                // opens DetailsActivity; any other catId does nothing.
                ModelDua modelDua=recyclerDuaAdapter.getItem(position);
                Log.i("modelDua",modelDuaList.get(position).getCatId());
                if(modelDua.getCatId().equals("subcat")){
                    // The subcategory screen receives "sub_cat_id" and a "title" in the category's
                    // language; the arguments are set before the fragment is added.
                    Bundle bundle=new Bundle();
                    subCategoryFragment =new SubCategoryFragment();
                    bundle.putString("sub_cat_id",modelDua.getSub_cat_id());
                    if(category!=null){
                        if (category.getTemp().equals("true")) {
                            bundle.putString("title",modelDua.getTitleKz());
                        } else {
                            bundle.putString("title",modelDua.getTitleRu());

                        }

                    }
                    subCategoryFragment.setArguments(bundle);
                    setFragment(subCategoryFragment);

                }
                else if(modelDua.getCatId().equals(category.getId())){

                    Intent intent=new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("modelDua",modelDua);
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Loads this category's rows; it runs after the recycler is configured because the
        // callback installs the adapter.
        getList(category.getId());

        //////SEARCHVIEW/////
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the search field hides the back button; closing it brings the button
                // back.
                btn_back.setVisibility(View.GONE);
                searchView.setBackgroundColor(Color.parseColor("#21DA77"));                }
        });      searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps SearchView's default close behaviour of clearing and
                // collapsing the field.
                btn_back.setVisibility(View.VISIBLE);
                searchView.setBackgroundColor(Color.parseColor("#21DA77"));                  return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String name) {
                // Returning false leaves the submit to SearchView itself; filtering already
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String name) {
                // Runs on each text change and installs a new adapter on the matches. Matching is
                // a case-insensitive substring test on the title in the user's language: with lang
                // "kk" and query "Tan", any Kazakh title containing "tan" matches. Items missing
                // either title are skipped, even if the other title would match.
                List<ModelDua> mList = new ArrayList<>();
                if(!name.equals("")){
                    for(ModelDua modelSearch : modelDuaList){
                        if(modelSearch.getTitleKz()!=null&&modelSearch.getTitleRu()!=null){
                            // Only "kk" selects Kazakh titles here; any other lang value,
                            // including the "no value" default, searches Russian titles, whereas
                            // getList decides on "ru".
                            if(lang.equals("kk")){
                                if (modelSearch.getTitleKz().toLowerCase().contains(name.toLowerCase())){
                                    mList.add(modelSearch);
                                }
                            }else {
                                if (modelSearch.getTitleRu().toLowerCase().contains(name.toLowerCase())){
                                    mList.add(modelSearch);
                                }
                            }
                        }

                    }
                    recyclerDuaAdapter = new RecyclerDuaAdapter(getActivity(),AllDuaFragment.this, mList,lang);
                    recyclerView.setAdapter(recyclerDuaAdapter);
                }else {
                    // An empty query puts the full unfiltered list back.
                    recyclerDuaAdapter = new RecyclerDuaAdapter(getActivity(),AllDuaFragment.this,modelDuaList,lang);
                    recyclerView.setAdapter(recyclerDuaAdapter);
                }
                return false;
            }
        });
        //////SEARCHVIEW/////
    }

    /**
     * Fetches url_list + id + "/2", rebuilds modelDuaList from the "result" array keeping only
     * rows with a non-empty title in the chosen language, then sorts by sura number.
     */
    private void getList(final String id){
        // The spinner stays until status 200 arrives, a parse failure or a failed request. On 404
        // or any other code it remains visible.
        relative_progress.setVisibility(View.VISIBLE);

        VolleyMultipartRequest volleyMultipartRequest=new VolleyMultipartRequest(Request.Method.GET, Api.url_list+id+"/"+"2",
                new Response.Listener<NetworkResponse>(){
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body bytes are decoded with the platform default charset.
                        String resultResponse = new String(response.data);
                        try {
                            Log.i("ALLDUALIST",resultResponse);
                            JSONObject jsonObject=new JSONObject(resultResponse);
                            // Runs before the status check, so any body that parses as JSON
                            // empties the list, even one that brings no rows.
                            modelDuaList.clear();

                            if(jsonObject.getString("statusCode").equals("200")){
                                relative_progress.setVisibility(View.GONE);

                                JSONArray json_data=jsonObject.getJSONArray("result");
                                for(int i=0; i<json_data.length(); i++) {
                                    JSONObject jsonObjectItem=json_data.getJSONObject(i);
                                    ModelDua modelDua = new Gson().fromJson(jsonObjectItem.toString(), ModelDua.class);
                                    // Rows whose catId is "subcat" are flagged as subcategories;
                                    // the click handler still tests catId directly.
                                    if (modelDua.getCatId().equals("subcat")){
                                        modelDua.setSubcategory(true);
                                    }
                                    // lang "ru" keeps rows with a Russian title; any other value,
                                    // including "kk" and the "no value" default, keeps rows with a
                                    // Kazakh title. A row lacking that title is dropped, so a row
                                    // with only a Russian title stays hidden in Kazakh.
                                    if(lang.equals("ru")){
                                        if(modelDua.getTitleRu() != null && !modelDua.getTitleRu().equals("")) {
                                            modelDuaList.add(modelDua);
                                            Log.d("RUSSSS", "TRUE");
                                        }
                                    }else {
                                        if(modelDua.getTitleKz() != null && !modelDua.getTitleKz().equals("")) {
                                            modelDuaList.add(modelDua);
                                            Log.d("KAZZZ", "TRUE");
                                        }
                                    }


                                }
                                // Sorting happens after filtering, so only kept rows are parsed by
                                // the comparator.
                                Collections.sort(modelDuaList,new SortBySuraNumber());
                                recyclerDuaAdapter=new RecyclerDuaAdapter(getActivity(),AllDuaFragment.this,modelDuaList,lang);
                                recyclerView.setAdapter(recyclerDuaAdapter);
                                recyclerDuaAdapter.notifyDataSetChanged();
                            }
                            else if (jsonObject.getString("statusCode").equals("404")) {
                                // A 404 reveals the empty-state view and leaves the adapter
                                // already set untouched.
                                rel_empty.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            relative_progress.setVisibility(View.GONE);
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error shows the no-internet message and removes the overlay.
                Toast.makeText(getActivity(), getResources().getString(R.string.str_no_internet), Toast.LENGTH_LONG).show();
                relative_progress.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(volleyMultipartRequest, this);
    }



    /**
     * Replaces whatever sits in the activity's R.id.frame container and records the step on the
     * back stack, so the back button's popBackStack returns here. It uses the activity's fragment
     * manager, so the container is looked up in the activity layout.
     */
    private void setFragment(Fragment fragment){

        FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back, including after SubCategoryFragment is popped,
        // and restores the search view and the category title. The cut here is at 25 characters: a
        // 30-character name shows as its first 25 characters plus "..".
        searchView.setVisibility(View.VISIBLE);
        if(category!=null){
            if (category.getTemp().equals("true")) {
                String title;
                if(category.getNameKz().length()>25){
                    title=category.getNameKz().substring(0,25)+"..";

                }
                else {
                    title=category.getNameKz();

                }
                txt_toolbar.setText(title);            } else {

                String title;
                if(category.getNameRu().length()>25){
                    title=category.getNameRu().substring(0,25)+"..";

                }
                else {
                    title=category.getNameRu();

                }

                txt_toolbar.setText(title);

            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Hides the activity-wide search view so it does not stay on the next screen; onResume
        // shows it again on return.
        searchView.setVisibility(View.GONE);

    }
    //////////////////////sort////////////////////////////////////////
    class SortBySuraNumber implements Comparator<ModelDua> {

        @Override
        public int compare(ModelDua p1, ModelDua p2) {
            // Sura numbers are parsed as integers, so "2" sorts before "10" (2 - 10 = -8) rather
            // than in string order. A null or non-numeric value throws NumberFormatException,
            // which the JSONException handler in getList does not catch. The difference is logged
            // before it is returned.
            Log.i("sura_number_sort",String.valueOf(Integer.parseInt(p1.getSura_number())-Integer.parseInt(p2.getSura_number())));
            return Integer.parseInt(p1.getSura_number())-Integer.parseInt(p2.getSura_number());
        }
    }

}
