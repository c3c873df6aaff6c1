/*
 * Shows vehicles in a RecyclerView with the same row content as the maintenance list
 * (vehicle-number link, device number, battery and an optional GPS status block), using the
 * item_home_malfunction layout. The tag given at construction decides whether each row shows a fix
 * button, which opens MenuFixActivity. Rows are fed through add and clear. Screens are started
 * with context.startActivity and FLAG_ACTIVITY_SINGLE_TOP, and the adapter makes no network calls.
 */
package com.xb.op.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xb.op.R;
import com.xb.op.activity.MenuFindCarActivity;
import com.xb.op.activity.MenuFixActivity;
import com.xb.op.bean.VehGps;
import com.xb.op.bean.VehInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeMalfunctionAdapter extends RecyclerView.Adapter<HomeMalfunctionAdapter.ViewHolder> {

    /**
     * Selects the fix button: only the exact string "malfunction" shows it. Because equals is
     * called on the literal, a null tag simply hides the button.
     */
    private String tag;
    /**
     * Used only to build and start the find-car and fix intents.
     */
    private Context context;
    private List<VehInfo> list = new ArrayList<>();

    public HomeMalfunctionAdapter(Context context, String tag) {
        this.tag = tag;
        this.context = context;
    }

    /**
     * Appends one item and notifies only its new position at the end of the list.
     */
    public void add(VehInfo sectionVehInfo){
        list.add(sectionVehInfo);
        notifyItemInserted(list.size() - 1);
    }

    /**
     * Empties the list and asks for a full redraw.
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //要引入的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_malfunction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VehInfo info = list.get(position);
        VehGps gps = info.getGps();

        // Only the first row hides its top spacer.
        if (position == 0){
            holder.space.setVisibility(View.GONE);
        }else {
            holder.space.setVisibility(View.VISIBLE);
        }

        // The 5-character prefix is skipped, so both spans start at index 5 and cover just the
        // vehicle id.
        SpannableStringBuilder builder = new SpannableStringBuilder("车辆编号：" + info.getVid());
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, MenuFindCarActivity.class);
                intent.putExtra("vid", info.getVid());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        }, 5, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0077FF")), 5, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tv_vid.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_vid.setHighlightColor(Color.parseColor("#00ffffff")); //设置背景色为透明
        holder.tv_vid.setText(builder);

        holder.tv_sn.setText("设备编号：" + info.getSn());

        // The same threshold as the maintenance list applies: values above 40 are green, and 40 or
        // less is red.
        holder.tv_battery.setText(info.getBattery_capacity() + "%");
        if (info.getBattery_capacity() > 40){
            holder.tv_battery.setTextColor(Color.parseColor("#05C160"));
        }else {
            holder.tv_battery.setTextColor(Color.RED);
        }

        // The visibility of the fix button is set on every bind because holders are reused across
        // rows.
        if ("malfunction".equals(tag)){
            holder.tv_fix.setVisibility(View.VISIBLE);
            holder.tv_fix.setOnClickListener(view -> {
                Intent intent = new Intent(context, MenuFixActivity.class);
                intent.putExtra("vid", info.getVid());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            });
        }else {
            // Any listener left from an earlier bind stays attached, but the hidden button cannot
            // be tapped.
            holder.tv_fix.setVisibility(View.GONE);
        }

        // A null GPS object and a zero voltage both fall into the hidden branch.
        if (gps != null && gps.getVoltage() != 0){
            holder.ll_details.setVisibility(View.VISIBLE);

            holder.tv_voltage.setText("/" + gps.getVoltage() + "V");
            if (gps.isIs_online()){
                holder.tv_is_online.setText("在线");
                holder.tv_is_online.setTextColor(Color.parseColor("#05C160"));
            }else {
                holder.tv_is_online.setText("离线");
                holder.tv_is_online.setTextColor(Color.RED);
            }

            if (gps.isIs_gps()){
                holder.tv_is_gps.setText("已定位");
                holder.tv_is_gps.setTextColor(Color.parseColor("#05C160"));
            }else {
                holder.tv_is_gps.setText("未定位");
                holder.tv_is_gps.setTextColor(Color.RED);
            }

            if (gps.isIs_defend()){
                holder.tv_is_denend.setText("已设防");
                holder.tv_is_denend.setTextColor(Color.parseColor("#05C160"));
            }else {
                holder.tv_is_denend.setText("未设防");
                holder.tv_is_denend.setTextColor(Color.RED);
            }

            // A switched-on ACC is shown in red and a switched-off ACC in green, the reverse of
            // the other status flags.
            if (gps.isIs_acc()){
                holder.tv_is_acc.setText("打开");
                holder.tv_is_acc.setTextColor(Color.RED);
            }else {
                holder.tv_is_acc.setText("关闭");
                holder.tv_is_acc.setTextColor(Color.parseColor("#05C160"));
            }

            holder.tv_time.setText("GPS时间：" + gps.getGps_time());
        }else {
            // Clears the voltage so a reused row does not show a stale value next to the battery.
            holder.ll_details.setVisibility(View.GONE);
            holder.tv_voltage.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * ButterKnife fills these fields through HomeMalfunctionAdapter$ViewHolder_ViewBinding.
     * Renaming a field or changing its type requires the same change there.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_vid)
        TextView tv_vid;
        @BindView(R.id.tv_sn)
        TextView tv_sn;
        @BindView(R.id.tv_battery)
        TextView tv_battery;
        @BindView(R.id.tv_voltage)
        TextView tv_voltage;
        @BindView(R.id.tv_is_online)
        TextView tv_is_online;
        @BindView(R.id.tv_is_gps)
        TextView tv_is_gps;
        @BindView(R.id.tv_is_denend)
        TextView tv_is_denend;
        @BindView(R.id.tv_is_acc)
        TextView tv_is_acc;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_fix)
        TextView tv_fix;
        @BindView(R.id.ll_details)
        View ll_details;
        @BindView(R.id.space)
        View space;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding fails with an exception if the row layout lacks any required id.
            ButterKnife.bind(this, itemView);
        }

    }
}
