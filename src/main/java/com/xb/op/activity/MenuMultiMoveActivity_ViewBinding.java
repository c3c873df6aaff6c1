/*
 * Binds the multi-move screen's map, info panel, container, two switches, tab bar and QR code
 * field onto fields of the activity, and wires three buttons to its doClick method. The
 * constructor looks each view up once in the source view and keeps the three buttons in private
 * fields. unbind clears every field and listener before calling the base unbind, and a second call
 * throws an IllegalStateException.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.suke.widget.SwitchButton;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuMultiMoveActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MenuMultiMoveActivity target;

    private View tvStartMoveView;
    private View tvStopMoveView;
    private View tvAddView;

    public MenuMultiMoveActivity_ViewBinding(MenuMultiMoveActivity target) {
        // The search root is the decor view, so the activity's content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public MenuMultiMoveActivity_ViewBinding(final MenuMultiMoveActivity target, View source) {
        super(target, source);
        this.target = target;

        // This only stores the map reference; nothing here forwards the map's lifecycle calls. The
        // lookup throws if the view with this id is not a MapView.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.ll_veh_info = Utils.findRequiredViewAsType(source, R.id.ll_veh_info, "field 'll_veh_info'", LinearLayout.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
        target.switch_button_1 = Utils.findRequiredViewAsType(source, R.id.switch_button_1, "field 'switch_button_1'", SwitchButton.class);
        target.switch_button_2 = Utils.findRequiredViewAsType(source, R.id.switch_button_2, "field 'switch_button_2'", SwitchButton.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);

        View view;

        // The start, stop and add buttons have no activity fields; doClick has to tell them apart
        // by the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_start_move, "method 'doClick'");
        tvStartMoveView = view;
        // The debouncing listener drops repeat clicks until the main thread runs its posted reset.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_stop_move, "method 'doClick'");
        tvStopMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'doClick'");
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is kept because this.target is nulled before the activity's fields are
        // cleared.
        MenuMultiMoveActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mapView = null;
        target.ll_veh_info = null;
        target.fl_my_container = null;
        target.switch_button_1 = null;
        target.switch_button_2 = null;
        target.tablayout = null;
        target.et_qr_code = null;

        // Each button's listener is removed before its reference is dropped, so the view no longer
        // reaches the activity through the listener.
        tvStartMoveView.setOnClickListener(null);
        tvStartMoveView = null;

        tvStopMoveView.setOnClickListener(null);
        tvStopMoveView = null;

        tvAddView.setOnClickListener(null);
        tvAddView = null;

        // The base class clears its own bindings only after this class has finished.
        super.unbind();
    }
}
