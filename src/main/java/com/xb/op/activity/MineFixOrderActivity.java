/*
 * Shows a paged list of repair orders, filtered by a date range and a status, fetched from the
 * server 20 at a time. onCreate fills the range with the last 30 days, loads page 1 and wires up
 * pull-to-refresh and load-more. Status tabs, date picks and refresh all go through refreshData(),
 * which resets the paging state and calls getOrder(). The shared state is the page counter p, the
 * page count p_total from the last response, the status code, and totalList, which collects every
 * loaded page and is handed to the adapter after each response. checkDate() guards refresh,
 * load-more and date picks by validating the range shown in the two date views.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xb.op.R;
import com.xb.op.adapter.FixOrderAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.FixOrder;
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

public class MineFixOrderActivity extends BaseActivity {

    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_start_day)
    TextView tv_start_day;
    @BindView(R.id.tv_end_day)
    TextView tv_end_day;
    @BindView(R.id.tv_lastview)
    TextView tv_lastview;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_total_day)
    TextView tv_total_day;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    /**
     * Same pattern as passed to TimeUtils.string2Millis, so displayed dates convert back to
     * millis.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private FixOrderAdapter adapter;
    /**
     * Page index sent to the server, starting at 1.
     */
    private int p = 1;
    /**
     * Page count from the last response; load-more is allowed only while p is below it.
     */
    private int p_total=1;
    /**
     * Status filter sent with each request: 0 or 200, set by the tab clicks.
     */
    private int RepairOrderStatus = 0;
    /**
     * Every order loaded since the last refreshData(), across all pages.
     */
    private List<FixOrder> totalList=new ArrayList<>();

    /**
     * Range bounds parsed from the date views; each checkDate() rewrites them.
     */
    private long startMillis;
    private long endMillis;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_order);
        initView();
        // Runs after initView() because the request reads the date views that initView() fills.
        getOrder();
        initListener();
    }
    private void initView() {
        Date date = new Date();
        String end = format.format(date);

        tv_end_day.setText(end);
        // Parsing the formatted string, rather than using date's own millis, ties endMillis to the
        // displayed day.
        endMillis=TimeUtils.string2Millis(end,"yyyy-MM-dd");
        // Goes back 29 days so the inclusive range covers 30 days: checkDate computes 29 + 1 = 30,
        // which is within its 31-day limit.
        startMillis= endMillis-29L*24*60*60*1000;
        Date startDate=new Date(startMillis);
        tv_start_day.setText(format.format(startDate));

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutmanager);
        adapter = new FixOrderAdapter(this);
        recyclerview.setAdapter(adapter);

    }

    private void initListener() {

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Both the page limit and the date range must pass; otherwise the load-more
                // spinner is stopped so it does not hang.
                if (p < p_total && checkDate()) {
                    p++;
                    getOrder();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // An invalid range stops the refresh indicator without fetching.
                if (checkDate()) {
                    refreshData();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }


    private void getOrder() {
        // The loading indicator is hidden at the start of the success callback.
        showLoading();
        // Dates are sent as the displayed yyyy-MM-dd strings, not as the millis fields.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.REPAIR_VEH_ORDER)
                .params("begin_date", tv_start_day.getText().toString())
                .params("end_date", tv_end_day.getText().toString())
                .params("status", RepairOrderStatus)
                .params("page_index", p)
                .params("page_size", 20)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            hideLoading();
                            // Both indicators are finished, whichever gesture started the request.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            JSONObject object = new JSONObject(response.body());
                            // A nonzero status is an error: the list is hidden, the empty view is
                            // shown and the server's message is toasted.
                            if (object.getInt("status") != 0) {
                                recyclerview.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                                MyToast.show(object.getString("msg"));
                                return;
                            }

                            JSONObject jsonObject = object.optJSONObject("data");

                            // Dividing by 20.0 keeps the fraction before rounding up. For example,
                            // total_count 45 gives 2.25, so p_total is 3; integer division would
                            // give 2 and lose the last page.
                            p_total = (int) Math.ceil(jsonObject.getInt("total_count")/20.0);
                            // On the final page, load-more is turned off and the end marker is
                            // shown; refreshData() turns both back on.
                            if (p == p_total) {
                                smartRefreshLayout.setEnableLoadMore(false);
                                tv_lastview.setVisibility(View.VISIBLE);
                            }

                            // The nested data field holds the order array, which fastjson parses
                            // into FixOrder objects.
                            List<FixOrder> tempList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), FixOrder.class);
                            if (tempList != null && tempList.size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                tv_empty.setVisibility(View.GONE);
                                totalList.addAll(tempList);
                                // Passes the whole accumulated list, not only this page.
                                adapter.add(totalList);
                            } else {
                                // A page with no orders shows the empty view instead of the list.
                                recyclerview.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the loading indicator was already
                            // hidden above.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Status tabs change the filter and refresh through checkTab(); the date views open a picker,
     * with 0 for the start date and 1 for the end date.
     */
    @OnClick({R.id.tv_status_0, R.id.tv_status_200, R.id.tv_start_day, R.id.tv_end_day})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_status_0:
                RepairOrderStatus = 0;
                checkTab(R.id.tv_status_0);
                break;
            case R.id.tv_status_200:
                RepairOrderStatus = 200;
                checkTab(R.id.tv_status_200);
                break;
            case R.id.tv_start_day:
                showTimePicker(0);
                break;
            case R.id.tv_end_day:
                showTimePicker(1);
                break;
        }
    }

    public void checkTab(int id) {
        // Assumes the first two children of ll_tab are the two status TextViews; the clicked one
        // is drawn as selected and the other as plain.
        for (int i = 0; i < 2; i++) {
            TextView textView = (TextView) ll_tab.getChildAt(i);
            if (textView.getId() == id) {
                textView.setBackgroundResource(R.drawable.blue_r2);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.drawable.white_r2);
                textView.setTextColor(Color.parseColor("#202020"));
            }
        }
        // Refreshes without calling checkDate(), so a tab click fetches even when the date views
        // hold an invalid range.
        refreshData();
    }

    public void refreshData(){
        // Resets paging before fetching, so the new result starts at page 1 in an empty list.
        p = 1;
        smartRefreshLayout.setEnableLoadMore(true);
        tv_lastview.setVisibility(View.GONE);
        totalList.clear();
        // Scrolls back to the top because the list content is being replaced.
        scrollview.scrollTo(0,0);
        getOrder();
    }

    public void showTimePicker(final int timeType) {
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is written to its view even when the resulting range fails
                // checkDate(); only the fetch is skipped.
                if (timeType == 0) {
                    tv_start_day.setText(format.format(date));
                } else {
                    tv_end_day.setText(format.format(date));
                }
                if(checkDate()){
                    refreshData();
                }
            }
        });
        pvTime.setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE).setDividerColor(Color.parseColor("#E8E8E8"))
                .setSubmitColor(Color.parseColor("#202020"))
                .setCancelColor(Color.parseColor("#202020"))

                .setTextColorCenter(Color.parseColor("#202020"))
                .setTextColorOut(Color.parseColor("#9F9F9F"))
                .setLineSpacingMultiplier(2.5f)
                .setContentTextSize(18)
                .build().show();
    }

    private boolean checkDate(){
        String start=tv_start_day.getText().toString();
        String end=tv_end_day.getText().toString();

        // Side effect: every check updates the shared millis fields and the day-count label.
        startMillis=TimeUtils.string2Millis(start,"yyyy-MM-dd");
        endMillis=TimeUtils.string2Millis(end,"yyyy-MM-dd");

        // Equal dates pass and count as one day.
        if(endMillis<startMillis){
            DialogUtils.showTipsDialog("开始日期不能超过截止日期！",true);
            return  false;
        }

        // Counts days inclusively: start and end 30 days apart give 31, the largest accepted
        // value; 31 days apart give 32, which is rejected.
        int total=(int)((endMillis-startMillis)/1000/60/60/24)+1;
        // The label is set before the limit check, so an over-long range still shows its day
        // count.
        tv_total_day.setText("共 "+total+" 天");
        if(total>31){
            DialogUtils.showTipsDialog("查询日期范围不能超过31天！",true);
            return false;
        }
        return true;
    }

}
