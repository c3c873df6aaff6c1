/*
 * Looks up the hot-station activity's map, seekbar, text views and layouts in a root view and
 * stores them in the activity's fields. It also attaches debounced click listeners to four views,
 * all calling the activity's doClick. unbind undoes both steps exactly once, then hands over to
 * the base binding.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuNaviHotStationActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind treats null here as a repeat call.
     */
    private MenuNaviHotStationActivity target;

    /**
     * The binding keeps its own references to the clickable views because unbind nulls the
     * activity's fields before it removes the listeners.
     */
    private View llBottomView;
    private View ivMySiteView;
    private View tvNaviView;
    private View tvMoveView;

    /**
     * Searches the window's decor view, so the content view must already be set or the required
     * lookups throw.
     */
    public MenuNaviHotStationActivity_ViewBinding(MenuNaviHotStationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MenuNaviHotStationActivity_ViewBinding(final MenuNaviHotStationActivity target, View source) {
        super(target, source);
        this.target = target;

        // A missing id, or a view of another class in the typed lookups, throws at bind time; the
        // quoted text names the field or method in that error.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        target.tv_radius = Utils.findRequiredViewAsType(source, R.id.tv_radius, "field 'tv_radius'", TextView.class);
        View llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom' and method 'doClick'");
        target.ll_bottom = llBottom;
        llBottomView = llBottom;
        // The debounced guard is shared by all such listeners: clicks arriving before its
        // re-enable step runs on the main thread are dropped.
        llBottom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");
        target.tv_station_info = Utils.findRequiredViewAsType(source, R.id.tv_station_info, "field 'tv_station_info'", TextView.class);
        target.tv_now_veh_num = Utils.findRequiredViewAsType(source, R.id.tv_now_veh_num, "field 'tv_now_veh_num'", TextView.class);
        target.tv_max_veh_num = Utils.findRequiredViewAsType(source, R.id.tv_max_veh_num, "field 'tv_max_veh_num'", TextView.class);

        // iv_my_site, tv_navi and tv_move have no activity field, so doClick sees them only
        // through its View argument.
        View ivMySite = Utils.findRequiredView(source, R.id.iv_my_site, "method 'doClick'");
        ivMySiteView=ivMySite;
        ivMySite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        View tvNavi = Utils.findRequiredView(source, R.id.tv_navi, "method 'doClick'");
        tvNaviView=tvNavi;
        tvNavi.setOnClickListener(new DebouncingOnClickListener() {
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

    @Override
    public void unbind() {
        MenuNaviHotStationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.seekbar = null;
        target.tv_radius = null;
        target.ll_bottom = null;
        target.rootview = null;
        target.tv_station_info = null;
        target.tv_now_veh_num = null;
        target.tv_max_veh_num = null;

        // Removing each listener ends the views' hold on target through the anonymous classes.
        llBottomView.setOnClickListener(null);
        llBottomView = null;
        ivMySiteView.setOnClickListener(null);
        ivMySiteView = null;
        tvNaviView.setOnClickListener(null);
        tvNaviView = null;
        tvMoveView.setOnClickListener(null);
        tvMoveView = null;

        super.unbind();
    }
}
