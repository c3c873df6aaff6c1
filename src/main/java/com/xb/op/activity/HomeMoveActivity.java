/*
 * Shows the vehicles of one alert category, chosen by the intent's "tag" extra, as markers on an
 * AMap map and as a list that grows in pages of 20 while scrolling. Each fetch method posts to its
 * endpoint and stores the reply in infoList, which handleData turns into the list tab's count, the
 * first list page and one marker per vehicle that has GPS data. Stations, the service-area outline
 * and sub-areas are drawn as overlays, and the stations can be hidden and redrawn with a toggle.
 * Tapping a marker fetches that vehicle's details and slides an info panel up, and a later map tap
 * slides it back. A one-shot location fix centres the camera.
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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.adapter.HomeMoveAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.MoveVeh;
import com.xb.op.bean.ServiceAreaInfo;
import com.xb.op.bean.Station;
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
 * Acts as its own LocationSource: AMap hands it a listener in activate, and fixes from the
 * AMapLocationClient come back through onLocationChanged, which passes them on to that listener.
 */
public class HomeMoveActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.fl_list)
    View fl_list;

    @BindView(R.id.rl_map)
    View rl_map;

    @BindView(R.id.tablayout)
    TabLayout tablayout_mt;

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerview_outer)
    View recyclerview_outer;
    /**
     * Taken from mapView in onCreate; every marker, polygon and circle in this screen is added
     * through it.
     */
    private AMap aMap;
    private MyLocationStyle myLocationStyle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private HomeMoveAdapter adapter;

    private LayoutInflater inflater;

    /**
     * Last fix received while a listener was active; moveCamera does nothing until this is set.
     */
    private AMapLocation mAMapLocation;

    /**
     * Written only by moveCamera, holding the converted service-area centre as [latitude,
     * longitude]; the drawing methods use local arrays of the same name instead.
     */
    private double[] gcj02;

    /**
     * Set in activate and cleared in deactivate, so fixes arriving after onPause are ignored by
     * onLocationChanged.
     */
    private LocationSource.OnLocationChangedListener mListener;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Read from the intent with -1 when the extra is absent; they shape the title and are sent
     * unchanged as the move query's bounds.
     */
    private int min_hour;
    private int max_hour;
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

    /**
     * Vehicle of the last tapped marker, parsed from the marker's snippet. The find, trace, move
     * and ring buttons read its vid, so they rely on a marker having been tapped first.
     */
    private MoveVeh clickMoveVeh;
    /**
     * Replaced as a whole by each fetch reply; a null parse result is handled like an empty list
     * in handleData.
     */
    private List<VehInfo> infoList = new ArrayList<>();
    /**
     * Read from the intent with -1 as default; it picks the "areas" title and is forwarded to the
     * area query.
     */
    private int veh_area_type;
    /**
     * Selects both the title in initTitle and the fetch in initData; a value matching no case
     * leaves the layout's title and starts no vehicle fetch.
     */
    private String tag;
    /**
     * Marker options gathered by addCarMarks; they accumulate across fetches and are emptied only
     * by the refresh button.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    /**
     * Markers currently on the map, kept so paintAllMarks can remove them before drawing the
     * options again.
     */
    private List<Marker> markerList = new ArrayList<>();
    @BindView(R.id.tv_toggle)
    TextView tv_toggle;
    private ServiceAreaInfo serviceAreaInfo;
    private boolean isPaintServiceArea = false;
    private boolean isPaintSubArea = false;
    /**
     * index is how many vehicles are already in the adapter and size is the exclusive end of the
     * next page; setSubListData advances both, and refresh resets them to 0 and 20.
     */
    private int index = 0;
    private int size = 20;
    /**
     * Set while setSubListData runs, so the scroll listener does not ask for another page in the
     * middle of one.
     */
    private boolean loading = false;
    /**
     * True while station overlays are shown; flipped by the tv_toggle button.
     */
    private boolean toggle = true;
    /**
     * Station overlay options kept after drawing, so paintAllStation can draw them again after the
     * toggle has removed them.
     */
    private List<PolygonOptions> polygonOptList = new ArrayList<>();
    private List<CircleOptions> circleOptList = new ArrayList<>();
    /**
     * Live station overlays on the map, which removeAllStation takes off the map.
     */
    private List<Polygon> hotPolygonList = new ArrayList<>();
    private List<Circle> hotCircleList = new ArrayList<>();
    private ObjectAnimator animBottomInfo;
    /**
     * Whether the info panel is slid up, so a tap on a second marker updates its text without
     * replaying the slide.
     */
    private boolean isShowBottomInfo = false;
    /**
     * Set by a marker tap and cleared by any map tap; a map tap hides the panel only while it is
     * set.
     */
    private boolean isMarkerClick = false;
    /**
     * Kept in a field so the same listener can be removed when the list end is reached and
     * registered again on refresh.
     */
    private RecyclerView.OnScrollListener onScrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_move);
        // The MapView needs its lifecycle calls forwarded; onCreate runs before getMap so the map
        // instance exists.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        inflater = LayoutInflater.from(this);
        // On grant, setUpMap installs the location source and the click listeners; on refusal only
        // the loading view is hidden, so the map then shows no location dot and ignores marker
        // taps.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});

        Intent intent = getIntent();
        min_hour = intent.getIntExtra("min_hour", -1);
        max_hour = intent.getIntExtra("max_hour", -1);
        veh_area_type = intent.getIntExtra("veh_area_type", -1);
        tag = intent.getStringExtra("tag");

        // Views are built before data so the tabs and adapter exist when replies arrive;
        // initListener needs the layout manager set by initRecyclerview. Stations are fetched only
        // here, not on refresh.
        initView();
        initData();
        getHotStation();
        initListener();
    }

    private void initView() {
        initTitle();
        initTabLayout();
        initRecyclerview();
    }

    private void initTitle() {
        switch (tag) {
            case "move":
                // Equal bounds give a single-value title such as 48 with the H-and-above text;
                // different bounds give a range such as 24-48.
                if(min_hour==max_hour) {
                    tv_title.setText(min_hour+"H以上未挪车");
                }else {
                    tv_title.setText(min_hour+"-"+max_hour+"H未挪车");
                }
                break;
            case "areas":
                // Values 2 and 3 have their own titles; any other value, including the -1 default,
                // gets the third title.
                if (veh_area_type == 2) {
                    tv_title.setText("站点外");
                } else if (veh_area_type == 3) {
                    tv_title.setText("禁停区");
                } else {
                    tv_title.setText("服务区外");
                }
                break;
            case "no_mileage":
                tv_title.setText("有单无程");
                break;
            case "Is_malfunction":
                tv_title.setText("疑似故障");
                break;
            case "offline":
                tv_title.setText("离线");
                break;
        }

    }

    private void initTabLayout() {
        tablayout_mt.addTab(tablayout_mt.newTab().setText("地图"));
        tablayout_mt.addTab(tablayout_mt.newTab().setText("列表（0）"));
        // Only selection matters; unselecting or reselecting a tab changes nothing.
        tablayout_mt.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The check uses the map tab's fixed label, because the list tab's label changes
                // with the vehicle count; any tab other than the map tab shows the list.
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

    private void initRecyclerview() {
        // The adapter is filled only through setSubListData and emptied by the refresh button.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new HomeMoveAdapter(this);
        recyclerview.setAdapter(adapter);
    }

    public void initData() {
        // Each case shows loading, posts to its own endpoint and, on status 0, ends in handleData.
        switch (tag) {
            case "move":
                getSectionMove();
                break;
            case "areas":
                getAreas();
                break;
            case "no_mileage":
                getNoMileage();
                break;
            case "Is_malfunction":
                getIsMalfunction();
                break;
            case "offline":
                getOffline();
                break;
        }
        // The outline is drawn once; paintServiceArea sets the flag, so a refresh does not fetch
        // or draw a second copy.
        if (!isPaintServiceArea) {
            getServiceArea();
        }
    }

    private void initListener() {
        // The cast holds because initRecyclerview installed a LinearLayoutManager.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerview.getLayoutManager();
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling can trigger the next page.
                if (dy > 0) {
                    // 当前屏幕所看到的子项个数
                    int visibleItemCount = lm.getChildCount();
                    // 第一个可见子项的position
                    int firstVisibleItem = lm.findFirstVisibleItemPosition();
                    // 子项的总个数
                    int totalItemCount = lm.getItemCount();
                    //当前拖到底部
                    int lastVisibleItemPosition = firstVisibleItem + visibleItemCount;
                    // Example: first visible 15, 5 children on screen, 20 items in total gives 15
                    // + 5 = 20 >= 20, so the next page is added.
                    if (!loading && lastVisibleItemPosition >= totalItemCount) {
                        setSubListData();
                    }
                }
            }
        };
        recyclerview.addOnScrollListener(onScrollListener);
    }

    public void requestPermission(String[] permissions) {
        // Only the grant path sets up the map; both refusal paths just drop the loading view.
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

        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        // 自定义系统定位蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        // These listeners are registered only here, so they exist only after location permission
        // is granted.
        aMap.setOnMapClickListener(mapClickListener);
        aMap.setOnMarkerClickListener(markerClickListener);

        //设置手势旋转关闭掉
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * 获取所有集结点
     */
    private void getHotStation() {

        // Asks for all stations of the stored region and service area in a single page of up to
        // 2000 entries; status 0 means success, anything else shows the server message, and a
        // malformed body is only logged.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_STOP_STATION)
                .params("region_id", SPUtils.getInstance().getString("region_id"))//区域id
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))//服务区域
                .params("out_level", 1)
                .params("page_index", 1)//当前页
                .params("page_size", 2000)//每页条数
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {
                                JSONObject jsonObject = jsonObject1.getJSONObject("data");
                                jsonObject.getInt("total_count");
                                // Disabled stations are skipped; the others are stored as overlay
                                // options by their shape.
                                List<Station> infoList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), Station.class);
                                for (Station info : infoList) {
                                    if (info.isEnable()) {
                                        // A radius of 0 means the station is an outline built from
                                        // its point list; any other radius gives a circle around
                                        // its centre.
                                        if (info.getRadius() == 0) {
                                            //多边形
                                            paintStationArea(info);
                                        } else {
                                            //圆
                                            paintStationCircle(info);
                                        }
                                    }
                                }
                                // toggle starts true, so stations are drawn as soon as they
                                // arrive.
                                paintAllStation();
                            } else {
                                MyToast.show(jsonObject1.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 绘制圆形站点
     *
     * @param station
     */
    private void paintStationCircle(Station station) {
        // MapUtils.gps84_To_Gcj02 converts the server coordinates before they reach the map,
        // returning them as [latitude, longitude].
        double[] gcj02 = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
        String fillColor;
        String strokeColor;
        // The fill uses alpha 0x22 and the stroke alpha FF over the same RGB, so the shape is
        // translucent inside with a solid edge; levels 1 to 4 have their own pairs and any other
        // level shares the default pair.
        switch (station.getOut_level()) {
            case 1:
                fillColor = "#225d96ea";
                strokeColor = "#FF5d96ea";
                break;
            case 2:
                fillColor = "#22ffae8b";
                strokeColor = "#FFffae8b";
                break;
            case 3:
                fillColor = "#22ffD055";
                strokeColor = "#FFffD055";
                break;
            case 4:
                fillColor = "#22ff528b";
                strokeColor = "#FFff528b";
                break;
            default:
                fillColor = "#2271bb3f";
                strokeColor = "#FF71bb3f";
        }
        CircleOptions circle = new CircleOptions()
                .center(latLng)
                .radius(station.getRadius())
                .fillColor(Color.parseColor(fillColor))
                .strokeColor(Color.parseColor(strokeColor))
                .strokeWidth(5);
        // Only stored here; paintAllStation puts it on the map.
        circleOptList.add(circle);
    }

    /**
     * 绘制多变形
     *
     * @param info
     */
    private void paintStationArea(Station info) {
        PolygonOptions options = new PolygonOptions();//多边形
        List<LatLng> latLngs = new ArrayList<>();
        List<Coordinate> pos_list = info.getPos_list();
        String fillColor;
        String strokeColor;
        // Same level-to-colour table as paintStationCircle, so circles and polygons of one level
        // match.
        switch (info.getOut_level()) {
            case 1:
                fillColor = "#225d96ea";
                strokeColor = "#FF5d96ea";
                break;
            case 2:
                fillColor = "#22ffae8b";
                strokeColor = "#FFffae8b";
                break;
            case 3:
                fillColor = "#22ffD055";
                strokeColor = "#FFffD055";
                break;
            case 4:
                fillColor = "#22ff528b";
                strokeColor = "#FFff528b";
                break;
            default:
                fillColor = "#2271bb3f";
                strokeColor = "#FF71bb3f";
        }
        // Each vertex is converted separately; an empty point list yields a polygon with no
        // vertices.
        for (Coordinate pos : pos_list) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(pos.getLatitude(), pos.getLongitude());
            latLngs.add(new LatLng(gcj02[0], gcj02[1]));
        }

        for (LatLng target : latLngs) {
            options.add(target);
        }

        options.strokeWidth(5)
                .fillColor(Color.parseColor(fillColor))
                .strokeColor(Color.parseColor(strokeColor));
        polygonOptList.add(options);
    }

    /**
     * 获取挪车预警数据
     */
    private void getSectionMove() {
        // The loading view is hidden in onSucceed, before the body is parsed.
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_SECTION_MOVE)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("min_hour", min_hour)
                .params("max_hour", max_hour)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {
                                // Replaces infoList; the markers of the previous list stay in
                                // markOptList unless the refresh button cleared it.
                                infoList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject1.optString("data"), VehInfo.class);
                                handleData();
                            } else {
                                MyToast.show(jsonObject1.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取区域预警数据
     */
    public void getAreas() {
        showLoading();
        // veh_area_type is sent as received from the intent, -1 included.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_AREA_TYPE)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("veh_area_type", veh_area_type)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {
                                infoList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject1.optString("data"), VehInfo.class);
                                handleData();
                            } else {
                                MyToast.show(jsonObject1.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fetches one vehicle's record and GPS state for the info panel; both "veh" and "gps" must
     * parse, otherwise the method returns and the panel keeps its current content.
     */
    private void getVehInfo(String vid) {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", vid)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            VehGps gps = null;
                            if (jsonObject.getInt("status") == 0) {

                                MoveVeh moveVeh = null;

                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    moveVeh = new Gson().fromJson(data.optString("veh"), MoveVeh.class);
                                    gps = new Gson().fromJson(data.optString("gps"), VehGps.class);
                                }

                                if (moveVeh == null || gps == null) {
                                    return;
                                }

                                // setVehData reads GPS values through the vehicle object, so they
                                // are joined before the call.
                                moveVeh.setGps(gps);

                                setVehData(moveVeh);

                                // The slide runs only when the panel is down; otherwise the new
                                // text just replaces the old in place.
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
     * Fills the info panel; it expects the vehicle to carry a non-null GPS object, which
     * getVehInfo ensures before calling.
     */
    public void setVehData(MoveVeh moveVeh) {
        VehGps gps = moveVeh.getGps();
        tv_veh_vid.setText("编号：" + moveVeh.getVid());

        String vol;
        // A zero voltage prints as "0V"; otherwise two decimals are shown, so 48.5 becomes
        // "48.50V".
        if (gps.getVoltage() == 0) {
            vol = "0V";
        } else {
            vol = String.format("%.2f", gps.getVoltage()) + "V";
        }

        // Example: capacity 80 and voltage 48.5 give the battery label followed by "80% / 48.50V".
        tv_veh_battery.setText("电量：" + moveVeh.getBattery_capacity() + "%" + " / " + vol);

        tv_veh_status.setText("状态：" + StringUtils.getVehStatusStr(moveVeh.getStatus()));

        // Online and located states are shown in green text, their negatives in red.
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
     * 获取无里程预警数据
     */
    public void getNoMileage() {
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_NO_MILEAGE)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {
                                infoList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject1.optString("data"), VehInfo.class);
                                handleData();
                            } else {
                                MyToast.show(jsonObject1.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取疑似故障数据
     */
    private void getIsMalfunction() {
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_IS_MALFUNCTION)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {
                                infoList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject1.optString("data"), VehInfo.class);
                                handleData();
                            } else {
                                MyToast.show(jsonObject1.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取离线数据
     */
    private void getOffline() {
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_OFF_LINE)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {
                                infoList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject1.optString("data"), VehInfo.class);
                                handleData();
                            } else {
                                MyToast.show(jsonObject1.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Updates the list tab's count, shows either the list or the empty view, then rebuilds the map
     * markers from markOptList.
     */
    public void handleData() {
        // A null or empty result shows the empty view and skips paging, so setSubListData never
        // sees an empty list.
        if (infoList == null || infoList.size() == 0) {
            tablayout_mt.getTabAt(1).setText("列表（0）");
            recyclerview_outer.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tablayout_mt.getTabAt(1).setText("列表（" + infoList.size() + "）");
            recyclerview_outer.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            //绘制列表
            setSubListData();
        }

        // Vehicles without GPS add no marker, so the marker count can be lower than the count on
        // the tab.
        if (infoList != null) {
            for (VehInfo info : infoList) {
                addCarMarks(info);
            }
        }
        // Runs on both paths, so an empty reply still redraws whatever options remain in
        // markOptList.
        paintAllMarks();
    }

    /**
     * Appends the next page of infoList to the adapter. Example with 45 vehicles: call one adds
     * 0-19 and sets size to 40, call two adds 20-39 and sets size to 45, call three adds 40-44,
     * and call four finds index equal to size.
     */
    public void setSubListData() {
        loading = true;
        // index equal to size means every vehicle is shown: the end-of-list view appears and
        // scrolling stops asking for pages.
        if (index == size) {
            tv_lastview.setVisibility(View.VISIBLE);
            recyclerview.removeOnScrollListener(onScrollListener);
            return;
        }
        // Lists shorter than one page end at their own size; with 12 vehicles the first call adds
        // 0-11 and the next one reaches the end case.
        if (infoList.size() < 20) {
            size = infoList.size();
        }
        for (int i = index; i < size; i++) {
            adapter.add(infoList.get(i));
        }
        index = size;
        // A full page of 20 remaining moves the end by 20; fewer remaining makes the end the list
        // size.
        if (infoList.size() - size >= 20) {
            size += 20;
        } else {
            size = infoList.size();
        }
        loading = false;
    }

    //获取服务区
    private void getServiceArea() {
        // Fetches the service-area outline points; a null list draws nothing and leaves the flag
        // unset, so the next refresh asks again.
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"))
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {
                                List<Coordinate> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject1.optString("data"), Coordinate.class);
                                if (list != null) {
                                    paintServiceArea(list);
                                }
                            } else {
                                MyToast.show(jsonObject1.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    //绘制服务区多边形
    private void paintServiceArea(List<Coordinate> coordinateList) {
        // The polygon goes straight onto the map and is not kept in any list, so refresh and the
        // station toggle leave it in place.
        PolygonOptions options = new PolygonOptions();//多边形
        List<LatLng> latLngs = new ArrayList<>();
        for (Coordinate coordinate : coordinateList) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            latLngs.add(new LatLng(gcj02[0], gcj02[1]));
        }

        for (LatLng target : latLngs) {
            options.add(target);
        }

        // Wider stroke than the stations, with fill alpha 0x0A so the whole area is only lightly
        // tinted.
        options.strokeWidth(10)
                .strokeColor(Color.parseColor("#00BFFF"))
                .fillColor(Color.parseColor("#0A00BFFF"));
        aMap.addPolygon(options);

        isPaintServiceArea = true;
    }

    /**
     * Removes every marker this method placed before, then places one per stored option, so
     * calling it again does not stack markers.
     */
    public void paintAllMarks() {
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
        for (MarkerOptions options : markOptList) {
            Marker marker = aMap.addMarker(options);
            markerList.add(marker);
        }
    }

    /**
     * Draws every stored station option and keeps the resulting overlays for removeAllStation.
     */
    public void paintAllStation() {

        for (PolygonOptions options : polygonOptList) {
            hotPolygonList.add(aMap.addPolygon(options));
        }
        for (CircleOptions options : circleOptList) {
            hotCircleList.add(aMap.addCircle(options));
        }
    }

    /**
     * Only takes overlays off the map; the options stay in polygonOptList and circleOptList so the
     * toggle can draw them again.
     */
    public void removeAllStation() {
        for (Polygon polygon : hotPolygonList) {
            polygon.remove();
        }
        for (Circle circle : hotCircleList) {
            circle.remove();
        }
    }

    /**
     * Queues a vehicle marker at its converted GPS position; vehicles without GPS are skipped, and
     * nothing is drawn until paintAllMarks.
     */
    private void addCarMarks(VehInfo info) {
        VehGps gps = info.getGps();
        if(gps!=null) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(gps.getLatitude(), gps.getLongitude());

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(gcj02[0], gcj02[1]));
            // The icon bitmap is decoded anew for each vehicle.
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_bike)));
            markerOption.setFlat(true);
            // The whole vehicle is stored as JSON in the snippet; the marker click listener reads
            // it back as a MoveVeh to get the vid.
            markerOption.snippet(new Gson().toJson(info));

            markOptList.add(markerOption);
        }
    }

    public void moveCamera() {
        // The service area comes from a JSON string in SPUtils; both it and a location fix must
        // exist before the camera moves.
        String ServiceAreaInfo = SPUtils.getInstance().getString("ServiceAreaInfo");
        serviceAreaInfo = new Gson().fromJson(ServiceAreaInfo, ServiceAreaInfo.class);
        if (serviceAreaInfo != null && mAMapLocation != null) {
            // When the fix lies in the service area's region, the camera goes to the device at
            // zoom 18, using the fix without the conversion applied to server points; otherwise it
            // goes to the converted service-area centre at zoom 11.
            if (serviceAreaInfo.getRegion_id().equals(mAMapLocation.getAdCode())) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
            } else {
                gcj02 = MapUtils.gps84_To_Gcj02(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gcj02[0], gcj02[1]), 11));
            }
        }
    }

    public void showBottomInfo() {
        // Slides the panel up by 268 dp over 300 ms; hideBottomInfo plays the same move back.
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info, "translationY", 0, DpUtils.dip2px(this, -268));
        animBottomInfo.setDuration(300);
        animBottomInfo.start();

        isShowBottomInfo = true;
    }

    public void hideBottomInfo() {
        // Starts from the raised position, so it assumes showBottomInfo ran before.
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info, "translationY", DpUtils.dip2px(this, -268), 0);
        animBottomInfo.setDuration(250);
        animBottomInfo.start();

        isShowBottomInfo = false;
    }

    /**
     * Sends a command to one vehicle and reports only whether the server accepted it; the loading
     * view is hidden before the body is parsed.
     */
    public void sendVehCmd(String vid, String cmd) {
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
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {
                                MyToast.show("指令已发送");
                            } else {
                                MyToast.show(jsonObject1.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_my_site, R.id.iv_refresh, R.id.iv_find_car, R.id.tv_move,
            R.id.tv_ring, R.id.tv_trace, R.id.tv_toggle, R.id.ll_scan, R.id.iv_switchMap})
    public void doClick(View view) {
        // Handles the toolbar and info-panel buttons bound through @OnClick.
        switch (view.getId()) {
            case R.id.iv_my_site:
                moveCamera();
                break;
            case R.id.iv_refresh:
                // Refresh clears queued markers and resets paging before initData, so the new
                // reply rebuilds both list and markers from the start.
                markOptList.clear();
                index = 0;
                size = 20;
                adapter.clear();
                // Removing before adding keeps a single registration, whether or not the end of
                // the list had already removed it.
                recyclerview.removeOnScrollListener(onScrollListener);
                recyclerview.addOnScrollListener(onScrollListener);
                tv_lastview.setVisibility(View.GONE);
                initData();
                break;
            case R.id.ll_scan://扫码
                // Opens the move screen with no vid, unlike the move button.
                Intent intentActivity = new Intent(this,MenuMultiMoveActivity.class);
                startActivitySingleTop(intentActivity);
                break;
            case R.id.iv_find_car:
                //找车
                Intent intent = new Intent(HomeMoveActivity.this, MenuFindCarActivity.class);
                // Uses the vehicle of the last tapped marker; the trace, move and ring cases do
                // the same.
                intent.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent);

                break;
            case R.id.tv_trace:
                //轨迹
                Intent intentTrace = new Intent(this, MenuTraceActivity.class);
                intentTrace.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intentTrace);

                break;
            case R.id.tv_move:
                //挪车
                Intent intentMove = new Intent(this, MenuMultiMoveActivity.class);
                intentMove.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intentMove);
                break;
            case R.id.tv_ring:
                //响铃
                sendVehCmd(clickMoveVeh.getVid(), "4");
                break;
            case R.id.tv_toggle:

                // Hiding removes the station overlays from the map; showing draws them again from
                // the stored options.
                if (toggle) {
                    tv_toggle.setText("热门:关");
                    tv_toggle.setBackgroundResource(R.drawable.red_transp_r5);
                    toggle = false;
                    removeAllStation();
                } else {
                    tv_toggle.setText("热门:开");
                    tv_toggle.setBackgroundResource(R.drawable.green_transp_r5);
                    toggle = true;
                    paintAllStation();
                }
                break;
        }
    }

    /**
     * Places a label for a sub-area, built from an inflated TextView turned into the marker icon;
     * the map view is passed only for layout parameters and the view is not attached.
     */
    private void addSubAreaMarks(SubArea subArea) {
        String name = subArea.getName();
        double[] gcj02 = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        TextView textView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        textView.setText(name);

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(gcj02[0], gcj02[1]));
        markerOption.icon(BitmapDescriptorFactory.fromView(textView));
        markerOption.setFlat(true);
        markerOption.snippet(new Gson().toJson(subArea));

        Marker marker = aMap.addMarker(markerOption);
        // Not clickable, so the marker listener never parses a sub-area snippet as a vehicle.
        marker.setClickable(false);
    }

    /**
     * Draws one sub-area outline in its own colour; a colour not starting with "#" falls back to
     * black.
     */
    private void paintSubArea(SubArea subArea) {
        PolygonOptions options = new PolygonOptions();//多边形
        List<LatLng> latLngs = new ArrayList<>();
        List<Coordinate> listPos = subArea.getListPos();
        String strokeColor = subArea.getColor();
        if (!strokeColor.startsWith("#")) {
            strokeColor = "#000000";
        }

        // Inserting 22 after the "#" gives the fill alpha 0x22 over the stroke's RGB, so "#FF0000"
        // fills as "#22FF0000".
        String fillColor = strokeColor.replaceAll("#", "#22");

        for (Coordinate coordinate : listPos) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            latLngs.add(new LatLng(gcj02[0], gcj02[1]));
        }

        for (LatLng target : latLngs) {
            options.add(target);
        }

        options.strokeWidth(5)
                .fillColor(Color.parseColor(fillColor))
                .strokeColor(Color.parseColor(strokeColor));
        aMap.addPolygon(options);
    }

    //获取并绘制所有子区域
    public void getSubArea() {
        // Any status-0 reply sets the flag, even with an empty list, so onLocationChanged stops
        // asking for sub-areas.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            if (jsonObject1.getInt("status") == 0) {
                                isPaintSubArea = true;
                                List<SubArea> subAreaList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject1.optString("data"), SubArea.class);
                                if (subAreaList != null && subAreaList.size() > 0) {
                                    for (SubArea subArea : subAreaList) {
                                        addSubAreaMarks(subArea);
                                        paintSubArea(subArea);
                                    }
                                }
                            } else {
                                MyToast.show(jsonObject1.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Shows the tapped vehicle: the snippet gives the vid, and getVehInfo fills and raises the
     * panel once its reply arrives.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            isMarkerClick = true;
            String snippet = marker.getSnippet();
            clickMoveVeh = new Gson().fromJson(snippet, MoveVeh.class);
            getVehInfo(clickMoveVeh.getVid());

            // Returning true marks the tap as handled, so the map's own marker click behaviour
            // does not run.
            return true;
        }
    };

    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // The flag stands in for "panel was raised by a marker tap", so taps on an empty map
            // do not replay the hide animation.
            if (isMarkerClick) {
                hideBottomInfo();
            }
            isMarkerClick = false;
        }
    };

    /**
     * 定位回调函数
     *
     * @param amapLocation
     */

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are used only while a listener is active, that is between activate and deactivate.
        if (mListener != null && amapLocation != null) {
            mAMapLocation = amapLocation;

            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // With setOnceLocation(true), one fix arrives per activation. The camera move
                // therefore runs once each time location is activated, and the sub-areas are
                // fetched until they have been drawn once.
                moveCamera();
                if (!isPaintSubArea) {
                    getSubArea();
                }

                // Handing the fix to the map's listener is what places the location dot.
                mListener.onLocationChanged(amapLocation);

            } else {

                // The error code and text from the location client are logged; the camera stays
                // where it is.
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Stores the map's listener and creates a client set to one fix in high-accuracy mode;
        // exceptions from creating the client are only printed.
        try {
            mListener = listener;
            // If a client still exists, only the listener is replaced and no new fix is requested.
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                mLocationOption.setOnceLocation(true);
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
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
        // Clearing the client here lets the next activate build a fresh one and request a new fix.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle call the MapView needs.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location stops whenever the screen is paused, so no fixes arrive while it is in the
        // background.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state in the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        super.onDestroy();
        if (mapView != null) {
            // The null checks cover a view that was never bound and a client already released by
            // deactivate in onPause.
            mapView.onDestroy();
        }
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }

    }

}
