/*
 * Holds the views of the item_order row that several order adapters share: order id, vehicle id, a
 * person's name, status, message and two times. Each adapter fills only the views it needs and
 * writes its own label prefixes.
 */
package com.xb.op.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.R;

/**
 * The row of item_order, shared by the order lists of the Mine tab (swap, move, repair, inspection).
 */
class OrderViewHolder extends RecyclerView.ViewHolder {
    TextView tv_id;
    TextView tv_vid;
    TextView tv_name;
    TextView tv_status;
    /**
     * Set only by the repair order adapter; the other adapters shown leave it as it is.
     */
    TextView tv_msg;
    TextView tv_create_time;
    TextView tv_update_time;

    OrderViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
        tv_id = itemView.findViewById(R.id.tv_id);
        tv_vid = itemView.findViewById(R.id.tv_vid);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_status = itemView.findViewById(R.id.tv_status);
        tv_msg = itemView.findViewById(R.id.tv_msg);
        tv_create_time = itemView.findViewById(R.id.tv_create_time);
        tv_update_time = itemView.findViewById(R.id.tv_update_time);
    }
}
