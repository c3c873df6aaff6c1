/*
 * Hosts the home screen: a ViewPager of three fragments with a bottom tab bar. Once the user has
 * agreed to the terms, it checks for an app update, fetches the server address config and takes
 * one location fix. A successful fix feeds a chain of requests that resolve the current service
 * area, store its details in SPUtils and prompt the fragments to refresh. Fragments are reached by
 * their fixed index in fragmentList, so that order and the tab order must stay in step. A region
 * picked elsewhere arrives as a "selectRegion" message and reruns the same service-area refresh.
 */
package com.xb.op.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.xb.op.R;
import com.xb.op.adapter.HomeViewPagerAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.MessageEvent;
import com.xb.op.bean.ServerUrl;
import com.xb.op.bean.UpdateBean;
import com.xb.op.dialog.AgreeDialog;
import com.xb.op.dialog.UpdateDialog;
import com.xb.op.fragment.MenuFragmentNew;
import com.xb.op.fragment.MineFragment;
import com.xb.op.fragment.OpFragment;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.MapUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Indexed by tab position, so both icon arrays must keep the same order as the bottom bar
     * children and the pages in fragmentList.
     */
    private int[] uncheckIcons = new int[]{R.mipmap.home_op_uncheck, R.mipmap.home_menu_uncheck, R.mipmap.home_mine_uncheck};
    private int[] checkedIcons = new int[]{R.mipmap.home_op_checked, R.mipmap.home_menu_checked, R.mipmap.home_mine_check};


    /**
     * Set by a successful getServiceArea response and mirrored into SPUtils under the same key.
     */
    public String service_area_id;  // 数据中心id
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run before initListener, which wires click listeners onto the bottom bar
        // children and the ViewPager set up here.
        initView();
        initListener();
        // 首次启动先同意用户协议和隐私政策，同意后才开始加载
        if (SPUtils.getInstance().getBoolean("isAgree")) {
            initData();
        } else {
            AgreeDialog agreeDialog = new AgreeDialog(this);
            agreeDialog.setConfirmListener(() -> {
                SPUtils.getInstance().put("isAgree", true);
                initData();
            });
            agreeDialog.show();
        }
    }

    /**
     * Fires three independent requests with no ordering between them; only the location callback
     * chains further work.
     */
    private void initData() {
        checkVersion();     // 检查更新
        getServerUrl();
        initLocation();     // 定位
    }

    private ServerUrl serverUrl;
    /**
     * Holds the whole response object, not just its data part.
     */
    private String roleMenuStr;
    private void getRoleMenu() {

        OkGo.<String>get(APIUrl.BASE_URL_NEW+APIUrl.USER_ROLE_MENU)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {

                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                roleMenuStr = object.toString();
                                SPUtils.getInstance().put("roleMenu",roleMenuStr);
                                ((MenuFragmentNew)fragmentList.get(1)).initMenu();

                            } else {
                                MyToast.show(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void initView() {
        OpFragment opFragment = new OpFragment();
        MenuFragmentNew menuFragment = new MenuFragmentNew();
        MineFragment mineFragment = new MineFragment ();

        fragmentList.add(opFragment);
        fragmentList.add(menuFragment);
        fragmentList.add(mineFragment);

        HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(getSupportFragmentManager(), this, fragmentList);
        // A limit of 3 covers the two other pages, so all three fragments stay alive and the later
        // casts by index can reach them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(adapter);

    }

    /**
     * 版本检测
     **/
    private void checkVersion() {

        GetRequest getRequest = OkGo.get(APIUrl.BASE_URL_NEW + APIUrl.GET_UPDATE_INFO)
                .params("os", "android")
                .params("version", AppUtils.getAppVersionName());        // 升级版本应该与app的版本保持一致

        getRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {

                try {

                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("status") == 0) {
                        // The version sent is the installed version name, so the server decides
                        // from it whether an update exists; a non-zero status shows nothing here.
                        UpdateBean updateBean = new Gson().fromJson(object.optString("data"), UpdateBean.class);
                        // type 为 0 时不提示
                        if (updateBean.getType() != 0) {
                            new UpdateDialog(MainActivity.this, updateBean).show();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 监听
     */
    private void initListener() {

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tabs are recoloured only on page change, whether from a swipe or from a tab
                // click through setCurrentItem.
                checkTab(position);

                if(position == 1 ){
                    // The role menu is fetched again every time page 1 is selected, not cached.
                    getRoleMenu();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 底部tab点击
        for (int i = 0; i < ll_bottom.getChildCount(); i++) {
            // A copy of the loop index is captured so each click listener keeps its own position.
            final int index = i;
            LinearLayout layout = (LinearLayout) ll_bottom.getChildAt(i);
            layout.setOnClickListener(view ->
                    viewpager.setCurrentItem(index)
            );

        }
    }

    /**
     * 底部导航栏 当前选择状态
     */
    private void checkTab(int position) {

        // Each bottom child must be a LinearLayout with an ImageView at index 0 and a TextView at
        // index 1, and the icon arrays limit the bar to three tabs.
        for (int j = 0; j < ll_bottom.getChildCount(); j++) {

            LinearLayout layout = (LinearLayout) ll_bottom.getChildAt(j);

            ImageView imageView = (ImageView) layout.getChildAt(0);
            TextView textView = (TextView) layout.getChildAt(1);
            if (j == position) {
                imageView.setImageResource(checkedIcons[j]);
                textView.setTextColor(Color.parseColor("#1397F5"));
            } else {
                imageView.setImageResource(uncheckIcons[j]);
                textView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }


    /**
     * 根据坐标进行定位
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption;
    public AMapLocation mAMapLocation;
    private void initLocation() {

        try {
            //初始化定位
            if (null == mlocationClient) {
                mlocationClient = new AMapLocationClient(this);

                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //单次定位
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

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        mAMapLocation = aMapLocation;
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            // The district code is stored first because getServiceArea reads region_id back from
            // SPUtils for its request.
            SPUtils.getInstance().put("region_id",mAMapLocation.getAdCode());
            getServiceArea();

        } else {
            Log.e("AmapErr", "定位失败," + mAMapLocation.getErrorCode() + ": " + mAMapLocation.getErrorInfo());
        }
    }

    /**
     * 获取当前集群ID
     */
    private void getServiceArea(){

        // 获取纬度，坐标系为WGS84
        double wgsLat = MapUtils.WGSLat(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        // 获取经度，坐标系为WGS84
        double wgsLon = MapUtils.WGSLon(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());

        // Sends the stored district code together with the converted coordinates; a success stores
        // the area id and moves on to loading that area's details.
        GetRequest getRequest = OkGo.get(APIUrl.BASE_URL_NEW+APIUrl.GET_SERVICE_AREA)
                .params("region_id",SPUtils.getInstance().getString("region_id"))
                .params("latitude",wgsLat)
                .params("longitude",wgsLon);

        getRequest .execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {

                try {
                    JSONObject object = new JSONObject(response.body());
                    if(object.getInt("status")==0){
                        service_area_id = object.getJSONObject("data").getString("id");
                        SPUtils.getInstance().put("service_area_id",service_area_id);
                        getInfoByServiceAreaId(service_area_id);

                    }else {
                        MyToast.show(object.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Public so it can also be run for a region chosen by hand; the two requests run in parallel,
     * and getOpCount is called at once without waiting for either of them.
     */
    public void getInfoByServiceAreaId(String id){

        // 数据中心信息
        getServiceAreaInfo(id);
        getServiceAreaOp(id);

        ((OpFragment)fragmentList.get(0)).getOpCount();


    }

    private void getServiceAreaInfo(String id){
        GetRequest getRequest = OkGo.get(APIUrl.BASE_URL_NEW+APIUrl.SERVICE_AREA_INFO)
                .params("id",id);

        getRequest .execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {

                try {
                    JSONObject object = new JSONObject(response.body());
                    if(object.getInt("status")==0){
                        // The raw data string is stored before MineFragment is asked to refresh,
                        // so the refresh comes after the new value is in place.
                        SPUtils.getInstance().put("ServiceAreaInfo",object.optString("data"));

                        ((MineFragment)fragmentList.get(2)).getRegionInfo();
                    }else {
                        MyToast.show(object.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getServiceAreaOp(String id){
        GetRequest getRequest = OkGo.get(APIUrl.BASE_URL_NEW+APIUrl.SERVICE_AREA_OP)
                .params("id",id);

        getRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {

                try {
                    JSONObject object = new JSONObject(response.body());
                    if(object.getInt("status")==0){
                        // Only stores the result; no fragment is told about it here.
                        SPUtils.getInstance().put("ServiceAreaOp",object.optString("data"));

                    }else {
                        MyToast.show(object.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getServerUrl(){
        OkGo.<String>get(APIUrl.BASE_URL_NEW+APIUrl.GET_SERVER_URL)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {

                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                JSONObject data = object.getJSONObject("data");
                                // The data is parsed into ServerUrl and serialised again, so the
                                // stored JSON keeps only the fields that ServerUrl maps.
                                serverUrl = new Gson().fromJson(data.toString(), ServerUrl.class);
                                SPUtils.getInstance().put("serverUrl",new Gson().toJson(serverUrl));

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
    public void onRefresh() {
        super.onRefresh();

        // Relocates only while the user has not picked a region by hand. A manual pick keeps its
        // stored area instead. Before consent there is no location client yet.
        if(!SPUtils.getInstance().getBoolean("isSelectRegion") && mlocationClient != null){
            mlocationClient.startLocation();

        }

    }

    /**
     * 收到消息后，进行处理
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);

        if("selectRegion".equals(event.getMessage())){
            // Reuses the area id already stored in SPUtils rather than relocating.
            getInfoByServiceAreaId(SPUtils.getInstance().getString("service_area_id"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms close the screen: a press at t shows the toast and
            // stores t, and a second press at t+1500 finishes; at t+2500 it would toast again
            // instead.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                MyToast.show("再按一次退出");
                mExitTime = System.currentTimeMillis();
            } else {
                MyToast.cancle();
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mlocationClient) {
            // Releases the location client if initLocation ever created one.
            mlocationClient.onDestroy();
        }
    }
}
