// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.base;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.utils.R;
import com.google.android.utils.bus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * A fragment showing a list (layout l_fragment_recycler: RecyclerView recycler_view, ProgressBar
 * pb_loading, Button btn_snap). initViews sets up the list, then calls loadData(0). Scrolling to
 * the end calls onLoadMore. Item events "like" (row position) and "setting" (anchor view) reach
 * onSelected and onSetting. A search field (EditText search_field) in the layout posts its query as
 * MessageEvent(query, this).
 */
public class AbsApiRecyclerFragment extends LBaseFragment
        implements FlexibleAdapter.OnItemClickListener, FlexibleAdapter.EndlessScrollListener {
    public FlexibleAdapter<IFlexible> adapter;
    public List<IFlexible> items = new ArrayList<>();
    public String adTag = getClass().getSimpleName();
    private MessageEvent lastRouted;

    @Override
    public int getLayoutId() {
        return R.layout.l_fragment_recycler;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        adapter = new FlexibleAdapter<>(items, this);
        adapter.setEndlessScrollListener(this, new LoadingItem());
        // The list's data arriving ends the loading state.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                hideLoading();
            }
        });
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(createLayoutManager(getColumnCount()));
        recyclerView.setAdapter(adapter);
        EditText searchField = getView().findViewById(R.id.search_field);
        if (searchField != null) {
            searchField.setOnEditorActionListener((v, actionId, event) -> {
                KeyboardUtils.hideSoftInput(v);
                EventBus.getDefault().post(new MessageEvent(v.getText().toString(), this));
                return true;
            });
        }
        loadData(0);
    }

    public RecyclerView getRecyclerView() {
        return getView().findViewById(R.id.recycler_view);
    }

    /** A grid of the given columns, where a row may span the whole width (ad and loading rows). */
    public RecyclerView.LayoutManager createLayoutManager(int columns) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), Math.max(1, columns));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                IFlexible item = adapter.getItem(position);
                int span = manager.getSpanCount();
                return item == null ? span : item.getSpanSize(span, position);
            }
        });
        return manager;
    }

    public int getColumnCount() {
        return 1;
    }

    /** Loads the list: mode 0 the first time, 2 to append. */
    public void loadData(int mode) {
    }

    public void showLoading() {
        setLoadingVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        setLoadingVisibility(View.GONE);
    }

    private void setLoadingVisibility(int visibility) {
        View progress = getView() == null ? null : getView().findViewById(R.id.pb_loading);
        if (progress != null) progress.setVisibility(visibility);
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        adapter.onLoadMoreComplete(null);
    }

    @Override
    public void noMoreLoad(int newItemsSize) {
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return false;
    }

    /** "like" on the row at position. */
    public void onSelected(int position) {
    }

    /** "setting" on a row; the view is the anchor, its tag the row position. */
    public void onSetting(View view) {
    }

    @Subscribe
    @Override
    public void onMessageEvent(MessageEvent event) {
        route(event);
    }

    /** Item events still reach onSelected and onSetting when a subclass replaces onMessageEvent. */
    @Subscribe
    public void onItemEvent(MessageEvent event) {
        route(event);
    }

    private void route(MessageEvent event) {
        if (event == lastRouted || event.args.length < 2) return;
        lastRouted = event;
        if ("like".equals(event.args[0]) && event.args[1] instanceof Integer) {
            onSelected((Integer) event.args[1]);
        } else if ("setting".equals(event.args[0]) && event.args[1] instanceof View) {
            onSetting((View) event.args[1]);
        }
    }

    /** The row shown at the end of the list while more is loading. */
    static class LoadingItem extends ItemAD {
        LoadingItem() {
            super("loading");
        }

        @Override
        public int getLayoutRes() {
            return R.layout.l_item_loading;
        }
    }
}
