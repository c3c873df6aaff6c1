/*
 * Shows a paged list of orders for a date range of at most 31 days. The range defaults to the 30
 * days ending today and can be changed with two date pickers. Each request posts the range and a
 * page number with 20 rows per page, and appends the rows to totalList. Pull-to-refresh and a
 * changed date restart from page 1 after checkDate accepts the range, and load-more asks for the
 * next page while p is below p_total.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xb.op.R;
import com.xb.op.adapter.MaintainOrderAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.MaintainOrder;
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

public class MaintainOrderActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_lastview)
    TextView tv_lastview;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.tv_end_day)
    TextView tv_end_day;
    @BindView(R.id.tv_start_day)
    TextView tv_start_day;
    @BindView(R.id.tv_total_day)
    TextView tv_total_day;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    private MaintainOrderAdapter adapter;
    /**
     * Both the date labels and the request parameters use this date-only pattern, so the text in
     * tv_start_day and tv_end_day is exactly what gets posted.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private long startMillis, endMillis;
    /**
     * p is the 1-based page last requested; p_total is recalculated from each response's
     * total_count.
     */
    private int p = 1, p_total = 1;
    /**
     * Accumulates every page loaded since the last refreshData, which clears it.
     */
    private List<MaintainOrder> totalList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_order);
        // initView must run before getOrder, because the request reads its dates from the text
        // views filled in here.
        initView();
        getOrder();
        initListener();


    }

    private void initView() {

        Date date = new Date();

        String format1 = format.format(date);
        tv_end_day.setText(format1);
        // Parsing back the date-only string drops the time of day, so endMillis marks the start of
        // today.
        endMillis = TimeUtils.string2Millis(format1, "yyyy-MM-dd");
        // Going back 29 days gives an inclusive 30-day range, which checkDate counts as 30 days,
        // inside the 31-day limit.
        startMillis = endMillis - 29L * 24 * 60 * 60 * 1000;
        Date date2 = new Date(startMillis);
        tv_start_day.setText(format.format(date2));



        // recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        adapter = new MaintainOrderAdapter(this);
        recyclerview.setAdapter(adapter);
    }

    private void initListener() {

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Only fetches when pages remain and the shown range passes checkDate. Otherwise
                // finishLoadMore stops the spinner.
                if (p < p_total && checkDate()) {
                    p++;
                    getOrder();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        // 下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (checkDate()) {
                    refreshData();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });


    }

    private void getOrder() {

        showLoading();
        PostRequest postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.MAINTAIN_VEH_ORDER)
                .params("begin_date",tv_start_day.getText().toString())
                .params("end_date",tv_end_day.getText().toString())
                .params("page_index", p)
                .params("page_size", 20)
                .isMultipart(true);

        postRequest.execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            // The loading view and both refresh spinners are stopped before
                            // parsing, so they also stop when the body fails to parse.
                            hideLoading();
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                JSONObject data = object.optJSONObject("data");
                                // For example, a total_count of 45 gives ceil(2.25) = 3 pages. A
                                // total of 0 gives 0, so p == p_total never holds, but onLoadMore
                                // still refuses because 1 < 0 is false.
                                p_total = (int) Math.ceil(data.getInt("total_count") / 20.0);
                                if (p == p_total) {
                                    // Reaching the last page turns off load-more and shows the
                                    // end-of-list marker; refreshData turns both back.
                                    smartRefreshLayout.setEnableLoadMore(false);
                                    tv_lastview.setVisibility(View.VISIBLE);
                                }

                                List<MaintainOrder> addData = com.alibaba.fastjson.JSONObject.parseArray(data.optString("data"), MaintainOrder.class);
                                if (addData != null && addData.size() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    tv_empty.setVisibility(View.GONE);

                                    totalList.addAll(addData);
                                    // The whole accumulated list is handed to the adapter each
                                    // time, not just the new page.
                                    adapter.add(totalList);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    // 下拉刷新
    public void refreshData() {
        // Back to page 1 with load-more re-enabled and the list cleared, so the next response
        // rebuilds the list from scratch.
        p = 1;
        smartRefreshLayout.setEnableLoadMore(true);
        tv_lastview.setVisibility(View.GONE);
        totalList.clear();

        scrollview.scrollTo(0,0);
        getOrder();
    }


    //time 0-开始、1-结束
    public void showTimePicker(int time){

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View view) {

                // The picked date is written to the label first, then checked against the other
                // date.
                if (time == 0) {
                    tv_start_day.setText(format.format(date));
                }else{
                    tv_end_day.setText(format.format(date));
                }


                // An invalid range still leaves the new date shown, but no request is sent until
                // checkDate passes.
                if(checkDate()){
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
        pvTime.show();
    }

    @OnClick({R.id.tv_end_day, R.id.tv_start_day})
    public void doClick(View view){

        switch (view.getId()){

            case R.id.tv_start_day:
                showTimePicker(0);
                break;

            case R.id.tv_end_day:
                showTimePicker(1);
                break;

        }

    }

    /**
     * Also refreshes startMillis, endMillis and the day-count label from the current text. A
     * reversed range is rejected before the count is shown.
     */
    private boolean checkDate(){
        String startTime = tv_start_day.getText().toString();
        String endTime = tv_end_day.getText().toString();

        startMillis = TimeUtils.string2Millis(startTime, "yyyy-MM-dd");
        endMillis = TimeUtils.string2Millis(endTime, "yyyy-MM-dd");

        if (endMillis < startMillis) {
            DialogUtils.showTipsDialog("开始日期不能超过截止日期！",true);
            return false;
        }

        // The count is inclusive: the same start and end day give 1, 29 days apart give 30, and 31
        // days apart give 32, which is rejected. The label is still updated to 32 before the
        // rejection.
        int day = (int) ((endMillis - startMillis) / 24 / 60 / 60 / 1000) + 1;
        tv_total_day.setText("共 "+day+" 天");
        if (day > 31) {
            DialogUtils.showTipsDialog("查询日期范围不能超过31天！",true);
            return false;
        }
        return true;
    }
}
