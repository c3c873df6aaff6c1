/*
 * Screen where an operator sends a move command (or, when the "tag" intent extra is "xunjian", an
 * inspection command) for one vehicle whose code is typed or scanned. An AMap map is set up as
 * soon as location permission is granted: it takes one location fix, draws the service area and
 * sub-areas, and redraws nearby stations each time a pan ends at an unchanged zoom. Tapping a
 * station plans a walking route to it. Looking up a vehicle places a single marker for it, and the
 * start and stop buttons post commands with the device position run through
 * MapUtils.WGSLat/WGSLon. When the service area requires verification, photos are compressed with
 * Luban and uploaded, and the ids returned are joined into the stop request.
 */
package com.xb.op.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.ServerUrl;
import com.xb.op.bean.ServiceAreaOp;
import com.xb.op.bean.Station;
import com.xb.op.bean.SubArea;
import com.xb.op.bean.UploadKey;
import com.xb.op.bean.VehGps;
import com.xb.op.bean.VehInfo;
import com.xb.op.dialog.CustomPop;
import com.xb.op.map.WalkRouteOverlay;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.DrawableUtils;
import com.xb.op.utils.MapUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.view.MyToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity is itself the map's LocationSource, the location client's listener and the route
 * search listener, so locating, fixes and route results all report back into this one instance and
 * share its fields.
 */
public class MenuSingleMoveActivity extends BaseActivity implements LocationSource, AMapLocationListener, RouteSearch.OnRouteSearchListener {

    /**
     * Read from SharedPreferences in onCreate; its move_veh_verify flag decides whether the photo
     * row is shown, whether an upload key is fetched early, and whether stopMoveVeh refuses to
     * send without at least one photo.
     */
    private ServiceAreaOp serviceAreaOp;

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.switch_button_1)
    SwitchButton switch_button_1;
    @BindView(R.id.switch_button_2)
    SwitchButton switch_button_2;
    @BindView(R.id.et_qr_code)
    EditText et_qr_code;
    @BindView(R.id.tv_start_move)
    TextView tv_start_move;
    @BindView(R.id.tv_stop_move)
    TextView tv_stop_move;
    @BindView(R.id.ll_take_pic)
    LinearLayout ll_take_pic;
    /**
     * Wrapper shown only when verification is on; ll_take_pic inside it takes the thumbnails,
     * which are inserted ahead of the add button iv_take_pic.
     */
    @BindView(R.id.ll_take_pic_outter)
    View ll_take_pic_outter;
    @BindView(R.id.iv_take_pic)
    ImageView iv_take_pic;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rootview)
    View rootview;

    /**
     * Created just before the camera is launched and read back for request code 1 in
     * onActivityResult, because the camera writes to this file rather than returning the image in
     * the result intent.
     */
    private File takePhotoFile;
    private Uri photoUri;
    /**
     * Built on first use in showTakePicPop and reused afterwards, so its listeners are attached
     * only once.
     */
    private CustomPop pop;
    /**
     * Loaded only when verification is on; upLoadPic builds the upload address from its url and
     * upload path.
     */
    private ServerUrl serverUrl;
    private AMap aMap;
    /**
     * Starts at 18, the same zoom onLocationChanged moves to, which lets the camera listener tell
     * a zoom change from a pan by comparing zooms.
     */
    private double lastZoom = 18;

    /**
     * Camera target as reported by the map; set in onCameraChangeFinish.
     */
    private double cameraLat;
    private double cameraLon;
    /**
     * Values sent to the server. The camera listener sets them from the camera centre before each
     * station query, and moveVeh and stopMoveVeh overwrite them from the device fix before
     * posting.
     */
    private double currentLat;
    private double currentLon;

    private LayoutInflater inflater;

    /**
     * Null until the first successful fix; moveVeh, stopMoveVeh and initNav do nothing while it is
     * null.
     */
    private AMapLocation mAMapLocation;//定位成功后返回的信息
    /**
     * Becomes true only after a sub-area request succeeds, so onLocationChanged asks again on
     * later fixes until one does.
     */
    private boolean isPaintSubArea = false;
    private MyLocationStyle myLocationStyle;//定位的小图标 默认是定位点
    private LocationSource.OnLocationChangedListener mListener;//定位成功后
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private RouteSearch mRouteSearch;//路线搜索类
    private WalkRouteResult mWalkRouteResult;//规划线路
    private WalkRouteOverlay walkRouteOverlay;

    /**
     * The options lists describe the station overlays built from the latest nearby-station
     * response; the Marker, Polygon and Circle lists hold what paintAll actually added, so it can
     * remove them before adding the next set.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    private List<PolygonOptions> polygonOptList = new ArrayList<>();
    private List<CircleOptions> circleOptList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();
    private List<Polygon> polygonList = new ArrayList<>();
    private List<Circle> circleList = new ArrayList<>();
    /**
     * At most one vehicle marker exists; addCarMarks removes this one before adding a new one.
     */
    private Marker moveCarMarker;

    /**
     * Set by switch_button_1 and sent as the "method" parameter by moveVeh.
     */
    private int method = 2;//方式 1 测序 2 测速
    private boolean isBlue = false;//是否播放声音 默认否
    private VehInfo vehInfo;
    private VehGps vehGps;

    /**
     * Sent as the "type" parameter by moveVeh.
     */
    private int requestType = 0;//0 调度指令  1 巡检指令


    private String tag;

    /**
     * Server ids of uploaded photos, in upload order, kept in step with the thumbnail views in
     * itemPicViewList; images is their comma-joined form, built in stopMoveVeh.
     */
    private List<String> imgIdList = new ArrayList<>();
    private String images = "";
    /**
     * Null until getUploadKey succeeds; upLoadPic requests it again if it is still null.
     */
    private UploadKey uploadKey;
    private List<View> itemPicViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before getMap is used; its other
        // lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_single_move);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        tag = getIntent().getStringExtra("tag");
        // The "xunjian" tag changes the title and button texts here and sets requestType to 1;
        // elsewhere the same check picks upload type 302 and the texts the buttons reset to.
        if ("xunjian".equals(tag)) {
            tv_title.setText("扫码巡检");
            requestType = 1;
            tv_start_move.setText("开始检查");
            tv_stop_move.setText("结束检查");
        }

        String areaJson = SPUtils.getInstance().getString("ServiceAreaOp");
        serviceAreaOp = new Gson().fromJson(areaJson, ServiceAreaOp.class);
        // The upload key is fetched now so it is likely ready by the time a photo has been taken.
        if (serviceAreaOp.isMove_veh_verify()) {
            ll_take_pic_outter.setVisibility(View.VISIBLE);
            getUploadKey();
            String urlJson = SPUtils.getInstance().getString("serverUrl");
            serverUrl = new Gson().fromJson(urlJson, ServerUrl.class);
        }
        inflater = LayoutInflater.from(this);
        // Operate type 0 means setUpMap runs once permission is granted, and enabling the location
        // layer there starts the single fix. The service area request and switch listeners below
        // run whether or not permission is granted.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        getServiceArea();
        initListener();
    }

    /**
     * The two switches only set fields that are read when a command is sent; toggling them makes
     * no request.
     */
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
        // isBlue is sent as "is_blue" by both moveVeh and stopMoveVeh.
        switch_button_2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isBlue = true;
                } else {
                    isBlue = false;
                }
            }
        });

    }

    /**
     * Item 1 opens the camera (request code 1) and item 2 the gallery (request code 2); both
     * results go through onActivityResult, compress and upLoadPic.
     */
    private void showTakePicPop() {
        if (pop == null) {
            pop = new CustomPop(this, "拍摄", "从相册选择");
            pop.setItem1ClickListener(new CustomPop.Item1ClickListener() {
                @Override
                public void onItem1Click() {
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // If no app can handle the intent, nothing happens and no message is
                        // shown.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            // The file and its URI are created before launch so the camera writes
                            // the full image there; onActivityResult then reads takePhotoFile and
                            // does not use the returned intent.
                            takePhotoFile = DrawableUtils.createImageFile(MenuSingleMoveActivity.this);
                            photoUri = DrawableUtils.fileToUri(MenuSingleMoveActivity.this, takePhotoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(intent, 1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            pop.setItem2ClickListener(new CustomPop.Item2ClickListener() {
                @Override
                public void onItem2Click() {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 2);
                    }
                }
            });
        }
        pop.show(rootview);
    }

    /**
     * operateType chooses what runs once the permissions are granted: 0 sets up the map, 1 opens
     * the QR scanner and 2 opens the photo chooser. The loss and settings callbacks do nothing, so
     * a denial is silent.
     */
    public void requestPermission(String[] permissions, int operateType) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                switch (operateType) {
                    case 0:
                        setUpMap();
                        break;
                    case 1:
                        // Request code 0 is what onActivityResult checks for scan results; the
                        // scanner is limited to QR codes.
                        ScanUtil.startScan(MenuSingleMoveActivity.this,
                                0,
                                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                        break;
                    case 2:
                        showTakePicPop();
                        break;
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
        try {
            // Registering this activity as the location source means setMyLocationEnabled(true)
            // below leads the map to call activate.
            aMap.setLocationSource(this);//设置定位监听
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setMyLocationEnabled(true);//显示定位层并且可以触发定位,默认是flase
            //设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(5);
            // Both colours have alpha 0, so the accuracy circle around the location dot is not
            // visibly drawn.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的边框颜色的方法。
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的填充颜色的方法。
            aMap.setMyLocationStyle(myLocationStyle);
            // Marker taps plan a walking route to a station, and camera moves drive the
            // nearby-station refresh.
            aMap.setOnMarkerClickListener(markerClickListener);
            aMap.setOnCameraChangeListener(cameraChangeListener);
            // Creating RouteSearch can throw AMapException, which is caught below; in that case
            // the rotate-gesture setting after it is skipped.
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this); //设置数据回调监听。
            aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止手势旋转
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 导航
     */
    private void initNav(double lat, double lon) {
        // The route starts at the device fix exactly as the location client returned it, while the
        // station's coordinates go through gps84_To_Gcj02 first. Nothing happens before the first
        // fix. The route comes back asynchronously in onWalkRouteSearched.
        if (null != mAMapLocation) {
            LatLonPoint latLonPoint = new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
            double[] doubles = MapUtils.gps84_To_Gcj02(lat, lon);
            LatLonPoint point = new LatLonPoint(doubles[0], doubles[1]);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPoint, point);
            // 设置步行规划请求参数
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            mRouteSearch.calculateWalkRouteAsyn(query);
        }
    }


    private void getUploadKey() {
        // Type 302 is requested in inspection mode and 301 otherwise.
        int uploadType = "xunjian".equals(tag) ? 302 : 301;
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_UPLOAD_KEY).params("type", uploadType).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Every response handler in this class treats status 0 as success and
                    // otherwise toasts the server's "msg"; JSON errors are only logged.
                    if (object.getInt("status") == 0) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        uploadKey = new Gson().fromJson(jsonObject.toString(), UploadKey.class);
                    } else {
                        MyToast.show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取周围站点
     */
    public void getNearlyStation() {
        // Queries stations within radius 500 of currentLat/currentLon, which the camera listener
        // has just set from the camera centre. Each station adds one marker option plus either a
        // polygon or a circle, and paintAll then swaps the map's station overlays for the new set.
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_RADIUS_STATION)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("longitude", currentLon)
                .params("latitude", currentLat)
                .params("radius", 500)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                // The "data" array is parsed with fastjson; a null or empty result
                                // adds nothing.
                                List<Station> list = com.alibaba.fastjson.JSONObject.parseArray(object.optString("data"), Station.class);
                                if (list != null && list.size() > 0) {
                                    for (Station station : list) {
                                        addStationMarks(station, 0);
                                        // A radius of 0 means the station is drawn as a polygon
                                        // from its position list; any other radius draws a circle
                                        // of that radius around its centre.
                                        if (station.getRadius() == 0) {
                                            paintStationArea(station, 0);
                                        } else {
                                            paintStationCircle(station);
                                        }
                                    }
                                }
                                // Called even when no stations came back: the option lists were
                                // cleared before the request, so an empty response removes the
                                // previous station overlays from the map.
                                paintAll();
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Removes every marker, polygon and circle it added last time, then adds one map object per
     * current option. For example, if the last fetch drew 3 markers and this one has 2, the 3 are
     * removed and 2 added. The service area, sub-areas, vehicle marker and route overlay are not
     * in these lists, so they stay on the map.
     */
    public void paintAll() {
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
        for (MarkerOptions markerOptions : markOptList) {
            Marker marker = aMap.addMarker(markerOptions);
            markerList.add(marker);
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

    /**
     * 画站点圆面
     */
    private void paintStationCircle(Station station) {
        // The centre goes through gps84_To_Gcj02. Each colour pair shares its RGB, with alpha 0x22
        // for the fill and 0xFF for the stroke. Levels 1 to 4 pick their own pair, and any other
        // level, including 0, keeps the first pair.
        double[] doubles = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        LatLng latLng = new LatLng(doubles[0], doubles[1]);
        String color1 = "#2271bb3f";//out_level = 0
        String color2 = "#FF71bb3f";
        int out_level = station.getOut_level();
        switch (out_level) {
            case 1:
                color1 = "#225d96ea";
                color2 = "#FF5d96ea";
                break;
            case 2:
                color1 = "#22ffae8b";
                color2 = "#FFffae8b";
                break;
            case 3:
                color1 = "#22ffD055";
                color2 = "#FFffD055";
                break;
            case 4:
                color1 = "#22ff528b";
                color2 = "#FFff528b";
                break;
        }
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .radius(station.getRadius())
                .fillColor(Color.parseColor(color1))
                .strokeColor(Color.parseColor(color2))
                .strokeWidth(5);
        // Only queued here; it is drawn when paintAll runs after the whole response is processed.
        circleOptList.add(circleOptions);
    }

    /**
     * 画站点区域
     */
    private void paintStationArea(Station station, int type) {
        // Type 0 chooses colours by out_level, the same way as paintStationCircle, and any other
        // type uses a fixed pair. Only type 0 is passed in this class. The polygon is queued in
        // polygonOptList for paintAll.
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> listLatLng = new ArrayList<>();
        List<Coordinate> list = station.getPos_list();
        String color1;
        String color2;
        if (type == 0) {
            color1 = "#2271bb3f";//out_level = 0
            color2 = "#FF71bb3f";
            int out_level = station.getOut_level();
            switch (out_level) {
                case 1:
                    color1 = "#225d96ea";
                    color2 = "#FF5d96ea";
                    break;
                case 2:
                    color1 = "#22ffae8b";
                    color2 = "#FFffae8b";
                    break;
                case 3:
                    color1 = "#22ffD055";
                    color2 = "#FFffD055";
                    break;
                case 4:
                    color1 = "#22ff528b";
                    color2 = "#FFff528b";
                    break;
            }
        } else {
            color1 = "#22FF0000";
            color2 = "#FF0000";
        }
        // Each vertex goes through gps84_To_Gcj02 in the order of the position list, and the
        // polygon keeps that order.
        for (Coordinate coordinate : list) {
            double[] doubles = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            listLatLng.add(new LatLng(doubles[0], doubles[1]));
        }
        for (LatLng latLng : listLatLng) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(color1))
                .strokeColor(Color.parseColor(color2));
        polygonOptList.add(polygonOptions);
    }

    /**
     * The snippet stores the whole Station as JSON so the marker click listener can rebuild it.
     * Type 1 swaps the icon, though this class only passes 0. The marker is queued for paintAll.
     */
    private void addStationMarks(Station station, int type) {
        double[] doubles = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        ImageView ivView = (ImageView) inflater.inflate(R.layout.marker_station, mapView, false);
        if (type == 1) {
            ivView.setImageResource(R.mipmap.siteqk);
        }
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(doubles[0], doubles[1]));
        options.icon(BitmapDescriptorFactory.fromView(ivView));
        options.setFlat(true);
        options.snippet(new Gson().toJson(station));
        markOptList.add(options);
    }

    /**
     * Runs once from onCreate. A null list from the parser draws nothing.
     */
    private void getServiceArea() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS).params("id", SPUtils.getInstance().getString("service_area_id")).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("status") == 0) {
                        List<Coordinate> coordinateList = com.alibaba.fastjson.JSONObject.parseArray(object.optString("data"), Coordinate.class);
                        if (coordinateList != null) {
                            paintServiceArea(coordinateList);
                        }
                    } else {
                        MyToast.show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 画运营服务区
     */
    private void paintServiceArea(List<Coordinate> coordinateList) {
        // Drawn straight onto the map and not tracked in the station lists, so paintAll never
        // removes it. Its vertices go through gps84_To_Gcj02 in list order.
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> listLatLng = new ArrayList<>();
        for (Coordinate coordinate : coordinateList) {
            double[] doubles = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            listLatLng.add(new LatLng(doubles[0], doubles[1]));
        }
        for (LatLng latLng : listLatLng) {
            polygonOptions.add(latLng);
        }
        // Stroke width 10 is twice the width used for stations; the fill uses the same RGB as the
        // stroke with alpha 0x0A.
        polygonOptions.strokeWidth(10).strokeColor(Color.parseColor("#00BFFF")).fillColor(Color.parseColor("#0A00BFFF"));
        aMap.addPolygon(polygonOptions);
    }

    private void addCarMarks(VehGps vehGps) {
        // The previous marker is removed first, so there is never more than one vehicle marker,
        // and a null vehGps just clears it.
        if (moveCarMarker != null) {
            moveCarMarker.remove();
        }
        if (vehGps != null) {
            double[] doubles = MapUtils.gps84_To_Gcj02(vehGps.getLatitude(), vehGps.getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(doubles[0], doubles[1]));
            View inflate = inflater.inflate(R.layout.marker_with_time, mapView, false);
            TextView tv_time = inflate.findViewById(R.id.tv_time);
            // The label shows the vehicle's vid; the snippet keeps the VehGps JSON.
            tv_time.setText(vehGps.getVid());
            options.icon(BitmapDescriptorFactory.fromView(inflate));
            options.setFlat(true);
            options.snippet(new Gson().toJson(vehGps));
            Marker marker = aMap.addMarker(options);
            moveCarMarker = marker;
        }
    }

    public void getVehInfo() {
        // Uses whatever is in the code field, typed or filled in by the scanner; an empty field
        // shows a tip dialog and sends no request.
        String vid = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或添加车辆编号", true);
            return;
        }
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", vid)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                JSONObject jsonObject = object.optJSONObject("data");
                                if (jsonObject != null) {
                                    // The response's "data" holds "veh" and "gps" objects, parsed
                                    // separately; only vehGps is drawn, and vehInfo is just
                                    // stored.
                                    vehInfo = new Gson().fromJson(jsonObject.optString("veh"), VehInfo.class);
                                    vehGps = new Gson().fromJson(jsonObject.optString("gps"), VehGps.class);
                                    addCarMarks(vehGps);
                                } else {
                                    MyToast.show("无法查询到该车辆信息");
                                }
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_check, R.id.tv_start_move, R.id.tv_stop_move, R.id.ll_scan, R.id.iv_take_pic})
    public void doClick(View view) {
        // Scanning and taking a photo both need the camera permission; operate types 1 and 2
        // decide what runs after it is granted.
        switch (view.getId()) {
            case R.id.tv_check:
                getVehInfo();
                break;
            case R.id.ll_scan:
                requestPermission(new String[]{Manifest.permission.CAMERA}, 1);
                break;
            case R.id.iv_take_pic:
                requestPermission(new String[]{Manifest.permission.CAMERA}, 2);
                break;
            case R.id.tv_start_move: //调度指令
                moveVeh();
                break;
            case R.id.tv_stop_move: //结束指令
                stopMoveVeh();
                break;
        }
    }

    /**
     * Checks run in this order: a vehicle code, then photos when verification is required, then a
     * device fix. Only after all three pass is the request posted.
     */
    public void stopMoveVeh() {
        String vid = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或添加车辆编号", true);
            return;
        }
        if (serviceAreaOp.isMove_veh_verify() && imgIdList.size() == 0) {
            DialogUtils.showTipsDialog("请上传图片", true);
            return;
        }
        // Uploaded ids are joined with commas. For example, ids "a" and "b" give "a,b", and with
        // no ids the result is the empty string.
        StringBuilder sb = new StringBuilder();
        for (String id : imgIdList) {
            sb.append(id + ",");
        }
        // Drops the trailing comma left by the loop.
        images = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        if (mAMapLocation == null) {
            MyToast.show("定位失败");
            return;
        }
        // The last device fix goes through MapUtils.WGSLat/WGSLon and overwrites the values the
        // camera listener last set.
        currentLat = MapUtils.WGSLat(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        currentLon = MapUtils.WGSLon(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.COMPLET_MOVE_VEH)
                .params("vids", vid)
                .params("longitude", currentLon)
                .params("latitude", currentLat)
                .params("is_blue", isBlue)
                .params("image_ids", images)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                MyToast.show("指令已发送");
                                // On success the start button goes back to its blue idle style and
                                // text, undoing what moveVeh set.
                                tv_start_move.setBackgroundResource(R.drawable.blue_r2);
                                if ("xunjian".equals(tag)) {
                                    tv_start_move.setText("开始检查");
                                } else {
                                    tv_start_move.setText("开始挪车");
                                }
                                // Removes every thumbnail and clears the ids so the next job
                                // starts with no photos, then shows the add button again.
                                if (itemPicViewList.size() > 0) {
                                    for (View view : itemPicViewList) {
                                        ll_take_pic.removeView(view);
                                    }
                                    imgIdList.clear();
                                    itemPicViewList.clear();
                                    iv_take_pic.setVisibility(View.VISIBLE);
                                }
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unlike stopMoveVeh, this needs no photos. It sends the chosen method, the sound flag and
     * requestType, along with the device position converted the same way.
     */
    public void moveVeh() {
        String vid = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或添加车辆编号", true);
            return;
        }
        if (mAMapLocation == null) {
            MyToast.show("定位失败");
            return;
        }
        currentLat = MapUtils.WGSLat(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        currentLon = MapUtils.WGSLon(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.ADD_MOVE_VEH)
                .params("vids", vid)
                .params("method", method)
                .params("longitude", currentLon)
                .params("latitude", currentLat)
                .params("is_blue", isBlue)
                .params("type", requestType)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                MyToast.show("指令已发送");
                                // The red style and in-progress text stay until a successful
                                // stopMoveVeh resets them.
                                tv_start_move.setBackgroundResource(R.drawable.red_r2);
                                if ("xunjian".equals(tag)) {
                                    tv_start_move.setText("检查中");
                                } else {
                                    tv_start_move.setText("挪车中");
                                }
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The camera result is read from the file prepared before launch, because EXTRA_OUTPUT
            // was set.
            compress(takePhotoFile);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The gallery result is turned into a file by DrawableUtils.uriToFile before
            // compression.
            Uri uri = data.getData();
            File file = DrawableUtils.uriToFile(uri);
            compress(file);
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                resolveQrCode(data);
            }
        }
    }

    /**
     * Builds a thumbnail with a delete button for an uploaded photo. The view is inserted at index
     * 0, so the add button stays after the thumbnails.
     */
    public void setImg(File imageCropFile, String imgId) {
        try {
            Bitmap bitmap = DrawableUtils.fileToBitmap(imageCropFile.getPath());
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_upload_pic, null);
            ImageView iv_pic = inflate.findViewById(R.id.iv_pic);
            ImageView iv_delete = inflate.findViewById(R.id.iv_delete);
            iv_pic.setImageBitmap(bitmap);
            iv_delete.setOnClickListener(view -> {
                // The delete removes the view and its id together, so imgIdList and
                // itemPicViewList stay in step. List.remove(Object) drops only the first equal id.
                ll_take_pic.removeView(inflate);
                itemPicViewList.remove(inflate);
                imgIdList.remove(imgId);
                // After a removal brings the row back to three children, the add button is shown
                // again.
                if (ll_take_pic.getChildCount() == 3) {
                    iv_take_pic.setVisibility(View.VISIBLE);
                }
            });
            // Checked before adding: if the row already has three children, adding this one makes
            // four and the add button is hidden, which stops further photos. Hiding does not
            // remove the button, so it still counts as a child.
            if (ll_take_pic.getChildCount() == 3) {
                iv_take_pic.setVisibility(View.GONE);
            }
            ll_take_pic.addView(inflate,0);
            itemPicViewList.add(inflate);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Without a key, it requests one again and asks the user to retry; this photo is not kept.
     */
    private void upLoadPic(File imageCropFile) {
        if (uploadKey == null) {
            getUploadKey();
            MyToast.show("上传失败，请重试");
            return;
        }
        showLoading();
        // The address is the stored server url plus upload path, with the key's api_id and key as
        // query parameters.
        String commitImgUrl = serverUrl.getUrl() + serverUrl.getUpload_path() + "?api_id=" + uploadKey.getApi_id() + "&key=" + uploadKey.getKey();
        OkGo.<String>post(commitImgUrl)
                .params("file", imageCropFile)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            hideLoading();
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                // The first element of the "data" array is taken as the photo id.
                                // It is recorded before the thumbnail is added, and setImg's
                                // delete handler removes it again.
                                String id = (String) object.getJSONArray("data").get(0);
                                imgIdList.add(id);
                                setImg(imageCropFile, id);
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void compress(File file) {
        // Luban leaves files under the ignoreBy(1000) threshold uncompressed and writes its output
        // to the external cache directory. A successful result is uploaded, and a compression
        // error is silently dropped.
        Luban.with(this)
                .load(file)
                .ignoreBy(1000)
                .setTargetDir(getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadPic(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    private void resolveQrCode(Intent data) {
        HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
        // The scanner's raw value is passed through QrCodeUtils.getBikeId into the code field, and
        // the vehicle is looked up right away.
        if (obj != null) {
            et_qr_code.setText(QrCodeUtils.getBikeId(obj.originalValue));
            getVehInfo();
        } else {
            MyToast.show("二维码信息错误");
        }
    }

    /**
     * The first time the camera settles at a new zoom, it only records that zoom. A settle at the
     * same zoom counts as a pan and refetches stations around the new centre. For example,
     * pinching from 18 to 17 just stores 17, and panning at 17 afterwards triggers a fetch. The
     * move to zoom 18 on the first fix triggers a fetch while lastZoom still holds its initial 18.
     */
    AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            if (cameraPosition.zoom != lastZoom) {
                lastZoom = cameraPosition.zoom;
            } else {
                cameraLat = cameraPosition.target.latitude;
                cameraLon = cameraPosition.target.longitude;
                // The GCJ target goes through MapUtils.WGSLat/WGSLon before getNearlyStation sends
                // it.
                currentLat = MapUtils.WGSLat(cameraLat, cameraLon);
                currentLon = MapUtils.WGSLon(cameraLat, cameraLon);
                // The option lists are cleared before the request, so the response rebuilds them
                // from nothing rather than adding to the previous set.
                markOptList.clear();
                polygonOptList.clear();
                circleOptList.clear();
                getNearlyStation();
            }
        }
    };

    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            //停车站点信息
            Station station = new Gson().fromJson(marker.getSnippet(), Station.class);
            initNav(station.getLatitude(), station.getLongitude());
            // Returning true consumes the click, so AMap's default marker handling does not run.
            return true;
        }
    };

    /**
     * 地图需要的方法，都要执行一次
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client when the screen pauses; mListener is cleared, so
        // any late fix is ignored by onLocationChanged.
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
        if (null != mlocationClient) {
            // Only needed when a client still exists; deactivate in onPause normally sets it to
            // null.
            mlocationClient.onDestroy();
        }
    }

    //激活定位
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        try {
            // The listener is stored on every call, but a client is built only if none exists. It
            // is set up for one high-accuracy fix that arrives in onLocationChanged.
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //只定位一次
                mLocationOption.setOnceLocation(true);
                //设置定位回调监听
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
                mlocationClient.startLocation();
            }
        } catch (Exception e) {
            // Any failure while building or starting the client is only logged, leaving no fix and
            // so no commands can be sent.
            e.printStackTrace();
        }
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored after deactivate has cleared mListener.
        if (mListener != null && amapLocation != null) {
            // A successful fix is stored, the camera jumps there at zoom 18, sub-areas are
            // requested if none have been drawn, and the fix is passed on to the map so it can
            // show the location dot.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mAMapLocation = amapLocation;
                //首次定位移动位置
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18.0F));
                if (!isPaintSubArea) {
                    getSubArea();
                }
                mListener.onLocationChanged(amapLocation);
            } else {
                // Failed fixes are only logged with their code and message; mAMapLocation keeps
                // its previous value.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void deactivate() {
        // Clears the listener and destroys the client, then sets the field to null so the next
        // activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        // Only the first path is drawn, and the previous overlay is removed first so one route
        // shows at a time. The error code is not checked, and a null or empty result leaves the
        // earlier route in place.
        if (walkRouteResult != null && walkRouteResult.getPaths().size() > 0) {
            mWalkRouteResult = walkRouteResult;
            final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeFromMap();
            }
            walkRouteOverlay = new WalkRouteOverlay(
                    this, aMap, walkPath,
                    mWalkRouteResult.getStartPos(),
                    mWalkRouteResult.getTargetPos());
            walkRouteOverlay.addToMap();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    // 添加所有虚拟子区域
    private void addSubAreaMarks(SubArea subArea) {
        // The label marker shows the sub-area's name. It is added straight to the map and not
        // tracked, so paintAll never removes it. It is made non-clickable so the Station-parsing
        // click listener never receives it.
        double[] doubles = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        TextView textView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        textView.setText(subArea.getName());
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(doubles[0], doubles[1]));
        options.icon(BitmapDescriptorFactory.fromView(textView));
        options.setFlat(true);
        options.snippet(new Gson().toJson(subArea));
        Marker marker = aMap.addMarker(options);
        marker.setClickable(false);
    }

    // 画所有虚拟子区域
    private void paintSubArea(SubArea subArea) {
        // A colour that does not start with "#" falls back to "#000000". The fill is the stroke
        // colour with "22" put after the "#": for example, "#3366CC" becomes "#223366CC", giving
        // alpha 0x22 over the same RGB.
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> listLatLng = new ArrayList<>();
        List<Coordinate> list = subArea.getListPos();
        String strokeColor = subArea.getColor();
        if (!strokeColor.startsWith("#")) {
            strokeColor = "#000000";
        }
        String color1 = strokeColor.replaceAll("#", "#22");
        for (Coordinate coordinate : list) {
            double[] doubles = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            listLatLng.add(new LatLng(doubles[0], doubles[1]));
        }
        for (LatLng latLng : listLatLng) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(color1))
                .strokeColor(Color.parseColor(strokeColor));
        // Added straight to the map like the service area, so station redraws leave it alone.
        aMap.addPolygon(polygonOptions);
    }

    public void getSubArea() {
        // Called from onLocationChanged until one request succeeds; each sub-area gets a label
        // marker and a polygon.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA).params("service_area_id", SPUtils.getInstance().getString("service_area_id")).isMultipart(true).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("status") == 0) {
                        // The flag is set as soon as the status is 0, so an empty or null list
                        // still counts as done and no further requests are made.
                        isPaintSubArea = true;
                        List<SubArea> list = com.alibaba.fastjson.JSONObject.parseArray(object.optString("data"), SubArea.class);
                        if (list != null && list.size() > 0) {
                            for (SubArea subArea : list) {
                                addSubAreaMarks(subArea);
                                paintSubArea(subArea);
                            }
                        }
                    } else {
                        MyToast.show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
