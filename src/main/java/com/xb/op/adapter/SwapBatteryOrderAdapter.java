/*
 * Lists the user's battery swap orders in the shared OrderViewHolder row, with its own labels and
 * its own status texts for the swap states. add replaces all rows and redraws them.
 */
package com.xb.op.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.bean.SwapBatteryOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的换电工单
 */
public class SwapBatteryOrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

    private List<SwapBatteryOrder> list = new ArrayList<>();

    /**
     * Replaces all rows with the given list.
     */
    public void add(List<SwapBatteryOrder> data) {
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
        SwapBatteryOrder order = list.get(position);
        holder.tv_id.setText("订单编号：" + order.getId());
        holder.tv_vid.setText("车辆编号：" + order.getVid());
        holder.tv_name.setText("换电人：" + order.getUser_name());
        // 0 and 200 are the swap's own states; 300 and 400 are named as for move orders.
        int status = order.getStatus();
        // 0 gives 换电中 and 200 gives 已完成, although getStatusStr would give 挪车中 for 200; 230 still
        // goes through getStatusStr and also reads 已完成.
        holder.tv_status.setText(status == 0 ? "换电中" : status == 200 ? "已完成" : MoveOrderAdapter.getStatusStr(status));
        holder.tv_create_time.setText("换电时间：" + order.getCreate_time());
        holder.tv_update_time.setText("更新时间：" + order.getUpdate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
