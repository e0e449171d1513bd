/*
 * Binds ItemWallpaper.ViewHolder's icon ImageView from the row view and clears it on unbind.
 * Because target is nulled on the first unbind, a second call throws IllegalStateException.
 */
package com.app.ui.main.wallpaper;

import android.view.View;
import android.widget.ImageView;

import butterknife.R;
import butterknife.Unbinder;

import unnamed.ViewFinder;

public class ItemWallpaper$ViewHolder_ViewBinding implements Unbinder {
    public ItemWallpaper.ViewHolder target;

    public ItemWallpaper$ViewHolder_ViewBinding(ItemWallpaper.ViewHolder target, View source) {
        this.target = target;

        target.icon = ViewFinder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ItemWallpaper.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
    }
}
