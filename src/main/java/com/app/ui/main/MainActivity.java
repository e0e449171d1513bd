/*
 * Home screen whose buttons open WrapActivity with a section type, open the camera after a
 * permission grant, or start ad removal. onActivityResult chains screens by request code: 23 opens
 * the gallery picker under code 100, a picked image returned under 100 goes to ImageEditActivity,
 * and 22 opens the camera. Both the camera and the editor are started under 103. onBackPressed
 * needs two presses within two seconds before it shows an interstitial.
 */
package com.app.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import butterknife.OnClick;

import com.app.ui.base.BaseActivity;
import com.app.ui.main.camera.CameraCustomActivity;
import com.app.ui.main.camera.ImageEditActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.AdsManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

public class MainActivity extends BaseActivity {
    /**
     * Because this starts at creation time, a back press within two seconds of creation already
     * counts as the second press.
     */
    public long lastBackPressTime = System.currentTimeMillis();
    public static String plantCareTag = "plant_care";

    @OnClick({R.id.search_layout, R.id.open_layout, R.id.setting_layout, R.id.ad_remove_main_id, R.id.business_layout, R.id.generate_layout, R.id.history_layout, R.id.scan_layout})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.business_layout:
                WrapActivity.startWrapActivity(WrapActivity.WALLPAPER);
                break;
            case R.id.generate_layout:
                WrapActivity.startWrapActivity(WrapActivity.TRENDING);
                break;
            case R.id.history_layout:
                WrapActivity.startWrapActivity(WrapActivity.PLANT_CARE);
                break;
            case R.id.scan_layout:
                // The camera screen opens only from onGranted; a denial does nothing.
                PermissionUtils permissionHelper = PermissionUtils.permission( "CAMERA", "STORAGE");
                permissionHelper.callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onDenied() {
                            }

                            @Override
                            public void onGranted() {
                                startActivityForResult(
                                        new Intent(MainActivity.this, CameraCustomActivity.class),
                                        103);
                            }
                        });
                permissionHelper.request();
                break;
            case R.id.search_layout:
                WrapActivity.startWrapActivity(WrapActivity.SEARCH);
                break;
            case R.id.open_layout:
                WrapActivity.startWrapActivity(WrapActivity.MY_PLANT);
                break;
            case R.id.setting_layout:
                WrapActivity.startWrapActivity(WrapActivity.SETTING);
                break;
            case R.id.ad_remove_main_id:
                getRemoveAdsHelper().start(false);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        MyUtils.setupWithIcon(this, R.drawable.app_icon, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries a non-null URI moves on to the editor, with isGallery
        // set; a cancelled pick does nothing.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                startActivityForResult(
                        new Intent(MainActivity.this, ImageEditActivity.class)
                                .putExtra("isGallery", true)
                                .setData(selectedImageUri),
                        103);
            }
        }
        if(requestCode == 22 && resultCode == RESULT_OK) {
            startActivityForResult(
                    new Intent(MainActivity.this, CameraCustomActivity.class),
                    103);
        }

        // The picker's result comes back under code 100 and is handled by the first branch of this
        // method on its next call.
        if(requestCode == 23 && resultCode == RESULT_OK)
        {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, 100);
        }

    }

    @Override
    public void onBackPressed() {
        // The double-press check runs only when MyUtils.handleBackPressed returns false. For
        // example, presses at 0 ms and 1500 ms give a toast and then the interstitial.
        if (!MyUtils.handleBackPressed(this, false)) {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                AdsManager.showInterstitial(Utils.getApp(), 1,this);
            } else {
                ToastUtils.showShort(R.string.abc_back_to_close_app);
            }
            // The timestamp is updated on every press, so three presses 1.5 s apart give a toast,
            // an interstitial, then another interstitial.
            lastBackPressTime = System.currentTimeMillis();
        }
    }

}
