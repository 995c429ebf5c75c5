package com.melberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melberia.R;
import com.melberia.model.Category;

import java.util.List;

/**
 * Shows a list of Category items, one text row each, using the recyler_category layout. The
 * constructor keeps the caller's list and a language code. onBindViewHolder picks which name of
 * the item to show from that code. getItemCount follows the list size, so changes to the list
 * appear only after the adapter is notified.
 */
public class RecyclerCategoryAdapter extends RecyclerView.Adapter<RecyclerCategoryAdapter.ViewHolder>
{
    private Context context;
    private List<Category> categoryList;
    private LinearLayout lin_item;
    /**
     * Must not be null, since onBindViewHolder calls equals on it.
     */
    private String language;


    public RecyclerCategoryAdapter(Context context, List<Category> categoryList, String language)
    {
        this.context = context;
        this.categoryList = categoryList;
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
        // Only the exact value "kk" selects getNameKz; any other code, including an empty one,
        // falls back to getNameRu.
        if(language.equals("kk"))
        {
            viewHolder.txt_category.setText(categoryList.get(i).getNameKz());
        }
        else
        {
            viewHolder.txt_category.setText(categoryList.get(i).getNameRu());
        }
    }

    @Override
    public int getItemCount()
    {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView txt_category;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            txt_category=itemView.findViewById(R.id.txt_category);
            // Each new holder assigns its row's lin_item into the adapter's single field, so that
            // field refers to whichever row was created last.
            lin_item=itemView.findViewById(R.id.lin_item);
        }
    }
}
