/*
 * Lists the user's repair orders in the shared OrderViewHolder row, showing the order and vehicle
 * ids, the repairer, a status text, the fault text and two times. add swaps in a new list and
 * redraws every row.
 */
package com.xb.op.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.bean.FixOrder;
import com.xb.op.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的维修工单
 */
public class FixOrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

    private List<FixOrder> list = new ArrayList<>();

    Context context;

    public FixOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows with the given list.
     */
    public void add(List<FixOrder> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        FixOrder order = list.get(position);
        holder.tv_id.setText("订单编号：" + order.getId());
        holder.tv_vid.setText("车辆编号：" + order.getVid());
        holder.tv_name.setText("维修人：" + order.getUser_name());
        // The status code is turned into text by StringUtils rather than by the switch of the move
        // order adapter.
        holder.tv_status.setText(StringUtils.getRepairOrderStatusStr(order.getStatus()));
        // Of the adapters shown that share OrderViewHolder, only this one fills tv_msg, so it sets
        // the view visible on every bind to show the fault text.
        holder.tv_msg.setVisibility(View.VISIBLE);
        holder.tv_msg.setText("故障描述：" + order.getMsg());
        holder.tv_create_time.setText("上报时间：" + order.getCreate_time());
        holder.tv_update_time.setText("更新时间：" + order.getUpdate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
