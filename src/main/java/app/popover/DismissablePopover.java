/*
 * Shows a popover that stays until its action button is tapped or the card is flung, with no timed
 * hide. The constructor passes null animations to the base class, so inflatePopover starts no
 * animation, and the ViewRemovalEffect returned gets a null animation. showDismissable builds the
 * view from resources, sets the button's text and click handler, and routes touches on the popover
 * to a gesture detector. That detector drives a SwipeDismissListener, which can remove the view.
 */
package app.popover;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import androidx.core.view.GestureDetectorCompat;

public class DismissablePopover extends BasePopover {
    public interface ButtonClickListener {
        void onButtonClick(View v);
    }

    public DismissablePopover(LayoutInflater inflater, Animation showAnimation, Animation hideAnimation) {
        // The animation arguments are ignored; the base class always gets null for both.
        super(inflater, null, null);
    }

    @Override
    public int getPopoverId() {
        return com.belnerex.pelando.R.id.dismissable_popover;
    }

    public ViewEffect showDismissable(final ViewGroup parent,
                                      @DrawableRes int iconRes,
                                      @StringRes int titleRes,
                                      @StringRes int descriptionRes,
                                      @ColorInt int backgroundColorARGB,
                                      @StringRes int actionButtonTextRes,
                                      final ButtonClickListener actionClickListener,
                                      int gravity) {
        final View popover = createFromResources(parent, iconRes, titleRes, descriptionRes, backgroundColorARGB, gravity);
        String buttonText = parent.getContext().getString(actionButtonTextRes);
        Button button = popover.findViewById(com.belnerex.pelando.R.id.multi_purpose_card_button);
        button.setText(buttonText);
        // The caller's listener runs first, then the popover removes itself, so the view is still
        // attached while the callback runs. A null listener only removes the popover.
        button.setOnClickListener((v) -> {
            if (actionClickListener != null) {
                actionClickListener.onButtonClick(v);
            }
            // Clears any animation still attached to the view before it is detached.
            popover.setAnimation(null);
            parent.removeView(popover);
        });
        SwipeDismissListener gl = new SwipeDismissListener(this, parent, popover);
        GestureDetectorCompat detector = new GestureDetectorCompat(parent.getContext(), gl);
        // Every touch on the popover root goes through forwardTouch, so the gesture detector sees
        // the full touch sequence.
        popover.setOnTouchListener((v, event) -> forwardTouch(detector, v, event));
        return new ViewRemovalEffect(parent, popover, hideAnimation);
    }

    // Feeds the touch to the gesture detector and always consumes it.
    public static boolean forwardTouch(GestureDetectorCompat detector, View v, MotionEvent event) {
        // Returning true on ACTION_DOWN is what makes Android send the later move and up events
        // here. Without that, the detector would never see a complete gesture and could not report
        // a fling.
        detector.onTouchEvent(event);
        return true;
    }
}
