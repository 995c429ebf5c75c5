/*
 * Shows ModelDua items in the item_today layout, each with a title and an image loaded over the
 * network. Binding chooses the title by language code, then has Glide fetch the item's image into
 * the row's ImageView. The image URL is built from Api.url_base with its last four characters
 * removed and the item's image path appended. getItem maps a position back to its ModelDua.
 */
package com.melberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melberia.R;
import com.melberia.api.Api;
import com.melberia.model.ModelDua;

import java.util.List;

public class RecyclerHistoryAdapter extends RecyclerView.Adapter<RecyclerHistoryAdapter.ViewHolder>
{
    private Context context;
    private List<ModelDua> modelDuaList;
    private String language;

    public RecyclerHistoryAdapter(Context context, List<ModelDua> modelDuaList, String language)
    {
        this.context = context;
        this.modelDuaList = modelDuaList;
        this.language = language;
    }


    @NonNull
    @Override
    public RecyclerHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_today,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHistoryAdapter.ViewHolder viewHolder, int i)
    {
        // Only "kk" selects getTitleKz; all other codes use getTitleRu.
        if(language.equals("kk"))
        {
            viewHolder.txt_title_duga.setText(modelDuaList.get(i).getTitleKz());
        }
        else
        {
            viewHolder.txt_title_duga.setText(modelDuaList.get(i).getTitleRu());
        }

        // Glide.with(context) ties the request to the context's lifecycle and cancels earlier
        // loads into the same ImageView when a row is recycled. substring keeps the first length-4
        // characters of url_base, so a base of "abcdefgh" becomes "abcd" before getImage() is
        // appended. A base shorter than four characters makes substring throw
        // StringIndexOutOfBoundsException.
        Glide.with(context)
                .load(Api.url_base.substring(0, Api.url_base.length() - 4)+modelDuaList.get(i).getImage())
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.image_dua);
    }

    @Override
    public int getItemCount()
    {
        return modelDuaList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        private TextView txt_title_duga;
        private ImageView image_dua;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            txt_title_duga=itemView.findViewById(R.id.txt_title_duga);
            image_dua=itemView.findViewById(R.id.image_dua);
        }
    }
    /**
     * Returns the element at position from the list passed to the constructor; an out-of-range
     * position throws.
     */
    public ModelDua getItem(int position)
    {
        return modelDuaList.get(position);
    }
}
