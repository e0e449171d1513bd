/*
 * Binds PlantCareDetailActivity to its layout after the base binding has run. The constructor
 * fills seventeen view fields by id and type. It then attaches debounced click listeners that call
 * onSetting, onDone, chooseTimeWatering and chooseTimeFertilizing. The four clicked views are kept
 * in fields so unbind can remove their listeners. unbind nulls the activity's fields, detaches the
 * listeners and finishes with the base unbind, and it throws if the binding was already cleared.
 */
package com.app.ui.main.planCareDetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.flower.plant.identification.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ViewFinder;

public class PlantCareDetailActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    /**
     * Cleared first in unbind; a null value marks the binding as already released.
     */
    public PlantCareDetailActivity target;

    /**
     * The clicked views are kept only so unbind can detach their listeners.
     */
    public View settingView;
    public View doneView;
    public View wateringLayoutView;
    public View fertilizingLayoutView;

    public PlantCareDetailActivity_ViewBinding(final PlantCareDetailActivity target, View source) {
        // The base binding runs first, before any of this class's fields are set.
        super(target, source);

        this.target = target;

        View view;
        target.cvSetting = ViewFinder.findRequiredViewAsType(source, R.id.card_setting, "field 'cvSetting'", CardView.class);
        target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.imgBackground = ViewFinder.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
        target.imgUser = ViewFinder.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", RoundedImageView.class);
        target.tvAllInfo = ViewFinder.findRequiredViewAsType(source, R.id.tv_all_info, "field 'tvAllInfo'", TextView.class);
        target.tvDetails = ViewFinder.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        target.tvFact = ViewFinder.findRequiredViewAsType(source, R.id.tv_fact, "field 'tvFact'", TextView.class);
        target.tvFamily = ViewFinder.findRequiredViewAsType(source, R.id.tv_family, "field 'tvFamily'", TextView.class);
        target.tvFertilizing = ViewFinder.findRequiredViewAsType(source, R.id.tv_time_fertilizing, "field 'tvFertilizing'", TextView.class);
        target.tvGenus = ViewFinder.findRequiredViewAsType(source, R.id.tv_genus, "field 'tvGenus'", TextView.class);
        target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvName2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
        target.tvNotify = ViewFinder.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
        target.tvOder = ViewFinder.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOder'", TextView.class);
        // tv_species is bound as a Button, matching the field's declared type.
        target.tvSpecies = ViewFinder.findRequiredViewAsType(source, R.id.tv_species, "field 'tvSpecies'", Button.class);
        target.tvSymbolism = ViewFinder.findRequiredViewAsType(source, R.id.tv_symbolism, "field 'tvSymbolism'", TextView.class);
        target.tvWatering = ViewFinder.findRequiredViewAsType(source, R.id.tv_time_watering, "field 'tvWatering'", TextView.class);

        // The settings image is stored directly in settingView; the other three views go through
        // the shared local view.
        this.settingView = ViewFinder.findRequiredView(source, R.id.img_setting, "method 'onSetting'");
        // Each debounced listener forwards the click to the matching activity method.
        this.settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetting();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.btn_done, "method 'onDone'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDone();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_time_watering, "method 'chooseTimeWatering'");
        wateringLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseTimeWatering();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_time_fertilizing, "method 'chooseTimeFertilizing'");
        fertilizingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseTimeFertilizing();
            }
        });
    }

    @Override
    public void unbind() {
        PlantCareDetailActivity target = this.target;
        // A second unbind throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The views are nulled on the activity, so it no longer holds them after unbind.
        target.cvSetting = null;
        target.mToolbar = null;
        target.imgBackground = null;
        target.imgUser = null;
        target.tvAllInfo = null;
        target.tvDetails = null;
        target.tvFact = null;
        target.tvFamily = null;
        target.tvFertilizing = null;
        target.tvGenus = null;
        target.tvName = null;
        target.tvName2 = null;
        target.tvNotify = null;
        target.tvOder = null;
        target.tvSpecies = null;
        target.tvSymbolism = null;
        target.tvWatering = null;


        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        settingView.setOnClickListener(null);
        settingView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        wateringLayoutView.setOnClickListener(null);
        wateringLayoutView = null;
        fertilizingLayoutView.setOnClickListener(null);
        fertilizingLayoutView = null;

        // The base unbind runs last, the reverse of the constructor's order.
        super.unbind();
    }
}
