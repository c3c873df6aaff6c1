/*
 * Connects MenuCmdRecordActivity to its layout. It finds the input field, list, empty view,
 * refresh layout, end marker and scroll view in the given root and stores them on the activity. It
 * then sends clicks on the scan area and the check button to the activity's doClick. unbind clears
 * all of this and fails if run a second time.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuCmdRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MenuCmdRecordActivity target;

    private View viewLlScan;
    private View viewTvCheck;

    public MenuCmdRecordActivity_ViewBinding(MenuCmdRecordActivity target) {
        // The activity's decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public MenuCmdRecordActivity_ViewBinding(final MenuCmdRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup checks the found view against the given class, and the text names the field
        // in the error if the view is absent or of another type.
        target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);

        viewLlScan = Utils.findRequiredView(source, R.id.ll_scan, "method 'doClick'");
        // Both listeners call the same doClick, which tells the two apart by view id.
        viewLlScan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        viewTvCheck = Utils.findRequiredView(source, R.id.tv_check, "method 'doClick'");
        viewTvCheck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MenuCmdRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a later unbind hit the check above.
        this.target = null;
        target.et_qr_code = null;
        target.recyclerview = null;
        target.tv_empty = null;
        target.smartRefreshLayout = null;
        target.tv_lastview = null;
        target.scrollview = null;

        // Listeners are detached before the references are dropped, so the views stop holding the
        // activity.
        viewLlScan.setOnClickListener(null);
        viewLlScan = null;
        viewTvCheck.setOnClickListener(null);
        viewTvCheck = null;

        super.unbind();
    }

}
