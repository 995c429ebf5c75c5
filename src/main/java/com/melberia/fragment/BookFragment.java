/*
 * onViewCreated reads the language, wires tap handling for the list and starts getCategories. Its
 * response replaces categoryList and sets an adapter built from that same list, so a tapped
 * position indexes the list that drew the row. The chosen fragment receives the Category object
 * through its category field. It then replaces the content of R.id.frame on the back stack.
 */
package com.melberia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melberia.R;
import com.melberia.adapter.RecyclerCategoryAdapter;
import com.melberia.adapter.RecyclerTouchListener;
import com.melberia.api.Api;
import com.melberia.fragment.melberia.MelbeRiaFragment;
import com.melberia.fragment.name99.NameFragment;
import com.melberia.fragment.others_dua.AllDuaFragment;
import com.melberia.model.Category;
import com.melberia.volley.VolleyMultipartRequest;
import com.melberia.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dua tab: the server's categories. A category opens, by its cat_type, the 99 names ("0"),
 * the suras and duas ("1") or its own list of duas.
 */
public class BookFragment extends Fragment {
    private RecyclerView recyclerView;
    private RelativeLayout relative_progress;
    /**
     * Starts empty and is swapped for the parsed list on each successful response; the tap handler
     * reads it by adapter position.
     */
    private List<Category> categoryList = new ArrayList<>();
    private String lang;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dua, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once per view, so a language changed later takes effect only when this view is made
        // again.
        lang = getActivity().getSharedPreferences("LANG", Context.MODE_PRIVATE).getString("lang", "no value");
        relative_progress = view.findViewById(R.id.relative_progress);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Category category = categoryList.get(position);
                // Passed to the opened screen as a string flag: "true" when the saved language is
                // "kk", "false" for any other value, including "no value".
                category.setTemp(lang.equals("kk") ? "true" : "false");
                Fragment fragment;
                // cat_type "0" and "1" each get their own screen; every other value goes to
                // AllDuaFragment.
                if (category.getCatType().equals("0")) {
                    NameFragment nameFragment = new NameFragment();
                    nameFragment.category = category;
                    fragment = nameFragment;
                } else if (category.getCatType().equals("1")) {
                    MelbeRiaFragment melbeRiaFragment = new MelbeRiaFragment();
                    melbeRiaFragment.category = category;
                    fragment = melbeRiaFragment;
                } else {
                    AllDuaFragment allDuaFragment = new AllDuaFragment();
                    allDuaFragment.category = category;
                    fragment = allDuaFragment;
                }
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment);
                // On the back stack, so Back returns here; the view is then made again and
                // onViewCreated fetches the categories anew.
                transaction.addToBackStack(null);
                transaction.commit();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        getCategories();
    }

    private void getCategories() {
        // The progress overlay covers the list while the request runs.
        relative_progress.setVisibility(View.VISIBLE);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.GET, Api.url_category,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            // getString also turns a numeric 200 into "200", so either form
                            // matches; a body that is not JSON or lacks statusCode throws into the
                            // catch below.
                            if (jsonObject.getString("statusCode").equals("200")) {
                                relative_progress.setVisibility(View.GONE);
                                // Gson fills each Category from the result array by its
                                // SerializedName keys; temp is not in the JSON and keeps its field
                                // default.
                                categoryList = new Gson().fromJson(jsonObject.getJSONArray("result").toString(),
                                        new TypeToken<ArrayList<Category>>() {}.getType());
                                recyclerView.setAdapter(new RecyclerCategoryAdapter(getActivity(), categoryList, lang));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            relative_progress.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network failure or HTTP error status ends here with a toast and the overlay
                // hidden, leaving the list without an adapter.
                Toast.makeText(getActivity(), getResources().getString(R.string.str_no_internet), Toast.LENGTH_LONG).show();
                relative_progress.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
        // Passing the fragment ties the request to its view's lifecycle, so leaving this tab
        // before the answer cancels it.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(volleyMultipartRequest, this);
    }
}
