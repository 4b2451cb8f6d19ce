/*
 * A FrameLayout that places registered header views at its top and footer views at its bottom,
 * over the scrolling content. It moves them with translationY: they hide once the content has
 * scrolled far enough down, and come back after enough upward scrolling or when scrolling goes
 * idle. setObservedView connects a RecyclerView or ObservableScrollView, whose scroll events feed
 * onScrolledBy and onScrollStateChange. recalculateMargin runs on every layout and after each
 * setting that affects it; it sizes the offset view to the visible header height minus the
 * overlap, and notifies the margin listener only when the margin changes.
 */
package com.belnerex.quickreturn.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A container that lays quick-return views (headers at its top, footers at its bottom) over a scrolling
 * view: they slide out while the observed list or scroll view scrolls down, and come back when it
 * scrolls up (or, with reveal on idle, when it stops). The offset view is sized to the headers' height
 * so that the content starts below them; listeners hear of that margin.
 */
public class QuickReturnContainer extends FrameLayout {

    /**
     * One registered view, with its fixed options; hidden is the only mutable part, and is set by
     * showView and hideView.
     */
    private static class QuickReturnView {
        final View view;
        final boolean hideOnScroll;
        final boolean footer;
        final boolean revealOnIdle;
        boolean hidden;

        QuickReturnView(View view, boolean hideOnScroll, boolean footer, boolean revealOnIdle) {
            this.view = view;
            this.hideOnScroll = hideOnScroll;
            this.footer = footer;
            this.revealOnIdle = revealOnIdle;
        }
    }

    private final List<QuickReturnView> quickReturnViews = new ArrayList<>();
    /**
     * While false, scrolling moves nothing; turning it off also shows every registered view at
     * once.
     */
    private boolean enableQuickReturn = true;
    private boolean revealOnIdle;
    private RevealListenerType revealListenerType = RevealListenerType.SCROLL;
    private boolean snapToIntent;
    private boolean snapToMidpoint;
    /**
     * Thresholds in pixels of uninterrupted scrolling in one direction. With the default 0, any
     * movement in that direction is enough, because the comparisons are strict.
     */
    private int minDifferenceBeforeHide;
    private int minDifferenceBeforeShow;
    private float parallaxEffect;
    /**
     * Pixels of header height that may overlap the content: they are taken off the margin and
     * added to the distance a header moves when it hides.
     */
    private int headerOverlap;
    /**
     * Signed sum of scroll deltas since the last change of direction; positive means the content
     * scrolled down.
     */
    private int scrolledSinceTurn;
    private View offsetView;
    /**
     * -1 can never equal a computed margin, which is always 0 or more, so the next recalculation
     * always notifies the listener.
     */
    private int margin = -1;
    /**
     * Only the RecyclerView path forwards events to this listener; ObservableScrollView events are
     * not passed on.
     */
    private RecyclerView.OnScrollListener onScrollListener;
    private OnMarginRecalculatedListener onMarginRecalculatedListener;

    public QuickReturnContainer(Context context) {
        super(context);
    }

    public QuickReturnContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickReturnContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEnableQuickReturn(boolean enableQuickReturn) {
        this.enableQuickReturn = enableQuickReturn;
        // Only turning the feature off moves views; turning it on again leaves them shown until
        // the next scroll.
        if (!enableQuickReturn) {
            for (QuickReturnView quickReturnView : quickReturnViews) {
                showView(quickReturnView.view, false);
            }
        }
    }

    public void setRevealOnIdle(boolean revealOnIdle) {
        this.revealOnIdle = revealOnIdle;
    }

    public void setRevealListenerType(RevealListenerType revealListenerType) {
        this.revealListenerType = revealListenerType;
    }

    public void setSnapToIntent(boolean snapToIntent) {
        this.snapToIntent = snapToIntent;
    }

    public void setSnapToMidpoint(boolean snapToMidpoint) {
        this.snapToMidpoint = snapToMidpoint;
    }

    public void setMinDifferenceBeforeHide(int minDifferenceBeforeHide) {
        this.minDifferenceBeforeHide = minDifferenceBeforeHide;
    }

    public void setMinDifferenceBeforeShow(int minDifferenceBeforeShow) {
        this.minDifferenceBeforeShow = minDifferenceBeforeShow;
    }

    public void setParallaxEffect(float parallaxEffect) {
        this.parallaxEffect = parallaxEffect;
    }

    public void setHeaderOverlap(int headerOverlap) {
        this.headerOverlap = headerOverlap;
        // The overlap is part of the margin, so changing it recalculates the margin right away.
        recalculateMargin();
    }

    /**
     * Lays the view over the content, at the top or (footer) at the bottom, unless it already stands in
     * this container.
     */
    public void addQuickReturnView(View view, boolean hideOnScroll, boolean footer, boolean revealOnIdle) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        // A view declared inside this container keeps its own layout params. A view from anywhere
        // else is first removed from its old parent, because a view can have only one parent. It
        // then gets full width, wrapped height, and top or bottom gravity.
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    footer ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP);
            addView(view, params);
        }
        // The view is registered whether or not it was just added, so views from XML that are
        // already children work too.
        quickReturnViews.add(new QuickReturnView(view, hideOnScroll, footer, revealOnIdle));
        recalculateMargin();
    }

    /**
     * Also works for an unregistered view; only the hidden flag is skipped then. Zero translation
     * puts the view back in its laid-out place.
     */
    public void showView(View view, boolean animate) {
        QuickReturnView quickReturnView = find(view);
        if (quickReturnView != null) {
            quickReturnView.hidden = false;
        }
        view.setVisibility(View.VISIBLE);
        move(view, 0, animate);
    }

    /**
     * An unregistered view moves down by its height. A registered header moves up by its height
     * plus the overlap, and a footer moves down by the same amount. Example: a 56 px header with
     * an 8 px overlap moves to -64. Before layout, the height is 0, so only the overlap is used.
     */
    public void hideView(View view, boolean animate) {
        QuickReturnView quickReturnView = find(view);
        float distance = view.getHeight();
        if (quickReturnView != null) {
            quickReturnView.hidden = true;
            distance = quickReturnView.footer ? view.getHeight() + headerOverlap : -view.getHeight() - headerOverlap;
        }
        move(view, distance, animate);
    }

    /** The placeholder that keeps the content's start below the headers. */
    public void setOffsetView(View offsetView) {
        this.offsetView = offsetView;
        // The placeholder is sized right away, if the headers already have heights.
        recalculateMargin();
    }

    /** Watches a RecyclerView or an ObservableScrollView. */
    public void setObservedView(View observedView) {
        // A RecyclerView gets an added listener, so its other listeners stay. An
        // ObservableScrollView gets its only listener replaced. Any other kind of view is not
        // watched at all.
        if (observedView instanceof RecyclerView) {
            ((RecyclerView) observedView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    onScrollStateChange(newState);
                    if (onScrollListener != null) {
                        onScrollListener.onScrollStateChanged(recyclerView, newState);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    onScrolledBy(dy);
                    if (onScrollListener != null) {
                        onScrollListener.onScrolled(recyclerView, dx, dy);
                    }
                }
            });
        } else if (observedView instanceof ObservableScrollView) {
            ((ObservableScrollView) observedView).setOnScrollListener(new GenericOnScrollListener<ObservableScrollView>() {
                @Override
                public void onScrollStateChange(ObservableScrollView view, int newState) {
                    QuickReturnContainer.this.onScrollStateChange(newState);
                }

                @Override
                public void onScrolled(ObservableScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The scroll view reports positions, so the delta is the new Y minus the old
                    // Y: positive when scrolling down.
                    onScrolledBy(scrollY - oldScrollY);
                }
            });
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnMarginRecalculatedListener(OnMarginRecalculatedListener onMarginRecalculatedListener) {
        this.onMarginRecalculatedListener = onMarginRecalculatedListener;
        // Resetting to the sentinel makes the new listener hear the current margin at once, even
        // if it has not changed.
        margin = -1;
        recalculateMargin();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Header heights are only known after layout, so the margin is checked on every pass. The
        // requestLayout that resizes the offset view starts another pass, but that pass finds the
        // same height and requests nothing more.
        recalculateMargin();
    }

    /**
     * Example with hide threshold 20 and show threshold 10: scrolling down 10 then 15 gives 25,
     * which hides. Then scrolling up 5 resets the count and gives -5, so nothing happens yet.
     * Scrolling up 6 more gives -11, which shows. Views registered without hideOnScroll never move
     * on scroll.
     */
    private void onScrolledBy(int dy) {
        if (!enableQuickReturn || dy == 0) {
            return;
        }
        // A turn of direction starts the count again.
        if ((dy > 0) != (scrolledSinceTurn > 0)) {
            scrolledSinceTurn = 0;
        }
        scrolledSinceTurn += dy;
        for (QuickReturnView quickReturnView : quickReturnViews) {
            if (!quickReturnView.hideOnScroll) {
                continue;
            }
            if (scrolledSinceTurn > minDifferenceBeforeHide && !quickReturnView.hidden) {
                hideView(quickReturnView.view, true);
            } else if (revealListenerType == RevealListenerType.SCROLL && -scrolledSinceTurn > minDifferenceBeforeShow
                    && quickReturnView.hidden) {
                showView(quickReturnView.view, true);
            }
        }
    }

    private void onScrollStateChange(int newState) {
        // Only state 0, which is RecyclerView's idle state, acts here. Idle reveal applies if the
        // container-wide flag or the view's own flag is set. The scroll count is not reset.
        if (newState != 0) {
            return;
        }
        for (QuickReturnView quickReturnView : quickReturnViews) {
            if (quickReturnView.hidden && (revealOnIdle || quickReturnView.revealOnIdle)) {
                showView(quickReturnView.view, true);
            }
        }
    }

    private void move(View view, float translationY, boolean animate) {
        // An animation runs only on an attached view. A detached view gets its translation set
        // directly, so it is already in place when it appears.
        if (animate && view.isAttachedToWindow()) {
            view.animate().translationY(translationY).setDuration(200).start();
        } else {
            view.setTranslationY(translationY);
        }
    }

    /**
     * Matches by identity, not equals, and returns the first matching entry.
     */
    private QuickReturnView find(View view) {
        for (QuickReturnView quickReturnView : quickReturnViews) {
            if (quickReturnView.view == view) {
                return quickReturnView;
            }
        }
        return null;
    }

    /** The headers' height, less the overlap, is the margin that the content keeps at its top. */
    private void recalculateMargin() {
        // Only headers that are not GONE count. INVISIBLE headers, and headers moved away by
        // translation, still count, so hiding a header does not change the margin. Example:
        // headers of 56 and 48 with an overlap of 8 give 96. The max keeps the margin from going
        // negative.
        int height = 0;
        for (QuickReturnView quickReturnView : quickReturnViews) {
            if (!quickReturnView.footer && quickReturnView.view.getVisibility() != View.GONE) {
                height += quickReturnView.view.getHeight();
            }
        }
        int newMargin = Math.max(0, height - headerOverlap);
        // The offset view is resized only when it has layout params, meaning it has been added to
        // a layout, and only when its height differs; this avoids extra layout passes.
        if (offsetView != null && offsetView.getLayoutParams() != null && offsetView.getLayoutParams().height != newMargin) {
            offsetView.getLayoutParams().height = newMargin;
            offsetView.requestLayout();
        }
        if (newMargin != margin) {
            margin = newMargin;
            if (onMarginRecalculatedListener != null) {
                onMarginRecalculatedListener.onMarginChanged(newMargin);
            }
        }
    }
}
