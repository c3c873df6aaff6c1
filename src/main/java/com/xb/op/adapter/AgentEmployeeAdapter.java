/*
 * Shows AgentEmployee records in a RecyclerView, one item_agent_employee row per record, and
 * reports taps on a row's modify control to a caller-supplied listener. add replaces the whole
 * list and redraws every row. onBindViewHolder fills each row from its record, hides the top
 * spacer on the first row, and colors the enable status. The click handler calls whatever listener
 * is stored at the moment of the tap.
 */
package com.xb.op.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xb.op.R;
import com.xb.op.bean.AgentEmployee;

import java.util.ArrayList;
import java.util.List;

public class AgentEmployeeAdapter extends RecyclerView.Adapter<AgentEmployeeAdapter.ViewHolder> {

    /**
     * The adapter owns this list: add copies elements into it, so later changes to the caller's
     * list do not show until add is called again.
     */
    private List<AgentEmployee> list = new ArrayList<>();

    public void add(List<AgentEmployee> list) {
        // Clearing before adding makes add a replace, not an append; for example, calling add with
        // 3 records after 5 leaves 3 rows.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent_employee,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AgentEmployee employee=list.get(position);
        // Holders are recycled, so the spacer is set both ways; a holder first used at position 2
        // and reused at 0 would otherwise keep its gap.
        if (position == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }

        holder.tv_name.setText(employee.getName());
        holder.tv_mobile.setText(employee.getMobile());
        holder.tv_region_full_name.setText(employee.getRegion_full_name());
        holder.tv_service_area_name.setText(employee.getService_area_name());
        holder.tv_role_name.setText(employee.getRole_name());
        holder.tv_sub_area.setText(employee.getSubarea_name());
        // Each branch sets both the text and the color, so a recycled row never keeps the previous
        // record's color.
        if (employee.isEnable()){
            holder.tv_enable.setText("启用");
            holder.tv_enable.setTextColor(Color.parseColor("#05C160"));
        }else{
            holder.tv_enable.setText("未启用");
            holder.tv_enable.setTextColor(Color.RED);
        }
        // A new listener is attached on every bind and captures this row's employee, replacing the
        // one left from the holder's previous record.
        holder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mModifyListener.onModify(employee);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the package-private fields are filled
     * by ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.space)
        View space;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_mobile)
        TextView tv_mobile;
        @BindView(R.id.tv_region_full_name)
        TextView tv_region_full_name;
        @BindView(R.id.tv_service_area_name)
        TextView tv_service_area_name;
        @BindView(R.id.tv_role_name)
        TextView tv_role_name;
        @BindView(R.id.tv_enable)
        TextView tv_enable;
        @BindView(R.id.tv_modify)
        TextView tv_modify;
        @BindView(R.id.tv_sub_area)
        TextView tv_sub_area;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Read on each tap rather than at bind time, so setting a new listener also affects rows
     * already on screen.
     */
    private OnModifyListener mModifyListener;

    public void setOnModifyListener(OnModifyListener listener) {
        this.mModifyListener = listener;
    }

    public interface OnModifyListener {
        void onModify(AgentEmployee employee);
    }
}
