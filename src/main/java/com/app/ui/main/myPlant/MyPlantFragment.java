/*
 * Hosts two tabs, each a CollectionFragment over a different plant type: type 0 under the
 * collection title and type 1 under the favorite title. initViews builds the pager adapter on the
 * child fragment manager and attaches it to the ViewPager. It then links the TabLayout, so the tab
 * titles come from the adapter.
 */
package com.app.ui.main.myPlant;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flower.plant.identification.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.customview.ViewPagerAdapter;

public class MyPlantFragment extends LBaseFragment {
  @BindView(R.id.viewPager) public ViewPager viewPager;
  @BindView(R.id.tabs) public TabLayout tabLayout;

  public ViewPagerAdapter pagerAdapter;

  public static MyPlantFragment newInstance() {
    Bundle args = new Bundle();
    MyPlantFragment fragment = new MyPlantFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_my_plant;
  }

  @Override public void initViews(Bundle savedInstanceState) {
    // One page on each side stays alive, so with two tabs both lists are kept.
    viewPager.setOffscreenPageLimit(1);
    ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
    adapter.addFragment(CollectionFragment.newInstanceWithType(0), getString(R.string.collection));
    adapter.addFragment(CollectionFragment.newInstanceWithType(1), getString(R.string.favorite));
    pagerAdapter = adapter;
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
  }
}
