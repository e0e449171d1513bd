/*
 * Settings screen that shows a version label and sends taps on six controls to theme, language,
 * upgrade, share, rate and feedback actions. Each action runs against the activity held in
 * activityRef.
 */
package com.app.ui.main.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.language.LocaleManager;
import com.google.android.utils.theme.ThemeManager;

public class SettingFragment extends LBaseFragment {

    @BindView(R.id.tv_version)
    public TextView tvVersion;

    /**
     * Attaches an empty Bundle, so getArguments() is non-null even though nothing is stored in it.
     */
    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dispatches on the clicked view's id. Any id outside the six listed falls through the switch
     * and does nothing.
     */
    @OnClick({R.id.changetheme, R.id.tv_language, R.id.tv_pro, R.id.share, R.id.rate, R.id.feedback})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.changetheme:
                ThemeManager.changeTheme(activityRef.get());
                break;
            case R.id.tv_language:
                // The language code passed is fixed at "US" instead of being chosen by the user.
                LocaleManager.changeLanguage(activityRef.get(), "US");
                break;
            case R.id.tv_pro:
                activityRef.get().getUpgradeHelper().showUpgrade(false);
                break;
            case R.id.share:
                MyUtils.shareApp(activityRef.get());
                break;
            case R.id.rate:
                MyUtils.rateApp(activityRef.get(), R.drawable.app_icon);
                break;
            case R.id.feedback:
                MyUtils.sendFeedback(activityRef.get());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvVersion.setText(getString(com.google.android.utils.R.string.abc_version) + " 1.21.01.28");
    }
}
