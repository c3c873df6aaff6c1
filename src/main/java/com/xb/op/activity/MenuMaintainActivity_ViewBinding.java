/*
 * Binds the maintenance screen's layout views onto fields of the activity and sends clicks on five
 * views to its single doClick method, then undoes all of this on unbind. The constructor looks
 * each view up by id in the source view and casts it where the field has a narrower type. It keeps
 * the five clickable views in private fields so unbind can detach their listeners. The base
 * binding is set up first and torn down last, and unbind may run only once, since a second call
 * throws.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuMaintainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private MenuMaintainActivity target;

    /**
     * These clickable views are kept apart from the activity's fields so their listeners can still
     * be removed after those fields are nulled; ll_scan, tv_check and tv_finish have no activity
     * field at all.
     */
    private View ivTakePicView;
    private View ivTakePicAfterView;

    private View llScanView;
    private View tvCheckView;
    private View tvFinishView;

    public MenuMaintainActivity_ViewBinding(MenuMaintainActivity target) {
        // Uses the window's decor view as the search root, so ids are found anywhere in the
        // activity's content; the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MenuMaintainActivity_ViewBinding(final MenuMaintainActivity target, View source) {
        // The base class binds its own fields first, from the same source view.
        super(target, source);
        this.target = target;

        // If the id is missing or the view has another type, the lookup throws with this field's
        // name, so the layout and these fields must stay in step.
        target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
        target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
        target.tv_maintain_day = Utils.findRequiredViewAsType(source, R.id.tv_maintain_day, "field 'tv_maintain_day'", TextView.class);
        target.ll_take_pic_outter = Utils.findRequiredView(source, R.id.ll_take_pic_outter, "field 'll_take_pic_outter'");
        target.ll_take_pic_after_outter = Utils.findRequiredView(source, R.id.ll_take_pic_after_outter, "field 'll_take_pic_after_outter'");
        target.ll_take_pic = Utils.findRequiredViewAsType(source, R.id.ll_take_pic, "field 'll_take_pic'", LinearLayout.class);
        target.ll_take_pic_after = Utils.findRequiredViewAsType(source, R.id.ll_take_pic_after, "field 'll_take_pic_after'", LinearLayout.class);
        target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");

        View view;
        // A single lookup serves both the field and the click listener, and the description names
        // both uses so a missing view reports each of them.
        view = Utils.findRequiredView(source, R.id.iv_take_pic, "field 'iv_take_pic' and method 'doClick'");
        target.iv_take_pic = Utils.castView(view, R.id.iv_take_pic, "field 'iv_take_pic'", ImageView.class);
        ivTakePicView = view;
        // Butterknife's debouncing listener ignores further clicks until a reset posted to the
        // main thread runs, so a quick double tap calls doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.doClick(arg0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_take_pic_after, "field 'iv_take_pic_after' and method 'doClick'");
        target.iv_take_pic_after = Utils.castView(view, R.id.iv_take_pic_after, "field 'iv_take_pic_after'", ImageView.class);
        ivTakePicAfterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.doClick(arg0);
            }
        });

        target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
        target.tv_last_maintain = Utils.findRequiredViewAsType(source, R.id.tv_last_maintain, "field 'tv_last_maintain'", TextView.class);

        // These lookups only attach a listener; since all five listeners call the same doClick, it
        // has to tell the views apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.ll_scan, "method 'doClick'");
        llScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_check, "method 'doClick'");
        tvCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'doClick'");
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the activity's fields be cleared after this.target has been nulled.
        MenuMaintainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling before the other steps means any later call to unbind hits the exception above.
        this.target = null;

        target.et_qr_code = null;
        target.tv_mileage = null;
        target.tv_maintain_day = null;
        target.ll_take_pic_outter = null;
        target.ll_take_pic_after_outter = null;
        target.ll_take_pic = null;
        target.ll_take_pic_after = null;
        target.rootview = null;
        target.iv_take_pic = null;
        target.iv_take_pic_after = null;
        target.et_description = null;
        target.tv_last_maintain = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        ivTakePicView.setOnClickListener(null);
        ivTakePicView = null;
        ivTakePicAfterView.setOnClickListener(null);
        ivTakePicAfterView = null;

        llScanView.setOnClickListener(null);
        llScanView = null;
        tvCheckView.setOnClickListener(null);
        tvCheckView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        // The base unbind runs last, after this class has cleared its own state.
        super.unbind();

    }
}
