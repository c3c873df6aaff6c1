/*
 * ButterKnife binding for MenuFragmentNew. The constructor finds the recyclerview in the source
 * view and stores it in the fragment, and unbind clears it again.
 */
package com.xb.op.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class MenuFragmentNew_ViewBinding implements Unbinder {
  private MenuFragmentNew target;

  public MenuFragmentNew_ViewBinding(MenuFragmentNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuFragmentNew target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
