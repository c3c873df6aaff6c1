/*
 * Lets the user fill two code fields, by typing or by scanning a QR code, and posts them together
 * to the server as vid and sn. Each scan icon records in scanType which field should receive the
 * result, asks for camera permission, and on grant starts the HMS scanner with request code 0.
 * onActivityResult matches that code, and resolveQrCode writes the extracted id into the field
 * chosen by scanType. Confirm sends both fields and clears them when the server reports status 0.
 */
package com.xb.op.activity;

import android.Manifest;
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

public class MenuBindActivity extends BaseActivity {


    /**
     * Which field the next scan result fills: 0 for et_qr_code_car, 1 for et_qr_code_veh. It stays
     * -1 until a scan icon is tapped, and then a result fills neither.
     */
    private int scanType = -1;

    @BindView(R.id.et_qr_code_car)
    EditText et_qr_code_car;
    @BindView(R.id.et_qr_code_veh)
    EditText et_qr_code_veh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_bind);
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

    private void confirm() {
        String car = et_qr_code_car.getText().toString();
        String veh = et_qr_code_veh.getText().toString();
        // Only the first field is required; an empty second field is still sent as an empty sn.
        if (TextUtils.isEmpty(car)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.UPDATE_SN)
                .params("vid", car)
                .params("sn", veh)

                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Fields are cleared only on status 0, but the server's msg is shown
                            // in both cases.
                            if (object.getInt("status") == 0) {
                                et_qr_code_car.setText("");
                                et_qr_code_veh.setText("");
                            }
                            MyToast.show(object.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Scanning starts only from hasPermission; a denial or a trip to settings does nothing.
     */
    public void requestPermission(String[] permisson) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                // Request code 0 here is the one onActivityResult checks, and scanning is limited
                // to QR codes.
                ScanUtil.startScan(MenuBindActivity.this, 0,
                        new HmsScanAnalyzerOptions.Creator()
                                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                                .create());
            }

            @Override
            public void lossPermission() {

            }

            @Override
            public void onSetting() {

            }
        }, permisson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            resolveQrCode(data);
        }
    }

    private void resolveQrCode(Intent data) {
        // The scanner returns its result as an HmsScan parcelable under "SCAN_RESULT".
        Object obj = data.getParcelableExtra("SCAN_RESULT");
        if (obj != null) {
            HmsScan scanResult = (HmsScan) obj;
            // Both fields pass the raw scanned text through the same QrCodeUtils.getBikeId
            // extraction.
            if (scanType == 0) {
                et_qr_code_car.setText(QrCodeUtils.getBikeId(scanResult.originalValue));
            } else if (scanType == 1) {
                et_qr_code_veh.setText(QrCodeUtils.getBikeId(scanResult.originalValue));
            }
        } else {
            MyToast.show("二维码信息错误");
        }
    }
}
