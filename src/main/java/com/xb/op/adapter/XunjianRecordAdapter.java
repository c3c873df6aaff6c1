package com.xb.op.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.R;
import com.xb.op.bean.MoveOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检记录
 */
public class XunjianRecordAdapter extends RecyclerView.Adapter<XunjianRecordAdapter.ViewHolder> {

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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoveOrder order = list.get(position);
        holder.tv_id.setText("订单编号：" + order.getId());
        holder.tv_vid.setText("车辆编号：" + order.getVid());
        holder.tv_name.setText("巡检人：" + order.getUser_name());
        int status = order.getStatus();
        holder.tv_status.setText(status == 210 ? "巡检中" : MoveOrderAdapter.getStatusStr(status));
        holder.tv_create_time.setText("巡检时间：" + order.getCreate_time());
        holder.tv_update_time.setText("更新时间：" + order.getUpdate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_id;
        TextView tv_vid;
        TextView tv_name;
        TextView tv_status;
        TextView tv_create_time;
        TextView tv_update_time;

        public ViewHolder(View view) {
            super(view);
            tv_id = view.findViewById(R.id.tv_id);
            tv_vid = view.findViewById(R.id.tv_vid);
            tv_name = view.findViewById(R.id.tv_name);
            tv_status = view.findViewById(R.id.tv_status);
            tv_create_time = view.findViewById(R.id.tv_create_time);
            tv_update_time = view.findViewById(R.id.tv_update_time);
        }
    }
}
