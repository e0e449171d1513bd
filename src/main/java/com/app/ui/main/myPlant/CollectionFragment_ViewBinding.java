/*
 * Connects CollectionFragment to its layout. The constructor looks up btn_snap, casts it to Button
 * and stores it in btnSnap, then routes its clicks to snap() through a debouncing listener. unbind
 * reverses this by clearing the field and the listener. A second call to unbind throws, because
 * the first one sets target to null.
 */
package com.app.ui.main.myPlant;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.flower.plant.identification.R;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ViewFinder;

public class CollectionFragment_ViewBinding implements Unbinder {

    public CollectionFragment target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    public View btnSnapView;

    public CollectionFragment_ViewBinding(final CollectionFragment target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id.btn_snap, "field 'btnSnap' and method 'snap'");
        target.btnSnap = ViewFinder.castView(view, R.id.btn_snap, "field 'btnSnap'", Button.class);
        btnSnapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.snap();
            }
        });
    }

    @Override
    public void unbind() {
        CollectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSnap = null;


        btnSnapView.setOnClickListener(null);
        btnSnapView = null;
    }
}
