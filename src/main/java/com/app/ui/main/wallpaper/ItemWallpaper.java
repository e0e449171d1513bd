/*
 * A flexible-adapter list item that wraps a PhotoResponse.PhotoItem, inflates the item_chanel
 * layout and shows the item's image. createViewHolder builds the holder, and the holder's
 * constructor binds icon through ButterKnife. bindViewHolder then loads the model's image into
 * that icon each time the row is bound.
 */
package com.app.ui.main.wallpaper;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.util.List;

import eu.davidea.viewholders.FlexibleViewHolder;
import unnamed.ImageFileUtil;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import unnamed.PhotoResponse;
import eu.davidea.flexibleadapter.items.IFlexible;

public class ItemWallpaper extends AbstractItem<PhotoResponse.PhotoItem, ItemWallpaper.ViewHolder> {
    public ItemWallpaper(String id, PhotoResponse.PhotoItem snippet) {
        super(id, snippet);
    }

    @Override
    public ViewHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chanel;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);
        // The image path is built from model.image with the flag true on every bind, after the base
        // binding runs.
        MyUtils.loadImage(ImageFileUtil.getImageUrl(true, model.image), holder.icon);
    }

    /**
     * ButterKnife.bind runs in the constructor, so icon is set before any bindViewHolder call
     * reads it.
     */
    public static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.icon)
        public ImageView icon;

        public ViewHolder(View v, FlexibleAdapter adapter) {
            super(v, adapter);
            ButterKnife.bind(this, v);
        }
    }
}
