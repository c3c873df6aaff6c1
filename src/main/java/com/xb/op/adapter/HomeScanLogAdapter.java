/*
 * Lists scan log entries in the shared ScanLogViewHolder row. A tap on a row starts
 * HomeScanLogLocationActivity with that row's ScanLog in the intent under the key scanLog, so the
 * map screen can show where the scan took place.
 */
package com.xb.op.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.activity.HomeScanLogLocationActivity;
import com.xb.op.bean.ScanLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码日志. A row opens the map of where the code was scanned.
 */
public class HomeScanLogAdapter extends RecyclerView.Adapter<ScanLogViewHolder> {

    private List<ScanLog> list = new ArrayList<>();

    Context context;

    public HomeScanLogAdapter(Context context) {
        this.context = context;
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
        holder.bind(scanLog);
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, HomeScanLogLocationActivity.class);
            // putExtra takes the ScanLog object itself, so ScanLog must be Serializable or
            // Parcelable for this call to compile.
            intent.putExtra("scanLog", scanLog);
            // With SINGLE_TOP, a tap while the map screen is already on top delivers the intent to
            // that instance instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
