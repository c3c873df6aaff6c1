/*
 * Lists ride orders, one item_cycling_order row each, with the order id, the rider's mobile, and
 * the start and end times. add replaces every row at once and redraws the list. A tap hands the
 * whole CyclingOrder of that row to the listener from setItemClickListener, so the screen that
 * owns the adapter decides what happens next, such as showing the ride's trace.
 */
package com.xb.op.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.R;
import com.xb.op.bean.CyclingOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Ride orders of the trace screen. A row hands its order to the listener, which shows the trace
 * of the ride.
 */
public class CyclingOrderAdapter extends RecyclerView.Adapter<CyclingOrderAdapter.ViewHolder> {

    /**
     * Owned by the adapter; rows read from this copy, not from the list passed to add.
     */
    private List<CyclingOrder> list = new ArrayList<>();

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(CyclingOrder item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces all rows with the given list.
     */
    public void add(List<CyclingOrder> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cycling_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CyclingOrder order = list.get(position);
        // Each label is a fixed prefix joined to the field value by string concatenation, so a
        // null field shows as the text null.
        holder.tv_id.setText("订单编号：" + order.getId());
        holder.tv_mobile.setText("骑行手机号：" + order.getMember_mobile());
        holder.tv_start_time.setText("开始：" + order.getStart_time());
        holder.tv_end_time.setText("结束：" + order.getEnd_time());
        // The listener is replaced on every bind, so a reused row always passes the order it
        // currently shows.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(order));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_id;
        TextView tv_mobile;
        TextView tv_start_time;
        TextView tv_end_time;

        public ViewHolder(View view) {
            super(view);
            tv_id = view.findViewById(R.id.tv_id);
            tv_mobile = view.findViewById(R.id.tv_mobile);
            tv_start_time = view.findViewById(R.id.tv_start_time);
            tv_end_time = view.findViewById(R.id.tv_end_time);
        }
    }
}
