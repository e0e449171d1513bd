/*
 * Connects CameraCustomActivity's views to its fields and click handlers in the pattern
 * ButterKnife generates. The constructor finds each required view in source, assigns imgFlash and
 * surfaceView on the activity, and attaches a DebouncingOnClickListener that forwards to the
 * matching handler. unbind reverses this: it clears the activity's fields, detaches every listener
 * and then runs the parent's unbind.
 */
package com.app.ui.main.camera;

import android.view.View;
import android.widget.ImageView;

import com.app.ui.custom.ZoomableSurfaceView;
import com.flower.plant.identification.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ViewFinder;

public class CameraCustomActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public CameraCustomActivity target;

  /**
   * These view references are kept only so that unbind can remove their listeners.
   */
  public View captureView;

  public View flashView;

  public View galleryView;

  public View rotateView;

  public View exitView;

  public CameraCustomActivity_ViewBinding(final CameraCustomActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // img_flash is both the imgFlash field and the toggleFlash click target, so a single lookup
    // serves both, and the description names each use.
    view = ViewFinder.findRequiredView(source, R.id.img_flash, "field 'imgFlash' and method 'toggleFlash'");
    target.imgFlash = ViewFinder.castView(view, R.id.img_flash, "field 'imgFlash'", ImageView.class);
    flashView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so rapid taps cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleFlash();
      }
    });
    target.surfaceView = ViewFinder.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", ZoomableSurfaceView.class);
    view = ViewFinder.findRequiredView(source, R.id.btn_capture_custom, "method 'captureImage'");
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.captureImage();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_gallery, "method 'toGallery'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toGallery();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.img_rotate, "method 'rotateCamera'");
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rotateCamera();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.img_exit, "method 'exit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    CameraCustomActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails at once with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFlash = null;
    target.surfaceView = null;

    flashView.setOnClickListener(null);
    flashView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
