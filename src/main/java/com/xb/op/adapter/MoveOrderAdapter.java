/*
 * Lists the user's move orders in the shared OrderViewHolder row. It also holds getStatusStr, the
 * mapping from move order status codes to text, which the swap battery and inspection adapters
 * call for the codes they do not name themselves.
 */
package com.xb.op.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.bean.MoveOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的挪车工单
 */
public class MoveOrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

    private List<MoveOrder> list = new ArrayList<>();

    Context context;

    public MoveOrderAdapter(Context context) {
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

    /**
     * Names of the move order statuses, as the tabs of the move order screen show them.
     */
    static String getStatusStr(int status) {
        // Package-private and static so the other order adapters in this package can call it
        // without an instance; a code not listed falls back to its number, for example 500 gives
        // "500".
        switch (status) {
            case 200:
                return "挪车中";
            case 230:
                return "已完成";
            case 300:
                return "有效";
            case 400:
                return "无效";
            default:
                return status + "";
        }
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
        holder.tv_name.setText("挪车人：" + order.getUser_name());
        // tv_msg is left untouched here, so the fault text line stays as the row layout or an
        // earlier bind left it.
        holder.tv_status.setText(getStatusStr(order.getStatus()));
        holder.tv_create_time.setText("开始时间：" + order.getCreate_time());
        holder.tv_update_time.setText("更新时间：" + order.getUpdate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
