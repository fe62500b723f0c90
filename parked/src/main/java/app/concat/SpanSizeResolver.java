/*
 * Computes each grid position's span for a QuickGridLayoutManager so that chosen adapters or view
 * types fill a whole row. getSpanSize reads the adapter held by the layout manager. It unwraps a
 * ConcatAdapter to the child adapter that owns the position. It returns the full span count when
 * that adapter implements FullSpanMarker or reports the item's view type as full-span, and
 * otherwise defers to the optional delegate, or 1.
 */
package app.concat;

import android.util.Pair;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;

import app.span.FullSpanMarker;

/**
 * When we submit a ConcatAdapter to a GridLayoutManager,
 * we need to resolve the item view types and spans for each item in the ConcatAdapter.
 * <p>
 * 此类兼容满行item
 */
public final class SpanSizeResolver extends GridLayoutManager.SpanSizeLookup {
    public final QuickGridLayoutManager layoutManager;
    /**
     * Optional lookup for items that are not full-span; while null, each such item spans 1 column.
     */
    public GridLayoutManager.SpanSizeLookup delegate;

    public SpanSizeResolver(QuickGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter adapter = this.layoutManager.adapter;
        if (adapter == null) return 1;
        if (!(adapter instanceof ConcatAdapter)) {
            if (adapter instanceof FullSpanMarker) return this.layoutManager.getSpanCount();
            if (adapter instanceof BaseQuickAdapter) {
                final int itemViewType = adapter.getItemViewType(position);
                if (((BaseQuickAdapter) adapter).isFullSpanItem(itemViewType)) return this.layoutManager.getSpanCount();
            }
            return this.delegate == null ? 1 : this.delegate.getSpanSize(position);
        }
        // Maps the global position to the owning child adapter and its local position, e.g. with a
        // first child of 3 items, global 5 becomes the second child's position 2; the view type
        // must be read with that local index.
        Pair<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>, Integer> wrappedAdapterAndPosition = ((ConcatAdapter) adapter).getWrappedAdapterAndPosition(position);
        adapter = wrappedAdapterAndPosition.first;
        if (adapter instanceof FullSpanMarker) return this.layoutManager.getSpanCount();
        if (adapter instanceof BaseQuickAdapter) {
            final int itemViewType = adapter.getItemViewType(wrappedAdapterAndPosition.second);
            if (((BaseQuickAdapter) adapter).isFullSpanItem(itemViewType)) return this.layoutManager.getSpanCount();
        }
        // The delegate still receives the global position, not the local one.
        return this.delegate == null ? 1 : this.delegate.getSpanSize(position);
    }
}
