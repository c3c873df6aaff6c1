/*
 * Lets an operator pair a vehicle number with a helmet value, each typed or scanned from a QR
 * code, and submit the pair to the server. Either scan icon records in scanType which field the
 * next scan fills, asks for camera permission, and on grant opens the scanner with request code 0.
 * onActivityResult matches that code and hands the result to resolveQrCode, which writes into the
 * chosen field. The confirm button reads both fields and posts them. A status of 0 in the reply
 * clears the form, and whenever the reply parses, its message is shown as a toast.
 */
package com.xb.op.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.view.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuBindHelmetActivity extends BaseActivity {

    @BindView(R.id.et_qr_code_car)
    EditText et_qr_code_car;
    @BindView(R.id.et_qr_code_veh)
    EditText et_qr_code_veh;

    /**
     * Which field the next scan result fills: 0 for the vehicle field, 1 for the helmet field. It
     * stays -1 until a scan icon is tapped, and while it is -1 a scan result fills neither field.
     */
    private int scanType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_bind_helmet);
    }

    @OnClick({R.id.iv_scan_car, R.id.iv_scan_veh, R.id.tv_confirm})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_car:
                scanType = 0;
                requestPermission(new String[]{Manifest.permission.CAMERA});
                break;

            case R.id.iv_scan_veh:
                scanType = 1;
                requestPermission(new String[]{Manifest.permission.CAMERA});
                break;

            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    /**
     * Both fields must be non-empty, otherwise a tips dialog shows and no request is sent. The
     * vehicle value goes as vid and the helmet value as param in a multipart POST.
     */
    private void confirm() {
        String qr_code_car = et_qr_code_car.getText().toString();
        String qr_code_veh = et_qr_code_veh.getText().toString();
        if (TextUtils.isEmpty(qr_code_car) || TextUtils.isEmpty(qr_code_veh)) {
            DialogUtils.showTipsDialog("车辆编号和头盔地址不能为空", true);
            return;
        }
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.BIND_HELMET)
                .params("vid", qr_code_car)
                .params("param", qr_code_veh)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        // Loading is hidden before parsing, so it goes away even when the body is
                        // not valid JSON and the catch below only logs the error.
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                et_qr_code_car.setText("");
                                et_qr_code_veh.setText("");
                            }
                            MyToast.show(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 申请权限
     */
    public void requestPermission(final String[] permissions) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                // Request code 0 is the value onActivityResult checks before reading the scan, and
                // the options limit recognition to QR codes.
                ScanUtil.startScan(MenuBindHelmetActivity.this, 0, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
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
        // Both scan icons share one request code, so scanType is the only thing that tells this
        // method which field gets the value from QrCodeUtils.getBikeId.
        HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
        if (obj != null) {
            if (scanType == 0) {
                et_qr_code_car.setText(QrCodeUtils.getBikeId(obj.originalValue));
            }else if(scanType == 1){
                et_qr_code_veh.setText(QrCodeUtils.getBikeId(obj.originalValue));
            }
        } else {
            MyToast.show("二维码信息错误");
        }
    }

}
