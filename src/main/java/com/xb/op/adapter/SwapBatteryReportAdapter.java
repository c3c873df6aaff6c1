/*
 * Shows battery swap report rows, each with a user name, a date and three counts. add replaces the
 * adapter's own copy of the list and redraws every row. onBindViewHolder reads the report at each
 * position and writes its fields into the text views that the holder bound when it was created.
 */
package com.xb.op.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xb.op.R;
import com.xb.op.bean.SwapBatteryReport;

import java.util.ArrayList;
import java.util.List;

public class SwapBatteryReportAdapter extends RecyclerView.Adapter<SwapBatteryReportAdapter.ViewHolder> {

    private List<SwapBatteryReport> list = new ArrayList<>();

    /**
     * Clearing first makes each call replace the rows instead of appending to them.
     */
    public void add(List<SwapBatteryReport> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swap_battery_report, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SwapBatteryReport report = list.get(position);

        // Only the first row hides its spacer, so spacing appears between rows and not above the
        // first.
        if (position == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }

        holder.tv_name.setText(report.getUser_name());
        // Concatenating with an empty string turns the total into its text form before it is
        // shown.
        holder.tv_total_count.setText(report.getTotal_count() + "");
        holder.tv_effective_count.setText(report.getEffective_count());
        holder.tv_invalid_count.setText(report.getInvalid_count());

        String time = report.getTime();
        // Keeps the first ten characters, which is the date part of a value such as yyyy-MM-dd
        // HH:mm:ss. A null or empty time shows the placeholder date instead.
        if (!TextUtils.isEmpty(time)) {
            holder.tv_time.setText(time.substring(0, 10));
        } else {
            holder.tv_time.setText("0000-00-00");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.space)
        View space;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.tv_total_count)
        TextView tv_total_count;

        @BindView(R.id.tv_effective_count)
        TextView tv_effective_count;

        @BindView(R.id.tv_invalid_count)
        TextView tv_invalid_count;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
