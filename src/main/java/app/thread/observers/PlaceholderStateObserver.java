package app.thread.observers;

import androidx.recyclerview.widget.RecyclerView;

import app.content.editor.RecyclerListFragment;

/**
 * An {@link androidx.recyclerview.widget.RecyclerView.AdapterDataObserver AdapterDataObserver} that,
 * whenever the adapter data changes, lets a {@link RecyclerListFragment} show its list while the
 * adapter of its {@link RecyclerView} has items and its empty state otherwise.
 *
 * Used for hiding/revealing empty state.
 */
public class PlaceholderStateObserver extends RecyclerView.AdapterDataObserver {

    public final RecyclerListFragment host;

    public PlaceholderStateObserver(RecyclerListFragment host) {
        this.host = host;
    }

    /**
     * Only full-change notifications switch the host's state. Range notifications use the empty
     * default methods and change nothing.
     */
    @Override
    public void onChanged() {
        // host.recyclerView must be set before notifications arrive. A missing adapter counts as
        // empty.
        RecyclerView.Adapter adapter = host.recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            host.showList();
        } else {
            host.showEmptyState();
        }
    }
}
