/*
 * Extends the support SwipeRefreshLayout to work with a content child chosen at run time.
 * updateScrollableChild picks the first visible non-ImageView child, or the first visible child
 * inside the no-results container. canChildScrollUp then asks that child whether it can scroll up
 * before a pull-to-refresh may start. onInterceptTouchEvent leaves horizontal drags beyond the
 * touch slop to the children. onTouchEvent feeds touches back through that check when the
 * no-results message is the target.
 */
package com.belnerex.launchpad.ui.views.refresh_layouts;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.pelando.R;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /**
     * Cached by updateScrollableChild and chosen again only when it is null or no longer visible.
     */
    View scrollableChild;
    float initialTouchX;
    /**
     * Horizontal distance, in pixels from ViewConfiguration, that a move must exceed before the
     * gesture counts as a sideways drag.
     */
    int touchSlop;
    /**
     * Once set, it stays true until the next ACTION_DOWN, so later moves in the same gesture are
     * not intercepted even if they drift back inside the slop.
     */
    boolean isDragging;

    public SwipeRefreshLayout(Context context) {
        super(context);

        setup(context);
    }

    /**
     * Both constructors call this, so the four refresh colours and the touch slop are set however
     * the view is created.
     */
    protected void setup(Context context) {
        setColorSchemeResources(R.color.refresh_1, R.color.refresh_2,
                R.color.refresh_3, R.color.refresh_4);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup(context);
    }

    /**
     * The spinner travels from 40dp above the offset to 5dp below it. For example, offset 100 at
     * density 2 gives start 20 and end 110. The false argument keeps the spinner unscaled.
     */
    public void setVerticalOffset(int offset) {
        float start = offset - DimensionHelpers.dipToPx(40f, getContext());
        float end = offset + DimensionHelpers.dipToPx(5f, getContext());
        setProgressViewOffset(false, (int)start, (int)end);
    }

    @Override
    public boolean canChildScrollUp() {
        updateScrollableChild();

        if (scrollableChild != null) {
            // Below API 14, an AbsListView counts as scrolled when the first visible item is past
            // position 0, or when its first child's top is above the top padding. Other views use
            // scrollY.
            if (Build.VERSION.SDK_INT < 14) {
                if (scrollableChild instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) scrollableChild;
                    return absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 ||
                            absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
                } else {
                    return scrollableChild.getScrollY() > 0;
                }
            } else {
                return ViewCompat.canScrollVertically(scrollableChild, -1);
            }
        }

        // With no suitable child the list counts as at the top, so a pull can start a refresh.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                // Only the X coordinate is stored, because vertical movement is left to the
                // superclass.
                initialTouchX = MotionEvent.obtain(ev).getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float difference = Math.abs(ev.getX() - initialTouchX);
                // Horizontal drags are left to the children
                if (isDragging || difference > touchSlop) {
                    isDragging = true;
                    return false;
                }
                break;
        }

        // Reached on ACTION_DOWN, on moves still inside the slop, and on all other actions, so the
        // superclass keeps tracking the vertical refresh gesture.
        consumed = super.onInterceptTouchEvent(ev);

        return consumed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        updateScrollableChild();
        if (scrollableChild != null) {
            if (scrollableChild != null && scrollableChild.getId() == R.id.no_results_message) {
                int action = MotionEventCompat.getActionMasked(ev);
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    // If the message view does not consume ACTION_DOWN, later events of the
                    // gesture come straight to onTouchEvent without onInterceptTouchEvent. Calling
                    // it here keeps initialTouchX and isDragging current and lets the superclass's
                    // intercept step see them. Its result is ignored.
                    onInterceptTouchEvent(ev);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only the first qualifying child is kept. A visible no-results container with no visible
     * children is skipped, and the search moves on to the next child.
     */
    protected void updateScrollableChild() {
        if (scrollableChild == null || scrollableChild.getVisibility() != VISIBLE) {
            scrollableChild = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE && !(child instanceof ImageView)) { // ImageView for loading spinner
                    if (child instanceof ViewGroup
                            && child.getId() == R.id.no_results_container) {
                        ViewGroup viewGroup = (ViewGroup) child;
                        for (int j = 0; j < viewGroup.getChildCount(); j++) {
                            if (viewGroup.getChildAt(j).getVisibility() == VISIBLE) {
                                scrollableChild = viewGroup.getChildAt(j);
                                return;
                            }
                        }
                    } else {
                        scrollableChild = child;
                        return;
                    }
                }
            }
        }
    }



}
