/*
 * Shows the vehicles of the current service area that the server reports either as faulty or as
 * lacking a helmet, chosen by the "tag" intent extra, both as bike markers on an AMap map and as a
 * list filled in batches of 20. The vehicle request and the boundary request start at creation.
 * Once location permission is granted, the map takes one location fix, moves the camera and
 * fetches the sub-area polygons. The fetched list in infoList feeds two paths: the adapter,
 * through setSubListData, and markOptList, whose options paintAllMarks turns into markers. Tapping
 * a marker loads that vehicle's details into a panel that slides up, and the find, fix and ring
 * actions then act on that tapped vehicle.
 */
package com.xb.op.activity;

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
import com.xb.op.adapter.HomeMalfunctionAdapter;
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
 * Serves as the map's LocationSource, so AMap calls activate and deactivate on it. It also
 * receives the fixes from its own AMapLocationClient in onLocationChanged.
 */
public class HomeMalfunctionActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.rl_map)
    View rl_map;

    @BindView(R.id.fl_list)
    View fl_list;

    @BindView(R.id.ll_veh_info)
    View ll_veh_info;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.recyclerview_outer)
    View recyclerview_outer;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.tv_lastview)
    TextView tv_lastview;

    @BindView(R.id.tv_fix)
    TextView tv_fix;

    @BindView(R.id.tv_veh_battery)
    TextView tv_veh_battery;

    @BindView(R.id.tv_veh_isOnline)
    TextView tv_veh_isOnline;

    @BindView(R.id.tv_veh_isGps)
    TextView tv_veh_isGps;

    @BindView(R.id.tv_veh_is_helmet)
    TextView tv_veh_is_helmet;

    @BindView(R.id.tv_veh_vid)
    TextView tv_veh_vid;

    @BindView(R.id.tv_veh_sn)
    TextView tv_veh_sn;

    @BindView(R.id.tv_veh_gps_time)
    TextView tv_veh_gps_time;

    @BindView(R.id.tv_veh_status)
    TextView tv_veh_status;


    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MyLocationStyle myLocationStyle;
    /**
     * Holds the latest fix delivered while activated, failed ones included, because it is assigned
     * before the error code is checked; moveCamera reads it.
     */
    private AMapLocation mAMapLocation;  //定位成功后的位置信息

    /**
     * Last service-area centre converted by moveCamera, stored as latitude then longitude.
     */
    private double[] gcj02;

    private LayoutInflater inflater;

    private HomeMalfunctionAdapter adapter;
    private List<VehInfo> infoList = new ArrayList<>();
    /**
     * markOptList gets one entry per vehicle that has a GPS record. markerList holds the markers
     * now on the map, so paintAllMarks can remove them before it redraws.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();

    /**
     * Each flag becomes true only after a successful response, so a later refresh or fix does not
     * draw the same polygons again, while a failed request leaves it false and is tried again.
     */
    private boolean isPaintServiceArea = false;
    private boolean isPaintSubArea = false;


    /**
     * 设置车信息底部view动画
     */
    private ObjectAnimator animBottomInfo;

    /**
     * Vehicle of the last tapped marker, parsed from its snippet. The find, fix and ring actions
     * read its vid, so they need a marker to have been tapped first.
     */
    private MoveVeh clickMoveVeh;

    private ServiceAreaInfo serviceAreaInfo;

    /**
     * index counts the entries of infoList already in the adapter, and size is the exclusive end
     * of the next batch. loading stops the scroll listener from starting a batch while another is
     * being added.
     */
    int index = 0;
    int size = 20;
    boolean loading = false;

    /**
     * Selects the mode. Only "malfunction" and "no_helmet" are handled, and the string switches
     * throw NullPointerException if the extra is missing.
     */
    private String tag;
    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * Set by a marker tap and cleared by the next map tap, so a map tap slides the panel down only
     * after a marker tap.
     */
    private boolean isMarkerClick = false;

    /**
     * Whether the panel is raised, so repeated marker taps refresh its text without replaying the
     * slide-up animation.
     */
    private boolean isShowBottomInfo = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_malfunction);

        // The MapView needs onCreate before getMap is used and before the lifecycle calls passed
        // on in onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(this);
        aMap = mapView.getMap();

        // Map setup happens only in the permission-granted callback. Without permission no fix
        // arrives, so moveCamera and getSubArea never run from location.
        requestPermission(new String[]{"android.permission.ACCESS_FINE_LOCATION"});

        tag = getIntent().getStringExtra("tag");

        // initView has to run before initListener, which casts the layout manager that
        // initRecyclerview sets.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        initTitle();
        initTabLayout();
        initRecyclerview();
    }

    private void initTitle() {
        switch (tag) {
            case "malfunction":
                tv_title.setText("已故障");
                break;
            case "no_helmet":
                tv_title.setText("缺少头盔");
                // No-helmet mode hides the fix action; any other tag leaves the title as laid out.
                tv_fix.setVisibility(View.GONE);
                break;
        }
    }

    private void initRecyclerview() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        // The adapter starts empty and receives rows only through setSubListData.
        adapter = new HomeMalfunctionAdapter(this, tag);
        recyclerview.setAdapter(adapter);
    }

    public void initData() {
        switch (tag) {
            case "malfunction":
                getMalfunction();
                break;
            case "no_helmet":
                getNoHelmet();
                break;
        }
        // The boundary is requested only until it has been drawn once, so a refresh reloads the
        // vehicles but not the polygon.
        if (!isPaintServiceArea) {
            getServiceArea();
        }
    }

    private void initListener() {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerview.getLayoutManager();
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can load a batch. The bottom counts as reached when the
                // first visible position plus the visible count covers all items; for example,
                // first 14 with 6 visible against 20 items gives 20 >= 20.
                if (dy > 0) {
                    int visibleItemCount = lm.getChildCount(); //屏幕可显示的ITEM数量
                    int totalItemCount = lm.getItemCount();   //列表中ITEM总数
                    int firstVisibleItemPosition = lm.findFirstVisibleItemPosition(); //第一个可显示位置
                    //是否到底
                    if (!loading && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
                        setSubListData();
                    }
                }
            }
        };
        recyclerview.addOnScrollListener(onScrollListener);
    }

    private void initTabLayout() {
        tablayout.addTab(tablayout.newTab().setText("地图"));
        tablayout.addTab(tablayout.newTab().setText("列表（0）"));

        // Tabs are told apart by text because the list tab's text changes with the count while the
        // map tab's stays fixed. Selecting a tab shows one container and hides the other.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

    /**
     * Wraps the inherited permission request. Granting runs setUpMap, while denial or being sent
     * to settings only hides the loading indicator.
     */
    public void requestPermission(final String[] permissions) {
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

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        // Turning on the location layer makes AMap call activate on this LocationSource, which
        // starts the location request.
        aMap.setMyLocationEnabled(true);//显示定位层并且可以触发定位
        // 自定义系统定位蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // Both accuracy-circle colours have zero alpha, so only the location dot is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圈的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圈的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        // Marker and map tap handlers are attached only here, so without permission taps on the
        // map do nothing.
        aMap.setOnMapClickListener(mapClickListener);
        aMap.setOnMarkerClickListener(markerClickListener);

        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }


    /**
     * Appends the next window of infoList to the adapter and moves the window forward by up to 20.
     * For 45 vehicles, the first call adds 0-19 and sets size to 40. The second adds 20-39 and
     * sets size to 45, since only 5 remain. The third adds 40-44. The fourth finds index equal to
     * size, shows the end view and detaches the scroll listener.
     */
    public void setSubListData() {
        loading = true;
        // Reached once everything is shown. Returning here leaves loading true, which also keeps
        // the listener from calling again.
        if (index == size) {
            tv_lastview.setVisibility(View.VISIBLE);
            recyclerview.removeOnScrollListener(onScrollListener);
            return;
        }
        // Shrinks the first batch for short lists; for example, 7 vehicles give size 7, so the
        // loop never reads past the end.
        if (infoList.size() < 20) {
            size = infoList.size();
        }
        for (int i = index; i < size; i++) {
            adapter.add(infoList.get(i));
        }
        index = size;
        if (infoList.size() - size >= 20) {
            size += 20;
        } else {
            size = infoList.size();
        }
        loading = false;
    }

    private void getServiceArea() {
        // Fetches the boundary points for the stored service area id. Status 0 with a parsable
        // data array draws the polygon; any other status shows the server message.
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"))
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                List<Coordinate> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), Coordinate.class);
                                if (list != null) {
                                    paintServiceArea(list);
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

    private void getVehInfo(String vid) {
        // Requests one vehicle's details. The data object holds separate veh and gps objects; each
        // is read back as JSON text and parsed with Gson.
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS).params("vid", vid)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");

                                MoveVeh moveVeh = null;
                                VehGps gps = null;
                                if (data != null) {
                                    moveVeh = new Gson().fromJson(data.optString("veh"), MoveVeh.class);
                                    gps = new Gson().fromJson(data.optString("gps"), VehGps.class);
                                }
                                // If either part is missing, the response is dropped silently and
                                // the panel keeps its previous contents.
                                if (moveVeh == null || gps == null) {
                                    return;
                                }
                                moveVeh.setGps(gps);
                                setVehData(moveVeh);

                                // The panel slides up only if it is not already raised; otherwise
                                // only its text changes.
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
     * Fills the panel from the vehicle and its GPS record, so the GPS record has to be attached
     * first, as getVehInfo does. A voltage of 0 prints 0V; any other value prints with two
     * decimals, so 48.256 prints 48.26V.
     */
    public void setVehData(MoveVeh moveVeh) {
        VehGps gps = moveVeh.getGps();

        tv_veh_vid.setText("编号：" + moveVeh.getVid());
        String vol = "0V";
        if (gps.getVoltage() != 0) {
            vol = String.format("%.2f", gps.getVoltage()) + "V";
        }
        tv_veh_battery.setText("电量：" + moveVeh.getBattery_capacity() + "% / " + vol);
        tv_veh_status.setText("状态：" + StringUtils.getVehStatusStr(moveVeh.getStatus()));
        // Online and located states show in green; their absence shows in red.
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

    public void showBottomInfo() {
        // Slides the panel up by 268 dp, converted to pixels, from offset 0 in 300 ms.
        // hideBottomInfo reverses the same distance in 250 ms.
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
     * Loads the faulty vehicles of the service area. The parsed list replaces infoList entirely,
     * and handleData then redraws the list count, the adapter and the markers.
     */
    private void getMalfunction() {
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_MALFUNCTION)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                // The spinner is hidden before parsing, so it also closes when the response
                // carries an error status or cannot be parsed.
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        infoList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), VehInfo.class);
                        HomeMalfunctionActivity.this.handleData();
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
     * Same flow as getMalfunction, but against the no-helmet endpoint.
     */
    private void getNoHelmet() {
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_NO_HELMET)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        infoList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), VehInfo.class);
                        HomeMalfunctionActivity.this.handleData();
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
     * Updates the list tab count and chooses between the list and the empty view. It adds the
     * first batch when there are vehicles, then queues a marker for each vehicle and redraws all
     * markers. A null list is handled as empty.
     */
    public void handleData() {
        if (infoList == null || infoList.size() == 0) {
            tablayout.getTabAt(1).setText("列表（0）");
            recyclerview_outer.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tablayout.getTabAt(1).setText("列表（" + infoList.size() + "）");
            recyclerview_outer.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            setSubListData();
        }
        if (infoList != null) {
            for (VehInfo vehInfo : infoList) {
                addCarMarks(vehInfo);
            }
        }
        paintAllMarks();
    }

    /**
     * Removes every marker of the previous drawing before adding one per queued option, so
     * markerList matches what is on the map. Because refresh clears markOptList first, markers do
     * not pile up.
     */
    public void paintAllMarks() {
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
        for (MarkerOptions markOpt : markOptList) {
            Marker marker = aMap.addMarker(markOpt);
            markerList.add(marker);
        }
    }

    /**
     * 服务区用蓝色线把边界圈出
     *
     * @param coordinateList
     */
    private void paintServiceArea(List<Coordinate> coordinateList) {
        // 构建多边形数据
        PolygonOptions options = new PolygonOptions();

        // 添加边界点
        List<LatLng> points = new ArrayList<>();
        // Each server point goes through MapUtils.gps84_To_Gcj02 before plotting; element 0
        // becomes the latitude and element 1 the longitude.
        for (Coordinate coordinate : coordinateList) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            points.add(new LatLng(gcj02[0], gcj02[1]));
        }

        for (LatLng latLng : points) {
            options.add(latLng);
        }

        // 边线的宽度
        options.strokeWidth(10f)
                // 边线的颜色
                .strokeColor(Color.parseColor("#00BFFF"))
                .fillColor(Color.parseColor("#0A00BFFF"));
        // 绘制多边形
        aMap.addPolygon(options);

        // Set only after the polygon is added, which keeps initData from requesting the boundary
        // again.
        isPaintServiceArea = true;
    }


    /**
     * 单车标记
     *
     * @param vehInfo
     */
    private void addCarMarks(VehInfo vehInfo) {
        // A vehicle without a GPS record gets no marker but still appears in the list.
        VehGps gps = vehInfo.getGps();
        if (gps == null) {
            return;
        }
        double[] gcj02 = MapUtils.gps84_To_Gcj02(gps.getLatitude(), gps.getLongitude());

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(gcj02[0], gcj02[1]));
        markerOptions.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_bike)));
        markerOptions.setFlat(true);
        // The snippet carries the whole vehicle as JSON, and the marker tap handler reads it back
        // as a MoveVeh to get its vid.
        markerOptions.snippet(new Gson().toJson(vehInfo));
        markOptList.add(markerOptions);
    }


    /**
     * Centres the map using the service area cached in preferences. If the device's area code
     * matches the area's region id, it zooms to 18 on the device. Otherwise it zooms to 11 on the
     * converted area centre. Nothing moves until both the cached area and a fix exist.
     */
    public void moveCamera() {
        String json = SPUtils.getInstance().getString("ServiceAreaInfo");
        ServiceAreaInfo serviceAreaInfo = new Gson().fromJson(json, ServiceAreaInfo.class);
        HomeMalfunctionActivity.this.serviceAreaInfo = serviceAreaInfo;

        if (serviceAreaInfo != null && mAMapLocation != null) {
            if (serviceAreaInfo.getRegion_id().equals(mAMapLocation.getAdCode())) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
            } else {
                // The fallback centre is also kept in the gcj02 field.
                double[] gcj02 = MapUtils.gps84_To_Gcj02(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());
                HomeMalfunctionActivity.this.gcj02 = gcj02;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gcj02[0], gcj02[1]), 11));
            }
        }
    }


    /**
     * Sends one command for a vehicle and reports only whether the server accepted it.
     */
    public void sendVehCmd(String vid, String cmd) {
        showLoading("执行中");
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD).params("vid", vid)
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
     * Returning true marks the tap as handled, so AMap does not apply its default marker handling.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            isMarkerClick = true;
            clickMoveVeh = new Gson().fromJson(marker.getSnippet(), MoveVeh.class);
            getVehInfo(clickMoveVeh.getVid());
            return true;
        }
    };

    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            //隐藏车信息框
            if (isMarkerClick) {
                hideBottomInfo();
            }
            isMarkerClick = false;
        }
    };


    /**
     * Refresh resets the queued marker options, the paging window and the adapter. It removes the
     * scroll listener before adding it back, so the listener is never registered twice, then
     * reloads.
     */
    @OnClick({R.id.iv_refresh, R.id.iv_my_site, R.id.tv_ring, R.id.tv_fix, R.id.iv_find_car, 2131231116})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_refresh:
                markOptList.clear();
                index = 0;
                size = 20;

                adapter.clear();
                recyclerview.removeOnScrollListener(onScrollListener);
                recyclerview.addOnScrollListener(onScrollListener);
                tv_lastview.setVisibility(View.GONE);

                initData();
                break;
            case R.id.iv_my_site:
                moveCamera();
                break;
            case R.id.iv_find_car:
                // The find, fix and ring actions all use the vehicle of the last tapped marker.
                Intent intent = new Intent(this, MenuFindCarActivity.class);
                intent.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent);
                break;
            case R.id.tv_fix:
                Intent fixintent = new Intent(this, MenuFixActivity.class);
                fixintent.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(fixintent);
                break;
            case R.id.tv_ring:
                sendVehCmd(clickMoveVeh.getVid(), "4");
                break;
        }
    }


    /**
     * 细分区名称标记
     *
     * @param subArea
     */
    private void addSubAreaMarks(SubArea subArea) {
        // Label markers show the sub-area name as a rendered view and are unclickable, so taps on
        // them never reach the vehicle tap handler, which expects vehicle JSON in the snippet.
        double[] gcj02 = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        TextView view = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        view.setText(subArea.getName());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(gcj02[0], gcj02[1]));
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        markerOptions.setFlat(true);
        markerOptions.snippet(new Gson().toJson(subArea));

        aMap.addMarker(markerOptions).setClickable(false);
    }


    private void paintSubArea(SubArea subArea) {
        // 构建多边形数据
        PolygonOptions options = new PolygonOptions();

        // 添加边界点
        List<LatLng> points = new ArrayList<>();
        List<Coordinate> listPos = subArea.getListPos();

        // The colour has to start with #, otherwise black is used. The fill inserts alpha 22 after
        // the #, so #FF0000 becomes #22FF0000, roughly 13% opaque red. The colour is therefore
        // expected in six-digit #RRGGBB form for parseColor to accept the result.
        String color = subArea.getColor();
        if (!color.startsWith("#")) {
            color = "#000000";
        }
        String colorAlpha = color.replaceAll("#", "#22");

        for (Coordinate coordinate : listPos) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            points.add(new LatLng(gcj02[0], gcj02[1]));
        }

        for (LatLng latLng : points) {
            options.add(latLng);
        }

        // 边线的宽度
        options.strokeWidth(5f)
                .fillColor(Color.parseColor(colorAlpha))
                .strokeColor(Color.parseColor(color));

        // 绘制多边形
        aMap.addPolygon(options);
    }

    /**
     * Fetches every sub-area after a location fix. The flag is set on any success status, even for
     * an empty list, so later fixes do not request again.
     */
    public void getSubArea() {
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        isPaintSubArea = true;
                        List<SubArea> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), SubArea.class);
                        if (list != null && list.size() > 0) {
                            for (SubArea subArea : list) {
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
            mAMapLocation = amapLocation;// 赋值全局变量
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                moveCamera();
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
                // 单次定位
                mLocationOption.setOnceLocation(true);
                //设置定位监听
                mlocationClient.setLocationListener(this);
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
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location stops whenever the activity leaves the foreground.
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
        // deactivate in onPause already clears the client, so this acts only on a client created
        // since then.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
