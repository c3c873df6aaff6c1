/*
 * Lists inspection records in the shared OrderViewHolder row, reusing the MoveOrder bean and the
 * move order status texts, with one extra status for inspection in progress. add replaces all
 * rows.
 */
package com.xb.op.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.bean.MoveOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检记录
 */
public class XunjianRecordAdapter extends RecyclerView.Adapter<OrderViewHolder> {

    /**
     * Inspection records are held as MoveOrder objects and use the same getters as move orders.
     */
    private List<MoveOrder> list = new ArrayList<>();

    Context context;

    public XunjianRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows with the given list.
     */
    public void add(List<MoveOrder> data) {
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
        MoveOrder order = list.get(position);
        holder.tv_id.setText("订单编号：" + order.getId());
        holder.tv_vid.setText("车辆编号：" + order.getVid());
        holder.tv_name.setText("巡检人：" + order.getUser_name());
        int status = order.getStatus();
        // 210 gives 巡检中 and is checked first; every other code, for example 300 to 有效, falls back
        // to the move order mapping.
        holder.tv_status.setText(status == 210 ? "巡检中" : MoveOrderAdapter.getStatusStr(status));
        holder.tv_create_time.setText("巡检时间：" + order.getCreate_time());
        holder.tv_update_time.setText("更新时间：" + order.getUpdate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
