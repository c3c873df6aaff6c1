/*
 * Looks up the title text and the frame that holds the web view in the activity's layout and
 * stores them in the activity's fields, after the base binding has bound its own views, then nulls
 * those fields again on unbind.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class CommonWebviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommonWebviewActivity target;

  public CommonWebviewActivity_ViewBinding(CommonWebviewActivity target) {
    // The decor view spans the whole window, so this form finds the views only after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public CommonWebviewActivity_ViewBinding(CommonWebviewActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field name goes into the exception thrown when the layout has no view with this
    // id or the view is not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webviewParent = Utils.findRequiredViewAsType(source, R.id.webviewParent, "field 'webviewParent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CommonWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.webviewParent = null;

    super.unbind();
  }
}
