/*
 * Lays out the adapter's items with a horizontal LinearLayoutManager and keeps one focused
 * position. Each child gets a click listener and is marked as it attaches. A click goes through
 * setFocusedPosition, which scrolls, re-marks the attached pages and notifies the listener when
 * the position changed. refreshPages re-marks the pages and pulls the focus back inside the item
 * count.
 */
package com.belnerex.dewey;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal strip of pages (its adapter makes one cell a page): a tap on a page focuses it, the
 * focused page is marked, and a listener hears of each change of focus.
 */
public class Dewey extends RecyclerView {

    public interface OnFocusedPositionChangedListener {
        void onFocusedPositionChanged(int previous, int current);
    }

    private OnFocusedPositionChangedListener onFocusedPositionChangedListener;
    /**
     * Holds NO_POSITION (-1) until a page is focused, and an adapter position after that.
     */
    private int focusedPosition = NO_POSITION;

    public Dewey(Context context) {
        this(context, null);
    }

    public Dewey(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Dewey(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Page views are recycled. The click listener is therefore set on every attach and cleared
        // on detach, and mark runs on attach to replace the selected state and alpha left over
        // from the page's earlier position.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getChildAdapterPosition(v);
                        // A view that is being removed or not yet laid out has no adapter
                        // position, so clicks on it are ignored.
                        if (position != NO_POSITION) {
                            setFocusedPosition(position, true, true);
                        }
                    }
                });
                mark(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public void setOnFocusedPositionChangedListener(OnFocusedPositionChangedListener listener) {
        this.onFocusedPositionChangedListener = listener;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    /** Focuses the page, scrolls it into sight (smoothly or at once) and, if asked, tells the listener. */
    public void setFocusedPosition(int position, boolean smooth, boolean notify) {
        // With no adapter, or a position outside the item range, the focus, scroll and listener
        // are all left untouched.
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        int previous = focusedPosition;
        focusedPosition = position;
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
        refreshPages();
        // Refocusing the current page still scrolls and re-marks but does not notify. For example,
        // clicking page 3 while page 3 is focused tells the listener nothing.
        if (notify && previous != position && onFocusedPositionChangedListener != null) {
            onFocusedPositionChangedListener.onFocusedPositionChanged(previous, position);
        }
    }

    /** Marks the focused page again, after the pages changed. */
    public void refreshPages() {
        // Clamps without notifying the listener. With 5 pages focused at 4, shrinking to 3 pages
        // moves the focus to 2. An empty adapter gives -1, which is NO_POSITION.
        if (getAdapter() != null && focusedPosition >= getAdapter().getItemCount()) {
            focusedPosition = getAdapter().getItemCount() - 1;
        }
        for (int i = 0; i < getChildCount(); i++) {
            mark(getChildAt(i));
        }
    }

    private void mark(View page) {
        boolean focused = getChildAdapterPosition(page) == focusedPosition;
        page.setSelected(focused);
        page.setAlpha(focused ? 1f : 0.5f);
    }
}
