/*
 * Connects ImageEditActivity's crop view and its rotate, select and cancel buttons in the same
 * generated-binding pattern. Only cropImageView is stored on the activity; each button gets a
 * debouncing click listener that calls the matching activity method. unbind clears the field,
 * removes the three listeners and then calls the parent's unbind, throwing if the bindings were
 * already cleared.
 */
package com.app.ui.main.camera;

import android.view.View;

import com.flower.plant.identification.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.theartofdev.edmodo.cropper.CropImageView;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ViewFinder;

public class ImageEditActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public ImageEditActivity target;

  /**
   * These views are held only so that unbind can detach their listeners.
   */
  public View rotateView;

  public View selectView;

  public View cancelView;

  public ImageEditActivity_ViewBinding(final ImageEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This lookup must find the view and it must be a CropImageView.
    target.cropImageView = ViewFinder.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.btn_rotate, "method 'rotateImage'");
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rotateImage();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_select, "method 'selectImage'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectImage();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_cancel, "method 'cancelImage'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelImage();
      }
    });
  }

  @Override
  public void unbind() {
    ImageEditActivity target = this.target;
    // Guards against a second unbind; target is nulled straight after so the guard trips on the
    // next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;

    rotateView.setOnClickListener(null);
    rotateView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}
