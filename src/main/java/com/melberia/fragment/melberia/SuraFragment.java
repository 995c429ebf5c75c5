/*
 * Shows the list of suras fetched from the server and opens the details screen for a tapped entry.
 * It mirrors the dua page: onViewCreated reads the saved language, sets up the list and tap
 * handling, then calls getList. Its Volley callbacks fill modelDuaList and attach a
 * RecyclerSuraAdapter. Unlike the dua page, each entry also stores the Arabic title, ayat, ayat
 * page and sura number, and the adapter gets no language. Both the adapter and the click handler
 * read the same modelDuaList instance.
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
import com.melberia.adapter.RecyclerSuraAdapter;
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

public class SuraFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Reassigned to a new ModelDua for each parsed item, so each list element is a separate
     * object.
     */
    private ModelDua modelDua = new ModelDua();
    private List<ModelDua> modelDuaList = new ArrayList<>();
    private RecyclerSuraAdapter recyclerSuraAdapter;
    private SharedPreferences sharedPreferences;
    private String lang;
    private RelativeLayout relative_progress;
    private ImageView btn_back;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sura, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the activity layout because the toolbar back button belongs to the host,
        // not to this page.
        btn_back = getActivity().findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);

        sharedPreferences = getActivity().getSharedPreferences("LANG", Context.MODE_PRIVATE);
        // Without a saved value the default "no value" is not "kk", so Russian titles are parsed.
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
                // Position indexes modelDuaList, so it matches the rows only while the adapter
                // holds this same list.
                i.putExtra("modelDua", modelDuaList.get(position));
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Uses id "1", giving a path of Api.url_list plus "1/1".
        getList("1");

    }

    private void getList(String id){
        relative_progress.setVisibility(View.VISIBLE);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.GET, Api.url_list+id+"/1",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decoded with the platform default charset before JSON parsing.
                        String resultResponse = new String(response.data);

                        try {
                            Log.i("list", resultResponse);
                            JSONObject obj = new JSONObject(resultResponse);

                            // statusCode is compared as a string. A numeric 200 in the JSON still
                            // matches because getString converts numbers to text.
                            if (obj.getString("statusCode").equals("200")){

                                relative_progress.setVisibility(View.GONE);
                                // Cleared before parsing, so a reload replaces the previous
                                // entries rather than appending to them.
                                modelDuaList.clear();

                                JSONArray res = obj.getJSONArray("result");

                                for (int i = 0; i < res.length(); i++) {

                                    JSONObject cat = res.getJSONObject(i);

                                    modelDua = new ModelDua();
                                    modelDua.setId(cat.getString("id"));

                                    // Only one localized title is stored per entry: title_kz for
                                    // "kk", otherwise title_ru together with temp "false".
                                    if (lang.equals("kk")){
                                        modelDua.setTitleKz(cat.getString("title_kz"));
                                    }else {
                                        modelDua.setTemp("false");
                                        modelDua.setTitleRu(cat.getString("title_ru"));
                                    }

                                    // title_ar is read whatever the language, as are the
                                    // page-specific ayat, ayat_page and sura_number fields below.
                                    modelDua.setTitle_ar(cat.getString("title_ar"));

                                    modelDua.setTextKk(cat.getString("text_kk"));
                                    modelDua.setTextRu(cat.getString("text_ru"));
                                    modelDua.setTextTr(cat.getString("text_tr"));
                                    modelDua.setTextAr(cat.getString("text_ar"));
                                    modelDua.setCatId(cat.getString("cat_id"));

                                    modelDua.setAyat(cat.getString("ayat"));
                                    modelDua.setAyatPage(cat.getString("ayat_page"));

                                    modelDua.setPrayType(cat.getString("pray_type"));
                                    modelDua.setAuthor(cat.getString("author"));
                                    modelDua.setSura_number(cat.getString("sura_number"));
                                    modelDua.setAudio(cat.getString("audio"));

                                    modelDuaList.add(modelDua);
                                }
                                // A fresh adapter is set after the loop and then notified. Unlike
                                // the dua adapter, it receives neither the parent fragment nor the
                                // language.
                                recyclerSuraAdapter = new RecyclerSuraAdapter(getActivity(), modelDuaList);
                                recyclerView.setAdapter(recyclerSuraAdapter);
                                recyclerSuraAdapter.notifyDataSetChanged();

                            }

                        } catch (JSONException e) {
                            // A malformed body or a missing key ends parsing here; the spinner is
                            // hidden but no message is shown.
                            e.printStackTrace();
                            relative_progress.setVisibility(View.GONE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure shows the no-internet string and hides the spinner.
                        Toast.makeText(getActivity(),getResources().getString(R.string.str_no_internet),Toast.LENGTH_LONG).show();
                        relative_progress.setVisibility(View.GONE);
                        error.printStackTrace();
                    }
                });
        //adding the request to volley
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(volleyMultipartRequest, this);

    }

}
