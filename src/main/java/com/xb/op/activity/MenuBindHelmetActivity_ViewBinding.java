/*
 * Connects MenuBindHelmetActivity to its layout. It looks up the two input fields and the three
 * clickable views in the given root, stores the fields on the activity, and routes every click to
 * the activity's doClick. unbind reverses this and may run only once.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuBindHelmetActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MenuBindHelmetActivity target;

    private View viewScanCar;
    private View viewScanVeh;
    private View viewConfirm;

    public MenuBindHelmetActivity_ViewBinding(MenuBindHelmetActivity target) {
        // With only the activity given, its window's decor view is the root searched for every
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public MenuBindHelmetActivity_ViewBinding(final MenuBindHelmetActivity target, View source) {
        super(target, source);

        this.target = target;

        target.et_qr_code_car = Utils.findRequiredViewAsType(source, R.id.et_qr_code_car, "field 'et_qr_code_car'", EditText.class);
        target.et_qr_code_veh = Utils.findRequiredViewAsType(source, R.id.et_qr_code_veh, "field 'et_qr_code_veh'", EditText.class);

        // A missing view makes the lookup throw, and the text names the member that needed it. All
        // three listeners forward to one doClick, which branches on the view id.
        viewScanCar = Utils.findRequiredView(source, R.id.iv_scan_car, "method 'doClick'");
        viewScanCar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        viewScanVeh = Utils.findRequiredView(source, R.id.iv_scan_veh, "method 'doClick'");
        viewScanVeh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        viewConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "method 'doClick'");
        viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MenuBindHelmetActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.et_qr_code_car = null;
        target.et_qr_code_veh = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        viewScanCar.setOnClickListener(null);
        viewScanCar = null;
        viewScanVeh.setOnClickListener(null);
        viewScanVeh = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;

        super.unbind();
    }

}
