package app.thread.observers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An {@link androidx.recyclerview.widget.RecyclerView.AdapterDataObserver AdapterDataObserver} that,
 * whenever the adapter data changes, shows the given {@link RecyclerView} while its adapter has items
 * and shows the empty view otherwise.
 *
 * Used for hiding/revealing empty state.
 */
public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {

    public final RecyclerView recyclerView;
    public final View emptyView;

    public EmptyStateObserver(RecyclerView recyclerView, View emptyView) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    /**
     * Only full-change notifications toggle visibility. Range notifications such as insertions or
     * removals fall to the empty default methods and leave both views as they are.
     */
    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A missing adapter counts as empty, so the empty view shows until an adapter with items
        // is set.
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
