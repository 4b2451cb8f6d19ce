/*
 * Shows a popover card that takes itself off screen once its hide animation finishes. Both show
 * methods build the view through the base class, from string resource ids or from plain strings,
 * and then call bindDismiss. bindDismiss hides the action button, makes the card swallow taps, and
 * hangs a removal listener on the hide animation. Each show method returns a ViewRemovalEffect
 * holding the parent, the view and that same hide animation. One Animation object serves every
 * popover of an instance, so the removal listener that runs is the one set by the latest
 * bindDismiss call.
 */
package app.popover;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class AutoDismissPopover extends BasePopover {
    public AutoDismissPopover(LayoutInflater inflater, Animation showAnimation, Animation hideAnimation) {
        super(inflater, showAnimation, hideAnimation);
    }

    @Override
    public int getPopoverId() {
        return com.belnerex.pelando.R.id.auto_dismissed_popover;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindDismiss(final ViewGroup parent, final View popover) {
        // Giving the card a click listener that does nothing makes it clickable, so taps on it are
        // consumed by the card instead of reaching the views underneath.
        popover.findViewById(com.belnerex.pelando.R.id.popover_card).setOnClickListener(NoOpClickListener.instance);
        // Auto-dismissed popovers offer no action, so the shared layout's button is taken out of
        // the layout entirely rather than just made invisible.
        popover.findViewById(com.belnerex.pelando.R.id.multi_purpose_card_button).setVisibility(View.GONE);
        // setAnimationListener replaces any listener set earlier on this shared animation, so the
        // listener set here is the only one that reacts when it ends.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null parent means there is nothing to detach from, so the end of the animation
                // is then a no-op.
                if (parent != null) {
                    parent.removeView(popover);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Title and description are string resource ids, resolved against the parent's context by
     * createFromResources.
     */
    public ViewEffect showAutoDismiss(final ViewGroup parent,
                                      @DrawableRes int iconRes,
                                      @StringRes int titleRes,
                                      @StringRes int descriptionRes,
                                      @ColorInt int backgroundColorARGB, int gravity) {
        View popover = createFromResources(parent, iconRes, titleRes, descriptionRes, backgroundColorARGB, gravity);
        bindDismiss(parent, popover);
        return new ViewRemovalEffect(parent, popover, hideAnimation);
    }

    /**
     * Same flow as showAutoDismiss, but the title and description are used as given, so no
     * resource lookup happens.
     */
    public ViewEffect showAutoDismissText(final ViewGroup parent,
                                          @DrawableRes int iconRes,
                                          String title,
                                          String description,
                                          @ColorInt int backgroundColorARGB, int gravity) {
        View popover = createWithIcon(parent, iconRes, title, description, backgroundColorARGB, gravity);
        bindDismiss(parent, popover);
        return new ViewRemovalEffect(parent, popover, hideAnimation);
    }
}
