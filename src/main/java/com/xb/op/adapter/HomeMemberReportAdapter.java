/*
 * Shows member fault reports as RecyclerView rows and turns taps on a row into navigation or a
 * status update. Items enter through add and leave through clear, and each bind fills a recycled
 * ViewHolder from one MemberReport. Taps on the vehicle number or the images label open another
 * activity with that report's data. Taps on the two verdict buttons go to the
 * MalfunctionUpdateListener that the host supplies through setMalfunctionUpdateListener.
 */
package com.xb.op.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.xb.op.activity.PreviewActivity;
import com.xb.op.bean.MemberReport;

import java.util.ArrayList;
import java.util.List;

public class HomeMemberReportAdapter extends RecyclerView.Adapter<HomeMemberReportAdapter.ViewHolder> {

    /**
     * Holds the rows in display order; add and clear are the only writers here, and each sends the
     * matching change notification.
     */
    private List<MemberReport> list = new ArrayList<>();
    /**
     * Kept for the click handlers, which start MenuFindCarActivity and PreviewActivity.
     */
    private Context context;

    public HomeMemberReportAdapter(Context context) {
        this.context = context;
    }

    public void add(MemberReport sectionVehInfo) {
        list.add(sectionVehInfo);
        // The new item sits at index size - 1; for example, the third add notifies position 2.
        notifyItemInserted(list.size() - 1);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public HomeMemberReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_member_report, parent, false);
        return new HomeMemberReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeMemberReportAdapter.ViewHolder holder, int position) {
        MemberReport info = list.get(position);

        Log.d("wzf", "adapter:" + info.getId());
        // Only the first row hides its spacer, so gaps appear between rows but not above the list.
        if (position == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }
        // The label before the vid is five characters long, so spans starting at index 5 cover
        // just the vid; for example, a vid of 1234 gives a builder of length 9 and spans over
        // 5..9.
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
        // LinkMovementMethod is what lets the ClickableSpan receive taps, and the highlight color
        // has alpha 00, so a tap leaves no visible highlight.
        holder.tv_vid.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_vid.setHighlightColor(Color.parseColor("#00ffffff"));
        holder.tv_vid.setText(builder);
        holder.tv_id.setText("订单编号：" + info.getId());
        holder.tv_member_mobile.setText("上报手机号：" + info.getMember_mobile());
        holder.tv_title.setText("故障位置：" + info.getTitle());
        holder.tv_description.setText("故障详情：" + info.getDescription());
        holder.tv_time.setText("上报时间：" + info.getCreate_time());
        // Status 0 shows both verdict buttons, while statuses 1 and 2 hide them, so only undecided
        // reports can be answered.
        switch (info.getStatus()) {
            case 0:
                holder.tv_status.setText("待处理");
                holder.tv_status.setTextColor(Color.RED);
                holder.tv_no_malfuntion.setVisibility(View.VISIBLE);
                holder.tv_malfunction.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.tv_status.setText("已故障");
                holder.tv_status.setTextColor(Color.RED);
                holder.tv_no_malfuntion.setVisibility(View.GONE);
                holder.tv_malfunction.setVisibility(View.GONE);
                break;
            case 2:
                holder.tv_status.setText("无故障");
                holder.tv_status.setTextColor(Color.parseColor("#05C160"));
                holder.tv_no_malfuntion.setVisibility(View.GONE);
                holder.tv_malfunction.setVisibility(View.GONE);
                break;
        }
        // Each tap sends this report's id with the code matching the status switch above: 2 (no
        // fault) here and 1 (faulty) below.
        holder.tv_no_malfuntion.setOnClickListener(view -> {
            malfunctionUpdateListener.onUpdate(info.getId(), 2);
        });

        holder.tv_malfunction.setOnClickListener(view -> {
            malfunctionUpdateListener.onUpdate(info.getId(), 1);
        });
        // The images string is passed to PreviewActivity unchanged. When it is null or empty, the
        // label and its companion view are both hidden, so the click listener only matters in this
        // branch.
        if (!TextUtils.isEmpty(info.getImages())) {
            holder.tv_imgs.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.VISIBLE);
            holder.tv_imgs.setOnClickListener(view -> {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("images", info.getImages());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            });
        } else {
            holder.tv_imgs.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.tv_member_mobile)
        TextView tv_member_mobile;
        @BindView(R.id.tv_vid)
        TextView tv_vid;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_description)
        TextView tv_description;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_imgs)
        TextView tv_imgs;
        @BindView(R.id.tv_no_malfuntion)
        TextView tv_no_malfuntion;
        @BindView(R.id.tv_malfunction)
        TextView tv_malfunction;
        @BindView(R.id.space)
        View space;
        @BindView(R.id.view)
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives verdict taps from both buttons; it is read at tap time, so setting it after binding
     * still takes effect.
     */
    private MalfunctionUpdateListener malfunctionUpdateListener;

    public interface MalfunctionUpdateListener {
        void onUpdate(String id, int status);
    }

    public void setMalfunctionUpdateListener(MalfunctionUpdateListener malfunctionUpdateListener) {
        this.malfunctionUpdateListener = malfunctionUpdateListener;
    }
}
