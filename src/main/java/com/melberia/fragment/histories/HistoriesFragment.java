/*
 * Shows a list of history entries fetched from the server and opens a detail screen for a tapped
 * entry. onViewCreated reads the saved language, takes over the host activity's shared toolbar
 * views, sets up the list and then calls getHistories, which sends a single GET request. The
 * Volley success callback builds a fresh adapter from the response. The tap handler reads items
 * back from that adapter, so a tap resolves against the most recently loaded list.
 */
package com.melberia.fragment.histories;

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
import com.melberia.adapter.RecyclerHistoryAdapter;
import com.melberia.adapter.RecyclerTouchListener;
import com.melberia.details.DetailsGibratActivity;
import com.melberia.model.ModelDua;
import com.melberia.volley.VolleyMultipartRequest;
import com.melberia.volley.VolleySingleton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a host activity whose layout contains r_toolbar, btn_back and txt_toolbar, because
 * onViewCreated looks them up on the activity rather than on the fragment's own view.
 */
public class HistoriesFragment extends Fragment {
    private RecyclerView recyclerView;
    private  SharedPreferences sharedPreferences;
    private String lang;
    private ImageView btn_back;
    private RelativeLayout r_toolbar;
    private TextView txt_toolbar;

    private RecyclerHistoryAdapter recyclerHistoryAdapter;
    /**
     * Replaced wholesale by each successful response; the adapter is built around whichever list
     * instance the response produced.
     */
    private List<ModelDua> modelDuaList=new ArrayList<>();

    public HistoriesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_histories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull  View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The language code is saved under "lang" in the "LANG" preferences, with "no value" as
        // the fallback when nothing has been saved; here the string is only handed on to the
        // adapter.
        sharedPreferences=getActivity().getSharedPreferences("LANG",Context.MODE_PRIVATE);
        lang=sharedPreferences.getString("lang","no value");
        r_toolbar=getActivity().findViewById(R.id.r_toolbar);
        btn_back=getActivity().findViewById(R.id.btn_back);
        r_toolbar.setVisibility(View.VISIBLE);
        btn_back.setVisibility(View.VISIBLE);
        txt_toolbar=getActivity().findViewById(R.id.txt_toolbar);
        txt_toolbar.setText(getResources().getString(R.string.histories));
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Popping returns to the previous fragment; the whole toolbar is hidden
                // afterwards, undoing the VISIBLE set when this screen was created.
                getFragmentManager().popBackStack();
                r_toolbar.setVisibility(View.GONE);
            }
        });

        recyclerView=view.findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the adapter created by the latest successful getHistories
                // response, and the whole ModelDua is sent to the detail activity as the
                // "modelDua" extra, so ModelDua has to be a type putExtra accepts.
                ModelDua modelGibrat=recyclerHistoryAdapter.getItem(position);
                Intent intent=new Intent(getActivity(), DetailsGibratActivity.class);
                intent.putExtra("modelDua",modelGibrat);
                startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Called last so that recyclerView already has its layout manager when the response
        // callback attaches the adapter.
        getHistories();



    }

    /**
     * Sends one GET to Api.url_list_main with no parameters. Only a body whose statusCode reads
     * "200" updates the list; any other code leaves the screen as it was. A malformed body or a
     * missing key throws JSONException, which is only printed.
     */
    private void getHistories(){

        VolleyMultipartRequest volleyMultipartRequest=new VolleyMultipartRequest(Request.Method.GET, Api.url_list_main,
                new Response.Listener<NetworkResponse>(){
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body bytes are decoded with the platform default charset.
                        String resultResponse = new String(response.data);
                        try {
                            Log.i("HISTORIES_LIST",resultResponse);
                            JSONObject jsonObject=new JSONObject(resultResponse);
                            if(jsonObject.getString("statusCode").equals("200")){
                                JSONArray json_data=jsonObject.getJSONArray("result");
                                // TypeToken keeps the generic element type at runtime so Gson
                                // builds ModelDua objects rather than maps; an empty "result"
                                // array yields an empty list.
                                Type type=new TypeToken<ArrayList<ModelDua>>(){}.getType();
                                modelDuaList= new Gson().fromJson(json_data.toString(),type);
                                // A new adapter is made on every response instead of updating the
                                // old one, so each response replaces the shown list completely.
                                recyclerHistoryAdapter=new RecyclerHistoryAdapter(getActivity(),modelDuaList,lang);
                                recyclerView.setAdapter(recyclerHistoryAdapter);
                                recyclerHistoryAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether a timeout or a server error, shows the same
                // no-internet message.
                Toast.makeText(getActivity(), getResources().getString(R.string.str_no_internet), Toast.LENGTH_LONG).show();
                error.printStackTrace();

            }
        });
        // Queued in the shared singleton queue, with this fragment passed as the tag.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(volleyMultipartRequest, this);
    }

}
