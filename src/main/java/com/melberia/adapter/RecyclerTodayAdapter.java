/*
 * Shows today's duas as rows, each with a title and an image loaded from the server. The language
 * code passed in decides the title for every row: "kk" gives Kazakh and any other value gives
 * Russian. Glide fetches each image asynchronously into the row's ImageView. getItem gives callers
 * the ModelDua behind a position.
 */
package com.melberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melberia.R;
import com.melberia.api.Api;
import com.melberia.model.ModelDua;

import java.util.List;

public class RecyclerTodayAdapter extends RecyclerView.Adapter<RecyclerTodayAdapter.ViewHolder> {

    private List<ModelDua> modelDuaList;
    private Context context;
    private String language;

    public RecyclerTodayAdapter(Context context, List<ModelDua> modelDuaList, String language) {
        this.context = context;
        this.modelDuaList = modelDuaList;
        this.language = language;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null language throws here, because equals is called on it.
        if (language.equals("kk")) {
            holder.txt_title_duga.setText(modelDuaList.get(position).getTitleKz());
        } else {
            holder.txt_title_duga.setText(modelDuaList.get(position).getTitleRu());
        }

        // The image URL is built like the audio URL: the base without its last four characters,
        // plus the item's relative path. When a holder is recycled, Glide replaces the earlier
        // request for the same ImageView, so a row does not briefly show an old image.
        Glide.with(context)
                .load(Api.url_base.substring(0, Api.url_base.length() - 4) + modelDuaList.get(position).getImage())
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(
                        holder.image_dua);
    }

    @Override
    public int getItemCount() {
        return modelDuaList.size();


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_title_duga;
        private ImageView image_dua;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_title_duga = itemView.findViewById(R.id.txt_title_duga);
            image_dua = itemView.findViewById(R.id.image_dua);
        }
    }

    /**
     * Reads straight from the list with no bounds check, so a position outside 0 to size-1 throws.
     */
    public ModelDua getItem(int position) {
        return modelDuaList.get(position);
    }

}
