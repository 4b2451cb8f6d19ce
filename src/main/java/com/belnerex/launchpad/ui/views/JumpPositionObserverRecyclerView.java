/*
 * Notifies a listener when a layout pass changes which adapter item is the first child, or that
 * child's top offset. onLayout records the first child's adapter position before the superclass
 * lays out, then reads the position and top again afterwards. The previousTop field carries the
 * last reported top from one pass to the next. With no listener set, no positions are read.
 */
package com.belnerex.launchpad.ui.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView implementation that will call an interface callback if the first child's position
 * or its top offset changes during layout
 */
public class JumpPositionObserverRecyclerView extends RecyclerView {

    JumpPositionListener listener;
    /**
     * -1 means no first child has been reported yet, and it returns to -1 once a pass ends with no
     * children.
     */
    int previousTop = -1;

    public JumpPositionObserverRecyclerView(Context context) {
        super(context);
    }

    public JumpPositionObserverRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JumpPositionObserverRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface JumpPositionListener {
        public abstract void onPositionJump(int previousTop, int newTop, int pixelDelta);
    }

    public void setJumpPositionListener(JumpPositionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View firstChild = null;
        int previousPosition = -1;
        if (listener != null) {
            // Read before super.onLayout because that pass can rebind or move children; the
            // child-count check keeps an empty list from reaching the layout manager.
            firstChild = getChildCount() == 0 ? null : getLayoutManager().getChildAt(0);
            if (firstChild != null) {
                previousPosition = getChildAdapterPosition(firstChild);
            }
        }

        super.onLayout(changed, l, t, r, b);

        if (listener != null) {
            firstChild = getChildCount() == 0 ? null : getLayoutManager().getChildAt(0);
            int newPosition = -1;
            int newTop = -1;
            if (firstChild != null) {
                newPosition = getChildAdapterPosition(firstChild);
                newTop = firstChild.getTop();
            }

            // Example: top moving from 20 to -30 reports a delta of -50; the first pass with a
            // child at top 0 reports previousTop -1 and delta 1; a position change at an unchanged
            // top reports delta 0.
            if (previousPosition != newPosition || previousTop != newTop) {
                listener.onPositionJump(previousTop, newTop, newTop - previousTop);
                // Stored only when a change fires; the previous position is not stored and is
                // recomputed each pass.
                previousTop = newTop;
            }
        }
    }
}
