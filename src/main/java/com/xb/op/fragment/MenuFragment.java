/*
 * Shows a fixed list of operation rows, each opening its own activity, and shows or hides two of
 * those rows based on the user's role string. onCreateView inflates the layout and binds its views
 * through ButterKnife. initView then reads the "roleMenu" preference and shows or hides the
 * sub-area and account-management rows. doClick routes each tap by view id to an activity, and
 * onDestroy releases the binding. initView dereferences the bound views, so it must run after
 * onCreateView.
 */
package com.xb.op.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.xb.op.R;
import com.xb.op.activity.HomeMemberReportActivity;
import com.xb.op.activity.MenuAccountManagementActivity;
import com.xb.op.activity.MenuBindActivity;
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
import com.xb.op.base.BaseFragment;

public class MenuFragment extends BaseFragment {
    /**
     * Holds the ButterKnife binding created in onCreateView; onDestroy calls unbind on it, so it
     * has to be set by then.
     */
    protected Unbinder mBinder;
    /**
     * Only the rows whose visibility depends on the role string are bound as fields; every other
     * row is reached only through the click handler's id list.
     */
    @BindView(R.id.ll_sub_area)
    View ll_sub_area;

    @BindView(R.id.ll_account_management)
    View ll_account_management;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // Binding fills the @BindView fields and wires the @OnClick method to views in this
        // inflated layout; without it both fields stay null and taps reach nothing.
        mBinder = ButterKnife.bind(this, view);
        return view;
    }
    public void initView(){
        // The role string comes from SharedPreferences under "roleMenu". Each code is tested with
        // contains, a plain substring check, so a code matches wherever it appears in the string
        // and no separator is parsed.
        String roleRule = SPUtils.getInstance().getString("roleMenu");
        // Example: a stored string holding "20700000" makes the account-management row VISIBLE;
        // one without it sets it GONE, which also frees its space in the layout, unlike INVISIBLE.
        if (roleRule.contains("20700000")){
            ll_account_management.setVisibility(View.VISIBLE);
        }else {
            ll_account_management.setVisibility(View.GONE);
        }
        // The sub-area row is gated the same way by "206600000". Both checks run on every call, so
        // the rows follow the latest stored string.
        if (roleRule.contains("206600000")){
            ll_sub_area.setVisibility(View.VISIBLE);
        }else {
            ll_sub_area.setVisibility(View.GONE);
        }
    }


    /**
     * One handler serves every id listed here. A row added to the layout but not to this list
     * never reaches doClick. A listed id with no matching case falls to default and does nothing.
     */
    @OnClick({
            R.id.ll_sub_area,
            R.id.ll_fix,
            R.id.ll_putin,
            R.id.ll_trace,
            R.id.ll_find_car,
            R.id.ll_maintain,
            R.id.ll_production_test,
            R.id.ll_nearly_car,
            R.id.ll_nealy_rf,
            R.id.ll_member_report,
            R.id.ll_station_management,
            R.id.ll_scan_move,
            R.id.ll_navi_move,
            R.id.ll_navi_swap_battery,
            R.id.ll_navi_hot_station,
            R.id.ll_cmd_record,
            R.id.ll_xunjian,
            R.id.ll_scan_swap_battery,
            R.id.ll_bind,
            R.id.ll_account_management
    })
    public void doClick(View view) {
        // Each case builds an explicit Intent for the matching activity and passes it to
        // BaseFragment's startActivitySingleTop.
        switch (view.getId()) {
            case R.id.ll_scan_move:
                // The scan-move row and the xunjian row both open MineReportActivity; only the
                // "tag" extra tells them apart: "move" here, "xunjian" below.
                Intent intent = new Intent(getContext(),MineReportActivity.class);
                intent.putExtra("tag","move");
                startActivitySingleTop(intent);
                break;

            case R.id.ll_navi_move:
                startActivitySingleTop(new Intent(getContext(), MenuNaviMoveActivity.class));
                break;
            case R.id.ll_navi_swap_battery:
                startActivitySingleTop(new Intent(getContext(), MenuNaviSwapBatteryActivity.class));
                break;
            case R.id.ll_navi_hot_station:
                startActivitySingleTop(new Intent(getContext(), MenuNaviHotStationActivity.class));
                break;
            case R.id.ll_fix:
                startActivitySingleTop(new Intent(getContext(), MenuFixActivity.class));
                break;
            case R.id.ll_putin:
                startActivitySingleTop(new Intent(getContext(), MenuPutInActivity.class));
                break;
            case R.id.ll_trace:
                startActivitySingleTop(new Intent(getContext(), MenuTraceActivity.class));
                break;
            case R.id.ll_find_car:
                startActivitySingleTop(new Intent(getContext(), MenuFindCarActivity.class));
                break;
            case R.id.ll_maintain:
                startActivitySingleTop(new Intent(getContext(), MenuMaintainActivity.class));
                break;
            case R.id.ll_production_test:
                startActivitySingleTop(new Intent(getContext(), MenuProductionTestActivity.class));
                break;
            case R.id.ll_nearly_car:
                // The nearby-car and nearby-rf rows share MenuNearlyBluetoothActivity and differ
                // only in the "layoutType" extra: 1 for car, 0 for rf.
                Intent intent_car = new Intent(getContext(), MenuNearlyBluetoothActivity.class);
                intent_car.putExtra("layoutType",1);
                startActivitySingleTop(intent_car);
                break;
            case R.id.ll_nealy_rf:
                Intent intent_rf = new Intent(getContext(), MenuNearlyBluetoothActivity.class);
                intent_rf.putExtra("layoutType",0);
                startActivitySingleTop(intent_rf);
                break;
            case R.id.ll_member_report:
                Intent intent1 = new Intent(getContext(), HomeMemberReportActivity.class);
                startActivitySingleTop(intent1);
                break;
            case R.id.ll_station_management:
                startActivitySingleTop(new Intent(getContext(), MenuStationManagementActivity.class));
                break;
            case R.id.ll_xunjian:
                Intent intent2 = new Intent(getContext(), MineReportActivity.class);
                intent2.putExtra("tag","xunjian");
                startActivitySingleTop(intent2);
                break;
            case R.id.ll_cmd_record:
                startActivitySingleTop(new Intent(getContext(), MenuCmdRecordActivity.class));
                break;
            case R.id.ll_scan_swap_battery:
                startActivitySingleTop(new Intent(getContext(), MenuScanSwapBatteryActivity.class));
                break;
            case R.id.ll_sub_area:
                //分区
                startActivitySingleTop(new Intent(getContext(), MenuSubAreaActivity.class));
                break;
            case R.id.ll_bind:
                //绑定
                startActivitySingleTop(new Intent(getContext(), MenuBindActivity.class));
                break;
            case R.id.ll_account_management: //账号管理
                startActivitySingleTop(new Intent(getContext(), MenuAccountManagementActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds before calling the superclass, releasing the view references taken in
        // onCreateView.
        this.mBinder.unbind();
        super.onDestroy();
    }
}
