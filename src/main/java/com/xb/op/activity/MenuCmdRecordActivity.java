/*
 * Looks up a vehicle's command records page by page, keyed by a vehicle number that comes from the
 * launching intent, the text field or a QR scan. getCmdRecord posts the current page p with a page
 * size of 20. It works out the page count p_total from the reported total, appends the new rows to
 * totalList and hands the whole accumulated list to the adapter. Pull-to-refresh, the check button
 * and a scan reset p to 1 and clear totalList before querying, while load-more only advances p.
 * Once the last page has loaded, load-more is switched off and an end marker view is shown.
 */
package com.xb.op.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xb.op.R;
import com.xb.op.adapter.CmdRecordAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.CmdRecord;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuCmdRecordActivity extends BaseActivity {

    @BindView(R.id.et_qr_code)
    EditText et_qr_code;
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

    private CmdRecordAdapter adapter;
    private List<CmdRecord> recordList;

    /**
     * p is the 1-based page to request next, and p_total is the page count from the last reply.
     * Load-more asks again only while p is below p_total.
     */
    private int p = 1;
    private int p_total = 1;
    private String vid;
    /**
     * Holds every page loaded since the last reset. Refresh, the check button and a scan clear it.
     */
    private List<CmdRecord> totalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cmd_record);
        // A vid passed in the intent fills the field and starts the first query. initView runs
        // first so the adapter exists when that reply arrives.
        vid = getIntent().getStringExtra("vid");
        initView();
        if (!TextUtils.isEmpty(vid)) {
            et_qr_code.setText(vid);
            getCmdRecord();
        }
        initListener();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new CmdRecordAdapter();
        recyclerview.setAdapter(adapter);
    }

    private void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //如果没有加载完
                if (p < p_total) {
                    p += 1;
                    getCmdRecord();
                } else {
                    // With no page left, the load-more spinner is just stopped and no request is
                    // sent.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and clears the accumulated list; otherwise the
                // first page would be appended after the rows already shown.
                p = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                tv_lastview.setVisibility(View.GONE);
                totalList.clear();
                getCmdRecord();
            }
        });
    }

    private void getCmdRecord(){
        String qrCode = et_qr_code.getText().toString();
        // With no vehicle number, both spinners are stopped here, since no reply will arrive to
        // stop them.
        if(TextUtils.isEmpty(qrCode)){
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_CMD_RECORD)
                .params("vid", qrCode)
                .params("page_index",p)
                .params("page_size",20)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if(status == 0){
                                JSONObject data_object = jsonObject.optJSONObject("data");
                                if(data_object == null){
                                    recordList = null;
                                }else{
                                    int totalCount = data_object.getInt("total_count");
                                    // Dividing by 20.0 keeps the fraction so ceil rounds up: 45
                                    // records give 2.25 and so 3 pages, and 40 give exactly 2. A
                                    // total of 0 gives 0 pages, which p never equals, so load-more
                                    // stays on and its next pull only stops the spinner.
                                    double pageCount = totalCount / 20.0;
                                    p_total = (int) Math.ceil(pageCount);
                                    // The page just fetched is the last, so further loading is
                                    // disabled and the end marker is shown. Refresh or the check
                                    // button turns them back.
                                    if(p == p_total){
                                        smartRefreshLayout.setEnableLoadMore(false);
                                        tv_lastview.setVisibility(View.VISIBLE);
                                    }
                                    // The inner data field is read as a string and parsed into
                                    // CmdRecord objects with fastjson.
                                    recordList = com.alibaba.fastjson.JSONObject.parseArray(data_object.optString("data"),CmdRecord.class);
                                }
                                if(recordList != null && recordList.size() > 0){
                                    recyclerview.setVisibility(View.VISIBLE);
                                    tv_empty.setVisibility(View.GONE);
                                    // New rows are appended to totalList, and the full list, not
                                    // just this page, is passed to the adapter.
                                    totalList.addAll(recordList);
                                    adapter.add(totalList);
                                }else{
                                    recyclerview.setVisibility(View.GONE);
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            }else{
                                recyclerview.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.ll_scan, R.id.tv_check})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.ll_scan:
                requestPermission(new String[]{Manifest.permission.CAMERA});
                break;

            case R.id.tv_check:
                // Same reset as pull-to-refresh, plus a scroll back to the top so the new results
                // start in view.
                p = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                tv_lastview.setVisibility(View.GONE);
                totalList.clear();
                scrollview.scrollTo(0,0);
                getCmdRecord();
                break;
        }
    }

    /**
     * 扫码
     */
    public void requestPermission(final String[] permissions) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                // Request code 0 ties this scan to the check in onActivityResult.
                ScanUtil.startScan(MenuCmdRecordActivity.this, 0, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
            }

            @Override
            public void lossPermission() {

            }

            @Override
            public void onSetting() {

            }
        }, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                resolveQrCode(data);
            }
        }
    }

    /**
     * 扫描结果
     */
    private void resolveQrCode(Intent data) {
        HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
        if (obj != null) {
            // A scan fills the field and queries at once, as the check button does.
            et_qr_code.setText(QrCodeUtils.getBikeId(obj.originalValue));
            // Looking the check view up by id lets doClick take its tv_check branch, so the scan
            // runs the full reset before querying.
            doClick(findViewById(R.id.tv_check));
        } else {
            MyToast.show("二维码信息错误");
        }
    }

}
