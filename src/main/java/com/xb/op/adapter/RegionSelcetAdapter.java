/*
 * Lists regions or service areas by name, one item_region_select row each. add replaces all rows.
 * A tap passes the row's RegionBean to the listener from setItemCLickListener, and the owning
 * screen decides what to do with the choice.
 */
package com.xb.op.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.R;
import com.xb.op.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Regions or service areas of the region picker. A row hands its region to the listener.
 */
public class RegionSelcetAdapter extends RecyclerView.Adapter<RegionSelcetAdapter.ViewHolder> {

    /**
     * Rows come only from this copy, so changes to the caller's list show only after the next add.
     */
    private List<RegionBean> list = new ArrayList<>();

    Activity activity;

    private ItemClickListener itemClickListener;

    public RegionSelcetAdapter(Activity activity) {
        this.activity = activity;
    }

    public interface ItemClickListener {
        void onItemClick(RegionBean regionBean);
    }

    /**
     * The setter name is spelled setItemCLickListener, and callers must use that exact spelling.
     */
    public void setItemCLickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces all rows with the given list.
     */
    public void add(List<RegionBean> data) {
        // Clear then addAll, so a second call replaces the rows instead of appending to them; an
        // empty list empties the picker.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RegionBean regionBean = list.get(position);
        holder.tv_name.setText(regionBean.getName());
        // Each bind sets a new listener, so a reused row reports the region it shows now.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(regionBean));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
