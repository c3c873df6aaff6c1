/*
 * Lists sub-areas as tappable text tiles and tracks by name which ones are selected. add keeps the
 * caller's sub-area list and selected-name list by reference rather than copying them. Binding
 * colours each tile by whether its name is in the selected list. A tap toggles that name in the
 * same list and recolours the tile at once. getSelectSubAreaNameList hands back that list, so the
 * caller and the adapter share one set of selections.
 */
package com.xb.op.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xb.op.R;
import com.xb.op.bean.SubArea;

import java.util.ArrayList;
import java.util.List;

public class SelectSubAreaAdapter extends RecyclerView.Adapter<SelectSubAreaAdapter.ViewHolder>{

    Context context;
    List<SubArea> list = new ArrayList<>();
    /**
     * Selection is keyed by name, so sub-areas sharing a name light up together, and remove drops
     * only one matching entry.
     */
    List<String> selectSubAreaNameList = new ArrayList<>();

    public SelectSubAreaAdapter(Context context) {
        this.context = context;
    }

    public void add(List<SubArea> list, List<String> selectSubAreaNameList) {
        this.list = list;
        this.selectSubAreaNameList = selectSubAreaNameList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_area, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubArea subArea = list.get(position);
        // The cast needs the root of the row layout to be the TextView itself.
        TextView textView = (TextView) holder.itemView;
        textView.setText(subArea.getName());
        if (selectSubAreaNameList != null && selectSubAreaNameList.contains(subArea.getName())) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FA4D28"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#D5D5D5"));
        }
        // Each bind sets a new listener and replaces the one left from the row this holder showed
        // before, so the captured subArea always matches the tile. The tap recolours the tile
        // directly without notifying the adapter, which keeps the tile and the list in step
        // without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectSubAreaNameList != null && selectSubAreaNameList.contains(subArea.getName())) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#D5D5D5"));
                    selectSubAreaNameList.remove(subArea.getName());
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#FA4D28"));
                    selectSubAreaNameList.add(subArea.getName());
                }
            }
        });
    }

    public List<String> getSelectSubAreaNameList() {
        return selectSubAreaNameList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
