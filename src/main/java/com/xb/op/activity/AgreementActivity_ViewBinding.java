/*
 * Wires AgreementActivity's two agreement rows to its doClick handler. The constructor finds each
 * row under the given root view, keeps it, and installs a DebouncingOnClickListener that forwards
 * the click. unbind removes both listeners, drops the references, and may run only once per
 * binding.
 */
package com.xb.op.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class AgreementActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AgreementActivity target;

  private View rlAgreement1View;

  private View rlAgreement2View;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups fail.
   */
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_agreement1, "method 'doClick'");
    rlAgreement1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement2, "method 'doClick'");
    rlAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of clearing listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rlAgreement1View.setOnClickListener(null);
    rlAgreement1View = null;
    rlAgreement2View.setOnClickListener(null);
    rlAgreement2View = null;

    // The base binding is released last, after this subclass's own views.
    super.unbind();
  }
}
