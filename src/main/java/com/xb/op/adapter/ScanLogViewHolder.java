/*
 * Inflates the item_scan_log row and fills it through bind with the vehicle id, the scanner's name
 * and the scan time, each behind a fixed label, so both scan log lists use the same row and text.
 */
package com.xb.op.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.R;
import com.xb.op.bean.ScanLog;

/**
 * The row of item_scan_log, shared by the scan logs of the Op tab and the trace screen.
 */
class ScanLogViewHolder extends RecyclerView.ViewHolder {
    TextView tv_vid;
    TextView tv_name;
    TextView tv_time;

    ScanLogViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_log, parent, false));
        tv_vid = itemView.findViewById(R.id.tv_vid);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_time = itemView.findViewById(R.id.tv_time);
    }

    /**
     * Only writes text; click handling is left to each adapter, so the two lists can react
     * differently to a tap.
     */
    void bind(ScanLog scanLog) {
        tv_vid.setText("车辆编号：" + scanLog.getVid());
        tv_name.setText("扫码人：" + scanLog.getUser_name());
        tv_time.setText("扫码时间：" + scanLog.getCreate_time());
    }
}
