/*
 * The clock and date labels are filled synchronously from CurrentTimePicker, and the list comes
 * from getToday's request. getToday builds recyclerTodayAdapter from the response, and the tap
 * handler reads items from that same adapter. A tap therefore opens DetailsGibratActivity with the
 * tapped item as a parcel. MainActivity.temp is a shared flag set to "1" on each view creation and
 * to "histories" before the histories open.
 */
package com.melberia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
import com.melberia.activity.MainActivity;
import com.melberia.adapter.CurrentTimePicker;
import com.melberia.adapter.RecyclerTodayAdapter;
import com.melberia.adapter.RecyclerTouchListener;
import com.melberia.api.Api;
import com.melberia.details.DetailsGibratActivity;
import com.melberia.fragment.histories.HistoriesFragment;
import com.melberia.model.ModelDua;
import com.melberia.volley.VolleyMultipartRequest;
import com.melberia.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home tab: the time and the dates of today, the day's list from the listtoday endpoint, and
 * the way into the histories.
 */
public class HomeFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerTodayAdapter recyclerTodayAdapter;
    private String lang;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back on this tab asks twice before it leaves the app, also after the histories.
        MainActivity.temp = "1";
        // Handed to the adapter; the "no value" default reaches it when no language has been
        // saved.
        lang = getActivity().getSharedPreferences("LANG", Context.MODE_PRIVATE).getString("lang", "no value");

        ((TextView) view.findViewById(R.id.txt_time)).setText(CurrentTimePicker.getTime());
        ((TextView) view.findViewById(R.id.txt_date)).setText(CurrentTimePicker.getCurrentDateKaz(getActivity()));
        ((TextView) view.findViewById(R.id.txt_date_arab)).setText(CurrentTimePicker.getCurrentDateArab());
        ((TextView) view.findViewById(R.id.txt_day)).setText(CurrentTimePicker.getDayOfWeek(getActivity()));

        // Opens the histories in place of this fragment inside R.id.frame, on the back stack so
        // Back returns here.
        view.findViewById(R.id.txt_histories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed hides the toolbar again before it pops the histories.
                MainActivity.temp = "histories";
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, new HistoriesFragment());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DetailsGibratActivity.class);
                // Rows appear only after recyclerTodayAdapter is assigned and set, so a tap finds
                // the adapter that drew the row.
                intent.putExtra("modelDua", recyclerTodayAdapter.getItem(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Runs each time the view is made again, for example on Back from the histories, so the
        // list is fetched anew.
        getToday();
    }

    private void getToday() {
        // No progress overlay here, unlike the category list; the time and date labels show while
        // the request runs.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.GET, Api.url_list_main,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            // Only a "200" statusCode fills the list; another code leaves the list
                            // without an adapter and shows no message.
                            if (jsonObject.getString("statusCode").equals("200")) {
                                List<ModelDua> modelDuaList = new Gson().fromJson(jsonObject.getJSONArray("result").toString(),
                                        new TypeToken<ArrayList<ModelDua>>() {}.getType());
                                // Kept in the field so the tap handler can take the parcelable
                                // item at the tapped position.
                                recyclerTodayAdapter = new RecyclerTodayAdapter(getActivity(), modelDuaList, lang);
                                recyclerView.setAdapter(recyclerTodayAdapter);
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed is only logged, and the list stays
                            // empty.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown for every Volley error, whether the network failed or the server answered
                // with an error status.
                Toast.makeText(getActivity(), getResources().getString(R.string.str_no_internet), Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });
        // Tied to this fragment's view lifecycle, so the request is cancelled if the view is
        // destroyed before the answer arrives.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(volleyMultipartRequest, this);
    }
}
