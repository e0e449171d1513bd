// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * A list row holding one model, equal to another row with the same id. Binding a row keeps its
 * view's context for the row to use.
 */
public abstract class AbstractItem<M, VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
    public final String id;
    public M model;
    public Context context;

    public AbstractItem(String id, M model) {
        this.id = id;
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    public void setData(M model) {
        this.model = model;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads) {
        context = holder.itemView.getContext();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbstractItem && id.equals(((AbstractItem<?, ?>) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
