/*
 * Fills SpinnerTextDialog's button, picker and title fields from the given root view, and nulls
 * them again on unbind.
 */
package com.app.ui.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flower.plant.identification.R;
import com.shawnlin.numberpicker.NumberPicker;

import unnamed.ViewFinder;

public class SpinnerTextDialog_ViewBinding implements Unbinder {
  public SpinnerTextDialog target;

  public SpinnerTextDialog_ViewBinding(SpinnerTextDialog target, View source) {
    this.target = target;

    target.btnOK = ViewFinder.findRequiredViewAsType(source, R.id.tv_choose, "field 'btnOK'", TextView.class);
    target.numPicker = ViewFinder.findRequiredViewAsType(source, R.id.wheelview, "field 'numPicker'", NumberPicker.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SpinnerTextDialog target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the view fields, so from here on the binding counts
    // as unbound.
    this.target = null;

    target.btnOK = null;
    target.numPicker = null;
    target.tvTitle = null;
  }
}
