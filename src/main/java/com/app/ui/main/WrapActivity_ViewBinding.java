/*
 * Binds WrapActivity's toolbar field from the required view and clears it on unbind. A second
 * unbind throws, and unbind finishes with the base binding's cleanup.
 */
package com.app.ui.main;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.flower.plant.identification.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import unnamed.ViewFinder;

public class WrapActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public WrapActivity target;

  public WrapActivity_ViewBinding(WrapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WrapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    super.unbind();
  }
}
