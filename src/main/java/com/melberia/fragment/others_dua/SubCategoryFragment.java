/*
 * onViewCreated writes the title into the activity's toolbar, shows the activity's back button and
 * wires the list. It then calls getList with the sub_cat_id argument. getList's response sets
 * recyclerDuaAdapter, which the tap handler reads by position. Both arguments are read from
 * getArguments() during onViewCreated, so they must be set before the fragment is shown.
 */
package com.melberia.fragment.others_dua;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.melberia.volley.VolleyMultipartRequest;
import com.melberia.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The duas of one sub-category, opened from AllDuaFragment with "sub_cat_id" and "title" in its
 * arguments. A row opens DetailsActivity.
 */
public class SubCategoryFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerDuaAdapter recyclerDuaAdapter;
    private RelativeLayout relative_progress;
    private String lang;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dua, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lang = getActivity().getSharedPreferences("LANG", Context.MODE_PRIVATE).getString("lang", "no value");
        ((TextView) getActivity().findViewById(R.id.txt_toolbar)).setText(getArguments().getString("title"));
        // btn_back and txt_toolbar are looked up in the activity, outside this fragment's layout,
        // so nothing here undoes these changes when this view is destroyed.
        ImageView btn_back = getActivity().findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the most recent entry of the fragment manager's back stack.
                getFragmentManager().popBackStack();
            }
        });

        // The overlay is found in this fragment's own layout, unlike the toolbar views above.
        relative_progress = view.findViewById(R.id.relative_progress);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // recyclerDuaAdapter is set before any row exists, so a tap finds the adapter that
                // drew the row.
                intent.putExtra("modelDua", recyclerDuaAdapter.getItem(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Example: sub_cat_id "7" requests Api.url_list_sub_cat followed by "7".
        getList(getArguments().getString("sub_cat_id"));
    }

    private void getList(String id) {
        // The overlay hides the list until the answer is handled.
        relative_progress.setVisibility(View.VISIBLE);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.GET, Api.url_list_sub_cat + id,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            // Only a "200" statusCode builds the list; getString also accepts a
                            // numeric 200 as "200".
                            if (jsonObject.getString("statusCode").equals("200")) {
                                relative_progress.setVisibility(View.GONE);
                                List<ModelDua> modelDuaList = new Gson().fromJson(jsonObject.getJSONArray("result").toString(),
                                        new TypeToken<ArrayList<ModelDua>>() {}.getType());
                                // Kept in the field for the tap handler, which reads the item at
                                // the tapped position from it.
                                recyclerDuaAdapter = new RecyclerDuaAdapter(getActivity(), SubCategoryFragment.this, modelDuaList, lang);
                                recyclerView.setAdapter(recyclerDuaAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or lacks statusCode or result, ends here:
                            // the error is logged and the overlay hidden.
                            relative_progress.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses both arrive here.
                Toast.makeText(getActivity(), getResources().getString(R.string.str_no_internet), Toast.LENGTH_LONG).show();
                relative_progress.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
        // Tied to the fragment's view lifecycle, so popping back before the answer cancels the
        // request.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(volleyMultipartRequest, this);
    }
}
