/*
 * Extends ScrollView to report scroll positions and derived scroll states 0, 1 and 2 to a
 * GenericOnScrollListener. Touch events report 1 on press and 2 on move. onScrollChanged decides
 * when motion has settled, and the isTouched and isScrolling flags shared by both methods decide
 * whether lifting the finger or a small scroll step reports 0.
 */
package com.belnerex.quickreturn.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    protected boolean isTouched, isScrolling;
    protected int touchSlop;
    protected GenericOnScrollListener<ObservableScrollView> scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
        init();
    }

    public ObservableScrollView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public ObservableScrollView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    /**
     * Called from each constructor, so touchSlop is set whichever constructor is used.
     */
    protected void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setOnScrollListener(GenericOnScrollListener<ObservableScrollView> listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (this.scrollListener != null) {

            scrollListener.onScrolled(this, l, t, oldl, oldt);

            // A step larger than touchSlop, with t strictly between 0 and the measured height,
            // counts as still scrolling. With touchSlop 8, 390 to 400 keeps scrolling, while 400
            // to 403 reports 0 if no finger is down.
            if (Math.abs(t - oldt) > touchSlop && t > 0 && t < getMeasuredHeight()) {
                isScrolling = true;
            } else {
                isScrolling = false;
                if (!isTouched) {
                    scrollListener.onScrollStateChange(this, 0);
                }
            }

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.scrollListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_SCROLL:
                    scrollListener.onScrollStateChange(this, 2);
                    isScrolling = true;
                    isTouched = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isTouched = false;
                    // While the content is still moving, state 0 is left for onScrollChanged to
                    // report.
                    if (!isScrolling) {
                        scrollListener.onScrollStateChange(this, 0);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    scrollListener.onScrollStateChange(this, 1);
                    this.isTouched = true;
                    break;

            }

        }
        // Always passes the event on, so ScrollView still scrolls and the listener only observes.
        return super.onTouchEvent(event);

    }
}
