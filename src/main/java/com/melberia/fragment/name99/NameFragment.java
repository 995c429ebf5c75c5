/*
 * Shows the entries of one category, sorted by sura number, and stops audio playback when the
 * screen stops. The caller sets the public category field before the fragment is displayed.
 * onViewCreated uses that field for the toolbar title and passes its category type to getList.
 * getList shows a progress overlay, fetches the list with a GET request and, on status 200,
 * installs a newly built adapter over the sorted list. Row taps are received but trigger nothing
 * here.
 */
package com.melberia.fragment.name99;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import com.melberia.api.Api;
import com.melberia.adapter.RecyclerNameAdapter;
import com.melberia.adapter.RecyclerTouchListener;
import com.melberia.model.Category;
import com.melberia.model.ModelDua;
import com.melberia.volley.VolleyMultipartRequest;
import com.melberia.volley.VolleySingleton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameFragment extends Fragment {

    private  SharedPreferences sharedPreferences;
    private String lang;
    private ImageView btn_back;
    private TextView txt_toolbar;
    private RecyclerNameAdapter recyclerNameAdapter;
    private RecyclerView recyclerView;
    /**
     * Defaults to an empty Category, but onViewCreated calls getTemp(), both name getters and
     * getCatType() on it, so these need values before the view is created.
     */
    public Category category=new Category();
    private ModelDua modelDua=new ModelDua();
    private List<ModelDua> modelDuaList=new ArrayList<>();
    private RelativeLayout relative_progress;

    public NameFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull  View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btn_back=getActivity().findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        txt_toolbar=getActivity().findViewById(R.id.txt_toolbar);
        sharedPreferences=getActivity().getSharedPreferences("LANG",Context.MODE_PRIVATE);
        lang=sharedPreferences.getString("lang","no value");

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops back to the previous fragment, hides the shared back button and resets the
                // toolbar title to the dua string.
                getFragmentManager().popBackStack();
                btn_back.setVisibility(View.GONE);
                txt_toolbar.setText(getResources().getString(R.string.dua));

            }
        });
        if(category!=null){
            // A temp value of "true" selects the Kazakh name and any other value the Russian one.
            // Names longer than 24 characters are cut to 24 plus "..", so a 30-character name
            // shows as 26 characters, while a name of exactly 24 is shown whole.
            if (category.getTemp().equals("true")) {
                String title;
                if(category.getNameKz().length()>24){
                    title=category.getNameKz().substring(0,24)+"..";

                }
                else {
                    title=category.getNameKz();

                }
                txt_toolbar.setText(title);
            } else {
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

        // The overlay has to be found here, before getList runs, because getList shows it at once.
        relative_progress=view.findViewById(R.id.relative_progress);

        recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Runs after the recycler is configured, so the callback can attach its adapter
        // immediately.
        getList(category.getCatType());

    }

    private void getList(final String id){
        // The spinner is hidden on status 200, a parse failure or a failed request. Any other
        // status leaves it visible.
        relative_progress.setVisibility(View.VISIBLE);

        // The URL is url_list, then the category type, then "/0"; for a type "5" the path ends in
        // "5/0".
        VolleyMultipartRequest volleyMultipartRequest=new VolleyMultipartRequest(Request.Method.GET, Api.url_list+id+"/0",
                new Response.Listener<NetworkResponse>(){
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        try {
                            Log.i("URL_NAMESS",Api.url_list+id+"/0");
                            Log.i("list",resultResponse);
                            JSONObject jsonObject=new JSONObject(resultResponse);
                            if(jsonObject.getString("statusCode").equals("200")){
                                relative_progress.setVisibility(View.GONE);
                                // Empties the list the previous adapter was built on, before the
                                // field is pointed at the new list Gson creates.
                                modelDuaList.clear();
                                JSONArray json_data=jsonObject.getJSONArray("result");
                                Type type=new TypeToken<ArrayList<ModelDua>>(){}.getType();
                                modelDuaList= new Gson().fromJson(json_data.toString(),type);
                                // Sorted before the adapter is built, so rows appear in ascending
                                // sura number.
                                Collections.sort(modelDuaList,new SortBySuraNumber());
                                recyclerNameAdapter=new RecyclerNameAdapter(getActivity(),modelDuaList,lang);
                                recyclerView.setAdapter(recyclerNameAdapter);
                                recyclerNameAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            relative_progress.setVisibility(View.GONE);
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, whatever its cause, shows the no-internet message and removes
                // the overlay.
                Toast.makeText(getActivity(), getResources().getString(R.string.str_no_internet), Toast.LENGTH_LONG).show();
                relative_progress.setVisibility(View.GONE);
                error.printStackTrace();

            }
        });
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(volleyMultipartRequest, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // mediaPlayer is a static field of the adapter, shared by every adapter instance, so this
        // stops playback started from any row once the fragment is no longer visible.
        RecyclerNameAdapter.mediaPlayer.stop();
    }
    //////////////////////sort////////////////////////////////////////
class SortBySuraNumber implements Comparator<ModelDua> {

    @Override
    public int compare(ModelDua p1, ModelDua p2) {
        // Sura numbers are strings parsed as integers, so "2" sorts before "10" (2 - 10 = -8),
        // unlike plain string order. A null or non-numeric value makes parseInt throw
        // NumberFormatException, which the JSONException handler in getList does not catch. The
        // difference is logged before it is returned.
        Log.i("sura_number_sort",String.valueOf(Integer.parseInt(p1.getSura_number())-Integer.parseInt(p2.getSura_number())));
        return Integer.parseInt(p1.getSura_number())-Integer.parseInt(p2.getSura_number());
    }
}
}
