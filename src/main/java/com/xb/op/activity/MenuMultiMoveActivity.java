/*
 * Collects a set of vehicle ids and sends start-move or finish-move commands for them, beside a
 * map that shows the service area, stop stations, sub-areas, vehicle positions and a walking
 * route. onCreate fetches open move orders, the service-area outline and stations, and asks for
 * location and camera permission; granting them runs setUpMap and initScanView. Ids enter vidList
 * from those orders, the launching intent, QR scans or typed text, and each goes through
 * getVehInfo, which builds a card in ll_veh_info and a car marker, kept by id in textViewMap,
 * itemViewMap and moveCarMarkerMap. moveVeh and stopMoveVeh post comma-joined ids with the device
 * position and relabel or drop those cards on success.
 */
package com.xb.op.activity;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.MoveOrder;
import com.xb.op.bean.Station;
import com.xb.op.bean.SubArea;
import com.xb.op.bean.VehGps;
import com.xb.op.bean.VehInfo;
import com.xb.op.map.WalkRouteOverlay;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.MapUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.utils.TimeUtils;
import com.xb.op.view.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the map's LocationSource, so the map drives activate and deactivate; it also receives
 * fixes as AMapLocationListener and walking-route results as OnRouteSearchListener.
 */
public class MenuMultiMoveActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.et_qr_code)
    EditText et_qr_code;
    @BindView(R.id.switch_button_1)
    SwitchButton switch_button_1;
    @BindView(R.id.switch_button_2)
    SwitchButton switch_button_2;
    @BindView(R.id.ll_veh_info)
    LinearLayout ll_veh_info;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;

    /**
     * Created only in initScanView after camera permission is granted, so every use elsewhere
     * checks it for null.
     */
    RemoteView remoteView;
    int mScreenWidth;
    int mScreenHeight;
    /**
     * Kept because initScanView runs later, from the permission callback, and must pass the same
     * bundle to remoteView.onCreate.
     */
    Bundle mSavedInstanceState;
    private AMapLocationClient mlocationClient;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last successful fix. It stays null until onLocationChanged gets error code 0, and moveVeh,
     * stopMoveVeh and initNav do nothing useful before that.
     */
    private AMapLocation mAMapLocation;
    private double currentLat;
    private double currentLon;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private LayoutInflater inflater;
    /**
     * Id passed by the launching screen. It is listed, at the top, only after the move-order
     * request succeeds.
     */
    private String vidFromIntent;
    /**
     * Ids gathered so far, in order. They are used for duplicate checks and are joined with commas
     * by the start and stop buttons. An id is added here before its lookup returns.
     */
    private List<String> vidList = new ArrayList<>();
    private boolean isBlue = false;
    /**
     * Sent as the method parameter of the start-move request. The first switch sets 1 when checked
     * and 2 when not.
     */
    private int method = 1;
    /**
     * These three maps are keyed by id and hold the card's action button, the whole card and the
     * car marker. removeCar clears the first two and takes the marker off the map.
     */
    private HashMap<String, TextView> textViewMap = new HashMap();
    private HashMap<String, View> itemViewMap = new HashMap();
    private HashMap<String, Marker> moveCarMarkerMap = new HashMap();
    private RouteSearch mRouteSearch;
    private WalkRouteResult mWalkRouteResult;
    private Station selectStation;
    private WalkRouteOverlay walkRouteOverlay;
    /**
     * Station markers, polygons and circles are queued in these lists and only put on the map by
     * paintAll.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    private List<PolygonOptions> polygonOptList = new ArrayList<>();
    private List<CircleOptions> circleOptList = new ArrayList<>();
    /**
     * Map objects that paintAll added on its previous run, kept so they can be removed before it
     * redraws.
     */
    private List<Marker> markerList = new ArrayList<>();
    private List<Polygon> polygonList = new ArrayList<>();
    private List<Circle> circleList = new ArrayList<>();
    /**
     * Set once a sub-area response with status 0 arrives, even an empty one, which stops further
     * sub-area fetches.
     */
    private boolean isPaintSubArea = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_multi_move);
        mSavedInstanceState = savedInstanceState;
        // mapView.onCreate must run before getMap. The saved bundle restores the map state written
        // in onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        inflater = LayoutInflater.from(this);
        vidFromIntent = getIntent().getStringExtra("vid");
        // Operate type 0 leads to setUpMap and type 1 to initScanView once the permission is held;
        // neither runs if it is refused.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        requestPermission(new String[]{Manifest.permission.CAMERA}, 1);
        initTabLayout();
        // The three requests run in parallel, and their callbacks can arrive in any order.
        initData();
        initListener();
    }

    private void initTabLayout() {
        tablayout.addTab(tablayout.newTab().setText("扫码"));
        tablayout.addTab(tablayout.newTab().setText("地图"));
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The branch depends on the tab's text, so renaming a tab changes which view it
                // shows. The scanner is paused while it is hidden behind the map and resumed when
                // its tab is chosen.
                if ("地图".equals(tab.getText().toString())) {
                    mapView.setVisibility(View.VISIBLE);
                    fl_my_container.setVisibility(View.GONE);
                    if (remoteView != null)
                        remoteView.onPause();
                } else {
                    mapView.setVisibility(View.GONE);
                    fl_my_container.setVisibility(View.VISIBLE);
                    if (remoteView != null)
                        remoteView.onResume();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initScanView() {
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        Rect rect = new Rect();
        // 设置扫描区域为屏幕中间边长300dp的正方形区域，单位为px。
        rect.left = mScreenWidth / 2 - (int) (300 * density) / 2;
        rect.right = mScreenWidth / 2 + (int) (300 * density) / 2;
        rect.top = mScreenHeight / 2 - (int) (300 * density) / 2;
        rect.bottom = mScreenHeight / 2 + (int) (300 * density) / 2;

        // 初始化RemoteView，并设置识别区域，并通过setOnResultCallback设置扫码结果回调。
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect)
                .setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).build();
        // 其中参数savedInstanceState为页面销毁前调用onSaveInstanceState保存的Bundle数据。
        remoteView.onCreate(mSavedInstanceState);

        // 设置remoteView控件宽高并添加到页面内。
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The scanner fills the container that the scan tab makes visible.
        fl_my_container.addView(remoteView, params);

        // 设置扫码结果回调
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // 判断是否有识别到二维码
                if (result != null && result.length > 0 && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    // 解析车辆编号并加入列表
                    String vid = QrCodeUtils.getBikeId(result[0].getOriginalValue());
                    // Only the first result is used. The contains check skips ids already
                    // gathered, so holding a code in view does not repeat the lookup, and the id
                    // is listed before getVehInfo responds.
                    if (!vidList.contains(vid)) {
                        vidList.add(vid);
                        getVehInfo(vid, false, false);
                    }
                }
            }
        });
    }

    public void initData() {
        // Only getMovingOrder shows the loading indicator; the other two load map layers.
        // Sub-areas are left to onLocationChanged.
        getMovingOrder();
        getServiceArea();
        getHotStation();
    }

    private void initListener() {
        switch_button_1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    method = 1;
                } else {
                    method = 2;
                }
            }
        });
        switch_button_2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Toggles the scanner's light on every change and ignores isChecked. Before the
                // scanner exists, the change has no effect.
                if (remoteView != null)
                    remoteView.switchLight();
            }
        });
    }

    /**
     * Wraps the base-class permission call. operateType 0 sets up the map and any other value
     * builds the scanner. Refusal and the settings callback do nothing, so without location
     * permission the map gets no location layer, marker listener or route search.
     */
    public void requestPermission(final String[] permissions, int operateType) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                if (operateType == 0) {
                    setUpMap();
                } else {
                    initScanView();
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

    private void setUpMap() {
        // 自定义系统定位小蓝点
        try {
            // Registering this class as the location source and enabling the location layer make
            // the map call activate, which starts the location client.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(5);
            // Alpha 0 on both stroke and fill hides the accuracy circle around the location dot.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            aMap.setMyLocationStyle(myLocationStyle);
            // Every clickable marker goes to markerClickListener, which reads its snippet as a
            // Station.
            aMap.setOnMarkerClickListener(markerClickListener);
            // The RouteSearch constructor can throw AMapException, which the catch logs. The
            // settings applied before this line stay in place.
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    // 获取服务区范围
    private void getServiceArea() {
        // Success is status 0, and data is an array of coordinates parsed with fastjson. A null
        // list draws nothing; any other status shows the server's msg.
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"))
                .execute(new MyStringCallback() {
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

    // 添加站点自定义View
    private void addStationMarks(Station station, int picResource) {
        // Station positions pass through gps84_To_Gcj02, like every server coordinate drawn here.
        double lat[] = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        ImageView mMarkerImageView = (ImageView) inflater.inflate(R.layout.marker_station, mapView, false);
        // Value 1 swaps in the siteqk image and other values keep the layout's image;
        // getHotStation passes 0.
        if (picResource == 1) {
            mMarkerImageView.setImageResource(R.mipmap.siteqk);
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(lat[0], lat[1]));
        markerOption.icon(BitmapDescriptorFactory.fromView(mMarkerImageView));
        markerOption.setFlat(true);
        // The snippet carries the whole station as JSON, so markerClickListener can rebuild it on
        // a tap.
        markerOption.snippet(new Gson().toJson(station));
        // The marker is only queued here and appears when paintAll runs.
        markOptList.add(markerOption);
    }

    // 绘制服务区范围
    private void paintServiceArea(List<Coordinate> coordinateList) {
        final PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> points = new ArrayList<>();
        for (Coordinate coordinate : coordinateList) {
            double lat[] = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            points.add(new LatLng(lat[0], lat[1]));
        }
        for (LatLng latLng : points) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeWidth(10)
                .strokeColor(Color.parseColor("#00BFFF"))
                .fillColor(Color.parseColor("#0A00BFFF"));
        // Added straight to the map rather than to polygonOptList, so paintAll never removes or
        // redraws the outline. The fill #0A00BFFF has alpha 0x0A, about 4% opaque.
        aMap.addPolygon(polygonOptions);
    }

    private void initNav(double targetLat, double targetLon) {
        // No walking route is requested until the first successful fix has stored
        // mAMapLocation.
        if (mAMapLocation != null) {
            // The start point is the fix as the location client reports it, while the station
            // target is converted first, so both ends use the coordinates the map draws in.
            LatLonPoint startPoint = new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
            double pos[] = MapUtils.gps84_To_Gcj02(targetLat, targetLon);
            LatLonPoint endPoint = new LatLonPoint(pos[0], pos[1]);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            // The result comes back asynchronously in onWalkRouteSearched.
            mRouteSearch.calculateWalkRouteAsyn(query);
        }
    }

    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Returning true consumes the click, so the map's default marker handling does not
            // run. Car markers are clickable too, and their VehGps snippet is also parsed into a
            // Station here. Sub-area labels are made unclickable.
            selectStation = new Gson().fromJson(marker.getSnippet(), Station.class);
            initNav(selectStation.getLatitude(), selectStation.getLongitude());
            return true;
        }
    };

    /*
     * 获取热点
     * */
    private void getHotStation() {
        // Requests a single page of up to 2000 stations; a larger total is not fetched in further
        // pages.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_STOP_STATION)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("out_level", 1)
                .params("page_index", 1)
                .params("page_size", 2000)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                                // The total_count value is not used, but getInt still throws if
                                // the key is missing, and that ends in the catch.
                                dataJsonObject.getInt("total_count");
                                List<Station> dataList = com.alibaba.fastjson.JSONObject.parseArray(dataJsonObject.optString("data"), Station.class);
                                // Every station gets a marker. Enabled ones also get an area: a
                                // polygon from pos_list when the radius is 0, and a circle of that
                                // radius otherwise.
                                for (int i = 0; i < dataList.size(); i++) {
                                    Station station = dataList.get(i);
                                    addStationMarks(station, 0);
                                    if (station.isEnable()) {
                                        if (station.getRadius() == 0) {
                                            paintStationArea(station);
                                        } else {
                                            paintStationCircle(station);
                                        }
                                    }
                                }
                                // All queued shapes are drawn in one pass after the loop.
                                paintAll();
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
     * Removes every marker, polygon and circle it added before, then adds one for each queued
     * option. The option lists are not cleared here, so a second call gives the same picture
     * rather than doubles. Car markers, sub-areas and the service area are not touched.
     */
    public void paintAll() {
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
        for (MarkerOptions markerOptions : markOptList) {
            Marker marker1 = aMap.addMarker(markerOptions);
            markerList.add(marker1);
        }
        for (Polygon polygon : polygonList) {
            polygon.remove();
        }
        polygonList.clear();
        for (PolygonOptions polygonOptions : polygonOptList) {
            Polygon polygon = aMap.addPolygon(polygonOptions);
            polygonList.add(polygon);
        }
        for (Circle circle : circleList) {
            circle.remove();
        }
        circleList.clear();
        for (CircleOptions circleOptions : circleOptList) {
            Circle circle = aMap.addCircle(circleOptions);
            circleList.add(circle);
        }
    }

    // 绘制站点范围
    private void paintStationArea(Station station) {
        final PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> points = new ArrayList<>();
        List<Coordinate> coordinateList = station.getPos_list();
        String color = "#225d96ea";
        String color2 = "#FF5d96ea";
        // Fill and stroke share one hue per out_level. Fill alpha 0x22 is 34/255, about 13%
        // opaque, and stroke alpha FF is opaque. Level 1 repeats the initial values, and any level
        // outside 1 to 4 falls to green.
        switch (station.getOut_level()) {
            case 1:
                color = "#225d96ea";
                color2 = "#FF5d96ea";
                break;
            case 2://色值：橙 #ffae8b
                color = "#22ffae8b";
                color2 = "#FFffae8b";
                break;
            case 3://色值：荧光色 #ffD055
                color = "#22ffD055";
                color2 = "#FFffD055";
                break;
            case 4:
                color = "#22ff528b";
                color2 = "#FFff528b";
                break;
            default://色值：绿色 #71bb3f
                color = "#2271bb3f";
                color2 = "#FF71bb3f";
                break;
        }
        for (Coordinate coordinate : coordinateList) {
            double lat[] = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            points.add(new LatLng(lat[0], lat[1]));
        }
        for (LatLng latLng : points) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(color))
                .strokeColor(Color.parseColor(color2));
        // Queued for paintAll, like the station markers.
        polygonOptList.add(polygonOptions);
    }

    // 绘制站点范围
    private void paintStationCircle(Station station) {
        double lat[] = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        LatLng latLng = new LatLng(lat[0], lat[1]);
        String color = "#225d96ea";
        String color2 = "#FF5d96ea";
        switch (station.getOut_level()) {
            case 1:
                color = "#225d96ea";
                color2 = "#FF5d96ea";
                break;
            case 2://色值：橙 #ffae8b
                color = "#22ffae8b";
                color2 = "#FFffae8b";
                break;
            case 3://色值：荧光色 #ffD055
                color = "#22ffD055";
                color2 = "#FFffD055";
                break;
            case 4:
                color = "#22ff528b";
                color2 = "#FFff528b";
                break;
            default://色值：绿色 #71bb3f
                color = "#2271bb3f";
                color2 = "#FF71bb3f";
                break;
        }
        // The radius is the station's value in metres, the unit AMap circles take. The colour
        // switch matches paintStationArea.
        CircleOptions mCircleOptions = new CircleOptions().center(latLng)
                .radius(station.getRadius())
                .fillColor(Color.parseColor(color))
                .strokeColor(Color.parseColor(color2))
                .strokeWidth(5);
        circleOptList.add(mCircleOptions);
    }

    private void getMovingOrder() {
        showLoading();
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and then parsing the date drops the time of day before the subtraction.
        String end_date = simpleDateFormat.format(date);
        long time = TimeUtils.string2Millis(end_date, "yyyy-MM-dd");
        // 29 days is 2,505,600,000 ms, which is above the int maximum of 2,147,483,647, so the 24L
        // makes the product long. The range covers today and the 29 days before it, 30 dates in
        // all.
        long preTime = time - (24L * 60 * 60 * 29 * 1000);
        Date date2 = new Date(preTime);
        String begin_date = simpleDateFormat.format(date2);
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.MOVE_VEH_ORDER)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("begin_date", begin_date)
                .params("end_date", end_date)
                .params("status", 200)
                .params("type", 0)
                .params("page_index", 1)
                .params("page_size", 500)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            // The loading indicator is hidden before parsing, so it clears even
                            // when the body is not valid JSON.
                            hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                // data is an object whose own data field holds the order array.
                                // Order ids are added without a contains check and shown with
                                // isMoving true, so their cards start as finish-move buttons.
                                List<MoveOrder> orderList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optJSONObject("data").optString("data"), MoveOrder.class);
                                if (orderList != null && orderList.size() > 0) {
                                    for (MoveOrder moveOrder : orderList) {
                                        vidList.add(moveOrder.getVid());
                                        getVehInfo(moveOrder.getVid(), true, false);
                                    }
                                }
                                // The intent id is checked only after the orders are in, so an id
                                // that already has an open order is not listed twice. A new one
                                // goes to index 0 with isFirstIndex, so its card sits on top.
                                if (!TextUtils.isEmpty(vidFromIntent)) {
                                    if (!vidList.contains(vidFromIntent)) {
                                        vidList.add(0, vidFromIntent);
                                        getVehInfo(vidFromIntent, false, true);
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

    /*
     * 查询车辆gps、电量
     * */
    private void getVehInfo(String vid, boolean isMoving, boolean isFirstIndex) {
        // An empty id is taken back out of vidList, because the typed and scanned paths add it
        // before calling here, and a prompt is shown instead.
        if (TextUtils.isEmpty(vid)) {
            vidList.remove(vid);
            DialogUtils.showTipsDialog("请扫码或添加车辆编号", true);
            return;
        }
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", vid)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                // A card is built only for status 0. Otherwise only the message
                                // shows, and the id stays in vidList.
                                final View view = inflater.inflate(R.layout.item_multi_vehinfo, null);
                                View iv_delete = view.findViewById(R.id.iv_delete);
                                TextView tv_move = view.findViewById(R.id.tv_move);
                                TextView tv_vid = view.findViewById(R.id.tv_vid);
                                TextView tv_battery = view.findViewById(R.id.tv_battery);
                                TextView tv_is_online = view.findViewById(R.id.tv_is_online);

                                if (isMoving) {
                                    tv_move.setText("结束挪车");
                                    tv_move.setBackgroundResource(R.drawable.red_r2);
                                }
                                // Responses arrive in any order, so cards other than the
                                // first-index one appear in arrival order, not in vidList order.
                                if (isFirstIndex) {
                                    ll_veh_info.addView(view, 0);
                                } else {
                                    ll_veh_info.addView(view);
                                }
                                // Registering the button and the card by id lets moveVeh relabel
                                // the button and removeCar drop the card later.
                                textViewMap.put(vid, tv_move);
                                itemViewMap.put(vid, view);

                                tv_vid.setText(vid);
                                JSONObject dataJO = jsonObject.optJSONObject("data");
                                if (dataJO != null) {
                                    // veh and gps are separate JSON strings inside data. The
                                    // marker key is the vid from the veh object, and removeCar
                                    // later looks it up by the requested id.
                                    VehInfo vehInfo = new Gson().fromJson(dataJO.optString("veh"), VehInfo.class);
                                    VehGps vehGps = new Gson().fromJson(dataJO.optString("gps"), VehGps.class);
                                    tv_battery.setText(vehInfo.getBattery_capacity() + "%");
                                    // Without gps the card reads offline and no car marker is
                                    // added.
                                    if (vehGps != null) {
                                        tv_is_online.setText(vehGps.isIs_online() ? "在线" : "离线");
                                        addCarMarks(vehInfo.getVid(), vehGps);
                                    } else {
                                        tv_is_online.setText("离线");
                                    }
                                } else {
                                    tv_battery.setText("--");
                                    tv_is_online.setText("查询失败");
                                }
                                iv_delete.setOnClickListener(v -> {
                                    removeCar(vid);
                                });
                                // The click action is fixed by isMoving when the card is built.
                                // moveVeh replaces this listener after a successful start.
                                tv_move.setOnClickListener(v -> {
                                    if (isMoving) {
                                        stopMoveVeh(vid);
                                    } else {
                                        moveVeh(vid);
                                    }
                                });
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 添加车自定义View
    private void addCarMarks(String time, VehGps vehGps) {
        // The first parameter is both the text drawn on the marker and the moveCarMarkerMap key;
        // getVehInfo passes the vehicle id. The marker goes straight onto the map, so paintAll
        // leaves it alone.
        if (vehGps != null) {
            double lat[] = MapUtils.gps84_To_Gcj02(vehGps.getLatitude(), vehGps.getLongitude());
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(lat[0], lat[1]));
            View mMarkerView = inflater.inflate(R.layout.marker_with_time, mapView, false);
            TextView tv_time = mMarkerView.findViewById(R.id.tv_time);
            tv_time.setText(time);
            markerOption.icon(BitmapDescriptorFactory.fromView(mMarkerView));
            markerOption.setFlat(true);
            markerOption.snippet(new Gson().toJson(vehGps));
            Marker marker = aMap.addMarker(markerOption);
            moveCarMarkerMap.put(time, marker);
        }
    }

    public void moveVeh(String vids) {
        // This needs mAMapLocation, which is set only by onLocationChanged after a successful
        // fix. The device position is sent back through WGSLat/WGSLon, the reverse of the
        // gps84_To_Gcj02 applied to server positions before drawing.
        if (mAMapLocation == null) {
            MyToast.show("定位失败");
            return;
        }
        currentLat = MapUtils.WGSLat(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        currentLon = MapUtils.WGSLon(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        // vids holds one id or several joined by commas. The position is sent as plain doubles
        // together with method and isBlue.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.ADD_MOVE_VEH)
                .params("vids", vids)
                .params("method", method)
                .params("longitude", currentLon)
                .params("latitude", currentLat)
                .params("is_blue", isBlue)
                .params("type", 0)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                MyToast.show("指令已发送");
                                // The same comma list is split to update each card, and ids
                                // without a card are skipped. For example, "A1,B2" relabels two
                                // buttons and rebinds each to stopMoveVeh for its single id.
                                String[] array = vids.split(",");
                                for (int i = 0; i < array.length; i++) {
                                    String vid = array[i];
                                    TextView textView = textViewMap.get(vid);
                                    if (textView == null) {
                                        continue;
                                    }
                                    textView.setText("结束挪车");
                                    textView.setBackgroundResource(R.drawable.red_r2);
                                    textView.setOnClickListener(v -> {
                                        stopMoveVeh(vid);
                                    });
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

    /*
     * 结束挪车
     * */
    public void stopMoveVeh(String vids) {
        // Like moveVeh, this sends the current device position after the same back-conversion and
        // needs a successful fix first.
        if (mAMapLocation == null) {
            MyToast.show("定位失败");
            return;
        }
        currentLat = MapUtils.WGSLat(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        currentLon = MapUtils.WGSLon(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.COMPLET_MOVE_VEH)
                .params("vids", vids)
                .params("longitude", currentLon)
                .params("latitude", currentLat)
                .params("is_blue", isBlue)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                MyToast.show("指令已发送");
                                // On success every id in the list leaves the screen and vidList
                                // through removeCar.
                                String[] array = vids.split(",");
                                for (int i = 0; i < array.length; i++) {
                                    String vid = array[i];
                                    removeCar(vid);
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

    public void removeCar(String vid) {
        // Undoes what getVehInfo set up for one id: the card in ll_veh_info, its vidList entry and
        // the two view maps, then the car marker if one was added. It is called from a card's
        // delete icon and after a successful finish-move.
        View vehInfoView = itemViewMap.get(vid);
        ll_veh_info.removeView(vehInfoView);
        vidList.remove(vid);
        textViewMap.remove(vid);
        itemViewMap.remove(vid);
        // 没有gps的车辆不会添加地图标记
        Marker carMarker = moveCarMarkerMap.get(vid);
        if (carMarker != null) {
            carMarker.remove();
        }
    }

    @OnClick({R.id.tv_add, R.id.tv_stop_move, R.id.tv_start_move})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // The typed text is used as is, without trimming. An empty field is added to
                // vidList and then removed again by getVehInfo, which shows the prompt.
                String text = et_qr_code.getText().toString();
                if (!vidList.contains(text)) {
                    vidList.add(text);
                    getVehInfo(text, false, false);
                }
                break;
            case R.id.tv_stop_move:
                // Joins vidList with commas and drops the trailing one, so [A1, B2] builds
                // "A1,B2," and sends "A1,B2". The list can include ids whose lookup is still
                // pending or has failed.
                if (vidList != null && vidList.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s : vidList) {
                        stringBuilder.append(s);
                        stringBuilder.append(",");
                    }
                    String substring = stringBuilder.substring(0, stringBuilder.length() - 1);
                    stopMoveVeh(substring);
                } else {
                    DialogUtils.showTipsDialog("请扫码或添加车辆编号", true);
                }
                break;
            case R.id.tv_start_move:
                // Uses the same joining as the stop button, sent to moveVeh.
                if (vidList != null && vidList.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s : vidList) {
                        stringBuilder.append(s);
                        stringBuilder.append(",");
                    }
                    String substring = stringBuilder.substring(0, stringBuilder.length() - 1);
                    moveVeh(substring);
                } else {
                    DialogUtils.showTipsDialog("请扫码或添加车辆编号", true);
                }
                break;
        }
    }

    private void addSubAreaMarks(SubArea subArea) {
        double lat[] = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        // Draws the sub-area name as a text marker. It is added directly to the map and not
        // tracked in the marker lists.
        TextView mMarkerTextView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        mMarkerTextView.setText(subArea.getName());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(lat[0], lat[1]));
        markerOption.icon(BitmapDescriptorFactory.fromView(mMarkerTextView));
        markerOption.setFlat(true);
        markerOption.snippet(new Gson().toJson(subArea));
        Marker marker = aMap.addMarker(markerOption);//在地图上添加marker
        // Made unclickable so a tap on the label does not reach markerClickListener, which would
        // read the SubArea snippet as a Station.
        marker.setClickable(false);
    }

    // 绘制子区域
    private void paintSubArea(SubArea subArea) {
        final PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> points = new ArrayList<>();
        List<Coordinate> coordinateList = subArea.getListPos();
        String color = subArea.getColor();
        // A colour without a leading # falls back to black.
        if (!color.startsWith("#")) {
            color = "#000000";
        }
        // Inserting 22 after the # gives the fill alpha 0x22: #FF8800 becomes #22FF8800, about 13%
        // opaque, while the stroke keeps the opaque colour.
        String color2 = color.replaceAll("#", "#22");
        for (Coordinate coordinate : coordinateList) {
            double lat[] = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            points.add(new LatLng(lat[0], lat[1]));
        }
        for (LatLng latLng : points) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(color2))
                .strokeColor(Color.parseColor(color));
        // Drawn straight onto the map and not tracked; nothing in this class removes it.
        aMap.addPolygon(polygonOptions);
    }

    public void getSubArea() {
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                List<SubArea> subAreaList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), SubArea.class);
                                // The flag is checked again here because more than one fetch can
                                // be in flight before the first response arrives. Only the first
                                // status-0 response draws, and the flag is set even for an empty
                                // list.
                                if (!isPaintSubArea && subAreaList != null && subAreaList.size() > 0) {
                                    for (SubArea subArea : subAreaList) {
                                        addSubAreaMarks(subArea);
                                        paintSubArea(subArea);
                                    }
                                }
                                isPaintSubArea = true;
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
        // Fixes are handled only while the map holds an active listener, between activate and
        // deactivate.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null) {
                // Error code 0 marks a successful fix. Anything else is only logged and leaves the
                // last good fix in place.
                if (amapLocation.getErrorCode() == 0) {
                    // Storing the fix enables moveVeh, stopMoveVeh and initNav.
                    mAMapLocation = amapLocation;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18f));
                    // Sub-areas are fetched on successful location callbacks until one fetch
                    // succeeds, not in initData.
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
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        try {
            mListener = listener;
            // A client is built only when none exists. deactivate sets it to null, so the next
            // activate builds a fresh one and takes a new fix.
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                // Only one fix is taken per activation. Moving the camera happens once each time
                // the location layer is activated, and sub-areas are fetched until loaded.
                mLocationOption.setOnceLocation(true);
                mlocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deactivate() {
        // Called by the map and also from onPause. Clearing mListener makes onLocationChanged
        // ignore any fix that arrives later.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the bundle that onCreate later passes back to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The scanner follows the activity lifecycle only once it exists.
        if (remoteView != null)
            remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null)
            remoteView.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null)
            remoteView.onPause();
        mapView.onPause();
        // Stops and destroys the location client whenever the activity pauses.
        deactivate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null)
            remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (remoteView != null)
            remoteView.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
        // The client is usually already null here, because onPause ran deactivate.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Bus, drive and ride results are ignored, since initNav issues only walking queries.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        // The error code in i is not checked; a result with at least one path is enough, and only
        // the first path is drawn.
        if (walkRouteResult != null && walkRouteResult.getPaths().size() > 0) {
            mWalkRouteResult = walkRouteResult;
            final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
            // The previous overlay is removed first, so only one route shows at a time.
            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeFromMap();
            }
            walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath, mWalkRouteResult.getStartPos(), mWalkRouteResult.getTargetPos());
            walkRouteOverlay.addToMap();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
