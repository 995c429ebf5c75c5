/*
 * Shows ModelDua items as text rows, each with one of two icons. It reuses the category row
 * layout, so the title goes into the view with id txt_category. Binding picks the title by
 * language code and the icon by isSubcategory. getItem lets callers map a clicked position back to
 * its ModelDua.
 */
package com.melberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melberia.R;
import com.melberia.model.ModelDua;

import java.util.List;

public class RecyclerDuaAdapter extends RecyclerView.Adapter<RecyclerDuaAdapter.ViewHolder>
{
    private Context context;
    private List<ModelDua> modelDuaList;
    private String language;
    /**
     * Only context, the list and the language are stored; the list is kept as given, so later
     * changes to it show up after the adapter is notified.
     */
    public RecyclerDuaAdapter(Context context, Fragment fragment, List<ModelDua> modelDuaList, String language) {
        this.context = context;
        this.modelDuaList = modelDuaList;
        this.language = language;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyler_category,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
    {
        // As in the category adapter, only "kk" selects getTitleKz and every other value uses
        // getTitleRu. A null language throws on equals.
        if(language.equals("kk"))
        {
            viewHolder.txt_dua.setText(modelDuaList.get(i).getTitleKz());
        }
        else
        {
            viewHolder.txt_dua.setText(modelDuaList.get(i).getTitleRu());
        }

        // isSubcategory() selects which of the two icons is visible. Both branches set both views,
        // because recycled rows keep their previous visibility.
        if(modelDuaList.get(i).isSubcategory())
        {
            viewHolder.image_1.setVisibility(View.GONE);
            viewHolder.image_2.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.image_1.setVisibility(View.VISIBLE);
            viewHolder.image_2.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount()
    {
        return modelDuaList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView txt_dua;
        private ImageView image_1,image_2;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            // The row layout is recyler_category, which is why the title view is looked up by
            // R.id.txt_category; image_1 and image_2 must also exist in that layout.
            txt_dua=itemView.findViewById(R.id.txt_category);
            image_1=itemView.findViewById(R.id.image_1);
            image_2=itemView.findViewById(R.id.image_2);
        }
    }
    /**
     * Indexes the adapter's own list, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public ModelDua getItem(int position)
    {
        return modelDuaList.get(position);
    }
}
