/*
 * Fills a list of sura rows from ModelDua items, one inflated recyler_sura_item view per row. Each
 * item chooses for itself which title language to show, through its temp flag. The Arabic title,
 * number, ayat and page values are passed straight into their text views without any formatting.
 */
package com.melberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melberia.R;
import com.melberia.model.ModelDua;

import java.util.List;

public class RecyclerSuraAdapter extends RecyclerView.Adapter<RecyclerSuraAdapter.ViewHolder> {

    private List<ModelDua> modelDuaList;
    private Context context;

    public RecyclerSuraAdapter(Context context, List<ModelDua> modelDuaList) {
        this.context = context;
        this.modelDuaList = modelDuaList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyler_sura_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only the exact string "true" selects the Kazakh title, and any other value shows the
        // Russian one. A null temp throws here, because equals is called on it.
        if (modelDuaList.get(position).getTemp().equals("true")) {
            holder.txt_name_sura.setText(modelDuaList.get(position).getTitleKz());
        } else {
            holder.txt_name_sura.setText(modelDuaList.get(position).getTitleRu());
        }
        holder.txt_title_arab.setText(modelDuaList.get(position).getTitle_ar());
        holder.txt_count_sura.setText(modelDuaList.get(position).getSura_number());
        holder.txt_sura_address.setText(modelDuaList.get(position).getAyat());
        holder.txt_ayat_page.setText(modelDuaList.get(position).getAyatPage());
    }

    @Override
    public int getItemCount() {
        return modelDuaList.size();


    }

    /**
     * Looks up the five text views once per inflated row, so binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name_sura;
        private TextView txt_title_arab;
        private TextView txt_count_sura;
        private TextView txt_sura_address;
        private TextView txt_ayat_page;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name_sura = itemView.findViewById(R.id.txt_name_sura);
            txt_count_sura = itemView.findViewById(R.id.txt_count_sura);
            txt_title_arab = itemView.findViewById(R.id.txt_title_arab);
            txt_ayat_page = itemView.findViewById(R.id.txt_ayat_page);
            txt_sura_address = itemView.findViewById(R.id.txt_sura_address);
        }
    }
}
