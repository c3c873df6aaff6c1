/*
 * Binds LoginActivity's input fields and buttons and sends clicks from five views to its doClick
 * method. The constructor looks up each view by id under the root, throws if an id is missing or a
 * view has the wrong type, and keeps each clickable view so unbind can later remove its listener.
 * unbind clears the fields and listeners once and then unbinds the base class.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * tv_agreement has no field on the activity, so tvAgreementView is its only reference in this
   * class.
   */
  private View tvGetSmsCodeView;
  private View ivAgreeView;
  private View tvLoginView;
  private View tvTypeView;
  private View tvAgreementView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'et_sms_code'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tv_get_sms_code' and method 'doClick'");
    // The view is found once and then checked with castView, which throws naming the field if it
    // is not a TextView; the same uncast view gets the listener.
    target.tv_get_sms_code = Utils.castView(view, R.id.tv_get_sms_code, "field 'tv_get_sms_code'", TextView.class);
    tvGetSmsCodeView = view;
    // Debouncing drops clicks that come before the main thread re-enables clicks after the current
    // one, so a double tap on the code or login button runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'iv_agree' and method 'doClick'");
    target.iv_agree = Utils.castView(view, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    ivAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'doClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'doClick'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'doClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_sms_code = null;
    target.tv_get_sms_code = null;
    target.iv_agree = null;
    target.tv_login = null;
    target.tv_type = null;

    // Each listener holds a reference to the activity, so it is removed before the view reference
    // is dropped.
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    ivAgreeView.setOnClickListener(null);
    ivAgreeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;

    super.unbind();
  }
}
