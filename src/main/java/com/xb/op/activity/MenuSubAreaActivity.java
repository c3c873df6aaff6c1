/*
 * Shows a service area and its sub-areas on an AMap map, and lets the user select, add, modify and
 * delete sub-areas. Startup fetches the service-area outline and the employee list. Once a
 * location fix arrives, it also fetches the sub-areas. Each sub-area becomes a queued marker
 * option and polygon option, and paintAll turns these into live map objects. Tapping a label
 * marker selects that sub-area, highlights it in red and enables modify and delete, while a pan at
 * unchanged zoom clears the selection. A new sub-area is drafted by dropping points at the camera
 * center; every successful add, modify or delete goes through refreshMap, which clears the draft
 * and buffers and reloads from the server.
 */
package com.xb.op.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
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
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.CommonValue;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.ServiceAreaInfo;
import com.xb.op.bean.SubArea;
import com.xb.op.dialog.AddSubAreaDialog;
import com.xb.op.dialog.CustomDialog;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.DpUtils;
import com.xb.op.utils.MapUtils;
import com.xb.op.utils.PickerUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务区分区配置页面
 */
public class MenuSubAreaActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    /**
     * Button column that hideButton slides 35 dp to the right and showButton returns to zero
     * translation while the employee panel is open.
     */
    @BindView(R.id.ll_right_button)
    View ll_right_button;
    /**
     * Employee panel that showList and hideList slide horizontally to an absolute translation of
     * -280 dp or +280 dp.
     */
    @BindView(R.id.rl_list)
    View rl_list;
    /**
     * Selection status line; paintAll and a pan reset it to the unselected text, and a marker
     * click sets it to the sub-area name.
     */
    @BindView(R.id.tv_select_sub_area)
    TextView tv_select_sub_area;
    /**
     * Enabled at full opacity only after a marker click selects a sub-area; paintAll, a pan and
     * refreshMap disable it and dim it to 0.7 alpha.
     */
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Label flips between the save-new and modify texts; doClick decides what to open by
     * selectSubArea, not by this label.
     */
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_agent_emp_details)
    TextView tv_agent_emp_details;
    @BindView(R.id.mapView)
    MapView mapView;
    private double lastZoom;//地图上次缩放等级
    private ObjectAnimator animList, animButton;//列表及按钮动画
    private boolean isShowList;//是否显示列表
    private LayoutInflater inflater;
    private AMap aMap;
    /**
     * Camera target in map coordinates, written at the end of each camera move; addTempMarker
     * drops draft points here, and it stays 0,0 until the first move finishes.
     */
    private double cameraLat, cameraLon;
    private double currentLat, currentLon;//当前视角中心点经纬度(WGS84坐标系)
    //地图定位
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MyLocationStyle myLocationStyle;
    private boolean isCameraChanging;//相机是否正在移动

    private boolean nearlyStation = false;
    private boolean forbbidenStation = false;

    /**
     * Marker and polygon options rebuilt from each sub-area response; paintAll turns them into
     * live objects kept in markerList and polygonList, so the next paintAll can remove them.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    private List<PolygonOptions> polygonOptList = new ArrayList<>();
    private List<CircleOptions> circleOptList = new ArrayList<>();
    /**
     * Draft markers and points of a sub-area being drawn; index i of both lists is the same point,
     * and tempLatLngList is what addSubArea uploads.
     */
    private List<Marker> tempMarkList = new ArrayList<>();
    private List<LatLng> tempLatLngList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();
    private List<Polygon> polygonList = new ArrayList<>();
    private List<Circle> circleList = new ArrayList<>();
    private int radius = 5;//半径
    private boolean isCircle = true;
    private Polygon newRectangle;//临时绘制的多边形
    private boolean isModifyGpsFinish = true;
    private boolean isModifyFinish = true;
    /**
     * Name and marker of the label currently drawn in red, kept so a later click or pan can redraw
     * it in black.
     */
    private String lastMarkerName;
    private Marker lastSelectMarker;
    private Circle newCircle;

    private boolean isFirstLoadMap = true;
    /**
     * Set once a sub-area response succeeds; onLocationChanged then stops requesting sub-areas on
     * later fixes.
     */
    private boolean isPaintSubArea = false;
    private ServiceAreaInfo serviceAreaInfo;
    /**
     * Last converted service-area center, written by moveCamera when the fix is in a different
     * region.
     */
    private double[] gcj02;

    private List<String> colorNameList = new ArrayList<>();//颜色列表
    /**
     * Hex colors index-aligned with colorNameList; the color picker and showAddSubAreaDialog both
     * depend on that alignment.
     */
    private List<String> colorList = new ArrayList<>();
    /**
     * Employee names and ids appended in step by getAgentEmp, so an index chosen in the name
     * picker yields the matching id.
     */
    private List<String> leaderNameList = new ArrayList<>();
    private List<String> leaderIdList = new ArrayList<>();
    /**
     * Picker choices for the open dialog, a hex color and an employee id; an empty value means
     * nothing was picked.
     */
    private String selectColor;
    private String selectLeader;

    /**
     * Sub-area chosen by marker click, decoded from the marker snippet, plus the red overlay
     * polygon drawn for it; deselect paths clear the one and remove the other together.
     */
    private SubArea selectSubArea;
    private Polygon selectSubArea2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_sub_area);
        // The MapView gets its onCreate with the saved state before getMap is used, so this call
        // precedes every map call.
        mapView.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        aMap = mapView.getMap();

        // Map listeners and the location layer are set up only when the permission is granted; the
        // outline request that follows does not depend on it.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        getServiceArea();//显示工作区
        initColor();
        getAgentEmp();
        initListener();
    }

    /**
     * Loads the employees of the current service area as a multipart POST keyed by the
     * service-area id kept in shared preferences.
     */
    private void getAgentEmp() {
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.AGENT_EMP_LIST)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                // The data field is parsed with fastjson into name/id pairs,
                                // appended in the same order to both leader lists; an empty array
                                // leaves them untouched.
                                List<CommonValue> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), CommonValue.class);
                                if (list != null && list.size() > 0) {
                                    for (CommonValue commonValue : list) {
                                        leaderNameList.add(commonValue.getName());
                                        leaderIdList.add(commonValue.getId());
                                    }
                                }
                            } else {
                                // A non-zero status shows the server message; a body that is not
                                // JSON is only logged by the catch.
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 初始化分区颜色
     */
    private void initColor() {
        // Names and hex values are added in matching order, so the i-th name labels the i-th
        // color; for example the fifth entries pair 纯蓝 with #0000FF.
        colorNameList.add("浅粉红");
        colorNameList.add("深粉色");
        colorNameList.add("紫罗兰");
        colorNameList.add("深紫罗兰");
        colorNameList.add("纯蓝");
        colorNameList.add("皇家蓝");
        colorNameList.add("深天蓝");
        colorNameList.add("青色");
        colorNameList.add("碧绿色");
        colorNameList.add("淡绿色");
        colorList.add("#FFB6C1");
        colorList.add("#FF1493");
        colorList.add("#EE82EE");
        colorList.add("#9400D3");
        colorList.add("#0000FF");
        colorList.add("#4169E1");
        colorList.add("#66CCFF");
        colorList.add("#00FFFF");
        colorList.add("#7FFFAA");
        colorList.add("#90EE90");
    }

    public void requestPermission(String permission[]) {
        // Callback outcomes: granted runs setUpMap; denied or sent to settings only hides the
        // loading indicator, so the map gets no location layer and no marker or camera listeners.
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                setUpMap();//可以获取权限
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

    /**
     * 定位源显示
     */
    private void setUpMap() {
        // Registers this activity as the location source, so turning on the location layer below
        // leads the map to call activate, which starts a one-shot fix.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);//去掉缩放按钮
        aMap.setMyLocationEnabled(true);//显示定位蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // Both colors have zero alpha, so the accuracy circle around the location dot is
        // invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        // Marker clicks and camera tracking are wired only here, and therefore only after the
        // permission is granted.
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnCameraChangeListener(cameraChangeListener);
        aMap.getUiSettings().setRotateGesturesEnabled(false);// 禁止地图旋转手势
    }

    /**
     * 获取分区
     */
    public void getSubArea() {
        // Fetches every sub-area of the current service area; refreshMap empties markOptList and
        // polygonOptList before calling this, because the response appends to them.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject= new JSONObject(response.body());
                            if (jsonObject.getInt("status")==0){
                                // Set even when the list is empty, so later location fixes do not
                                // request again.
                                isPaintSubArea = true;
                                List<SubArea> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), SubArea.class);
                                if (list!=null&&list.size()>0){
                                    for (SubArea subArea : list) {
                                        addSubAreaMarks(subArea);
                                        // Type 0 only queues the polygon options; nothing appears
                                        // on the map until paintAll below.
                                        paintSubArea(subArea,0);
                                    }
                                }
                                // Runs even for an empty list, which still removes the old markers
                                // and polygons and resets the selection.
                                paintAll();//绘制底图
                            }else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取并绘制服务区
     */
    private void getServiceArea() {
        // GET for the service-area outline as a coordinate list; only a non-null list is drawn,
        // and onCreate is the only caller, so the outline is drawn once.
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"))
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status")==0){
                                List<Coordinate> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), Coordinate.class);
                                if (list != null) {
                                    paintServiceArea(list);
                                }
                            }else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 绘制marker 和 多边形
     */
    public void paintAll() {
        // Old live markers are removed before re-adding from the options, so repeated reloads do
        // not stack duplicates; polygons follow the same pattern below.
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
        // Drawing starts unselected: the selection, its red overlay and the last marker name are
        // reset, and delete is disabled.
        tv_select_sub_area.setText("状态：未选中");
        selectSubArea=null;
        if (selectSubArea2!=null){
            selectSubArea2.remove();
        }
        lastMarkerName="";
        tv_save.setText("保存分区");
        tv_delete.setEnabled(false);
        tv_delete.setAlpha(0.7f);
    }
    //绘制分区多边形，type为1时绘制选中状态
    private void paintSubArea(SubArea subArea,int type) {
        PolygonOptions subPolygon = new PolygonOptions();
        List<LatLng> list = new ArrayList<>();
        List<Coordinate> listPos = subArea.getListPos();
        String polygonColor,polygonFillColor;
        // Normal style uses the sub-area color; a value without a leading # falls back to black.
        if (type==0){
            polygonColor = subArea.getColor();
            if (!polygonColor.startsWith("#")) {
                polygonColor = "#000000";//黑色
            }
            // Inserting 22 after # adds an alpha byte: #FF1493 becomes #22FF1493, a fill at 0x22
            // of 0xFF, about 13 percent opacity, in the same hue as the outline.
            polygonFillColor = polygonColor.replaceAll("#", "#22");
        }else {
            // Selected style: opaque red outline and a #66FF0000 fill, about 40 percent opacity.
            polygonColor="#FF0000";
            polygonFillColor = "#66FF0000";
        }
        for (Coordinate coordinate : listPos) {
            // Stored points go through gps84_To_Gcj02 before becoming map positions; index 0 of
            // the result is the latitude and index 1 the longitude.
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
            list.add(latLng);
        }

        for (LatLng latLng : list) {
            subPolygon.add(latLng);
        }
        subPolygon.strokeWidth(5).fillColor(Color.parseColor(polygonFillColor)).strokeColor(Color.parseColor(polygonColor));
        // Type 0 queues the options for paintAll; type 1 adds the polygon at once and keeps it in
        // selectSubArea2 so a deselect can remove it, and callers remove any previous overlay
        // first.
        if (type==0){
            polygonOptList.add(subPolygon);
        }else {
            selectSubArea2 = aMap.addPolygon(subPolygon);
        }
    }


    /**
     * Queues a label marker at the sub-area's center whose icon is an inflated TextView rendered
     * to a bitmap.
     */
    private void addSubAreaMarks(SubArea subArea) {
        double[] gcj02 = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        TextView textView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        textView.setText(subArea.getName());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(gcj02[0], gcj02[1]));
        markerOption.icon(BitmapDescriptorFactory.fromView(textView));
        markerOption.setFlat(true);
        // The whole sub-area is stored as Gson JSON in the snippet; markerClickListener decodes it
        // back, which is how a click knows which sub-area it hit.
        markerOption.snippet(new Gson().toJson(subArea));
        markOptList.add(markerOption);
    }

    /**
     * 绘制服务区
     */
    private void paintServiceArea(List<Coordinate> coordinateList) {
        // The outline is added straight to the map rather than to polygonList, so paintAll never
        // removes it.
        PolygonOptions parkPolygonOptions1 = new PolygonOptions();
        List<LatLng> list1 = new ArrayList<>();
        for (Coordinate coordinate : coordinateList) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
            list1.add(latLng);
        }
        for (LatLng latLng : list1) {
            parkPolygonOptions1.add(latLng);
        }
        // Thick sky-blue outline with a #0A00BFFF fill, alpha 0x0A, about 4 percent opacity.
        parkPolygonOptions1.strokeWidth(10)
                .strokeColor(Color.parseColor("#00BFFF"))
                .fillColor(Color.parseColor("#0A00BFFF"));//稍微透明一点
        aMap.addPolygon(parkPolygonOptions1);
    }


    /**
     * 获取地图移动监听事件
     */
    AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Raised during any move; addTempMarker refuses new points until the move finishes.
            isCameraChanging = true;
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            isCameraChanging = false;
            // A pinch also shifts the center, so every move records it.
            cameraLat = cameraPosition.target.latitude;
            cameraLon = cameraPosition.target.longitude;
            //缩放等级变化时只记录缩放等级
            if (cameraPosition.zoom != lastZoom) {
                // A zoom-only change returns here, so the current selection is kept. Only a pan
                // at unchanged zoom clears it.
                lastZoom = cameraPosition.zoom;
                return;
            }

            //地图拖动停止时清除选中状态
            currentLat = MapUtils.WGSLat(cameraLat, cameraLon);
            currentLon = MapUtils.WGSLon(cameraLat, cameraLon);
            tv_select_sub_area.setText("状态：未选中");
            selectSubArea=null;
            if (selectSubArea2!=null){
                selectSubArea2.remove();
            }
            tv_save.setText("保存分区");
            tv_delete.setEnabled(false);
            tv_delete.setAlpha(0.7f);
            // The previously red label gets a fresh black icon rendered from lastMarkerName, and
            // the marker reference is dropped so the next click starts clean.
            if (lastSelectMarker!=null){
                TextView textView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
                textView.setTextColor(Color.BLACK);
                textView.setText(lastMarkerName);
                lastSelectMarker.setIcon(BitmapDescriptorFactory.fromView(textView));
                lastSelectMarker=null;
                lastMarkerName="";
            }

        }
    };

    /**
     * 分区标记点击事件
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only sub-area labels carry a snippet; a draft marker has none, Gson returns null for
            // a null string, and the click is swallowed without selecting anything.
            SubArea station= new Gson().fromJson(marker.getOptions().getSnippet(),SubArea.class);
            if (station!=null){
                // The previous red label goes back to black and its red overlay is removed before
                // the new selection is drawn.
                if (lastSelectMarker!=null){
                    TextView textView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
                    textView.setTextColor(Color.BLACK);
                    textView.setText(lastMarkerName);
                    lastSelectMarker.setIcon(BitmapDescriptorFactory.fromView(textView));
                    if (selectSubArea2!=null){
                        selectSubArea2.remove();
                    }
                }
                selectSubArea = station;
                TextView textView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
                textView.setTextColor(Color.RED);
                textView.setText(station.getName());
                marker.setIcon(BitmapDescriptorFactory.fromView(textView));
                // Draws the red overlay from the decoded points and stores it in selectSubArea2.
                paintSubArea(station,1);
                tv_select_sub_area.setText("工作区域:"+station.getName());
                tv_save.setText("修改分区");
                tv_delete.setEnabled(true);
                tv_delete.setAlpha(1f);
                lastSelectMarker=marker;
                if (selectSubArea!=null){
                    tv_agent_emp_details.setText("运维人员("+ selectSubArea.getAgentEmployeeCount()+"):"+ selectSubArea.getAgentEmployee());
                }else {
                    tv_agent_emp_details.setText("运维人员(0)");
                }
                lastMarkerName=selectSubArea.getName();
            }
            // Returning true marks the click as handled, so the map does not run its own
            // marker-click behavior.
            return true;
        }
    };

    /**
     * One ButterKnife handler for six views, dispatched on the view id.
     */
    @OnClick({R.id.iv_my_site, R.id.tv_save, R.id.tv_close, R.id.tv_agent_emp, R.id.tv_add, R.id.tv_delete})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_site:
                // Centers on the last fix at zoom 18 when there is one; the reload that follows
                // runs either way and discards a draft that has a polygon.
                if (mAMapLocation != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
                }
                refreshMap();
                break;
            case R.id.tv_save:
                // An existing selection opens the modify dialog; otherwise the draft needs its
                // preview polygon, which exists only from three points on, before the new-area
                // dialog opens.
                if (selectSubArea!=null){
                    showAddSubAreaDialog(selectSubArea);
                }else {
                    if (newRectangle!=null){
                        showAddSubAreaDialog(null);
                    }else {
                        DialogUtils.showTipsDialog("请先绘制分区",true);
                    }
                }
                break;
            case R.id.tv_close:
                // Closing the employee panel slides the list away and brings the buttons back;
                // opening it does the reverse.
                hideList();
                showButton();
                break;
            case R.id.tv_agent_emp:
                hideButton();
                showList();
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.tv_add:
                addTempMarker();
                break;
        }
    }



    /**
     * 显示列表
     */
    public void showList() {
        // The list animates over 350 ms to an absolute translation of -280 dp (35 + 245); hideList
        // targets +280 dp, so both set a position rather than an offset.
        animList = ObjectAnimator.ofFloat(rl_list, "translationX", DpUtils.dip2px(this, -35 - 245));
        animList.setDuration(350);
        animList.start();
        isShowList = true;
    }

    private void hideList() {
        animList = ObjectAnimator.ofFloat(rl_list, "translationX", DpUtils.dip2px(this, 35 + 245));
        animList.setDuration(350);
        animList.start();
        isShowList = false;
    }

    /**
     * 显示按钮
     */
    public void showButton() {
        // Returns the button column to zero translation over 150 ms.
        animButton = ObjectAnimator.ofFloat(ll_right_button, "translationX", DpUtils.dip2px(this, 0));
        animButton.setDuration(150);
        animButton.start();
    }

    /**
     * 隐藏按钮
     */
    public void hideButton() {
        // Slides the button column 35 dp to the right over 150 ms.
        animButton = ObjectAnimator.ofFloat(ll_right_button, "translationX", DpUtils.dip2px(this, 35));
        animButton.setDuration(150);
        animButton.start();
    }

    /**
     * 显示添加分区弹窗
     */
    public void showAddSubAreaDialog(SubArea subArea) {
        // Picker choices are reset so the next dialog does not reuse them, whether the last one
        // was saved or cancelled. Empty values make modifySubArea fall back to the area's stored
        // leader and color.
        selectColor="";
        selectLeader="";
        if (subArea != null) {
            // colorName is filled by finding the stored hex in colorList and taking the name at
            // the same index; an unlisted color leaves colorName unchanged, and in modify mode
            // this writes into selectSubArea itself.
            for (int i = 0; i < colorList.size(); i++) {
                if (colorList.get(i).equals(subArea.getColor())) {
                    subArea.setColorName(colorNameList.get(i));
                }

            }
        }
        // The title follows the argument: modify for an existing sub-area, new when null is
        // passed.
        AddSubAreaDialog dialog = new AddSubAreaDialog(this, subArea);
        if (subArea != null) {
            dialog.setTitle("修改");
        } else {
            dialog.setTitle("新增");
        }
        dialog.setConfirmListener(new AddSubAreaDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(SubArea subArea) {
                // An empty id routes to addSubArea, which uploads the draft points; any other id
                // routes to modifySubArea, which keeps the stored shape.
                if (TextUtils.isEmpty(subArea.getId())) {
                    addSubArea(subArea);
                } else {
                    modifySubArea(subArea);
                }
            }
        });

        // Picker results land in the dialog's TextView and in selectColor or selectLeader, which
        // the add and modify requests read.
        dialog.setSelectColorListener(new AddSubAreaDialog.SelectColorListener() {
            @Override
            public void onSelectColor(TextView tv_color) {
                showColorPicker(tv_color);
            }
        });
        dialog.setSelectLeaderListener(new AddSubAreaDialog.SelectLeaderListener() {
            @Override
            public void onSelectLeader(TextView tv_leader) {
                showLeaderPicker(tv_leader);
            }
        });
        // Any touch on the dialog's window hides the soft keyboard, and returning true consumes
        // the touch at the decor view.
        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                return true;
            }
        });
        dialog.show();

    }

    private void modifySubArea(SubArea subArea) {
        // Sends attributes only; no gps parameter is posted, so the outline of the sub-area stays
        // as stored.
        showLoading();
        //服务区id 名称 区域颜色 启用禁用 责任人
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.UPDATE_SUB_AREA)
                .params("id", subArea.getId())
                .params("service_area_id",SPUtils.getInstance().getString("service_area_id"))
                .params("name", subArea.getName())
                .params("longitude", subArea.getLongitude())
                .params("latitude", subArea.getLatitude())
                .params("enable", subArea.isEnable())
                .params("pic_user_id", TextUtils.isEmpty(selectLeader)?subArea.getPic_user_id():selectLeader)
                .params("color", TextUtils.isEmpty(selectColor)?subArea.getColor():selectColor)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            // The loading indicator is hidden before parsing, so a status error
                            // still clears it.
                            hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status")==0){
                                // Success reloads everything through refreshMap, which also clears
                                // the selection.
                                refreshMap();
                            }else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void addSubArea(SubArea subArea) {
        showLoading();
        //服务区id 名称 GPS 区域颜色 启用禁用 责任人
        StringBuilder stringBuilder= new StringBuilder();
        // Each draft point is converted with WGSLat and WGSLon and written as lat,lon followed by
        // a semicolon.
        for (LatLng latLng : tempLatLngList) {
            double v = MapUtils.WGSLat(latLng.latitude, latLng.longitude);
            double v1 = MapUtils.WGSLon(latLng.latitude, latLng.longitude);
            stringBuilder.append(v);
            stringBuilder.append(",");
            stringBuilder.append(v1);
            stringBuilder.append(";");
        }
        // Drops the trailing semicolon: points (1,2) and (3,4) give 1.0,2.0;3.0,4.0; and become
        // 1.0,2.0;3.0,4.0. On the new-area path the draft holds at least three points, so the
        // builder is not empty there.
        String gps = stringBuilder.substring(0, stringBuilder.length() - 1);
        // The center is posted as 0,0 and enable as true; leader and color are whatever the
        // pickers set, empty when the user picked none.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.ADD_SUB_AREA)
                .params("id","")
                .params("service_area_id",SPUtils.getInstance().getString("service_area_id"))
                .params("name", subArea.getName())
                .params("longitude", 0)
                .params("latitude", 0)
                .params("enable", true)
                .params("pic_user_id", selectLeader)
                .params("color",selectColor)
                .params("gps",gps)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status")==0){
                                refreshMap();
                            }else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void refreshMap() {
        // A draft that has a preview polygon is discarded along with its markers and points.
        if (newRectangle!=null){
            newRectangle.remove();
            newRectangle=null;
            for (Marker marker : tempMarkList) {
                marker.remove();
            }
            tempMarkList.clear();
            tempLatLngList.clear();
        }
        // The option buffers are emptied before getSubArea, since its response appends to them and
        // paintAll draws whatever they hold.
        markOptList.clear();
        polygonOptList.clear();
        circleOptList.clear();
        selectSubArea=null;
        tv_delete.setEnabled(false);
        tv_delete.setAlpha(0.7f);
        lastMarkerName="";
        getSubArea();
    }

    private void showLeaderPicker(TextView tv_leader) {
        // The chosen index selects the name shown in the dialog and the id at the same index,
        // which the add or modify request posts as pic_user_id.
        PickerUtils.showOptionPicker(this, leaderNameList, true, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_leader.setText(leaderNameList.get(options1));
                selectLeader = leaderIdList.get(options1);
            }
        });
    }

    private void showColorPicker(TextView tv_color) {
        // Same pattern for colors: the name goes to the dialog and the hex at that index to
        // selectColor.
        PickerUtils.showOptionPicker(this, colorNameList, true, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_color.setText(colorNameList.get(options1));
                selectColor = colorList.get(options1);
            }
        });
    }

    public void showDeleteDialog() {
        // Deletion runs only on confirm; the cancel listener has an empty body.
        CustomDialog dialog = new CustomDialog(this, true);
        dialog.setTitle("提示");
        dialog.setMessage("确定要删除该分区吗？");
        dialog.setConfirmListener(new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                deleteSubArea();
            }
        });
        dialog.setCancleListener(new CustomDialog.CancleListener() {
            @Override
            public void onCancleClick() {

            }
        }, "取消");
        dialog.show();
    }

    private void deleteSubArea() {
        showLoading();
        // Posts the selected id as ids; reached from the delete button, which is enabled only
        // while a sub-area is selected.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.DELETE_SUB_AREA)
                .params("ids",selectSubArea.getId())
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status")==0){
                                refreshMap();
                            }else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void addTempMarker() {
        // Ignored while the camera moves, because cameraLat and cameraLon still hold the previous
        // target until onCameraChangeFinish.
        if (isCameraChanging) return;
        ImageView imageView = (ImageView) inflater.inflate(R.layout.marker_station, mapView, false);
        imageView.setImageResource(R.mipmap.idle_site);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = DpUtils.dip2px(this, 30);
        params.height = DpUtils.dip2px(this, 30);
        imageView.setLayoutParams(params);
        MarkerOptions markerOption = new MarkerOptions();
        // The point is the camera center in map coordinates, stored as is; addSubArea converts it
        // only when uploading.
        LatLng latLng = new LatLng(cameraLat, cameraLon);
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromView(imageView));
        markerOption.setFlat(true);
        Marker marker = aMap.addMarker(markerOption);
        tempMarkList.add(marker);
        tempLatLngList.add(latLng);
        //绘制多边形
        if (tempLatLngList.size()>=3){
            if (newRectangle!=null){
                newRectangle.remove();
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            for (LatLng mylatLng : tempLatLngList) {
                polygonOptions.add(mylatLng);
            }
            polygonOptions.strokeWidth(5).strokeColor(Color.parseColor("#FF1989f9")).fillColor(Color.parseColor("#221989f9"));
            newRectangle = aMap.addPolygon(polygonOptions);
        }
    }

    public void moveCamera() {
        // The service-area info is read from shared preferences as JSON; when it or a location fix
        // is missing, the camera does not move.
        String jsonString = SPUtils.getInstance().getString("ServiceAreaInfo");
        serviceAreaInfo = new Gson().fromJson(jsonString, ServiceAreaInfo.class);
        if (serviceAreaInfo != null && mAMapLocation != null) {
            // Same region when the service area's region id equals the fix's area code: zoom 18 on
            // the user, otherwise zoom 11 on the converted service-area center.
            if (serviceAreaInfo.getRegion_id().equals(mAMapLocation.getAdCode())) {//是同一个城市
                // lastZoom is set to the target zoom before moving. The resulting
                // onCameraChangeFinish then sees no zoom change, so it handles the move as a pan
                // instead of returning early.
                lastZoom = 18;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), (float) lastZoom));
            } else {
                lastZoom = 11;
                gcj02 = MapUtils.gps84_To_Gcj02(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gcj02[0], gcj02[1]), (float) lastZoom));
            }
        }

    }

    //最近一次定位结果
    private AMapLocation mAMapLocation;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Every fix is kept, failed ones included, since the my-site button reads mAMapLocation;
        // only an error code of 0 moves the camera and shows the dot.
        if (mListener != null && amapLocation != null) {
            mAMapLocation = amapLocation;
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                //根据定位结果移动地图中心
                moveCamera();
                // The first successful fix triggers the sub-area request; after a successful
                // response isPaintSubArea stays true and later fixes skip it.
                if (!isPaintSubArea) {
                    getSubArea();//首次加载地图之后再获取数据
                }
                mListener.onLocationChanged(amapLocation);//显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    //激活定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        try {
            // The client is built once per activate and deactivate cycle; a second activate while
            // a client exists only swaps the listener.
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

                //启动定位
                mlocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止定位
    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix a no-op in onLocationChanged; the client
        // is stopped, destroyed and nulled so the next activate builds a new one.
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
        // The MapView receives each activity lifecycle callback forwarded from here.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location stops on every pause through deactivate.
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
        // After onPause has run deactivate, the client is already null here, so this destroys it
        // only when no pause cleared it.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }

    }

    private void initListener() {

    }


}
