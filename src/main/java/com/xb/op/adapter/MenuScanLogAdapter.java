/*
 * Lists scan log entries in the shared ScanLogViewHolder row, and a tap passes the row's ScanLog
 * to the listener set by the owning screen instead of opening a screen itself as the scan log
 * adapter does.
 */
package com.xb.op.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.bean.ScanLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan log of the trace screen. A row hands its scan to the listener.
 */
public class MenuScanLogAdapter extends RecyclerView.Adapter<ScanLogViewHolder> {

    private List<ScanLog> list = new ArrayList<>();

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(ScanLog item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces all rows with the given list.
     */
    public void add(List<ScanLog> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ScanLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScanLogViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ScanLogViewHolder holder, int position) {
        ScanLog scanLog = list.get(position);
        // The shared holder writes the vid, scanner name and time, so both scan lists show the
        // same row.
        holder.bind(scanLog);
        // The listener is set again on every bind, so a recycled row passes its current ScanLog.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(scanLog));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
