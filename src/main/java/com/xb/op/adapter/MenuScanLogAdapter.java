package com.xb.op.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.R;
import com.xb.op.bean.ScanLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan log of the trace screen. A row hands its scan to the listener.
 */
public class MenuScanLogAdapter extends RecyclerView.Adapter<MenuScanLogAdapter.ViewHolder> {

    private List<ScanLog> list = new ArrayList<>();

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(ScanLog item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces all rows with the given list.
     */
    public void add(List<ScanLog> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_log, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScanLog scanLog = list.get(position);
        holder.tv_vid.setText("车辆编号：" + scanLog.getVid());
        holder.tv_name.setText("扫码人：" + scanLog.getUser_name());
        holder.tv_time.setText("扫码时间：" + scanLog.getCreate_time());
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(scanLog));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_vid;
        TextView tv_name;
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_vid = view.findViewById(R.id.tv_vid);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
