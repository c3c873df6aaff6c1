/*
 * Looks up the move activity's map, summary texts, ten section layouts with matching count labels,
 * vehicle labels, a list and an offline panel, and stores them in the activity's fields. It also
 * attaches debounced click listeners to twenty-three views. Ten section layouts send clicks to
 * checkSection and the other thirteen views to doClick; each call receives the tapped View, so the
 * activity tells them apart by that argument. unbind undoes both steps exactly once: it nulls
 * every bound field, detaches each listener through the binding's own view references and then
 * defers to the base binding.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuNaviMoveActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses null here to reject a repeat call.
     */
    private MenuNaviMoveActivity target;

    /**
     * One reference per clickable view, twenty-three in all. unbind nulls the activity's fields
     * before it removes listeners, so it cannot read these views back from the activity. Nine of
     * them, from iv_my_site to tv_move, also have no activity field at all.
     */
    private View tvSubView;
    private View ll72View;
    private View ll48View;
    private View ll24View;
    private View ll0View;
    private View llNoMileageView;
    private View llIsMalfunctionView;
    private View llForbidView;
    private View llOutAreaView;
    private View llMalfunctionView;
    private View llOfflineView;
    private View tvToggleView;
    private View llVehInfoView;
    private View tvCopyView;
    private View ivMySiteView;
    private View ivRefreshView;
    private View rlMainView;
    private View tvOfflineView;
    private View ivCloseView;
    private View tvSwapBatteryView;
    private View tvFindCarView;
    private View tvRingView;
    private View tvMoveView;

    /**
     * Uses the window's decor view as the search root, so setContentView must have run first or
     * the required lookups throw.
     */
    public MenuNaviMoveActivity_ViewBinding(MenuNaviMoveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MenuNaviMoveActivity_ViewBinding(final MenuNaviMoveActivity target, View source) {
        // Source goes to the base binding first; this binding then fills only the activity's own
        // fields.
        super(target, source);
        this.target = target;

        // Every lookup is required. A missing id, or a view not of the requested class, throws at
        // bind time with the quoted text in the message. A layout that drops one of these ids
        // therefore fails as soon as the screen binds, not later as a null field.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.tv_main_1 = Utils.findRequiredViewAsType(source, R.id.tv_main_1, "field 'tv_main_1'", TextView.class);
        target.tv_main_2 = Utils.findRequiredViewAsType(source, R.id.tv_main_2, "field 'tv_main_2'", TextView.class);
        // Views that are both a field and a click source are found once untyped for the listener.
        // castView then checks the class for the field, so both refer to the same view object.
        View tvSub = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'doClick'");
        target.tv_sub = Utils.castView(tvSub, R.id.tv_sub, "field 'tv_sub'", TextView.class);
        tvSubView=tvSub;
        // The debounce guard is shared by every debounced listener. A tap on tv_sub followed,
        // before the posted re-enable step runs, by a tap on ll_72 runs only doClick and never
        // checkSection.
        tvSub.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        // The ten section layouts from ll_72 to ll_offline all call checkSection rather than
        // doClick and pass the tapped layout.
        View ll72 = Utils.findRequiredView(source, R.id.ll_72, "field 'll_72' and method 'checkSection'");
        // If ll_72 became another layout class in the XML, castView would throw here, so the
        // mismatch surfaces at bind time.
        target.ll_72 = Utils.castView(ll72, R.id.ll_72, "field 'll_72'", LinearLayout.class);
        ll72View=ll72;
        ll72.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSection(p0);
            }
        });
        View ll48 = Utils.findRequiredView(source, R.id.ll_48, "field 'll_48' and method 'checkSection'");
        target.ll_48 = Utils.castView(ll48, R.id.ll_48, "field 'll_48'", LinearLayout.class);
        ll48View=ll48;
        ll48.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSection(p0);
            }
        });
        View ll24 = Utils.findRequiredView(source, R.id.ll_24, "field 'll_24' and method 'checkSection'");
        target.ll_24 = Utils.castView(ll24, R.id.ll_24, "field 'll_24'", LinearLayout.class);
        ll24View = ll24;
        ll24.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSection(p0);
            }
        });
        View ll0 = Utils.findRequiredView(source, R.id.ll_0, "field 'll_0' and method 'checkSection'");
        target.ll_0 = Utils.castView(ll0, R.id.ll_0, "field 'll_0'", LinearLayout.class);
        ll0View = ll0;
        ll0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSection(p0);
            }
        });
        View llNoMileage = Utils.findRequiredView(source, R.id.ll_no_mileage, "field 'll_no_mileage' and method 'checkSection'");
        target.ll_no_mileage = Utils.castView(llNoMileage, R.id.ll_no_mileage, "field 'll_no_mileage'", LinearLayout.class);
        llNoMileageView = llNoMileage;
        llNoMileage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSection(p0);
            }
        });
        View llIsMalfunction = Utils.findRequiredView(source, R.id.ll_is_malfunction, "field 'll_is_malfunction' and method 'checkSection'");
        target.ll_is_malfunction = Utils.castView(llIsMalfunction, R.id.ll_is_malfunction, "field 'll_is_malfunction'", LinearLayout.class);
        llIsMalfunctionView = llIsMalfunction;
        llIsMalfunction.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSection(p0);
            }
        });
        View llForbid = Utils.findRequiredView(source, R.id.ll_forbid, "field 'll_forbid' and method 'checkSection'");
        target.ll_forbid = Utils.castView(llForbid, R.id.ll_forbid, "field 'll_forbid'", LinearLayout.class);
        llForbidView = llForbid;
        llForbid.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSection(p0);
            }
        });
        View llOutArea = Utils.findRequiredView(source, R.id.ll_out_area, "field 'll_out_area' and method 'checkSection'");
        target.ll_out_area = Utils.castView(llOutArea, R.id.ll_out_area, "field 'll_out_area'", LinearLayout.class);
        llOutAreaView = llOutArea;
        llOutArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSection(p0);
            }
        });
        View llMalfunction = Utils.findRequiredView(source, R.id.ll_malfunction, "field 'll_malfunction' and method 'checkSection'");
        target.ll_malfunction = Utils.castView(llMalfunction, R.id.ll_malfunction, "field 'll_malfunction'", LinearLayout.class);
        llMalfunctionView = llMalfunction;
        llMalfunction.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSection(p0);
            }
        });
        View llOffline = Utils.findRequiredView(source, R.id.ll_offline, "field 'll_offline' and method 'checkSection'");
        target.ll_offline = Utils.castView(llOffline, R.id.ll_offline, "field 'll_offline'", LinearLayout.class);
        llOfflineView = llOffline;
        llOffline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSection(p0);
            }
        });
        // Count labels paired with the section layouts above; they are fields only and take no
        // clicks.
        target.tv_72_num = Utils.findRequiredViewAsType(source, R.id.tv_72_num, "field 'tv_72_num'", TextView.class);
        target.tv_48_num = Utils.findRequiredViewAsType(source, R.id.tv_48_num, "field 'tv_48_num'", TextView.class);
        target.tv_24_num = Utils.findRequiredViewAsType(source, R.id.tv_24_num, "field 'tv_24_num'", TextView.class);
        target.tv_0_num = Utils.findRequiredViewAsType(source, R.id.tv_0_num, "field 'tv_0_num'", TextView.class);
        target.tv_no_mileage_num = Utils.findRequiredViewAsType(source, R.id.tv_no_mileage_num, "field 'tv_no_mileage_num'", TextView.class);
        target.tv_is_malfunction_num = Utils.findRequiredViewAsType(source, R.id.tv_is_malfunction_num, "field 'tv_is_malfunction_num'", TextView.class);
        target.tv_forbid_num = Utils.findRequiredViewAsType(source, R.id.tv_forbid_num, "field 'tv_forbid_num'", TextView.class);
        target.tv_out_area_num = Utils.findRequiredViewAsType(source, R.id.tv_out_area_num, "field 'tv_out_area_num'", TextView.class);
        target.tv_malfunction_num = Utils.findRequiredViewAsType(source, R.id.tv_malfunction_num, "field 'tv_malfunction_num'", TextView.class);
        target.tv_offline_num = Utils.findRequiredViewAsType(source, R.id.tv_offline_num, "field 'tv_offline_num'", TextView.class);
        View tvToggle = Utils.findRequiredView(source, R.id.tv_toggle, "field 'tv_toggle' and method 'doClick'");
        target.tv_toggle = Utils.castView(tvToggle, R.id.tv_toggle, "field 'tv_toggle'", TextView.class);
        tvToggleView = tvToggle;
        tvToggle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        // ll_veh_info is stored without a cast, so the activity receives it as a plain View.
        View llVehInfo = Utils.findRequiredView(source, R.id.ll_veh_info, "field 'll_veh_info' and method 'doClick'");
        target.ll_veh_info = llVehInfo;
        llVehInfoView=llVehInfo;
        llVehInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        target.tv_veh_vid = Utils.findRequiredViewAsType(source, R.id.tv_veh_vid, "field 'tv_veh_vid'", TextView.class);
        target.tv_veh_battery = Utils.findRequiredViewAsType(source, R.id.tv_veh_battery, "field 'tv_veh_battery'", TextView.class);
        target.tv_veh_status = Utils.findRequiredViewAsType(source, R.id.tv_veh_status, "field 'tv_veh_status'", TextView.class);
        target.tv_veh_isOnline = Utils.findRequiredViewAsType(source, R.id.tv_veh_isOnline, "field 'tv_veh_isOnline'", TextView.class);
        target.tv_veh_isGps = Utils.findRequiredViewAsType(source, R.id.tv_veh_isGps, "field 'tv_veh_isGps'", TextView.class);
        target.tv_veh_sn = Utils.findRequiredViewAsType(source, R.id.tv_veh_sn, "field 'tv_veh_sn'", TextView.class);
        target.tv_veh_gps_time = Utils.findRequiredViewAsType(source, R.id.tv_veh_gps_time, "field 'tv_veh_gps_time'", TextView.class);
        // Only located here; nothing in this binding sets its adapter or layout manager.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // rl_offline_vid is likewise bound uncast and gets no listener.
        target.rl_offline_vid = Utils.findRequiredView(source, R.id.rl_offline_vid, "field 'rl_offline_vid'");
        View tvCopy = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'doClick'");
        target.tv_copy = Utils.castView(tvCopy, R.id.tv_copy, "field 'tv_copy'", TextView.class);
        tvCopyView=tvCopy;
        tvCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        // From here on the views are click sources only; the activity receives them just as
        // doClick's View argument.
        View ivMySite = Utils.findRequiredView(source, R.id.iv_my_site, "method 'doClick'");
        ivMySiteView=ivMySite;
        ivMySite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        View ivRefresh = Utils.findRequiredView(source, R.id.iv_refresh, "method 'doClick'");
        ivRefreshView=ivRefresh;
        ivRefresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        View rlMain = Utils.findRequiredView(source, R.id.rl_main, "method 'doClick'");
        rlMainView=rlMain;
        rlMain.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        View tvOffline = Utils.findRequiredView(source, R.id.tv_offline, "method 'doClick'");
        tvOfflineView=tvOffline;
        tvOffline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        View ivClose = Utils.findRequiredView(source, R.id.iv_close, "method 'doClick'");
        ivCloseView=ivClose;
        ivClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        View tvSwapBattery = Utils.findRequiredView(source, R.id.tv_swap_battery, "method 'doClick'");
        tvSwapBatteryView=tvSwapBattery;
        tvSwapBattery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        View tvFindCar = Utils.findRequiredView(source, R.id.tv_find_car, "method 'doClick'");
        tvFindCarView=tvFindCar;
        tvFindCar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        View tvRing = Utils.findRequiredView(source, R.id.tv_ring, "method 'doClick'");
        tvRingView=tvRing;
        tvRing.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        View tvMove = Utils.findRequiredView(source, R.id.tv_move, "method 'doClick'");
        tvMoveView=tvMove;
        tvMove.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    /**
     * Reverses the constructor in a fixed order: target, fields, listeners, base. Removing the
     * listeners depends on the binding's own references, which stay valid after the activity's
     * fields are cleared.
     */
    @Override
    public void unbind() {
        MenuNaviMoveActivity target = this.target;
        // A second call throws instead of repeating the cleanup, because the first call already
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these thirty-six fields are nulled, activity code that still touches one of them
        // gets a NullPointerException. Anything running after unbind must therefore check them
        // first.
        target.mapView = null;
        target.tv_main_1 = null;
        target.tv_main_2 = null;
        target.tv_sub = null;
        target.ll_72 = null;
        target.ll_48 = null;
        target.ll_24 = null;
        target.ll_0 = null;
        target.ll_no_mileage = null;
        target.ll_is_malfunction = null;
        target.ll_forbid = null;
        target.ll_out_area = null;
        target.ll_malfunction = null;
        target.ll_offline = null;
        target.tv_72_num = null;
        target.tv_48_num = null;
        target.tv_24_num = null;
        target.tv_0_num = null;
        target.tv_no_mileage_num = null;
        target.tv_is_malfunction_num = null;
        target.tv_forbid_num = null;
        target.tv_out_area_num = null;
        target.tv_malfunction_num = null;
        target.tv_offline_num = null;
        target.tv_toggle = null;
        target.ll_veh_info = null;
        target.tv_veh_vid = null;
        target.tv_veh_battery = null;
        target.tv_veh_status = null;
        target.tv_veh_isOnline = null;
        target.tv_veh_isGps = null;
        target.tv_veh_sn = null;
        target.tv_veh_gps_time = null;
        target.recyclerview = null;
        target.rl_offline_vid = null;
        target.tv_copy = null;

        // Each listener is removed before its reference is dropped. While attached, the anonymous
        // listeners hold target, tying the activity to these views.
        tvSubView.setOnClickListener(null);
        tvSubView = null;
        ll72View.setOnClickListener(null);
        ll72View = null;
        ll48View.setOnClickListener(null);
        ll48View = null;
        ll24View.setOnClickListener(null);
        ll24View = null;
        ll0View.setOnClickListener(null);
        ll0View = null;
        llNoMileageView.setOnClickListener(null);
        llNoMileageView = null;
        llIsMalfunctionView.setOnClickListener(null);
        llIsMalfunctionView = null;
        llForbidView.setOnClickListener(null);
        llForbidView = null;
        llOutAreaView.setOnClickListener(null);
        llOutAreaView = null;
        llMalfunctionView.setOnClickListener(null);
        llMalfunctionView = null;
        llOfflineView.setOnClickListener(null);
        llOfflineView = null;
        tvToggleView.setOnClickListener(null);
        tvToggleView = null;
        llVehInfoView.setOnClickListener(null);
        llVehInfoView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        ivMySiteView.setOnClickListener(null);
        ivMySiteView = null;
        ivRefreshView.setOnClickListener(null);
        ivRefreshView = null;
        rlMainView.setOnClickListener(null);
        rlMainView = null;
        tvOfflineView.setOnClickListener(null);
        tvOfflineView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvSwapBatteryView.setOnClickListener(null);
        tvSwapBatteryView = null;
        tvFindCarView.setOnClickListener(null);
        tvFindCarView = null;
        tvRingView.setOnClickListener(null);
        tvRingView = null;
        tvMoveView.setOnClickListener(null);
        tvMoveView = null;

        // Base cleanup comes last, after every reference this class holds is gone.
        super.unbind();
    }
}
