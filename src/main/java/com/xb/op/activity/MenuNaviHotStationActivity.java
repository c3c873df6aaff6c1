/*
 * Shows a map of hot stations around the camera centre within a radius the user sets, with a panel
 * that slides up to give details of a tapped station. After location permission is granted,
 * setUpMap attaches the map listeners, and a single location result moves the camera, sends the
 * first radius query and fetches sub-areas until they have been drawn once. Each camera move that
 * ends at an unchanged zoom, and each release of the seekbar, sends a new radius query. Its answer
 * refills three option lists, and paintAll turns them into markers, polygons and circles that
 * replace the previous set. Server coordinates go through MapUtils.gps84_To_Gcj02 before drawing,
 * while location results are used as given.
 */
package com.xb.op.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.ServiceAreaInfo;
import com.xb.op.bean.Station;
import com.xb.op.bean.SubArea;
import com.xb.op.dialog.NaviMapPop;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DpUtils;
import com.xb.op.utils.MapUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the map's LocationSource and as the location client's listener, so the map's activate
 * and deactivate calls start and stop a one-shot locate, and its result arrives in
 * onLocationChanged.
 */
public class MenuNaviHotStationActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.rootview)
    View rootview;

    @BindView(R.id.seekbar)
    SeekBar seekbar;

    @BindView(R.id.ll_bottom)
    View ll_bottom;

    @BindView(R.id.tv_station_info)
    TextView tv_station_info;

    @BindView(R.id.tv_now_veh_num)
    TextView tv_now_veh_num;

    @BindView(R.id.tv_max_veh_num)
    TextView tv_max_veh_num;

    @BindView(R.id.tv_radius)
    TextView tv_radius;

    private LayoutInflater inflater;
    /**
     * The camera target as the map reports it, and the same point after MapUtils.WGSLat/WGSLon;
     * the second pair is what getHotStation sends, and it stays 0 until a camera move first ends
     * at an unchanged zoom.
     */
    private double cameraLat, cameraLon;
    private double currentLat, currentLon;
    private AMap aMap;
    private AMapLocation mAMapLocation;//当前定位信息
    /**
     * Holds the result of the last conversion done in moveCamera; no other method reads this
     * field.
     */
    private double[] gcj02;

    private OnLocationChangedListener mListener;//定位监听
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MyLocationStyle myLocationStyle;

    private ServiceAreaInfo serviceAreaInfo;
    /**
     * The zoom seen when the last camera move ended, or the zoom preset by moveCamera; a move that
     * ends at a different zoom only records it and sends no query.
     */
    private double lastZoom;

    private NaviMapPop pop;

    /**
     * The station last tapped, rebuilt from its marker's JSON snippet; getStationInfo fills in its
     * name and counts, and the navigation popup is built from it.
     */
    private Station selectStation;
    /**
     * True while the panel is raised, so a map tap lowers it only when it is up instead of
     * replaying the hide animation.
     */
    private boolean isShowStation;

    private ObjectAnimator animStation;

    /**
     * mapView.onCreate must run before getMap so that the map exists; the service-area request and
     * the seekbar listener do not wait for permission, but the map's location layer and tap
     * listeners are set only once it is granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_navi_hot_station);
        mapView.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(this);

        aMap = mapView.getMap();

        requestPermission(new String[]{"android.permission.ACCESS_FINE_LOCATION"});

        getServiceArea();

        initListener();
    }

    private void initListener() {
        // The label follows the thumb live, but a query goes out only when the user lets go, so
        // dragging does not send a request per step; e.g. progress 250 shows 750 and queries with
        // radius 750.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                radius = 500 + progress;
                tv_radius.setText(radius + " 米");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getHotStation();
            }
        });
    }

    /**
     * The permission outcome decides whether the map is set up at all; on denial or a trip to
     * settings only the loading indicator is hidden, which leaves no location layer and no map
     * listeners.
     */
    public void requestPermission(String[] per) {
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
        }, per);
    }

    private void setUpMap() {
        // The source is set before the location layer is enabled, because enabling the layer is
        // what makes the map ask this source to start locating through activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放控件
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // Alpha 0 in both colours makes the accuracy circle invisible, so only the location icon
        // shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

        aMap.setMyLocationStyle(myLocationStyle);
        // The tap, marker and camera listeners are attached here rather than in onCreate, so
        // without permission none of the map-driven queries run.
        aMap.setOnMapClickListener(mapClickListener);
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnCameraChangeListener(cameraChangeListener);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * Fetches the boundary of the service area whose id is saved under service_area_id. Status 0
     * means data holds the vertex list; any other status shows the server's msg, and malformed
     * JSON is only printed.
     */
    private void getServiceArea() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"))
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            org.json.JSONObject jo = new org.json.JSONObject(response.body());

                            if (jo.getInt("status") == 0) {
                                List<Coordinate> coordinateList = com.alibaba.fastjson.JSONObject.parseArray(jo.optString("data"), Coordinate.class);
                                if (coordinateList != null) {
                                    paintServiceArea(coordinateList);
                                }
                            } else {
                                MyToast.show(jo.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each vertex is converted and then added in list order, so the outline follows the server's
     * ordering. The polygon is added straight to the map and is not kept in polygonList, so
     * paintAll never removes it; its fill has alpha 0x0A, a faint tint under a 10-pixel outline.
     */
    private void paintServiceArea(List<Coordinate> coordinateList) {
        PolygonOptions polygonOpt = new PolygonOptions();
        List<LatLng> latLngList = new ArrayList<>();

        for (Coordinate coordinate : coordinateList) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
            latLngList.add(latLng);
        }

        for (LatLng latLng : latLngList) {
            polygonOpt.add(latLng);
        }

        polygonOpt
                .strokeWidth(10)
                .strokeColor(Color.parseColor("#00BFFF"))
                .fillColor(Color.parseColor("#0A00BFFF"));
        aMap.addPolygon(polygonOpt);
    }

    private void showStationInfo() {
        // Slides the panel up by 230 dp, converted to pixels, over 300 ms, starting from 0, which
        // is the lowered position.
        animStation = ObjectAnimator.ofFloat(ll_bottom, "translationY", 0, DpUtils.dip2px(this, -230));
        animStation.setDuration(300);
        animStation.start();
        isShowStation = true;
    }

    public void hideStation() {
        // Reverses showStationInfo, from -230 dp back to 0 in 250 ms; each call builds a new
        // animator and overwrites animStation.
        animStation = ObjectAnimator.ofFloat(ll_bottom, "translationY", DpUtils.dip2px(this, -230), 0);
        animStation.setDuration(250);
        animStation.start();
        isShowStation = false;
    }

    /**
     * Tapping the map lowers the station panel when it is up.
     */
    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            if (isShowStation) {
                hideStation();
            }
        }
    };

    AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // A camera move that ends at a new zoom only records that zoom; a query is sent only
            // when a move ends at the zoom last seen. Example: moveCamera presets 18 and moves to
            // 18, so that move queries; a pinch to 17 records 17 without a query, and the next pan
            // at 17 queries.
            if (cameraPosition.zoom != lastZoom) {
                lastZoom = cameraPosition.zoom;
            } else {
                cameraLat = cameraPosition.target.latitude;
                cameraLon = cameraPosition.target.longitude;

                // The target goes through MapUtils.WGSLat/WGSLon before it is sent, the reverse
                // direction of the conversion applied to server coordinates when they are drawn.
                currentLat = MapUtils.WGSLat(cameraLat, cameraLon);
                currentLon = MapUtils.WGSLon(cameraLat, cameraLon);

                getHotStation();
            }
        }
    };

    /**
     * Needs selectStation to be set, which the marker listener does first. The answer's name and
     * counts are copied into selectStation rather than replacing it, so its id and position from
     * the snippet are kept; then the panel text is set and the panel raised.
     */
    public void getStationInfo() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_STATION_INFO)
                .params("id", selectStation.getId())
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            org.json.JSONObject jo = new org.json.JSONObject(response.body());
                            if (jo.getInt("status") == 0) {
                                Station station = new Gson().fromJson(jo.optString("data"), Station.class);
                                selectStation.setName(station.getName());
                                selectStation.setNow_veh_count(station.getNow_veh_count());
                                selectStation.setMax_veh_count(station.getMax_veh_count());

                                double[] gcj02 = MapUtils.gps84_To_Gcj02(selectStation.getLatitude(), selectStation.getLongitude());
                                // Both points are in GCJ-02: the fix comes from the AMap locator,
                                // and the station is converted from WGS-84. The result is in
                                // metres and is truncated to whole metres for display.
                                // Until a location is known, the distance is left out.
                                double distance = mAMapLocation == null ? -1 : MapUtils.calculateLineDistance(
                                        new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()),
                                        new LatLng(gcj02[0], gcj02[1]));

                                // With no location the distance is -1 and the text leaves the
                                // distance part out; e.g. 1234.9 m shows as 1234 after the int
                                // cast.
                                tv_station_info.setText("站点：" + selectStation.getName() + (distance < 0 ? "" : "    距离：" + (int) distance + "米"));
                                tv_now_veh_num.setText(selectStation.getNow_veh_count());
                                tv_max_veh_num.setText(selectStation.getMax_veh_count());

                                showStationInfo();
                            } else {
                                MyToast.show(jo.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The search radius, 500 plus the seekbar progress; it stays 500 until the slider moves, and
     * the label shows it in metres.
     */
    private int radius = 500;
    // Counts the hot-station queries sent, so that only the latest one's response is drawn.
    private int hotStationQuery;

    /**
     * Sends the converted camera centre, the current radius and the service area id. The query
     * number is taken before sending, so the callback can tell whether a newer query has gone out
     * since.
     */
    private void getHotStation() {
        final int query = ++hotStationQuery;
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_RADIUS_STATION)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("longitude", currentLon)
                .params("latitude", currentLat)
                .params("radius", radius)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        // A fix and the camera move it causes send two queries; an older one's
                        // response must not replace a newer one's.
                        if (query != hotStationQuery) {
                            return;
                        }

                        try {
                            org.json.JSONObject jo = new org.json.JSONObject(response.body());

                            if (jo.getInt("status") == 0) {
                                List<Station> stationList = com.alibaba.fastjson.JSONObject.parseArray(jo.optString("data"), Station.class);
                                // The option lists are refilled from this answer alone, and
                                // paintAll redraws exactly what they hold.
                                markOptList.clear();
                                polygonOptList.clear();
                                circleOptList.clear();

                                for (Station station : stationList) {

                                    int out_level = station.getOut_level();
                                    // Only stations with out_level above 0 are drawn. Each one
                                    // gets a marker, plus a polygon from pos_list when its radius
                                    // is 0, otherwise a circle of that radius around its point.
                                    if (out_level>0) {
                                        addStationMarks(station);
                                        if (station.getRadius() == 0) {
                                            paintStationArea(station);
                                        } else {
                                            paintStationCircle(station);
                                        }
                                    }
                                }

                                paintAll();
                            } else {
                                MyToast.show(jo.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 绘制所有图层
     */
    public void paintAll() {
        // All three kinds are handled the same way: remove every shape drawn last time, clear the
        // tracking list, then add one shape per option and keep it for the next call. Sub-area
        // shapes and the service-area outline are added outside these lists, so they survive every
        // redraw.
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
        for (MarkerOptions markerOpt : markOptList) {
            Marker marker = aMap.addMarker(markerOpt);
            markerList.add(marker);
        }

        for (Polygon polygon : polygonList) {
            polygon.remove();
        }
        polygonList.clear();
        for (PolygonOptions polygonOpt : polygonOptList) {
            Polygon polygon = aMap.addPolygon(polygonOpt);
            polygonList.add(polygon);
        }

        for (Circle circle : circleList) {
            circle.remove();
        }
        circleList.clear();
        for (CircleOptions circleOpt : circleOptList) {
            Circle circle = aMap.addCircle(circleOpt);
            circleList.add(circle);
        }
    }

    /**
     * Options built from the latest hot-station answer; getHotStation clears and refills them just
     * before it calls paintAll.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    private List<PolygonOptions> polygonOptList = new ArrayList<>();
    private List<CircleOptions> circleOptList = new ArrayList<>();

    /**
     * Shapes put on the map by the last paintAll, kept so that the next call can remove them.
     */
    private List<Marker> markerList = new ArrayList<>();
    private List<Polygon> polygonList = new ArrayList<>();
    private List<Circle> circleList = new ArrayList<>();

    /**
     * Set once a sub-area request returns status 0, even with an empty list; after that
     * onLocationChanged requests sub-areas no more.
     */
    private boolean isPaintSubArea = false;

    /**
     * 添加Station
     */
    private void addStationMarks(Station station) {
        // The icon is a view inflated from marker_station and turned into a bitmap. The station's
        // full JSON is carried in the snippet, so the click listener can rebuild the Station
        // without a lookup. Nothing is drawn here; the options are only queued in markOptList.
        double[] gcj02 = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        ImageView markers = (ImageView) inflater.inflate(R.layout.marker_station, mapView, false);

        MarkerOptions markerOpt = new MarkerOptions();
        markerOpt.position(new LatLng(gcj02[0], gcj02[1]));
        markerOpt.icon(BitmapDescriptorFactory.fromView(markers));
        markerOpt.setFlat(true);//true:marker贴地，false:marker始终面对屏幕
        markerOpt.snippet(new Gson().toJson(station));
        markOptList.add(markerOpt);
    }

    /**
     * 画站点区域
     */
    private void paintStationArea(Station station) {
        // For an enabled station the outline colour comes from out_level: levels 1 to 4 each have
        // their own colour and any other level is green. A disabled station is red whatever its
        // level. The fill is the same colour at alpha 0x22, e.g. outline #FF5d96ea gives fill
        // #225d96ea.
        String color, innerColor;
        PolygonOptions polygonOpt = new PolygonOptions();
        List<LatLng> latLngList = new ArrayList<>();
        List<Coordinate> coordinateList = station.getPos_list();

        if (station.isEnable()) {
            switch (station.getOut_level()) {
                case 1:
                    color = "#FF5d96ea";
                    innerColor = "#225d96ea";
                    break;
                case 2:
                    color = "#FFffae8b";
                    innerColor = "#22ffae8b";
                    break;
                case 3:
                    color = "#FFffD055";
                    innerColor = "#22ffD055";
                    break;
                case 4:
                    color = "#FFff528b";
                    innerColor = "#22ff528b";
                    break;
                default:
                    color = "#FF71bb3f";
                    innerColor = "#2271bb3f";
                    break;
            }
        } else {
            color = "#FFFF0000";
            innerColor = "#22FF0000";
        }

        // Vertices are converted one by one and kept in pos_list order.
        for (Coordinate coordinate : coordinateList) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
            latLngList.add(latLng);
        }
        for (LatLng latLng : latLngList) {
            polygonOpt.add(latLng);
        }

        polygonOpt.strokeWidth(5).fillColor(Color.parseColor(innerColor)).strokeColor(Color.parseColor(color));
        polygonOptList.add(polygonOpt);
    }

    /**
     * 画站点圆形区域
     */
    private void paintStationCircle(Station station) {
        // Uses the same colour rules as paintStationArea, applied to a circle centred on the
        // converted station point with the station's radius, which the circle options take in
        // metres.
        String color, innerColor;
        double[] gcj02 = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        LatLng latLng = new LatLng(gcj02[0], gcj02[1]);

        if (station.isEnable()) {
            switch (station.getOut_level()) {
                case 1:
                    color = "#FF5d96ea";
                    innerColor = "#225d96ea";
                    break;
                case 2:
                    color = "#FFffae8b";
                    innerColor = "#22ffae8b";
                    break;
                case 3:
                    color = "#FFffD055";
                    innerColor = "#22ffD055";
                    break;
                case 4:
                    color = "#FFff528b";
                    innerColor = "#22ff528b";
                    break;
                default:
                    color = "#FF71bb3f";
                    innerColor = "#2271bb3f";
                    break;
            }
        } else {
            color = "#FFFF0000";
            innerColor = "#22FF0000";
        }

        CircleOptions circleOpt = new CircleOptions()
                .center(latLng)
                .radius(station.getRadius())
                .fillColor(Color.parseColor(innerColor))
                .strokeColor(Color.parseColor(color))
                .strokeWidth(5);
        circleOptList.add(circleOpt);
    }

    // Marker的点击事件
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

        // Returning true consumes the tap, so the map's own marker handling does not run; the
        // snippet JSON becomes a fresh selectStation before the details request is sent.
        @Override
        public boolean onMarkerClick(Marker marker) {

            selectStation = new Gson().fromJson(marker.getSnippet(), Station.class);
            getStationInfo();
            return true;
        }
    };

    /**
     * 镜头移动当前位置
     */
    public void moveCamera() {
        // Needs both the saved ServiceAreaInfo and a location, or nothing moves. If the service
        // area's region_id equals the location's adcode, the camera goes to the user at zoom 18;
        // otherwise it goes to the converted service-area point at zoom 11. lastZoom is set before
        // each move, so the move ends at a matching zoom and sends a radius query.
        String sServiceAreaInfo = SPUtils.getInstance().getString("ServiceAreaInfo");
        serviceAreaInfo = new Gson().fromJson(sServiceAreaInfo, ServiceAreaInfo.class);
        if (serviceAreaInfo != null && mAMapLocation != null) {
            if (serviceAreaInfo.getRegion_id().equals(mAMapLocation.getAdCode())) {
                lastZoom = 18;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
            } else {
                lastZoom = 11;
                gcj02 = MapUtils.gps84_To_Gcj02(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gcj02[0], gcj02[1]), 11));
            }
        }
    }

    @OnClick({R.id.iv_my_site, 2131231019, R.id.tv_navi, R.id.tv_move})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_site:
                moveCamera();
                break;
            case R.id.tv_navi:
                // The popup is built from whatever selectStation holds when the button is tapped,
                // and it is anchored on the root view.
                pop = new NaviMapPop(this, selectStation);
                pop.show(rootview);
                break;
            case R.id.tv_move:
                startActivitySingleTop(new Intent(this, MenuMultiMoveActivity.class));
                break;
        }
    }

    /**
     * 添加分区
     */
    private void addSubAreaMarks(SubArea subArea) {
        // Adds a label marker showing the sub-area's name straight to the map, untracked. It is
        // made non-clickable so its taps never reach markerClickListener, which reads snippets as
        // Station JSON.
        double[] gcj02 = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        TextView markers = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        markers.setText(subArea.getName());

        MarkerOptions markerOpt = new MarkerOptions();
        markerOpt.position(new LatLng(gcj02[0], gcj02[1]));
        markerOpt.icon(BitmapDescriptorFactory.fromView(markers));
        markerOpt.setFlat(true);
        markerOpt.snippet(new Gson().toJson(subArea));

        Marker marker = aMap.addMarker(markerOpt);
        marker.setClickable(false);
    }

    /**
     * 绘制分区
     */
    private void paintSubArea(SubArea subArea) {
        // The server's colour is used for the outline, and one that does not start with # becomes
        // black. The fill inserts 22 after the #, so #3366FF becomes #223366FF, the same colour at
        // alpha 0x22. The polygon goes straight onto the map and is never removed.
        String color, innerColor;
        PolygonOptions polygonOpt = new PolygonOptions();
        List<LatLng> latLngList = new ArrayList<>();
        List<Coordinate> coordinateList = subArea.getListPos();
        color = subArea.getColor();

        if (!color.startsWith("#")) {
            color = "#000000";
        }
        innerColor = color.replaceAll("#", "#22");

        for (Coordinate coordinate : coordinateList) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
            latLngList.add(latLng);
        }

        for (LatLng latLng : latLngList) {
            polygonOpt.add(latLng);
        }

        polygonOpt.strokeWidth(5).fillColor(Color.parseColor(innerColor)).strokeColor(Color.parseColor(color));
        aMap.addPolygon(polygonOpt);
    }

    /**
     * Posted as multipart with the service area id. On status 0 the flag is set before drawing,
     * and each sub-area adds one label marker and one polygon.
     */
    public void getSubArea() {
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            org.json.JSONObject jo = new org.json.JSONObject(response.body());
                            if (jo.getInt("status") == 0) {
                                List<SubArea> subAreaList = com.alibaba.fastjson.JSONObject.parseArray(jo.optString("data"), SubArea.class);
                                isPaintSubArea = true;
                                if (subAreaList != null && subAreaList.size() > 0) {
                                    for (SubArea subArea : subAreaList) {
                                        addSubAreaMarks(subArea);
                                        paintSubArea(subArea);
                                    }
                                }
                            } else {
                                MyToast.show(jo.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Results are ignored once deactivate has cleared mListener, so a result that arrives
        // after pause moves nothing.
        if (mListener != null && aMapLocation != null) {
            mAMapLocation = aMapLocation;

            // Only error code 0 counts as a usable position, but the result has already been
            // stored in mAMapLocation, so moveCamera and the distance text read the latest result
            // even when it failed.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                moveCamera();
                // getSubArea adds shapes without removing earlier ones, so the sub-areas are
                // fetched only until they have been drawn once.
                getHotStation();
                if (!isPaintSubArea) {
                    getSubArea();
                }

                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            } else {
                // A failure is only logged with the SDK's code and text; nothing retries, because
                // the client is set to locate once.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Creates and starts a client only when none exists. With setOnceLocation(true) it delivers a
     * single result, so a new position needs deactivate and then another activate. An exception
     * while building the client is printed and leaves mListener set.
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
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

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
        // Clearing the listener makes onLocationChanged drop late results, and nulling the client
        // makes the next activate build a new one.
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
        // Locating stops on every pause; the MapView lifecycle calls mirror the activity's, as the
        // map library requires.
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
        // Releases the location client if one still exists at this point.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
