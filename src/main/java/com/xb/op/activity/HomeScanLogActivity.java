/*
 * Looks up scan records for one vehicle number and shows them as a paged list that grows as the
 * user loads more. The number comes from the launching intent's "vid" extra, from typing, or from
 * a camera QR scan. A scan result is written into et_qr_code and then goes through the same
 * reset-and-fetch branch as the check button. getScanLog always reads the number from et_qr_code
 * and the page from p, so callers set those first. Each successful non-empty page is appended to
 * totalList, and the adapter is handed that whole accumulated list; load-more advances p until
 * p_total is reached.
 */
package com.xb.op.activity;

import android.Manifest;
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
import com.xb.op.R;
import com.xb.op.adapter.HomeScanLogAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.ScanLog;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-扫码日志
 */
public class HomeScanLogActivity extends BaseActivity {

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

    private HomeScanLogAdapter adapter;
    /**
     * Paging state: p is the 1-based page last requested and p_total is the page count from the
     * latest response. Both go back to page 1 on pull-to-refresh, the check button and a scan.
     */
    private int p = 1;
    private int p_total = 1;
    /**
     * Rows parsed from the latest response only; set to null when the response has no data object.
     */
    private List<ScanLog> logList;
    /**
     * Every row received since the last reset to page 1. This is what the adapter receives, so
     * clearing it before refetching page 1 keeps old rows from repeating.
     */
    private List<ScanLog> totalList = new ArrayList<>();
    /**
     * Vehicle number passed in by the caller. When present it prefills the input and triggers the
     * first fetch; otherwise the screen waits for a scan or a typed number.
     */
    private String vid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cmd_record);
        vid = getIntent().getStringExtra("vid");
        // The adapter must be attached before the first fetch, because that fetch's response hands
        // rows to it.
        initView();
        if (!TextUtils.isEmpty(vid)){
            et_qr_code.setText(vid);
            getScanLog();
        }
        initListener();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new HomeScanLogAdapter(this);
        recyclerview.setAdapter(adapter);
    }

    private void initListener() {
        // Load-more only requests while pages remain, and on the last page it just stops the
        // spinner. With p_total 3, pulls from page 1 fetch pages 2 and 3, and a fourth pull only
        // calls finishLoadMore.
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (p < p_total) {
                p++;
                getScanLog();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        });
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            p = 1;
            // Re-enables load-more, which is turned off once the last page arrives, and hides the
            // end-of-list footer.
            smartRefreshLayout.setEnableLoadMore(true);
            tv_lastview.setVisibility(View.GONE);
            totalList.clear();
            getScanLog();
        });
    }

    private void getScanLog() {
        // The query always comes from the text field, not from vid, so typed edits and scans
        // replace the launch value.
        String strVid = et_qr_code.getText().toString();
        // With no number no request is sent. Both the refresh and load-more indicators are stopped
        // so that the pull which led here does not keep spinning.
        if (TextUtils.isEmpty(strVid)) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            DialogUtils.showTipsDialog("请扫码或输入车辆编号",true);
            return;
        }
        showLoading();
        OkGo.<String>post( APIUrl.BASE_URL_NEW + APIUrl.VEH_SCAN_LOG)
                .params("vid", strVid)
                .params("page_index", p)
                .params("page_size", 20)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            // Loading and pull indicators are cleared before any parsing, so they
                            // also end when the JSON parse below throws.
                            hideLoading();
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject dataJo = jsonObject.optJSONObject("data");
                                if (dataJo == null) {
                                    logList = null;
                                } else {
                                    // Read into a double so the division below is not integer
                                    // division: total_count 45 gives 45/20 = 2.25, whose ceiling
                                    // is 3 pages, while 40 gives exactly 2.
                                    double totalCount = dataJo.getInt("total_count");
                                    p_total = (int) Math.ceil(totalCount / 20);
                                    // When the page just fetched is the last one, load-more is
                                    // disabled and the end-of-list footer is shown; refresh and
                                    // the check button undo both.
                                    if (p == p_total) {
                                        smartRefreshLayout.setEnableLoadMore(false);
                                        tv_lastview.setVisibility(View.VISIBLE);
                                    }
                                    logList = com.alibaba.fastjson.JSONObject.parseArray(dataJo.optString("data"), ScanLog.class);
                                }
                                if (logList != null && logList.size() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    tv_empty.setVisibility(View.GONE);
                                    totalList.addAll(logList);
                                    // The adapter gets the full accumulated list, not only this
                                    // page.
                                    adapter.add(totalList);
                                } else {
                                    // A missing data object or an empty page hides the list view,
                                    // even when earlier pages had rows.
                                    recyclerview.setVisibility(View.GONE);
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                                // A non-zero status shows the server's msg text.
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Also reached when status or total_count is absent, because getInt
                            // throws JSONException for a missing key.
                            e.printStackTrace();
                            recyclerview.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            MyToast.show("数据解析失败");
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
                // Same reset as pull-to-refresh, plus a scroll back to the top so page 1 is in
                // view.
                p = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                tv_lastview.setVisibility(View.GONE);
                totalList.clear();
                scrollview.scrollTo(0,0);
                getScanLog();
                break;
        }
    }

    /**
     * Wraps the base class permission request. When permission is granted, hasPermission opens the
     * QR-only scanner with request code 0, and the result returns through onActivityResult. Denial
     * and the settings callback leave the screen unchanged.
     */
    public void requestPermission(String[] permissions) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void onSetting() {

            }

            @Override
            public void hasPermission() {
                ScanUtil.startScan(HomeScanLogActivity.this, 0, new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                        .create());
            }

            @Override
            public void lossPermission() {
            }
        }, permissions);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one passed to ScanUtil.startScan; cancelled scans and results
        // without data are ignored.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            resolveQrCode(data);
        }
    }

    private void resolveQrCode(Intent data) {
        HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
        //相机扫码结果。
        if (obj != null) {
            // QrCodeUtils.getBikeId reduces the raw QR text to the value placed in the field.
            String qrCode = QrCodeUtils.getBikeId(obj.originalValue);
            et_qr_code.setText(qrCode);
            // Reuses the check-button branch, so a scan resets paging and queries the new number.
            doClick(findViewById(R.id.tv_check));
        } else {
            MyToast.show("二维码信息错误");
        }
    }
}
