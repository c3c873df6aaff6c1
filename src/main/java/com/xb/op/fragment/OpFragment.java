/*
 * Loads operation counts for the stored service area and shows each one on a chip as "label |
 * count". Chips are blue when the count is zero and red otherwise, and tapping a chip opens a list
 * screen with filter extras: a battery range, an idle-hour range, an area type or a tag.
 * getOpCount posts the area id, parses the reply into opCount and hands it to initOpCount, which
 * writes every chip's text and then recolors the chips by reading that text back.
 * setUserVisibleHint refetches only after initOpCount has run once, so nothing in the visibility
 * path starts the first fetch. A bottom menu slides up over a fading shade using animators that
 * are built on first use and reused.
 */
package com.xb.op.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.activity.HomeMaintainActivity;
import com.xb.op.activity.HomeMalfunctionActivity;
import com.xb.op.activity.HomeMemberReportActivity;
import com.xb.op.activity.HomeMoveActivity;
import com.xb.op.activity.HomeScanLogActivity;
import com.xb.op.activity.HomeSwapBatteryActivity;
import com.xb.op.activity.MenuAccountManagementActivity;
import com.xb.op.activity.MenuBindActivity;
import com.xb.op.activity.MenuCmdRecordActivity;
import com.xb.op.activity.MenuFixActivity;
import com.xb.op.activity.MenuNearlyBluetoothActivity;
import com.xb.op.activity.MenuProductionTestActivity;
import com.xb.op.activity.MenuPutInActivity;
import com.xb.op.activity.MenuTraceActivity;
import com.xb.op.base.BaseFragment;
import com.xb.op.bean.OpCount;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DpUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpFragment extends BaseFragment {

    /**
     * Dim overlay behind the bottom menu: it fades in with the menu, is hidden at the end of the
     * hide fade, and a tap on it closes the menu.
     */
    @BindView(R.id.shade)
    View shade;
    /**
     * Panel that showBottomMenu and hideBottmMenu move between translationY 0 and -223dp.
     */
    @BindView(R.id.ll_bottom_menu)
    View ll_bottom_menu;
    /**
     * The six battery-range chips; getSectionBattery maps each to a min/max capacity pair.
     */
    @BindView(R.id.sb_0_10)
    TextView sb_0_10;
    @BindView(R.id.sb_0_20)
    TextView sb_0_20;
    @BindView(R.id.sb_0_30)
    TextView sb_0_30;
    @BindView(R.id.sb_10_20)
    TextView sb_10_20;
    @BindView(R.id.sb_20_30)
    TextView sb_20_30;
    @BindView(R.id.sb_0_40)
    TextView sb_0_40;
    /**
     * The six idle-hour chips; getSectionMove maps each to a min/max hour pair.
     */
    @BindView(R.id.move_4_8)
    TextView move_4_8;
    @BindView(R.id.move_8_12)
    TextView move_8_12;
    @BindView(R.id.move_12_24)
    TextView move_12_24;
    @BindView(R.id.move_24_48)
    TextView move_24_48;
    @BindView(R.id.move_48_72)
    TextView move_48_72;
    @BindView(R.id.move_72)
    TextView move_72;
    /**
     * The remaining count chips; their taps go to doClick or getAreaType, except tv_maintain,
     * which is not bound to any click handler here.
     */
    @BindView(R.id.tv_no_mileage)
    TextView tv_no_mileage;
    @BindView(R.id.tv_is_malfunction)
    TextView tv_is_malfunction;
    @BindView(R.id.tv_forbid_area)
    TextView tv_forbid_area;
    @BindView(R.id.tv_out_station)
    TextView tv_out_station;
    @BindView(R.id.tv_out_area)
    TextView tv_out_area;
    @BindView(R.id.tv_offline)
    TextView tv_offline;
    @BindView(R.id.tv_member_report)
    TextView tv_member_report;
    @BindView(R.id.tv_malfunction)
    TextView tv_malfunction;
    @BindView(R.id.tv_no_helmet)
    TextView tv_no_helmet;
    @BindView(R.id.tv_maintain)
    TextView tv_maintain;

    /**
     * Binding for the views above, released in onDestroy.
     */
    protected Unbinder mBinder;
    /**
     * Built lazily on the first show or hide, then restarted from the same fixed start and end
     * values on every later call.
     */
    private ObjectAnimator tansShow, transHide, alphaShow, alphaHide;
    /**
     * Last parsed count data, replaced on each successful fetch.
     */
    private OpCount opCount;
    /**
     * Turned on by the first initOpCount, after which becoming visible triggers a refresh.
     */
    private boolean isInitOpCount = false;
    /**
     * All 22 count chips, walked by initOpCount to set each background from its count.
     */
    private List<TextView> tvList = new ArrayList<>();
    /**
     * Filter values from the most recent chip tap; each handler overwrites the pair it uses before
     * putting them into the intent.
     */
    private int min_capacity, max_capacity, min_hour, max_hour , veh_area_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_op, container, false);
        // Must run before initTvList, since the @BindView fields stay null until ButterKnife
        // assigns them.
        mBinder = ButterKnife.bind(this, view);
        initTvList();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a visible fragment that has already shown counts once refreshes, so swiping back to
        // this page updates the numbers.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInitOpCount) {
            getOpCount();
        }
    }

    /**
     * Collects the bound chips so the recoloring loop can treat them all alike; each chip's text
     * must keep the "label | count" form for that loop.
     */
    private void initTvList() {
        tvList.add(sb_0_10);
        tvList.add(sb_0_20);
        tvList.add(sb_0_30);
        tvList.add(sb_10_20);
        tvList.add(sb_20_30);
        tvList.add(sb_0_40);
        tvList.add(move_4_8);
        tvList.add(move_8_12);
        tvList.add(move_12_24);
        tvList.add(move_24_48);
        tvList.add(move_48_72);
        tvList.add(move_72);
        tvList.add(tv_no_mileage);
        tvList.add(tv_is_malfunction);
        tvList.add(tv_forbid_area);
        tvList.add(tv_out_station);
        tvList.add(tv_out_area);
        tvList.add(tv_offline);
        tvList.add(tv_member_report);
        tvList.add(tv_malfunction);
        tvList.add(tv_no_helmet);
        tvList.add(tv_maintain);
    }

    //获取运营数量
    public void getOpCount() {
        // Multipart POST carrying service_area_id read from the default SPUtils store.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_OP_COUNT)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                // A new Gson is made per reply, and the OpCount getters supply
                                // every chip value.
                                opCount = new Gson().fromJson(object.optString("data"), OpCount.class);
                                initOpCount();
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //展示运营数量
    private void initOpCount() {
        // Set before the texts are written, so later visibility changes refresh even if this first
        // pass is still running.
        isInitOpCount = true;
        // Each chip text is a label, " | ", then the count, which the loop below parses back out.
        sb_0_10.setText("0-10% | " + opCount.getBattery_count_0_10());
        sb_0_20.setText("0-20% | " + opCount.getBattery_count_0_20());
        sb_0_30.setText("0-30% | " + opCount.getBattery_count_0_30());
        sb_10_20.setText("10-20% | " + opCount.getBattery_count_10_20());
        sb_20_30.setText("20-30% | " + opCount.getBattery_count_20_30());
        sb_0_40.setText("0-40% | " + opCount.getBattery_count_0_40());

        move_4_8.setText("4-8H | " + opCount.getMove_count_4_8());
        move_8_12.setText("8-12H | " + opCount.getMove_count_8_12());
        move_12_24.setText("12-24H | " + opCount.getMove_count_12_24());
        move_24_48.setText("24-48H | " + opCount.getMove_count_24_48());
        move_48_72.setText("48-72H | " + opCount.getMove_count_48_72());
        move_72.setText("72H以上 | " + opCount.getMove_count_72());

        tv_no_mileage.setText("有单无程 | " + opCount.getNo_mileage_count());
        tv_is_malfunction.setText("疑似故障 | " + opCount.getIs_malfunction_count());
        tv_forbid_area.setText("禁停区内 | " + opCount.getIn_forbid_stop_count());
        tv_out_station.setText("站点外 | " + opCount.getOut_station_count());
        tv_out_area.setText("服务区外 | " + opCount.getOut_area_count());
        tv_offline.setText("离线 | " + opCount.getOffline_count());

        tv_member_report.setText("用户上报 | " + opCount.getMember_malfunction_count());
        tv_malfunction.setText("已故障 | " + opCount.getMalfunction_count());
        tv_no_helmet.setText("缺少头盔 | " + opCount.getNot_helmet_count());
        tv_maintain.setText("待保养 | " + opCount.getNot_maintain_count());

        // Index 1 is the part after the bar, trimmed. For "0-10% | 0", split gives "0-10% " and "
        // 0", so the count is "0" and the chip turns blue. For "0-10% | 5" it turns red. The bar
        // is escaped because split takes a regular expression, where a bare | means alternation.
        for (TextView textView : tvList) {
            String count = textView.getText().toString().split("\\|")[1].trim();
            // This is a string comparison, so the chip is blue only when the count renders exactly
            // as "0".
            if ("0".equals(count)) {
                textView.setBackgroundResource(R.drawable.blue_r25);
            } else {
                textView.setBackgroundResource(R.drawable.red_r25);
            }
        }
    }

    //各种点击事件
    @OnClick({R.id.iv_menu, R.id.ll_maintain, R.id.shade, R.id.tv_no_mileage, R.id.tv_is_malfunction, R.id.tv_offline,
            R.id.tv_no_helmet, R.id.tv_malfunction, R.id.tv_member_report})
    public void doClick(View view) {
        // Handles the menu button, the shade, the maintain entry and the single-purpose chips;
        // ranged chips and area chips have their own handlers below.
        switch (view.getId()) {
            case R.id.shade:
                hideBottmMenu();
                break;
            case R.id.iv_menu:
                showBottomMenu();
                break;
            case R.id.ll_maintain:
                // Every navigation in this class goes through the base fragment's
                // startActivitySingleTop.
                startActivitySingleTop(new Intent(getContext(), HomeMaintainActivity.class));
                break;
            case R.id.tv_no_mileage:
                getNoMileage();
                break;
            case R.id.tv_is_malfunction:
                getIsMalfunction();
                break;
            case R.id.tv_offline:
                getOffLine();
                break;
            case R.id.tv_malfunction:
                getMalfunction();
                break;
            case R.id.tv_no_helmet:
                getNoHelmet();
                break;
            case R.id.tv_member_report:
                getMemberReport();
                break;
        }
    }

    private void getMemberReport() {
        startActivitySingleTop(new Intent(getContext(), HomeMemberReportActivity.class));
    }

    /**
     * HomeMalfunctionActivity is reused for two lists, told apart by the "tag" extra, here
     * "no_helmet".
     */
    private void getNoHelmet() {
        Intent intent = new Intent(getContext(), HomeMalfunctionActivity.class);
        intent.putExtra("tag", "no_helmet");
        startActivitySingleTop(intent);
    }

    private void getMalfunction() {
        Intent intent = new Intent(getContext(), HomeMalfunctionActivity.class);
        intent.putExtra("tag", "malfunction");
        startActivitySingleTop(intent);
    }

    /**
     * HomeMoveActivity serves offline, suspected-fault, no-mileage, idle-hour and area lists, each
     * chosen by a different "tag" value.
     */
    private void getOffLine() {
        Intent intent = new Intent(getContext(), HomeMoveActivity.class);
        intent.putExtra("tag", "offline");
        startActivitySingleTop(intent);
    }

    private void getIsMalfunction() {
        Intent intent = new Intent(getContext(), HomeMoveActivity.class);
        intent.putExtra("tag", "Is_malfunction");
        startActivitySingleTop(intent);
    }

    private void getNoMileage() {
        Intent intent = new Intent(getContext(), HomeMoveActivity.class);
        intent.putExtra("tag", "no_mileage");
        startActivitySingleTop(intent);
    }

    @OnClick({R.id.sb_0_10, R.id.sb_0_20, R.id.sb_0_30, R.id.sb_10_20, R.id.sb_20_30, R.id.sb_0_40})
    public void getSectionBattery(View view) {
        // Maps the tapped chip to a percentage range. For example, sb_10_20 gives min 10 and max
        // 20, and sb_0_40 gives 0 and 40. Only these six ids are bound, so a case always matches.
        switch (view.getId()) {
            case R.id.sb_0_10:
                min_capacity = 0;
                max_capacity = 10;
                break;
            case R.id.sb_0_20:
                min_capacity = 0;
                max_capacity = 20;
                break;
            case R.id.sb_0_30:
                min_capacity = 0;
                max_capacity = 30;
                break;
            case R.id.sb_10_20:
                min_capacity = 10;
                max_capacity = 20;
                break;
            case R.id.sb_20_30:
                min_capacity = 20;
                max_capacity = 30;
                break;
            case R.id.sb_0_40:
                min_capacity = 0;
                max_capacity = 40;
                break;
        }
        // Both bounds are sent as int extras under fixed keys.
        Intent intent = new Intent(getContext(), HomeSwapBatteryActivity.class);
        intent.putExtra("min_capacity", min_capacity);
        intent.putExtra("max_capacity", max_capacity);
        startActivitySingleTop(intent);
    }

    @OnClick({R.id.move_4_8, R.id.move_8_12, R.id.move_12_24, R.id.move_24_48, R.id.move_48_72, R.id.move_72})
    public void getSectionMove(View view) {
        // Maps the tapped chip to an hour range. For example, move_24_48 gives 24 and 48.
        switch (view.getId()) {
            case R.id.move_4_8:
                min_hour = 4;
                max_hour = 8;
                break;
            case R.id.move_8_12:
                min_hour = 8;
                max_hour = 12;
                break;
            case R.id.move_12_24:
                min_hour = 12;
                max_hour = 24;
                break;
            case R.id.move_24_48:
                min_hour = 24;
                max_hour = 48;
                break;
            case R.id.move_48_72:
                min_hour = 48;
                max_hour = 72;
                break;
            // The open-ended 72-hours-and-over chip sends 72 for both min_hour and max_hour.
            case R.id.move_72:
                min_hour = 72;
                max_hour = 72;
                break;
        }
        Intent intent = new Intent(getContext(), HomeMoveActivity.class);
        intent.putExtra("min_hour", min_hour);
        intent.putExtra("max_hour", max_hour);
        // "move" tells HomeMoveActivity to use the hour bounds rather than another list mode.
        intent.putExtra("tag", "move");
        startActivitySingleTop(intent);
    }

    @OnClick({R.id.tv_out_station, R.id.tv_forbid_area, R.id.tv_out_area})
    public void getAreaType(View view) {
        // out_station sends 2, forbid_area sends 3 and out_area sends 4. The list screen receives
        // only this number along with the "areas" tag.
        switch (view.getId()) {
            case R.id.tv_out_station:
                veh_area_type = 2;
                break;
            case R.id.tv_forbid_area:
                veh_area_type = 3;
                break;
            case R.id.tv_out_area:
                veh_area_type = 4;
                break;
        }
        Intent intent = new Intent(getContext(), HomeMoveActivity.class);
        intent.putExtra("veh_area_type", veh_area_type);
        intent.putExtra("tag", "areas");
        startActivitySingleTop(intent);
    }

    //底部菜单各种点击事件
    @OnClick({R.id.ll_test, R.id.ll_fix, R.id.ll_trace, R.id.ll_nearly_car, R.id.ll_nealy_rf, R.id.ll_account_management,
            R.id.ll_bind, R.id.ll_cmd_record, R.id.ll_putin, R.id.ll_scan_record})
    public void menuClick(View view) {
        // Routes bottom-menu rows to their screens. Most are plain launches with no extras.
        switch (view.getId()) {
            case R.id.ll_account_management:
                startActivitySingleTop(new Intent(getContext(), MenuAccountManagementActivity.class));
                break;
            case R.id.ll_bind:
                startActivitySingleTop(new Intent(getContext(), MenuBindActivity.class));
                break;
            case R.id.ll_cmd_record:
                startActivitySingleTop(new Intent(getContext(), MenuCmdRecordActivity.class));
                break;
            case R.id.ll_putin:
                startActivitySingleTop(new Intent(getContext(), MenuPutInActivity.class));
                break;
            case R.id.ll_test:
                startActivitySingleTop(new Intent(getContext(), MenuProductionTestActivity.class));
                break;
            case R.id.ll_trace:
                startActivitySingleTop(new Intent(getContext(), MenuTraceActivity.class));
                break;
            case R.id.ll_fix:
                startActivitySingleTop(new Intent(getContext(), MenuFixActivity.class));
                break;
            case R.id.ll_nearly_car:
                // The nearby-vehicle and nearby-RF rows open the same Bluetooth screen, separated
                // only by layoutType 1 or 0.
                Intent intent_car = new Intent(getContext(), MenuNearlyBluetoothActivity.class);
                intent_car.putExtra("layoutType", 1);
                startActivitySingleTop(intent_car);
                break;
            case R.id.ll_nealy_rf:
                Intent intent_rf = new Intent(getContext(), MenuNearlyBluetoothActivity.class);
                intent_rf.putExtra("layoutType", 0);
                startActivitySingleTop(intent_rf);
                break;
            case R.id.ll_scan_record:
                startActivitySingleTop(new Intent(getContext(), HomeScanLogActivity.class));
                break;
        }
    }

    /**
     * Slides the panel up 223dp and fades the shade from 0 to 1, both over 300 ms. The shade is
     * made visible first so its fade-in can be seen and it can catch taps.
     */
    public void showBottomMenu() {
        if (tansShow == null) {
            // DpUtils converts -223dp to pixels for the current density, once, when the animator
            // is built.
            tansShow = ObjectAnimator.ofFloat(ll_bottom_menu, "translationY", 0, DpUtils.dip2px(getContext(), -223));
            tansShow.setDuration(300);
        }
        if (alphaShow == null) {
            alphaShow = ObjectAnimator.ofFloat(shade, "alpha", 0.0f, 1f);
            alphaShow.setDuration(300);
        }
        shade.setVisibility(View.VISIBLE);
        tansShow.start();
        alphaShow.start();
    }

    /**
     * Reverses the show animation in 250 ms. Because the animators are cached, the end listener
     * below is attached only once.
     */
    private void hideBottmMenu() {
        if (transHide == null) {
            transHide = ObjectAnimator.ofFloat(ll_bottom_menu, "translationY", DpUtils.dip2px(getContext(), -223), 0);
            transHide.setDuration(250);
        }
        if (alphaHide == null) {
            alphaHide = ObjectAnimator.ofFloat(shade, "alpha", 1.0f, 0.0f);
            alphaHide.setDuration(250);
            alphaHide.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding the shade when its fade ends removes the invisible overlay, so it no
                    // longer catches touches meant for the chips.
                    shade.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Both animators start together and run the same length, so the panel and shade finish at
        // the same moment.
        transHide.start();
        alphaHide.start();
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the view references so they are not held after the fragment is
        // destroyed. It runs before the superclass teardown.
        mBinder.unbind();
        super.onDestroy();
    }
}
