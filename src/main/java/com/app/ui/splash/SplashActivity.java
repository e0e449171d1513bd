/*
 * Records whether the device is a tablet in shared launch state, then opens the main screen and
 * closes the splash.
 */
package com.app.ui.splash;

import android.content.Intent;

import com.app.ui.main.MainActivity;
import com.google.android.utils.base.LSplashActivity;

import unnamed.AppLaunchState;
import com.blankj.utilcode.util.DeviceUtils;

public class SplashActivity extends LSplashActivity {

    @Override
    public void k0() {
        AppLaunchState.deviceType = DeviceUtils.isTablet();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
