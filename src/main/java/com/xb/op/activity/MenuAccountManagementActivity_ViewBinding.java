/*
 * Butter Knife binding for MenuAccountManagementActivity. The constructor looks up each annotated
 * view in the given root, assigns it to the activity's fields, and wires the two clickable views
 * to the activity's doClick. unbind reverses this: it nulls the fields, detaches the click
 * listeners and then lets the base binding clean up. findRequiredView throws when an id is missing
 * from the root, so binding must follow setContentView.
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

public class MenuAccountManagementActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MenuAccountManagementActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View view2131230952;

  private View view2131231389;

  public MenuAccountManagementActivity_ViewBinding(MenuAccountManagementActivity target) {
    // Binds against the window's decor view, which contains the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MenuAccountManagementActivity_ViewBinding(final MenuAccountManagementActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
    target.scollview = Utils.findRequiredViewAsType(source, R.id.scollview, "field 'scollview'", NestedScrollView.class);
    target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'doClick'");
    view2131230952 = view;
    // The debounced listener forwards to doClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'doClick'");
    view2131231389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuAccountManagementActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.recyclerview = null;
    target.tv_empty = null;
    target.smartRefreshLayout = null;
    target.tv_lastview = null;
    target.scollview = null;
    target.rootview = null;

    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131231389.setOnClickListener(null);
    view2131231389 = null;

    // The base class unbinds last, after this class's own references are cleared.
    super.unbind();
  }
}
