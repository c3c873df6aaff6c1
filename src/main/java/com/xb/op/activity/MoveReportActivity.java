/*
 * Shows a paged list of move report rows for a date range picked by the user, fetched by POST from
 * the report endpoint. onCreate fills both date labels with a default 30-day window ending today,
 * requests page 1, then wires pull-to-refresh and load-more. The two labels are the only source of
 * the range: getReport sends their text, and checkDate parses them again before any reload. Page
 * state (p, p_total) and the rows gathered in totalList are shared by the listeners, the picker
 * callback and the network callback. refreshData resets all of it before a fresh page-1 request.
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
import com.xb.op.adapter.MoveReportAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.MoveReport;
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
 * @Decoration 挪车统计
 */
public class MoveReportActivity extends BaseActivity {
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
     * Same pattern as every TimeUtils.string2Millis call in this class, so label text written with
     * it can be parsed back by checkDate.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Epoch millis of the range bounds, set by initView and by each checkDate call; checkDate uses
     * them to count the days.
     */
    private long startMillis;
    private long endMillis;
    /**
     * 1-based number of the last requested page, sent as page_index; load-more increments it
     * before the request and refreshData resets it to 1.
     */
    private int p = 1;
    /**
     * Page count from the last successful response; starting at 1 makes load-more refuse before
     * any response arrives, because 1 < 1 is false.
     */
    private int p_total = 1;
    private MoveReportAdapter adapter;
    /**
     * Every row received since the last refresh, in page order; only refreshData clears it.
     */
    private List<MoveReport> totalList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_battery_report);
        // initView must run before getReport, because the request reads its dates from the labels
        // that initView fills.
        initView();
        getReport();
        initListener();
    }


    private void initView() {
        tv_title.setText("挪车统计");
        Date date = new Date();
        String format2 = format.format(date);
        tv_end_day.setText(format2);
        // endMillis is parsed from the formatted text rather than taken from date, so it comes
        // from the same text that checkDate later parses.
        endMillis = TimeUtils.string2Millis(format2, "yyyy-MM-dd");
        // Going back 29 days gives a 30-day inclusive window, which checkDate counts as 29 + 1 =
        // 30. The L suffix keeps the product a long, because 29 × 86,400,000 = 2,505,600,000 would
        // overflow an int.
        startMillis = endMillis - 29L * 24 * 60 * 60 * 1000;
        Date date2 = new Date(startMillis);
        tv_start_day.setText(format.format(date2));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new MoveReportAdapter();
        recyclerview.setAdapter(adapter);
    }


    private void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Needs both another page and a valid range; otherwise the footer is closed at
                // once so its spinner does not hang. Example: total_count 45 gives p_total 3, and
                // after page 3 the check 3 < 3 fails.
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
                // When the range is invalid, checkDate has already shown the tip dialog, so only
                // the refresh header is stopped.
                if (checkDate()) {
                    refreshData();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    private void getReport() {
        // The matching hideLoading is the first step of onSucceed below.
        showLoading();
        // Multipart POST; region and service area come from SPUtils' default store. page_size 20
        // must stay equal to the divisor used for p_total.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.MOVE_VEH_REPORT)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("begin_date", tv_start_day.getText().toString())
                .params("end_date", tv_end_day.getText().toString())
                .params("type", 0)
                .params("page_index", p)
                .params("page_size", 20)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            hideLoading();
                            // Both the refresh header and the load-more footer are closed, because
                            // this callback does not know which gesture started the request.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Status 0 marks success; any other status hides the list, shows the
                            // empty label and toasts the server's msg.
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // getInt throws JSONException if total_count is absent; the catch
                                // below only logs it, and by then the loading view and spinners
                                // are already stopped.
                                int total_count = data.getInt("total_count");
                                // Ceiling division by the page size: 45 rows give 2.25, so 3
                                // pages; 40 give 2; 0 give 0.
                                p_total = (int) Math.ceil((double) total_count / 20);
                                // On the last page the footer is disabled and the end-of-list
                                // marker is shown; refreshData undoes both. With total_count 0,
                                // p_total is 0 and never equals p, but the p < p_total check in
                                // onLoadMore still refuses more pages.
                                if (p == p_total) {
                                    smartRefreshLayout.setEnableLoadMore(false);
                                    tv_lastview.setVisibility(View.VISIBLE);
                                }
                                // The rows sit as a JSON array under data.data and are parsed with
                                // fastjson into MoveReport beans.
                                List<MoveReport> arrayBean = com.alibaba.fastjson.JSONObject.parseArray(data.optString("data"), MoveReport.class);
                                if (arrayBean != null && arrayBean.size() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    tv_empty.setVisibility(View.GONE);
                                    // New rows are appended to the gathered list, and the whole
                                    // list, not just this page, is passed to the adapter.
                                    totalList.addAll(arrayBean);
                                    adapter.add(totalList);
                                } else {
                                    // A null or empty page hides the list and shows the empty
                                    // label.
                                    recyclerview.setVisibility(View.GONE);
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                                // getString throws if msg is missing, which lands in the catch
                                // below.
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
        // Maps each label to showTimePicker's flag: 0 edits the start date and 1 edits the end
        // date.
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
        // The reset must come before getReport, so that the response's p == p_total check and
        // totalList.addAll start again from page 1 and an empty list.
        p = 1;
        smartRefreshLayout.setEnableLoadMore(true);
        tv_lastview.setVisibility(View.GONE);
        totalList.clear();
        // Scrolls back to the top so the new first page is in view.
        scrollview.scrollTo(0, 0);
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
                // Any flag other than 0 edits the end label.
                if (timeType == 0) {
                    tv_start_day.setText(format.format(date));
                } else {
                    tv_end_day.setText(format.format(date));
                }
                // The label keeps the picked date even when the range is invalid; checkDate then
                // shows the tip and no reload happens until a valid range is chosen.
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
        // Besides validating, this refreshes startMillis and endMillis and, when the range is
        // valid, writes the day count; tv_total_day is written nowhere else.
        String startDate = tv_start_day.getText().toString();
        String endDate = tv_end_day.getText().toString();
        startMillis = TimeUtils.string2Millis(startDate, "yyyy-MM-dd");
        endMillis = TimeUtils.string2Millis(endDate, "yyyy-MM-dd");
        // Equal dates pass; only an end date before the start date is rejected.
        if (endMillis < startMillis) {
            DialogUtils.showTipsDialog("开始日期不能超过截止日期！", true);
            return false;
        } else {
            // Inclusive count with truncating division: the same day gives 0 + 1 = 1, and a start
            // 29 days before the end gives 29 + 1 = 30.
            int days = (int) ((endMillis - startMillis) / 24 / 60 / 60 / 1000) + 1;
            tv_total_day.setText("共 " + days + " 天");
        }
        return true;
    }
}
