/*
 * Shows on a map where one scan record was made, along with the service-area boundary and its
 * sub-areas. Every server coordinate is converted from WGS-84 to GCJ-02 before drawing. onCreate
 * fetches the service-area polygon at once and asks for fine location. When location is granted,
 * setUpMap registers this class as the map's location source so the map can call activate; a
 * one-shot client then starts, and the first successful fix adds the scan marker and requests the
 * sub-areas. When location is denied, the marker and sub-areas are added right away without a
 * device fix; both requests use the service_area_id stored in SPUtils.
 */
package com.xb.op.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.ScanLog;
import com.xb.op.bean.SubArea;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.MapUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-扫码日志-高德地图弹电子围栏和扫码位置
 */
public class HomeScanLogLocationActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.mapView)
    MapView mapView;

    private AMap aMap;
    /**
     * Latest fix from the location client, stored even when it carries an error code; addMarks
     * uses it only as a camera fallback.
     */
    private AMapLocation mAMapLocation;
    /**
     * Set once a sub-area response has status 0, so later fixes do not fetch and draw the
     * sub-areas again.
     */
    private boolean isPaintSubArea = false;
    private LayoutInflater inflater;
    /**
     * Listener the map hands over in activate; while it is null, incoming fixes are ignored.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MyLocationStyle myLocationStyle;
    /**
     * Record passed in as the serializable "scanLog" extra. Its coordinates and create time feed
     * the marker, so the screen expects it to be present.
     */
    private ScanLog scanLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_log_location);
        // MapView needs its lifecycle calls forwarded, and onCreate comes before getMap so that
        // the map exists.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        scanLog = (ScanLog) getIntent().getSerializableExtra("scanLog");
        inflater = LayoutInflater.from(this);
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        // Runs whatever the permission outcome, so the boundary may draw before or after the
        // marker.
        getServiceArea();
    }

    public void requestPermission(String[] permissions) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void onSetting() {

            }

            @Override
            public void hasPermission() {
                setUpMap();
            }

            @Override
            public void lossPermission() {
                // Without location, the scan marker and sub-areas are drawn straight away.
                // mAMapLocation stays null here, so a scan point outside China leaves the camera
                // where it is.
                addMarks(scanLog.getLatitude(), scanLog.getLongitude());   //扫码位置坐标
                getSubArea();
            }
        }, permissions);
    }

    private void setUpMap() {
        // Registering the location source and then enabling my-location is what leads the map to
        // call activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置不显示缩放
        aMap.setMyLocationEnabled(true);// 显示定位蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // Alpha 0 on both colours makes the accuracy circle invisible, leaving only the location
        // dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    //获取服务区信息
    private void getServiceArea() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"))
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                List<Coordinate> coordinateList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), Coordinate.class);
                                // A null list draws nothing; an empty list still adds a polygon,
                                // but one with no points.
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

    //绘制服务区图形
    private void paintServiceArea(List<Coordinate> coordinateList) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> latLngList = new ArrayList<>();
        for (Coordinate coordinate : coordinateList) {
            //高德地图的经纬度是国测局（GCJ-02）的坐标，传入的经纬度应该先转换
            double[] tempLoc = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            // Index 0 of the converted pair is used as latitude and index 1 as longitude.
            latLngList.add(new LatLng(tempLoc[0], tempLoc[1]));
        }
        for (LatLng latLng : latLngList) {
            polygonOptions.add(latLng);
        }
        // The service boundary uses a thicker stroke (10) than sub-areas (5). Its fill is the
        // stroke colour with alpha 0x0A, so the area is only faintly tinted.
        polygonOptions.strokeWidth(10) // 多边形的边框
                .strokeColor(Color.parseColor("#00BFFF")) // 边框颜色
                .fillColor(Color.parseColor("#0A00BFFF"));   // 多边形的填充色
        aMap.addPolygon(polygonOptions);
    }

    //添加标记
    private void addMarks(double latitude, double longitude) {
        //高德地图的经纬度是国测局（GCJ-02）的坐标，传入的经纬度应该先转换
        double[] tempLoc = MapUtils.gps84_To_Gcj02(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(tempLoc[0], tempLoc[1]));
        markerOptions.setFlat(true);
        // Inflated with mapView as parent only for layout params, not attached, and then rendered
        // to a bitmap as the marker icon.
        View view = inflater.inflate(R.layout.marker_with_time_2, mapView, false);
        TextView tv_time = view.findViewById(R.id.tv_time);
        ImageView iv_marker = view.findViewById(R.id.iv_marker);
        tv_time.setText("扫码时间:" + scanLog.getCreate_time());
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        aMap.addMarker(markerOptions);
        //判断扫码位置，给于提醒
        Coordinate coordinate = new Coordinate();
        coordinate.setLatitude(latitude);
        coordinate.setLongitude(longitude);
        // A scan point outside China is not treated as a real position, and the camera falls back
        // to the device's own fix when mAMapLocation is set. Without a fix the camera stays where
        // it is.
        if (MapUtils.isInChina(coordinate)){
            // The scan point gets the closer zoom of 22; the device-fix fallback uses 18.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tempLoc[0], tempLoc[1]), 22));
        }else {
            if (mAMapLocation != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
            }
            MyToast.show("扫码位置未定位！");
        }
    }

    //添加分区标记
    private void addSubAreaMarks(SubArea subArea) {
        //高德地图的经纬度是国测局（GCJ-02）的坐标，传入的经纬度应该先转换
        double[] tempLoc = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        TextView textView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        textView.setText(subArea.getName());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(tempLoc[0], tempLoc[1]));
        markerOptions.icon(BitmapDescriptorFactory.fromView(textView));
        markerOptions.setFlat(true);
        // The whole SubArea is stored as JSON in the marker snippet, and the marker is made
        // non-clickable right after it is added.
        markerOptions.snippet(new Gson().toJson(subArea));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setClickable(false);
    }

    //绘制分区图形
    private void paintSubArea(SubArea subArea) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> latLngList = new ArrayList<>();
        List<Coordinate> coordinateList = subArea.getListPos();
        String strColor = subArea.getColor();
        // Any colour that does not start with # falls back to black.
        strColor = strColor.startsWith("#") ? strColor : "#000000";
        // The fill inserts alpha 0x22 after the #, so "#FF0000" becomes "#22FF0000", a faint
        // version of the stroke colour.
        String bgColor = strColor.replaceAll("#", "#22");

        for (Coordinate coordinate : coordinateList) {
            //高德地图的经纬度是国测局（GCJ-02）的坐标，传入的经纬度应该先转换
            double[] tempLoc = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            latLngList.add(new LatLng(tempLoc[0], tempLoc[1]));
        }
        for (LatLng latLng : latLngList) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeWidth(5) // 多边形的边框
                .fillColor(Color.parseColor(bgColor))   // 多边形的填充色
                .strokeColor(Color.parseColor(strColor));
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
                                // The flag is set as soon as the status is 0, even when the list
                                // turns out empty, so an empty answer is not requested again.
                                isPaintSubArea = true;
                                List<SubArea> areaList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), SubArea.class);
                                if (areaList != null && areaList.size() > 0) {
                                    for (SubArea subArea : areaList) {
                                        // Each sub-area gets its name-label marker first and then
                                        // its polygon.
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
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Stored before addMarks so that the camera fallback there can use this fix.
            mAMapLocation = amapLocation;
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                addMarks(scanLog.getLatitude(), scanLog.getLongitude());   //扫码位置坐标
                if (!isPaintSubArea) {
                    getSubArea();
                }
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                // Failed fixes are only logged, with no marker or sub-area request, and the client
                // was set to locate once.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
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
            // A client is created only when none exists, so a repeated activate does not start a
            // second one; deactivate nulls it, so the next activate builds a fresh client.
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // One fix per start, so onLocationChanged normally runs once for each activation.
                mLocationOption.setOnceLocation(true);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        } catch (Exception e) {
            // Any failure creating or starting the client is printed and swallowed, which leaves
            // the map without a device fix.
            e.printStackTrace();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any fix that arrives late.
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
        // Location stops whenever the screen leaves the foreground.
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
        // deactivate nulls the client, so this only acts on a client created after the last pause.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
