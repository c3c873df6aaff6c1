/*
 * Shows vehicles for battery swapping in a RecyclerView and sends remote commands for a chosen
 * vehicle. Items arrive one at a time through add, or are all dropped by clear. onBindViewHolder
 * fills a row from a VehInfo and its VehGps, and wires the row's buttons to sendVehCmd with a
 * command code. sendVehCmd uses the activity passed to the constructor to show and hide a loading
 * indicator, posts the vehicle id and code, and reports the reply in a toast. The vehicle id text
 * in each row also opens MenuFindCarActivity.
 */
package com.xb.op.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xb.op.R;
import com.xb.op.activity.MenuFindCarActivity;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.VehGps;
import com.xb.op.bean.VehInfo;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页换电车辆列表适配器
 */
public class HomeSwapBatteryAdapter extends RecyclerView.Adapter<HomeSwapBatteryAdapter.ViewHolder> {

    private List<VehInfo> list = new ArrayList<>();

    /**
     * Host activity, used both to start activities from a row and to show and hide the loading
     * indicator around each command.
     */
    BaseActivity context;

    public HomeSwapBatteryAdapter(BaseActivity baseContext) {
        context = baseContext;
    }

    /**
     * Appends one item and reports only that insertion, so existing rows are not rebound. For
     * example, with 3 items the new one lands at position 3.
     */
    public void add(VehInfo model) {
        list.add(model);
        notifyItemInserted(list.size() - 1);
    }

    /**
     * Empties the list and asks for a full rebind, because the removed positions are not reported
     * one by one.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_swap_battery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VehInfo model = list.get(position);
        VehGps gps = model.getGps();

        // The top spacer is hidden only on the first row. It is set in both branches because a
        // recycled holder keeps the visibility from the row it showed before.
        if (position == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }

        // The prefix 车辆编号： is five characters, so spans starting at index 5 cover just the vid.
        // For example, vid 1001 gives length 9, and the link and color span indices 5 to 9.
        SpannableStringBuilder builder = new SpannableStringBuilder("车辆编号：" + model.getVid());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, MenuFindCarActivity.class);
                intent.putExtra("vid", model.getVid());
                // FLAG_ACTIVITY_SINGLE_TOP reuses MenuFindCarActivity instead of stacking a new
                // one when it is already at the top of the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        };
        builder.setSpan(clickableSpan, 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0077FF")), 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpan receive taps. The fully transparent highlight
        // color hides the shading a tap on the link would otherwise draw.
        holder.tv_vid.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_vid.setHighlightColor(Color.parseColor("#00ffffff"));
        holder.tv_vid.setText(builder);

        holder.tv_sn.setText("设备编号：" + model.getSn());
        holder.tv_battery.setText(model.getBattery_capacity() + "%");
        // Above 40 percent shows green, and 40 or less shows red. For example, 41 is green and 40
        // is red.
        if (model.getBattery_capacity() > 40) {
            holder.tv_battery.setTextColor(Color.parseColor("#05C160"));
        } else {
            holder.tv_battery.setTextColor(Color.RED);
        }

        // Listeners are reassigned on every bind so a recycled holder sends for its current
        // vehicle. The codes sent are 4 for the bell, 5 for battery swap, 0 for open and 1 for
        // close.
        holder.tv_bell.setOnClickListener(view -> sendVehCmd(model.getVid(), "4"));
        holder.tv_swap_battery.setOnClickListener(view -> sendVehCmd(model.getVid(), "5"));

        // The detail block and the open and close buttons appear only when GPS data exists with a
        // nonzero voltage. Otherwise they are hidden and the voltage text is blanked, so a
        // recycled row keeps no stale values.
        if (gps != null && gps.getVoltage() != 0) {
            holder.ll_details.setVisibility(View.VISIBLE);
            holder.tv_open.setVisibility(View.VISIBLE);
            holder.tv_close.setVisibility(View.VISIBLE);

            holder.tv_voltage.setText("/" + gps.getVoltage() + "V");

            if (gps.isIs_online()) {
                holder.tv_is_online.setText("在线");
                holder.tv_is_online.setTextColor(Color.parseColor("#05C160"));
            } else {
                holder.tv_is_online.setText("离线");
                holder.tv_is_online.setTextColor(Color.RED);
            }
            if (gps.isIs_gps()) {
                holder.tv_is_gps.setText("已定位");
                holder.tv_is_gps.setTextColor(Color.parseColor("#05C160"));
            } else {
                holder.tv_is_gps.setText("未定位");
                holder.tv_is_gps.setTextColor(Color.RED);
            }
            if (gps.isIs_defend()) {
                holder.tv_is_denend.setText("已设防");
                holder.tv_is_denend.setTextColor(Color.parseColor("#05C160"));
            } else {
                holder.tv_is_denend.setText("未设防");
                holder.tv_is_denend.setTextColor(Color.RED);
            }
            // ACC uses the reverse colors of the other flags: on is red and off is green.
            if (gps.isIs_acc()) {
                holder.tv_is_acc.setText("打开");
                holder.tv_is_acc.setTextColor(Color.RED);
            } else {
                holder.tv_is_acc.setText("关闭");
                holder.tv_is_acc.setTextColor(Color.parseColor("#05C160"));
            }
            holder.tv_time.setText("GPS时间：" + gps.getGps_time());

            holder.tv_open.setOnClickListener(view -> sendVehCmd(model.getVid(), "0"));
            holder.tv_close.setOnClickListener(view -> sendVehCmd(model.getVid(), "1"));
        } else {
            holder.ll_details.setVisibility(View.GONE);
            holder.tv_open.setVisibility(View.GONE);
            holder.tv_close.setVisibility(View.GONE);
            holder.tv_voltage.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.space)
        View space;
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
        @BindView(R.id.tv_bell)
        TextView tv_bell;
        @BindView(R.id.tv_swap_battery)
        TextView tv_swap_battery;
        @BindView(R.id.tv_open)
        TextView tv_open;
        @BindView(R.id.tv_close)
        TextView tv_close;
        @BindView(R.id.ll_details)
        View ll_details;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 指令发送
     */
    public void sendVehCmd(String vid, String cmd) {
        // Posts vid and cmd as multipart form fields to BASE_URL_NEW joined with SEND_VEH_CMD.
        context.showLoading("执行中");
        PostRequest<String> request = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                .params("vid", vid)
                .params("cmd", cmd)
                .isMultipart(true);

        request.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    // hideLoading runs before parsing, so the indicator closes even when the body
                    // is not valid JSON.
                    context.hideLoading();
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Status 0 shows a fixed confirmation, and any other status shows the server's
                    // msg text. A body that does not parse, or lacks status or msg, raises
                    // JSONException, which is caught and only printed.
                    if (jsonObject.getInt("status") == 0) {
                        MyToast.show("指令已发送");
                    } else {
                        MyToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
