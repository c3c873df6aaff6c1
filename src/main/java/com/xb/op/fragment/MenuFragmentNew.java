/*
 * Builds a role-filtered grid of operation tiles and opens the matching activity when a tile is
 * tapped. onCreateView binds the RecyclerView, then initView sets up a three-column grid with its
 * adapter, and initListener attaches the tap handler to that adapter. This order matters because
 * the adapter only exists after initView. initMenu rebuilds menuList from the "roleMenu"
 * preference string through setMenuData and hands the list to the adapter. Each tile carries a
 * rule id string, and the tap handler switches on that same string, so the ids in initMenu and in
 * the switch must match exactly.
 */
package com.xb.op.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.xb.op.R;
import com.xb.op.activity.HomeMemberReportActivity;
import com.xb.op.activity.MenuAccountManagementActivity;
import com.xb.op.activity.MenuBindActivity;
import com.xb.op.activity.MenuBindHelmetActivity;
import com.xb.op.activity.MenuCmdRecordActivity;
import com.xb.op.activity.MenuFindCarActivity;
import com.xb.op.activity.MenuFixActivity;
import com.xb.op.activity.MenuMaintainActivity;
import com.xb.op.activity.MenuNaviHotStationActivity;
import com.xb.op.activity.MenuNaviMoveActivity;
import com.xb.op.activity.MenuNaviSwapBatteryActivity;
import com.xb.op.activity.MenuNearlyBluetoothActivity;
import com.xb.op.activity.MenuProductionTestActivity;
import com.xb.op.activity.MenuPutInActivity;
import com.xb.op.activity.MenuScanSwapBatteryActivity;
import com.xb.op.activity.MenuStationManagementActivity;
import com.xb.op.activity.MenuSubAreaActivity;
import com.xb.op.activity.MenuTraceActivity;
import com.xb.op.activity.MineReportActivity;
import com.xb.op.adapter.MenuAdapter;
import com.xb.op.base.BaseFragment;
import com.xb.op.bean.Menu;
import com.xb.op.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MenuFragmentNew extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Shared by initMenu and setMenuData: setMenuData appends to it, while initMenu clears it
     * first and then passes it to the adapter, so list order is the order the tiles appear.
     */
    List<Menu> menuList = new ArrayList<>();

    protected Unbinder mBinder;
    /**
     * Created in initView; initListener and initMenu both dereference it, so both must run after
     * initView.
     */
    private MenuAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_new, container, false);
        mBinder = ButterKnife.bind(this, view);
        // initView has to come before initListener, because initListener registers on the adapter
        // that initView creates.
        initView();
        initListener();
        return view;
    }
    private void initListener() {
        // The listener receives the tapped tile's rule id, not its position, so reordering or
        // filtering tiles in initMenu needs no change here.
        adapter.setItemClickListener(new MenuAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String ruleId) {
                // Cases are exact string comparisons; an id with no case falls to default and the
                // tap does nothing.
                switch (ruleId){
                    case "206600000"://分区
                        startActivitySingleTop(new Intent(getContext(), MenuSubAreaActivity.class));
                        break;
                    case "202200000"://挪车导航
                        startActivitySingleTop(new Intent(getContext(), MenuNaviMoveActivity.class));
                        break;
                    case "201100000"://扫码换电
                        startActivitySingleTop(new Intent(getContext(), MenuScanSwapBatteryActivity.class));
                        break;
                    case "201200000"://导航换电
                        startActivitySingleTop(new Intent(getContext(), MenuNaviSwapBatteryActivity.class));
                        break;
                    case "201500000"://车辆保养
                        startActivitySingleTop(new Intent(getContext(), MenuMaintainActivity.class));
                        break;
                    case "202100000"://扫码挪车
                        // "202100000" and "206400000" both open MineReportActivity and differ only
                        // in the "tag" extra, "move" or "xunjian".
                        Intent intent = new Intent(getContext(),MineReportActivity.class);
                        intent.putExtra("tag","move");
                        startActivitySingleTop(intent);
                        break;
                    case "203100000"://找车
                        startActivitySingleTop(new Intent(getContext(), MenuFindCarActivity.class));
                        break;
                    case "203200000"://车辆轨迹
                        startActivitySingleTop(new Intent(getContext(), MenuTraceActivity.class));
                        break;
                    case "205300000"://车辆维修
                        startActivitySingleTop(new Intent(getContext(), MenuFixActivity.class));
                        break;
                    case "20700000"://账号管理
                        startActivitySingleTop(new Intent(getContext(), MenuAccountManagementActivity.class));
                        break;
                    case "203300000"://指令记录
                        startActivitySingleTop(new Intent(getContext(), MenuCmdRecordActivity.class));
                        break;
                    case "206100000"://热门导航
                        startActivitySingleTop(new Intent(getContext(), MenuNaviHotStationActivity.class));
                        break;
                    case "206200000"://站点管理
                        startActivitySingleTop(new Intent(getContext(), MenuStationManagementActivity.class));
                        break;
                    // "999", "888" and "777" do not come from the role string; initMenu adds these
                    // three tiles unconditionally, so these cases are reachable for every user.
                    case "999"://用户上报
                        Intent intent1 = new Intent(getContext(), HomeMemberReportActivity.class);
                        startActivitySingleTop(intent1);
                        break;
                    case "888"://附近道钉
                        // Both nearby tiles open MenuNearlyBluetoothActivity; "layoutType" 0 goes
                        // with the "888" tile and 1 with the "777" tile.
                        Intent intent_rf = new Intent(getContext(), MenuNearlyBluetoothActivity.class);
                        intent_rf.putExtra("layoutType",0);
                        startActivitySingleTop(intent_rf);
                        break;
                    case "777"://附近车辆
                        Intent intent_car = new Intent(getContext(), MenuNearlyBluetoothActivity.class);
                        intent_car.putExtra("layoutType",1);
                        startActivitySingleTop(intent_car);
                        break;
                    case "204100000"://投放/回收
                        startActivitySingleTop(new Intent(getContext(), MenuPutInActivity.class));
                        break;
                    case "204200000"://绑定/解绑
                        startActivitySingleTop(new Intent(getContext(), MenuBindActivity.class));
                        break;
                    case "204300000"://生产检验
                        startActivitySingleTop(new Intent(getContext(), MenuProductionTestActivity.class));
                        break;
                    case "204400000"://头盔绑定
                        startActivitySingleTop(new Intent(getContext(), MenuBindHelmetActivity.class));
                        break;
                    case "206400000"://巡检
                        Intent intent2 = new Intent(getContext(), MineReportActivity.class);
                        intent2.putExtra("tag","xunjian");
                        startActivitySingleTop(intent2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initView() {
        // Three columns per row. The decoration receives the same span count, 3, and a 2 dp gap
        // converted to pixels for the device density.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new SpaceItemDecoration(3, ConvertUtils.dp2px(2)));
        adapter = new MenuAdapter();
        recyclerview.setAdapter(adapter);

    }
    /**
     * Clearing first keeps repeated calls from piling up duplicate tiles. A role-gated tile is
     * added only when roleMenu contains its code as a substring, while the always-present tiles
     * sit at fixed points in the sequence. Example: if the stored string holds only "203100000",
     * the list becomes the find-car tile, then "999", "888" and "777", which fills one row of
     * three and puts the fourth tile on a second row. This needs initView to have created the
     * adapter.
     */
    public void initMenu(){
        menuList.clear();
        // Reads the same "roleMenu" string that MenuFragment reads; a code missing from it simply
        // leaves its tile out.
        String roleRule = SPUtils.getInstance().getString("roleMenu");
        if (roleRule.contains("201200000")){
            setMenuData("导航换电", R.mipmap.features_swaps,"201200000");
        }
        if (roleRule.contains("203100000")){
            setMenuData("找车", R.mipmap.features_clockin_record,"203100000");
        }
        if (roleRule.contains("201100000")){
            setMenuData("扫码换电", R.mipmap.features_swaps,"201100000");
        }
        if (roleRule.contains("202200000")){
            setMenuData("导航挪车", R.mipmap.features_tested_car,"202200000");
        }
        if (roleRule.contains("202100000")){
            setMenuData("挪车", R.mipmap.features_searching,"202100000");
        }
        if (roleRule.contains("206400000")){
            setMenuData("巡检", R.mipmap.features_searching,"206400000");
        }
        if (roleRule.contains("203200000")){
            setMenuData("车辆轨迹", R.mipmap.features_track,"203200000");
        }
        if (roleRule.contains("203300000")){
            setMenuData("指令记录", R.mipmap.features_confirm,"203300000");
        }
        if (roleRule.contains("206100000")){
            setMenuData("热门导航", R.mipmap.features_tool_site,"206100000");
        }
        if (roleRule.contains("206200000")){
            setMenuData("站点管理", R.mipmap.features_forbidden,"206200000");
        }
        if (roleRule.contains("204200000")){
            setMenuData("绑定/解绑", R.mipmap.features_control_untie,"204200000");
        }
        if (roleRule.contains("204400000")){
            setMenuData("头盔绑定", R.mipmap.features_control_untie,"204400000");
        }
        // Added with no role check, between the helmet-binding and repair tiles, so every user
        // sees it.
        setMenuData("用户上报", R.mipmap.features_avatar,"999");
        if (roleRule.contains("205300000")){
            setMenuData("车辆维修", R.mipmap.features_service_record,"205300000");
        }
        if (roleRule.contains("201500000")){
            setMenuData("车辆保养", R.mipmap.maintain,"201500000");
        }
        if (roleRule.contains("204100000")){
            setMenuData("投放/回收", R.mipmap.features_scheduling,"204100000");
        }
        if (roleRule.contains("204300000")){
            setMenuData("生产检验", R.mipmap.features_service,"204300000");
        }
        if (roleRule.contains("20700000")){
            setMenuData("账号管理", R.mipmap.features_confirm,"20700000");
        }
        // The two nearby tiles are also unconditional and keep this order, "888" before "777".
        setMenuData("附近道钉", R.mipmap.features_bluetooth,"888");
        setMenuData("附近车辆", R.mipmap.features_bluetooth,"777");
        if (roleRule.contains("206600000")){
            setMenuData("运维分区", R.mipmap.subarea,"206600000");
        }
        // Hands the whole rebuilt list to the adapter once, after every tile has been appended.
        adapter.add(menuList);
    }


    /**
     * Builds one Menu from a label, a mipmap resource id for its icon and the rule id the tap
     * handler switches on, then appends it to menuList; the order of calls is the display order.
     */
    public void setMenuData(String text,int ivId,String ruleId){
        Menu menu = new Menu();
        menu.setText(text);
        menu.setIvId(ivId);
        menu.setRuleId(ruleId);
        menuList.add(menu);
    }
    @Override
    public void onDestroy() {
        // Releases the views bound in onCreateView. mBinder is set only there, so this relies on
        // onCreateView having run.
        this.mBinder.unbind();
        super.onDestroy();
    }

}
