/*
 * Shows a paged list of battery swap report rows for a date range picked by the user, fetched by
 * POST from the swap report endpoint. onCreate sets the date labels to a 30-day window ending
 * today, requests page 1, then attaches pull-to-refresh and load-more. The labels hold the range:
 * getReport posts their text, and checkDate parses them again before any reload. The page counters
 * and the gathered totalList are shared by the listeners, the picker callback and the network
 * callback. refreshData resets them before starting again from page 1.
 */
package com.xb.op.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xb.op.R;
import com.xb.op.adapter.SwapBatteryReportAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.SwapBatteryReport;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.TimeUtils;
import com.xb.op.view.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Decoration 换电统计
 */
public class SwapBatteryReportActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_start_day)
    TextView tv_start_day;
    @BindView(R.id.tv_end_day)
    TextView tv_end_day;
    @BindView(R.id.tv_total_day)
    TextView tv_total_day;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_lastview)
    TextView tv_lastview;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * The label pattern matches every string2Millis call in this class, so checkDate can parse
     * what is written here.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Range bounds in epoch millis, written by initView and each checkDate call and used by
     * checkDate to count days.
     */
    private long startMillis;
    private long endMillis;
    /**
     * Last requested page, 1-based and sent as page_index; load-more increments it first and
     * refreshData sets it back to 1.
     */
    private int p = 1;
    /**
     * Total pages from the last successful response; the initial 1 blocks load-more until a
     * response arrives, because 1 < 1 is false.
     */
    private int p_total = 1;
    private SwapBatteryReportAdapter adapter;
    /**
     * Rows from every page loaded since the last refresh; refreshData is the only place that
     * clears it.
     */
    private List<SwapBatteryReport> totalList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_battery_report);
        // The request reads its dates from the labels, so initView has to fill them before
        // getReport runs.
        initView();
        getReport();
        initListener();
    }


    private void initView() {
        tv_title.setText("换电统计");
        Date date = new Date();
        String format2 = format.format(date);
        tv_end_day.setText(format2);
        // Parsing the formatted string instead of using date.getTime() ties endMillis to the same
        // text that checkDate will parse.
        endMillis = TimeUtils.string2Millis(format2, "yyyy-MM-dd");
        // 29 days before the end date plus the end day gives 30 days in checkDate (29 + 1). The
        // long literal avoids int overflow: 29 × 86,400,000 = 2,505,600,000.
        startMillis = endMillis - 29L * 24 * 60 * 60 * 1000;
        Date date2 = new Date(startMillis);
        tv_start_day.setText(format.format(date2));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new SwapBatteryReportAdapter();
        recyclerview.setAdapter(adapter);
    }


    private void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Loads more only if pages remain and the range is valid; otherwise the footer is
                // closed right away. With total_count 25, p_total is 2, so after page 2 nothing
                // more is requested.
                if (p < p_total && checkDate()) {
                    p++;
                    getReport();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An invalid range has already shown the tip dialog inside checkDate, so only the
                // header is stopped here.
                if (checkDate()) {
                    refreshData();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    private void getReport() {
        // hideLoading is paired with this call at the start of onSucceed.
        showLoading();
        // Multipart POST with region and service area from SPUtils' default store; unlike the move
        // report request, no type parameter is sent. page_size 20 must match the divisor used for
        // p_total.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SWAP_BATTERY_REPORT)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("begin_date", tv_start_day.getText().toString())
                .params("end_date", tv_end_day.getText().toString())
                .params("page_index", p)
                .params("page_size", 20)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            hideLoading();
                            // Both spinners are closed, since the same callback serves refresh and
                            // load-more.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Non-zero status: the list is hidden, the empty label is shown and
                            // the server's msg is toasted.
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // A missing total_count throws JSONException, which the catch only
                                // logs after the spinners and loading view have already been
                                // stopped.
                                int total_count = data.getInt("total_count");
                                // Rounds up to whole pages of 20: 41 rows give 3 pages and 20 rows
                                // give 1.
                                p_total = (int) Math.ceil((double) total_count / 20);
                                // The last page turns off the footer and shows the end marker, and
                                // refreshData turns both back. When p_total is 0 this never
                                // matches, but onLoadMore still refuses because 1 < 0 is false.
                                if (p == p_total) {
                                    smartRefreshLayout.setEnableLoadMore(false);
                                    tv_lastview.setVisibility(View.VISIBLE);
                                }
                                // The row array is nested under data.data and parsed with fastjson
                                // into SwapBatteryReport beans.
                                List<SwapBatteryReport> arrayBean = com.alibaba.fastjson.JSONObject.parseArray(data.optString("data"),SwapBatteryReport.class);
                                if (arrayBean != null && arrayBean.size() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    tv_empty.setVisibility(View.GONE);
                                    // The page is appended, then the full gathered list is passed
                                    // to the adapter.
                                    totalList.addAll(arrayBean);
                                    adapter.add(totalList);
                                } else {
                                    // A null or empty row array swaps the list for the empty
                                    // label.
                                    recyclerview.setVisibility(View.GONE);
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                                // If msg is absent, getString throws into the catch below.
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_start_day, R.id.tv_end_day})
    public void doClick(View view) {
        // Label id to picker flag: start date is 0 and end date is 1.
        switch (view.getId()) {
            case R.id.tv_start_day:
                showTimePicker(0);
                break;
            case R.id.tv_end_day:
                showTimePicker(1);
                break;
        }
    }

    public void refreshData() {
        // Resetting before the request means the response sees page 1 and an empty list, so the
        // old rows are replaced rather than extended.
        p = 1;
        smartRefreshLayout.setEnableLoadMore(true);
        tv_lastview.setVisibility(View.GONE);
        totalList.clear();
        // Returns to the top so the reloaded first page is visible.
        scrollview.scrollTo(0,0);
        getReport();
    }


    /**
     * 时间选择器
     *
     * @param timeType 开始或结束时间标识
     */
    public void showTimePicker(final int timeType) {
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Any flag other than 0 writes the end label.
                if (timeType == 0) {
                    tv_start_day.setText(format.format(date));
                } else {
                    tv_end_day.setText(format.format(date));
                }
                // The picked date stays on the label even when the range is invalid; no reload
                // happens until checkDate passes.
                if (checkDate()) {
                    refreshData();
                }
            }
        })
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDividerColor(Color.parseColor("#E8E8E8"))
                .setSubmitColor(Color.parseColor("#202020"))
                .setCancelColor(Color.parseColor("#202020"))
                .setTextColorCenter(Color.parseColor("#202020"))
                .setTextColorOut(Color.parseColor("#9F9F9F"))
                .setLineSpacingMultiplier(2.5f)
                .setContentTextSize(18)
                .build();
        timePickerView.show();
    }

    /**
     * 校验时间合法性
     */
    private boolean checkDate() {
        // Besides validating, this recomputes startMillis and endMillis and, on success, the day
        // count, which is set nowhere else.
        String startDate = tv_start_day.getText().toString();
        String endDate = tv_end_day.getText().toString();
        startMillis = TimeUtils.string2Millis(startDate, "yyyy-MM-dd");
        endMillis = TimeUtils.string2Millis(endDate, "yyyy-MM-dd");
        // A start date equal to the end date is allowed; only an end date before the start date
        // fails.
        if (endMillis < startMillis) {
            DialogUtils.showTipsDialog("开始日期不能超过截止日期！", true);
            return false;
        } else {
            // Inclusive count using integer division: the same start and end date give 1, and an
            // end 6 days after the start gives 7.
            int days = (int) ((endMillis - startMillis) / 24 / 60 / 60 / 1000) + 1;
            tv_total_day.setText("共 " + days + " 天");
        }
        return true;
    }
}
