/*
 * Shows one row per MoveReport with a user's counts, efficiency and distance for a date. add
 * replaces the list and rebinds all rows. onBindViewHolder writes each value as text and trims the
 * time to its date part. Rows have no click handling, so no activity is held.
 */
package com.xb.op.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xb.op.R;
import com.xb.op.bean.MoveReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 挪车报表适配器
 */
public class MoveReportAdapter extends RecyclerView.Adapter<MoveReportAdapter.ViewHolder> {

    private List<MoveReport> list = new ArrayList<>();

    /**
     * Replaces rather than appends: the list is cleared before the new items are copied in, so an
     * empty argument empties the view.
     */
    public void add(List<MoveReport> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_move_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoveReport model = list.get(position);

        // The top spacer is hidden only on the first row and set both ways, because recycled
        // holders keep their previous visibility.
        if (position == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }

        holder.tv_name.setText(model.getUser_name());

        // Appending an empty string turns each value into its text form, so setText receives a
        // CharSequence. A bare int would be taken as a string resource id.
        holder.tv_total_count.setText(model.getTotal_count() + "");
        holder.tv_cycling_order.setText(model.getCycling_order() + "");
        holder.tv_out_area.setText(model.getOut_area() + "");
        holder.tv_total_efficiency.setText(model.getTotal_efficiency() + "");
        holder.tv_hot_station.setText(model.getHot_station() + "");
        holder.tv_out_station.setText(model.getOut_station() + "");
        // The forbid-area cell shows getForbid_stop.
        holder.tv_forbid_area.setText(model.getForbid_stop() + "");
        // Distance is shown with a kilometre suffix, for example 12.5 千米.
        holder.tv_total_distance.setText(model.getTotal_distance() + " 千米");

        String time = model.getTime();
        // A non-empty time keeps only its first ten characters, so yyyy-MM-dd HH:mm:ss becomes
        // yyyy-MM-dd. Such a value must be at least ten characters long, or substring throws
        // StringIndexOutOfBoundsException. A null or empty time shows the 0000-00-00 placeholder.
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

    /**
     * Holds one report row's views, filled by ButterKnife.bind from the inflated item_move_report
     * layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.space)
        View space;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_total_count)
        TextView tv_total_count;
        @BindView(R.id.tv_cycling_order)
        TextView tv_cycling_order;
        @BindView(R.id.tv_out_area)
        TextView tv_out_area;
        @BindView(R.id.tv_total_efficiency)
        TextView tv_total_efficiency;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_hot_station)
        TextView tv_hot_station;
        @BindView(R.id.tv_out_station)
        TextView tv_out_station;
        @BindView(R.id.tv_forbid_area)
        TextView tv_forbid_area;
        @BindView(R.id.tv_total_distance)
        TextView tv_total_distance;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
