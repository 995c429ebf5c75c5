/*
 * getLikes reads every post_id from the local mytable and joins the ids with commas onto the like
 * URL. It then sends one request, and each response replaces the adapter. The tap handler reads
 * that adapter by position to open DetailsActivity with the tapped item. The adapter also receives
 * this fragment alongside the activity and the language.
 */
package com.melberia.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melberia.R;
import com.melberia.adapter.RecyclerDuaAdapter;
import com.melberia.adapter.RecyclerTouchListener;
import com.melberia.api.Api;
import com.melberia.details.DetailsActivity;
import com.melberia.model.ModelDua;
import com.melberia.utils.DBHelper;
import com.melberia.volley.VolleyMultipartRequest;
import com.melberia.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The favourite tab: the items starred in DetailsActivity, their ids read from mytable and their
 * content fetched from the like endpoint.
 */
public class LikeFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Replaced on each response; it is null until the first one arrives, when there are no rows to
     * tap.
     */
    private RecyclerDuaAdapter recyclerDuaAdapter;
    private String lang;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dua, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lang = getActivity().getSharedPreferences("LANG", Context.MODE_PRIVATE).getString("lang", "no value");
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("modelDua", recyclerDuaAdapter.getItem(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each return, so that an item unstarred in DetailsActivity leaves the list.
        getLikes();
    }

    private void getLikes() {
        List<String> ids = new ArrayList<>();
        DBHelper dbHelper = new DBHelper(getActivity());
        // Every row of mytable, with no filter or order; a post_id stored twice appears twice in
        // the id list.
        Cursor c = dbHelper.getReadableDatabase().query("mytable", new String[]{"post_id"}, null, null, null, null, null);
        while (c.moveToNext()) {
            ids.add(c.getString(0));
        }
        // Cursor and helper are closed before the request, so the database is not held open while
        // the network call runs.
        c.close();
        dbHelper.close();

        // Example: stored ids "5" and "12" are joined to "5,12" and appended to Api.url_like.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.GET, Api.url_like + TextUtils.join(",", ids),
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            // Starts empty so that a non-200 answer still sets an adapter,
                            // clearing the items of an earlier response.
                            List<ModelDua> modelDuaList = new ArrayList<>();
                            if (jsonObject.getString("statusCode").equals("200")) {
                                modelDuaList = new Gson().fromJson(jsonObject.getJSONArray("result").toString(),
                                        new TypeToken<ArrayList<ModelDua>>() {}.getType());
                            }
                            // A new adapter per response; the previous one and its items are
                            // dropped.
                            recyclerDuaAdapter = new RecyclerDuaAdapter(getActivity(), LikeFragment.this, modelDuaList, lang);
                            recyclerView.setAdapter(recyclerDuaAdapter);
                        } catch (JSONException e) {
                            // On a parse error no new adapter is set, so the list from the
                            // previous response stays on screen.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request keeps whatever list the previous response left.
                Toast.makeText(getActivity(), getResources().getString(R.string.str_no_internet), Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });
        // Cancelled with the fragment's view, so a request started in onResume does not deliver to
        // a destroyed view.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(volleyMultipartRequest, this);
    }
}
