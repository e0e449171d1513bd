// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.base;

import android.view.View;

import com.google.android.utils.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * An ad row, a full-width empty row: the ad stand-in reaches no ad service, so it shows nothing.
 * It is a row with no model, like the others, so code that reads every row's model may read it.
 */
public class ItemAD extends AbstractItem<Object, FlexibleViewHolder> {
    public ItemAD(String id) {
        super(id, null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.l_item_ad;
    }

    @Override
    public FlexibleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new FlexibleViewHolder(view, adapter) {
        };
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, FlexibleViewHolder holder, int position, List<Object> payloads) {
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemAD && id.equals(((ItemAD) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
