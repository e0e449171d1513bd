/*
 * Binds ImageDetectorPlantCareActivity's views by id into its fields, and wires the exit and match
 * views to onExit and onMatch. unbind reverses this by nulling the fields and click listeners;
 * calling it a second time throws IllegalStateException.
 */
package com.app.ui.main.plantCare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.flower.plant.identification.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.tmall.ultraviewpager.UltraViewPager;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ViewFinder;

public class ImageDetectorPlantCareActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public ImageDetectorPlantCareActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    public View viewExit;

    public View viewMatch;

    public ImageDetectorPlantCareActivity_ViewBinding(final ImageDetectorPlantCareActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The required lookups fail if an id is absent from the layout; the quoted string names
        // the field or method in that error.
        target.detectImage = ViewFinder.findRequiredView(source, R.id.detect_image, "field 'detectImage'");
        target.imgView = ViewFinder.findRequiredViewAsType(source, R.id.img_background, "field 'imgView'", ImageView.class);
        target.imgViewSub = ViewFinder.findRequiredViewAsType(source, R.id.img_background_sub, "field 'imgViewSub'", ImageView.class);
        target.layoutDetect = ViewFinder.findRequiredViewAsType(source, R.id.layout_detect, "field 'layoutDetect'", RelativeLayout.class);
        target.noImage = ViewFinder.findRequiredViewAsType(source, R.id.no_image, "field 'noImage'", LinearLayout.class);
        target.resultView = ViewFinder.findRequiredView(source, R.id.result, "field 'resultView'");
        target.ultraViewPager = ViewFinder.findRequiredViewAsType(source, R.id.ultra_vp, "field 'ultraViewPager'", UltraViewPager.class);
        target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = ViewFinder.findRequiredView(source, R.id.img_exit, "method 'onExit'");
        viewExit = view;
        // DebouncingOnClickListener filters rapid repeat taps, so onExit and onMatch do not run twice
        // from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExit();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.btn_match, "method 'onMatch'");
        viewMatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMatch();
            }
        });
    }

    @Override
    public void unbind() {
        ImageDetectorPlantCareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so any later unbind call hits the exception
        // above.
        this.target = null;

        target.detectImage = null;
        target.imgView = null;
        target.imgViewSub = null;
        target.layoutDetect = null;
        target.noImage = null;
        target.resultView = null;
        target.ultraViewPager = null;
        target.mToolbar = null;

        this.viewExit.setOnClickListener(null);
        this.viewExit = null;
        this.viewMatch.setOnClickListener(null);
        this.viewMatch = null;

        super.unbind();
    }
}
