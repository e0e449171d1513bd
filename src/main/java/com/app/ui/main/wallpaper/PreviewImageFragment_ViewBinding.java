/*
 * Binds PreviewImageFragment's image and progress views from its layout, and clears them again on
 * unbind.
 */
package com.app.ui.main.wallpaper;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.google.android.utils.R;

import unnamed.ViewFinder;

public class PreviewImageFragment_ViewBinding implements Unbinder {
    public PreviewImageFragment target;

    public PreviewImageFragment_ViewBinding(PreviewImageFragment target, View source) {
        this.target = target;

        target.mImageView = ViewFinder.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", TouchImageView.class);
        target.mProgressBar = ViewFinder.findRequiredViewAsType(source, com.flower.plant.identification.R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    }

    /**
     * target is cleared on the first call, so a second call throws IllegalStateException instead
     * of nulling the fields again.
     */
    @Override
    public void unbind() {
        PreviewImageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mProgressBar = null;
    }
}
