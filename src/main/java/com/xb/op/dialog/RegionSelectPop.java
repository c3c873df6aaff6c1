/*
 * Shows a bottom popup for drilling down through regions fetched from the server and saves the
 * chosen service area to SPUtils. The constructor loads the top level with an empty parent id.
 * Tapping an item at levels 1 to 3 fills the matching label and loads either the next level or,
 * for a last level, its service areas. A level 0 item, or a sole service area returned by the
 * server, goes to selectRegion, which saves ids, reports the path text, posts a MessageEvent and
 * dismisses. The host activity's window is dimmed while the popup is shown and restored on
 * dismiss.
 */
package com.xb.op.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.adapter.RegionSelcetAdapter;
import com.xb.op.bean.MessageEvent;
import com.xb.op.bean.RegionBean;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DpUtils;
import com.xb.op.view.MyToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionSelectPop extends PopupWindow implements View.OnClickListener {
    Activity activity;
    View popRootView;
    RegionSelcetAdapter adapter;
    RecyclerView recyclerview;
    TextView tv_province, tv_city, tv_area, tv_street;
    /**
     * Ids of the chosen higher levels, used to reload a level when its label is tapped. The deepest
     * chosen one is also saved as region_id.
     */
    String lastProvinceId, lastCityId, lastAreaId;//记住状态，返回上一步
    SelectFinishListener selectFinishListener;
    /**
     * The host activity's window and its attributes; show lowers their alpha and the dismiss
     * listener raises it back.
     */
    Window dialogWindow;
    WindowManager.LayoutParams lp;

    public RegionSelectPop(Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        popRootView = inflater.inflate(R.layout.pop_region_select, null);
        setContentView(popRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height of 350dp converted to pixels for this device.
        setHeight(DpUtils.dip2px(activity, 350));

        // A background drawable lets touches outside and the back key dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        dialogWindow = activity.getWindow();
        lp = dialogWindow.getAttributes(); // 获取窗口当前的参数值

        initView();
        // An empty parent_id asks the server for the top level of open regions.
        getRegionList("");
        initListener();
    }

    private void initView() {
        recyclerview = popRootView.findViewById(R.id.recyclerview);
        tv_province = popRootView.findViewById(R.id.tv_province);
        tv_city = popRootView.findViewById(R.id.tv_city);
        tv_area = popRootView.findViewById(R.id.tv_area);
        tv_street = popRootView.findViewById(R.id.tv_street);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new RegionSelcetAdapter(activity);
        recyclerview.setAdapter(adapter);
    }

    /**
     * 开通区域列表
     *
     * @param parent_id
     */
    private void getRegionList(String parent_id) {
        // Expects JSON with status, msg and data; status 0 parses data into RegionBeans for the
        // list, any other status shows msg. A missing status throws JSONException, which is only
        // printed, so the list stays as it was.
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_OPEN_REGION)
                .params("parent_id", parent_id)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jObject = new JSONObject(response.body());
                            if (jObject.getInt("status") == 0) {
                                List<RegionBean> regionBeanList = com.alibaba.fastjson.JSONObject.parseArray(jObject.optString("data"), RegionBean.class);
                                adapter.add(regionBeanList);
                            } else {
                                MyToast.show(jObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Asks for the service areas under a last-level region id; these come back as level 0 items.
     */
    private void getServiceAreaInfo(String region_id) {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.LIST_BY_USER)
                .params("region_id", region_id)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jObject = new JSONObject(response.body());
                            if (jObject.getInt("status") == 0) {
                                List<RegionBean> regionBeanList = com.alibaba.fastjson.JSONObject.parseArray(jObject.optString("data"), RegionBean.class);
                                // With exactly one service area the popup selects it and closes
                                // without showing a list; zero or several results go to the
                                // adapter for the user to pick.
                                if (regionBeanList.size() == 1) {
                                    selectRegion(regionBeanList.get(0));
                                } else {
                                    adapter.add(regionBeanList);
                                }
                            } else {
                                MyToast.show(jObject.getString("msg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * region_id stores the deepest chosen higher level (district, else city, else province), not
     * this item's id. The item's own
     * id goes to service_area_id. selectFinishListener must be set before any street can be
     * chosen.
     */
    public void selectRegion(RegionBean regionBean) {
        String id = regionBean.getId();
        String regionId = lastAreaId != null ? lastAreaId : (lastCityId != null ? lastCityId : lastProvinceId);
        SPUtils.getInstance().put("region_id", regionId);
        SPUtils.getInstance().put("service_area_id", id);
        // Flag read elsewhere to tell that the user has chosen a region in this popup.
        SPUtils.getInstance().put("isSelectRegion", true);//是否重新选择过区域
        tv_street.setText(regionBean.getName());

        // Built from the texts of the visible labels only, e.g. "A/B/C" plus the
        // street gives "A/B/C/D".
        String province = tv_province.getVisibility() == View.VISIBLE ? tv_province.getText().toString() + "/" : "";
        String city = tv_city.getVisibility() == View.VISIBLE ? tv_city.getText().toString() + "/" : "";
        String area = tv_area.getVisibility() == View.VISIBLE ? tv_area.getText().toString() + "/" : "";
        String street = tv_street.getText().toString();
        // Receives the slash-joined path text, e.g. "A/B/C/D".
        selectFinishListener.onSelectFinish(province + city + area + street);
        // Notifies every EventBus subscriber that a region was chosen.
        EventBus.getDefault().post(new MessageEvent("selectRegion"));

        dismiss();
    }

    private void initListener() {
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        adapter.setItemCLickListener(new RegionSelcetAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RegionBean regionBean) {
                // Level 0 items are the selectable leaves; levels 1 to 3 only move the drill-down
                // forward.
                if (regionBean.getLevel() == 0) {//街道
                    selectRegion(regionBean);
                } else {
                    switch (regionBean.getLevel()) {//层级: 1 省, 2 市, 3 区县
                        // Picking a level clears the ids below it, so region_id never points into
                        // an earlier branch; e.g. choosing a new province after a city makes
                        // selectRegion fall back to the province id.
                        case 1:
                            tv_province.setVisibility(View.VISIBLE);
                            tv_province.setText(regionBean.getName());
                            lastProvinceId = regionBean.getId();//设置上一级区域编号
                            lastCityId = null;
                            lastAreaId = null;
                            break;
                        case 2:
                            tv_city.setVisibility(View.VISIBLE);
                            tv_city.setText(regionBean.getName());
                            lastCityId = regionBean.getId();
                            lastAreaId = null;
                            break;
                        // Level 3 is the lowest higher level, so there are no lower ids to clear.
                        case 3:
                            tv_area.setVisibility(View.VISIBLE);
                            tv_area.setText(regionBean.getName());
                            lastAreaId = regionBean.getId();
                            break;
                    }
                    // is_last decides whether the next request lists child regions or the service
                    // areas of this region.
                    if (!regionBean.isIs_last()) {//不是最后一级,获取下一级
                        getRegionList(regionBean.getId());

                    } else {//最后一级,获取服务区域

                        getServiceAreaInfo(regionBean.getId());

                    }
                }
            }
        });

        // The close icon shares onClick with the labels.
        popRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        //添加pop窗口关闭事件
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity of the activity window however the popup was closed.
                lp.alpha = 1f;
                dialogWindow.setAttributes(lp);
            }
        });
    }

    public void show(View rootview) {
        // Dims the activity to 0.7 alpha before showing; rootview only supplies the window to
        // attach to, and the popup sits at the bottom.
        lp.alpha = 0.7f;
        dialogWindow.setAttributes(lp);
        showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Goes back to the top level: all three labels hide and the list reloads with an empty
            // parent id. The last*Id values stay until a new item at that level is picked.
            case R.id.tv_province:
                tv_province.setVisibility(View.GONE);
                tv_city.setVisibility(View.GONE);
                tv_area.setVisibility(View.GONE);
                getRegionList("");
                break;
            // Reloads the cities under the province kept in lastProvinceId and hides the city and
            // district labels.
            case R.id.tv_city:
                tv_city.setVisibility(View.GONE);
                tv_area.setVisibility(View.GONE);
                getRegionList(lastProvinceId);
                break;
            // Reloads the districts under the city kept in lastCityId.
            case R.id.tv_area:
                tv_area.setVisibility(View.GONE);
                getRegionList(lastCityId);
                break;
        }
    }

    public void setSelectFinishListener(SelectFinishListener selectFinishListener) {
        this.selectFinishListener = selectFinishListener;
    }

    public interface SelectFinishListener {
        void onSelectFinish(String content);
    }
}
