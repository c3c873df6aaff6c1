/*
 * Shows one vehicle's status and positions on an AMap map and sends it remote commands. The
 * vehicle ID lives in the et_qr_code field, which is filled from the "vid" intent extra, from a QR
 * scan or by typing. getVehInfo fetches the vehicle and GPS records, and initView fills the status
 * rows and replaces the two vehicle markers. setUpMap registers this activity as the map's
 * LocationSource, so the map drives activate/deactivate around a one-shot location client, and the
 * first successful fix centres the camera and loads the sub-areas. Every server coordinate passes
 * through MapUtils.gps84_To_Gcj02 before it is drawn, while device fixes are used as they arrive.
 */
package com.xb.op.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.SubArea;
import com.xb.op.bean.VehGps;
import com.xb.op.bean.VehInfo;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.MapUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.utils.StringUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFindCarActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    /**
     * Map instance taken from mMapView in onCreate; every marker, polygon and camera move goes
     * through it.
     */
    private AMap mAMap;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.rl_status_bar)
    View rl_status_bar;
    /**
     * Last vehicle ID read from the intent or the input field; sendVehCmd overwrites it with the
     * field's current text.
     */
    private String vid;
    /**
     * Vehicle record from the last successful getVehInfo; supplies battery, status and last-scan
     * position to initView.
     */
    private VehInfo vehInfo;
    /**
     * GPS record from the last successful getVehInfo; initView runs only when this parsed to
     * non-null.
     */
    private VehGps vehGps;
    @BindView(R.id.et_qr_code)
    EditText et_qr_code;
    /**
     * Created in onCreate and reused to inflate the custom marker views in addCarMarks and
     * addSubAreaMarks.
     */
    private LayoutInflater inflater;
    @BindView(R.id.tv_gps_time)
    TextView tv_gps_time;
    @BindView(R.id.tv_coordinate)
    TextView tv_coordinate;
    @BindView(R.id.tv_direction)
    TextView tv_direction;
    @BindView(R.id.tv_locate_status)
    TextView tv_locate_status;
    @BindView(R.id.tv_is_online)
    TextView tv_is_online;
    @BindView(R.id.tv_voltage)
    TextView tv_voltage;
    @BindView(R.id.tv_battery_capacity)
    TextView tv_battery_capacity;
    @BindView(R.id.tv_gsm_signal)
    TextView tv_gsm_signal;
    @BindView(R.id.tv_is_defend)
    TextView tv_is_defend;
    @BindView(R.id.tv_is_lock_battery)
    TextView tv_is_lock_battery;
    @BindView(R.id.tv_is_acc)
    TextView tv_is_acc;
    @BindView(R.id.tv_is_helmet_lock)
    TextView tv_is_helmet_lock;
    @BindView(R.id.tv_veh_status)
    TextView tv_veh_status;
    /**
     * 定位位置标记
     */
    private Marker gpsMarker;
    /**
     * 扫码位置标记
     */
    private Marker scanMarker;

    /**
     * Sets up the map, asks for location permission and starts the network loads, then queries the
     * vehicle at once if the launching intent named one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_find_car);
        // The MapView must receive onCreate before getMap is called, and it is used straight after
        // setContentView, so the view must already be bound by then.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        // Operate type 0 means that, once permission is granted, the callback runs setUpMap rather
        // than the scanner.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        inflater = LayoutInflater.from(this);
        // The service-area request does not depend on permission or map setup, so it is sent
        // straight away and draws when its response arrives.
        getServiceArea();
        vid = getIntent().getStringExtra("vid");
        // The ID is written into the field first because getVehInfo reads the field, not the vid
        // field.
        if (!TextUtils.isEmpty(vid)) {
            et_qr_code.setText(vid);
            getVehInfo();
        }
    }

    /**
     * Wraps the base class permission request; operateType picks the follow-up action, where 0
     * sets up the map and any other value opens the QR scanner. Denial and settings callbacks do
     * nothing.
     */
    public void requestPermission(String[] permissions, int operateType) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                if (operateType == 0) {
                    setUpMap();
                } else {
                    // Request code 0 here is the code onActivityResult checks before it reads the
                    // scan result, so the two must stay equal.
                    ScanUtil.startScan(MenuFindCarActivity.this, 0, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                }
            }

            @Override
            public void lossPermission() {

            }

            @Override
            public void onSetting() {

            }
        }, permissions);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Once my-location is enabled with this activity as the location source, the map calls
        // activate(), which starts the one-shot location client; any exception is only printed and
        // leaves the map without a location layer.
        try {
            //设置定位资源-》响应活动定位
            mAMap.setLocationSource(this);
            //隐藏缩放控件
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            //显示定位蓝点
            mAMap.setMyLocationEnabled(true);
            // Stored in a field declared further down the class; the style is set on the map right
            // after it is built.
            myLocationStyle = new MyLocationStyle();
            //定位蓝点类型
            myLocationStyle.myLocationType(5);
            //隐藏精度圆圈
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            // A fully transparent stroke and fill keep the accuracy circle invisible while the
            // location marker itself stays visible.
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            mAMap.setMyLocationStyle(this.myLocationStyle);
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the boundary of the service area whose ID is saved in SPUtils under
     * "service_area_id" and draws it as one polygon.
     */
    private void getServiceArea() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)//
                .params("id", SPUtils.getInstance().getString("service_area_id"))//
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Status 0 is the success case; any other status shows the server's
                            // "msg" as a toast, and a malformed body is only logged.
                            if (json.getInt("status") == 0) {
                                // The "data" field is parsed with fastjson into Coordinate objects
                                // in server order, which becomes the polygon's vertex order.
                                List<Coordinate> coordinates = com.alibaba.fastjson.JSONObject.parseArray(json.optString("data"), Coordinate.class);
                                if (coordinates != null) {
                                    paintServiceArea(coordinates);
                                }
                            } else {
                                MyToast.show(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Queries the vehicle whose ID is in the input field; an empty field stops with a tip dialog
     * and no request is sent.
     */
    public void getVehInfo() {
        String qrcode = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(qrcode)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号",true);
            return;
        }
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)//
                .params("vid", qrcode)//
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.getInt("status") == 0) {
                                // A missing "data" object gives null here and ends in the
                                // not-found toast.
                                JSONObject jsonObject = json.optJSONObject("data");
                                if (jsonObject != null) {
                                    vehInfo = new Gson().fromJson(jsonObject.optString("veh"), VehInfo.class);
                                    // optString returns an empty string when "gps" is absent, and
                                    // Gson turns an empty string into null, so that case also ends
                                    // in the not-found toast.
                                    vehGps = new Gson().fromJson(jsonObject.optString("gps"), VehGps.class);
                                    if (vehGps != null) {
                                        initView();
                                    } else {
                                        MyToast.show("无法查询到该车辆信息");
                                    }
                                } else {
                                    MyToast.show("无法查询到该车辆信息");
                                }
                            } else {
                                MyToast.show(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills every status row from vehGps and vehInfo, then replaces the two vehicle markers and
     * centres the camera on the GPS position at zoom 21.
     */
    private void initView() {
        rl_status_bar.setVisibility(View.VISIBLE);
        tv_gps_time.setText("定位时间：" + vehGps.getGps_time());
        tv_coordinate.setText("纬度：" + vehGps.getLatitude() + " 经度：" + vehGps.getLongitude());
        tv_direction.setText("方向：" + vehGps.getAzimuth() + "°(0~360°)");
        // Each flag shows its label in #05C160 for the state treated as normal and in red
        // otherwise; the voltage row uses the same colour as the online flag.
        if (vehGps.isIs_gps()) {
            tv_locate_status.setText("已定位");
            tv_locate_status.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_locate_status.setText("未定位");
            tv_locate_status.setTextColor(Color.RED);
        }
        if (vehGps.isIs_online()) {
            tv_is_online.setText("在线");
            tv_is_online.setTextColor(Color.parseColor("#05C160"));
            tv_voltage.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_is_online.setText("离线");
            tv_is_online.setTextColor(Color.RED);
            tv_voltage.setTextColor(Color.RED);
        }
        tv_voltage.setText(vehGps.getVoltage() + "V");
        // The threshold is inclusive: a capacity of 30 is shown in #05C160, while 29 is shown in
        // red.
        if (vehInfo.getBattery_capacity() >= 30) {
            tv_battery_capacity.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_battery_capacity.setTextColor(Color.RED);
        }
        tv_battery_capacity.setText(vehInfo.getBattery_capacity() + "%");
        tv_gsm_signal.setText(vehGps.getGsm_signal() + "%");
        if (vehGps.isIs_defend()) {
            tv_is_defend.setText("已设防");
            tv_is_defend.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_is_defend.setText("已撤防");
            tv_is_defend.setTextColor(Color.RED);
        }
        if (vehGps.isIs_lock_battery()) {
            tv_is_lock_battery.setText("已锁");
            tv_is_lock_battery.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_is_lock_battery.setText("未锁");
            tv_is_lock_battery.setTextColor(Color.RED);
        }
        // The ACC colours are the other way round from the other flags: on is red and off is
        // #05C160.
        if (vehGps.isIs_acc()) {
            tv_is_acc.setText("打开");
            tv_is_acc.setTextColor(Color.RED);
        } else {
            tv_is_acc.setText("关闭");
            tv_is_acc.setTextColor(Color.parseColor("#05C160"));
        }
        if (vehGps.isIs_helmet_lock()) {
            tv_is_helmet_lock.setText("在位");
            tv_is_helmet_lock.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_is_helmet_lock.setText("不在位");
            tv_is_helmet_lock.setTextColor(Color.RED);
        }
        tv_veh_status.setText(StringUtils.getVehStatusStr(vehInfo.getStatus()));
        // Removing the previous markers first means that repeated queries, even for another
        // vehicle, leave exactly one GPS marker and one scan marker on the map.
        if (gpsMarker != null)
            gpsMarker.remove();
        if (scanMarker != null)
            scanMarker.remove();
        // Type 0 stores the marker in gpsMarker and type 1 stores it in scanMarker, which is what
        // lets the next call remove them.
        addCarMarks(vehGps.getLatitude(), vehGps.getLongitude(), "最后定位时间：" + vehGps.getGps_time(), 0);
        addCarMarks(vehInfo.getLast_scan_latitude(), vehInfo.getLast_scan_longitude(), "扫码时间：" + vehInfo.getLast_scan_time(), 1);
        // The camera target is converted the same way as the marker positions, so the view centres
        // on the GPS marker.
        double[] pos = MapUtils.gps84_To_Gcj02(vehGps.getLatitude(), vehGps.getLongitude());
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(pos[0], pos[1]), 21));
    }

    /**
     * Builds a flat marker whose icon is the marker_with_time layout rendered to a bitmap with the
     * given label. Any non-zero type is stored as the scan marker.
     */
    private void addCarMarks(double latitude, double longitude, String time, int type) {
        double[] pos = MapUtils.gps84_To_Gcj02(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(pos[0], pos[1]));
        // Passing mMapView as parent with attachToRoot false lets the layout's root parameters
        // apply without adding the view to the map.
        View view = inflater.inflate(R.layout.marker_with_time, mMapView, false);
        TextView textView = view.findViewById(R.id.tv_time);
        textView.setText(time);
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        markerOptions.setFlat(true);
        if (type == 0) {
            gpsMarker = mAMap.addMarker(markerOptions);
        } else {
            scanMarker = mAMap.addMarker(markerOptions);
        }
    }

    /**
     * Converts each coordinate and adds it as a polygon vertex in list order. An empty list still
     * adds a polygon, with no vertices.
     */
    private void paintServiceArea(List<Coordinate> data) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> latLngs = new ArrayList<>();
        for (Coordinate coordinate : data) {
            double[] pos = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            latLngs.add(new LatLng(pos[0], pos[1]));
        }
        for (LatLng latLng : latLngs) {
            polygonOptions.add(latLng);
        }
        // Stroke and fill share the same RGB; the eight-digit fill puts alpha 0x0A in front, so
        // the fill is almost transparent.
        polygonOptions.strokeWidth(10).strokeColor(Color.parseColor("#00BFFF")).fillColor(Color.parseColor("#0A00BFFF"));
        mAMap.addPolygon(polygonOptions);
    }

    /**
     * Posts command code cmd for the vehicle in the input field as a multipart form, with a
     * loading indicator shown until the response arrives.
     */
    public void sendVehCmd(int cmd) {
        vid = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号",true);
            return;
        }
        showLoading("执行中");
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD) //
                .params("vid", vid)//
                .params("cmd", cmd)//
                .isMultipart(true)//
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            // The loading indicator is hidden before parsing, so a malformed body
                            // still clears it.
                            hideLoading();
                            JSONObject json = new JSONObject(response.body());
                            if (json.getInt("status") == 0) {
                                MyToast.show("指令已发送");
                            } else {
                                MyToast.show(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each command button maps to a fixed code passed to sendVehCmd, and the check button re-runs
     * the query. The trace, command-record and scan-log buttons open their screens with the
     * field's current text as "vid".
     */
    @OnClick({R.id.tv_trace, R.id.ll_open_lock, R.id.ll_close_lock,
            R.id.tv_check, R.id.ll_bell, R.id.ll_open_helmet, R.id.ll_scan,
            R.id.ll_refresh_location, R.id.ll_restart, R.id.tv_cmd_record, R.id.tv_scan_log})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.ll_open_lock:
                sendVehCmd(0);
                break;
            case R.id.ll_close_lock:
                sendVehCmd(1);
                break;
            case R.id.ll_bell:
                sendVehCmd(4);
                break;
            case R.id.ll_open_helmet:
                sendVehCmd(30);
                break;
            case R.id.ll_refresh_location:
                sendVehCmd(15);
                break;
            case R.id.ll_restart:
                sendVehCmd(16);
                break;
            case R.id.tv_check:
                getVehInfo();
                break;
            case R.id.ll_scan:
                // Operate type 1 makes the permission callback start the QR scanner instead of
                // setting up the map.
                requestPermission(new String[]{Manifest.permission.CAMERA}, 1);
                break;
            case R.id.tv_trace:
                Intent intent = new Intent(this, MenuTraceActivity.class);
                intent.putExtra("vid", et_qr_code.getText().toString());
                startActivitySingleTop(intent);
                break;
            case R.id.tv_cmd_record:
                intent = new Intent(this, MenuCmdRecordActivity.class);
                intent.putExtra("vid", et_qr_code.getText().toString());
                startActivitySingleTop(intent);
                break;
            case R.id.tv_scan_log:
                intent = new Intent(this, HomeScanLogActivity.class);
                intent.putExtra("vid", et_qr_code.getText().toString());
                startActivitySingleTop(intent);
                break;
        }
    }

    /**
     * Only request code 0 with RESULT_OK and non-null data is handled; cancelled scans and other
     * codes are ignored apart from the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                resolveQrCode(data);
            }
        }
    }

    /**
     * Reads the HmsScan stored under "SCAN_RESULT", passes its raw value through
     * QrCodeUtils.getBikeId, writes the result into the field and queries it, the same path as
     * typing an ID and pressing check.
     */
    private void resolveQrCode(Intent data) {
        HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
        if (obj != null) {
            String qrcode = obj.originalValue;
            qrcode = QrCodeUtils.getBikeId(qrcode);
            et_qr_code.setText(qrcode);
            getVehInfo();
        } else {
            MyToast.show("二维码信息错误");
        }
    }


    /**
     * 添加标注点
     */
    private void addSubAreaMarks(SubArea subArea) {
        double lat = subArea.getLatitude();
        double lng = subArea.getLongitude();
        double[] doubles = MapUtils.gps84_To_Gcj02(lat, lng);
        TextView textView = (TextView) inflater.inflate(R.layout.marker_sub_area, mMapView, false);
        textView.setText(subArea.getName());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(doubles[0], doubles[1]));
        markerOptions.icon(BitmapDescriptorFactory.fromView(textView));
        markerOptions.setFlat(true);
        markerOptions.snippet(new Gson().toJson(subArea));
        Marker marker = mAMap.addMarker(markerOptions);
        marker.setClickable(false);
    }

    /**
     * 渲染分区
     */
    private void paintSubArea(SubArea subArea) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> latLngs = new ArrayList<>();
        List<Coordinate> listPos = subArea.getListPos();
        String strokeColor = subArea.getColor();
        // A colour without a leading "#" is replaced by "#000000" before any parsing.
        if (!strokeColor.startsWith("#")) {
            strokeColor = "#000000";
        }
        // Inserting "22" after the "#" adds an alpha byte: "#FF0000" becomes "#22FF0000", which is
        // the same colour at low opacity.
        String fillColor = strokeColor.replaceAll("#", "#22");
        for (Coordinate coordinate : listPos) {
            double[] pos = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            latLngs.add(new LatLng(pos[0], pos[1]));
        }
        for (LatLng latLng : latLngs) {
            polygonOptions.add(latLng);
        }
        // The stroke is thinner than the service-area outline, which uses width 10.
        polygonOptions.strokeWidth(5).fillColor(Color.parseColor(fillColor)).strokeColor(Color.parseColor(strokeColor));
        mAMap.addPolygon(polygonOptions);
    }

    /**
     * Loads every sub-area of the saved service area and draws a label marker and a polygon for
     * each.
     */
    public void getSubArea() {
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA) //
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))//
                .isMultipart(true)//
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.getInt("status") == 0) {
                                // The flag is set on any status-0 response, before parsing, so an
                                // empty list also stops further requests from onLocationChanged.
                                isPaintSubArea = true;
                                List<SubArea> subAreas = com.alibaba.fastjson.JSONObject.parseArray(json.optString("data"), SubArea.class);
                                if (subAreas != null && subAreas.size() > 0) {
                                    for (SubArea subArea : subAreas) {
                                        addSubAreaMarks(subArea);
                                        paintSubArea(subArea);
                                    }
                                }
                            } else {
                                MyToast.show(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created lazily in activate and set to null in deactivate, so each activation after a pause
     * builds a new client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Callback the map hands to activate; while it is null, onLocationChanged ignores fixes, so
     * nothing is drawn after deactivate.
     */
    private OnLocationChangedListener mListener;
    private MyLocationStyle myLocationStyle;

    /**
     * Most recent fix passed to onLocationChanged; it is stored here on every non-null fix,
     * including failed ones.
     */
    private AMapLocation mAMapLocation;

    /**
     * Stays false until getSubArea gets a status-0 response; it is never reset, so the sub-areas
     * are drawn at most once per activity instance.
     */
    private boolean isPaintSubArea;

    /**
     * Handles each fix from the location client. On error code 0 it centres the camera at zoom 18,
     * loads the sub-areas if they are not drawn yet, and hands the fix to the map; otherwise it
     * logs the code and message.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            mAMapLocation = amapLocation;
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // Device fixes are used without the conversion applied to server coordinates.
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
                // Sub-area markers and polygons are only ever added, never removed, so they are
                // fetched until one successful response has drawn them.
                if (!isPaintSubArea) {
                    getSubArea();
                }
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        try {
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //单次定位
                mLocationOption.setOnceLocation(true);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();//启动定位
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            //停止定位
            mlocationClient.stopLocation();
            //销毁定位客户端
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity lifecycle forwarded to it; onPause, onSaveInstanceState
        // and onDestroy do the same.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Pausing also stops location, so no fixes arrive while the activity is in the background.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // deactivate may not have run before destruction, so a client that still exists is
        // destroyed here.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
