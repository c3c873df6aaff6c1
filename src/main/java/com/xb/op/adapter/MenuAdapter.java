/*
 * Shows the tool grid, one item_menu tile per Menu, with an icon and a label. add replaces all
 * tiles. A tap passes the tile's rule id to the listener from setItemClickListener, and the screen
 * that owns the listener picks what to open for that id.
 */
package com.xb.op.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.R;
import com.xb.op.bean.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the tool grid. A tile hands its role code to the listener.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    /**
     * Holds the tiles in display order; position n of the grid is element n of this list.
     */
    private List<Menu> list = new ArrayList<>();

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(String ruleId);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces all tiles with the given list.
     */
    public void add(List<Menu> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Menu menu = list.get(position);
        // getIvId is used as a drawable resource id, so it must name an image resource in the app.
        holder.iv_icon.setImageResource(menu.getIvId());
        holder.tv_text.setText(menu.getText());
        // Only the rule id leaves the adapter; the listener never sees the Menu object itself.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(menu.getRuleId()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_text;

        public ViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_text = view.findViewById(R.id.tv_text);
        }
    }
}
