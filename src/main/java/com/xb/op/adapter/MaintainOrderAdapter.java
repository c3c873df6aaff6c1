/*
 * Lists maintenance orders in a RecyclerView, one row per MaintainOrder. add replaces the whole
 * list and rebinds every row. onBindViewHolder copies the order's fields into the row. When the
 * order has image ids, it shows a link that opens PreviewActivity through the activity passed to
 * the constructor.
 */
package com.xb.op.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xb.op.R;
import com.xb.op.activity.PreviewActivity;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.MaintainOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保工单列表
 */
public class MaintainOrderAdapter extends RecyclerView.Adapter<MaintainOrderAdapter.ViewHolder> {

    private List<MaintainOrder> list = new ArrayList<>();

    BaseActivity context;

    public MaintainOrderAdapter(BaseActivity baseContext) {
        this.context = baseContext;
    }

    /**
     * Replaces rather than appends: the old items are cleared first, so passing an empty list
     * empties the view.
     */
    public void add(List<MaintainOrder> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_maintain_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaintainOrder model = list.get(position);

        // The top spacer is hidden only on the first row and set both ways, because recycled
        // holders keep their previous visibility.
        if (position == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }

        holder.tv_id.setText(model.getId());
        holder.tv_vid.setText(model.getVid());
        holder.tv_name.setText(model.getUser_name());
        holder.tv_msg.setText(model.getRemarks());
        // Region and service area are joined with a slash, for example North/Zone A.
        holder.tv_region_full_name.setText(model.getRegion_name() + "/" + model.getService_area_name());
        holder.tv_create_time.setText(model.getCreate_time());

        // The image link shows only for a non-empty image_ids string, and TextUtils.isEmpty treats
        // null as empty. The listener below is still set on hidden rows, where it cannot be
        // tapped.
        if (!TextUtils.isEmpty(model.getImage_ids())) {
            holder.tv_img.setVisibility(View.VISIBLE);
        } else {
            holder.tv_img.setVisibility(View.GONE);
        }

        holder.tv_img.setOnClickListener(view -> {
            Intent intent = new Intent(context, PreviewActivity.class);
            // The image_ids string is passed unchanged under the extra key images.
            intent.putExtra("images", model.getImage_ids());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one order row's views, filled by ButterKnife.bind from the inflated
     * item_maintain_order layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.space)
        View space;
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.tv_vid)
        TextView tv_vid;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_msg)
        TextView tv_msg;
        @BindView(R.id.tv_region_full_name)
        TextView tv_region_full_name;
        @BindView(R.id.tv_create_time)
        TextView tv_create_time;
        @BindView(R.id.tv_img)
        TextView tv_img;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
