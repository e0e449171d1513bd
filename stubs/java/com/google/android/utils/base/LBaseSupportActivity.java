// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.language.LocaleManager;
import com.google.android.utils.theme.ThemeManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: applies the stored theme and language, sets getLayoutId(), binds
 * the views, then calls onInitView.
 */
public abstract class LBaseSupportActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private ProgressBar loadingView;

    @Override
    protected void attachBaseContext(Context base) {
        // The stored theme, taken before the activity is created
        getDelegate().setLocalNightMode(ThemeManager.nightMode(base));
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleManager.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        onInitView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeManager.apply(this); // changed on another screen meanwhile
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /** Whether the screen hides the one behind it. */
    public boolean isOpaque() {
        return true;
    }

    public abstract int getLayoutId();

    public void onInitView(Bundle savedInstanceState) {
    }

    /** Shows a progress spinner over the screen. */
    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    public PurchaseHelper getRemoveAdsHelper() {
        return new PurchaseHelper(this);
    }

    public PurchaseHelper getUpgradeHelper() {
        return new PurchaseHelper(this);
    }

    /**
     * Billing stand-in: no store is reached, so every purchase answers unpaid and the user is told
     * it did not go through. Only a test may set paid.
     */
    public static class PurchaseHelper {
        private static boolean paid;
        private final Activity activity;

        PurchaseHelper(Activity activity) {
            this.activity = activity;
        }

        public static boolean isPaid() {
            return paid;
        }

        public static void setPaidForTest(boolean value) {
            paid = value;
        }

        /** Remove-ads purchase. */
        public void start(boolean flag) {
            showResult();
        }

        /** Upgrade purchase. */
        public void showUpgrade(boolean flag) {
            showResult();
        }

        private void showResult() {
            new AlertDialog.Builder(activity)
                    .setIcon(MyUtils.appIcon)
                    .setMessage(paid ? R.string.abc_purchased : R.string.abc_purchase_failed)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
