package app.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.cursor.PositionAdapter;

/**
 * List fragment laid out with a vertical {@link LinearLayoutManager}.
 */
@SuppressWarnings("nullness")
public abstract class LinearListFragment<RV extends RecyclerView, A extends PositionAdapter> extends RecyclerListFragment<RV, RecyclerView.LayoutManager, A> {

    /**
     * Class responsible for triggering actions on scroll events.
     */
    public static class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Item count seen at the last idle state.
         */
        public int lastItemCount = 0;

        /**
         * Whether the list was at its end at the last idle state.
         */
        public boolean atBottom = false;

        /**
         * Last page index reported to the host.
         */
        public int lastPageIndex = -1;

        /**
         * The owning fragment.
         */
        public final LinearListFragment owner;

        /**
         * The observed list.
         */
        public final RecyclerView recyclerView;

        /**
         * Layout manager of the observed list.
         */
        public final LinearLayoutManager layoutManager;

        /**
         * Stops the running scroll of the list.
         */
        public final Runnable scrollStopper;

        /**
         * Creates a listener for the given fragment.
         * @param owner Fragment host.
         */
        public ScrollListener(LinearListFragment owner) {
            this.owner = owner;
            this.recyclerView = owner.recyclerView;
            // The cast needs createLayoutManager to return a LinearLayoutManager that is already
            // set on the list, which holds once the listener is made after super.onViewCreated.
            this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Bound once, so each post hands the list the same Runnable.
            this.scrollStopper = recyclerView::stopScroll;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            // All the work runs only when scrolling settles, not on each scrolled frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int itemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // The top-of-list callback fires only while refreshing is set and item 0 is the
                // first visible item.
                if (owner.refreshing && firstVisibleItemPosition == 0) {
                    owner.onScrollIdle(recyclerView);
                }

                // Child count covers partly visible items: first 20 with 5 children and 25 items
                // counts as the end, but with 30 items it does not. An empty list gives -1 + 0 >=
                // 0, so it counts as the end.
                int lastVisibleItem = firstVisibleItemPosition + layoutManager.getChildCount();
                boolean atBottom = lastVisibleItem >= itemCount;

                boolean pagingEnabled = owner.pagingEnabled;
                boolean loadEnabled;

                // The flag is used up by one idle event, so only the next automatic load is
                // skipped.
                if (owner.skipNextAutoLoad) {
                    owner.skipNextAutoLoad = false;
                    loadEnabled = false;
                } else {
                    loadEnabled = owner.loadEnabled;
                }

                if (loadEnabled) {
                    // A load fires on newly reaching the end, or when items were added since the
                    // last idle. Resting at the end with the same count does not load again.
                    if (!this.atBottom || itemCount > lastItemCount) {
                        if (atBottom) {
                            if (pagingEnabled) {
                                PositionAdapter listAdapter = (PositionAdapter) owner.getPageAdapter();
                                int position = layoutManager.findLastVisibleItemPosition();
                                int id = listAdapter.getPositionId(position);
                                // Pages hold 25 items each.
                                int pageIndex = id / 25;

                                // lastPageIndex is not updated here, so the first-visible check
                                // below can report another change in the same idle event.
                                if (id >= 0 && this.lastPageIndex != pageIndex) {
                                    int scrollOffset = listAdapter.getScrollOffset(pageIndex * 25);
                                    owner.onPageIndexChanged(recyclerView, pageIndex, scrollOffset);
                                }
                            }

                            // Called at the end whether paging is on or off.
                            owner.onLoadNextPage(recyclerView);
                        }
                    }
                }

                // Stored after the load decision, so the next idle compares against this event's
                // values.
                lastItemCount = itemCount;
                this.atBottom = atBottom;

                if (pagingEnabled) {
                    PositionAdapter listAdapter = owner.getPageAdapter();
                    int id = listAdapter.getPositionId(firstVisibleItemPosition);

                    // Only non-negative ids map to a page; a negative id leaves lastPageIndex as
                    // it was.
                    if (id >= 0) {
                        // Example: id 57 gives page 57 / 25 = 2, and its offset is asked for item
                        // 2 * 25 = 50.
                        int pageIndex = id / 25;

                        if (this.lastPageIndex != pageIndex) {
                            int scrollOffset = listAdapter.getScrollOffset(pageIndex * 25);
                            owner.onPageIndexChanged(recyclerView, pageIndex, scrollOffset);
                            this.lastPageIndex = pageIndex;
                        }
                    }
                }
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            // Once the list cannot scroll further down, the stop is posted so it runs after this
            // callback returns.
            if (!recyclerView.canScrollVertically(1)) {
                recyclerView.post(scrollStopper);
            }
        }
    }

    /**
     * The scroll listener registered on the list.
     */
    public ScrollListener scrollListener;

    /**
     * Position of the saved element.
     */
    public int savedPosition = RecyclerView.NO_POSITION;

    /**
     * Offset of the saved element.
     */
    public int savedPositionOffset = 0;

    /**
     * Set to true if the next automatic load should be skipped.
     */
    public boolean skipNextAutoLoad = false;

    /**
     * Set to false to stop loading further items at the end of the list.
     */
    public boolean loadEnabled = true;

    /**
     * Set to false to stop reporting page index changes.
     */
    public boolean pagingEnabled = true;

    /**
     * When true, {@link #onScrollIdle(RecyclerView)} is called when the list comes to rest at its top.
     */
    public boolean refreshing = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Vertical, not reversed.
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    /**
     * Finds if the index item is visible.
     * @param position Position of the current element.
     * @return True if an item is present.
     */
    public boolean isPositionVisible(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;

        // Inclusive of partly visible items. With no visible items both ends are NO_POSITION (-1),
        // so any position >= 0 gives false.
        return layoutManager.findFirstVisibleItemPosition() <= position
                && layoutManager.findLastVisibleItemPosition() >= position;
    }

    /**
     * Scrolls to the saved position and offset, then clears them.
     * @param listAdapter Adapter of the list.
     */
    public void restoreSavedPosition(RecyclerView.Adapter listAdapter) {
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(savedPosition, savedPositionOffset);

        // Cleared so the saved position is applied only once.
        savedPosition = RecyclerView.NO_POSITION;
        savedPositionOffset = 0;
    }

    /**
     * It restores the saved last position of the page.
     */
    public void restoreSavedScroll() {
        RecyclerView.Adapter listAdapter = recyclerView.getAdapter();

        if (listAdapter != null) {
            int itemCount = listAdapter.getItemCount();

            // Only a saved position inside the current item count is applied. Example: a saved 40
            // with 30 items is kept, so a later call with more items can still restore it.
            if (itemCount > 0 && savedPosition != RecyclerView.NO_POSITION && savedPosition < itemCount) {
                restoreSavedPosition(listAdapter);
            }
        }
    }

    /**
     * Scrolls to the last item of the list.
     * @param smooth Specify 'true' to scroll with animation.
     */
    public void scrollToLastItem(boolean smooth) {
        RecyclerView.Adapter listAdapter = recyclerView.getAdapter();

        if (listAdapter != null) {
            int itemCount = listAdapter.getItemCount();

            if (smooth) {
                // Jumps to within 10 items of the end first, so the animation covers at most about
                // 10 items. Example: 200 items with item 20 last visible jumps to 190, then glides
                // to 199.
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() < itemCount - 10) {
                    ((LinearLayoutManager) layoutManager).scrollToPosition(itemCount - 10);
                }

                recyclerView.smoothScrollToPosition(itemCount - 1);
            } else {
                ((LinearLayoutManager) layoutManager).scrollToPosition(itemCount - 1);
            }
        }
    }

    /**
     * Scrolls to the given item of the list.
     * @param position Index of the target item.
     * @param smooth Specify 'true' to scroll with animation.
     */
    public void scrollToPosition(int position, boolean smooth) {
        if (smooth) {
            // Same bound from either side: target 5 with item 50 first visible jumps to 15, then
            // glides to 5.
            if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > position + 10) {
                ((LinearLayoutManager) layoutManager).scrollToPosition(position + 10);
            } else if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() < position - 10) {
                ((LinearLayoutManager) layoutManager).scrollToPosition(position - 10);
            }

            recyclerView.smoothScrollToPosition(position);
        } else {
            ((LinearLayoutManager) layoutManager).scrollToPosition(position);
        }
    }

    /**
     * Scrolls to the first item of the list.
     * @param smooth Specify 'true' to scroll with animation.
     */
    public void scrollToTop(boolean smooth) {
        if (smooth) {
            // A list deeper than item 10 jumps to 10 first, so the glide to the top stays short.
            if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 10) {
                ((LinearLayoutManager) layoutManager).scrollToPosition(10);
            }

            recyclerView.smoothScrollToPosition(0);
        } else {
            ((LinearLayoutManager) layoutManager).scrollToPosition(0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // A missing key reads as NO_POSITION, which restoreSavedScroll skips.
            savedPosition = savedInstanceState.getInt(
                    "state:saved_position", RecyclerView.NO_POSITION
            );

            savedPositionOffset = savedInstanceState.getInt("state:saved_position_offset", 0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated; each new view gets its own listener.
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDestroyView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the empty-view flag itself, so onActivityCreated can still restore it.
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());

        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

        // Nothing is saved when no item is visible, so a restore reads NO_POSITION and offset 0.
        if (position != RecyclerView.NO_POSITION) {
            outState.putInt("state:saved_position", position);

            int offset;
            View view = ((LinearLayoutManager) layoutManager).findViewByPosition(position);

            // A reversed layout measures the offset from the bottom edge.
            if (((LinearLayoutManager) layoutManager).getReverseLayout()) {
                // Example: list height 1000, bottom padding 20 and item bottom 900 give an offset
                // of 80.
                offset = recyclerView.getHeight() - recyclerView.getPaddingBottom() -
                        (view != null ? view.getBottom() : 0);
            } else {
                // Example: item top 30 and top padding 10 give an offset of 20.
                offset = (view != null ? view.getTop() : 0) -
                        recyclerView.getPaddingTop();
            }

            // Saved with the position; restoreSavedPosition hands both to
            // scrollToPositionWithOffset.
            outState.putInt("state:saved_position_offset", offset);
        }
    }

    /**
     * Called when the list comes to rest at its end and more items may be loaded.
     * @param recyclerView RecyclerView that caused the call.
     */
    public abstract void onLoadNextPage(RecyclerView recyclerView);

    /**
     * Called when the list comes to rest at its first item while {@link #refreshing} is set.
     * @param recyclerView The observed RecyclerView.
     */
    public void onScrollIdle(RecyclerView recyclerView) {

    }

    /**
     * Called when the page of the visible items changes.
     * @param recyclerView RecyclerView.
     * @param pageIndex Index of the page.
     * @param scrollOffset Offset given by the adapter for the first item of the page.
     */
    public abstract void onPageIndexChanged(RecyclerView recyclerView, int pageIndex, int scrollOffset);

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Made after super.onViewCreated, because the constructor reads recyclerView and its
        // layout manager, which are set there.
        scrollListener = new ScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

}
