/*
 * Shows user reports about vehicles in three tabs: unhandled reports as map markers, unhandled
 * reports as a list, and handled reports as a list. initData sends two report requests (status 0
 * and 3) and, until the polygon is drawn, one service-area request; each reply fills unhandleList
 * or handledList, and handleData uses them for the tab counts, a list of up to 20 rows, and
 * (unhandled only) the markers. The lists then grow 20 rows at a time on scroll through
 * setSubListData, using the index/size fields. Tapping a marker loads that vehicle's details into
 * a bottom panel, whose buttons update the report or send a command; a successful update calls
 * refreshData, which resets paging and markers and runs initData again. The map's location source
 * drives one location fix, which moves the camera and triggers a one-time sub-area drawing.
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.xb.op.R;
import com.xb.op.adapter.HomeMemberReportAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.MemberReport;
import com.xb.op.bean.MoveVeh;
import com.xb.op.bean.ServiceAreaInfo;
import com.xb.op.bean.SubArea;
import com.xb.op.bean.VehGps;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DpUtils;
import com.xb.op.utils.MapUtils;
import com.xb.op.utils.StringUtils;
import com.xb.op.utils.TimeUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing LocationSource makes the map call activate and deactivate to start and stop fixes;
 * AMapLocationListener receives those fixes in onLocationChanged.
 */
public class HomeMemberReportActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.recyclerview_unhandle)
    RecyclerView recyclerview_unhandle;
    @BindView(R.id.tv_lastview_unhandle)
    TextView tv_lastview_unhandle;
    @BindView(R.id.recyclerview_handled)
    RecyclerView recyclerview_handled;
    @BindView(R.id.tv_lastview_handled)
    TextView tv_lastview_handled;

    @BindView(R.id.tv_empty_unhandle)
    TextView tv_empty_unhandle;
    @BindView(R.id.unhandle_outer)
    View unhandle_outer;

    @BindView(R.id.tv_empty_handled)
    TextView tv_empty_handled;
    @BindView(R.id.handled_outer)
    View handled_outer;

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

    @BindView(R.id.fl_unhandle)
    View fl_unhandle;
    @BindView(R.id.fl_handled)
    View fl_handled;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_map)
    View rl_map;

    /**
     * Map taken from mapView in onCreate; every marker and polygon in this screen is added to it.
     */
    private AMap aMap;
    private LayoutInflater inflater;
    /**
     * Marker specs for unhandled reports, built by addCarMarks; they pile up until refreshData
     * clears them.
     */
    private List<MarkerOptions> markOptList = new ArrayList<>();
    /**
     * Live markers now on the map, kept so paintAllMarks can remove them before drawing
     * markOptList again.
     */
    private List<Marker> markerList = new ArrayList<>();
    private ServiceAreaInfo serviceAreaInfo;
    /**
     * Set once the service-area polygon is drawn, so later initData calls from refreshData skip
     * the request and don't draw a second polygon.
     */
    private boolean isPaintServiceArea = false;
    private boolean isPaintSubArea = false;
    /**
     * Only moveCamera writes this, as the converted service-area centre.
     */
    private double[] gcj02;
    private HomeMemberReportAdapter adapter_unhandle, adapter_handled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_member_report);
        // The MapView gets onCreate with the saved state before its AMap is taken and set up; the
        // bound views are used right after setContentView.
        mapView.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        aMap = mapView.getMap();
        // The map is configured only once this permission is granted (see requestPermission);
        // without it no location source is set and no fix arrives.
        this.requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_title.setText("用户上报");

        initTabLayout();
        initRecyclerview();
    }

    private void initRecyclerview() {
        //待处理列表
        LinearLayoutManager lm1 = new LinearLayoutManager(this);
        lm1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_unhandle.setLayoutManager(lm1);
        // Each tab has its own adapter so the two lists can be paged and cleared on their own.
        adapter_unhandle = new HomeMemberReportAdapter(this);
        recyclerview_unhandle.setAdapter(adapter_unhandle);

        //已处理列表
        LinearLayoutManager lm2 = new LinearLayoutManager(this);
        lm2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_handled.setLayoutManager(lm2);
        adapter_handled = new HomeMemberReportAdapter(this);
        recyclerview_handled.setAdapter(adapter_handled);
    }

    /**
     * Report status 0 fills the unhandled list and 3 the handled list; the two replies can come
     * back in either order, since each one handles only its own status.
     */
    public void initData() {
        getMemberReport(0);
        getMemberReport(3);
        if (!isPaintServiceArea) {
            getServiceArea();
        }
    }

    /**
     * Fetches one page of up to 600 reports for the saved region and service area; the screen then
     * shows them in pieces of 20 without asking the server again.
     */
    private void getMemberReport(int status) {
        showLoading();
        long curTime = System.currentTimeMillis();
        // The range begins three days back: 3*24*60*60*1000 = 259,200,000 ms, which fits in an
        // int, so the date comes out as today minus three days.
        PostRequest request =
                OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_MEMBER_REPORT)
                        .params("status", status)
                        .params("region_id", SPUtils.getInstance().getString("region_id"))
                        .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                        .params("page_index", 1)
                        .params("page_size", 600)
                        .params("begin_date", TimeUtils.millis2String(curTime - 3 * 24 * 60 * 60 * 1000, "yyyy-MM-dd"))
                        .params("end_date", TimeUtils.millis2String(curTime, "yyyy-MM-dd"))
                        .isMultipart(true);
        request.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A non-zero status shows the server's msg; a reply that is not valid JSON is
                    // only printed, so the list and loading indicator stay as they were.
                    if (jsonObject.getInt("status") == 0) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        // Any status other than 0 is stored in handledList; this method is only
                        // called with 0 and 3.
                        if (status == 0) {
                            unhandleList = com.alibaba.fastjson.JSONObject.parseArray(dataObj.optString("data"), MemberReport.class);
                        } else {
                            handledList = com.alibaba.fastjson.JSONObject.parseArray(dataObj.optString("data"), MemberReport.class);
                        }
                        // The list may be null here if the data field parsed to nothing;
                        // handleData deals with that case.
                        handleData(status);
                    } else {
                        MyToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListener() {

        // The casts work because initRecyclerview sets a LinearLayoutManager on both lists, so
        // initView must run before initListener.
        LinearLayoutManager lm_unhandle = (LinearLayoutManager) recyclerview_unhandle.getLayoutManager();
        onScrollListener_unhandle = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (dy > 0) can load more rows; upward scrolls and the
                // zero-delta call after layout are ignored.
                if (dy <= 0) return;
                int visibleItemCount = lm_unhandle.getChildCount();
                int totalItemCount = lm_unhandle.getItemCount();
                int pastVisiblesItems = lm_unhandle.findFirstVisibleItemPosition();

                // Loads more when the last visible row reaches the end: for example, first visible
                // 12 plus 8 visible rows is 20, which is at least 20 loaded items, so the next 20
                // rows are added.
                if (!loading_unhandle && (pastVisiblesItems + visibleItemCount >= totalItemCount)) {
                    setSubListData(0);
                }
            }
        };
        recyclerview_unhandle.addOnScrollListener(onScrollListener_unhandle);

        // Only unhandled rows can report changes; the adapter's id and status go straight to
        // updateMalfunction.
        adapter_unhandle.setMalfunctionUpdateListener(new HomeMemberReportAdapter.MalfunctionUpdateListener() {
            @Override
            public void onUpdate(String id, int status) {
                updateMalfunction(id, status);
            }
        });

        LinearLayoutManager lm_handled = (LinearLayoutManager) recyclerview_handled.getLayoutManager();
        onScrollListener_handled = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy <= 0) return;
                int visibleItemCount = lm_handled.getChildCount();
                int totalItemCount = lm_handled.getItemCount();
                int pastVisiblesItems = lm_handled.findFirstVisibleItemPosition();

                if (!loading_handled && (pastVisiblesItems + visibleItemCount >= totalItemCount)) {
                    setSubListData(3);
                }
            }
        };
        recyclerview_handled.addOnScrollListener(onScrollListener_handled);
    }

    /**
     * Kept as fields so setSubListData can remove a listener when its list is used up and
     * refreshData can attach it again.
     */
    private RecyclerView.OnScrollListener onScrollListener_unhandle, onScrollListener_handled;

    /**
     * Posts the new status for one report; only a status-0 reply starts a full refreshData, which
     * fetches both lists again and redraws the markers.
     */
    private void updateMalfunction(String id, int status) {
        showLoading();
        PostRequest request =
                OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.UPDATE_MALFUNCTION)
                        .params("id", id)
                        .params("status", status)
                        .isMultipart(true);
        request.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        refreshData();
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
     * The counts in the tab labels begin at 0 and are changed by handleData once each list
     * arrives.
     */
    private void initTabLayout() {
        tablayout.addTab(tablayout.newTab().setText("待处理(地图)"));
        tablayout.addTab(tablayout.newTab().setText("待处理（0）"));
        tablayout.addTab(tablayout.newTab().setText("已处理（0）"));

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // Tab positions match the order the tabs were added: 0 the map, 1 unhandled, 2
                // handled; exactly one container is visible at a time.
                switch (tabPosition) {
                    case 0:
                        rl_map.setVisibility(View.VISIBLE);
                        fl_unhandle.setVisibility(View.GONE);
                        fl_handled.setVisibility(View.GONE);
                        break;
                    case 1:
                        rl_map.setVisibility(View.GONE);
                        fl_unhandle.setVisibility(View.VISIBLE);
                        fl_handled.setVisibility(View.GONE);
                        break;
                    case 2:
                        rl_map.setVisibility(View.GONE);
                        fl_unhandle.setVisibility(View.GONE);
                        fl_handled.setVisibility(View.VISIBLE);
                        break;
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
     * Wraps the base activity's permission request so that a grant configures the map, and a
     * refusal or a trip to settings only hides the loading indicator.
     */
    public void requestPermission(String[] permissions) {
        this.requestPermission(new PermissionRequestActivity.CallBack() {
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

    private MyLocationStyle myLocationStyle;

    /**
     * Registers this activity as the map's location source and attaches the marker and map click
     * listeners; until this runs no fix arrives and marker taps do nothing.
     */
    private void setUpMap() {
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置是否显示缩放按钮
        aMap.setMyLocationEnabled(true);//显示定位层并可触发定位
        //定位蓝点
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);
        // Both colours have alpha 0, so nothing is drawn for the ring or fill around the location
        // dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setOnMapClickListener(mapClickListener);
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * Paging state for each list: index is the next row to add and size is the end (exclusive) of
     * the next piece; 20 is the piece length, and refreshData puts these same starting values
     * back.
     */
    int index_unhandle = 0, size_unhandle = 20;
    boolean loading_unhandle = false;
    int index_handled = 0, size_handled = 20;
    boolean loading_handled = false;

    /**
     * Trace for 45 reports: the first call adds 0–19 and sets index 20, size 40; the second adds
     * 20–39, index 40, size 45; the third adds 40–44, index 45, size 45; the fourth finds index ==
     * size, shows the end label and removes the scroll listener.
     */
    public void setSubListData(int status) {
        if (status == 0) {
            loading_unhandle = true;
            // When the list is used up, the end label is shown and the listener removed; loading
            // stays true here, so no further scroll call can get through.
            if (index_unhandle == size_unhandle) {
                tv_lastview_unhandle.setVisibility(View.VISIBLE);
                recyclerview_unhandle.removeOnScrollListener(onScrollListener_unhandle);
                return;
            }
            // Short lists are cut to their own length: with 5 reports, size becomes 5, rows 0–4
            // are added, and the next call reaches the end branch.
            if (unhandleList.size() < 20) {
                size_unhandle = unhandleList.size();
            }
            for (int i = index_unhandle; i < size_unhandle; i++) {
                adapter_unhandle.add(unhandleList.get(i));
            }
            index_unhandle = size_unhandle;
            // The next end is moved forward 20 only when at least 20 rows remain after it;
            // otherwise it jumps to the list's end, so the last piece can be shorter than 20.
            if ((unhandleList.size() - size_unhandle) >= 20) {
                size_unhandle = size_unhandle + 20;
            } else {
                size_unhandle = unhandleList.size();
            }
            loading_unhandle = false;
        } else {
            // Same paging as above, applied to the handled list, its adapter and its end label.
            loading_handled = true;
            if (index_handled == size_handled) {
                tv_lastview_handled.setVisibility(View.VISIBLE);
                recyclerview_handled.removeOnScrollListener(onScrollListener_handled);
                return;
            }
            if (handledList.size() < 20) {
                size_handled = handledList.size();
            }
            for (int i = index_handled; i < size_handled; i++) {
                adapter_handled.add(handledList.get(i));
            }
            index_handled = size_handled;
            if ((handledList.size() - size_handled) >= 20) {
                size_handled = size_handled + 20;
            } else {
                size_handled = handledList.size();
            }
            loading_handled = false;
        }
    }

    /**
     * Requests the service area's outline as a list of WGS-84 points; a null parse draws nothing
     * and leaves isPaintServiceArea false, so the next refresh tries again.
     */
    private void getServiceArea() {
        GetRequest request = (GetRequest) OkGo
                .get(APIUrl.BASE_URL_NEW + APIUrl.SERVICE_AREA_GPS)
                .params("id", SPUtils.getInstance().getString("service_area_id"));
        request.execute(new MyStringCallback() {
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
     * Loads the live details of one vehicle after a marker tap and shows them in the bottom panel.
     */
    private void getVehInfo(String vid) {
        GetRequest request = (GetRequest) OkGo
                .get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", vid);
        request.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("status") == 0) {
                        VehGps vehGps = null;
                        MoveVeh moveVeh = null;
                        JSONObject jsonObject = object.optJSONObject("data");
                        if (jsonObject != null) {
                            String vehStr = jsonObject.optString("veh");
                            String gpsStr = jsonObject.optString("gps");
                            Gson gson = new Gson();
                            moveVeh = gson.fromJson(vehStr, MoveVeh.class);
                            vehGps = gson.fromJson(gpsStr, VehGps.class);
                        }
                        // If the data object is missing or either part fails to parse, nothing is
                        // shown and the panel stays as it was.
                        if (moveVeh == null || vehGps == null) {
                            return;
                        }
                        // setVehData reads voltage, online and GPS state from getGps(), so the GPS
                        // object must be attached first.
                        moveVeh.setGps(vehGps);
                        setVehData(moveVeh);
                        // A second marker tap while the panel is open only replaces the text; the
                        // slide-up animation runs only when the panel is hidden.
                        if (!isShowBottomInfo) {
                            showBottomInfo();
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
     * Vehicle from the last tapped marker; the panel buttons in doClick read its vid, so it is set
     * only after a marker has been tapped.
     */
    private MoveVeh clickMoveVeh;

    public void setVehData(MoveVeh moveVeh) {
        VehGps gps = moveVeh.getGps();
        tv_veh_vid.setText("编号：" + moveVeh.getVid());
        double voltage = gps.getVoltage();
        // Zero voltage is shown as "0V"; any other value has two decimals, so 48.256 shows as
        // "48.26V".
        String voStr = voltage == 0 ? "0V" : String.format("%.2f", voltage) + "V";
        tv_veh_battery.setText("电量：" + moveVeh.getBattery_capacity() + "% / " + voStr);
        tv_veh_status.setText("状态：" + (StringUtils.getVehStatusStr(moveVeh.getStatus())));

        // Online and GPS state each show green (#05C160) text when true and red when false.
        boolean is_online = gps.isIs_online();
        if (is_online) {
            tv_veh_isOnline.setText("在线，");
            tv_veh_isOnline.setTextColor(Color.parseColor("#05C160"));
        } else {
            tv_veh_isOnline.setText("离线，");
            tv_veh_isOnline.setTextColor(Color.RED);
        }

        boolean is_gps = gps.isIs_gps();
        if (is_gps) {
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

    private ObjectAnimator animBottomInfo;
    /**
     * Tracks whether the panel is raised, so getVehInfo does not start the raise animation twice
     * and the map click can lower it.
     */
    private boolean isShowBottomInfo = false;

    /**
     * Slides the panel up by 268 dp, converted to pixels, over 300 ms; hideBottomInfo runs the
     * same move in reverse over 250 ms.
     */
    public void showBottomInfo() {
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info, "translationY", 0F, DpUtils.dip2px(this, -268F));
        animBottomInfo.setDuration(300);
        animBottomInfo.start();
        isShowBottomInfo = true;
    }

    public void hideBottomInfo() {
        animBottomInfo = ObjectAnimator.ofFloat(ll_veh_info, "translationY", DpUtils.dip2px(this, -268F), 0F);
        animBottomInfo.setDuration(250);
        animBottomInfo.start();
        isShowBottomInfo = false;
    }

    /**
     * Start empty so the paging and the button loops work before any reply; each reply replaces
     * them with the parsed list.
     */
    private List<MemberReport> unhandleList = new ArrayList<>(), handledList = new ArrayList<>();

    /**
     * Changes one tab's count and swaps between the list container and its empty label; the first
     * 20 rows are added only when the list has entries.
     */
    public void handleData(int status) {
        if (status == 0) {
            // A null unhandled list becomes empty so the marker loop below and later button loops
            // can go over it.
            if (unhandleList == null) unhandleList = new ArrayList<>();
            if (unhandleList.size() == 0) {
                tablayout.getTabAt(1).setText("待处理（0）");
                unhandle_outer.setVisibility(View.GONE);
                tv_empty_unhandle.setVisibility(View.VISIBLE);
            } else {
                tablayout.getTabAt(1).setText("待处理（" + unhandleList.size() + "）");
                unhandle_outer.setVisibility(View.VISIBLE);
                tv_empty_unhandle.setVisibility(View.GONE);
                setSubListData(0);
            }
            // Unhandled reports are also added as map markers; handled ones never get markers.
            for (MemberReport memberReport : unhandleList) {
                addCarMarks(memberReport);
            }
            paintAllMarks();
        } else {
            if (handledList == null || handledList.size() == 0) {
                tablayout.getTabAt(2).setText("已处理（0）");
                handled_outer.setVisibility(View.GONE);
                tv_empty_handled.setVisibility(View.VISIBLE);
            } else {
                tablayout.getTabAt(2).setText("已处理（" + handledList.size() + "）");
                handled_outer.setVisibility(View.VISIBLE);
                tv_empty_handled.setVisibility(View.GONE);
                setSubListData(3);
            }
        }
    }

    /**
     * Clearing markerList before rebuilding it makes the map show exactly the current markOptList,
     * with no markers left over from an earlier draw.
     */
    public void paintAllMarks() {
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
     * Converts each WGS-84 point to GCJ-02, the system the map uses, and draws a single closed
     * outline for the service area.
     */
    private void paintServiceArea(List<Coordinate> coordinateList) {
        PolygonOptions areaOptions = new PolygonOptions();
        List<LatLng> latLngs = new ArrayList<>();
        for (Coordinate coordinate : coordinateList) {
            //WGS-84坐标转换为高德地图使用的gcj02
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            latLngs.add(new LatLng(gcj02[0], gcj02[1]));
        }
        for (LatLng latLng : latLngs) {
            areaOptions.add(latLng);
        }
        // The stroke is opaque; the fill #0A00BFFF has alpha 0x0A, about 4% opacity, so the map
        // shows through.
        areaOptions.strokeWidth(10)
                .strokeColor(Color.parseColor("#00BFFF"))
                .fillColor(Color.parseColor("#0A00BFFF"));
        aMap.addPolygon(areaOptions);
        isPaintServiceArea = true;
    }

    /**
     * Adds a marker spec at the report's GPS position; the marker appears only at the next
     * paintAllMarks.
     */
    private void addCarMarks(MemberReport memberReport) {
        VehGps gps = memberReport.getGps();
        // Reports without GPS get no marker but still count in the tab and appear in the list.
        if (gps == null) return;
        double[] gcj02 = MapUtils.gps84_To_Gcj02(gps.getLatitude(), gps.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(gcj02[0], gcj02[1]));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_bike)));
        markerOptions.setFlat(true);
        // The whole report is stored as JSON in the snippet; a marker tap parses it back as a
        // MoveVeh, and Gson fills only the fields whose names match, such as the vid used there.
        markerOptions.snippet(new Gson().toJson(memberReport));
        markOptList.add(markerOptions);
    }

    /**
     * Needs both the saved ServiceAreaInfo and a location fix; if either is missing the camera
     * does not move.
     */
    public void moveCamera() {
        String areaInfo = SPUtils.getInstance().getString("ServiceAreaInfo");
        Gson gson = new Gson();
        serviceAreaInfo = gson.fromJson(areaInfo, ServiceAreaInfo.class);
        if (serviceAreaInfo != null && mAMapLocation != null) {
            // If the saved region id equals the fix's ad code, the camera zooms in closely (18) on
            // the device; otherwise it shows the whole service-area centre at zoom 11.
            if (serviceAreaInfo.getRegion_id().equals(mAMapLocation.getAdCode())) {
                LatLng latLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
            } else {
                //WGS-84坐标转换为高德地图使用的gcj02
                gcj02 = MapUtils.gps84_To_Gcj02(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());
                LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));
            }
        }
    }

    /**
     * Sends a command string for one vehicle; the reply only shows a toast and changes nothing on
     * screen.
     */
    public void sendVehCmd(String vid, String vehCmd) {
        showLoading("执行中");
        PostRequest request =
                OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                        .params("vid", vid)
                        .params("cmd", vehCmd)
                        .isMultipart(true);
        request.execute(new MyStringCallback() {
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
     * The find-car, report and ring buttons read clickMoveVeh, so they depend on an earlier marker
     * tap having set it.
     */
    @OnClick({R.id.iv_my_site, R.id.iv_find_car, R.id.iv_refresh, R.id.tv_bad, R.id.tv_not_bad, R.id.tv_ring, R.id.tv_title})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_site: {
                moveCamera();
                break;
            }
            case R.id.iv_find_car: {
                Intent intent_findCar = new Intent(this, MenuFindCarActivity.class);
                // Passes only the vid; startActivitySingleTop is a BaseActivity method.
                intent_findCar.putExtra("vid", clickMoveVeh.getVid());
                startActivitySingleTop(intent_findCar);
                break;
            }
            case R.id.iv_refresh: {
                refreshData();
                break;
            }
            case R.id.tv_bad: {
                // Every unhandled report with the tapped vehicle's vid gets status 1 (tv_not_bad
                // sends 2), each by its own request, and the panel is lowered for each match.
                for (MemberReport report : unhandleList) {
                    if (clickMoveVeh.getVid().equals(report.getVid())) {
                        updateMalfunction(report.getId(), 1);
                        hideBottomInfo();
                    }
                }
                break;
            }
            case R.id.tv_not_bad: {
                for (MemberReport report : unhandleList) {
                    if (clickMoveVeh.getVid().equals(report.getVid())) {
                        updateMalfunction(report.getId(), 2);
                        hideBottomInfo();
                    }
                }
                break;
            }
            case R.id.tv_ring: {
                // Sends the command "4" to the tapped vehicle.
                sendVehCmd(clickMoveVeh.getVid(), "4");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Restores every piece of paging and marker state to its starting value and fetches again; the
     * service area is not fetched again if already drawn.
     */
    public void refreshData() {
        // Clearing the specs first stops the refetched unhandled reports from being added on top
        // of the old markers.
        markOptList.clear();

        // The index and size values must match the field defaults, or the first piece after a
        // refresh would start or end somewhere else.
        index_unhandle = 0;
        size_unhandle = 20;
        adapter_unhandle.clear();
        // avoid registering the same scroll listener twice
        recyclerview_unhandle.removeOnScrollListener(onScrollListener_unhandle);
        recyclerview_unhandle.addOnScrollListener(onScrollListener_unhandle);
        tv_lastview_unhandle.setVisibility(View.GONE);

        index_handled = 0;
        size_handled = 20;
        adapter_handled.clear();
        recyclerview_handled.removeOnScrollListener(onScrollListener_handled);
        recyclerview_handled.addOnScrollListener(onScrollListener_handled);
        tv_lastview_handled.setVisibility(View.GONE);
        initData();
    }

    /**
     * Draws the sub-area's name as a text marker at its centre; the marker cannot be clicked, so a
     * tap on it does not trigger the vehicle lookup.
     */
    private void addSubAreaMarks(SubArea subArea) {
        //WGS-84坐标转换为高德地图使用的gcj02
        double[] gcj02 = MapUtils.gps84_To_Gcj02(subArea.getLatitude(), subArea.getLongitude());
        TextView textView = (TextView) inflater.inflate(R.layout.marker_sub_area, mapView, false);
        textView.setText(subArea.getName());
        MarkerOptions addressMarker = new MarkerOptions();
        addressMarker.position(new LatLng(gcj02[0], gcj02[1]));
        addressMarker.icon(BitmapDescriptorFactory.fromView(textView));
        addressMarker.setFlat(true);
        addressMarker.snippet(new Gson().toJson(subArea));
        aMap.addMarker(addressMarker).setClickable(false);
    }

    /**
     * Draws one sub-area outline in its own colour, converting each WGS-84 point to GCJ-02 as the
     * service area does.
     */
    private void paintSubArea(SubArea subArea) {
        PolygonOptions polygonOptions = new PolygonOptions();
        List<LatLng> listPos = new ArrayList<>();
        List<Coordinate> coordinateList = subArea.getListPos();
        String color = subArea.getColor();
        // Any colour not starting with "#" becomes black, so the parse calls below get a hex
        // string.
        if (!color.startsWith("#")) {
            color = "#000000";
        }
        // Adds alpha 0x22 in front of the colour, e.g. "#FF0000" becomes "#22FF0000" (about 13%
        // opacity); this value is used as the fill, while the plain colour is the stroke.
        String strokeColor = color.replaceAll("#", "#22");
        //WGS-84坐标转换为高德地图使用的gcj02
        for (Coordinate coordinate : coordinateList) {
            double[] gcj02 = MapUtils.gps84_To_Gcj02(coordinate.getLatitude(), coordinate.getLongitude());
            listPos.add(new LatLng(gcj02[0], gcj02[1]));
        }
        for (LatLng latLng : listPos) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeWidth(5)
                .fillColor(Color.parseColor(strokeColor))
                .strokeColor(Color.parseColor(color));
        aMap.addPolygon(polygonOptions);
    }

    /**
     * Called from onLocationChanged; isPaintSubArea is set as soon as the reply succeeds, even if
     * the list is empty, so sub-areas are requested at most once after success.
     */
    public void getSubArea() {
        PostRequest request =
                OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                        .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                        .isMultipart(true);
        request.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        isPaintSubArea = true;
                        List<SubArea> listSubArea = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"), SubArea.class);
                        if (listSubArea != null && listSubArea.size() > 0) {
                            for (SubArea area : listSubArea) {
                                addSubAreaMarks(area);
                                paintSubArea(area);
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
     * mListener is non-null only between activate and deactivate; mAMapLocation holds the last fix
     * and is read by moveCamera.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private AMapLocation mAMapLocation;
    private AMapLocationClient mlocationClient;

    /**
     * A fix is ignored entirely if the map has deactivated the source, so no camera move or
     * sub-area request happens after onPause.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            mAMapLocation = amapLocation;
            // Error code 0 means success; only then is the camera moved and the blue dot shown.
            // Failures are only logged, but mAMapLocation was still replaced above.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                moveCamera();
                // Sub-areas are requested only after a good fix and only until one request has
                // succeeded.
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
     * Builds the client only if none exists, so repeated activate calls do not start a second
     * client; each client asks for a single high-accuracy fix.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        try {
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //只定位一次
                mLocationOption.setOnceLocation(true);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the client and drops the map's listener; nulling the client lets a later
     * activate build a new one.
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
        // Stopping location here releases the client whenever the screen leaves the foreground.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Also releases a client that is still present at destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Set by a marker tap so the next map click knows the panel may be open.
     */
    private boolean isMarkerClick = false;
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(com.amap.api.maps.model.Marker marker) {
            isMarkerClick = true;
            // Only the vid from the parsed snippet is needed to load fresh vehicle data; the rest
            // is filled by getVehInfo.
            clickMoveVeh = new Gson().fromJson(marker.getSnippet(), MoveVeh.class);
            getVehInfo(clickMoveVeh.getVid());
            // Returning true tells the map this listener handled the click.
            return true;
        }
    };

    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Lowers the panel only on the first map click after a marker tap, then clears the
            // flag so later map clicks do nothing.
            if (isMarkerClick) {
                hideBottomInfo();
            }
            isMarkerClick = false;
        }
    };
}
