/*
 * Shows a paged list of records fetched from a server for a chosen date range and status. onCreate
 * fills in a default 30-day range, loads page 1, then wires up pull-to-refresh and load-more.
 * getOrder posts the dates, status and page index, appends each page to totalList and hands that
 * list to the adapter. refreshData resets the page, list and scroll before reloading. The two date
 * labels hold the range: checkDate re-parses them, updates the millis fields and the day count,
 * and blocks ranges that are reversed or longer than 31 days.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xb.op.R;
import com.xb.op.adapter.XunjianRecordAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.MoveOrder;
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

//巡检记录
public class MineXunjianRecordActivity extends BaseActivity {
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

    private XunjianRecordAdapter adapter;
    /**
     * Used for the default dates, the picker and the request params, so the labels always hold
     * yyyy-MM-dd text, which checkDate parses back with the same pattern.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * p is the 1-based page last requested. p_total is the page count from the last successful
     * reply; it starts at 1, so load-more does nothing before the first reply arrives.
     */
    private int p = 1, p_total = 1;
    /**
     * Status sent with every request; it starts at 210, and the three tabs set it to 210, 300 or
     * 400.
     */
    private int MoveVehStatus = 210;
    private long startMillis, endMillis;
    /**
     * Collects every page loaded since the last refreshData; this whole list is what the adapter
     * receives.
     */
    private List<MoveOrder> totalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunjian_record);
        // initView must run before getOrder, because the request reads the date labels that
        // initView fills in.
        initView();
        getOrder();
        initListener();
    }

    private void initView() {
        Date date = new Date();
        String day = format.format(date);
        tv_end_day.setText(day);
        endMillis = TimeUtils.string2Millis(day, "yyyy-MM-dd");
        // Going back 29 days gives an inclusive range: checkDate would count 29 whole days plus 1,
        // which is 30 and within the 31-day limit.
        startMillis = endMillis - 29L * 24 * 3600 * 1000;//默认起始日期为29天前
        Date date1 = new Date(startMillis);
        tv_start_day.setText(format.format(date1));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直滚动
        recyclerview.setLayoutManager(layoutManager);
        adapter = new XunjianRecordAdapter(this);
        recyclerview.setAdapter(adapter);
    }

    private void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Request the next page only while pages remain and the labels still hold a valid
                // range; otherwise end the spinner at once so it does not hang.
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // An invalid range keeps the current list and only ends the refresh animation.
                if (checkDate()) {
                    refreshData();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Requests page p with 20 items per page. Results are appended to totalList, so a new query
     * must first reset p and the list, as refreshData does.
     */
    private void getOrder() {
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.MOVE_VEH_ORDER)
                .params("begin_date", tv_start_day.getText().toString())
                .params("end_date", tv_end_day.getText().toString())
                .params("status", MoveVehStatus)
                .params("type", 1)
                .params("page_index", p)
                .params("page_size", 20)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            // The loading indicator and both refresh animations are stopped before
                            // parsing, so they end even if parsing throws.
                            hideLoading();
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                JSONObject data = object.optJSONObject("data");
                                // Page count from the total: 45 records gives ceil(45 / 20.0) = 3.
                                // A total of 0 gives 0, which p never equals, so load-more stays
                                // enabled while the empty view shows.
                                p_total = (int) Math.ceil(data.getInt("total_count") / 20.0);
                                if (p == p_total) {
                                    // On the last page, turn off load-more and show the
                                    // end-of-list label; refreshData undoes both.
                                    smartRefreshLayout.setEnableLoadMore(false);
                                    tv_lastview.setVisibility(View.VISIBLE);
                                }
                                List<MoveOrder> orders = com.alibaba.fastjson.JSONObject.parseArray(data.optString("data"), MoveOrder.class);
                                // An empty later page leaves the current list on screen; only an
                                // empty first page switches to the empty view.
                                if (orders != null && orders.size() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    tv_empty.setVisibility(View.GONE);
                                    totalList.addAll(orders);
                                    adapter.add(totalList);
                                } else if (p == 1) {
                                    recyclerview.setVisibility(View.GONE);
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // On a non-zero status, undo the page increment from onLoadMore so
                                // the same page is asked for again; on page 1, show the empty view
                                // instead. Then show the server's message.
                                if (p > 1) {
                                    p--;
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed body rolls back the page the same way a server error
                            // does.
                            if (p > 1) {
                                p--;
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure also rolls back p, so the next load-more asks for the
                        // same page again.
                        if (p > 1) {
                            p--;
                        }
                    }
                });
    }

    /**
     * The date labels open the picker (0 for start, 1 for end); the status tabs set the status and
     * reload through checkTab.
     */
    @OnClick({R.id.tv_start_day, R.id.tv_end_day, R.id.tv_status_210, R.id.tv_status_300, R.id.tv_status_400})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_day:
                showTimePicker(0);
                break;
            case R.id.tv_end_day:
                showTimePicker(1);
                break;
            case R.id.tv_status_210:
                MoveVehStatus = 210;
                checkTab(R.id.tv_status_210);
                break;
            case R.id.tv_status_300:
                MoveVehStatus = 300;
                checkTab(R.id.tv_status_300);
                break;
            case R.id.tv_status_400:
                MoveVehStatus = 400;
                checkTab(R.id.tv_status_400);
                break;
        }
    }

    /**
     * Expects the first three children of ll_tab to be the status TextViews. Highlights the one
     * with the given id, resets the others, then reloads from page 1 without checking the dates.
     */
    public void checkTab(int id) {
        for (int i = 0; i < 3; i++) {
            TextView textView = (TextView) ll_tab.getChildAt(i);
            if (textView.getId() == id) {
                textView.setBackgroundResource(R.drawable.blue_r2);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.drawable.white_r2);
                textView.setTextColor(Color.parseColor("#202020"));
            }
        }
        refreshData();
    }

    /**
     * Resets the paging state before reloading: page 1, load-more enabled again, end label hidden,
     * list cleared, scrolled to top. getOrder must come last because it reads p.
     */
    public void refreshData() {
        p = 1;
        smartRefreshLayout.setEnableLoadMore(true);
        tv_lastview.setVisibility(View.GONE);
        totalList.clear();
        scrollview.scrollTo(0, 0);
        getOrder();
    }

    public void showTimePicker(final int timeType) {
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (timeType == 0) {
                    tv_start_day.setText(format.format(date));
                } else {
                    tv_end_day.setText(format.format(date));
                }
                // The picked date is written to its label even when the range becomes invalid; the
                // list reloads only for a valid range, so otherwise the old results stay.
                if (checkDate()) {
                    refreshData();
                }
            }
        }).setTitleBgColor(Color.WHITE)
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
     * Returns whether the label range can be used. Along the way it updates startMillis, endMillis
     * and the day-count label, and shows a tip dialog on failure.
     */
    private boolean checkDate() {
        String beginDateStr = tv_start_day.getText().toString();
        String endDateStr = tv_end_day.getText().toString();
        startMillis = TimeUtils.string2Millis(beginDateStr, "yyyy-MM-dd");
        endMillis = TimeUtils.string2Millis(endDateStr, "yyyy-MM-dd");
        if (endMillis < startMillis) {
            DialogUtils.showTipsDialog("开始日期不能超过截止日期！", true);
            return false;
        }
        // Whole days between the two dates plus one, so equal dates count 1 day and dates 29 days
        // apart count 30. The count is shown even when it then fails the 31-day limit.
        int totalDay = (int) (((endMillis - startMillis) / 24 / 60 / 60 / 1000) + 1);
        tv_total_day.setText("共 " + totalDay + " 天");
        if (totalDay > 31) {
            DialogUtils.showTipsDialog("查询日期范围不能超过31天！", true);
            return false;
        }
        return true;
    }
}
