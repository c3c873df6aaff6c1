/*
 * Shows one of three menu sections, picked by the tag extra of the launching intent, and opens a
 * report, move or inspection screen when an entry is tapped. initView runs once in onCreate after
 * the layout is set, and doClick starts every screen through startActivitySingleTop.
 */
package com.xb.op.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xb.op.R;
import com.xb.op.base.BaseActivity;

/**
 * 各种记录界面
 */

public class MineReportActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_report)
    View ll_report;
    @BindView(R.id.ll_move)
    View ll_move;
    @BindView(R.id.ll_xunjian)
    View ll_xunjian;

    /**
     * Copied from the intent extra in onCreate; initView switches on it.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_report);
        tag = getIntent().getStringExtra("tag");
        initView();
    }

    private void initView() {
        // Switching on a null String throws NullPointerException, so callers must pass the tag
        // extra; an unknown tag leaves all three sections as the layout set them and the title
        // unchanged.
        switch (tag) {
            case "report":
                tv_title.setText("运维统计");
                ll_report.setVisibility(View.VISIBLE);
                break;
            case "move":
                tv_title.setText("挪车");
                ll_move.setVisibility(View.VISIBLE);
                break;

            case "xunjian":
                tv_title.setText("巡检");
                ll_xunjian.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The single-move and scan-inspection entries both open MenuSingleMoveActivity, told apart
     * only by the tag extra they pass.
     */
    @OnClick({R.id.ll_maintain_report, R.id.ll_move_report, R.id.ll_single_move, R.id.ll_multi_move, R.id.ll_xunjian_record, R.id.ll_scan_xunjian, R.id.ll_swap_battery_report})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.ll_maintain_report://维修报表
                startActivitySingleTop(new Intent(this, MaintainReportActivity.class));
                break;
            case R.id.ll_swap_battery_report://换电报告
                startActivitySingleTop(new Intent(this, SwapBatteryReportActivity.class));
                break;
            case R.id.ll_move_report://挪车报表
                startActivitySingleTop(new Intent(this, MoveReportActivity.class));
                break;
            case R.id.ll_single_move://单车挪车
                Intent intent = new Intent(this, MenuSingleMoveActivity.class);
                intent.putExtra("tag", "move");
                startActivitySingleTop(intent);
                break;
            case R.id.ll_multi_move://多电动车挪车
                startActivitySingleTop(new Intent(this, MenuMultiMoveActivity.class));
                break;
            //巡检
            case R.id.ll_scan_xunjian://扫码巡检
                Intent intent2 = new Intent(this, MenuSingleMoveActivity.class);
                intent2.putExtra("tag", "xunjian");
                startActivitySingleTop(intent2);
                break;
            case R.id.ll_xunjian_record://巡检记录
                startActivitySingleTop(new Intent(this, MineXunjianRecordActivity.class));
                break;
        }
    }
}
