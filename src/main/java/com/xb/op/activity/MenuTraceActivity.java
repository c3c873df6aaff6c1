/*
 * Shows one vehicle's recorded GPS track on an AMap view for a chosen time window, along with the
 * service-area outline, its sub-areas, and a sliding side list of the vehicle's scan log or
 * cycling orders. The vehicle number can come from the launching intent's "vid" extra, from
 * typing, or from a camera QR scan, and every query reads it back from et_qr_code. The window is
 * stored only as "开始：…"/"结束：…" label text, which getTrace and checkDate split on the full-width
 * colon. refreshTrace clears the previous drawing and then getTrace pages through the track,
 * collecting points in totalPathList before drawing them. Location fixes feed the map's blue dot
 * and start the sub-area load.
 */
package com.xb.op.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.xb.op.R;
import com.xb.op.adapter.CyclingOrderAdapter;
import com.xb.op.adapter.MenuScanLogAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.CyclingOrder;
import com.xb.op.bean.ScanLog;
import com.xb.op.bean.SubArea;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.DpUtils;
import com.xb.op.utils.MapUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.utils.TimeUtils;
import com.xb.op.view.MyToast;
import com.xb.op.view.RoundRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自行车轨迹
 */
public class MenuTraceActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.et_qr_code)
    EditText et_qr_code;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    /**
     * Column of right-hand buttons; hideButton shifts it 35dp right while the list is shown and
     * showButton returns it to 0.
     */
    @BindView(R.id.ll_right_button)
    View ll_right_button;
    /**
     * Side list panel; showList sets its translationX to -280dp and hideList sets it to +280dp.
     */
    @BindView(R.id.rl_list)
    View rl_list;
    @BindView(R.id.recyclerview)
    RoundRecyclerView recyclerview;

    /**
     * Taken from mapView in onCreate; every marker, polyline and polygon in this screen is added
     * to it.
     */
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private AMapLocationClient mlocationClient;
    private OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last location passed to onLocationChanged while the map listener is set, including failed
     * fixes; stays null until the first one, and the "my location" button and the camera fallbacks
     * read it.
     */
    private AMapLocation mAMapLocation;
    /**
     * Set to true when the sub-area request returns status 0, which stops onLocationChanged from
     * asking for sub-areas again.
     */
    private boolean isPaintSubArea = false;
    /**
     * Shared by initView, the time picker and the labels, so label text always carries seconds;
     * checkDate parses the labels with the same pattern.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Both millis fields are set by initView and recomputed by checkDate; the requests send the
     * label text, not these values.
     */
    private long startMillis;
    private long endMillis;
    /**
     * Collects points across the chained getTrace pages; only refreshTrace clears it, so a new
     * query must go through refreshTrace or the points would be appended to the old track.
     */
    private List<Coordinate> totalPathList;
    /**
     * Intent extra read only in onCreate; every later query uses a local vid read from et_qr_code
     * instead.
     */
    private String vid;

    /**
     * These three objects are the last drawn trace, and refreshTrace removes them before a new
     * query draws again.
     */
    private Marker startMarker;
    private Marker endMarker;
    private Polyline traceLine;
    private ObjectAnimator animList;
    private ObjectAnimator animButton;
    /**
     * True after showList and false after hideList; the map click listener collapses the panel
     * only when it is true.
     */
    private boolean isShowList = false;
    private LayoutInflater inflater;
    /**
     * At most one scan-position marker at a time: tapping another scan log item removes it first,
     * and refreshTrace removes it too.
     */
    private Marker scanMarker;
    private MenuScanLogAdapter menuScanLogAdapter;
    private CyclingOrderAdapter cyclingOrderAdapter;
    /**
     * These hold the vehicle number whose list last loaded with items; asking again for the same
     * number re-shows the existing adapter with no request.
     */
    private String lastLogVid;
    private String lastOrderVid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView.onCreate must run before getMap, otherwise the map object is not ready for the
        // drawing calls that follow.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_trace);

        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        // On grant, operateType 0 leads to setUpMap, which makes this activity the location source
        // and turns on the location layer.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        inflater = LayoutInflater.from(this);
        // initView has to run before getTrace and initListener: it writes the time labels that
        // getTrace splits, creates totalPathList, and builds the adapters that receive the
        // listeners.
        initView();
        // Drawn once per screen, separately from the location permission, using the stored
        // service_area_id.
        getServiceArea();

        vid = getIntent().getStringExtra("vid");
        // With a vid extra, the field is filled and the track for the default eight-hour window
        // loads at once; getTrace is called directly because nothing has been drawn yet.
        if (!TextUtils.isEmpty(vid)) {
            et_qr_code.setText(vid);
            getTrace("");
        }
        initListener();
    }

    /**
     * Registered in setUpMap; a tap on the map while the list is open slides the list out and
     * brings the button column back.
     */
    AMap.OnMapClickListener mapClickListener=new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            //点到地图隐藏右侧布局
            if (isShowList){
                hideList();
                showButton();
            }
        }
    };

    /**
     * Default window ends at the current time and starts eight hours earlier, e.g. an end of 18:30
     * gives a start of 10:30 on the same day.
     */
    private void initView() {
        totalPathList=new ArrayList<>();
        Date todayDate = new Date();

        String string = format.format(todayDate);
        tv_end_time.setText("结束：" + string);
        endMillis = TimeUtils.string2Millis(string, "yyyy-MM-dd HH:mm");
        // 8 * 60 * 60 * 1000 = 28,800,000 ms; the int product fits without overflow before it is
        // subtracted from the long.
        startMillis = endMillis - 8 * 60 * 60 * 1000;
        String startTime = format.format(new Date(startMillis));
        tv_start_time.setText("开始：" + startTime);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setRoundRadius(DpUtils.dip2px(this, 13), 0, 0, DpUtils.dip2px(this, 13));

        // Both adapters are created once and swapped into the single recyclerview by getScanLog
        // and getCyclingOrder, so their contents remain while the other list is shown.
        cyclingOrderAdapter = new CyclingOrderAdapter();
        menuScanLogAdapter = new MenuScanLogAdapter();

    }

    private void initListener() {
        // Copies the order's start and end times into the labels with the same prefixes getTrace
        // splits on, then reloads the trace for that order; this path does not go through
        // checkDate.
        cyclingOrderAdapter.setItemClickListener(new CyclingOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(CyclingOrder item) {
                tv_start_time.setText("开始：" + item.getStart_time());
                tv_end_time.setText("结束：" + item.getEnd_time());
                refreshTrace();
            }
        });

        // Replaces any earlier scan marker with one at the tapped record's position; addMarks with
        // type 2 also moves the camera there.
        menuScanLogAdapter.setItemClickListener(new MenuScanLogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ScanLog item) {
                if (scanMarker != null) {
                    scanMarker.remove();
                }
                addMarks(item.getLatitude(), item.getLongitude(), 2);
            }
        });
    }

    /**
     * Runs only after the location permission is granted; it is what connects activate and
     * onLocationChanged to the map.
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位

        // 自定义系统定位小蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // Alpha 0 makes the outline and fill of the location accuracy circle fully transparent.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMapClickListener(mapClickListener);

        //禁止手势旋转地图功能
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * 申请权限
     *
     * @param permission
     */
    public void requestPermission(final String[] permission, final int operateType) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                if (operateType == 0) {
                    setUpMap();
                }else {
                    // Request code 0 is the code onActivityResult checks, and the scanner is
                    // limited to QR codes.
                    ScanUtil.startScan(MenuTraceActivity.this, 0, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                }
            }

            @Override
            public void lossPermission() {
            }

            @Override
            public void onSetting() {
            }

        }, permission);
    }

    /**
     * Loads the full track one page at a time. A page that has points is appended to
     * totalPathList, and the method calls itself with the returned search_after cursor. A null or
     * empty page ends the chain and draws everything collected. For example, pages of 1000, 1000
     * and 350 points lead to a fourth request, and that request's empty page triggers the drawing.
     * The loading indicator is hidden only when the chain ends or a page fails.
     */
    private void getTrace(String searchAfter) {
        String vid = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }
        // Splitting on the full-width colon "：" keeps the timestamp after the "开始"/"结束" prefix;
        // every writer of these labels adds that prefix.
        String startTime = tv_start_time.getText().toString().split("：")[1];
        String endTime = tv_end_time.getText().toString().split("：")[1];

        showLoading();

        // The first call passes an empty cursor to start from the beginning; each page holds at
        // most 1000 points.
        PostRequest postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_TRACE)
                .params("begin_time", startTime)
                .params("end_time", endTime)
                .params("vid", vid)
                .params("page_size", 1000)
                .params("search_after", searchAfter)
                .params("load_count", 0);
        postRequest.isMultipart(true).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Status 0 means success; any other value shows the server's msg and stops the
                    // chain.
                    if (jsonObject.getInt("status") == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The point array sits in data.data as a JSON string and is parsed with
                        // fastjson into Coordinate objects.
                        List<Coordinate> coordinateList = com.alibaba.fastjson.JSONObject.parseArray(data.optString("data"), Coordinate.class);
                        if (coordinateList != null && coordinateList.size() > 0) {
                            totalPathList.addAll(coordinateList);
                            String nextSearchAfter = data.getString("search_after");
                            getTrace(nextSearchAfter);
                        } else {
                            hideLoading();
                            // No points in any page: the chain ends with a toast and nothing is
                            // drawn.
                            if (totalPathList.size() == 0) {
                                MyToast.show("没有轨迹");
                                return;
                            }
                            List<LatLng> lineList = new ArrayList<>();
                            Coordinate startCoor = totalPathList.get(0);
                            Coordinate endCoor = totalPathList.get(totalPathList.size() - 1);
                            // Start and end markers use the first and last raw points, converted
                            // inside addMarks, whether or not they pass the isInChina filter
                            // below.
                            addMarks(startCoor.getLatitude(), startCoor.getLongitude(), 0);
                            addMarks(endCoor.getLatitude(), endCoor.getLongitude(), 1);
                            for (int i = 0; i < totalPathList.size(); i++) {
                                Coordinate item = totalPathList.get(i);
                                // Only points that pass MapUtils.isInChina are converted from
                                // WGS-84 to GCJ-02 and joined into the line; the others are left
                                // out of the polyline.
                                if (MapUtils.isInChina(item)) {
                                    double[] doubles = MapUtils.gps84_To_Gcj02(item.getLatitude(), item.getLongitude());
                                    lineList.add(new LatLng(doubles[0], doubles[1]));
                                }
                            }
                            // When every point was filtered out, no line is drawn and the camera
                            // falls back to the device location.
                            if (lineList.size() > 0) {
                                traceLine = aMap.addPolyline(new PolylineOptions().
                                        addAll(lineList).width(10).color(Color.RED));
                                double[] doubles = MapUtils.gps84_To_Gcj02(startCoor.getLatitude(), startCoor.getLongitude());
                                // Centers on the converted start point at zoom 22 so the ride's
                                // origin is in view.
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(doubles[0], doubles[1]), 22));
                            } else {
                                // mAMapLocation is set only by onLocationChanged, so this fallback
                                // moves the camera only once a fix has arrived.
                                if (mAMapLocation != null) {
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
                                }
                                MyToast.show("没有轨迹");
                            }

                        }
                    } else {
                        hideLoading();
                        MyToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed reply ends the chain with no toast; the loading indicator is
                    // still hidden.
                    hideLoading();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * type selects the icon and size: 0 start (45dp), 1 end (50dp), 2 scan position (40dp). Each
     * inflates marker_station, sizes it and renders it to a bitmap icon, then stores the marker in
     * the matching field so refreshTrace can remove it. Any other type adds no marker. The
     * position is converted from WGS-84 to GCJ-02 first.
     */
    private void addMarks(double latitude, double longitude, int type) {
        double[] doubles = MapUtils.gps84_To_Gcj02(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(doubles[0], doubles[1]));
        markerOptions.setFlat(true);//设置marker平贴地图效果
        ImageView iView = (ImageView) inflater.inflate(R.layout.marker_station, mapView, false);
        // The layout params are changed before fromView renders the view, so the chosen size is
        // what appears in the bitmap.
        ViewGroup.LayoutParams layoutParams = iView.getLayoutParams();
        switch (type) {
            case 0://起点
                layoutParams.width = DpUtils.dip2px(this, 45);
                layoutParams.height = DpUtils.dip2px(this, 45);
                iView.setLayoutParams(layoutParams);
                iView.setImageResource(R.mipmap.track_from);
                markerOptions.icon(BitmapDescriptorFactory.fromView(iView));
                startMarker = aMap.addMarker(markerOptions);
                break;
            case 1://终点
                layoutParams.width = DpUtils.dip2px(this, 50);
                layoutParams.height = DpUtils.dip2px(this, 50);
                iView.setLayoutParams(layoutParams);
                iView.setImageResource(R.mipmap.track_end);
                markerOptions.icon(BitmapDescriptorFactory.fromView(iView));
                endMarker = aMap.addMarker(markerOptions);
                break;
            case 2://扫码
                layoutParams.width = DpUtils.dip2px(this, 40);
                layoutParams.height = DpUtils.dip2px(this, 40);
                iView.setLayoutParams(layoutParams);
                iView.setImageResource(R.mipmap.user_scan);
                markerOptions.icon(BitmapDescriptorFactory.fromView(iView));
                scanMarker = aMap.addMarker(markerOptions);
                // isInChina takes a Coordinate, so the raw position is wrapped to test it; the
                // marker is already added whatever the result, and only the camera move depends on
                // it.
                Coordinate coordinate = new Coordinate();
                coordinate.setLatitude(latitude);
                coordinate.setLongitude(longitude);
                if (MapUtils.isInChina(coordinate)) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(doubles[0], doubles[1]), 22));
                } else {
                    if (mAMapLocation != null) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
                    }
                    MyToast.show("扫码位置未定位！");
                }
                break;
        }
    }

    /**
     * 获取服务区
     */
    private void getServiceArea() {
        GetRequest request = OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"));
        request.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        List<Coordinate> coordinateList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), Coordinate.class);
                        if (coordinateList != null) {
                            paintServiceArea(coordinateList);
                        }
                    } else {
                        MyToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 绘画服务区
     *
     * @param coordinateList
     */
    private void paintServiceArea(List<Coordinate> coordinateList) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> recList = new ArrayList<>();
        for (Coordinate coordinate : coordinateList) {
            double[] doubles = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            recList.add(new LatLng(doubles[0], doubles[1]));
        }
        for (LatLng latLng : recList) {
            polygonOptions.add(latLng);
        }
        polygonOptions
                .strokeWidth(10) // 多边形的边框
                .strokeColor(Color.parseColor("#00BFFF")) // 边框颜色
                .fillColor(Color.parseColor("#0A00BFFF")); // 多边形的填充色
        aMap.addPolygon(polygonOptions);
    }

    @OnClick({R.id.iv_my_site, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_check,
            R.id.tv_scan_log, R.id.tv_cycling_order, R.id.tv_close, R.id.ll_scan})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_site://我的位置
                if (mAMapLocation != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
                }
                break;
            case R.id.tv_start_time://开始时间
                showTimePicker(0);
                break;
            case R.id.tv_end_time://结束时间
                showTimePicker(1);
                break;
            case R.id.tv_scan_log://扫码记录
                getScanLog();
                break;
            case R.id.tv_cycling_order://骑行订单
                getCyclingOrder();
                break;
            case R.id.tv_close://关闭
                hideList();
                showButton();
                break;
            // Camera permission with operateType 1 leads to the QR scanner rather than map setup.
            case R.id.ll_scan://扫码
                requestPermission(new String[]{Manifest.permission.CAMERA}, 1);
                break;
            case R.id.tv_check://轨迹
                if (checkDate()) {
                    refreshTrace();
                }
                break;
        }
    }

    //扫码记录
    private void getScanLog() {
        String vid = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }
        if (vid.equals(lastLogVid)) {
            hideButton();
            showList();
            recyclerview.setAdapter(menuScanLogAdapter);
            return;
        }
        // Cleared before the request so that a failed or empty reply does not leave an older
        // vehicle cached.
        lastLogVid = "";
        showLoading();
        PostRequest postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.VEH_SCAN_LOG)
                .params("vid", vid)
                .params("page_index", 1)
                .params("page_size", 30);
        postRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    // The panel slides in before the reply is parsed, so it opens even when the
                    // server returns an error status.
                    hideLoading();
                    hideButton();
                    showList();
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        List<ScanLog> scanLogList = com.alibaba.fastjson.JSONObject.parseArray(data.optString("data"), ScanLog.class);
                        if (scanLogList != null && scanLogList.size() > 0) {
                            recyclerview.setAdapter(menuScanLogAdapter);
                            menuScanLogAdapter.add(scanLogList);
                            // Set only when records came back, so an empty result is fetched again
                            // next time.
                            lastLogVid = vid;
                        } else {
                            recyclerview.setAdapter(menuScanLogAdapter);
                            // An empty result still attaches the adapter and hands it an empty
                            // list.
                            menuScanLogAdapter.add(new ArrayList<ScanLog>());
                        }
                    } else {
                        MyToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //骑行订单
    public void getCyclingOrder() {
        String vid = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }
        if (vid.equals(lastOrderVid)) {
            hideButton();
            showList();
            recyclerview.setAdapter(cyclingOrderAdapter);
            return;
        }
        lastOrderVid = "";
        showLoading();
        PostRequest postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_CYCLING_ORDER)
                .params("vid", vid)
                .params("page_index", 1)
                .params("page_size", 10);
        postRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    hideLoading();
                    hideButton();
                    showList();
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        List<CyclingOrder> cyclingOrderList = com.alibaba.fastjson.JSONObject.parseArray(data.optString("data"), CyclingOrder.class);
                        if (cyclingOrderList != null && cyclingOrderList.size() > 0) {
                            recyclerview.setAdapter(cyclingOrderAdapter);
                            cyclingOrderAdapter.add(cyclingOrderList);
                            lastOrderVid = vid;
                        } else {
                            recyclerview.setAdapter(cyclingOrderAdapter);
                            cyclingOrderAdapter.add(new ArrayList<CyclingOrder>());
                        }
                    } else {
                        MyToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 时间选择器
     */
    public void showTimePicker(final int timeType) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (timeType == 0) {
                    tv_start_time.setText("开始：" + format.format(date));
                } else {
                    tv_end_time.setText("结束：" + format.format(date));
                }
                checkDate();
            }
        }).setTitleBgColor(0xffffffff)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setDividerColor(Color.parseColor("#E8E8E8"))
                .setSubmitColor(Color.parseColor("#202020"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#202020"))//取消按钮文字颜色
                .setTextColorCenter(Color.parseColor("#202020"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#9F9F9F"))//设置没有被选中项文字的颜色
                .setLineSpacingMultiplier(2.5f)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }

    /**
     * Recomputes both millis fields from the labels, rejects an end earlier than the start, and
     * caps the window at seven counted days. It returns true only when both checks pass.
     */
    private boolean checkDate() {
        String startTime = tv_start_time.getText().toString().split("：")[1];
        String endTime = tv_end_time.getText().toString().split("：")[1];
        startMillis = TimeUtils.string2Millis(startTime, "yyyy-MM-dd HH:mm:ss");
        endMillis = TimeUtils.string2Millis(endTime, "yyyy-MM-dd HH:mm:ss");
        if (endMillis < startMillis) {
            DialogUtils.showTipsDialog("开始日期不能超过截止日期！", true);
            return false;
        } else {
            // 相差整天数，含首日
            int diffDays = (int) ((endMillis - startMillis) / 24 / 60 / 60 / 1000) + 1;
            if (diffDays > 7) {
                DialogUtils.showTipsDialog("查询日期范围不能超过7天！", true);
                return false;
            }
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan started with request code 0 and returning data is handled; a
        // cancelled scan is ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                resolveQrCode(data);
            }
        }
    }

    /**
     * Takes the HmsScan from the SCAN_RESULT extra, passes its raw text through
     * QrCodeUtils.getBikeId into the vehicle field, and reloads the trace for the current window
     * without checkDate.
     */
    private void resolveQrCode(Intent data) {
        HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
        if (obj != null) {
            String originalValue = obj.originalValue;
            et_qr_code.setText(QrCodeUtils.getBikeId(originalValue));
            refreshTrace();
        } else {
            MyToast.show("二维码信息错误");
        }
    }

    /**
     * Removes the previous start, end and scan markers and the track line, and empties
     * totalPathList before starting a new query from an empty cursor. The service-area and
     * sub-area polygons stay on the map.
     */
    public void refreshTrace() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (scanMarker != null) {
            scanMarker.remove();
        }
        if (traceLine != null) {
            traceLine.remove();
        }
        totalPathList.clear();
        getTrace("");
    }

    public void showList() {
        // Animates the panel over 350ms; isShowList is set at once rather than when the animation
        // ends.
        animList = ObjectAnimator.ofFloat(rl_list, "translationX", new float[]{DpUtils.dip2px(this, -280)});
        animList.setDuration(350);
        animList.start();
        isShowList = true;
    }

    private void hideList() {
        animList = ObjectAnimator.ofFloat(rl_list, "translationX", new float[]{DpUtils.dip2px(this, 280)});
        animList.setDuration(350);
        animList.start();
        isShowList = false;
    }

    public void showButton() {
        // The button column moves faster (150ms) than the panel so it is out of the way before the
        // list arrives.
        animButton = ObjectAnimator.ofFloat(ll_right_button, "translationX", new float[]{DpUtils.dip2px(this, 0)});
        animButton.setDuration(150);
        animButton.start();
    }

    public void hideButton() {
        animButton = ObjectAnimator.ofFloat(ll_right_button, "translationX", new float[]{DpUtils.dip2px(this, 35)});
        animButton.setDuration(150);
        animButton.start();
    }

    /**
     * 绘画子区域标注
     *
     * @param subArea
     */
    private void addSubAreaMarks(SubArea subArea) {
        double[] doubles = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        TextView iView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        iView.setText(subArea.getName());

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(doubles[0], doubles[1]));
        markerOptions.icon(BitmapDescriptorFactory.fromView(iView));
        markerOptions.setFlat(true);//设置marker平贴地图效果
        markerOptions.snippet(new Gson().toJson(subArea));
        aMap.addMarker(markerOptions).setClickable(false);

    }

    /**
     * 绘画子区域
     *
     * @param subArea
     */
    private void paintSubArea(SubArea subArea) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> recList = new ArrayList<>();
        List<Coordinate> listPos = subArea.getListPos();
        String color = subArea.getColor();
        if (!color.startsWith("#")) {
            color = "#000000";
        }
        String val=color.replaceAll("#", "#22");
        for (Coordinate coordinate : listPos) {
            double[] doubles = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            recList.add(new LatLng(doubles[0], doubles[1]));
        }
        for (LatLng latLng : recList) {
            polygonOptions.add(latLng);
        }
        polygonOptions
                .strokeWidth(5) // 多边形的边框
                .fillColor(Color.parseColor(val)) // 多边形的填充色
                .strokeColor(Color.parseColor(color));
        aMap.addPolygon(polygonOptions);
    }

    /**
     * 获取子区域
     */
    public void getSubArea() {
        PostRequest postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"));
        postRequest.isMultipart(true).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        isPaintSubArea = true;
                        List<SubArea> subAreaList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), SubArea.class);
                        if (subAreaList != null && subAreaList.size() > 0) {
                            for (SubArea subArea : subAreaList) {
                                addSubAreaMarks(subArea);
                                paintSubArea(subArea);
                            }
                        }
                    } else {
                        MyToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            mAMapLocation = amapLocation;
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
                // Successful fixes request the sub-areas and draw their markers and polygons until
                // they have been drawn once.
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

    @Override
    public void activate(OnLocationChangedListener listener) {
        try {
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置只定位一次
                mLocationOption.setOnceLocation(true);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to mapView, which the AMap MapView requires to manage
        // its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Pausing releases the location client and detaches the listener, so no fix is handled
        // while the screen is in the background.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁地图
        if (mapView != null) {
            mapView.onDestroy();
        }
        // The client is normally already null after onPause's deactivate; this check covers the
        // case where one still exists.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

}
