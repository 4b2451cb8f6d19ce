package app.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.cursor.PositionAdapter;
import app.thread.observers.PlaceholderStateObserver;

import com.pelnono.apps.android.widget.EmptyView;

/**
 * Base fragment showing its content in a {@link RecyclerView}, with an empty view as fallback.
 */
@SuppressWarnings("nullness")
public abstract class RecyclerListFragment<RV extends RecyclerView, LM extends RecyclerView.LayoutManager, A extends PositionAdapter> extends EmptyViewFragment {

    /**
     * List showing the content.
     */
    public RV recyclerView;

    /**
     * Layout manager of the list.
     */
    public LM layoutManager;

    /**
     * Observer registered on the adapter of the list.
     */
    public PlaceholderStateObserver adapterObserver;

    /**
     * Adapter field for use by subclasses.
     */
    public A pageAdapter;

    /**
     * Creates the layout manager of the list.
     * @param context Context.
     */
    public abstract LM createLayoutManager(Context context);

    /**
     * Returns the adapter of the list, or null before the list exists.
     */
    public PositionAdapter getPageAdapter() {
        // Null before onViewCreated. The cast fails if the adapter set on the list is not a
        // PositionAdapter.
        return recyclerView == null ? null : (PositionAdapter) recyclerView.getAdapter();
    }

    /**
     * Hides the empty view and shows the list.
     */
    public void showList() {
        // Opposite of onRetry: the empty view goes away and the list is shown.
        emptyView.setVisibility(View.GONE);
        getActivity().supportInvalidateOptionsMenu();

        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the empty view in the fragment's empty state and hides the list.
     */
    public void showEmptyState() {
        emptyView.setType(getEmptyType());
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Sets the adapter of the list and observes it.
     * @param pageAdapter The adapter to display.
     * May be {@literal null} to remove the current one.
     */
    public void setPageAdapter(A pageAdapter) {
        RecyclerView.Adapter previousAdapter = recyclerView.getAdapter();

        // The observer moves from the old adapter to the new one, so only the shown adapter drives
        // it.
        if (previousAdapter != null) {
            previousAdapter.unregisterAdapterDataObserver(adapterObserver);
        }

        recyclerView.setAdapter(pageAdapter);

        if (pageAdapter != null) {
            pageAdapter.registerAdapterDataObserver(adapterObserver);

            // An adapter with no items brings up the loading state and hides the list.
            if (pageAdapter.getItemCount() == 0) {
                emptyView.setType(EmptyView.Type.LOADING);
                onRetry();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRetry() {
        super.onRetry();
        // Hiding the list here keeps only one of the empty view and the list visible.
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        // Undoes the registration from setPageAdapter; the adapter itself stays set on the list.
        RecyclerView.Adapter listAdapter = recyclerView.getAdapter();

        if (listAdapter != null) {
            listAdapter.unregisterAdapterDataObserver(adapterObserver);
        }

        super.onDestroyView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must hold a list with id android.R.id.list; the cast to RV is unchecked.
        recyclerView = (RV) view.findViewById(android.R.id.list);
        // Until this runs adapterObserver is null, so setPageAdapter must come after
        // onViewCreated.
        adapterObserver = new PlaceholderStateObserver(this);

        // Subclasses choose the type; LinearListFragment's casts depend on it being linear.
        layoutManager = createLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        RecyclerView.Adapter listAdapter = recyclerView.getAdapter();

        // After a restore, an adapter with no items brings back the empty view and hides the list.
        if (listAdapter != null && listAdapter.getItemCount() == 0) {
            onRetry();
        }
    }

}
