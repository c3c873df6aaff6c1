/*
 * Lists vehicles as RecyclerView rows, showing battery level and, when GPS data with a nonzero
 * voltage exists, the online, positioning, defence and ACC state. Rows are added one by one
 * through add or emptied through clear, and onBindViewHolder fills a recycled ViewHolder from one
 * VehInfo and its VehGps. Taps open the find-car, move or trace screens on the hosting
 * BaseActivity. The bell button sends a vehicle command through sendVehCmd, which shows a loading
 * indicator while the request runs.
 */
package com.xb.op.adapter;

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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.activity.MenuFindCarActivity;
import com.xb.op.activity.MenuMultiMoveActivity;
import com.xb.op.activity.MenuTraceActivity;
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

public class HomeMoveAdapter extends RecyclerView.Adapter<HomeMoveAdapter.ViewHolder> {

    private List<VehInfo> list = new ArrayList<>();
    /**
     * A BaseActivity rather than a plain Context, because the handlers also need showLoading,
     * hideLoading and startActivitySingleTop.
     */
    BaseActivity context;

    public HomeMoveAdapter(BaseActivity context) {
        this.context = context;
    }

    public void add(VehInfo sectionVehInfo) {
        list.add(sectionVehInfo);
        // Announces only the appended slot at index size - 1, so existing rows are not rebound.
        notifyItemInserted(list.size() - 1);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public HomeMoveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_move, parent, false);
        return new HomeMoveAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeMoveAdapter.ViewHolder holder, int position) {
        VehInfo info = list.get(position);
        VehGps gps = info.getGps();

        // The spacer is hidden on the first row only, giving space between rows and none above the
        // first.
        if (position == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }
        // The five-character label puts the vid at index 5 onward; for example, vid 88 gives
        // length 7 and both spans cover 5..7, so only the number is clickable and blue.
        SpannableStringBuilder builder = new SpannableStringBuilder("车辆编号：" + info.getVid());
        // 设置带下划线的匹换字符串
        builder.setSpan(new ClickableSpan() {
            // 自定义一个Clickable
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, MenuFindCarActivity.class);
                intent.putExtra("vid", info.getVid());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        }, 5, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0077FF")), 5, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps; the alpha-00
        // highlight keeps the pressed link from flashing a color.
        holder.tv_vid.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_vid.setHighlightColor(Color.parseColor("#00ffffff"));
        holder.tv_vid.setText(builder);
        holder.tv_sn.setText("设备编号：" + info.getSn());
        holder.tv_battery.setText(info.getBattery_capacity() + "%");
        // Exactly 40 counts as low: 41% is green and 40% is red.
        if (info.getBattery_capacity() > 40) {
            holder.tv_battery.setTextColor(Color.parseColor("#05C160"));
        } else {
            holder.tv_battery.setTextColor(Color.RED);
        }
        holder.tv_bell.setOnClickListener(view -> {
            // Sends the fixed command string 4 with this row's vid through sendVehCmd.
            sendVehCmd(info.getVid(), "4");
        });
        holder.tv_move.setOnClickListener(view -> {
            Intent intent = new Intent(context, MenuMultiMoveActivity.class);
            intent.putExtra("vid", info.getVid());
            context.startActivitySingleTop(intent);
        });


        // A missing gps or a zero voltage is treated as no device data. The details and trace
        // views are hidden and the voltage text is cleared, so a recycled row shows nothing stale.
        if (gps == null || gps.getVoltage() == 0) {
            holder.ll_details.setVisibility(View.GONE);

            holder.tv_trace.setVisibility(View.GONE);
            holder.tv_voltage.setText("");

        } else {
            holder.ll_details.setVisibility(View.VISIBLE);
            holder.tv_trace.setVisibility(View.VISIBLE);
            // Shown next to the battery percentage; for example, a voltage of 48 becomes /48V.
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

            // Colors run the other way here: ACC on is red and off is green, unlike the other
            // flags, where true is green.
            if (gps.isIs_acc()) {
                holder.tv_is_acc.setText("打开");
                holder.tv_is_acc.setTextColor(Color.RED);
            } else {
                holder.tv_is_acc.setText("关闭");
                holder.tv_is_acc.setTextColor(Color.parseColor("#05C160"));
            }

            holder.tv_time.setText("GPS时间：" + gps.getGps_time());

            // The trace listener is set only when the button is visible; rows with the button
            // hidden keep any older listener, but it cannot be tapped.
            holder.tv_trace.setOnClickListener(view -> {
                Intent intent = new Intent(context, MenuTraceActivity.class);
                intent.putExtra("vid", info.getVid());
                context.startActivitySingleTop(intent);
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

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
        @BindView(R.id.tv_bell)
        TextView tv_bell;
        @BindView(R.id.tv_move)
        TextView tv_move;
        @BindView(R.id.tv_trace)
        TextView tv_trace;
        @BindView(R.id.ll_details)
        View ll_details;
        @BindView(R.id.space)
        View space;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows the loading dialog, then posts vid and cmd as multipart form fields; the callback
     * hides the dialog and reports the outcome in a toast.
     */
    public void sendVehCmd(String vid, String cmd) {
        context.showLoading("执行中");
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                .params("vid", vid)
                .params("cmd", cmd)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            // Loading is hidden before parsing, so a body that is not valid JSON
                            // still clears it and only logs the JSONException.
                            context.hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Status 0 means the command was accepted; any other status shows the
                            // server's msg field.
                            if (jsonObject.getInt("status") == 0) {
                                MyToast.show("指令已发送");
                            } else {//操作失败
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
