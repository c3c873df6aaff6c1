/*
 * Lists vehicle-move orders for a chosen date range and status tab, fetching them from the server
 * 20 at a time. initView seeds a 30-day range ending today, and onCreate loads page 1.
 * Pull-to-refresh, tab taps and date picks all go through refreshData, which resets paging and
 * calls getOrder again. The two date TextViews are the only source of the query range: checkDate
 * parses them to check order and span, and getOrder sends their text as is. p, p_total and
 * totalList hold the paging state shared by the load-more listener and the response handler.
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
import com.xb.op.adapter.MoveOrderAdapter;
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

public class MineMoveOrderActivity extends BaseActivity {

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
     * Timestamps of the two shown dates; checkDate recomputes both from the TextViews each time it
     * runs.
     */
    private long startMillis, endMillis;
    /**
     * One pattern for display and parsing; getOrder sends the TextView text in this form, so
     * initView and the picker must format with it.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * p is the 1-based page last requested; p_total starts at 1, so load-more is refused until a
     * response sets the real page count.
     */
    private int p = 1, p_total = 1;
    /**
     * Status code sent with each request, 200 until a tab is tapped.
     */
    private int MoveVehStatus = 200;
    private MoveOrderAdapter adapter;
    /**
     * Every order loaded since the last refreshData; each page is appended and the whole list is
     * handed to the adapter.
     */
    private List<MoveOrder> totalList = new ArrayList<>();//全部数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_move_order);
        initView();
        getOrder();
        initListener();
    }

    /**
     * Sets the default range and attaches the adapter; must run before getOrder, which reads the
     * date texts.
     */
    private void initView() {
        Date now = new Date();//获取当前时间
        String today = format.format(now);

        tv_end_day.setText(today);

        // Parsing the formatted text back, rather than using now directly, keeps endMillis in step
        // with what checkDate later computes from the same text.
        endMillis = TimeUtils.string2Millis(today, format.toPattern());

        // 29 days back, not 30, because both ends count: checkDate will report 29 + 1 = 30 days.
        startMillis = endMillis - 1000L * 60 * 60 * 24 * 29;//查询日期跨度为30天

        Date startDay = new Date(startMillis);

        tv_start_day.setText(format.format(startDay));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new MoveOrderAdapter(this);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Both listeners re-run checkDate because showTimePicker leaves a rejected date on screen.
     */
    private void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Fetch only while a page remains; otherwise end the footer spinner at once, since
                // no request would end it.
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
                if (checkDate()) {
                    refreshData();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Posts one page request with the current dates, status and p, then merges the reply. The
     * success handler ends both refresh and load-more, so whichever gesture started the call is
     * closed.
     */
    private void getOrder() {
        showLoading();
        // page_size must stay equal to the 20 used to compute p_total in the response handler.
        PostRequest<String> request = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.MOVE_VEH_ORDER)
                .params("begin_date", tv_start_day.getText().toString())
                .params("end_date", tv_end_day.getText().toString())
                .params("status", MoveVehStatus)
                .params("type", 0)
                .params("page_index", p)
                .params("page_size", 20)
                .isMultipart(true);
        request.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                hideLoading();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("status") == 0) {
                        JSONObject dataObj = object.optJSONObject("data");
                        // Page count rounded up: total_count 45 gives 45 / 20 = 2.25, so p_total =
                        // 3.
                        p_total = (int) Math.ceil((double) dataObj.getInt("total_count") / 20);
                        // On the last page load-more is switched off and the end marker shown;
                        // refreshData reverses both.
                        if (p == p_total) {
                            smartRefreshLayout.setEnableLoadMore(false);
                            tv_lastview.setVisibility(View.VISIBLE);//显示暂无更多
                        }

                        // The inner data field holds this page's order array, parsed with fastjson
                        // into MoveOrder objects.
                        List<MoveOrder> list = com.alibaba.fastjson.JSONObject.parseArray(dataObj.optString("data"), MoveOrder.class);
                        if (list != null && list.size() > 0) {
                            recyclerview.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                            totalList.addAll(list);
                            adapter.add(totalList);
                        } else {
                            recyclerview.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-zero status hides the list and toasts the server's msg.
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

    /**
     * Date views open the picker with 0 for start and 1 for end; status tabs store their code and
     * reload through checkTab.
     */
    @OnClick({R.id.tv_start_day, R.id.tv_end_day, R.id.tv_status_200, R.id.tv_status_230, R.id.tv_status_300, R.id.tv_status_400})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_day:
                showTimePicker(0);
                break;
            case R.id.tv_end_day:
                showTimePicker(1);
                break;
            case R.id.tv_status_200:
                MoveVehStatus = 200;
                checkTab(R.id.tv_status_200);
                break;
            case R.id.tv_status_230:
                MoveVehStatus = 230;
                checkTab(R.id.tv_status_230);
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
     * pos is a view id, not an index. The first four children of ll_tab are taken to be the status
     * TextViews; the one whose id matches gets the selected style, the others the plain one, then
     * the list reloads from page 1.
     */
    public void checkTab(int pos) {
        for (int i = 0; i < 4; i++) {
            TextView itemView = (TextView) ll_tab.getChildAt(i);
            if (itemView.getId() == pos) {
                itemView.setBackgroundResource(R.drawable.blue_r2);
                itemView.setTextColor(Color.WHITE);
            } else {
                itemView.setBackgroundResource(R.drawable.white_r2);
                itemView.setTextColor(Color.parseColor("#202020"));
            }
        }
        refreshData();
    }

    /**
     * Resets p, re-enables load-more and hides the end marker that the last page turned on,
     * empties totalList so the next response starts a fresh list, scrolls to the top, then
     * fetches.
     */
    public void refreshData() {
        p = 1;
        smartRefreshLayout.setEnableLoadMore(true);
        tv_lastview.setVisibility(View.GONE);//隐藏暂无更多
        totalList.clear();
        scrollview.scrollTo(0, 0);
        getOrder();
    }

    /**
     * Builds a new picker on each call; timeType 0 writes the start date, any other value the end
     * date. The picked date stays shown even when checkDate rejects it, and then nothing is
     * reloaded.
     */
    public void showTimePicker(int timeType) {
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (timeType == 0) {//选择开始时间
                    tv_start_day.setText(format.format(date));
                } else {//选择结束时间
                    tv_end_day.setText(format.format(date));
                }
                if (checkDate()) {
                    refreshData();
                }

            }
        };
        TimePickerView tpv = new TimePickerBuilder(this, listener)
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
        tpv.show();
    }

    /**
     * Reparses both date texts, rejects an end before the start, updates the day-count label and
     * rejects spans over 31 days; true means a query may be sent, and each rejection shows a tips
     * dialog.
     */
    private boolean checkDate() {
        String startDate = tv_start_day.getText().toString();
        String endDate = tv_end_day.getText().toString();
        startMillis = TimeUtils.string2Millis(startDate, format.toPattern());
        endMillis = TimeUtils.string2Millis(endDate, format.toPattern());
        if (endMillis < startMillis) {
            DialogUtils.showTipsDialog("开始日期不能超过截止日期！", true);
            return false;
        }
        long timeSpaceLong = endMillis - startMillis;
        // Days count inclusively: equal dates give 0 ms, so 0 + 1 = 1 day; a start 30 days before
        // the end gives 31, the largest accepted.
        int days = (int) (timeSpaceLong / 24 / 60 / 60 / 1000) + 1;
        // tv_total_day is written only here, after the order check passes; initView never sets it.
        tv_total_day.setText("共 " + days + " 天");
        if (days > 31) {
            DialogUtils.showTipsDialog("查询日期范围不能超过31天！", true);
            return false;
        }
        return true;
    }
}
