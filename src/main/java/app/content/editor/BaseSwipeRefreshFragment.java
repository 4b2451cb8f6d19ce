/*
 * Adds pull-to-refresh to a paged cursor list fragment. onViewCreated requires a
 * SwipeRefreshLayout with id swipe_container, colours it, and keeps it enabled only while the
 * empty view is not visible, following the empty view's visibility listener. A swipe calls
 * refreshContent(true), which puts the empty view into loading when the list has no items, or
 * otherwise shows the spinner and, with paging on, reports the page holding the last visible item
 * through onPageIndexChanged. stopRefreshing hides the spinner again.
 */
package app.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.core.Refreshable;
import app.list.cursor.CursorListAdapter;
import app.list.cursor.PositionAdapter;

public abstract class BaseSwipeRefreshFragment<RV extends RecyclerView, A extends CursorListAdapter> extends CursorLoaderListFragment<RV, A> implements SwipeRefreshLayout.OnRefreshListener, EmptyView.OnVisibilityChangedListener, Refreshable {

    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onEmptyViewVisibilityChanged(@NonNull EmptyView emptyView, int visibility) {
        // Swiping is disabled while the empty view is on screen, so pulling cannot start a refresh
        // over it.
        swipeRefreshLayout.setEnabled(visibility != View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        refreshContent(true);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        if (swipeRefreshLayout == null) {
            throw new RuntimeException("Your content must have a androidx.swiperefreshlayout.widget.SwipeRefreshLayout whose id attribute is 'R.id.swipe_container'");
        }
        Context context = getContext();
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.swipeRefreshLayoutBackground));
        swipeRefreshLayout.setColorSchemeColors(context.getColor(R.color.swipeRefreshLayoutProgress));
        swipeRefreshLayout.setOnRefreshListener(this);
        emptyView.setOnVisibilityChangedListener(this);
        // Sets the starting enabled state from the empty view's current visibility, next to the
        // listener that tracks later changes.
        swipeRefreshLayout.setEnabled(emptyView.getVisibility() != View.VISIBLE);
    }

    @Deprecated
    public void refreshLegacy() {
        refreshContent(true);
    }

    public void refreshContent(boolean fromSwipe) {
        if (emptyView == null) {
            // Does nothing before the view exists.
            return;
        }

        PositionAdapter adapter = getPageAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            emptyView.setType(EmptyView.Type.LOADING);
        } else {
            // The spinner is shown only for a swipe; a call with false clears it instead.
            swipeRefreshLayout.setRefreshing(fromSwipe);

            if (pagingEnabled) {
                // The cast requires the list to use a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int lastPosition = adapter.getPositionId(lastVisibleItem);

                if (lastPosition >= 0) {
                    // Pages hold 25 items each
                    int resetPage = lastPosition / 25;
                    int resetPosition = 25 * resetPage;
                    if (resetPage > 0) {
                        adapter.getScrollOffset(resetPosition);
                        onPageIndexChanged(recyclerView, resetPage, adapter.getScrollOffset(resetPosition));
                    }
                }
            }
        }
    }

    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public boolean isRefreshing() {
        // False before the view is created, as well as when no refresh is running.
        return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
    }
}
