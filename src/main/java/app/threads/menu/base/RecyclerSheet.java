/*
 * Abstract bottom sheet that shows a RecyclerView list with an empty view, both from
 * recycler_view_context_menu. onViewCreated finds both views, creates the EmptyStateObserver that
 * links them, and sets a linear layout. setSheetAdapter swaps adapters and moves the observer to
 * the new one, so it must run after onViewCreated. onActivityCreated sets side margins on the
 * sheet's parent container, and onDestroyView unregisters the observer.
 */
package app.threads.menu.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.thread.observers.EmptyStateObserver;

public abstract class RecyclerSheet<EV extends View> extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public RecyclerView recyclerView;
    /**
     * EV is the type of the view with id android.R.id.empty.
     */
    public EV emptyView;
    /**
     * Created in onViewCreated and registered on whichever adapter is current.
     */
    public EmptyStateObserver observer;
    public LinearLayoutManager layoutManager;

    public void setSheetAdapter(RecyclerView.Adapter newAdapter) {
        RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
        // The observer leaves the old adapter first, so changes there no longer affect the empty
        // view.
        if (oldAdapter != null) {
            EmptyStateObserver observer = this.observer;
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(newAdapter);
        if (newAdapter != null) {
            EmptyStateObserver observer = this.observer;
            newAdapter.registerAdapterDataObserver(observer);
            // Firing onChanged at once makes the empty view match the new adapter's current
            // contents without waiting for a data change.
            this.observer.onChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Resources resources = getResources();
        // The parent's layout params are cast to CoordinatorLayout.LayoutParams, so the sheet's
        // parent must sit in a CoordinatorLayout.
        final View view = (View) getView().getParent();
        final ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        final int left = resources.getDimensionPixelSize(R.dimen.bottom_sheet_context_menu_margin_left);
        final int right = resources.getDimensionPixelSize(R.dimen.bottom_sheet_context_menu_margin_right);
        // Only the left and right margins come from resources. Top and bottom are set to 0.
        params.setMargins(left, 0, right, 0);
        view.setLayoutParams(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view_context_menu, container, false);
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before the view goes away, so an adapter that is kept does not
        // call into a destroyed list.
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            EmptyStateObserver observer = this.observer;
            adapter.unregisterAdapterDataObserver(observer);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        emptyView = view.findViewById(android.R.id.empty);
        // The observer binds this list to this empty view. setSheetAdapter and onDestroyView use
        // this same instance.
        observer = new EmptyStateObserver(recyclerView, emptyView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
    }
}
