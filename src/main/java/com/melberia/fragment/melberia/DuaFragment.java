/*
 * Shows a scrollable list of duas fetched from the server as JSON, and opens the details screen
 * for the tapped entry. onViewCreated reads the saved language, sets up the list and tap handling,
 * then calls getList. The Volley callbacks in getList parse the response into modelDuaList and
 * attach a new RecyclerDuaAdapter. The same modelDuaList instance backs both the adapter and the
 * click handler, so a tapped position indexes the entries last parsed. The toolbar back button
 * belongs to the hosting activity and is only made visible here.
 */
package com.melberia.fragment.melberia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.melberia.R;
import com.melberia.api.Api;
import com.melberia.adapter.RecyclerDuaAdapter;
import com.melberia.adapter.RecyclerTouchListener;
import com.melberia.details.DetailsActivity;
import com.melberia.model.ModelDua;
import com.melberia.volley.VolleyMultipartRequest;
import com.melberia.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuaFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Reassigned to a fresh ModelDua for each parsed item; the initial instance is never added to
     * the list.
     */
    private ModelDua modelDua = new ModelDua();
    /**
     * Cleared and refilled on each successful response, then handed to the adapter and read by the
     * click handler.
     */
    private List<ModelDua> modelDuaList = new ArrayList<>();
    private RecyclerDuaAdapter recyclerDuaAdapter;
    private SharedPreferences sharedPreferences;
    private String lang;
    private RelativeLayout relative_progress;
    private ImageView btn_back;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dua, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back button lives in the activity's layout, not in this fragment's, so it is looked
        // up through getActivity().
        btn_back = getActivity().findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);

        sharedPreferences = getActivity().getSharedPreferences("LANG", Context.MODE_PRIVATE);
        // A missing preference yields "no value". That is not "kk", so parsing takes the
        // Russian-title branch.
        lang = sharedPreferences.getString("lang","no value");

        relative_progress = view.findViewById(R.id.relative_progress);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Intent i = new Intent(getActivity(), DetailsActivity.class);
                // The tapped entry goes to DetailsActivity under the extra key modelDua. Position
                // is an index into modelDuaList as it was last filled.
                i.putExtra("modelDua", modelDuaList.get(position));
                startActivity(i);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Loads with id "1", so the request path is Api.url_list followed by "1/2".
        getList("1");

    }

    private void getList(String id){
        relative_progress.setVisibility(View.VISIBLE);
        // The trailing "/2" is the only part of the path that differs from SuraFragment's request,
        // which ends in "/1".
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.GET, Api.url_list+id+"/2",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);

                        try {
                            Log.i("dualar", resultResponse);
                            JSONObject obj = new JSONObject(resultResponse);

                            // Only a statusCode of "200" rebuilds the list; any other value leaves
                            // the list and the adapter as they were.
                            if (obj.getString("statusCode").equals("200")){

                                relative_progress.setVisibility(View.GONE);
                                modelDuaList.clear();

                                JSONArray res = obj.getJSONArray("result");

                                for (int i = 0; i < res.length(); i++) {

                                    JSONObject dua = res.getJSONObject(i);

                                    modelDua = new ModelDua();
                                    modelDua.setId(dua.getString("id"));

                                    // For Kazakh only title_kz is set. Every other language value
                                    // sets temp to "false" and fills title_ru instead.
                                    if (lang.equals("kk")){
                                        modelDua.setTitleKz(dua.getString("title_kz"));
                                    }else {
                                        modelDua.setTemp("false");
                                        modelDua.setTitleRu(dua.getString("title_ru"));
                                    }

                                    // getString throws JSONException when a key is absent. That
                                    // ends the loop and reaches the catch block with only the
                                    // items parsed so far in the list.
                                    modelDua.setTextKk(dua.getString("text_kk"));
                                    modelDua.setTextRu(dua.getString("text_ru"));
                                    modelDua.setTextTr(dua.getString("text_tr"));
                                    modelDua.setTextAr(dua.getString("text_ar"));
                                    modelDua.setCatId(dua.getString("cat_id"));
                                    modelDua.setPrayType(dua.getString("pray_type"));
                                    modelDua.setAuthor(dua.getString("author"));
                                    modelDua.setAudio(dua.getString("audio"));

                                    modelDuaList.add(modelDua);
                                }
                                // A new adapter is built for each response. getParentFragment() is
                                // the enclosing MelbeRiaFragment when this page is hosted by its
                                // pager.
                                recyclerDuaAdapter = new RecyclerDuaAdapter(getActivity(),getParentFragment(), modelDuaList, lang);
                                recyclerView.setAdapter(recyclerDuaAdapter);
                                recyclerDuaAdapter.notifyDataSetChanged();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            relative_progress.setVisibility(View.GONE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error, not only a lost connection, shows the same
                        // no-internet message.
                        Toast.makeText(getActivity(),getResources().getString(R.string.str_no_internet),Toast.LENGTH_LONG).show();
                        relative_progress.setVisibility(View.GONE);
                        error.printStackTrace();
                    }
                });
        //adding the request to volley
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(volleyMultipartRequest, this);

    }

}
