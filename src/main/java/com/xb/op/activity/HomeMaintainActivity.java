/*
 * Shows the vehicles that need maintenance in the current service area as map markers and as a
 * paged list, with two tabs to switch between them. On create it asks for fine location, and once
 * granted setUpMap makes this activity the map's location source; the single location fix then
 * places the camera and triggers drawing of the sub-areas. Meanwhile getUnMaintain fetches
 * vehicles, keeps those whose monitor status is false, fills maintainList and markOptList, feeds
 * the first page to the adapter and redraws markers, while getServiceArea draws the outer
 * boundary. Tapping a marker loads that vehicle's detail into a sliding bottom panel, whose
 * buttons act on clickMoveVeh. Server coordinates pass through MapUtils.gps84_To_Gcj02 before they
 * are placed on the map.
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

import androidx.annotation.NonNull;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.xb.op.R;
import com.xb.op.adapter.HomeMaintainAdapter;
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
 * @desc 首页（运维）
 */
public class HomeMaintainActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    /**
     * Map host; this activity forwards onCreate, onResume, onPause, onSaveInstanceState and
     * onDestroy to it.
     */
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Bottom detail panel, slid up by showBottomInfo and back down by hideBottomInfo through its
     * translationY.
     */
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
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Shown when maintainList is non-empty; tv_empty is shown in its place otherwise.
     */
    @BindView(R.id.recyclerview_outer)
    View recyclerview_outer;
    @BindView(R.id.tv_empty)
    TextView tv_empty;//列表无数据的文本

    /**
     * Has two tabs; the second tab's text carries the vehicle count and is rewritten after every
     * fetch.
     */
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    /**
     * fl_list and rl_map are toggled against each other by the tab listener.
     */
    @BindView(R.id.fl_list)
    View fl_list;
    @BindView(R.id.rl_map)
    View rl_map;
    /**
     * Made visible once setSubListData finds that every item has been added.
     */
    @BindView(R.id.tv_lastview)
    TextView tv_lastview;//无更多了
    /**
     * Vehicles from the last fetch whose monitor status is false; appended to by getUnMaintain and
     * cleared only by the refresh button. It is the source for both the list pages and the
     * markers.
     */
    private List<VehInfo> maintainList = new ArrayList<>();
    /**
     * One MarkerOptions per vehicle that has GPS data, built before anything is drawn; markerList
     * holds the Marker objects currently on the map so paintAll can remove them before redrawing.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Set after the service-area polygon is drawn and checked only in initData.
     */
    private boolean isPaintServiceArea = false;
    /**
     * Set on any successful sub-area response, even an empty one, so later location fixes do not
     * request sub-areas again.
     */
    private boolean isPaintSubArea = false;

    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MyLocationStyle myLocationStyle;
    /**
     * Holds the converted service-area centre from the last moveCamera call that fell back to it;
     * index 0 is latitude and index 1 longitude.
     */
    private double[] gcj02;
    private ServiceAreaInfo serviceAreaInfo;
    /**
     * Last fix received while a listener was set, including failed ones, because it is stored
     * before the error code is checked; moveCamera needs it.
     */
    private AMapLocation mAMapLocation;
    private ObjectAnimator animBottomInfo;//底部动画
    private LayoutInflater inflater;
    /**
     * Vehicle parsed from the snippet of the last tapped marker; the panel buttons in doClick read
     * its vid.
     */
    private MoveVeh clickMoveVeh;
    private HomeMaintainAdapter adapter;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Paging state for the list: index counts the items already added to the adapter and size is
     * the exclusive end of the next page, starting at 0 and 20.
     */
    int index = 0;
    int size = 20;
    /**
     * Set while setSubListData runs so the scroll listener does not start another page.
     */
    boolean loading = false;
    /**
     * True after a marker tap, so the next tap on the map knows the panel was opened and hides it.
     */
    private boolean isMarkerClick = false;
    /**
     * Tracks whether the panel is up, so getVehInfo does not replay the slide-up animation on a
     * second marker tap.
     */
    private boolean isShowBottomInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_maintain);
        // The saved state is forwarded before getMap so the map can restore itself; aMap is then
        // used by setUpMap and every drawing method.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();
        inflater = LayoutInflater.from(this);
        // Only the granted branch does any work; without the permission the map gets no location
        // source, so neither the camera move nor the sub-areas happen, while the vehicle list
        // still loads.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        // Order matters: initView creates the adapter that setSubListData fills after the fetch,
        // and initListener reads the layout manager set in initView.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        initTabLayout();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new HomeMaintainAdapter(this);
        recyclerview.setAdapter(adapter);
    }

    private void initData() {
        getUnMaintain();
        if (!isPaintServiceArea) {
            getServiceArea();
        }
    }

    private void initListener() {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerview.getLayoutManager();
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can load more; lastVisibleItem actually holds the first
                // visible position. Example: first visible 12, 8 visible, 20 total gives 12 + 8 >=
                // 20, so the next page is appended.
                if (dy > 0) {
                    //可见的item数
                    int visibleItemCount = lm.getChildCount();
                    //item总数
                    int totalItemCount = lm.getItemCount();
                    //第一个可见的item位置
                    int lastVisibleItem = lm.findFirstVisibleItemPosition();
                    //滑到底部时加载下一页
                    if (!loading && lastVisibleItem + visibleItemCount >= totalItemCount) {
                        setSubListData();
                    }
                }
            }
        };
        recyclerview.addOnScrollListener(onScrollListener);
    }

    private void initTabLayout() {
        tablayout.addTab(tablayout.newTab().setText("地图"));
        // Starts at zero and is rewritten with the real count in getUnMaintain.
        tablayout.addTab(tablayout.newTab().setText("列表（0）"));
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Tabs are told apart by their text; any tab other than the one titled 地图 shows
                // the list, so renaming that tab changes which view appears.
                if ("地图".equals(tab.getText().toString())) {
                    rl_map.setVisibility(View.VISIBLE);
                    fl_list.setVisibility(View.GONE);
                } else {
                    rl_map.setVisibility(View.GONE);
                    fl_list.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Wraps the base class permission request; on denial or a settings prompt nothing happens, and
     * the map is left without its location layer.
     */
    public void requestPermission(String[] permissions) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                setUpMap();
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
        // Registering this activity as the location source makes the map call activate once the
        // location layer is enabled on the next line.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // Both colours have alpha 0, so the accuracy circle around the location dot is invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMapClickListener(mapClickListener);
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }


    /**
     * 获取车辆列表，只保留monitorStatus为false的车辆
     */
    private void getUnMaintain() {
        showLoading();
        // The service area id saved in SPUtils scopes the request; both the list and the markers
        // come from this one response.
        PostRequest<String> post = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_VEHICLE_MAINTAIN)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"));
        post.isMultipart(true).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        // Results are appended to maintainList without clearing it first; the
                        // refresh button clears it before fetching again.
                        List<VehInfo> batteryInfos = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), VehInfo.class);
                        if (batteryInfos != null && batteryInfos.size() > 0) {
                            for (VehInfo monitorVeh : batteryInfos) {
                                if (!monitorVeh.isMonitorStatus()) {
                                    maintainList.add(monitorVeh);
                                }
                            }
                        }
                        // A non-empty list updates the tab count, shows the list and adds the
                        // first page; an empty one shows tv_empty instead.
                        if (maintainList != null && maintainList.size() > 0) {
                            tablayout.getTabAt(1).setText("列表（" + maintainList.size() + "）");
                            recyclerview_outer.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                            setSubListData();
                        } else {
                            tablayout.getTabAt(1).setText("列表（0）");
                            recyclerview_outer.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                        //车辆标注点
                        for (VehInfo vehInfo : maintainList) {
                            addCarMarks(vehInfo);
                        }
                        // Draws the markers, removing any drawn by an earlier fetch.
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

    public void showBottomInfo() {
        // Always runs from 0 to -268dp regardless of where the panel is, which is why callers
        // check isShowBottomInfo first.
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info, "translationY", 0, DpUtils.dip2px(this, -268));
        animBottomInfo.setDuration(300);
        animBottomInfo.start();
        isShowBottomInfo = true;
    }

    public void hideBottomInfo() {
        // Reverses the show animation from -268dp back to 0 with a slightly shorter duration.
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info, "translationY", DpUtils.dip2px(this, -268), 0);
        animBottomInfo.setDuration(250);
        animBottomInfo.start();
        isShowBottomInfo = false;
    }

    private void getVehInfo(String vid) {
        // Fetches a single vehicle's detail; the response carries the vehicle and its GPS data as
        // two separate objects.
        GetRequest<String> get = OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", vid);
        get.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {//成功
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        MoveVeh moveVeh = null;
                        VehGps vehGps = null;
                        if (dataObj != null) {
                            moveVeh = new Gson().fromJson(dataObj.optString("veh"), MoveVeh.class);
                            vehGps = new Gson().fromJson(dataObj.optString("gps"), VehGps.class);
                        }
                        // If either part is missing the method returns quietly and the panel keeps
                        // whatever it showed before.
                        if (moveVeh == null || vehGps == null) {
                            return;
                        }
                        // The GPS part is attached to the vehicle because setVehData reads it
                        // through moveVeh.getGps().
                        moveVeh.setGps(vehGps);
                        setVehData(moveVeh);
                        // If the panel is already up, only its text is refreshed.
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

    public void setVehData(MoveVeh moveVeh) {
        VehGps gps = moveVeh.getGps();
        tv_veh_vid.setText("编号：" + moveVeh.getVid());
        // A zero voltage shows as "0V"; otherwise two decimals are used, so 3.456 becomes "3.46V".
        String phoneElec = gps.getVoltage() == 0 ? "0V" : String.format("%.2f", gps.getVoltage()) + "V";
        tv_veh_battery.setText("电量：" + moveVeh.getBattery_capacity() + "% / " + phoneElec);
        tv_veh_status.setText("状态：" + StringUtils.getVehStatusStr(moveVeh.getStatus()));
        // Online state and GPS state below each choose both the text and a green or red colour.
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
        if (moveVeh.isIs_helmet()) {
            tv_veh_is_helmet.setText("头盔：有");
        } else {
            tv_veh_is_helmet.setText("头盔：无");
        }
        tv_veh_sn.setText("设备编号：" + moveVeh.getSn());
        tv_veh_gps_time.setText("GPS时间：" + gps.getGps_time());
    }

    /**
     * Adds the next page of up to 20 vehicles from maintainList. With 45 vehicles: the first call
     * adds 0 to 19 and sets size to 40, the second adds 20 to 39 and sets size to 45, the third
     * adds 40 to 44, and the fourth finds index equal to size and stops.
     */
    public void setSubListData() {
        loading = true;
        // Every item has been added, so the end marker is shown and the scroll listener is
        // detached; no more pages load until a refresh adds it back.
        if (index == size) {
            tv_lastview.setVisibility(View.VISIBLE);
            recyclerview.removeOnScrollListener(onScrollListener);
            return;
        }
        // Shrinks the first page when the list holds fewer than 20 items; with 12 vehicles, items
        // 0 to 11 are added and the next call ends paging.
        if (maintainList.size() < 20) {
            size = maintainList.size();
        }
        for (int i = index; i < size; i++) {
            adapter.add(maintainList.get(i));
        }
        index = size;
        // Moves the end forward by a full page when at least 20 items remain; otherwise it clamps
        // the end to the list size.
        if (maintainList.size() - size >= 20) {
            size = size + 20;
        } else {
            size = maintainList.size();
        }
        loading = false;
    }

    /**
     * 获取运营区域坐标的(list不能为null,空指针异常)
     */
    private void getServiceArea() {
        // The service area id from SPUtils selects the boundary whose vertices are returned.
        GetRequest<String> get = OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"));
        get.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        List<Coordinate> coordinateList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), Coordinate.class);
                        // A non-null list, even an empty one, reaches paintServiceArea and sets
                        // isPaintServiceArea.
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
     * 画出运营区域
     */
    private void paintServiceArea(List<Coordinate> listPos) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> pointsCenter = new ArrayList<>();
        for (Coordinate coordinate : listPos) {
            // Each vertex is converted before it is placed; the returned array holds latitude at
            // index 0 and longitude at index 1.
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            pointsCenter.add(new LatLng(gcj02[0], gcj02[1]));
        }
        for (LatLng point : pointsCenter) {
            polygonOptions.add(point);//地图围栏
        }
        // The fill uses the same blue as the stroke with a small alpha prefix, so the area stays
        // see-through.
        polygonOptions.strokeWidth(10).strokeColor(Color.parseColor("#00BFFF")).fillColor(Color.parseColor("#0A00BFFF"));
        aMap.addPolygon(polygonOptions);
        isPaintServiceArea = true;
    }


    /**
     * 地图上重画marker
     */
    public void paintAll() {
        // Removing the previously drawn markers first keeps repeated refreshes from stacking
        // duplicate markers; only markOptList decides what is drawn afterwards.
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
        for (MarkerOptions markerOptions : markOptList) {
            Marker marker = aMap.addMarker(markerOptions);
            markerList.add(marker);
        }
    }

    /**
     * 地图上添加marker
     */
    private void addCarMarks(VehInfo batteryInfo) {
        VehGps gpsBean = batteryInfo.getGps();
        // Vehicles without GPS data stay in the list but get no marker.
        if (gpsBean != null) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(gpsBean.getLatitude(), gpsBean.getLongitude());
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(gcj02[0], gcj02[1]));
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_bike)));
            markerOption.setFlat(true);//是否平贴地图
            // The whole VehInfo is stored as JSON in the snippet; markerClickListener parses it
            // back as MoveVeh, so the two classes must share field names for vid.
            markerOption.snippet(new Gson().toJson(batteryInfo));
            markOptList.add(markerOption);
        }
    }

    public void moveCamera() {
        // Reads the service area cached as JSON in SPUtils; nothing moves until both that and a
        // location fix exist.
        String string = SPUtils.getInstance().getString("ServiceAreaInfo");
        serviceAreaInfo = new Gson().fromJson(string, ServiceAreaInfo.class);
        if (serviceAreaInfo != null && mAMapLocation != null) {
            // If the fix's adCode matches the area's region id, the camera zooms to 18 on the
            // user's own position as reported; otherwise it zooms to 11 on the converted area
            // centre.
            if (serviceAreaInfo.getRegion_id().equals(mAMapLocation.getAdCode())) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
            } else {
                gcj02 = MapUtils.gps84_To_Gcj02(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(gcj02[0], gcj02[1]), 11));
            }
        }
    }

    /**
     * Sends a command to one vehicle and reports the result in a toast; the ring button passes "4"
     * as cmd.
     */
    public void sendVehCmd(String vid, String cmd) {
        showLoading("执行中");
        PostRequest<String> post = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                .params("vid", vid)
                .params("cmd", cmd);
        post.isMultipart(true).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    hideLoading();
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {//成功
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

    @OnClick({R.id.iv_refresh, 2131231109, 2131231116, R.id.tv_maintain, R.id.tv_trace, R.id.iv_my_site, R.id.tv_ring, R.id.iv_find_car})
    public void doClick(View view) {
        // The panel buttons (find car, maintain, trace, ring) act on the vid of clickMoveVeh, the
        // vehicle from the last tapped marker.
        switch (view.getId()) {
            case R.id.iv_refresh:
                // Refresh resets both lists, the paging state and the adapter before fetching
                // again; markerList is left alone because paintAll removes those markers.
                maintainList.clear();
                markOptList.clear();
                index = 0;
                size = 20;
                adapter.clear();
                // Removing and then adding the listener leaves exactly one listener attached,
                // whether or not setSubListData had already detached it.
                recyclerview.removeOnScrollListener(onScrollListener);
                recyclerview.addOnScrollListener(onScrollListener);
                tv_lastview.setVisibility(View.GONE);
                getUnMaintain();
                break;
            case R.id.ll_to_maintain:
                startActivitySingleTop(new Intent(this, MenuMaintainActivity.class));
                break;
            case R.id.iv_find_car:
                Intent intent = new Intent(this, MenuFindCarActivity.class);
                intent.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent);
                break;
            case R.id.tv_maintain:
                Intent intent1 = new Intent(this, MenuMaintainActivity.class);
                intent1.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent1);
                break;
            case R.id.tv_trace:
                Intent intent2 = new Intent(this, MenuTraceActivity.class);
                intent2.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent2);
                break;
            case R.id.tv_ring:
                sendVehCmd(clickMoveVeh.getVid(), "4");
                break;
            case R.id.iv_my_site:
                moveCamera();
                break;
        }
    }

    /**
     * 添加子运营区标点
     */
    private void addSubAreaMarks(SubArea subArea) {
        double[] gcj02 = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        // The label is a TextView inflated from a layout and turned into the marker's icon, so the
        // sub-area name appears on the map.
        TextView view = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        view.setText(subArea.getName());
        //子运营区标注点
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(gcj02[0], gcj02[1]));
        markerOption.icon(BitmapDescriptorFactory.fromView(view));
        markerOption.setFlat(true);//是否平贴地图
        markerOption.snippet(new Gson().toJson(subArea));
        Marker marker = aMap.addMarker(markerOption);
        // These markers are made unclickable so taps never reach markerClickListener, which
        // expects a vehicle snippet; they are also not in markerList, so paintAll never removes
        // them.
        marker.setClickable(false);
    }

    /**
     * 地图上画分运营区
     */
    private void paintSubArea(SubArea subArea) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> pointsCenter = new ArrayList<>();
        List<Coordinate> listPos = subArea.getListPos();
        String color = subArea.getColor();
        // Any colour not starting with '#' falls back to black.
        if (!color.startsWith("#")) {
            color = "#000000";
        }
        // Inserting 22 after '#' adds an alpha byte for a see-through fill, e.g. "#FF0000" becomes
        // "#22FF0000", while the stroke keeps the opaque colour.
        String color1 = color.replaceAll("#", "#22");
        for (Coordinate coordinate : listPos) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            pointsCenter.add(new LatLng(gcj02[0], gcj02[1]));
        }
        for (LatLng point : pointsCenter) {
            polygonOptions.add(point);//地图围栏
        }
        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(color1)).strokeColor(Color.parseColor(color));
        aMap.addPolygon(polygonOptions);
    }

    /**
     * 获取分运营区列表
     */
    public void getSubArea() {
        PostRequest<String> post = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"));
        post.isMultipart(true).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        List<SubArea> subAreas = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), SubArea.class);
                        // The flag is set before drawing and even for an empty result, so
                        // sub-areas are requested at most once per successful response.
                        isPaintSubArea = true;
                        if (subAreas != null && subAreas.size() > 0) {
                            for (SubArea subArea : subAreas) {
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

    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            isMarkerClick = true;
            // Returning true consumes the tap, so the map skips its default marker handling; the
            // vehicle is parsed from the snippet written in addCarMarks.
            clickMoveVeh = new Gson().fromJson(marker.getSnippet(), MoveVeh.class);
            getVehInfo(clickMoveVeh.getVid());
            return true;
        }
    };

    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // The panel is hidden only when a marker tap came first; the flag is then reset so
            // more map taps do not replay the hide animation.
            if (isMarkerClick) {
                hideBottomInfo();
            }
            isMarkerClick = false;
        }
    };

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // mListener is null after deactivate, so fixes arriving after onPause are dropped.
        if (mListener != null && amapLocation != null) {
            mAMapLocation = amapLocation;
            // Each successful fix moves the camera, fetches and draws the sub-areas if not yet
            // drawn, and only then hands the fix to the map to show the location dot.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                moveCamera();//移动地图
                if (!isPaintSubArea) {
                    getSubArea();//画分运营区
                }
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                // A failed fix is only logged; the camera stays put and sub-areas are not
                // requested.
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
            // deactivate nulls the client, so each new activation builds a fresh client and asks
            // for one more single fix.
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //只定位一次
                mLocationOption.setOnceLocation(true);
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // 设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // 启动定位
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
        // Clearing the listener first makes any late callback a no-op in onLocationChanged.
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
        // 重绘地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停地图的绘制
        mapView.onPause();
        // Stops and destroys the location client each time the activity pauses.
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
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Usually already null here, because onPause calls deactivate.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

}
