/*
 * Connects SettingFragment to its inflated layout. The constructor looks up the required version
 * TextView and six clickable views. It keeps each clickable view in its own field and gives each
 * one a DebouncingOnClickListener that forwards the click to the fragment's OnClick. unbind undoes
 * this: it clears the fragment's field and every listener. It can succeed only once per binding
 * object.
 */
package com.app.ui.main.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flower.plant.identification.R;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ViewFinder;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null as the marker that bindings were
     * already cleared.
     */
    public SettingFragment target;

    /**
     * Each clickable view is kept in a field so that unbind can detach its listener later.
     */
    public View viewChangeTheme;

    public View viewLanguage;

    public View viewPro;

    public View viewShare;

    public View viewRate;

    public View viewFeedback;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        // A single local is reused for each lookup. Each result is stored in its field before its
        // listener is attached.
        View view;
        target.tvVersion = ViewFinder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.changetheme, "method 'OnClick'");
        viewChangeTheme = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled on the main thread, so a double tap does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_language, "method 'OnClick'");
        viewLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_pro, "method 'OnClick'");
        viewPro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.share, "method 'OnClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.rate, "method 'OnClick'");
        viewRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.feedback, "method 'OnClick'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local, then the field is nulled before clearing. A second
        // unbind call therefore sees null and throws.
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;

        // Each listener is detached before its view reference is dropped, so the views no longer
        // call into the fragment.
        viewChangeTheme.setOnClickListener(null);
        viewChangeTheme = null;
        viewLanguage.setOnClickListener(null);
        viewLanguage = null;
        viewPro.setOnClickListener(null);
        viewPro = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewRate.setOnClickListener(null);
        viewRate = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
    }
}
