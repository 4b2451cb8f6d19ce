/*
 * Gesture listener that detaches a popover from its parent on a fling, when the horizontal and
 * vertical travel between the two events pass a ratio test.
 */
package app.popover;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeDismissListener extends GestureDetector.SimpleOnGestureListener {
    public final ViewGroup parent;
    public final View popover;

    /**
     * Only the parent and the popover view are kept; removal needs nothing else.
     */
    public SwipeDismissListener(DismissablePopover dismissablePopover, ViewGroup parent, View popover) {
        this.parent = parent;
        this.popover = popover;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null) {
            float selectedDirection = e1.getX() - e2.getX();
            float mainDirection = e1.getY() - e2.getY();
            // dx and dy are start minus end. Example: with dy = 10, the bounds are 50 and -50, so
            // dx = 60 removes the popover and dx = 40 keeps it.
            if (selectedDirection > (5.0F * mainDirection) || selectedDirection < (-5.0F * mainDirection)) {
                parent.removeView(popover);
            }

            // Returns true whenever both events exist, so the fling counts as handled even when
            // the popover stays.
            return true;
        }

        return false;
    }
}
