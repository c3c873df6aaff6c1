/*
 * Shows a vehicle's mileage, battery level and repair order, and lets the user move that order
 * through statuses 0, 100, 200 and 300 or send it lock, bell and battery commands. The vehicle id
 * can arrive in the "vid" intent extra, be typed into et_qr_code, or come from a QR scan through
 * the HMS scanner. Every network method reads the id fresh from that edit box and stops with a
 * tips dialog when it is empty. getVehInfo fills the mileage and battery views through
 * initInfoView. getFixDetails and addOrUpdate both replace fixDetails and call initFixDetailsView,
 * which uses setButtonBg to enable only the status buttons reachable from the current status.
 * doClick stores the chosen status in repairOrderStatus just before addOrUpdate posts it.
 */
package com.xb.op.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.FixDetails;
import com.xb.op.bean.VehInfo;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.utils.StringUtils;
import com.xb.op.view.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFixActivity extends BaseActivity {
    @BindView(R.id.et_qr_code)
    EditText et_qr_code;
    @BindView(R.id.tv_mileage)
    TextView tv_mileage;
    @BindView(R.id.tv_battery)
    TextView tv_battery;

    @BindView(R.id.ll_fix_details)
    View ll_fix_details;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.et_description)
    EditText et_description;

    @BindView(R.id.tv_update_0)
    TextView tv_update_0;
    @BindView(R.id.tv_update_100)
    TextView tv_update_100;
    @BindView(R.id.tv_update_200)
    TextView tv_update_200;
    @BindView(R.id.tv_update_300)
    TextView tv_update_300;

    /**
     * Set to null when a successful response has no data object, so initInfoView shows
     * placeholders instead of the previous vehicle's numbers.
     */
    private VehInfo vehInfo;
    /**
     * Replaced by every details or update response; initFixDetailsView handles the null case as
     * "no repair order found".
     */
    private FixDetails fixDetails;

    /**
     * Starts as the intent extra and is overwritten by sendVehCmd with the current edit box text;
     * the other requests read the box directly.
     */
    private String vid;
    /**
     * Stays -1 until a status button is clicked; doClick then sets 0, 100, 200 or 300 immediately
     * before addOrUpdate sends it.
     */
    private int repairOrderStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_fix);
        vid = getIntent().getStringExtra("vid");

        // Lookups start automatically only when an id was passed in; otherwise they wait for a
        // scan or the check button.
        if (!TextUtils.isEmpty(vid)) {
            et_qr_code.setText(vid);
            // Both requests run independently and may complete in either order; each callback
            // updates its own set of views.
            getVehInfo();
            getFixDetails();
        }
    }

    /**
     * 获取车辆信息
     */
    private void getVehInfo() {
        // The text in the box is used rather than the vid field, so an id the user has edited is
        // what gets queried.
        String carCode = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(carCode)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }

        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", carCode)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Status 0 means success; any other value shows the server's msg. A
                            // missing status throws a JSONException, which is caught, and then no
                            // view changes.
                            if (object.getInt("status") == 0) {
                                JSONObject dataObject = object.optJSONObject("data");
                                if (dataObject != null) {
                                    // The vehicle sits under data.veh, so optString turns that
                                    // nested object back into JSON text for Gson to parse.
                                    vehInfo = new Gson().fromJson(dataObject.optString("veh"), VehInfo.class);
                                } else {
                                    vehInfo = null;
                                }
                                initInfoView();
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取维修详情
     */
    public void getFixDetails() {
        String carCode = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(carCode)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }

        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.REPAIR_BY_VID)
                .params("vid", carCode)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                fixDetails = new Gson().fromJson(object.optString("data"), FixDetails.class);
                                // A request type of 0 marks a plain fetch and 1 an update.
                                // setButtonBg receives the value, but it chooses the buttons by
                                // status alone.
                                initFixDetailsView(0);
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 创建或更新维修订单
     */
    public void addOrUpdate() {
        String carCode = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(carCode)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }
        showLoading();

        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.ADD_OR_UPDATE)
                .params("vid", carCode)
                .params("status", repairOrderStatus)
                .params("msg", et_description.getText().toString())
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                fixDetails = new Gson().fromJson(object.optString("data"), FixDetails.class);
                                // The response carries the updated order, which redraws the
                                // details and buttons without another fetch.
                                initFixDetailsView(1);
                                MyToast.show("操作成功");
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 按维修状态设置按钮背景和是否可点击
     */
    private void setButtonBg(int requestType) {
        // Status 0 disables only the 0 button. Status 100 also disables 100, leaving 200 and 300
        // enabled. Status 200 or 300 disables all four buttons. Any other status matches no case
        // and leaves the buttons as they were.
        switch (fixDetails.getStatus()) {
            case 0:
                tv_update_0.setBackgroundResource(R.drawable.gray_r2);
                tv_update_0.setEnabled(false);
                tv_update_100.setBackgroundResource(R.drawable.blue_r2);
                tv_update_100.setEnabled(true);
                tv_update_200.setBackgroundResource(R.drawable.green_r2);
                tv_update_200.setEnabled(true);
                tv_update_300.setBackgroundResource(R.drawable.red_r2);
                tv_update_300.setEnabled(true);
                break;
            case 100:
                tv_update_0.setBackgroundResource(R.drawable.gray_r2);
                tv_update_0.setEnabled(false);
                tv_update_100.setBackgroundResource(R.drawable.gray_r2);
                tv_update_100.setEnabled(false);
                tv_update_200.setBackgroundResource(R.drawable.green_r2);
                tv_update_200.setEnabled(true);
                tv_update_300.setBackgroundResource(R.drawable.red_r2);
                tv_update_300.setEnabled(true);
                break;
            case 200:
            case 300:
                tv_update_0.setBackgroundResource(R.drawable.gray_r2);
                tv_update_0.setEnabled(false);
                tv_update_100.setBackgroundResource(R.drawable.gray_r2);
                tv_update_100.setEnabled(false);
                tv_update_200.setBackgroundResource(R.drawable.gray_r2);
                tv_update_200.setEnabled(false);
                tv_update_300.setBackgroundResource(R.drawable.gray_r2);
                tv_update_300.setEnabled(false);
                break;
        }
    }

    private void initInfoView() {
        if (vehInfo != null) {
            tv_mileage.setText(vehInfo.getBattery_mileage() + "km");
            tv_battery.setText(vehInfo.getBattery_capacity() + "%");

            // The mileage turns red only when both conditions hold: 20 km with 0% is red, while 20
            // km with 5%, or 40 km with 0%, stays dark.
            if (vehInfo.getBattery_mileage() < 36 && vehInfo.getBattery_capacity() == 0) {
                tv_mileage.setTextColor(Color.RED);
            } else {
                // The colour is reset explicitly because the same view is reused when another
                // vehicle is looked up.
                tv_mileage.setTextColor(Color.parseColor("#202020"));
            }
        } else {
            tv_mileage.setText("--km");
            tv_battery.setText("--%");
            tv_mileage.setTextColor(Color.parseColor("#202020"));
        }
    }

    private void initFixDetailsView(int requestType) {
        if (fixDetails != null) {
            ll_fix_details.setVisibility(View.VISIBLE);
            tv_user_name.setText("维修人员：" + fixDetails.getUser_name());
            tv_status.setText("状态：" + StringUtils.getRepairOrderStatusStr(fixDetails.getStatus()));
            tv_time.setText("创建时间：" + fixDetails.getCreate_time());
            et_description.setText(fixDetails.getMsg());

            setButtonBg(requestType);
        } else {
            // With no repair order, only the status-0 button is enabled, so the first order a user
            // creates can only have status 0.
            DialogUtils.showTipsDialog("未查询到车辆故障信息，如有故障，请点击上报故障！", true);
            ll_fix_details.setVisibility(View.GONE);
            tv_update_0.setBackgroundResource(R.drawable.orange_r2);
            tv_update_0.setEnabled(true);
            tv_update_100.setBackgroundResource(R.drawable.gray_r2);
            tv_update_100.setEnabled(false);
            tv_update_200.setBackgroundResource(R.drawable.gray_r2);
            tv_update_200.setEnabled(false);
            tv_update_300.setBackgroundResource(R.drawable.gray_r2);
            tv_update_300.setEnabled(false);
        }
    }

    /**
     * 发送车辆操作指令
     */
    public void sendVehCmd(int vehCmd) {
        // This overwrites the field set from the intent, so later reads of vid see the last id a
        // command was sent for.
        vid = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }
        showLoading("执行中");

        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                .params("vid", vid)
                .params("cmd", vehCmd)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        // The loading indicator is hidden before parsing, so a malformed body
                        // still leaves the screen usable.
                        try {
                            hideLoading();
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                MyToast.show("指令已发送");
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.ll_scan, R.id.tv_check, R.id.tv_update_0, R.id.tv_update_100, R.id.tv_update_200, R.id.tv_update_300,
            R.id.tv_open_lock, R.id.tv_close_lock, R.id.tv_bell, R.id.tv_open_battery})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.ll_scan:
                requestPermission(new String[]{Manifest.permission.CAMERA});
                break;
            case R.id.tv_check:
                getVehInfo();
                getFixDetails();
                break;

            // Each status button records its status first, because addOrUpdate reads
            // repairOrderStatus rather than taking a parameter.
            case R.id.tv_update_0:
                repairOrderStatus = 0;
                addOrUpdate();
                break;
            case R.id.tv_update_100:
                repairOrderStatus = 100;
                addOrUpdate();
                break;
            case R.id.tv_update_200:
                repairOrderStatus = 200;
                addOrUpdate();
                break;
            case R.id.tv_update_300:
                repairOrderStatus = 300;
                addOrUpdate();
                break;

            // 指令码：0 开锁，1 关锁，5 开电池仓，4 响铃
            case R.id.tv_open_lock:
                sendVehCmd(0);
                break;
            case R.id.tv_close_lock:
                sendVehCmd(1);
                break;
            case R.id.tv_open_battery:
                sendVehCmd(5);
                break;
            case R.id.tv_bell:
                sendVehCmd(4);
                break;
        }
    }

    /**
     * 扫码页面请求权限
     */
    public void requestPermission(String[] permissions) {
        // Once the camera permission is granted, the scanner starts with request code 0 and only
        // QR codes enabled; onActivityResult matches that same code.
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                ScanUtil.startScan(MenuFixActivity.this, 0, new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                        .create());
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
        // Only a successful result for request code 0 is handled; cancelled scans and other
        // request codes are ignored here.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 从onActivityResult返回data中，用SCAN_RESULT的key值取扫码返回值
                resolveQrCode(data);
            }
        }
    }

    private void resolveQrCode(Intent data) {
        HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
        // A result with no scan object shows an error toast and leaves the current id and views
        // unchanged.
        if (obj == null) {
            MyToast.show("二维码信息错误");
        } else {
            // The raw scanned text is passed through QrCodeUtils.getBikeId. Its result replaces
            // the box contents before both lookups run again.
            et_qr_code.setText(QrCodeUtils.getBikeId(obj.originalValue));
            getVehInfo();
            getFixDetails();
        }
    }
}
