/*
 * Common base for the app's activities that reports every subclass as opaque through isOpaque.
 */
package com.app.ui.base;

import com.google.android.utils.base.LBaseSupportActivity;

public abstract class BaseActivity extends LBaseSupportActivity {
    @Override
    public boolean isOpaque() {
        return true;
    }
}
