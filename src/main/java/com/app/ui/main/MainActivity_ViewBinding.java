/*
 * Binding for MainActivity that looks up eight required clickable views, keeps a reference to
 * each, and gives each one a listener that forwards to target.OnClick, where the view id chooses
 * the action. unbind reverses this: it clears the target, detaches and drops each view, and then
 * lets the base binding clean up. A second unbind throws IllegalStateException.
 */
package com.app.ui.main;

import android.view.View;

import com.flower.plant.identification.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ViewFinder;

public class MainActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public MainActivity target;

  public View viewSearch;

  public View viewOpen;

  public View viewSetting;

  public View viewAdRemove;

  public View viewBusiness;

  public View viewGenerate;

  public View viewHistory;

  public View viewScan;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for each lookup before the view is stored in its own field.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.search_layout, "method 'OnClick'");
    viewSearch = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does
    // not fire OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter rather than the field, so
        // clearing the field in unbind does not detach it; only removing the listener does.
        target.OnClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.open_layout, "method 'OnClick'");
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.setting_layout, "method 'OnClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ad_remove_main_id, "method 'OnClick'");
    viewAdRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.business_layout, "method 'OnClick'");
    viewBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.generate_layout, "method 'OnClick'");
    viewGenerate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.history_layout, "method 'OnClick'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.scan_layout, "method 'OnClick'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener is what stops clicks from reaching the activity, since every listener
    // holds its own reference to it.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAdRemove.setOnClickListener(null);
    viewAdRemove = null;
    viewBusiness.setOnClickListener(null);
    viewBusiness = null;
    viewGenerate.setOnClickListener(null);
    viewGenerate = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewScan.setOnClickListener(null);
    viewScan = null;

    // The base cleanup runs last, after this class's own references are gone.
    super.unbind();
  }
}
