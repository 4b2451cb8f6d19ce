/*
 * Builds popover views from the item_popover layout and adds them to a parent container.
 * createFromResources resolves string ids and hands off to createWithIcon, which calls
 * inflatePopover and then sets the icon. Subclasses provide getPopoverId, and inflatePopover uses
 * that id to reuse a popover of the same kind already under the parent instead of adding a second
 * one. When both animations are present, a new popover plays the show animation, and 3000 ms later
 * it starts the hide animation.
 */
package app.popover;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

public abstract class BasePopover {

    public final LayoutInflater inflater;
    public final Animation showAnimation;
    /**
     * Subclasses read this field to attach removal listeners and to build ViewRemovalEffect. It
     * can be null, because DismissablePopover passes null for both animations.
     */
    public final Animation hideAnimation;

    public BasePopover(LayoutInflater inflater, Animation showAnimation, Animation hideAnimation) {
        this.inflater = inflater;
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
    }

    /**
     * The id given to each inflated popover root. inflatePopover looks up this id under the parent
     * to decide whether to reuse an existing view.
     */
    public abstract int getPopoverId();

    public final View createFromResources(final ViewGroup parent, @DrawableRes int iconRes, @StringRes int titleRes, @StringRes int descriptionRes, @ColorInt int backgroundColorARGB, int gravity) {
        Resources res = parent.getContext().getResources();
        return createWithIcon(parent, iconRes, res.getString(titleRes), res.getString(descriptionRes), backgroundColorARGB, gravity);
    }

    public final View createWithIcon(final ViewGroup parent, @DrawableRes int iconRes, String title, String description, @ColorInt int backgroundColorARGB, int gravity) {
        final View popover = inflatePopover(parent, title, description, backgroundColorARGB, gravity);
        // This also runs on a reused popover, so a reused view gets the new icon but keeps the
        // title, description, colour and gravity it was first built with.
        popover.findViewById(com.belnerex.pelando.R.id.multi_purpose_card_image).setBackgroundResource(iconRes);
        popover.requestFocus();
        return popover;
    }

    public final View inflatePopover(final ViewGroup parent, String title, String description, @ColorInt int backgroundColorARGB, int gravity) {
        int popoverId = getPopoverId();
        // findViewById searches every descendant of parent, so a matching popover nested deeper in
        // the tree also counts as existing. A reused view is returned without being set up again
        // and without starting new animations.
        View existingPopover = parent.findViewById(popoverId);
        if (existingPopover != null) {
            return existingPopover;
        }
        // attachToRoot is false so the view gets layout params suited to parent, while the
        // explicit addView below adds it only after its content and gravity are set.
        View popover = inflater.inflate(com.belnerex.pelando.R.layout.item_popover, parent, false);
        popover.setId(popoverId);

        CardView card = popover.findViewById(com.belnerex.pelando.R.id.popover_card);
        card.setCardBackgroundColor(backgroundColorARGB);

        ((TextView) (card.findViewById(com.belnerex.pelando.R.id.multi_purpose_card_title))).setText(title);
        ((TextView) (card.findViewById(com.belnerex.pelando.R.id.multi_purpose_card_description))).setText(description);


        // The cast requires the card's parent inside item_popover to be a FrameLayout. Changing
        // that layout's root type would throw ClassCastException here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) card.getLayoutParams();
        lp.gravity = gravity;
        card.setLayoutParams(lp);

        parent.addView(popover);

        // Both animations must be present. With only one of them, no animation plays and nothing
        // is scheduled.
        if (showAnimation != null && hideAnimation != null) {
            popover.startAnimation(showAnimation);
            // The delay runs from when the show animation starts. This only starts the hide
            // animation; taking the view away is left to whatever listener is on that animation.
            popover.postDelayed(() -> popover.startAnimation(hideAnimation), 3000);
        }

        return popover;
    }
}
