// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;
import unnamed.ItemAdapter;
import unnamed.ListEntry;
import unnamed.ViewItem;

/**
 * A list row holding one model, equal to another row with the same id. The adapter's calls are
 * handed on to the ItemAdapter-typed methods the rows implement.
 * (AbstractFlexibleItem is extended raw: ListEntry extends the raw IFlexible, and Java does not
 * allow a class to inherit both the raw and a parameterized IFlexible.)
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractItem<M, VH extends FlexibleViewHolder> extends AbstractFlexibleItem implements ListEntry {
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

    public abstract VH createViewHolder(View view, ItemAdapter adapter);

    public void bindViewHolder(ItemAdapter<ViewItem> adapter, VH holder, int position, List<Object> payloads) {
        context = holder.itemView.getContext();
    }

    @Override
    public VH createViewHolder(View view, FlexibleAdapter adapter) {
        return createViewHolder(view, (ItemAdapter<ListEntry>) adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder((ItemAdapter<ViewItem>) adapter, (VH) holder, position, (List<Object>) payloads);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbstractItem && id.equals(((AbstractItem) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
