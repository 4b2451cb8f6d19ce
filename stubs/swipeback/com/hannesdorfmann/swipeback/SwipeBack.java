// Stand-in for the SwipeBack library (com.hannesdorfmann.swipeback, not served): attach sets the
// activity's content; a drag from the left edge that no child claims (through the
// OnInterceptMoveEventListener) and that runs over a third of the width finishes the activity.
package com.hannesdorfmann.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBack {

    public enum Type {
        BEHIND, OVERLAY
    }

    /** Tells whether a view under a drag scrolls itself, so that the drag is not a swipe back. */
    public interface OnInterceptMoveEventListener {
        boolean isViewDraggable(View view, int dx, int x, int y);
    }

    private final Activity activity;
    private final Frame frame;
    private OnInterceptMoveEventListener onInterceptMoveEventListener;

    private SwipeBack(Activity activity) {
        this.activity = activity;
        this.frame = new Frame(activity);
    }

    /**
     * Type, position and dragMode are all ignored in this stub, which always swipes from the left
     * edge, unlike the SwipeBack library, which lays out and drags the swipe back view by the
     * given type and position.
     */
    public static SwipeBack attach(Activity activity, Type type, Position position, int dragMode) {
        return new SwipeBack(activity);
    }

    public SwipeBack setContentView(int layoutResId) {
        frame.removeAllViews();
        LayoutInflater.from(activity).inflate(layoutResId, frame, true);
        activity.setContentView(frame);
        return this;
    }

    /** The view shown behind the content while it slides: not drawn by this stand-in. */
    public SwipeBack setSwipeBackView(int layoutResId) {
        return this;
    }

    public SwipeBack setOnInterceptMoveEventListener(OnInterceptMoveEventListener listener) {
        this.onInterceptMoveEventListener = listener;
        return this;
    }

    private class Frame extends FrameLayout {
        private float downX, downY;
        private boolean dragging;

        Frame(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if (!dragging && downX < getWidth() / 10f && dx > Math.abs(dy) && dx > 24
                            && !claimed(this, (int) dx, (int) event.getX(), (int) event.getY())) {
                        dragging = true;
                    }
                    return dragging;
                default:
                    return false;
            }
        }

        /**
         * Nothing moves on screen during the drag in this stub, unlike the library, which slides
         * the content along with the finger before finishing the activity.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
                dragging = false;
                if (event.getX() - downX > getWidth() / 3f) {
                    activity.finish();
                }
            }
            return dragging || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }

        private boolean claimed(View view, int dx, int x, int y) {
            if (onInterceptMoveEventListener != null && view != this
                    && onInterceptMoveEventListener.isViewDraggable(view, dx, x, y)) {
                return true;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                            && y >= child.getTop() && y < child.getBottom()
                            && claimed(child, dx, x - child.getLeft(), y - child.getTop())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
