/*
 * Shows a map of vehicles, lets the user filter them into ten categories with the section buttons
 * and act on a tapped vehicle. initData and refresh start the server requests. Their callbacks
 * fill per-category lists and count labels, and they redraw markers only when their category is
 * the one held in operateType and operateList. Two data modes share the time buckets: all mode
 * uses the service-area list and nearby mode a radius query around the map center, with tv_sub
 * always showing the mode not in use. Server coordinates are treated as WGS84 and converted to
 * GCJ-02 before drawing, while location fixes are drawn as given. Map listeners are attached only
 * after location permission is granted.
 */
package com.xb.op.activity;

import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.amap.api.maps.model.CameraPosition;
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
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.adapter.BottomOfflineVidAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.MoveVeh;
import com.xb.op.bean.ServiceAreaInfo;
import com.xb.op.bean.Station;
import com.xb.op.bean.SubArea;
import com.xb.op.bean.VehGps;
import com.xb.op.map.WalkRouteOverlay;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DpUtils;
import com.xb.op.utils.MapUtils;
import com.xb.op.utils.StringUtils;
import com.xb.op.view.MyToast;
import com.xb.op.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationSource so the map can start and stop fixes through activate and deactivate,
 * AMapLocationListener to receive those fixes, and the route search listener to get walking routes
 * to a tapped vehicle.
 */
public class MenuNaviMoveActivity extends BaseActivity implements LocationSource, AMapLocationListener,RouteSearch.OnRouteSearchListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_main_1)
    TextView tv_main_1;
    @BindView(R.id.tv_main_2)
    TextView tv_main_2;
    @BindView(R.id.tv_sub)
    TextView tv_sub;

    /**
     * Its label and background show whether the hot station shapes are currently on the map.
     */
    @BindView(R.id.tv_toggle)
    TextView tv_toggle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_0)
    LinearLayout ll_0;
    @BindView(R.id.ll_24)
    LinearLayout ll_24;
    @BindView(R.id.ll_48)
    LinearLayout ll_48;
    @BindView(R.id.ll_72)
    LinearLayout ll_72;
    @BindView(R.id.ll_no_mileage)
    LinearLayout ll_no_mileage;
    @BindView(R.id.ll_forbid)
    LinearLayout ll_forbid;
    @BindView(R.id.ll_is_malfunction)
    LinearLayout ll_is_malfunction;
    @BindView(R.id.ll_out_area)
    LinearLayout ll_out_area;
    @BindView(R.id.ll_malfunction)
    LinearLayout ll_malfunction;
    @BindView(R.id.ll_offline)
    LinearLayout ll_offline;
    @BindView(R.id.tv_0_num)
    TextView tv_0_num;
    @BindView(R.id.tv_24_num)
    TextView tv_24_num;
    @BindView(R.id.tv_48_num)
    TextView tv_48_num;
    @BindView(R.id.tv_72_num)
    TextView tv_72_num;
    @BindView(R.id.tv_no_mileage_num)
    TextView tv_no_mileage_num;
    @BindView(R.id.tv_is_malfunction_num)
    TextView tv_is_malfunction_num;
    @BindView(R.id.tv_forbid_num)
    TextView tv_forbid_num;
    @BindView(R.id.tv_out_area_num)
    TextView tv_out_area_num;
    @BindView(R.id.tv_malfunction_num)
    TextView tv_malfunction_num;
    @BindView(R.id.tv_offline_num)
    TextView tv_offline_num;
    @BindView(R.id.tv_copy)
    TextView tv_copy;

    /**
     * Panel listing offline vehicle ids; showBottomVid slides it up and hideBottomVid slides it
     * back.
     */
    @BindView(R.id.rl_offline_vid)
    View rl_offline_vid;
    /**
     * Panel with the tapped vehicle's details; showBottomInfo and hideBottomInfo slide it, and it
     * is never open together with the offline panel.
     */
    @BindView(R.id.ll_veh_info)
    View ll_veh_info;

    @BindView(R.id.tv_veh_vid)
    TextView tv_veh_vid;
    @BindView(R.id.tv_veh_status)
    TextView tv_veh_status;
    @BindView(R.id.tv_veh_battery)
    TextView tv_veh_battery;
    @BindView(R.id.tv_veh_isOnline)
    TextView tv_veh_isOnline;
    @BindView(R.id.tv_veh_isGps)
    TextView tv_veh_isGps;
    @BindView(R.id.tv_veh_sn)
    TextView tv_veh_sn;
    @BindView(R.id.tv_veh_gps_time)
    TextView tv_veh_gps_time;

    /**
     * Filled in operateType order, so position i holds the button for operateType i; checkSection
     * walks all of them to restyle the selection.
     */
    private List<LinearLayout> sectionLayoutList = new ArrayList<>();

    private AMap aMap;
    /**
     * GCJ-02 form of the service-area center, index 0 latitude and index 1 longitude; moveCamera
     * falls back to it when the user's region differs.
     */
    private double [] gcj02;
    private LayoutInflater inflater;
    /**
     * Whether the mode-switch option tv_sub is currently visible; rl_main flips it and choosing
     * the option clears it.
     */
    private boolean isShowSub = false;
    /**
     * True while hot station shapes are drawn; it starts true because getHotStation paints them on
     * load.
     */
    private boolean toggle = true;
    private ServiceAreaInfo serviceAreaInfo;
    /**
     * Scratch list that paintAllMarks clears and rebuilds before touching the map.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    /**
     * The list currently drawn; it refers to one of the category lists below rather than a copy,
     * so the in-place refills done by handleData are seen by the next paint.
     */
    private List<MoveVeh> operateList =new ArrayList<>();
    /**
     * Markers now on the map; each repaint removes all of them before adding new ones.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Last all-mode response, reused without a request when switching back from nearby mode.
     */
    private List<MoveVeh> allMoveVehList =new ArrayList<>();
    /**
     * Last nearby response; it becomes null when the response has no data object, which makes the
     * next switch to nearby mode fetch again.
     */
    private List<MoveVeh> radiusMoveVehList =new ArrayList<>();
    /**
     * The four time buckets are cleared and refilled in place by handleData; the status lists that
     * follow are replaced by new list objects in their response callbacks.
     */
    private List<MoveVeh> move72List =new ArrayList<>();
    private List<MoveVeh> move48List =new ArrayList<>();
    private List<MoveVeh> move24List =new ArrayList<>();
    private List<MoveVeh> move0List =new ArrayList<>();
    private List<MoveVeh> noMileageList =new ArrayList<>();
    private List<MoveVeh> isMalfunctionList =new ArrayList<>();
    private List<MoveVeh> forbidList =new ArrayList<>();
    private List<MoveVeh> outAreaList =new ArrayList<>();
    private List<MoveVeh> malfunctionList =new ArrayList<>();
    private List<MoveVeh> offlineList =new ArrayList<>();
    /**
     * Each flag is set once the first successful response for its category arrives. After that,
     * checkSection repaints from the cached list instead of requesting again. refresh requests
     * every category regardless of these flags. isRequest0Hour tells whether the held all-mode
     * list came from the 0-hour request, so a 24-hour answer clears it again.
     */
    private boolean isRequest0Hour = false;
    private boolean isRequestNoMileage = false;
    private boolean isRequestIsMalfunction = false;
    private boolean isRequestForbid = false;
    private boolean isRequestOutArea = false;
    private boolean isRequestOffline = false;
    private boolean isRequestMalfunction = false;

    /**
     * Zero means the first refresh always passes the ten-second throttle, since the elapsed time
     * is the whole epoch.
     */
    private long lastRefreshTime = 0 ;
    private int operateType = 0; //当前按钮操作类型：0：72小时以上，1：48-72，2：24-48，3：0小时，4：无里程，5：故障，6：禁行，7：超区，8：告警，9：离线

    /**
     * Station shapes built once from getHotStation, so turning hot stations back on redraws them
     * without a new request.
     */
    private List<PolygonOptions> polygonOptList = new ArrayList<>();
    private List<CircleOptions> circleOptList = new ArrayList<>();
    private boolean isShowBottomInfo = false;
    private boolean isShowBottomVid = false;
    /**
     * Map shapes created from those options, kept so removeAllStation can take them off the map.
     */
    private List<Polygon> hotPolygonList = new ArrayList<>();
    private List<Circle> hotCircleList = new ArrayList<>();
    /**
     * Last fix that arrived without an error code; while it is null, initNav starts no route and
     * moveCamera does nothing.
     */
    private  AMapLocation mAMapLocation;
    /**
     * Set once a sub-area response succeeds, so later location fixes do not request the sub-areas
     * again.
     */
    private boolean isPaintSubArea = false;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private MyLocationStyle myLocationStyle;
    private BottomOfflineVidAdapter adapter;
    private  ObjectAnimator animBottomInfo;
    private  ObjectAnimator animBottomVid;
    /**
     * Vehicle rebuilt from the last tapped marker; the find-car, ring, swap-battery and move
     * buttons read its vid.
     */
    private MoveVeh clickMoveVeh;
    private RouteSearch mRouteSearch;
    private WalkRouteResult mWalkRouteResult;
    private WalkRouteOverlay walkRouteOverlay;
    /**
     * Zoom level the camera listener compares against to tell a zoom change from a pan at the same
     * zoom.
     */
    private double lastZoom;
    private double currentLat , currentLon ; //保存当前地图中心点的wgs84坐标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_navi_move);
        // The MapView must receive onCreate before getMap, so the map object exists for everything
        // that follows.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Map listeners and route search are set up in the permission callback, so they exist only
        // once location permission is granted.
        requestPermission(new String[] {
                android.Manifest.permission.ACCESS_FINE_LOCATION});
        inflater = LayoutInflater.from(this);
        // The service area was stored in shared preferences as JSON; its center gives the camera
        // fallback and the first nearby query point.
        String serviceAreaJson = SPUtils.getInstance().getString("ServiceAreaInfo");
        serviceAreaInfo = new Gson().fromJson(serviceAreaJson, ServiceAreaInfo.class);
        gcj02 = MapUtils.gps84_To_Gcj02(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());  //中心点gcj02原始纠偏坐标
        // The nearby query starts at the service-area center in WGS84 until the user pans the map.
        currentLat = serviceAreaInfo.getLatitude();
        currentLon = serviceAreaInfo.getLongitude();
        // initView has to run before initListener because it creates the adapter that initListener
        // attaches the click handler to.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        sectionLayoutList.add(ll_72);
        sectionLayoutList.add(ll_48);
        sectionLayoutList.add(ll_24);
        sectionLayoutList.add(ll_0);
        sectionLayoutList.add(ll_no_mileage);
        sectionLayoutList.add(ll_is_malfunction);
        sectionLayoutList.add(ll_forbid);
        sectionLayoutList.add(ll_out_area);
        sectionLayoutList.add(ll_malfunction);
        sectionLayoutList.add(ll_offline);
        // Offline vehicle ids are laid out four per row with 5dp spacing between items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new SpaceItemDecoration(4,ConvertUtils.dp2px(5)));

        adapter = new BottomOfflineVidAdapter();
        recyclerview.setAdapter(adapter);
    }

    public void initData() {
        // Starts all category requests at once. Responses can arrive in any order, and each one
        // repaints only if its category is the selected one. The 0-hour list is fetched later, when
        // it is selected in all mode.
        getMoveVeh(24);//从后台获取24小时以上移动车辆
        getNoMileage();//从后台获取无里程车辆
        getIsMalfunction();//从后台获取故障车辆
        getAreas(1);//从后台获取超出区域的车辆
        getAreas(3);//从后台获取禁行的车辆
        getMalfunction();//从后台获取告警车辆
        getOffline();//从后台获取离线车辆
        // operateType starts at 0, and because move72List is filled in place, the 24-hour response
        // paints the over-72 bucket without any further assignment.
        operateList = move72List;
        getServiceArea();//获取服务区域 并绘制边界
        getHotStation();
    }

    private void initListener() {
        // Tapping an offline id opens the find-car screen for that vehicle.
        adapter.setItemClickListener(new BottomOfflineVidAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String vid) {
                Intent intent = new Intent(MenuNaviMoveActivity.this, MenuFindCarActivity.class);
                intent.putExtra("vid", vid);
                startActivitySingleTop(intent);
            }
        });
    }

    /**
     * Only the granted branch calls setUpMap; the refused and settings branches just dismiss the
     * loader, leaving the map without location, click, marker or camera listeners.
     */
    public void requestPermission(String[] permissions) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                setUpMap();
            }

            @Override
            public void lossPermission() {
                hideLoading();
            }

            @Override
            public void onSetting() {
                hideLoading();
            }
        }, permissions);
    }

    private void setUpMap() {
        try {
            // Makes the map call activate, which starts the location client whose fixes reach
            // onLocationChanged.
            aMap.setLocationSource(this);//设置定位监听
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
            myLocationStyle = new MyLocationStyle();// 自定义定位蓝点图标
            myLocationStyle.myLocationType(5);
            // Fully transparent stroke and fill hide the accuracy circle around the location dot.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            aMap.setMyLocationStyle(myLocationStyle);
            // The map and marker listeners together show and hide the bottom panels; see
            // isMarkerClick.
            aMap.setOnMapClickListener(mapClickListener); //监听地图单击事件
            aMap.setOnMarkerClickListener(markerClickListener); // 监听点击标记事件
            // Pans that end at an unchanged zoom trigger a nearby reload through this listener.
            aMap.setOnCameraChangeListener(cameraChangeListener);  // 监听地图停止移动事件

            // Walking-route results come back through onWalkRouteSearched on this activity.
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
            aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转手势
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    /**
     * Plans a walking route from the last good fix to the given WGS84 point; the result is drawn
     * asynchronously by onWalkRouteSearched.
     */
    private void initNav(double lat, double lon) {
        if(mAMapLocation != null){ //定位成功才能 规划路径
            // The fix is used as delivered, while the vehicle point is converted from WGS84 to
            // GCJ-02 so both ends share the map's frame.
            LatLonPoint startPoint =new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
            double[] gcj02 = MapUtils.gps84_To_Gcj02(lat, lon);
            LatLonPoint endPoint = new LatLonPoint(gcj02[0], gcj02[1]);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
            mRouteSearch.calculateWalkRouteAsyn(walkRouteQuery);
        }
    }

    /**
     * Loads one vehicle and its latest GPS record by vid for the detail panel; nearby-mode marker
     * taps use it because their snippets lack GPS data.
     */
    private void getVehInfo(String vid) {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", vid)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                // Both the veh and gps parts are parsed separately and joined
                                // before display.
                                JSONObject data = jsonObject.optJSONObject("data");
                                MoveVeh moveVeh = null;
                                VehGps Gps = null;
                                if (data != null) {
                                    String veh = data.optString("veh");
                                    moveVeh = new Gson().fromJson(veh, MoveVeh.class);
                                    String gps = data.optString("gps");
                                    Gps = new Gson().fromJson(gps, VehGps.class);
                                }
                                // If either part is missing the response is dropped silently,
                                // leaving the panel as it was.
                                if (moveVeh == null || Gps == null) {
                                    return;
                                }
                                moveVeh.setGps(Gps);
                                setVehData(moveVeh);
                                if(!isShowBottomInfo){
                                    showBottomInfo();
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
     * Fills the detail panel from a vehicle whose gps has been attached; a null gps fails at the
     * first field read.
     */
    public void setVehData(MoveVeh moveVeh){
        VehGps gps = moveVeh.getGps();
        tv_veh_vid.setText("编号："+moveVeh.getVid());

        //电池电压
        String voltage;
        // A zero voltage prints as "0V"; any other value gets two decimals, for example 3.6
        // becomes "3.60V".
        if(gps.getVoltage() == 0){
            voltage = "0V";
        }else{
            voltage =  String.format("%.2f", gps.getVoltage())+"V";
        }
        tv_veh_battery.setText("电量："+moveVeh.getBattery_capacity()+"% / "+voltage);
        //车辆状态
        tv_veh_status.setText("状态："+ StringUtils.getVehStatusStr(moveVeh.getStatus()));

        //是否在线
        if(gps.isIs_online()){
            // Online and located flags show in green when true and red when false.
            tv_veh_isOnline.setText("在线，");
            tv_veh_isOnline.setTextColor(Color.parseColor("#05C160"));
        }else{
            tv_veh_isOnline.setText("离线，");
            tv_veh_isOnline.setTextColor(Color.RED);
        }

        //是否定位
        if(gps.isIs_gps()){
            tv_veh_isGps.setText("已定位");
            tv_veh_isGps.setTextColor(Color.parseColor("#05C160"));
        }else{
            tv_veh_isGps.setText("未定位");
            tv_veh_isGps.setTextColor(Color.RED);
        }

        tv_veh_sn.setText("设备编号："+moveVeh.getSn());
        tv_veh_gps_time.setText("GPS时间："+gps.getGps_time());
    }

    /**
     * Loads up to 2000 stations in one page and turns the enabled ones into polygon or circle
     * options before drawing them all at once.
     */
    private void getHotStation() {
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
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // getInt throws JSONException when total_count is absent, which
                                // ends the callback before any station is drawn.
                                data.getInt("total_count");
                                String dataStr = data.optString("data");
                                List<Station> stationList = com.alibaba.fastjson.JSONObject.parseArray(dataStr, Station.class);
                                if (stationList == null) {
                                    stationList = new ArrayList<>();
                                }
                                for (Station station : stationList) {
                                    // Disabled stations are skipped; a radius of 0 means the shape
                                    // comes from the station's point list, any other radius gives
                                    // a circle.
                                    if(station.isEnable() ){
                                        if(station.getRadius() == 0){
                                            paintStationArea(station); //绘制多边形
                                        }else{
                                            paintStationCircle(station); //绘制圆形
                                        }
                                    }
                                }
                                // Options are appended to the shared option lists, and this call
                                // draws every option collected so far.
                                paintAllStation();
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
     * Creates fresh map shapes from the cached options on each call and appends their handles;
     * used on load and when the toggle turns stations back on.
     */
    public void paintAllStation(){
        for(PolygonOptions polygonOptions: polygonOptList){
            Polygon polygon = aMap.addPolygon(polygonOptions);
            hotPolygonList.add(polygon);
        }
        for(CircleOptions circleOptions: circleOptList){
            Circle circle = aMap.addCircle(circleOptions);
            hotCircleList.add(circle);
        }
    }

    /**
     * Removes every shape whose handle was collected by paintAllStation from the map.
     */
    public void removeAllStation(){
        for(Polygon polygon: hotPolygonList){
            polygon.remove();
        }
        for(Circle circle: hotCircleList){
            circle.remove();
        }
    }

    /**
     * One request serves two categories: a veh_area_type of 3 fills the forbidden list and any
     * other value fills the out-of-area list.
     */
    public void getAreas(int veh_area_type) {//车辆区域类型（1=超区，3=禁行区）
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_AREA_TYPE)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("veh_area_type", veh_area_type)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                // The captured parameter, not the response, decides which list and
                                // label this result updates.
                                if(veh_area_type ==3){
                                    forbidList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), MoveVeh.class);
                                    // A null parse result sets the count to "0" and stores an
                                    // empty list, so later paints iterate an empty list instead of
                                    // null.
                                    if(forbidList != null){
                                        tv_forbid_num.setText(forbidList.size()+ "");
                                        // A new list object replaces the old one, so operateList
                                        // is re-pointed and repainted only when this category is
                                        // selected.
                                        if(operateType== 6){ //如果选中的是 禁行按钮
                                            operateList = forbidList;
                                            paintAllMarks();
                                        }
                                    }else{
                                        tv_forbid_num.setText("0");
                                        forbidList = new ArrayList<>();
                                    }
                                    // The flag is set only on status 0; a failed response leaves
                                    // it false, so selecting the category requests again.
                                    isRequestForbid = true;
                                }else{
                                    outAreaList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), MoveVeh.class);
                                    if(outAreaList != null){
                                        tv_out_area_num.setText(outAreaList.size()+ "");
                                        if(operateType== 7){ //如果选中的是 超出区域按钮
                                            operateList = outAreaList;
                                            paintAllMarks();
                                        }
                                    }else{
                                        tv_out_area_num.setText("0");
                                        outAreaList = new ArrayList<>();
                                    }
                                    isRequestOutArea = true;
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
     * Fetches the alarm list for the service area; same flow as the other status categories, with
     * operateType 8 as the selection that repaints.
     */
    private void getMalfunction() {
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_MALFUNCTION)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                malfunctionList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), MoveVeh.class);
                                if(malfunctionList != null){
                                    tv_malfunction_num.setText(malfunctionList.size()+ "");
                                    if(operateType== 8){ //如果选中的是 告警按钮
                                        operateList = malfunctionList;
                                        paintAllMarks();
                                    }
                                }else{
                                    tv_malfunction_num.setText("0");
                                    malfunctionList = new ArrayList<>();
                                }
                                isRequestMalfunction = true;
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
     * Fetches offline vehicles; besides the map, offlineList feeds the copy button and the bottom
     * id panel.
     */
    private void getOffline() {
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_OFF_LINE)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                offlineList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), MoveVeh.class);
                                if(offlineList != null){
                                    tv_offline_num.setText(offlineList.size()+ "");
                                    // A reply for the selected offline category repaints markers,
                                    // but an open id panel keeps the list it was given in
                                    // showBottomVid.
                                    if(operateType== 9){ //如果选中的是 离线按钮
                                        operateList = offlineList;
                                        paintAllMarks();
                                    }
                                }else{
                                    tv_offline_num.setText("0");
                                    offlineList = new ArrayList<>();
                                }
                                isRequestOffline = true;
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
     * Fetches the list for operateType 5; it follows the same null-to-empty and flag rules as
     * getAreas.
     */
    private void getIsMalfunction() {
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_IS_MALFUNCTION)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                isMalfunctionList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), MoveVeh.class);
                                if(isMalfunctionList != null){
                                    tv_is_malfunction_num.setText(isMalfunctionList.size()+ "");
                                    if(operateType== 5){ //如果选中的是 故障车辆按钮
                                        operateList = isMalfunctionList;
                                        paintAllMarks();
                                    }
                                }else{
                                    tv_is_malfunction_num.setText("0");
                                    isMalfunctionList = new ArrayList<>();
                                }
                                isRequestIsMalfunction = true;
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
     * Fetches vehicles for operateType 4; it is also called again by refresh regardless of the
     * request flag.
     */
    public void getNoMileage() {
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_NO_MILEAGE)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                noMileageList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), MoveVeh.class);
                                if(noMileageList != null){
                                    tv_no_mileage_num.setText(noMileageList.size()+ "");
                                    if(operateType== 4){ //如果选中的是 无里程车辆按钮
                                        operateList = noMileageList;
                                        paintAllMarks();
                                    }
                                }else{
                                    tv_no_mileage_num.setText("0");
                                    noMileageList = new ArrayList<>();
                                }
                                isRequestNoMileage = true;
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getMoveVeh(int min_hour) {
        // min_hour 0 is the request behind the 0-hour section; the flag records whether the answer
        // held is that one. Any result replaces allMoveVehList and is re-bucketed.
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_MOVE_VEH)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("min_hour", min_hour)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                isRequest0Hour = min_hour == 0;
                                // The whole all-mode list is replaced and then re-bucketed, which
                                // repaints only if a time bucket is selected.
                                allMoveVehList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), MoveVeh.class);
                                handleData(allMoveVehList);
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getMoveVehRadius() {
        // tv_sub shows the mode not in use, so "附近" there means all mode is active and no radius
        // request is sent.
        if("附近".equals(tv_sub.getText().toString()) ){
            return;
        }
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_MOVE_VEH_RADIUS)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("longitude", currentLon )
                .params("latitude",   currentLat )
                .params("radius",  500 )
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if(data != null){
                                    String vehs = data.optString("vehs");
                                    radiusMoveVehList = com.alibaba.fastjson.JSONObject.parseArray(vehs, MoveVeh.class);
                                }else{
                                    // A missing data object stores null; handleData accepts null
                                    // and shows zero in every time bucket.
                                    radiusMoveVehList = null;
                                }
                                handleData(radiusMoveVehList);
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
     * 需要处理数据的情况：切换附近全部 、刷新
     */
    public void handleData(List<MoveVeh> dataList){
        // Cleared instead of reallocated so operateList keeps referring to the selected bucket and
        // sees the new contents.
        move72List.clear();
        move48List.clear();
        move24List.clear();
        move0List.clear();
        if(dataList != null && dataList.size() >0){
            for(MoveVeh moveVeh : dataList){
                // The duration is divided by 60 and compared with the 24, 48 and 72 bounds; for
                // example 3000 gives 50 and 2880 gives exactly 48.
                float time = moveVeh.getLast_cycling_duration()/60f;
                // Every non-negative value lands in move0List, and values above 24 also land in
                // exactly one upper bucket: 50 goes to move0List and move48List, 48 to move0List
                // and move24List since upper bounds are inclusive, and a negative value lands in
                // none.
                if(time >=0){
                    move0List.add(moveVeh);
                }
                if(time >24 && time <=48 ){
                    move24List.add(moveVeh);
                }
                if(time >48 && time <=72 ){
                    move48List.add(moveVeh);
                }
                if(time >72){
                    move72List.add(moveVeh);
                }
            }
        }
        tv_0_num.setText(move0List.size()+ "");
        tv_24_num.setText(move24List.size()+ "");
        tv_48_num.setText(move48List.size()+ "");
        tv_72_num.setText(move72List.size()+ "");
        // Status categories are left on the map untouched; only a selected time bucket is redrawn.
        if(operateType == 0 || operateType == 1 || operateType == 2 || operateType == 3){
            paintAllMarks();
        }
    }

    public void paintAllMarks() {
        Log.d("wzf", "paintAllMarks");
        // All options are built before the map is touched, so operateList must be non-null here.
        markOptList.clear();
        for(MoveVeh moveVeh : operateList){
            addCarMarks(moveVeh);
        }
        // Old markers are removed and the new set added, so after each call the markers match
        // operateList exactly.
        for(Marker marker : markerList){ //移除所有车辆marker
            marker.remove();
        }
        markerList.clear();
        for(MarkerOptions markerOptions : markOptList){ //画车辆
            Marker marker = aMap.addMarker(markerOptions);
            markerList.add(marker);
        }
    }

    /**
     * Adds a circle option for one station, converted to GCJ-02, with colors chosen by its out
     * level.
     */
    private void paintStationCircle(Station station) {
        double[] gcj02 = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
        String color="#2271bb3f";
        String strokeColor="#FF71bb3f";
        // Levels 1 to 4 pick their own colors and any other level keeps the defaults; fills use
        // alpha 0x22 and strokes 0xFF in #AARRGGBB form.
        switch (station.getOut_level()){
            case 1: color="#225d96ea";strokeColor="#FF5d96ea";break;
            case 2: color="#22ffae8b";strokeColor="#FFffae8b";break;
            case 3: color="#22ffD055";strokeColor="#FFffD055";break;
            case 4: color="#22ff528b";strokeColor="#FFff528b";break;
        }

        CircleOptions circleOptions = new CircleOptions().center(latLng)
                .radius(station.getRadius())
                .fillColor(Color.parseColor(color))
                .strokeColor(Color.parseColor(strokeColor))
                .strokeWidth(5);
        // Only the option is stored; paintAllStation puts it on the map.
        circleOptList.add(circleOptions);
    }

    /**
     * Builds a polygon option from the station's point list, converting each vertex to GCJ-02 and
     * keeping their order, with the same level colors as circles.
     */
    private void paintStationArea(Station station) { //绘制多边形
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> gps02List = new ArrayList<>();
        List<Coordinate> listPos = station.getPos_list();
        String color="#2271bb3f";
        String strokeColor="#FF71bb3f";
        switch (station.getOut_level()){
            case 1: color="#225d96ea";strokeColor="#FF5d96ea";break;
            case 2: color="#22ffae8b";strokeColor="#FFffae8b";break;
            case 3: color="#22ffD055";strokeColor="#FFffD055";break;
            case 4: color="#22ff528b";strokeColor="#FFff528b";break;
        }

        for (Coordinate coordinate : listPos){
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            gps02List.add(new LatLng(gcj02[0], gcj02[1]));
        }
        for(LatLng latlng :gps02List){
            polygonOptions.add(latlng);
        }
        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(color))
                .strokeColor(Color.parseColor(strokeColor));
        polygonOptList.add(polygonOptions);
    }

    private void addCarMarks(MoveVeh moveVeh) {
        MarkerOptions markerOptions = new MarkerOptions();
        VehGps gps = moveVeh.getGps();
        double[] gcj02;
        // The vehicle's GPS record is preferred over its own latitude and longitude when present.
        if(gps != null){
            gcj02 =  MapUtils.gps84_To_Gcj02(gps.getLatitude(), gps.getLongitude());
        }else{
            gcj02 =  MapUtils.gps84_To_Gcj02(moveVeh.getLatitude(), moveVeh.getLongitude());
        }
        markerOptions.position(new LatLng(gcj02[0], gcj02[1]));
        // The icon bitmap is decoded from resources again for every marker.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.map_bike)));
        markerOptions.setFlat(true);//设置marker平贴地图效果
        // The vehicle is stored as JSON in the snippet so the marker click handler can rebuild it
        // without a lookup.
        markerOptions.snippet(new Gson().toJson(moveVeh));
        markOptList.add(markerOptions);
    }

    /**
     * Requests the service-area boundary points and draws the boundary if the list parses.
     */
    private void getServiceArea() {  //获取服务区域GPS
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"))
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                String dataStr = jsonObject.optString("data");
                                List<Coordinate> coordinateList = com.alibaba.fastjson.JSONObject.parseArray(dataStr, Coordinate.class);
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
     * Draws the boundary with a thick stroke and nearly transparent fill; no handle is kept, so it
     * stays for the activity's lifetime and the hot toggle does not affect it.
     */
    private void paintServiceArea(List<Coordinate> coordinateList) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> listLatlng = new ArrayList<>();
        for (Coordinate coordinate : coordinateList){
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            listLatlng.add(new LatLng(gcj02[0], gcj02[1]));
        }
        for(LatLng latlng :listLatlng){
            polygonOptions.add(latlng);
        }
        polygonOptions.strokeWidth(10)
                .strokeColor(Color.parseColor("#00BFFF"))
                .fillColor(Color.parseColor("#0A00BFFF"));
        aMap.addPolygon(polygonOptions);
    }

    /**
     * Needs both the service area and a fix; it does nothing before the first good fix.
     */
    public void moveCamera(){
        if(serviceAreaInfo != null && mAMapLocation != null){
            // When the fix's area code matches the service area's region_id, the camera centers on
            // the user at zoom 18; otherwise on the service-area center at zoom 11.
            if(serviceAreaInfo.getRegion_id().equals(mAMapLocation.getAdCode())){
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()),18));
                // Recording the zoom here means a later camera-finish event at this same zoom is
                // handled as a pan and can trigger a nearby reload.
                lastZoom = 18;
            }else{
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gcj02[0], gcj02[1]),11));
                lastZoom = 11;
            }
        }
    }

    /**
     * Sends a command for one vehicle; the ring button passes "4".
     */
    public void sendVehCmd(String vid,String vehCmd) { //发送车辆指令（4=寻车）
        showLoading("执行中");
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                .params("vid", vid)
                .params("cmd", vehCmd)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            // The loader is dismissed before parsing, so a malformed body still
                            // clears it.
                            hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                MyToast.show("指令已发送");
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
     * Handles the mode switch, camera, copy, panel, refresh, vehicle action and hot toggle
     * buttons.
     */
    @OnClick({ R.id.rl_main,R.id.tv_sub,R.id.iv_my_site
    ,R.id.tv_copy,R.id.tv_offline,R.id.iv_close,R.id.iv_refresh,
            R.id.tv_find_car,R.id.tv_ring,R.id.tv_swap_battery,R.id.tv_move,R.id.tv_toggle
    })
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main:
                // rl_main only shows or hides the mode option; choosing the option does the
                // switch.
                if(isShowSub){
                    tv_sub.setVisibility(View.GONE);
                    isShowSub = false;
                }else{
                    tv_sub.setVisibility(View.VISIBLE);
                    isShowSub = true;
                }
                break;
            case R.id.tv_sub:
                // The option's text names the mode being switched to, and the three labels are
                // swapped so tv_sub again shows the other mode.
                String main2 = tv_sub.getText().toString();
                tv_sub.setVisibility(View.GONE);
                isShowSub = false;
                if("附近".equals(main2) ){
                    tv_main_1.setText("附近");
                    tv_main_2.setText("全部");
                    tv_sub.setText("全部");
                    // The labels must change before getMoveVehRadius runs, since it checks tv_sub
                    // and would return early in all mode; a cached non-empty nearby list is reused
                    // instead of requesting.
                    if(radiusMoveVehList != null && radiusMoveVehList.size()>0){
                        handleData(radiusMoveVehList);
                    }else{
                        getMoveVehRadius();
                    }
                }else{
                    tv_main_1.setText("全部");
                    tv_main_2.setText("附近");
                    tv_sub.setText("附近");
                    // Switching back to all mode re-buckets the cached list without a request.
                    handleData(allMoveVehList);
                }

                break;

            case R.id.iv_my_site:
                moveCamera();
                break;
            case R.id.tv_copy:
                // Joins offline vids with commas and drops the trailing one, for example A and B
                // become "A,B," and then "A,B".
                if(offlineList != null && offlineList.size() > 0){
                    StringBuilder vidStr =  new StringBuilder();
                    for(MoveVeh moveVeh : offlineList){
                        vidStr.append(moveVeh.getVid()).append(",");
                    }
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(vidStr.substring(0, vidStr.length()-1));
                    MyToast.show("复制成功");
                }else{
                    MyToast.show("无离线车辆");
                }

                break;
            case R.id.tv_offline:
                // Opens the offline panel only if it is not already up, so the slide animation
                // never starts from the raised position.
                if(!isShowBottomVid){
                    showBottomVid();
                }
                break;
            case R.id.iv_close:
                hideBottomVid();
                break;
            case R.id.iv_refresh:
                refresh();
                break;
            case R.id.tv_find_car:
                Intent intentFC = new Intent(this, MenuFindCarActivity.class);
                // Uses the vehicle from the most recent marker tap.
                intentFC.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intentFC);
                break;
            case R.id.tv_ring:
                sendVehCmd(clickMoveVeh.getVid(),"4");
                break;
            case R.id.tv_swap_battery:
                Intent intentSB = new Intent(this, MenuScanSwapBatteryActivity.class);
                intentSB.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intentSB);
                break;
            case R.id.tv_move:
                Intent intentM = new Intent(this, MenuMultiMoveActivity.class);
                intentM.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intentM);
                break;
            case R.id.tv_toggle:
                // Turning off removes the station shapes; turning on re-adds them from the cached
                // options, with the label and background following the state.
                if(toggle){
                    tv_toggle.setText("热门:关");
                    tv_toggle.setBackgroundResource(R.drawable.red_transp_r5);
                    toggle = false;
                    removeAllStation();
                }else{
                    tv_toggle.setText("热门:开");
                    tv_toggle.setBackgroundResource(R.drawable.green_transp_r5);
                    toggle = true;
                    paintAllStation();
                }
                break;
        }
    }
    /**
     * Slides the detail panel up by 238dp, closing the offline panel first so only one panel is up
     * at a time.
     */
    public void showBottomInfo(){
        if(isShowBottomVid){
            hideBottomVid();
        }
        // The animation always starts from 0, so callers check isShowBottomInfo first to avoid
        // jumping an open panel.
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info,
                "translationY", 0.0f,DpUtils.dip2px(this,-238));
        animBottomInfo.setDuration(300);
        animBottomInfo.start();

        isShowBottomInfo = true;
    }

    /**
     * Reverses the slide from -238dp back to 0 and clears the flag.
     */
    public void hideBottomInfo(){
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info,
                "translationY", DpUtils.dip2px(this,-238) ,0.0f );
        animBottomInfo.setDuration(250);
        animBottomInfo.start();
        isShowBottomInfo = false;
    }

    /**
     * Loads offlineList into the grid, shows its count on the copy button (0 when null) and slides
     * the panel up by 268dp, closing the detail panel first.
     */
    public void showBottomVid(){
        if(isShowBottomInfo){
            hideBottomInfo();
        }
        adapter.add(offlineList);
        tv_copy.setText("复制全部（"+(offlineList == null ? 0:offlineList.size())+"）");
        animBottomVid = ObjectAnimator.ofFloat(rl_offline_vid,
                "translationY", 0.0f,DpUtils.dip2px(this,-268));
        animBottomVid.setDuration(300);
        animBottomVid.start();

        isShowBottomVid = true;
    }

    /**
     * Slides the offline panel from -268dp back to 0 and clears the flag.
     */
    public void hideBottomVid(){
        animBottomVid = ObjectAnimator.ofFloat(rl_offline_vid,
                "translationY", DpUtils.dip2px(this,-268) ,0.0f );
        animBottomVid.setDuration(250);
        animBottomVid.start();
        isShowBottomVid = false;
    }


    //刷新
    private void refresh() {
        // Whole seconds since the last refresh; for example 4700 ms gives 4, so the message asks
        // to wait 6 more seconds.
        long time = (System.currentTimeMillis() - lastRefreshTime) /1000;
        if(time<10){
            MyToast.show("请"+(10-time)+"秒后再刷新");
            return;
        }
        showLoading();
        // In all mode the time list is refetched with min_hour 0 when the 0-hour section is
        // selected, otherwise 24; in nearby mode the radius query runs.
        if("附近".equals(tv_sub.getText().toString()) ){
            if(operateType == 3){//如果当前是0小时
                getMoveVeh(0);
            }else{
                getMoveVeh(24);
            }
        }else{
            getMoveVehRadius();
        }

        // Status categories are refetched regardless of their request flags.
        getNoMileage();
        getIsMalfunction();
        getAreas(1);
        getAreas(3);
        getMalfunction();
        getOffline();
        // The timestamp is taken when the requests start, whatever their outcome.
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Selects one of the ten category buttons, restyles all of them and points operateList at the
     * matching list.
     */
    @OnClick({R.id.ll_72,R.id.ll_48,R.id.ll_24,R.id.ll_0,R.id.ll_no_mileage,
    R.id.ll_forbid,R.id.ll_out_area,R.id.ll_malfunction,R.id.ll_offline,
            R.id.ll_is_malfunction})
    public void checkSection(View view) {
        // Each button's first child must be a TextView, since its text color is set by casting it.
        for(LinearLayout linearLayout : sectionLayoutList){
            if(view.getId() == linearLayout.getId()){
                linearLayout.setBackgroundResource(R.drawable.blue_transp_r25);
                ((TextView) linearLayout.getChildAt(0)).setTextColor(Color.WHITE);
            }else{
                linearLayout.setBackgroundResource(R.drawable.white_transp_r25);
                ((TextView) linearLayout.getChildAt(0)).setTextColor(Color.parseColor("#202020"));
            }
        }
        // The 72, 48 and 24 buckets are always repainted from the current data. The status
        // categories are requested only on first selection, and the 0-hour data in all mode while
        // the held list is not the 0-hour one; their response callbacks do the painting.
        switch (view.getId()) {
            case R.id.ll_72:
                operateType = 0;
                operateList = move72List;
                paintAllMarks();
                break;
            case R.id.ll_48:
                operateType = 1;
                operateList = move48List;
                paintAllMarks();
                break;
            case R.id.ll_24:
                operateType = 2;
                operateList = move24List;
                paintAllMarks();
                break;
            case R.id.ll_0:
                operateType = 3;
                operateList = move0List;
                // In nearby mode move0List already comes from the radius data and is painted as it
                // stands.
                if(!isRequest0Hour && "附近".equals(tv_sub.getText().toString())){
                    getMoveVeh(0); //从后台获取最近0小时有移动记录的车辆,附近模式直接使用附近车辆
                }else{
                    paintAllMarks();
                }
                break;
            case R.id.ll_no_mileage:
                operateType = 4;
                operateList = noMileageList;
                if(!isRequestNoMileage){
                    getNoMileage();
                }else{
                    paintAllMarks();
                }
                break;
            case R.id.ll_is_malfunction:
                operateType = 5;
                operateList = isMalfunctionList;
                if(!isRequestIsMalfunction){
                    getIsMalfunction();
                }else{
                    paintAllMarks();
                }
                break;

            case R.id.ll_forbid:
                operateType = 6;
                operateList = forbidList;
                if(!isRequestForbid){
                    getAreas(3);//从后台获取禁行的车辆
                }else{
                    paintAllMarks();
                }
                break;
            case R.id.ll_out_area:
                operateType = 7;
                operateList = outAreaList;
                if(!isRequestOutArea){
                    getAreas(1);//从后台获取超出区域的车辆
                }else{
                    paintAllMarks();
                }
                break;
            case R.id.ll_malfunction:
                operateType = 8;
                operateList = malfunctionList;
                if(!isRequestMalfunction){
                    getMalfunction(); //从后台获取告警车辆
                }else{
                    paintAllMarks();
                }
                break;
            case R.id.ll_offline:
                operateType = 9;
                operateList = offlineList;
                if(!isRequestOffline){
                    getOffline();//从后台获取离线车辆
                }else{
                    paintAllMarks();
                }
                break;
        }
    }

    /**
     * Draws a sub-area's name as a flat label marker at its center, converted to GCJ-02.
     */
    private void addSubAreaMarks(SubArea subArea) { //绘制子区域名字Marker
        double[] gcj02 = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        // Inflating with mapView as parent but not attaching gives the label layout params without
        // adding it to the map view.
        TextView textView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView,false);
        textView.setText(subArea.getName());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(gcj02[0], gcj02[1]));
        markerOptions.icon(BitmapDescriptorFactory.fromView(textView));
        markerOptions.setFlat(true);//设置marker平贴地图效果
        markerOptions.snippet(new Gson().toJson(subArea));
        Marker overlay = aMap.addMarker(markerOptions);
        // The label is not clickable, so tapping it never reaches markerClickListener, whose
        // snippet parsing expects a vehicle.
        overlay.setClickable(false);
    }

    /**
     * Draws a sub-area polygon in its own color, with the fill the same color at alpha 0x22.
     */
    private void paintSubArea(SubArea subArea) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> gps02List = new ArrayList<>();
        List<Coordinate> listPos = subArea.getListPos();
        String color = subArea.getColor();
        // A color without a leading "#" is replaced by black.
        if(!color.startsWith("#")){
            color = "#000000";
        }
        // Inserts the alpha after the hash, for example "#FF0000" becomes "#22FF0000".
        String fillColor = color.replaceAll("#","#22");
        for (Coordinate coordinate : listPos){
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            gps02List.add(new LatLng(gcj02[0], gcj02[1]));
        }
        for(LatLng latlng :gps02List){
            polygonOptions.add(latlng);
        }
        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(fillColor))
                .strokeColor(Color.parseColor(color));
        aMap.addPolygon(polygonOptions);
    }

    /**
     * 获取所有子区域
     */
    public void getSubArea() {
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                // Set on status 0 before parsing, so even an empty list stops
                                // further sub-area requests.
                                isPaintSubArea = true;
                                List<SubArea> subAreaList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), SubArea.class);
                                if(subAreaList != null && subAreaList.size() >0){
                                    for(SubArea subArea : subAreaList){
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

    /**
     * Hides the open panels when the map is tapped after a marker tap.
     */
    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Panels close only when the last tap was a marker; the flag is then cleared, so a
            // second map tap does nothing and an offline panel opened by its button stays up.
            if(isMarkerClick){
                if(isShowBottomInfo){
                    hideBottomInfo();
                }
                if(isShowBottomVid){
                    hideBottomVid();
                }
            }
            isMarkerClick = false;
        }
    };





    /**
     * Reloads nearby vehicles when a pan ends at an unchanged zoom.
     */
    AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // A finish at a new zoom only records it; a finish at the same zoom is treated as a
            // pan.
            if (cameraPosition.zoom != lastZoom) {
                lastZoom = cameraPosition.zoom;
            } else { //屏幕拖动停止移动后
                double latitude = cameraPosition.target.latitude;
                double longitude = cameraPosition.target.longitude;
                // The map center is GCJ-02, so it is converted back to WGS84 before being sent as
                // the nearby query point.
                currentLat = MapUtils.WGSLat(latitude, longitude);
                currentLon = MapUtils.WGSLon(latitude, longitude);
                getMoveVehRadius();
            }
        }
    };


    /**
     * Set by a marker tap and read and cleared by the next map tap.
     */
    private boolean isMarkerClick = false;
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            isMarkerClick = true;
            String command = marker.getSnippet();
            // Rebuilds the tapped vehicle from the JSON that addCarMarks put in the snippet.
            clickMoveVeh = new Gson().fromJson(command, MoveVeh.class);
            String type = tv_sub.getText().toString();
            // In all mode the snippet vehicle is expected to carry its GPS record, so the panel
            // fills at once; in nearby mode details are fetched by vid and the route uses the
            // vehicle's own coordinates.
            if("附近".equals(type)){ //显示车辆信息
                setVehData(clickMoveVeh);
                if(!isShowBottomInfo){
                    showBottomInfo();
                }
                initNav(clickMoveVeh.getGps().getLatitude(),clickMoveVeh.getGps().getLongitude());
            }else{
                getVehInfo(clickMoveVeh.getVid());//根据Vid请求车辆信息
                initNav(clickMoveVeh.getLatitude(),clickMoveVeh.getLongitude());
            }
            // Returning true marks the tap as handled by this listener.
            return true;
        }
    };


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Starts one high-accuracy fix; the client is created only while none exists, so repeated
        // calls do not start a second client.
        try {
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                // A single fix is requested, and its result arrives in onLocationChanged.
                mLocationOption.setOnceLocation(true);
                mlocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation(); //start accuracy location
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
        // Clearing the listener makes onLocationChanged ignore any fix that arrives after
        // stopping.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the client lets the next activate build a fresh one.
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored until activate has stored the map's listener.
        if (mListener != null && amapLocation != null) {
            // Only a fix without an error is stored, so initNav and moveCamera see valid fixes
            // only.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mAMapLocation = amapLocation;
                // Every accepted fix recenters the camera and, until the sub-areas load, requests
                // them.
                moveCamera();
                if (!isPaintSubArea) {
                    getSubArea();
                }
                // Passing the fix on lets the map draw the location dot.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location stops whenever the screen pauses.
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
        // The map view and location client are released, and running panel animations are
        // cancelled.
        if(mapView != null){
            mapView.onDestroy();
        }
        if(mlocationClient != null){
            mlocationClient.onDestroy();
        }
        if(animBottomInfo != null){
            animBottomInfo.cancel();
        }
        if(animBottomVid != null){
            animBottomVid.cancel();
        }
    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int i) {
        // Draws only the first path; a null result or empty path list is ignored, and the status
        // code is not checked.
        if (result != null && result.getPaths().size() > 0) {
            mWalkRouteResult = result;
            WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
            // The previous overlay is removed first, so only one walking route is on the map at a
            // time.
            if(walkRouteOverlay != null){
                walkRouteOverlay.removeFromMap();
            }
            walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath,
                    mWalkRouteResult.getStartPos(),
                    mWalkRouteResult.getTargetPos());
            walkRouteOverlay.addToMap();
        }
    }

    /**
     * Left empty because only walking routes are requested.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
