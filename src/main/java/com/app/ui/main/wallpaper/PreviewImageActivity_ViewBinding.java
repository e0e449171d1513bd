/*
 * Binds PreviewImageActivity's views. The constructor lets the base binding run first, then finds
 * each required view by ID in the source view and stores it, cast to its type, in the activity's
 * field. unbind clears those fields and then the base ones.
 */
package com.app.ui.main.wallpaper;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.flower.plant.identification.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import unnamed.ViewFinder;

public class PreviewImageActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public PreviewImageActivity target;

    /**
     * onInitView and initListeners use the fields set here, so this binding must finish before
     * they run.
     */
    public PreviewImageActivity_ViewBinding(PreviewImageActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.btnSetWallpaper = ViewFinder.findRequiredViewAsType(source, R.id.ic_set_wallpaper, "field 'btnSetWallpaper'", ImageButton.class);
        target.action_slideshow = ViewFinder.findRequiredViewAsType(source, R.id.action_slideshow, "field 'action_slideshow'", ImageButton.class);
        target.btnDownload = ViewFinder.findRequiredViewAsType(source, R.id.ib_download, "field 'btnDownload'", ImageButton.class);
        target.action_format_vertical = ViewFinder.findRequiredViewAsType(source, R.id.action_format_vertical, "field 'action_format_vertical'", ImageButton.class);
        target.mProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    /**
     * The first call clears target, so a second call throws; this class's fields are nulled before
     * the base class unbinds its own.
     */
    @Override
    public void unbind() {
        PreviewImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mViewPager = null;
        target.btnSetWallpaper = null;
        target.action_slideshow = null;
        target.btnDownload = null;
        target.action_format_vertical = null;
        target.mProgressBar = null;

        super.unbind();
    }
}
