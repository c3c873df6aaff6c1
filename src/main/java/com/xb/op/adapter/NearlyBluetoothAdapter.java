/*
 * Shows nearby Bluetooth search results as rows, in one of two layouts fixed by the constructor's
 * layoutType. add replaces the whole list and redraws it. Each new holder receives layoutType and
 * hides the vid and action rows when it is 0. onBindViewHolder fills the serial and type text,
 * taking them from the device name or from the result's own vid and sn.
 */
package com.xb.op.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xb.op.R;
import com.xb.op.bean.MySearchResult;

import java.util.ArrayList;
import java.util.List;

public class NearlyBluetoothAdapter extends RecyclerView.Adapter<NearlyBluetoothAdapter.ViewHolder> {

    private List<MySearchResult> list = new ArrayList<>();
    /**
     * 0 selects the compact rows that show only serial and type, and any other value shows every
     * row.
     */
    private int layoutType;

    public NearlyBluetoothAdapter(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list stay
     * unseen until the next add.
     */
    public void add(List<MySearchResult> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearly_bluetooth, parent, false);
        return new ViewHolder(view, layoutType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MySearchResult result = list.get(position);
        String name = result.getDevice().getName();

        // Only the first row hides its spacer, so gaps appear between rows but not above the
        // first.
        if (position == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }

        if (layoutType == 0) {
            // A name made of "Wy" followed by twelve characters shows just those twelve, from
            // index 2 up to 14 exclusive.
            if (name.startsWith("Wy")) {
                holder.tv_sn.setText(name.substring(2, 14));
                holder.tv_veh_type.setText("小安科技");
            } else {
                holder.tv_sn.setText(name);
                holder.tv_veh_type.setText("泰比特");
            }
        } else {
            holder.tv_vid.setText(result.getVid());
            holder.tv_sn.setText(result.getSn());
            // Prefixes are tested in this order, and a name matching neither group gets the third
            // label.
            if (name.startsWith("86") || name.startsWith("XiaoanTech")) {
                holder.tv_veh_type.setText("小安科技");
            } else if (name.startsWith("TBIT-WD215")){
                holder.tv_veh_type.setText("泰比特");
            } else {
                holder.tv_veh_type.setText("虾米智联");
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.space)
        View space;

        @BindView(R.id.ll_vid)
        View ll_vid;

        @BindView(R.id.ll_sn)
        View ll_sn;

        @BindView(R.id.ll_find_car)
        View ll_find_car;

        @BindView(R.id.ll_swap_battery)
        View ll_swap_battery;

        @BindView(R.id.ll_move_veh)
        View ll_move_veh;

        @BindView(R.id.tv_vid)
        TextView tv_vid;

        @BindView(R.id.tv_sn)
        TextView tv_sn;

        @BindView(R.id.tv_veh_type)
        TextView tv_veh_type;

        public ViewHolder(View itemView, int layoutType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Done once per holder, since layoutType never changes after the adapter is built.
            if (layoutType == 0) {
                ll_vid.setVisibility(View.GONE);
                ll_find_car.setVisibility(View.GONE);
                ll_swap_battery.setVisibility(View.GONE);
                ll_move_veh.setVisibility(View.GONE);
            }
        }
    }
}
