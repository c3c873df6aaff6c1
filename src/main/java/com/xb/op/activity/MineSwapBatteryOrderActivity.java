/*
 * Shows a paged list of the user's battery-swap orders, filtered by a date range and a status tab,
 * and uses the pull-to-refresh layout for both reload and load-more. Each query runs through
 * getOrder, which posts the range and status texts as multipart form fields with the current page
 * index; its callback derives the page count, adds the new rows to totalList and switches between
 * the list and the empty view. Any change of dates, tab or a pull-to-refresh goes through
 * checkDate and then refreshData, which resets paging before fetching again.
 */
package com.xb.op.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.xb.op.adapter.SwapBatteryOrderAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.SwapBatteryOrder;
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

public class MineSwapBatteryOrderActivity extends BaseActivity {


    /**
     * The pattern must stay "yyyy-MM-dd": the same text goes into the date views, is sent as
     * begin_date and end_date, and is parsed back by checkDate.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Recomputed from the date views on every checkDate call, so they only match the displayed
     * range after validation.
     */
    private long startMillis,endMillis;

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
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;

    /**
     * p is the 1-based page last requested and p_total the page count from the latest response;
     * starting both at 1 blocks load-more until a response has arrived.
     */
    private int p = 1,p_total = 1;

    private int swapBatteryStatus = 0;//订单状态

    private SwapBatteryOrderAdapter adapter;

    /**
     * Holds every row fetched since the last refreshData, so later pages append to earlier ones.
     */
    private List<SwapBatteryOrder> totalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_swap_battery_order);
        // initView must run before getOrder, because the request reads the date views that
        // initView fills.
        initView();
        getOrder();
        initListener();
    }

    private void initView() {
        String format1 = format.format(new Date());
        tv_end_day.setText(format1);
        endMillis = TimeUtils.string2Millis(format1, "yyyy-MM-dd");

        //29天前的日期
        startMillis = endMillis - 29 * 24 * 60 * 60 * 1000L;
        // Start is end minus 29 whole days, so the default range spans 30 days counting both ends,
        // which fits inside checkDate's 31-day limit.
        Date startDate = new Date(startMillis);
        tv_start_day.setText(format.format(startDate));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new SwapBatteryOrderAdapter();
        recyclerview.setAdapter(adapter);
    }

    private void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // A further page is requested only while pages remain and the range is still
                // valid.
                if (p < p_total && checkDate()){
                    p++;
                    getOrder();
                }else {
                    // Finishing here stops the load-more spinner from waiting on a request that
                    // was never sent.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An invalid range shows checkDate's dialog, and the refresh is closed without
                // fetching.
                if (checkDate()) {
                    refreshData();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    private void getOrder() {
        // Shows the loading indicator, which the success callback hides. The page size 20 here
        // must match the divisor used to compute p_total.
        showLoading();
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.<String>post(APIUrl.BASE_URL_NEW+APIUrl.SWAP_BATTERY_ORDER)
                .params("begin_date",tv_start_day.getText().toString()))
                .params("end_date",tv_end_day.getText().toString()))
                .params("status",swapBatteryStatus))
                .params("page_index",p))
                .params("page_size",20))
                .isMultipart(true)).execute(new MyStringCallback(){
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    hideLoading();
                    // Both indicators are closed on every reply, since the same callback serves
                    // refresh and load-more.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    JSONObject object = new JSONObject(response.body());
                    int status = object.getInt("status");
                    // Only status 0 carries rows; any other status shows the server's msg text and
                    // the empty view.
                    if (status == 0) {
                        JSONObject dataObj = object.optJSONObject("data");
                        int totalCount = dataObj.getInt("total_count");
                        double temp = totalCount;
                        double size = temp / 20;
                        // The page count rounds up, e.g. total_count 45 gives 45 / 20 = 2.25, so
                        // p_total = 3.
                        p_total = (int) Math.ceil(size);
                        // On the final page load-more is switched off and the end-of-list marker
                        // is shown; refreshData undoes both.
                        if (p == p_total){
                            smartRefreshLayout.setEnableLoadMore(false);
                            tv_lastview.setVisibility(View.VISIBLE);
                        }

                        // The rows sit in a nested "data" field under the outer "data" object and
                        // are parsed with fastjson into SwapBatteryOrder objects.
                        List<SwapBatteryOrder> list = com.alibaba.fastjson.JSONObject.parseArray(dataObj.optString("data"), SwapBatteryOrder.class);
                        if(list != null && list.size() > 0){
                            recyclerview.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                            // The adapter receives the whole accumulated list, not only this page.
                            totalList.addAll(list);
                            adapter.add(totalList);
                        }else {
                            // A page with no rows hides the list even if earlier pages were
                            // loaded.
                            recyclerview.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }else {
                        recyclerview.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                        MyToast.show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body is logged and treated as an empty result.
                    e.printStackTrace();
                    recyclerview.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.tv_start_day,R.id.tv_end_day,R.id.tv_status_0,R.id.tv_status_200,R.id.tv_status_300,R.id.tv_status_400})
    public void doClick(View view){
        // The date views open a picker (0 for start, 1 for end); each status view stores its code
        // and then reloads through checkTab.
        switch (view.getId()){
            case R.id.tv_start_day:
                showTimePicker(0);
                break;
            case R.id.tv_end_day:
                showTimePicker(1);
                break;
            case R.id.tv_status_0:
                swapBatteryStatus = 0;
                checkTab(R.id.tv_status_0);
                break;
            case R.id.tv_status_200:
                swapBatteryStatus = 200;
                checkTab(R.id.tv_status_200);
                break;
            case R.id.tv_status_300:
                swapBatteryStatus = 300;
                checkTab(R.id.tv_status_300);
                break;
            case R.id.tv_status_400:
                swapBatteryStatus = 400;
                checkTab(R.id.tv_status_400);
                break;
        }
    }

    /**
     * Assumes the first four children of ll_tab are the status TextViews: the one matching checkId
     * gets the selected style and the rest the plain style, then the list reloads from page 1.
     */
    public void checkTab(int checkId){
        for (int i = 0; i < 4; i++) {
            TextView textView = (TextView) ll_tab.getChildAt(i);
            if(textView.getId() == checkId){
                textView.setBackgroundResource(R.drawable.blue_r2);
                textView.setTextColor(Color.WHITE);
            }else {
                textView.setBackgroundResource(R.drawable.white_r2);
                textView.setTextColor(Color.parseColor("#202020"));
            }
        }
        refreshData();
    }

    /**
     * Resets paging, the load-more switch, the end marker, the accumulated rows and the scroll
     * position before fetching, so a new query never mixes with old rows.
     */
    public void refreshData(){
        p = 1;
        smartRefreshLayout.setEnableLoadMore(true);
        tv_lastview.setVisibility(View.GONE);
        totalList.clear();
        scrollview.scrollTo(0, 0);
        getOrder();
    }

    /**
     * timeType 0 writes the chosen day into the start view and any other value into the end view.
     */
    public void showTimePicker(final int timeType){
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if(timeType == 0){
                    tv_start_day.setText(format.format(date));
                }else {
                    tv_end_day.setText(format.format(date));
                }
                // The chosen text stays in the view even when the range is invalid; only the
                // reload is skipped.
                if(checkDate()){
                    refreshData();
                }
            }
        })
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDividerColor(Color.parseColor("#E8E8E8"))
                .setSubmitColor(Color.parseColor("#202020"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#202020"))//取消按钮文字颜色
                .setTextColorCenter(Color.parseColor("#202020"))//设置选中项的颜色
                .setTextColorOut(Color.parseColor("#9F9F9F"))//设置没有被选中项的颜色
                .setLineSpacingMultiplier(2.5f)//设置两横线之间的间隔倍数
                .setContentTextSize(18)
                .build();
        pvTime.show();
    }

    //检查日期选择是否正确，异常提示
    private boolean checkDate(){
        String startDate = tv_start_day.getText().toString();
        String endDate = tv_end_day.getText().toString();
        // Reparses both views so the stored millis follow any manual pick.
        startMillis = TimeUtils.string2Millis(startDate, "yyyy-MM-dd");
        endMillis = TimeUtils.string2Millis(endDate, "yyyy-MM-dd");
        //选择的开始时间大于结束时间，进行提示
        if(endMillis < startMillis){
            DialogUtils.showTipsDialog("开始日期不能超过截止日期！", true);
            return false;
        }else {
            //选择的时间相差多少天，查询的天数展示
            int days = (int) ((endMillis - startMillis)/24L/60L / 60L/1000)+1;
            // Counts both ends: the same day gives 0 + 1 = 1 day, and 29 days apart gives 30. The
            // label is updated even when the range is then rejected.
            tv_total_day.setText("共 "+days+" 天");
            // Ranges longer than 31 days are refused with a tips dialog, and callers then skip the
            // request.
            if(days > 31){
                DialogUtils.showTipsDialog("查询日期范围不能超过31天！", true);
                return false;
            }
        }
        return true;
    }
}
