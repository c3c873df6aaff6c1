/*
 * Shows CmdRecord entries in a RecyclerView, one item_cmd_record row each, and add replaces the
 * whole data set. Each bind copies the record's order id, user name and times straight into text
 * views. Order type, user type, command and status go through StringUtils helpers to get their
 * display text. A record without an order id hides both the order id and order type lines.
 */
package com.xb.op.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xb.op.R;
import com.xb.op.bean.CmdRecord;
import com.xb.op.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CmdRecordAdapter extends RecyclerView.Adapter<CmdRecordAdapter.ViewHolder> {

    /**
     * add copies the records in, so the adapter never holds the caller's list.
     */
    private List<CmdRecord> list = new ArrayList<>();

    public void add(List<CmdRecord> list) {
        // Clear then addAll makes each call a full replace; an empty input leaves no rows, and
        // getItemCount returns 0.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cmd_record,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CmdRecord record=list.get(position);
        // The first row has no top spacer; both branches are needed because recycled holders keep
        // whatever visibility was last set.
        if (position == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty treats null and empty alike, so a record whose order id is null or
        // empty hides both order lines, and a non-empty one shows both.
        if (!TextUtils.isEmpty(record.getOrder_id())){
            holder.ll_order_type.setVisibility(View.VISIBLE);
            holder.ll_order_id.setVisibility(View.VISIBLE);
        }else {
            holder.ll_order_type.setVisibility(View.GONE);
            holder.ll_order_id.setVisibility(View.GONE);
        }
        // Every text is set on every bind, hidden lines included, so no label keeps a value from
        // the holder's previous record.
        holder.tv_order_id.setText(record.getOrder_id());
        holder.tv_user_name.setText(record.getUser_name());
        holder.tv_create_time.setText(record.getCreate_time());
        holder.tv_update_time.setText(record.getUpdate_time());
        // Each coded field is mapped to its display text by a StringUtils helper; the mapping
        // lives there, not in this adapter.
        holder.tv_order_type.setText(StringUtils.getVehCmdOrderTypeStr(record.getOrder_type()));
        holder.tv_user_type.setText(StringUtils.getVehCmdUserTypeStr(record.getUser_type()));
        holder.tv_cmd.setText(StringUtils.getVehCmdStr(record.getCmd()));
        holder.tv_cmd_status.setText(StringUtils.getVehCmdStatus(record.getStatus()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.space)
        View space;
        @BindView(R.id.ll_order_type)
        View ll_order_type;
        @BindView(R.id.ll_order_id)
        View ll_order_id;
        @BindView(R.id.tv_order_type)
        TextView tv_order_type;
        @BindView(R.id.tv_order_id)
        TextView tv_order_id;
        @BindView(R.id.tv_user_type)
        TextView tv_user_type;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_cmd)
        TextView tv_cmd;
        @BindView(R.id.tv_cmd_status)
        TextView tv_cmd_status;
        @BindView(R.id.tv_create_time)
        TextView tv_create_time;
        @BindView(R.id.tv_update_time)
        TextView tv_update_time;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
