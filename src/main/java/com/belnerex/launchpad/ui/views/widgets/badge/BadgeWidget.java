/*
 * A count badge: a TextView with white text on a rounded GradientDrawable whose colour comes from
 * its Importance. setup runs from both constructors and gives the badge its size and padding, then
 * NORMAL importance; setImportance can be called again at any time. wrapWithBadge moves a target
 * view into a FrameLayout Container that takes the target's slot and layout params, and stacks the
 * badge over it. Code that only has the container can reach the badge through BadgeContainer.
 */
package com.belnerex.launchpad.ui.views.widgets.badge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnerex.pelando.R;

/**
 * A small round count (unread activity, new results), coloured by its importance. wrapWithBadge
 * puts it over the top end corner of another view.
 */
public class BadgeWidget extends TextView {

    /**
     * Each constant carries the colour resource that setImportance fills the background with.
     */
    public enum Importance {
        NORMAL(R.color.badge_normal),
        HIGH(R.color.badge_high);

        final int colorRes;

        Importance(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    /** A view that holds a wrapped view and its badge. */
    public interface BadgeContainer {
        BadgeWidget getBadgeWidget();
    }

    public BadgeWidget(Context context) {
        super(context);
        setup();
    }

    public BadgeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    /**
     * Minimum width and minimum height are both badge_size, so a one-digit count stays a circle.
     * Longer text grows the width only, into a pill shape. Padding is horizontal only, so it does
     * not change the height.
     */
    private void setup() {
        int padding = getResources().getDimensionPixelSize(R.dimen.badge_padding);
        setPadding(padding, 0, padding, 0);
        setMinWidth(getResources().getDimensionPixelSize(R.dimen.badge_size));
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.badge_size));
        setGravity(Gravity.CENTER);
        // The dimension is already in pixels, so the unit is set to px to avoid scaling it a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.badge_text_size));
        setTextColor(getResources().getColor(R.color.white));
        setImportance(Importance.NORMAL);
    }

    public void setImportance(Importance importance) {
        // A new drawable is built on each call. The corner radius is half of badge_size, so at the
        // minimum height the ends are fully round.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.badge_size) / 2f);
        background.setColor(getResources().getColor(importance.colorRes));
        setBackground(background);
    }

    /** Replaces target in its parent with a container that shows target and this badge over it. */
    public void wrapWithBadge(View target) {
        // The parent is read before anything is moved; a target with no parent is still wrapped,
        // but the container is then not attached anywhere, and the caller has to add it.
        ViewGroup parent = (ViewGroup) target.getParent();
        Container container = new Container(getContext(), this);
        if (parent != null) {
            // The index and the layout params are read before the target is removed, so the
            // container takes the target's exact position and size rules in the parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(container, index, params);
        }
        // FrameLayout draws its children in the order they were added, so adding the target first
        // and the badge second puts the badge on top. The badge must not already have a parent,
        // since addView throws for a child that already has one.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * A FrameLayout that keeps a reference to its badge, so any code that finds the container in a
     * layout can update the count through getBadgeWidget.
     */
    static class Container extends FrameLayout implements BadgeContainer {
        private final BadgeWidget badge;

        Container(Context context, BadgeWidget badge) {
            super(context);
            this.badge = badge;
        }

        @Override
        public BadgeWidget getBadgeWidget() {
            return badge;
        }
    }
}
