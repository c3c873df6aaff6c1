/*
 * Lets an operator view, draw, add, edit and delete parking stations and no-parking zones on an
 * AMap map for the service area whose id is stored in SPUtils under "service_area_id". Server
 * coordinates pass through MapUtils.gps84_To_Gcj02 before drawing, and map points go back through
 * WGSLat/WGSLon before being sent. A pan that settles at an unchanged zoom requests stations and
 * forbidden zones within radius 500 of the camera center and stages them as option lists, and
 * paintAll swaps them onto the map once both replies have come back. A draft is one circle sized
 * by the seek bar or four vertices placed at the camera center. Tapping a station marker selects
 * it, and save then either creates a record from the draft or merges the draft into the selected
 * one. Each write that returns status 0 ends in refreshMap, which drops drafts and selection and
 * reloads.
 */
package com.xb.op.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.xb.op.dialog.AddStationDialog;
import com.xb.op.dialog.CustomDialog;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.DpUtils;
import com.xb.op.utils.MapUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map's LocationSource, so the map's my-location layer gets its fixes from this
 * class's own AMapLocationClient, and as the AMapLocationListener that receives those fixes.
 */
public class MenuStationManagementActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.mapView)
    MapView mapView;

    /**
     * Taken from mapView in onCreate. All markers, polygons and circles are added through it.
     */
    private AMap aMap;
    /**
     * Builds the icon views that marker bitmaps are made from.
     */
    private LayoutInflater inflater;
    /**
     * Built lazily in activate and destroyed and set to null in deactivate, so each activation
     * builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * The map's callback for the my-location dot. It is non-null only between activate and
     * deactivate, and onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Latest fix, stored before its error code is checked. moveCamera reads its position and ad
     * code.
     */
    private AMapLocation mAMapLocation;
    /**
     * Becomes true only after a sub-area reply with status 0. Until then each successful fix
     * requests sub-areas again, so a failed request is retried and a successful one is drawn once.
     */
    private boolean isPaintSubArea = false;
    private MyLocationStyle myLocationStyle;
    /**
     * Written only by moveCamera, holding the converted service-area center as {latitude,
     * longitude}.
     */
    private double[] gcj02;
    /**
     * The marker currently showing the checked icon. The next marker click switches it back to the
     * plain icon.
     */
    private Marker lastSelectMarker;
    /**
     * Cleared when getNearlyStation sends its request and set when its reply arrives. paintAll
     * does nothing until both this and forbbidenStation are true.
     */
    private boolean nearlyStation = false;
    /**
     * Counterpart of nearlyStation for getFobidStation.
     */
    private boolean forbbidenStation = false;
    /**
     * Staging lists filled by addStationMarks, paintStationArea and paintStationCircle during a
     * load. paintAll turns them into live map objects, and they are cleared before every reload.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    private List<PolygonOptions> polygonOptList = new ArrayList<>();
    private List<CircleOptions> circleOptList = new ArrayList<>();
    /**
     * Draft quadrilateral vertices, kept as parallel lists. Index i of tempMarkList is the marker
     * drawn for point i of tempLatLngList, in map coordinates and in the order placed. At most
     * four entries.
     */
    private List<Marker> tempMarkList = new ArrayList<>();
    private List<LatLng> tempLatLngList = new ArrayList<>();
    /**
     * Live objects added by the last paintAll, kept so the next paintAll can remove them before
     * adding new ones.
     */
    private List<Marker> markerList = new ArrayList<>();
    private List<Polygon> polygonList = new ArrayList<>();
    private List<Circle> circleList = new ArrayList<>();
    /**
     * Parsed from the JSON string stored in SPUtils under "ServiceAreaInfo" each time moveCamera
     * runs.
     */
    private ServiceAreaInfo serviceAreaInfo;
    /**
     * lastZoom is the zoom of the last settled camera. cameraLat/cameraLon are the settled center
     * in map coordinates, and currentLat/currentLon are the same point converted for the server,
     * used as the query center for station loads.
     */
    private double lastZoom, cameraLat, cameraLon, currentLat, currentLon;
    /**
     * True between onCameraChange and onCameraChangeFinish. addTempMarker refuses new vertices
     * while the center is still moving.
     */
    private boolean isCameraChanging;
    /**
     * Draft shapes on the map. newRectangle exists only once four vertices are placed, and
     * newCircle is the single draft circle. Neither is in the staging or live lists, so paintAll
     * leaves them in place.
     */
    private Polygon newRectangle;
    private Circle newCircle;
    /**
     * Draft circle radius, matching the meter unit shown in tv_radius. The starting 5 equals the
     * value the seek bar gives at progress 0.
     */
    private int radius = 5;
    @BindView(R.id.tv_circle)
    TextView tv_circle;
    @BindView(R.id.tv_rectangle)
    TextView tv_rectangle;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.rl_seekbar)
    View rl_seekbar;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_radius)
    TextView tv_radius;
    @BindView(R.id.tv_select_station)
    TextView tv_select_station;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Station parsed from the tapped marker's snippet. When it is non-null, save edits it, and
     * when it is null, save creates a new station. paintAll and refreshMap both clear it.
     */
    private Station selectStation;
    /**
     * Drawing mode. It chooses what tv_add draws, which draft save requires, and the shape flag
     * given to the station dialogs. It starts in circle mode.
     */
    private boolean isCircle = true;
    /**
     * Set false while a geometry update (modifyGps or modifyFobidGps) is in flight. refreshMap
     * checks it so a quadrilateral edit reloads only after that update has returned.
     */
    private boolean isModifyGpsFinish = true;
    /**
     * Set false while the name and attribute update (modifyStation or modifyFobid) is in flight,
     * and checked by refreshMap together with isModifyGpsFinish.
     */
    private boolean isModifyFinish = true;

    /**
     * mapView.onCreate is forwarded before getMap, as AMap's MapView lifecycle needs. The
     * service-area boundary is requested at once without waiting for permission, while location
     * and map listeners wait for the permission grant.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_station_management);
        mapView.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        aMap = mapView.getMap();
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        getServiceArea();
        initListener();
    }

    /**
     * Ties the seek bar to the draft circle radius and refreshes the on-screen circle preview
     * while the bar is dragged.
     */
    private void initListener() {
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to meters with an offset of 5. For example, progress 0 gives 5 and
                // progress 45 gives 50.
                radius = progress + 5;
                tv_radius.setText(radius + " 米");
                // A selected circle station (non-zero radius) is previewed at its own converted
                // center. Because paintTempCircle also sets newCircle, a later save keeps that
                // center and changes only the radius. Otherwise an existing draft circle is
                // redrawn at the current camera center.
                if (selectStation != null && selectStation.getRadius() != 0) {
                    double[] gcj02 = MapUtils.gps84_To_Gcj02(selectStation.getLatitude(), selectStation.getLongitude());
                    paintTempCircle(gcj02[0], gcj02[1]);
                } else if (newCircle != null) {
                    paintTempCircle(cameraLat, cameraLon);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * hasPermission is the only path to setUpMap. On denial or a trip to settings the loading
     * indicator is hidden and the map gets no location source, so moveCamera never runs from a
     * fix.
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

    /**
     * Setting this class as the location source and enabling the my-location layer makes AMap call
     * activate. The stroke and fill colors have alpha 0, so the accuracy circle around the dot is
     * invisible. Marker clicks and camera moves are hooked here, and rotation is turned off.
     */
    private void setUpMap() {
        aMap.setLocationSource(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnCameraChangeListener(cameraChangeListener);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * Tracks camera motion and decides when a settled camera reloads nearby stations.
     */
    AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            isCameraChanging = true;
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            isCameraChanging = false;
            // cameraLat/cameraLon stay in map coordinates for drawing temporary shapes. They follow
            // every move, since a pinch also shifts the center.
            cameraLat = cameraPosition.target.latitude;
            cameraLon = cameraPosition.target.longitude;
            // A zoom change only records the new zoom. Only a pan at an unchanged zoom reloads
            // nearby stations. For example, pinching from 18 to 17 fetches nothing, and the next
            // drag at 17 does.
            if (cameraPosition.zoom != lastZoom) {
                lastZoom = cameraPosition.zoom;
            } else {
                // currentLat/currentLon are converted with WGSLat/WGSLon because every server
                // request and response uses the coordinates that gps84_To_Gcj02 converts from.
                currentLat = MapUtils.WGSLat(cameraLat,cameraLon);
                currentLon = MapUtils.WGSLon(cameraLat,cameraLon);
                // No reload happens while any draft vertex is placed, so the station layer and
                // selection stay as they are until the quadrilateral draft is saved or discarded.
                if (tempLatLngList.size() == 0) {
                    // The staging lists are emptied before both requests go out, so each reply
                    // adds to a fresh set instead of the previous load.
                    markOptList.clear();
                    polygonOptList.clear();
                    circleOptList.clear();
                    getNearlyStation();
                    getFobidStation();
                }
            }
        }
    };

    /**
     * Selects the station behind a tapped marker and updates the icons, the status label and the
     * save and delete buttons.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The snippet is the station JSON written by addStationMarks. Gson returns null for a
            // null snippet, so a marker without one is ignored. Sub-area markers carry SubArea
            // JSON but are made unclickable in addSubAreaMarks.
            String snippet = marker.getOptions().getSnippet();
            Station station = new Gson().fromJson(snippet, Station.class);
            if (station != null) {
                // The previous selection is given the plain icon before the new marker gets the
                // checked one, so at most one marker looks selected.
                if (lastSelectMarker != null) {
                    ImageView lastImageViewIcon = (ImageView) inflater.inflate(R.layout.marker_station, mapView, false);
                    lastImageViewIcon.setImageResource(R.mipmap.stopveh);
                    lastSelectMarker.setIcon(BitmapDescriptorFactory.fromView(lastImageViewIcon));
                }
                selectStation = station;
                ImageView imageViewIcon = (ImageView) inflater.inflate(R.layout.marker_station, mapView, false);
                imageViewIcon.setImageResource(R.mipmap.stopveh_check);
                marker.setIcon(BitmapDescriptorFactory.fromView(imageViewIcon));
                // Radius 0 marks a quadrilateral station throughout this class, and any other
                // radius marks a circle.
                if (station.getRadius() == 0) {
                    tv_select_station.setText("状态：四边形站点");
                } else {
                    tv_select_station.setText("状态：圆形站点");
                }
                // The save button now reads as modify, and delete becomes active with full
                // opacity.
                tv_save.setText("修改站点");
                tv_delete.setEnabled(true);
                tv_delete.setAlpha(1.0f);
                lastSelectMarker = marker;
            }
            // Returning true marks the click as handled, even when no station could be parsed.
            return true;
        }
    };

    /**
     * Loads normal stations around currentLat/currentLon with radius 500. Clearing nearlyStation
     * first makes paintAll wait for this reply. Each station gets a marker and, depending on its
     * radius, a polygon or a circle, all in the staging lists.
     */
    public void getNearlyStation() {
        nearlyStation = false;
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_RADIUS_STATION)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("longitude", currentLon)
                .params("latitude", currentLat)
                .params("radius", 500)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        // Set before the status is checked, so this side counts as answered even
                        // when the body is an error.
                        nearlyStation = true;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                String dataStr = jsonObject.optString("data");
                                List<Station> stationList = com.alibaba.fastjson.JSONObject.parseArray(dataStr, Station.class);
                                if (stationList != null && stationList.size() > 0) {
                                    for (Station station : stationList) {
                                        addStationMarks(station, 0);
                                        if (station.getRadius() == 0) {
                                            paintStationArea(station, 0);
                                        } else {
                                            paintStationCircle(station);
                                        }
                                    }
                                }
                                // Called even for an empty list, so once both replies are in, an
                                // area with no stations still has its old shapes removed.
                                paintAll();
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads forbidden zones the same way and sets forbbidenStation when the reply arrives. Every
     * zone is drawn as a red polygon, whatever its radius.
     */
    public void getFobidStation() {
        forbbidenStation = false;
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_RADIUS_FORBID)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("longitude", currentLon)
                .params("latitude", currentLat)
                .params("radius", 500)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        forbbidenStation = true;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                String dataStr = jsonObject.optString("data");
                                List<Station> stationList = com.alibaba.fastjson.JSONObject.parseArray(dataStr, Station.class);
                                if (stationList != null && stationList.size() > 0) {
                                    for (Station station : stationList) {
                                        // The forbid flag is set before addStationMarks so the
                                        // marker snippet records it. On a later click, that flag
                                        // picks the forbidden-zone endpoints for fetching,
                                        // deleting and updating.
                                        station.setForbid(true);
                                        addStationMarks(station, 1);
                                        paintStationArea(station, 1);
                                    }
                                }
                                paintAll();
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Needs a non-null selectStation and is called only from save when one is selected. It fetches
     * the stored record from the endpoint for its kind, copies the name onto selectStation,
     * overlays any draft geometry and opens the modify dialog. With no draft at all, only the name
     * is refreshed.
     */
    public void getStationInfo() {
        String apiPath;
        if (selectStation.isForbid()) {
            apiPath = APIUrl.GET_FOBID_INFO;
        } else {
            apiPath = APIUrl.GET_STATION_INFO;
        }
        OkGo.<String>get(APIUrl.BASE_URL_NEW + apiPath)
                .params("id", selectStation.getId())
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        // A pan before the reply redraws the map and clears the selection.
                        if (selectStation == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                String dataStr = jsonObject.optString("data");
                                Station station = new Gson().fromJson(dataStr, Station.class);
                                // Only the name is taken from the server copy. The other fields
                                // keep the values parsed from the marker snippet.
                                selectStation.setName(station.getName());
                                // A draft circle wins over a draft quadrilateral. A shape mismatch
                                // with the selected station shows a tips dialog and stops before
                                // the modify dialog opens.
                                if (newCircle != null) {
                                    if (selectStation.getRadius() == 0) {
                                        DialogUtils.showTipsDialog("四边形站点不能修改为圆形", true);
                                        return;
                                    }
                                    // The circle center goes back to server coordinates, and the
                                    // radius comes from the seek bar. For example, after selecting
                                    // a circle station and dragging to progress 15, the station
                                    // keeps its center and gets radius 20.
                                    LatLng center = newCircle.getCenter();
                                    double lat = MapUtils.WGSLat(center.latitude,center.longitude);
                                    double lon = MapUtils.WGSLon(center.latitude,center.longitude);
                                    selectStation.setLatitude(lat);
                                    selectStation.setLongitude(lon);
                                    selectStation.setRadius(radius);
                                } else if (newRectangle != null) {
                                    if (selectStation.getRadius() > 0) {
                                        DialogUtils.showTipsDialog("圆形站点不能修改为四边形", true);
                                        return;
                                    }
                                    // Vertices are converted in the order they were placed. This
                                    // becomes pos_list, which modifyGps or modifyFobidGps later
                                    // join into one string.
                                    List<Coordinate> coordinateList = new ArrayList<>();
                                    for (LatLng latLng : tempLatLngList) {
                                        Coordinate coordinate = new Coordinate();
                                        double lat = MapUtils.WGSLat(latLng.latitude, latLng.longitude);
                                        double lon = MapUtils.WGSLon(latLng.latitude, latLng.longitude);
                                        coordinate.setLatitude(lat);
                                        coordinate.setLongitude(lon);
                                        coordinateList.add(coordinate);
                                    }
                                    selectStation.setPos_list(coordinateList);
                                }
                                showModifyStationDialog();
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the service-area boundary once at start-up. It is drawn directly by
     * paintServiceArea, not staged, so paintAll never removes it.
     */
    private void getServiceArea() {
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
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs only when both load replies have arrived since they were last sent. For each kind, it
     * removes the old live objects before adding the staged ones, so each station appears once.
     * Draft shapes are not in these lists and stay on the map.
     */
    public void paintAll() {
        if (nearlyStation && forbbidenStation) {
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
            // The markers that held the selection were just removed, so the selection, status
            // label and buttons are reset to the no-selection state.
            tv_select_station.setText("状态：未选中");
            selectStation = null;
            tv_save.setText("保存站点");
            tv_delete.setEnabled(false);
            tv_delete.setAlpha(0.7f);
        }

    }

    /**
     * Stages a circle for a station, centered on its converted position with the station's radius,
     * which AMap treats as meters.
     */
    private void paintStationCircle(Station station) {
        double[] gcj02 = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        LatLng latLng = new LatLng(gcj02[0], gcj02[1]);

        String fillColor, strokeColor;
        int out_level = station.getOut_level();
        // out_level picks one of four color pairs, and any other value, 0 included, uses the last
        // pair. Each fill uses the stroke's RGB with alpha 0x22, so the area is tinted and the
        // outline is opaque.
        switch (out_level) {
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
                break;
        }

        final CircleOptions options = new CircleOptions()
                .center(latLng)
                .radius(station.getRadius())
                .fillColor(Color.parseColor(fillColor))
                .strokeColor(Color.parseColor(strokeColor))
                .strokeWidth(5);
        circleOptList.add(options);
    }

    /**
     * Stages a polygon from the station's pos_list in server order. type 0 colors by out_level
     * like paintStationCircle, and type 1 (forbidden) uses a fixed red.
     */
    private void paintStationArea(Station station, int type) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> latLngList = new ArrayList<>();
        List<Coordinate> coordinateList = station.getPos_list();
        String fillColor, strokeColor;
        if (type == 0) {
            int out_level = station.getOut_level();
            switch (out_level) {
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
                    break;
            }
        } else {
            fillColor = "#22FF0000";
            strokeColor = "#FF0000";
        }
        // pos_list must be non-null. An empty list stages a polygon with no points.
        for (Coordinate coordinate : coordinateList) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
            latLngList.add(latLng);
        }
        for (LatLng latLng : latLngList) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(fillColor))
                .strokeColor(Color.parseColor(strokeColor));
        polygonOptList.add(polygonOptions);
    }

    /**
     * Stages a marker at the station's converted position. type 1 swaps in the forbidden-zone
     * icon, and type 0 keeps the layout's own image.
     */
    private void addStationMarks(Station station, int type) {
        double[] gcj02 = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        ImageView imageViewIcon = (ImageView) inflater.inflate(R.layout.marker_station, mapView, false);
        if (type == 1) {
            imageViewIcon.setImageResource(R.mipmap.siteqk);
        }

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(gcj02[0], gcj02[1]));
        options.icon(BitmapDescriptorFactory.fromView(imageViewIcon));
        options.setFlat(true);
        // The whole station is stored as JSON in the snippet. This is the only way the click
        // listener gets a Station back from a marker.
        options.snippet(new Gson().toJson(station));
        markOptList.add(options);
    }

    /**
     * Draws the service-area boundary with a wider stroke than stations and a faint fill, added
     * straight to the map without being tracked.
     */
    private void paintServiceArea(List<Coordinate> coordinateList) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> latLngList = new ArrayList<>();
        for (Coordinate coordinate : coordinateList) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
            latLngList.add(latLng);
        }
        for (LatLng latLng : latLngList) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeWidth(10)
                .strokeColor(Color.parseColor("#00BFFF"))
                .fillColor(Color.parseColor("#0A00BFFF"));
        aMap.addPolygon(polygonOptions);
    }

    /**
     * ButterKnife routes the five buttons here. Mode buttons restyle themselves, show their own
     * controls and discard the other mode's draft.
     */
    @OnClick({R.id.tv_circle, R.id.tv_rectangle, R.id.tv_delete, R.id.tv_add, R.id.tv_save})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_circle:
                tv_circle.setBackgroundColor(Color.parseColor("#1397F5"));
                tv_circle.setTextColor(Color.WHITE);
                tv_rectangle.setBackgroundColor(Color.WHITE);
                tv_rectangle.setTextColor(Color.parseColor("#202020"));
                rl_seekbar.setVisibility(View.VISIBLE);
                tv_rule.setVisibility(View.GONE);
                // Switching to circle mode throws away the whole quadrilateral draft: the polygon,
                // every vertex marker and every stored point.
                if (newRectangle != null) {
                    newRectangle.remove();
                    newRectangle = null;
                }
                for (Marker marker : tempMarkList) {
                    marker.remove();
                }
                tempMarkList.clear();
                tempLatLngList.clear();
                isCircle = true;
                break;
            case R.id.tv_rectangle:
                tv_rectangle.setBackgroundColor(Color.parseColor("#1397F5"));
                tv_rectangle.setTextColor(Color.WHITE);
                tv_circle.setBackgroundColor(Color.WHITE);
                tv_circle.setTextColor(Color.parseColor("#202020"));
                tv_rule.setVisibility(View.VISIBLE);
                rl_seekbar.setVisibility(View.GONE);
                // Switching to quadrilateral mode removes only the draft circle. Vertices placed
                // earlier in this mode are kept.
                if (newCircle != null) {
                    newCircle.remove();
                    newCircle = null;
                }
                isCircle = false;
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.tv_add:
                // In circle mode each press draws the circle again at the current camera center.
                // In quadrilateral mode each press adds one vertex.
                if (isCircle) {
                    paintTempCircle(cameraLat, cameraLon);
                } else {
                    addTempMarker();
                }
                break;
            case R.id.tv_save:
                // A selection takes priority over the mode. With a station selected, save always
                // goes to the modify flow, even with no draft drawn.
                if (selectStation != null) {
                    getStationInfo();
                } else {
                    // A new station needs a finished draft of the current mode: a draft circle, or
                    // a quadrilateral with all four vertices placed.
                    if (isCircle) {
                        if (newCircle != null) {
                            showAddStationDialog(isCircle);
                        } else {
                            DialogUtils.showTipsDialog("绘制圆形至少需要一个标记点!", true);
                        }
                    } else {
                        if (newRectangle != null) {
                            showAddStationDialog(isCircle);
                        } else {
                            DialogUtils.showTipsDialog("绘制四边形请先标记四个点!", true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Asks for confirmation, then deletes the selected station through the endpoint for its kind.
     * It needs a selection, which is the only state in which tv_delete is enabled. Cancel only
     * closes the dialog.
     */
    public void showDeleteDialog() {
        final CustomDialog customDialog = new CustomDialog(this, true);
        customDialog.setTitle("提示");
        customDialog.setMessage("确定要删除该站点吗？");
        customDialog.setConfirmListener(new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                if (selectStation.isForbid()) {
                    deleteFobid();
                } else {
                    deleteStation();
                }
            }
        });
        customDialog.setCancleListener(new CustomDialog.CancleListener() {
            @Override
            public void onCancleClick() {

            }
        }, "取消");
        customDialog.show();
    }

    /**
     * Adds one quadrilateral vertex at the settled camera center. Taps while the camera moves are
     * ignored because the center is not final yet. When the fourth point lands, the polygon is
     * built in the order the points were placed. For example, after A, B and C, the next tap adds
     * D and draws A-B-C-D, and a fifth tap only shows the limit dialog.
     */
    public void addTempMarker() {
        if (isCameraChanging) {
            return;
        }
        if (tempLatLngList.size() == 4) {
            DialogUtils.showTipsDialog("四边形站点最多规划四个点!", true);
            return;
        }
        ImageView imageViewIcon = (ImageView) inflater.inflate(R.layout.marker_station, mapView, false);
        imageViewIcon.setImageResource(R.mipmap.idle_site);
        // Inflating against mapView without attaching gives the view layout params, which are set
        // here to 30 dp square before the bitmap is made.
        ViewGroup.LayoutParams params = imageViewIcon.getLayoutParams();
        params.width = DpUtils.dip2px(this, 30);
        params.height = DpUtils.dip2px(this, 30);
        imageViewIcon.setLayoutParams(params);
        MarkerOptions options = new MarkerOptions();
        LatLng latLng = new LatLng(cameraLat, cameraLon);
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromView(imageViewIcon));
        options.setFlat(true);
        Marker marker = aMap.addMarker(options);
        tempMarkList.add(marker);
        tempLatLngList.add(latLng);
        if (tempLatLngList.size() == 4) {
            PolygonOptions polygonOptions = new PolygonOptions();
            for (LatLng point : tempLatLngList) {
                polygonOptions.add(point);
            }
            polygonOptions.strokeWidth(5)
                    .strokeColor(Color.parseColor("#FF1989F9"))
                    .fillColor(Color.parseColor("#221989F9"));
            newRectangle = aMap.addPolygon(polygonOptions);
        }
    }

    /**
     * Keeps at most one draft circle. Any existing one is removed before a new circle is added at
     * the given map coordinates with the current radius.
     */
    public void paintTempCircle(double lat, double lon) {
        if (newCircle != null) {
            newCircle.remove();
        }
        LatLng latLng = new LatLng(lat, lon);
        final CircleOptions options = new CircleOptions()
                .center(latLng)
                .radius(radius)
                .fillColor(Color.parseColor("#221989F9"))
                .strokeColor(Color.parseColor("#FF1989F9"))
                .strokeWidth(5);
        newCircle = aMap.addCircle(options);
    }

    /**
     * Opens the edit dialog on the merged selectStation. It passes the current drawing mode as its
     * shape flag, not the station's own shape.
     */
    public void showModifyStationDialog() {
        AddStationDialog dialog = new AddStationDialog(this, isCircle, selectStation);
        dialog.setTitle("修改");
        dialog.setConfirmListener(new AddStationDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(Station station) {
                // Forbidden zones always send both the attribute update and the geometry update.
                // Normal stations send a geometry update only for quadrilaterals, because a
                // circle's center and radius travel inside modifyStation.
                if (station.isForbid()) {
                    modifyFobid(station);
                    modifyFobidGps(station);
                } else {
                    modifyStation(station);
                    if (station.getRadius() == 0) {
                        modifyGps(station);
                    }
                }
            }
        });
        // Any touch on the dialog's background hides the soft keyboard. Returning true consumes
        // that touch.
        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager im = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * The parameter shadows the field and sets the dialog's shape. The forbid flag on the returned
     * Station decides whether a forbidden zone or a normal station is created.
     */
    public void showAddStationDialog(boolean isCircle) {
        AddStationDialog dialog = new AddStationDialog(this, isCircle, null);
        dialog.setTitle("新增");
        dialog.setConfirmListener(new AddStationDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(Station station) {
                if (station.isForbid()) {
                    addFobid(station);
                } else {
                    addStation(station);
                }
            }
        });
        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager im = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Sends a quadrilateral's vertices as one "lat,lon;lat,lon" string. For example, points (1.0,
     * 2.0) and (3.0, 4.0) become "1.0,2.0;3.0,4.0". Clearing isModifyGpsFinish first makes
     * refreshMap wait for this reply.
     */
    public void modifyGps(Station station) {
        isModifyGpsFinish = false;
        List<Coordinate> pos_list = station.getPos_list();
        StringBuilder builder = new StringBuilder();
        for (Coordinate coordinate : pos_list) {
            builder.append(coordinate.getLatitude());
            builder.append(",");
            builder.append(coordinate.getLongitude());
            builder.append(";");
        }
        // Drops the trailing separator. pos_list needs at least one coordinate for this substring.
        String gps = builder.substring(0, builder.length() - 1);
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.UPDATE_STATION_GPS)
                .params("id", station.getId())
                .params("gps",gps)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        // Set when the reply arrives, whatever its status. If modifyStation's
                        // reply arrived first and its refreshMap returned early, the refreshMap
                        // here performs the reload.
                        isModifyGpsFinish = true;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                refreshMap();
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same geometry update as modifyGps, but for forbidden zones. It shares isModifyGpsFinish with
     * modifyGps.
     */
    public void modifyFobidGps(Station station) {
        isModifyGpsFinish = false;
        List<Coordinate> pos_list = station.getPos_list();
        StringBuilder builder = new StringBuilder();
        for (Coordinate coordinate : pos_list) {
            builder.append(coordinate.getLatitude());
            builder.append(",");
            builder.append(coordinate.getLongitude());
            builder.append(";");
        }
        String gps = builder.substring(0, builder.length() - 1);
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.UPDATE_FORBID_GPS)
                .params("id", station.getId())
                .params("gps",gps)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        isModifyGpsFinish = true;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                refreshMap();
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Updates a forbidden zone's name and enable flag. The zone's shape is sent separately by
     * modifyFobidGps, and both replies must arrive before refreshMap reloads.
     */
    private void modifyFobid(Station station) {
        showLoading();
        isModifyFinish= false;
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.UPDATE_FORBID_STATION)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("id", station.getId())
                .params("name", station.getName())
                .params("longitude", 0)
                .params("latitude", 0)
                .params("enable", station.isEnable())
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        isModifyFinish = true;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                refreshMap();
                                MyToast.show("修改禁停区成功");
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Updates a normal station's attributes. A circle sends its center and radius here. A
     * quadrilateral sends 0 for both coordinates, and its shape goes through modifyGps.
     */
    public void modifyStation(Station station) {
        showLoading();
        isModifyFinish = false;
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.UPDATE_STOP_STATION)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("id", station.getId())
                .params("name", station.getName())
                .params("longitude", station.getRadius() == 0 ? 0 : station.getLongitude())
                .params("latitude", station.getRadius() == 0 ? 0 : station.getLatitude())
                .params("min_veh_count", station.getMin_veh_count())
                .params("max_veh_count", station.getMax_veh_count())
                .params("radius", station.getRadius())
                .params("direction", station.getDirection())
                .params("return_type", station.getReturn_type())
                .params("enable", station.isEnable())
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        isModifyFinish = true;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                refreshMap();
                                MyToast.show("修改站点成功");
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes the selected forbidden zone by POST with an "ids" parameter, while deleteStation
     * uses GET with "id". Both need a selection.
     */
    public void deleteFobid() {
        showLoading();
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.DELETE_FORBID_STATION)
                .params("ids", selectStation.getId())
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                refreshMap();
                                MyToast.show("删除禁停区成功");
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes the selected normal station and reloads on status 0.
     */
    public void deleteStation() {
        showLoading();
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.DELETE_STOP_STATION)
                .params("id", selectStation.getId())
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                refreshMap();
                                MyToast.show("删除站点成功");
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Creates a forbidden zone from the draft vertices, converted back to server coordinates and
     * joined like modifyGps. It needs at least one placed vertex for the substring.
     */
    public void addFobid(Station station) {
        showLoading();
        StringBuilder builder = new StringBuilder();
        for (LatLng latLng : tempLatLngList) {
            double lat = MapUtils.WGSLat(latLng.latitude, latLng.longitude);
            double lon = MapUtils.WGSLon(latLng.latitude, latLng.longitude);
            builder.append(lat);
            builder.append(",");
            builder.append(lon);
            builder.append(";");
        }
        String gps = builder.substring(0, builder.length() - 1);
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.ADD_FORBID_STATION)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("name", station.getName())
                .params("longitude", 0)
                .params("latitude", 0)
                .params("gps", gps)
                .params("enable", true)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                refreshMap();
                                MyToast.show("新增禁停区成功");
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Creates a normal station from the draft of the current mode. A circle sends its converted
     * center, the seek-bar radius and an empty gps string. A quadrilateral sends 0, 0, radius 0
     * and the joined vertex string.
     */
    private void addStation(Station station) {
        showLoading();
        double lat = 0, lon = 0;
        String gps = "";
        if (isCircle) {
            // Circle mode needs newCircle, which doClick checks before opening the add dialog.
            LatLng center = newCircle.getCenter();
            lat = MapUtils.WGSLat(center.latitude, center.longitude);
            lon = MapUtils.WGSLon(center.latitude, center.longitude);
        } else {
            StringBuilder builder = new StringBuilder();
            for (LatLng latLng : tempLatLngList) {
                double pointLat = MapUtils.WGSLat(latLng.latitude, latLng.longitude);
                double pointLon = MapUtils.WGSLon(latLng.latitude, latLng.longitude);
                builder.append(pointLat);
                builder.append(",");
                builder.append(pointLon);
                builder.append(";");
            }
            gps = builder.substring(0, builder.length() - 1);
        }

        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.ADD_STOP_STATION)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("name", station.getName())
                .params("longitude", lon)
                .params("latitude", lat)
                .params("min_veh_count", station.getMin_veh_count())
                .params("max_veh_count", station.getMax_veh_count())
                .params("radius", isCircle ? radius : 0)
                .params("direction", station.getDirection())
                .params("return_type", station.getReturn_type())
                .params("gps", gps)
                .params("enable", true)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                refreshMap();
                                MyToast.show("新增站点成功");
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Clears drafts and selection, then reloads stations around the last settled center. For a
     * selected quadrilateral it returns early until both update flags are true. For example, if
     * modifyStation's reply comes first, its call returns, and modifyGps's reply runs the reload.
     */
    public void refreshMap() {
        if (selectStation != null && selectStation.getRadius() == 0) {
            if (!isModifyFinish || !isModifyGpsFinish) {
                return;
            }
        }
        if (newCircle != null) {
            newCircle.remove();
            newCircle = null;
        }
        // Vertex markers and points are cleared only together with a finished quadrilateral. A
        // draft with fewer than four vertices stays.
        if (newRectangle != null) {
            newRectangle.remove();
            newRectangle = null;
            for (Marker marker : tempMarkList) {
                marker.remove();
            }
            tempMarkList.clear();
            tempLatLngList.clear();
        }
        // Existing live markers and shapes stay on screen until the two new replies reach
        // paintAll.
        markOptList.clear();
        polygonOptList.clear();
        circleOptList.clear();
        selectStation = null;
        tv_delete.setEnabled(false);
        tv_delete.setAlpha(0.7f);
        getNearlyStation();
        getFobidStation();
    }

    /**
     * Centers the camera once a fix and the stored service area are both available. Inside the
     * service area's region (region_id equals the fix's ad code), it uses the fix at zoom 18.
     * Elsewhere it uses the converted service-area center at zoom 11.
     */
    public void moveCamera() {
        String serviceAreaInfoStr = SPUtils.getInstance().getString("ServiceAreaInfo");
        serviceAreaInfo = new Gson().fromJson(serviceAreaInfoStr, ServiceAreaInfo.class);
        if (serviceAreaInfo != null && mAMapLocation != null) {
            if (serviceAreaInfo.getRegion_id().equals(mAMapLocation.getAdCode())) {
                // lastZoom is preset to the target zoom, so the camera-finish callback from this
                // move finds the zoom unchanged and loads nearby stations at once.
                lastZoom = 18;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 18));
            } else {
                lastZoom = 11;
                gcj02 = MapUtils.gps84_To_Gcj02(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gcj02[0], gcj02[1]), 11));
            }
        }
    }

    /**
     * Adds a text label marker with the sub-area's name. It is made unclickable so the marker
     * listener never tries to read SubArea JSON as a Station, and it is not tracked, so paintAll
     * leaves it.
     */
    private void addSubAreaMarks(SubArea subArea) {
        double[] gcj02 = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());

        TextView textViewIcon = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        textViewIcon.setText(subArea.getName());

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(gcj02[0], gcj02[1]));
        options.icon(BitmapDescriptorFactory.fromView(textViewIcon));
        options.setFlat(true);
        options.snippet(new Gson().toJson(subArea));
        Marker marker = aMap.addMarker(options);
        marker.setClickable(false);
    }

    /**
     * Draws a sub-area outline in its own color, or black when the color lacks a leading '#'. The
     * fill inserts alpha 0x22 after the '#'. For example, "#3366FF" fills with "#223366FF".
     */
    private void paintSubArea(SubArea subArea) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> latLngList = new ArrayList<>();
        List<Coordinate> coordinateList = subArea.getListPos();
        String strokeColor = subArea.getColor();
        if (!strokeColor.startsWith("#")) {
            strokeColor = "#000000";
        }
        String fillColor = strokeColor.replaceAll("#", "#22");
        for (Coordinate coordinate : coordinateList) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
            latLngList.add(latLng);
        }
        for (LatLng latLng : latLngList) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(fillColor))
                .strokeColor(Color.parseColor(strokeColor));
        aMap.addPolygon(polygonOptions);
    }

    /**
     * Fetches every sub-area of the service area and draws each one's label and outline.
     * isPaintSubArea is set on status 0 before parsing, so later fixes do not fetch again.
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
                                isPaintSubArea = true;
                                String dataStr = jsonObject.optString("data");
                                List<SubArea> subAreaList = com.alibaba.fastjson.JSONObject.parseArray(dataStr, SubArea.class);
                                if (subAreaList != null && subAreaList.size() > 0) {
                                    for (SubArea subArea : subAreaList) {
                                        addSubAreaMarks(subArea);
                                        paintSubArea(subArea);
                                    }
                                }
                            } else {
                                String msg = jsonObject.getString("msg");
                                MyToast.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Handles fixes only while the map's listener is attached. On error code 0 it recenters the
     * camera, requests sub-areas if they are not drawn yet and passes the fix on for the
     * my-location dot. Any other code is only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            mAMapLocation = amapLocation;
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

    /**
     * The client is created once per activation and asks for a single high-accuracy fix. The
     * listener is registered before startLocation so the fix reaches onLocationChanged. Any
     * exception is only printed, which leaves the map without fixes.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        try {
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                mLocationOption.setOnceLocation(true);
                mlocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the map listener first so a late fix is ignored, then stops and destroys the client
     * and sets it to null for the next activate.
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
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    /**
     * Leaving the screen also stops location through deactivate, so the client is usually already
     * gone by onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    /**
     * Forwards state saving to the MapView, as its lifecycle needs.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Releases the MapView and any location client still alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
