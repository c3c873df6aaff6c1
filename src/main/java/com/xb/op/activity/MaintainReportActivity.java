/*
 * Shows a paginated maintenance report for a date range, defaulting to the 30 days ending today.
 * initView fills both date labels and the list, and getReport posts the region and service area
 * from SPUtils along with the label dates and the page to the report endpoint. Results are
 * appended to totalList and shown through the adapter. Date picks and pull-to-refresh run
 * checkDate first, which validates the order and updates the day count, and then refreshData
 * restarts from page 1. Load-more advances the page only while pages remain.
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
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xb.op.R;
import com.xb.op.adapter.MaintainReportAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.MaintainReport;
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

public class MaintainReportActivity extends BaseActivity {
    @BindView(R.id.tv_start_day)
    TextView tv_start_day;
    @BindView(R.id.tv_end_day)
    TextView tv_end_day;
    @BindView(R.id.tv_total_day)
    TextView tv_total_day;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_lastview)
    TextView tv_lastview;
    /**
     * Midnight timestamps of the two shown dates, recomputed by checkDate each time it runs.
     */
    private long startMillis;
    private long endMillis;
    /**
     * The same pattern is passed to TimeUtils.string2Millis and sent as begin_date/end_date, so
     * the labels must stay in this format.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private MaintainReportAdapter adapter;
    /**
     * p is sent as page_index starting at 1, and p_total is the page count from the last response.
     * Because p_total starts at 1, load-more does nothing before the first response arrives.
     */
    private int p=1;
    private int p_total=1;

    /**
     * Holds every page loaded since the last refresh, and the whole list is handed to the adapter
     * after each page.
     */
    private List<MaintainReport> totalList = new ArrayList<>();
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_battery_report);
        initView();
        // Runs after initView because the request reads its dates from the labels that initView
        // fills.
        getReport();
        initListener();
    }

    private void initView() {
        tv_title.setText("保养统计");

        Date date = new Date();//取时间

        String today = format.format(date);
        tv_end_day.setText(today);
        endMillis = TimeUtils.string2Millis(today, "yyyy-MM-dd");
        // The 29L forces long arithmetic: 29*24*60*60*1000 = 2,505,600,000, which is above the int
        // maximum of 2,147,483,647. Going back 29 days gives an inclusive range of 30 days.
        startMillis = endMillis - 29L * 24 * 60 * 60 * 1000;
        Date dateBegin = new Date(startMillis);//得出开始日期
        tv_start_day.setText(format.format(dateBegin));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new MaintainReportAdapter();
        recyclerview.setAdapter(adapter);
    }

    private void initListener(){
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Fetches only while pages remain and the shown range passes checkDate. Otherwise it
                // just stops the load-more spinner.
                if (p<p_total && checkDate()){
                    p++;
                    getReport();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An invalid range shows checkDate's dialog, and only the refresh spinner is
                // stopped.
                if (checkDate()) {
                    refreshData();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    private void getReport(){
        // hideLoading is reached only inside onSucceed.
        showLoading();

        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.MAINTAIN_VEH_REPORT)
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

                            // Both spinners are stopped because this request can come from either
                            // refresh or load-more.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            JSONObject jsonObject = new JSONObject(response.body());

                            if (jsonObject.getInt("status") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // The 20.0 forces floating division, so 45 items give ceil(2.25) =
                                // 3 pages. With 0 items p_total is 0, so the last-page branch is
                                // skipped, but onLoadMore's p<p_total check still blocks further
                                // requests.
                                p_total = (int) Math.ceil(data.getInt("total_count")/20.0);
                                if (p==p_total){
                                    // Load-more stays off and the end marker stays visible until
                                    // refreshData turns them back.
                                    smartRefreshLayout.setEnableLoadMore(false);
                                    tv_lastview.setVisibility(View.VISIBLE);
                                }
                                // The rows sit in a nested "data" field and are parsed with
                                // fastjson into MaintainReport objects.
                                List<MaintainReport> listArray = com.alibaba.fastjson.JSONObject.parseArray(data.optString("data"), MaintainReport.class);

                                if (listArray != null && listArray.size() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    tv_empty.setVisibility(View.GONE);
                                    totalList.addAll(listArray);
                                    // The full accumulated list is passed here, not only the page
                                    // just received.
                                    adapter.add(totalList);
                                }else {
                                    // An empty page hides the list and shows tv_empty, even when
                                    // earlier pages had rows.
                                    recyclerview.setVisibility(View.GONE);
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Steps back from a failed load-more page so the next load-more
                            // requests that same page again; page 1 is never decremented.
                            if (p > 1) {
                                p--;
                            }
                            MyToast.show("数据解析失败");
                        }
                    }
                });
    }

    /**
     * Both labels open the date picker: 0 edits the start date and 1 edits the end date.
     */
    @OnClick({R.id.tv_start_day, R.id.tv_end_day})
    public void doClick(View view) {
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
        // State is reset before the fetch so page 1's results start a fresh totalList and
        // load-more works again.
        p=1;
        smartRefreshLayout.setEnableLoadMore(true);
        tv_lastview.setVisibility(View.GONE);
        totalList.clear();
        scrollview.scrollTo(0,0);
        getReport();
    }

    public void showTimePicker(int time_type) {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //从时间控件中获取返回值
                if (time_type == 0) {
                    tv_start_day.setText(format.format(date));
                } else {
                    tv_end_day.setText(format.format(date));
                }
                // An invalid pick keeps the new label text, shows the dialog and skips the reload.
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
                .build().show();

    }

    /**
     * Parses both labels into startMillis/endMillis. A reversed range shows a tips dialog and
     * returns false. Otherwise the inclusive day count is shown: equal dates give 0/86,400,000 + 1
     * = 1 day, and the default range gives 29 + 1 = 30 days.
     */
    private boolean checkDate() {
        String start_day = tv_start_day.getText().toString();
        String end_day = tv_end_day.getText().toString();

        startMillis = TimeUtils.string2Millis(start_day, "yyyy-MM-dd");
        endMillis = TimeUtils.string2Millis(end_day, "yyyy-MM-dd");

        if (endMillis < startMillis) {
            DialogUtils.showTipsDialog("开始日期不能超过截止日期！",true);
            return false;
        } else {
            int count = (int) ((endMillis - startMillis) / 24 / 60 / 60 / 1000 + 1);
            tv_total_day.setText("共 " + count + " 天");
            return true;
        }
    }
}
