/*
 * Shows battery-swap candidates on an AMap map. Vehicles of the stored service area are fetched,
 * sorted into cumulative battery buckets (≤10, ≤20, ≤30 and ≤40 percent), and the chosen bucket is
 * drawn as markers. Results from getSwapBattery or getSwapBatteryRadius go into handleData, which
 * refills the buckets and redraws through paintAllMarks; checkSection decides which bucket
 * operateList points at. A "全部"/"附近" switch chooses between the full list and vehicles within
 * radius 500 of currentLat/currentLon, which follows the map centre after each pan. Tapping a
 * vehicle marker loads its details into a sliding bottom panel, whose buttons send vehicle
 * commands or open other screens for that vehicle.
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.xb.op.R;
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

//扫码换电导航
public class MenuNaviSwapBatteryActivity extends BaseActivity implements LocationSource, AMapLocationListener {


    /**
     * AMap's MapView needs the activity's lifecycle calls forwarded; this class does so in
     * onCreate, onResume, onPause, onSaveInstanceState and onDestroy.
     */
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * tv_main_1 holds the active mode label and tv_main_2 the other one; the tv_sub click handler
     * swaps both.
     */
    @BindView(R.id.tv_main_1)
    TextView tv_main_1;
    @BindView(R.id.tv_main_2)
    TextView tv_main_2;
    /**
     * The text of tv_sub doubles as the mode flag: "附近" means the full list is showing, so
     * getSwapBatteryRadius and the refresh button test this text instead of a field.
     */
    @BindView(R.id.tv_sub)
    TextView tv_sub;


    //map
    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null,
     * and passing a fix to it is how the map's position dot gets updated.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, destroyed in deactivate on every pause, and destroyed again in
     * onDestroy if still present.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Set once the outline polygon is drawn, so initData does not request it again.
     */
    private boolean isPaintServiceArea = false;     //是否绘制服务区域
    /**
     * Set after the sub-area request succeeds, even with an empty list, so later location fixes do
     * not draw the sub-areas again.
     */
    private boolean isPaintSubArea = false;     //是否绘制子区域
    /**
     * Service-area centre converted with gps84_To_Gcj02 for the map; moveCamera falls back to it
     * when the device is outside the area's region.
     */
    private double[] gcj02;
    /**
     * Stored before the error code is checked; moveCamera reads its ad code and position.
     */
    private AMapLocation mAMapLocation; //最近一次定位结果
    private MyLocationStyle myLocationStyle;
    /**
     * Toggled by tapping rl_main, which shows or hides tv_sub.
     */
    private boolean isShowSub;      //是否显示附近切换弹框
    /**
     * Compared with each finished camera position to tell a zoom from a pan; moveCamera updates it
     * to the zoom it applies.
     */
    private double lastZoom;        //最后的缩放比例
    /**
     * Parsed in onCreate from the JSON stored under "ServiceAreaInfo"; its region id and centre
     * drive moveCamera.
     */
    private ServiceAreaInfo serviceAreaInfo;

    /**
     * Centre for the radius query, kept in the unconverted server form. It starts at the
     * service-area centre and is replaced by the map centre after each pan.
     */
    private double currentLat, currentLon;  //当前经纬度
    /**
     * allInfoList is replaced by every full fetch. radiusInfoList caches the last radius result,
     * so switching to "附近" can reuse it without a request.
     */
    private List<VehInfo> allInfoList, radiusInfoList;      //所有车辆信息，半径车辆信息

    //扫码换电
    @BindView(R.id.ll_0_10)
    LinearLayout ll_0_10;
    @BindView(R.id.ll_0_20)
    LinearLayout ll_0_20;
    @BindView(R.id.ll_0_30)
    LinearLayout ll_0_30;
    @BindView(R.id.ll_0_40)
    LinearLayout ll_0_40;
    @BindView(R.id.tv_0_10_num)
    TextView tv_0_10_num;
    @BindView(R.id.tv_0_20_num)
    TextView tv_0_20_num;
    @BindView(R.id.tv_0_30_num)
    TextView tv_0_30_num;
    @BindView(R.id.tv_0_40_num)
    TextView tv_0_40_num;

    /**
     * Options built by addCarMarks for the current draw; paintAllMarks turns them into markers.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();        //标记点集合
    /**
     * Vehicle markers currently on the map, kept so the next draw can remove them; sub-area
     * markers never go in here and stay on the map.
     */
    private List<Marker> markerList = new ArrayList<>();        //标记点集合
    private LayoutInflater inflater;
    /**
     * The four bucket buttons in bucket order, filled by initView so that checkSection can restyle
     * every one of them.
     */
    private List<LinearLayout> sectionLayoutList = new ArrayList<>();

    /**
     * Cumulative buckets: a vehicle goes into every list whose limit is at or above its battery
     * percentage, so max40List contains every vehicle of the other three.
     */
    private List<VehInfo> max10List = new ArrayList<>();
    private List<VehInfo> max20List = new ArrayList<>();
    private List<VehInfo> max30List = new ArrayList<>();
    private List<VehInfo> max40List = new ArrayList<>();
    /**
     * Points at one of the four bucket lists rather than a copy. When handleData clears and
     * refills that list, the next paintAllMarks draws the new contents. Until checkSection first
     * runs, it is its own empty list.
     */
    private List<VehInfo> operateList = new ArrayList<>();

    //点击单车
    @BindView(R.id.ll_veh_info)
    View ll_veh_info;
    /**
     * Replaced on each show or hide; both animate translationY between 0 and -238 dp.
     */
    private ObjectAnimator animBottomInfo;
    /**
     * The last tapped vehicle, parsed from the marker snippet; the panel's action buttons read its
     * vid.
     */
    private MoveVeh clickMoveVeh;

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
     * Set by a marker tap and cleared by the next map tap, which hides the panel only when this is
     * set.
     */
    private boolean isMarkerClick;  //是否点击Marker
    /**
     * Keeps showBottomInfo from restarting its 0 to -238 dp slide when a second marker is tapped
     * while the panel is already up.
     */
    private boolean isShowBottomInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_navi_swap_battery);
        // MapView.onCreate receives the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        aMap = mapView.getMap();
        // setUpMap only runs once location permission is granted. Without it, no marker, map or
        // camera listeners are set, and no automatic camera move or sub-area drawing happens.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        String serviceAreaInfoStr = SPUtils.getInstance().getString("ServiceAreaInfo");
        // The saved service area supplies both the camera fallback centre and the first radius
        // centre.
        serviceAreaInfo = new Gson().fromJson(serviceAreaInfoStr, ServiceAreaInfo.class);
        gcj02 = MapUtils.gps84_To_Gcj02(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());
        // currentLat and currentLon keep the unconverted coordinates because they are sent back to
        // the server, while gcj02 is only used for the map.
        currentLat = serviceAreaInfo.getLatitude();
        currentLon = serviceAreaInfo.getLongitude();

        // initView must fill sectionLayoutList before a fetch result reaches checkSection, which
        // walks that list.
        initView();
        initData();
    }

    private void initView() {
        sectionLayoutList.add(ll_0_10);
        sectionLayoutList.add(ll_0_20);
        sectionLayoutList.add(ll_0_30);
        sectionLayoutList.add(ll_0_40);
    }

    public void initData() {
        // Vehicles are requested on every call; the outline only until it has been drawn.
        getSwapBattery();
        if (!isPaintServiceArea) getServiceArea();
    }
    //获取资源
    private void getSwapBattery() {
        showLoading();
        // Multipart POST with the stored service_area_id; a zero status means success, and the
        // rows in "data" are parsed as VehInfo.
        PostRequest<String> postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_SWAP_BATTERY)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"));

        postRequest = postRequest.isMultipart(true);
        postRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                hideLoading();
                try {
                    JSONObject result = new JSONObject(response.body());
                    int status = result.getInt("status");
                    if (status == 0) {
                        // Each full fetch starts from the ≤40 bucket. This is selected and
                        // highlighted before handleData so that paintAllMarks draws from the
                        // refilled list.
                        checkSection(ll_0_40);
                        allInfoList = com.alibaba.fastjson.JSONObject.parseArray(result.optString("data"), VehInfo.class);
                        handleData(allInfoList);
                    } else {
                        // A nonzero status shows the server message, and the lists and markers
                        // stay as they were.
                        MyToast.show(result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //获取半径范围内车辆
    private void getSwapBatteryRadius() {
        // This text check makes the method a no-op while the full list is showing, which also
        // keeps pans from fetching in that mode.
        String sub = tv_sub.getText().toString();
        if ("附近".equals(sub)) return;
        // Asks for vehicles within radius 500 of currentLat/currentLon. The result replaces the
        // radiusInfoList cache and is bucketed like the full list, but the selected bucket is
        // kept.
        PostRequest<String> postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SWAP_BATTERY_RADIUS)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("longitude", currentLon)
                .params("latitude", currentLat)
                .params("radius", 500);

        postRequest = postRequest.isMultipart(true);
        postRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject result = new JSONObject(response.body());
                    int status = result.getInt("status");
                    if (status == 0) {
                        radiusInfoList = com.alibaba.fastjson.JSONObject.parseArray(result.optString("data"), VehInfo.class);
                        handleData(radiusInfoList);
                    } else {
                        MyToast.show(result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps the base class's permission request: a grant wires up the map, while a refusal or a
     * trip to settings only hides the loading indicator.
     */
    public void requestPermission(final String[] permission) {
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
        }, permission);
    }


    //高德地图
    private void setUpMap() {
        // Registering this activity as location source and enabling my-location makes the map call
        // activate, which starts the single location request.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放按钮
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationType(5);
        // Stroke and fill are fully transparent, so no accuracy circle is drawn around the
        // position dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        // These listeners drive, in turn, panel hiding, vehicle details and the pan-triggered
        // radius fetch.
        aMap.setOnMapClickListener(mapClickListener);
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnCameraChangeListener(cameraChangeListener);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * 获取车辆信息-GPS
     */
    private void getVehInfo(String vid) {
        // GET by vid. The data object holds separate "veh" and "gps" JSON, which are parsed into
        // MoveVeh and VehGps and joined with setGps.
        GetRequest<String> getRequest = OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", vid);

        getRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject result = new JSONObject(response.body());
                    int status = result.getInt("status");
                    if (status == 0) {
                        JSONObject dataObj = result.optJSONObject("data");
                        VehGps vehGps = null;
                        MoveVeh vehInfoBean = null;
                        if (dataObj != null) {
                            vehInfoBean = new Gson().fromJson(dataObj.optString("veh"), MoveVeh.class);
                            vehGps = new Gson().fromJson(dataObj.optString("gps"), VehGps.class);
                        }
                        // Without a vehicle object there is nothing to show, and the panel is left
                        // as it is.
                        if (vehInfoBean == null) return;
                        vehInfoBean.setGps(vehGps);
                        setVehData(vehInfoBean);
                        // The panel only slides in if it is down; an open panel just gets new
                        // text.
                        if (!isShowBottomInfo) showBottomInfo();
                    } else MyToast.show(result.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the bottom panel. A null gps gives an empty voltage and GPS time and shows offline and
     * unlocated in red.
     */
    public void setVehData(MoveVeh moveVeh) {
        VehGps gps = moveVeh.getGps();
        tv_veh_vid.setText("编号：" + moveVeh.getVid());
        // A voltage of 0 prints as "0V"; other values get two decimals, so 48.5 becomes "48.50V".
        String voltageStr = gps == null ? "" : gps.getVoltage() == 0 ? "0V" : String.format("%.2f", gps.getVoltage()) + "V";
        tv_veh_battery.setText("电量：" + moveVeh.getBattery_capacity() + "% / " + voltageStr);
        tv_veh_status.setText("状态：" + StringUtils.getVehStatusStr(moveVeh.getStatus()));

        if (gps != null && gps.isIs_online()) {
            tv_veh_isOnline.setText("在线，");
            tv_veh_isOnline.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_veh_isOnline.setText("离线，");
            tv_veh_isOnline.setTextColor(Color.RED);
        }

        if (gps != null && gps.isIs_gps()) {
            tv_veh_isGps.setText("已定位");
            tv_veh_isGps.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_veh_isGps.setText("未定位");
            tv_veh_isGps.setTextColor(Color.RED);
        }

        if (moveVeh.isIs_helmet()) tv_veh_is_helmet.setText("头盔：有");
        else tv_veh_is_helmet.setText("头盔：无");

        tv_veh_sn.setText("设备编号：" + moveVeh.getSn());
        tv_veh_gps_time.setText("GPS时间：" + (gps == null ? "" : gps.getGps_time()));
    }

    //获取所有服务区 坐标经纬度
    private void getServiceArea() {
        // Fetches the corner points of the stored service area. A null list draws nothing and
        // leaves isPaintServiceArea false.
        GetRequest<String> getRequest = OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"));

        getRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject result = new JSONObject(response.body());
                    int status = result.getInt("status");
                    if (status == 0) {
                        List<Coordinate> coordinateList = com.alibaba.fastjson.JSONObject.parseArray(result.optString("data"), Coordinate.class);
                        if (coordinateList != null) {
                            paintServiceArea(coordinateList);
                        }
                    } else MyToast.show(result.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the four buckets from the given list, updates the counts and redraws the selected
     * bucket. A null or empty list empties every bucket and shows four zeros.
     */
    public void handleData(List<VehInfo> list) {
        max10List.clear();
        max20List.clear();
        max30List.clear();
        max40List.clear();
        if (list != null && list.size() > 0) {
            for (VehInfo vehInfo : list) {
                int battery_capacity = vehInfo.getBattery_capacity();
                // These are separate ifs, not else-if. With capacities 5, 15, 35 and 50, the
                // counts become 1, 2, 2 and 3, and the 50 percent vehicle lands in none.
                if (battery_capacity <= 10) {
                    max10List.add(vehInfo);
                }
                if (battery_capacity <= 20) {
                    max20List.add(vehInfo);
                }
                if (battery_capacity <= 30) {
                    max30List.add(vehInfo);
                }
                if (battery_capacity <= 40) {
                    max40List.add(vehInfo);
                }
            }
        }

        tv_0_10_num.setText(max10List.size() + "");
        tv_0_20_num.setText(max20List.size() + "");
        tv_0_30_num.setText(max30List.size() + "");
        tv_0_40_num.setText(max40List.size() + "");
        // No reselection is needed, because operateList still points at a bucket that was just
        // refilled.
        paintAllMarks();
    }

    // 绘制所有Marker
    public void paintAllMarks() {
        // New options are built first; the old markers are then removed, and every option becomes
        // a marker tracked for the next redraw.
        markOptList.clear();
        for (VehInfo vehInfo : operateList) {
            addCarMarks(vehInfo);
        }

        // Only vehicle markers are removed; sub-area markers and all polygons were never added to
        // markerList.
        for (Marker marker : markerList) marker.remove();
        markerList.clear();
        for (MarkerOptions markerOption : markOptList) {
            Marker marker = aMap.addMarker(markerOption);
            markerList.add(marker);
        }
    }

    //绘制服务区域
    private void paintServiceArea(List<Coordinate> coordinates) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> mPolygonPointList = new ArrayList<>();
        for (Coordinate coordinate : coordinates) {
            // Server corners go through gps84_To_Gcj02 before drawing, the same conversion used
            // for every marker.
            double[] doubles = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            mPolygonPointList.add(new LatLng(doubles[0], doubles[1]));
        }
        for (LatLng latLng : mPolygonPointList) polygonOptions.add(latLng);
        polygonOptions.strokeWidth(10)// 多边形的边框
                .strokeColor(Color.parseColor("#00BFFF"))// 边框颜色
                .fillColor(Color.parseColor("#0A00BFFF"));// 多边形的填充色
        aMap.addPolygon(polygonOptions);
        isPaintServiceArea = true;
    }


    /**
     * The vehicle position comes from its GPS record when one is present, otherwise from the
     * VehInfo's own latitude and longitude.
     */
    private void addCarMarks(VehInfo vehInfo) {
        MarkerOptions markerOption = new MarkerOptions();
        double[] doubles;
        VehGps gps = vehInfo.getGps();
        if (gps != null) {
            doubles = MapUtils.gps84_To_Gcj02(gps.getLatitude(), gps.getLongitude());
        } else {
            doubles = MapUtils.gps84_To_Gcj02(vehInfo.getLatitude(), vehInfo.getLongitude());
        }
        markerOption.position(new LatLng(doubles[0], doubles[1]));
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_bike)));
        markerOption.setFlat(true);
        // The whole VehInfo is stored as JSON in the snippet; markerClickListener parses it back
        // as MoveVeh and uses its vid to request details.
        markerOption.snippet(new Gson().toJson(vehInfo));
        markOptList.add(markerOption);
    }


    /**
     * Draws the sub-area name as a text marker at its point; the marker is made non-clickable,
     * since its snippet holds SubArea JSON rather than a vehicle.
     */
    private void addSubAreaMarks(SubArea subArea) {
        double[] doubles = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        // Inflated with mapView only for layout parameters and not attached (false); the view
        // serves as the icon passed to fromView.
        TextView nameView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        nameView.setText(subArea.getName());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(doubles[0], doubles[1]));
        markerOption.icon(BitmapDescriptorFactory.fromView(nameView));
        markerOption.setFlat(true);
        markerOption.snippet(new Gson().toJson(subArea));
        Marker marker = aMap.addMarker(markerOption);
        marker.setClickable(false);
    }

    private void paintSubArea(SubArea subArea) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> mPolygonPointList = new ArrayList<>();
        List<Coordinate> listPos = subArea.getListPos();

        String color = subArea.getColor();
        // Colours not starting with "#" fall back to black.
        if (!color.startsWith("#")) color = "#000000";
        // Inserts alpha 22 after "#", so "#1E90FF" becomes "#221E90FF" for a translucent fill
        // while the stroke keeps the opaque colour. parseColor then accepts the result only for
        // six-digit "#RRGGBB" input.
        String colorWithAlpha = color.replaceAll("#", "#22");
        for (Coordinate coordinate : listPos) {
            double[] doubles = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            mPolygonPointList.add(new LatLng(doubles[0], doubles[1]));
        }
        for (LatLng latLng : mPolygonPointList) polygonOptions.add(latLng);

        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(colorWithAlpha))
                .strokeColor(Color.parseColor(color));
        aMap.addPolygon(polygonOptions);
    }

    //显示底部
    public void showBottomInfo() {
        // Slides the panel up by 238 dp in 300 ms, starting from translationY 0.
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info, "translationY", 0, DpUtils.dip2px(this, -238));
        animBottomInfo.setDuration(300);
        animBottomInfo.start();
        isShowBottomInfo = true;
    }

    //隐藏底部
    public void hideBottomInfo() {
        // Reverse slide in 250 ms, starting from -238 dp.
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info, "translationY", DpUtils.dip2px(this, -238), 0);
        animBottomInfo.setDuration(250);
        animBottomInfo.start();
        isShowBottomInfo = false;
    }

    //获取区域
    public void getSubArea() {
        // Loads every sub-area of the stored service area and draws a name marker and a tinted
        // polygon for each one.
        PostRequest<String> postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"));
        postRequest = postRequest.isMultipart(true);

        postRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject result = new JSONObject(response.body());
                    int status = result.getInt("status");
                    if (status == 0) {
                        List<SubArea> subAreaList = com.alibaba.fastjson.JSONObject.parseArray(result.optString("data"), SubArea.class);

                        if (subAreaList != null && subAreaList.size() > 0) {
                            for (SubArea subArea : subAreaList) {
                                addSubAreaMarks(subArea);
                                paintSubArea(subArea);
                            }
                        }
                        isPaintSubArea = true;
                    } else {
                        MyToast.show(result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //显示我的位置
    public void moveCamera() {
        // Does nothing until both a service area and a location result exist.
        if (serviceAreaInfo != null && mAMapLocation != null) {
            // In the device's own region, the camera centres on the device at zoom 18; otherwise
            // it shows the service-area centre at zoom 11. lastZoom is set to match, so the camera
            // listener compares later moves against the applied zoom.
            if (serviceAreaInfo.getRegion_id().equals(mAMapLocation.getAdCode())) {
                //区域编号相同则定位当前地址
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
                lastZoom = 18;
            } else {
                //移动到服务区中心点
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gcj02[0], gcj02[1]), 11));
                lastZoom = 11;
            }
        }
    }


    //发送车辆指令
    public void sendVehCmd(String vid, String vehCmd) {
        // Sends one command code for a vehicle; the outcome is only reported by a toast.
        showLoading("执行中");
        PostRequest<String> postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                .params("vid", vid)
                .params("cmd", vehCmd);

        postRequest = postRequest.isMultipart(true);
        postRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    hideLoading();
                    JSONObject result = new JSONObject(response.body());
                    int status = result.getInt("status");
                    if (status == 0) {
                        MyToast.show("指令已发送");
                    } else {
                        MyToast.show(result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Click handler for the views listed in the annotation; each case is matched by its R.id
     * constant.
     */
    @OnClick({2131230965, 2131230974, 2131231215, 2131231511, 2131231116, 2131231489, 2131231413, 2131231475,
            2131231393, 2131231513})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_site:
                moveCamera();
                break;
            case R.id.rl_main:
                // Toggles the tv_sub drop-down under the mode header.
                if (isShowSub) {
                    tv_sub.setVisibility(View.GONE);
                    isShowSub = false;
                } else {
                    tv_sub.setVisibility(View.VISIBLE);
                    isShowSub = true;
                }
                break;
            case R.id.tv_sub:
                // The text of tv_sub names the mode being chosen. The labels are swapped before
                // any fetch, because getSwapBatteryRadius reads that text.
                String sub = tv_sub.getText().toString();
                tv_sub.setVisibility(View.GONE);
                isShowSub = false;
                if ("附近".equals(sub)) {
                    tv_main_1.setText("附近");
                    tv_main_2.setText("全部");
                    tv_sub.setText("全部");
                    // A cached non-empty radius result is reused; otherwise a request is sent
                    // around currentLat/currentLon.
                    if (radiusInfoList != null && radiusInfoList.size() > 0) {
                        handleData(radiusInfoList);
                    } else {
                        getSwapBatteryRadius();
                    }
                } else {
                    tv_main_1.setText("全部");
                    tv_main_2.setText("附近");
                    tv_sub.setText("附近");
                    // Going back to the full list re-buckets allInfoList without a request.
                    handleData(allInfoList);
                }
                break;
            case R.id.iv_refresh:
                // Refresh follows the current mode: "附近" on tv_sub means the full list is showing,
                // so the full fetch runs; otherwise the radius fetch runs and keeps the selected
                // bucket.
                if ("附近".equals(tv_sub.getText().toString())) {
                    getSwapBattery();
                } else {
                    getSwapBatteryRadius();
                }
                break;
            case R.id.tv_find_car:
                // The find screen and the swap screen both receive the tapped vehicle's vid as the
                // "vid" extra.
                Intent intent = new Intent(this, MenuFindCarActivity.class);
                intent.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent);
                break;
            case R.id.tv_ring:
                // Each action button passes its own fixed command code for the tapped vehicle.
                sendVehCmd(clickMoveVeh.getVid(), "4");
                break;
            case R.id.tv_close_lock:
                sendVehCmd(clickMoveVeh.getVid(), "1");
                break;
            case R.id.tv_open_lock:
                sendVehCmd(clickMoveVeh.getVid(), "0");
                break;
            case R.id.tv_swap_battery:
                Intent intent2 = new Intent(this, MenuScanSwapBatteryActivity.class);
                intent2.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the tapped bucket button, points operateList at its list, then redraws;
     * getSwapBattery also calls it directly with ll_0_40.
     */
    @OnClick({R.id.ll_0_10, R.id.ll_0_20, R.id.ll_0_30, R.id.ll_0_40})
    public void checkSection(View v) {
        for (LinearLayout linearLayout : sectionLayoutList) {
            // The first child of each button is cast to TextView in both branches, so it must be
            // one.
            if (v.getId() == linearLayout.getId()) {
                linearLayout.setBackgroundResource(R.drawable.blue_transp_r25);
                ((TextView) linearLayout.getChildAt(0)).setTextColor(Color.WHITE);
            } else {
                linearLayout.setBackgroundResource(R.drawable.white_transp_r25);
                ((TextView) linearLayout.getChildAt(0)).setTextColor(Color.parseColor("#202020"));
            }
        }
        switch (v.getId()) {
            case R.id.ll_0_10:
                // Assigned by reference, so later refills of this bucket are drawn without calling
                // checkSection again.
                operateList = max10List;
                break;
            case R.id.ll_0_20:
                operateList = max20List;
                break;
            case R.id.ll_0_30:
                operateList = max30List;
                break;
            case R.id.ll_0_40:
                operateList = max40List;
                break;
        }
        paintAllMarks();
    }

    //缩放时只记录缩放比例，平移结束后按地图中心获取附近车辆
    AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // A finished move at a new zoom counts as zooming and is only recorded; a move at the
            // same zoom counts as a pan. A gesture that zooms and pans together therefore counts
            // as a zoom, and only the next pan fetches.
            if (cameraPosition.zoom != lastZoom) {
                lastZoom = cameraPosition.zoom;
            } else {
                // The map centre is in map coordinates. MapUtils.WGSLat and WGSLon give the values
                // stored for the radius request, which returns early unless the nearby list is
                // showing.
                double lat = cameraPosition.target.latitude;
                double lon = cameraPosition.target.longitude;
                currentLat = MapUtils.WGSLat(lat, lon);
                currentLon = MapUtils.WGSLon(lat, lon);
                getSwapBatteryRadius();
            }
        }
    };

    // 标记点击事件
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Marks that the next map tap should hide the panel; returning true reports the click
            // as handled.
            isMarkerClick = true;
            clickMoveVeh = new Gson().fromJson(marker.getSnippet(), MoveVeh.class);
            getVehInfo(clickMoveVeh.getVid());
            return true;
        }
    };

    // 地图空白处点击事件
    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // A blank-map tap hides the panel only after a marker tap, then clears the flag so
            // repeated taps do nothing.
            if (isMarkerClick) hideBottomInfo();
            isMarkerClick = false;
        }
    };


    //定位回调
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are dropped once deactivate has cleared mListener.
        if (mListener != null && amapLocation != null) {
            mAMapLocation = amapLocation;
            // Error code 0 is success; any other code is only logged with its text.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                //获取定位成功，移动地图
                moveCamera();
                // Sub-area markers and polygons are drawn once, after a successful fix. They are
                // never removed.
                if (!isPaintSubArea) getSubArea();
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Called by the map once my-location is enabled. It builds a high-accuracy single-fix client
     * only when none exists, so repeated calls do not start a second request. Any exception during
     * setup is printed, and location stays off.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        try {
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置为单次定位
                mLocationOption.setOnceLocation(true);
                //设置定位监听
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
     * Stops and destroys the client and clears both references. Since onPause calls this, any
     * later fix needs a new client from activate.
     */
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
        // Location is stopped on every pause through deactivate.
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
        if (mapView != null) mapView.onDestroy();
        // The location client is destroyed here only if deactivate has not already done so.
        if (mlocationClient != null) mlocationClient.onDestroy();
    }

}
