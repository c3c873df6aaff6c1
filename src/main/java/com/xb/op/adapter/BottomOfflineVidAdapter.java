/*
 * Shows a grid of vehicle ids, one cell per MoveVeh, inflated from item_offline_vid. The owner
 * fills it through add, which replaces the whole content and redraws every cell. A tap on a cell
 * passes that cell's vid to the listener set through setItemClickListener, which should be set
 * before the first tap.
 */
package com.xb.op.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.R;
import com.xb.op.bean.MoveVeh;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of offline vehicle ids. A cell hands its vid to the listener.
 */
public class BottomOfflineVidAdapter extends RecyclerView.Adapter<BottomOfflineVidAdapter.ViewHolder> {

    /**
     * The adapter keeps its own list; add copies the caller's items into it, so later changes to
     * the caller's list show only after the next add.
     */
    private List<MoveVeh> list = new ArrayList<>();

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(String vid);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces all cells with the given list.
     */
    public void add(List<MoveVeh> data) {
        // Clearing first makes add a replace rather than an append; an empty list empties the
        // grid.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_vid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String vid = list.get(position).getVid();
        holder.tv_vid.setText(vid);
        // Each bind sets a new click listener, so a recycled cell reports the vid of the row it
        // shows now, not the row it showed before.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(vid));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_vid;

        public ViewHolder(View view) {
            super(view);
            tv_vid = view.findViewById(R.id.tv_vid);
        }
    }
}
