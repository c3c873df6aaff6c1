/*
 * Shows vehicles whose battery capacity falls within a range passed in the launching intent, both
 * as markers on an AMap map and as a paged list, with a tab switching between the two. onCreate
 * binds the map, asks for fine location (granting it calls setUpMap), reads the capacity bounds,
 * and fetches the battery list. The fetch fills the list twenty at a time through setSubListData
 * and rebuilds the vehicle markers through addCarMarks and paintAll. Tapping a vehicle marker
 * loads its details into a bottom panel that slides up, whose buttons send lock commands or open
 * other screens for that vehicle. A single location fix moves the camera and triggers a one-time
 * drawing of the sub-areas, while the service-area outline is drawn once from initData.
 */
package com.xb.op.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.adapter.HomeSwapBatteryAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.MoveVeh;
import com.xb.op.bean.ServiceAreaInfo;
import com.xb.op.bean.SubArea;
import com.xb.op.bean.VehGps;
import com.xb.op.bean.VehInfo;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DpUtils;
import com.xb.op.utils.MapUtils;
import com.xb.op.utils.StringUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationSource so the map calls activate and deactivate on this activity, and
 * AMapLocationListener so the location client delivers its fixes to onLocationChanged.
 */
public class HomeSwapBatteryActivity extends BaseActivity implements LocationSource, AMapLocationListener {


    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.recyclerview_outer)
    View recyclerview_outer;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.rl_map)
    View rl_map;

    @BindView(R.id.fl_list)
    View fl_list;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.tv_lastview)
    TextView tv_lastview;

    @BindView(R.id.ll_veh_info)
    View ll_veh_info;

    @BindView(R.id.tv_veh_vid)
    TextView tv_veh_vid;

    @BindView(R.id.tv_veh_battery)
    TextView tv_veh_battery;

    @BindView(R.id.tv_veh_status)
    TextView tv_veh_status;

    @BindView(R.id.tv_veh_isOnline)
    TextView tv_veh_isOnline;

    @BindView(R.id.tv_veh_isGps)
    TextView tv_veh_isGps;

    @BindView(R.id.tv_veh_is_helmet)
    TextView tv_veh_is_helmet;

    @BindView(R.id.tv_veh_sn)
    TextView tv_veh_sn;

    @BindView(R.id.tv_veh_gps_time)
    TextView tv_veh_gps_time;

    private RecyclerView.OnScrollListener onScrollListener;
    private HomeSwapBatteryAdapter adapter;

    private LayoutInflater inflater;

    /**
     * Read from the launching intent, defaulting to 0 when absent, and sent unchanged to the
     * server as the capacity filter for getSectionBattery.
     */
    private int max_capacity, min_capacity;

    /**
     * Replaced by each getSectionBattery response rather than appended to, and set to null if the
     * parsed data is null.
     */
    private List<VehInfo> batteryList = new ArrayList<>();

    /**
     * Built up by addCarMarks for every fetched vehicle that has GPS data, and cleared only by the
     * refresh button, so paintAll always draws the latest fetch.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    /**
     * The vehicle markers currently on the map, kept so paintAll can remove them before it adds
     * new ones; sub-area markers are not stored here and so survive a repaint.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * 服务区是否已绘制
     */
    private boolean isPaintServiceArea = false;

    /**
     * 区域是否已绘制
     */
    private boolean isPaintSubArea = false;

    // 最后一次查看电池的序号
    int index = 0;

    // 需要查看电池的序号
    int size = 20;

    // 防止RecyclerView重复加载的
    boolean loading = false;

    /**
     * 是否点击了地图mark
     */
    private boolean isMarkerClick = false;

    /**
     * 底部详情 是否在显示
     */
    private boolean isShowBottomInfo = false;

    /**
     * 点击了某个车
     */
    private MoveVeh clickMoveVeh;

    private MyLocationStyle myLocationStyle;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocation mAMapLocation;
    private AMap aMap;
    private ObjectAnimator animBottomInfo;

    private ServiceAreaInfo serviceAreaInfo;
    /**
     * Last converted service-area centre; index 0 is used as latitude and index 1 as longitude, as
     * with every gps84_To_Gcj02 result here.
     */
    private double[] gcj02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_swap_battery);

        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        inflater = LayoutInflater.from(this);

        // The map is set up only from the permission callback, so location display and the marker
        // click handlers stay off until permission is granted.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});


        Intent intent = getIntent();
        min_capacity = intent.getIntExtra("min_capacity", 0);
        max_capacity = intent.getIntExtra("max_capacity", 0);

        // initView must run first because initListener casts the layout manager it installs, and
        // the getSectionBattery callback started by initData adds rows to the adapter it creates.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        initTabLayout();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new HomeSwapBatteryAdapter(this);
        recyclerview.setAdapter(adapter);
    }

    private void initData() {
        getSectionBattery();
        // The flag is still false on this first call, so the service area is requested once per
        // activity.
        if (!isPaintServiceArea) {
            getServiceArea();
        }
    }

    // 加载更多监听
    private void initListener() {
        // The cast holds because initView installed a LinearLayoutManager.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerview.getLayoutManager();
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) { // 向下滚动
                    int childCount = lm.getChildCount();
                    int itemCount = lm.getItemCount();
                    int firstVisibleItem = lm.findFirstVisibleItemPosition();
                    if (!loading) {
                        // 如果正在加载loading==false，不在else里面添加，不然上一次不判断没有loading直接执行下次了
                        if ((childCount + firstVisibleItem) >= itemCount) {
                            setSubListData();
                        }
                    }
                }
            }
        };
        recyclerview.addOnScrollListener(onScrollListener);
    }

    private void initTabLayout() {
        tablayout.addTab(tablayout.newTab().setText("地图"));
        tablayout.addTab(tablayout.newTab().setText("列表（0）"));
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by text; the list tab's text changes with the count, so
                // anything other than the map tab shows the list.
                if ("地图".equals(tab.getText().toString())) {
                    rl_map.setVisibility(View.VISIBLE);
                    fl_list.setVisibility(View.GONE);
                } else {
                    rl_map.setVisibility(View.GONE);
                    fl_list.setVisibility(View.VISIBLE);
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

    public void requestPermission(String[] permissions) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                //权限已授予，可进行相应操作
                setUpMap();
            }

            @Override
            public void lossPermission() {
                //一个或多个权限未授予，不能进行相应操作
            }

            @Override
            public void onSetting() {
            }
        }, permissions);
    }

    /**
     * 地图相关
     */
    private void setUpMap() {
        // Registering this activity as the location source makes the map call activate, which
        // starts the one-shot fix.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // 设置当前位置可以显示
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // A zero alpha on both the stroke and the fill leaves the accuracy circle invisible while
        // the location icon is still shown.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setOnMapClickListener(mapClickListener);
        aMap.setOnMarkerClickListener(markerClickListener);

        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    public void showBottomInfo() {
        // Slides the panel 268 dp up from its resting position; hideBottomInfo plays the reverse.
        // isShowBottomInfo keeps getVehInfo from replaying the slide when another marker is tapped
        // while the panel is open.
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info, "translationY", 0, DpUtils.dip2px(this, -268));
        animBottomInfo.setDuration(300);
        animBottomInfo.start();
        isShowBottomInfo = true;
    }

    public void hideBottomInfo() {
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info, "translationY", DpUtils.dip2px(this, -268), 0);
        animBottomInfo.setDuration(250);
        animBottomInfo.start();
        isShowBottomInfo = false;
    }

    /**
     * 点击了地图的某个mark
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            isMarkerClick = true;
            // The snippet holds the VehInfo JSON written by addCarMarks, read back as a MoveVeh;
            // its vid drives the detail request, and the object stays in clickMoveVeh for the
            // panel buttons.
            clickMoveVeh = new Gson().fromJson(marker.getSnippet(), MoveVeh.class);
            getVehInfo(clickMoveVeh.getVid());
            // Returning true reports the click as handled by this listener.
            return true;
        }
    };

    /**
     * 点击地图
     */
    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Only the first blank-map tap after a marker tap hides the panel, because the flag is
            // cleared on every map tap.
            if (isMarkerClick) { // 点击marker的同时也会调用这个方法，所以这个方法需要放在后面处理
                hideBottomInfo();
            }
            isMarkerClick = false;
        }
    };


    private void getVehInfo(String vid) {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", vid)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 0 means success; any other status shows the server's msg
                            // instead.
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                MoveVeh alderVeh;
                                VehGps vehGps;
                                vehGps = null;

                                if (data != null) {
                                    alderVeh = new Gson().fromJson(data.optString("veh"), MoveVeh.class);
                                    vehGps = new Gson().fromJson(data.optString("gps"), VehGps.class);
                                } else {
                                    alderVeh = null;
                                }
                                // Both the vehicle and its GPS record are required; if either is
                                // missing the panel is left unchanged.
                                if (alderVeh == null || vehGps == null) {
                                    return;
                                }
                                // GPS is attached to the vehicle because setVehData reads voltage,
                                // online state and time from getGps().
                                alderVeh.setGps(vehGps);
                                setVehData(alderVeh);
                                if (!isShowBottomInfo) {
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
     * Expects getGps() to be non-null, which getVehInfo ensures before calling it.
     */
    public void setVehData(MoveVeh vehInfo) {


        VehGps gps = vehInfo.getGps();
        tv_veh_vid.setText("编号：" + vehInfo.getVid());
        String voltParams;
        // A voltage of exactly 0 prints as "0V"; otherwise, for example, 12.345 prints as
        // "12.35V".
        if (gps.getVoltage() == 0) {
            voltParams = "0V";
        } else {
            // 四舍五入保留小数点后两位
            voltParams = String.format("%.2f", gps.getVoltage()) + "V";
        }
        tv_veh_battery.setText("电量：" + vehInfo.getBattery_capacity() + "% / " + voltParams);
        tv_veh_status.setText("状态：" + StringUtils.getVehStatusStr(vehInfo.getStatus()));
        // Online and located states show in green, offline and unlocated in red.
        if (gps.isIs_online()) {
            tv_veh_isOnline.setText("在线，");
            tv_veh_isOnline.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_veh_isOnline.setText("离线，");
            tv_veh_isOnline.setTextColor(Color.RED);
        }
        if (gps.isIs_gps()) {
            tv_veh_isGps.setText("已定位");
            tv_veh_isGps.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_veh_isGps.setText("未定位");
            tv_veh_isGps.setTextColor(Color.RED);
        }
        if (vehInfo.isIs_helmet()) {
            tv_veh_is_helmet.setText("头盔：有");
        } else {
            tv_veh_is_helmet.setText("头盔：无");
        }
        tv_veh_sn.setText("设备编号：" + vehInfo.getSn());
        tv_veh_gps_time.setText("GPS时间：" + gps.getGps_time());
    }

    private void getSectionBattery() {
        // The spinner is closed as the first step of the success callback.
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_SECTION_BATTERY)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("min_capacity", min_capacity)
                .params("max_capacity", max_capacity)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                // Parsed with fastjson into a new list that replaces the previous
                                // one.
                                batteryList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), VehInfo.class);
                                if (batteryList == null || batteryList.size() == 0) {
                                    // The list tab title carries the vehicle count, e.g. "列表（45）"
                                    // for 45 vehicles.
                                    tablayout.getTabAt(1).setText("列表（0）");
                                    recyclerview_outer.setVisibility(View.GONE);
                                    tv_empty.setVisibility(View.VISIBLE);
                                } else {
                                    tablayout.getTabAt(1).setText("列表（" + batteryList.size() + "）");
                                    recyclerview_outer.setVisibility(View.VISIBLE);
                                    tv_empty.setVisibility(View.GONE);
                                    // Only the first page is added here; later pages come from the
                                    // scroll listener.
                                    setSubListData();
                                }
                                // Every vehicle is listed, but only those with GPS data get a
                                // marker.
                                if (batteryList != null) {
                                    for (VehInfo vi : batteryList) {
                                        addCarMarks(vi);
                                    }
                                }
                                // Runs even for an empty result, so markers from an earlier fetch
                                // are still removed.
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
     * 加载更多
     */
    public void setSubListData() {
        // Setting loading first keeps the scroll listener from starting another page while this
        // one is being added.
        loading = true;
        // index is the exclusive end of the rows already added and size the exclusive end of the
        // next page; once they meet there is nothing left. For 45 vehicles the calls add 0–19,
        // 20–39 and 40–44, and a fourth call ends here, showing the footer and detaching the
        // listener.
        if (this.index == this.size) { // 如果相等就代表没有下一页了
            tv_lastview.setVisibility(View.VISIBLE);
            recyclerview.removeOnScrollListener(onScrollListener);
            return;
        }

        // Lists shorter than one page shrink the first page to the whole list, e.g. 7 vehicles
        // gives size 7 and the next call ends the paging.
        if (batteryList.size() < 20) {
            size = batteryList.size();
        }
        for (int i = index; i < size; i++) {
            adapter.add(batteryList.get(i));
        }
        index = size;
        // Moves size a full page ahead when 20 or more rows remain, otherwise to the list end;
        // with 45 vehicles and size 20, 25 remain and size becomes 40, then 5 remain and size
        // becomes 45.
        if (batteryList.size() - size >= 20) {
            size = size + 20;
        } else {
            size = batteryList.size();
        }
        loading = false;
    }

    private void getServiceArea() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"))
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                // The service area arrives as a list of boundary points, drawn as
                                // one polygon in the order received.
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

    private void paintServiceArea(List<Coordinate> list) {
        PolygonOptions polygonOp = new PolygonOptions();
        List<LatLng> latLngList = new ArrayList<>();
        for (Coordinate c : list) {
            // Each point is converted with MapUtils.gps84_To_Gcj02 before plotting, as are all
            // server coordinates in this activity.
            double[] gcj02 = MapUtils.gps84_To_Gcj02(c.getLatitude(), c.getLongitude());
            latLngList.add(new LatLng(gcj02[0], gcj02[1]));
        }
        for (LatLng l : latLngList) {
            polygonOp.add(l);
        }
        polygonOp.strokeWidth(10)
                .strokeColor(Color.parseColor("#00BFFF"))  // #00BFFF
                .fillColor(Color.parseColor("#0A00BFFF")); //#0A00BFFF
        aMap.addPolygon(polygonOp);

        // The flag is set only after drawing, so a failed or non-zero response leaves it false.
        isPaintServiceArea = true;
    }

    public void paintAll() {
        // Clears the previous vehicle markers first so a refresh does not stack new markers on old
        // ones.
        for (Marker ms : markerList) {
            ms.remove();
        }
        markerList.clear();

        for (MarkerOptions mO : markOptList) {
            Marker marker = aMap.addMarker(mO);
            markerList.add(marker);
        }
    }

    /**
     * 添加车Marker
     */
    private void addCarMarks(VehInfo vehInfo) {
        // Vehicles without GPS data get no marker but still appear in the list.
        VehGps vehGps = vehInfo.getGps();
        if (vehGps == null) {
            return;
        }
        double[] gcj02 = MapUtils.gps84_To_Gcj02(vehGps.getLatitude(), vehGps.getLongitude());

        MarkerOptions markerOp = new MarkerOptions();
        markerOp.position(new LatLng(gcj02[0], gcj02[1]));
        markerOp.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_bike)));
        markerOp.setFlat(true);
        // The snippet carries the vehicle's JSON so the marker click handler can recover the vid
        // without a lookup.
        markerOp.snippet(new Gson().toJson(vehInfo));
        markOptList.add(markerOp);
    }


    public void moveCamera() {
        // ServiceAreaInfo is read as stored JSON; if nothing is stored Gson yields null and the
        // camera does not move.
        String s = SPUtils.getInstance().getString("ServiceAreaInfo");
        serviceAreaInfo = new Gson().fromJson(s, ServiceAreaInfo.class);
        if (serviceAreaInfo == null) {
            return;
        }
        // No camera move until a location fix has been stored by onLocationChanged.
        if (mAMapLocation == null) {
            return;
        }
        // When the device's adCode matches the service area's region id the camera zooms to 18 on
        // the device; otherwise it zooms out to 11 on the service-area centre.
        if (serviceAreaInfo.getRegion_id().equals(mAMapLocation.getAdCode())) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(),
                    mAMapLocation.getLongitude()), 18));
        } else {
            gcj02 = MapUtils.gps84_To_Gcj02(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gcj02[0],
                    gcj02[1]), 11));
        }
    }

    /**
     * 发送车辆指令  0=开锁，1=锁车，4=寻车蜂鸣器
     */
    public void sendVehCmd(String vid, String cmd) {
        // The loading text is closed inside the try before parsing, so it also closes when the
        // body is not valid JSON.
        showLoading("执行中");
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                .params("vid", vid)
                .params("cmd", cmd)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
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
     * Every vehicle action button reads the vid from clickMoveVeh, which is set by the most recent
     * marker tap.
     */
    @OnClick({R.id.iv_location, R.id.tv_open_lock, R.id.tv_swap_battery, R.id.tv_ring, R.id.iv_refresh, R.id.tv_lock, R.id.tv_trace, R.id.iv_my_site, R.id.iv_find_car, R.id.ll_scan})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.ll_scan:
                Intent intent1 = new Intent(this, MenuScanSwapBatteryActivity.class);
                intent1.putExtra("tag", "scan");
                startActivitySingleTop(intent1);
                break;
            case R.id.iv_refresh:
                // Refresh resets the marker options, paging counters and adapter before
                // refetching, so the first page starts again at row 0.
                markOptList.clear();
                index = 0;
                size = 20;
                adapter.clear();
                // Removing before adding keeps exactly one copy of the listener attached, whether
                // or not setSubListData had already detached it at the end of the list.
                recyclerview.removeOnScrollListener(onScrollListener);
                recyclerview.addOnScrollListener(onScrollListener);
                tv_lastview.setVisibility(View.GONE); // 刷新需要显示加载
                getSectionBattery();
                break;
            case R.id.tv_trace:
                Intent intent2 = new Intent(this, MenuTraceActivity.class);
                intent2.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent2);
                break;
            case R.id.iv_find_car:
                Intent intent3 = new Intent(this, MenuFindCarActivity.class);
                intent3.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent3);
                break;
            case R.id.iv_my_site:
                moveCamera();
                break;
            case R.id.tv_swap_battery:
                Intent intent4 = new Intent(this, MenuScanSwapBatteryActivity.class);
                intent4.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent4);
                break;
            case R.id.tv_open_lock:
                sendVehCmd(clickMoveVeh.getVid(), "0");
                break;
            case R.id.tv_lock:
                sendVehCmd(clickMoveVeh.getVid(), "1");
                break;
            case R.id.tv_ring:
                sendVehCmd(clickMoveVeh.getVid(), "4");
                break;
        }
    }


    // 区域标记

    private void addSubAreaMarks(SubArea subArea) {

        // The label marker sits at the sub-area's single reference point, not on its polygon.
        double[] gcj02 = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());

        // Inflated with mapView as parent only for layout parameters and not attached; fromView
        // renders it into the marker icon.
        TextView iv_car = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        iv_car.setText(subArea.getName());

        MarkerOptions markerOp = new MarkerOptions();
        markerOp.position(new LatLng(gcj02[0], gcj02[1]));
        markerOp.icon(BitmapDescriptorFactory.fromView(iv_car));
        markerOp.setFlat(true);
        markerOp.snippet(new Gson().toJson(subArea));
        Marker marker = aMap.addMarker(markerOp);
        // Made non-clickable so marker taps reach markerClickListener only from vehicle markers,
        // whose snippets it parses as MoveVeh.
        marker.setClickable(false);
    }

    private void paintSubArea(SubArea subArea) {
        PolygonOptions polygonOp = new PolygonOptions();
        List<LatLng> latLngList = new ArrayList<>();
        List<Coordinate> listPos = subArea.getListPos();
        String color = subArea.getColor();
        // A colour without a leading "#" falls back to black for both stroke and fill.
        if (!color.startsWith("#")) {
            color = "#000000";
        }
        // Prefixes an alpha byte for a translucent fill, e.g. "#FF0000" becomes "#22FF0000" while
        // the stroke keeps "#FF0000".
        String substring = color.replaceAll("#", "#22");

        for (Coordinate c : listPos) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(c.getLatitude(), c.getLongitude());
            latLngList.add(new LatLng(gcj02[0], gcj02[1]));
        }
        for (LatLng l : latLngList) {
            polygonOp.add(l);
        }
        polygonOp.strokeWidth(5)
                .fillColor(Color.parseColor(substring))
                .strokeColor(Color.parseColor(color));
        aMap.addPolygon(polygonOp);
    }

    /**
     * 获取全部区域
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
                            if (jsonObject.getInt("status") == 0) {
                                List<SubArea> subAreaList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), SubArea.class);
                                // Checked inside the callback because several requests can be in
                                // flight before the first response sets the flag, e.g. from
                                // repeated location fixes; only the first successful response
                                // draws.
                                if (isPaintSubArea) {
                                    return;
                                }
                                isPaintSubArea = true;
                                if (subAreaList != null && subAreaList.size() > 0) {
                                    for (SubArea s : subAreaList) {
                                        addSubAreaMarks(s);
                                        paintSubArea(s);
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
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate has cleared mListener are ignored.
        if (mListener != null && amapLocation != null) {


            mAMapLocation = amapLocation;
            // An error code of 0 means the fix succeeded; anything else is only logged.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                moveCamera();
                // Sub-areas are requested after a successful fix until they have been drawn once.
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
            // The listener is replaced on every activation, but a location client is created only
            // when none exists.
            mListener = listener;
            if (mlocationClient == null) {
                //初始化定位
                mlocationClient = new AMapLocationClient(this);
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位回调监听
                mlocationClient.setLocationListener(this);
                //设置为只定位一次
                mLocationOption.setOnceLocation(true);
                //设置定位精度
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                //进行单次定位
                mlocationClient.startLocation();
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
        // The client is destroyed and nulled so the next activate builds a fresh one and starts a
        // new single fix.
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
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location on pause ends the client and its fix until the map activates the
        // source again.
        deactivate();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁地图
        if (mapView != null) {
            mapView.onDestroy();
        }

        // Destroys the client only if deactivate has not already released it.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

}
