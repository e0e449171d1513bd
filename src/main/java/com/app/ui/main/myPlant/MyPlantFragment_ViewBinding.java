/*
 * Stores the tabs and viewPager views of the layout into MyPlantFragment's fields. unbind sets
 * both fields to null and throws IllegalStateException on a second call, since the first call
 * clears target.
 */
package com.app.ui.main.myPlant;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flower.plant.identification.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.ViewFinder;

public class MyPlantFragment_ViewBinding implements Unbinder {
  public MyPlantFragment target;

  public MyPlantFragment_ViewBinding(MyPlantFragment target, View source) {
    this.target = target;

    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    MyPlantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
