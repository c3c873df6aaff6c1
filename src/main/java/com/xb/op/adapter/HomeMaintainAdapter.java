/*
 * Shows a list of vehicles for maintenance in a RecyclerView, one row per VehInfo held in an
 * internal list that callers fill through add and clear. Each bind writes the vehicle number as a
 * tappable link, the device number and the battery level. When GPS data with a non-zero voltage
 * exists it also shows a status block and a trace button. Buttons in the row open the find-car,
 * maintain and trace screens with the vehicle id as the "vid" extra, or send command "4" over HTTP
 * through sendVehCmd. sendVehCmd shows the host activity's loading dialog and hides it when the
 * reply arrives.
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
import com.xb.op.activity.MenuMaintainActivity;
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

//home 维护
public class HomeMaintainAdapter extends RecyclerView.Adapter<HomeMaintainAdapter.ViewHolder> {
    /**
     * Backing data for the rows. It is changed only through add and clear, so every change is
     * followed by a matching notify call.
     */
    private List<VehInfo> list = new ArrayList<>();

    /**
     * The host activity. It starts the screens and shows and hides the loading dialog, which is
     * why the constructor needs a BaseActivity and not a plain Context.
     */
    BaseActivity context;

    public HomeMaintainAdapter(BaseActivity context) {
        this.context = context;
    }

    /**
     * Appends the item and notifies only the new last position. For example, with 3 rows the new
     * item lands at index 3 and only that row is inserted.
     */
    public void add(VehInfo sectionVehInfo){
        list.add(sectionVehInfo);
        notifyItemInserted(list.size() - 1);
    }

    /**
     * Empties the list and redraws all rows, since every position becomes invalid.
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Inflates item_home_maintain with attachToRoot false, because the RecyclerView attaches the
     * row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //要引入的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_maintain, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VehInfo info = list.get(position);
        VehGps gps = info.getGps();

        // The spacer is hidden above the first row only, so the gap appears between rows but not
        // at the top of the list.
        if (position == 0){
            holder.space.setVisibility(View.GONE);
        }else {
            holder.space.setVisibility(View.VISIBLE);
        }

        // The prefix "车辆编号：" is 5 characters long, so spans from index 5 to the end cover only the
        // vehicle id. For example, vid "A12" gives length 8 and a span covering indices 5 to 8.
        SpannableStringBuilder builder = new SpannableStringBuilder("车辆编号：" + info.getVid());
        // A tap on the id opens MenuFindCarActivity for this vehicle with
        // FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is reused.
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

        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        holder.tv_vid.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_vid.setHighlightColor(Color.parseColor("#00ffffff")); //设置背景色为透明
        holder.tv_vid.setText(builder);

        holder.tv_sn.setText("设备编号：" + info.getSn());

        // A battery above 40 shows green and 40 or less shows red. For example, 41 is green and 40
        // is red.
        holder.tv_battery.setText(info.getBattery_capacity() + "%");
        if (info.getBattery_capacity() > 40){
            holder.tv_battery.setTextColor(Color.parseColor("#05C160"));
        }else {
            holder.tv_battery.setTextColor(Color.RED);
        }

        //响铃
        holder.tv_bell.setOnClickListener(view -> sendVehCmd(info.getVid(), "4"));

        //维护
        holder.tv_maintain.setOnClickListener(view -> {
            // The maintain button opens MenuMaintainActivity through the host's
            // startActivitySingleTop, passing this vehicle's id.
            Intent intent = new Intent(context, MenuMaintainActivity.class);
            intent.putExtra("vid", info.getVid());
            context.startActivitySingleTop(intent);
        });

        // The status block appears only when GPS data exists and its voltage is non-zero, so a
        // zero voltage counts as no data. Both branches set visibility explicitly because rows are
        // recycled and would otherwise keep the previous vehicle's state.
        if (gps != null && gps.getVoltage() != 0){
            holder.ll_details.setVisibility(View.VISIBLE);
            holder.tv_trace.setVisibility(View.VISIBLE);

            // The voltage follows a slash and ends with "V", so it reads as a suffix after the
            // battery percentage.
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

            // ACC colours are the reverse of the other flags: on is red and off is green.
            if (gps.isIs_acc()){
                holder.tv_is_acc.setText("打开");
                holder.tv_is_acc.setTextColor(Color.RED);
            }else {
                holder.tv_is_acc.setText("关闭");
                holder.tv_is_acc.setTextColor(Color.parseColor("#05C160"));
            }

            holder.tv_time.setText("GPS时间：" + gps.getGps_time());

            // The trace listener is set only in this branch. In the other branch the button is
            // hidden, so a listener left over from a recycled row cannot be tapped.
            holder.tv_trace.setOnClickListener(view -> {
                Intent intent = new Intent(context, MenuTraceActivity.class);
                intent.putExtra("vid", info.getVid());
                context.startActivitySingleTop(intent);
            });

        }else {
            // The voltage text is blanked as well, so a recycled row does not keep showing the
            // previous vehicle's voltage.
            holder.ll_details.setVisibility(View.GONE);
            holder.tv_trace.setVisibility(View.GONE);

            holder.tv_voltage.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shows the "执行中" loading dialog, then posts vid and cmd as a multipart form to BASE_URL_NEW
     * plus SEND_VEH_CMD. Only onSucceed is overridden here.
     */
    public void sendVehCmd(String vid, String vehCmd){
        context.showLoading("执行中");
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                .params("vid",vid)
                .params("cmd",vehCmd)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            // Hidden before parsing, so a malformed body still dismisses the
                            // dialog. A JSON error is printed and shown as a toast.
                            context.hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Status 0 shows "指令已发送", and any other status shows the server's msg.
                            // A missing status or msg key raises JSONException and lands in the
                            // catch below.
                            if (jsonObject.getInt("status") == 0){
                                MyToast.show("指令已发送");
                            }else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToast.show("数据解析失败");
                        }
                    }
                });
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor through
     * HomeMaintainAdapter$ViewHolder_ViewBinding. Each field's name and type must agree with that
     * binding class.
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
        @BindView(R.id.tv_bell)
        TextView tv_bell;
        @BindView(R.id.tv_maintain)
        TextView tv_maintain;
        @BindView(R.id.tv_trace)
        TextView tv_trace;
        @BindView(R.id.ll_details)
        View ll_details;
        @BindView(R.id.space)
        View space;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding runs once per holder. It throws if the inflated row lacks any of the
            // required ids.
            ButterKnife.bind(this, itemView);
        }

    }
}
