/*
 * Single host screen that shows one of six fragments, chosen by an int type in the intent.
 * startWrapActivity builds that intent from the application context. onInitView installs the
 * toolbar and shows the fragment for the starting intent, and onNewIntent repeats the choice when
 * a new intent arrives. Each branch replaces whatever is in the container and sets a matching
 * title.
 */
package com.app.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.app.ui.base.BaseActivity;
import com.app.ui.main.myPlant.MyPlantFragment;
import com.app.ui.main.plantCare.PlantCareFragment;
import com.app.ui.main.search.SearchFragment;
import com.app.ui.main.setting.SettingFragment;
import com.app.ui.main.trending.TrendingFragment;
import com.app.ui.main.wallpaper.WallpaperFragment;
import com.google.android.material.R;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.Utils;

public class WrapActivity extends BaseActivity {

    /**
     * These values are passed as ARG_TYPE, and each one maps to one branch of showFragment.
     */
    public static final int SEARCH = 1;
    public static final int MY_PLANT = 2;
    public static final int SETTING = 3;
    public static final int WALLPAPER = 4;
    public static final int TRENDING = 5;
    public static final int PLANT_CARE = 6;

    public static final String ARG_TYPE = "ARG_TYPE";

    @BindView(com.flower.plant.identification.R.id.toolbar)
    public Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return com.flower.plant.identification.R.layout.activity_wrap;
    }

    public static void startWrapActivity(int type) {
        Intent intent = new Intent(Utils.getApp(), WrapActivity.class);
        intent.putExtra(ARG_TYPE, type);
        // Starting an activity from the application context, rather than from an activity,
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        // The toolbar must be installed first, because getSupportActionBar is dereferenced both
        // here and in showFragment.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showFragment(getIntent());
    }

    public final void showFragment(Intent intent) {
        // A missing extra reads as 0, which matches no case, so the container and the title stay
        // as they were.
        int type = intent.getIntExtra(ARG_TYPE, 0);
        switch (type) {
            case SEARCH:
                FragmentUtils.replace(getSupportFragmentManager(), SearchFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(com.google.android.utils.R.string.abc_search);
                break;
            case MY_PLANT:
                FragmentUtils.replace(getSupportFragmentManager(), MyPlantFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(com.flower.plant.identification.R.string.txt_my_plant);
                break;
            case SETTING:
                FragmentUtils.replace(getSupportFragmentManager(), SettingFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(com.google.android.utils.R.string.abc_settings);
                break;
            case WALLPAPER:
                FragmentUtils.replace(getSupportFragmentManager(), WallpaperFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(com.flower.plant.identification.R.string.txt_wallpaper);
                break;
            case TRENDING:
                FragmentUtils.replace(getSupportFragmentManager(), TrendingFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(com.flower.plant.identification.R.string.txt_trending);
                break;
            case PLANT_CARE:
                FragmentUtils.replace(getSupportFragmentManager(), PlantCareFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(com.flower.plant.identification.R.string.txt_plant_care);
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Running the choice again replaces the shown fragment, so a reused instance shows the
        // newly requested section.
        showFragment(intent);
    }

}
