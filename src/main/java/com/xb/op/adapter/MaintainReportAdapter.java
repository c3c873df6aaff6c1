/*
 * Lists maintenance reports, each row showing a user name, a total count and the date part of the
 * report time. add replaces the whole list and redraws it. The rows take no clicks.
 */
package com.xb.op.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.R;
import com.xb.op.bean.MaintainReport;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per maintenance report, with a user's count and a date.
 */
public class MaintainReportAdapter extends RecyclerView.Adapter<MaintainReportAdapter.ViewHolder> {

    private List<MaintainReport> list = new ArrayList<>();

    /**
     * Replaces all rows with the given list.
     */
    public void add(List<MaintainReport> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maintain_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaintainReport report = list.get(position);
        holder.tv_name.setText(report.getUser_name());
        // Appending an empty string makes the count a String, so setText shows the number as text.
        holder.tv_total_count.setText(report.getTotal_count() + "");
        String time = report.getTime();
        // Only the yyyy-MM-dd part of the time is shown.
        if (!TextUtils.isEmpty(time)) {
            // A time of the form yyyy-MM-dd HH:mm:ss keeps its first ten characters, yyyy-MM-dd.
            holder.tv_time.setText(time.substring(0, 10));
        } else {
            // A null or empty time shows a zero-filled placeholder of the same shape, so the
            // column keeps the same width.
            holder.tv_time.setText("0000-00-00");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_total_count;
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_total_count = view.findViewById(R.id.tv_total_count);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
