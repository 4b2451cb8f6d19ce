/*
 * Shows a banner card bound from the first row of a cursor: a title, a description and, for action
 * styles, a rightmost button that reports its destination to a listener. Tapping the first half
 * toggles the second half, showing or hiding the description and, unless the style is simple, the
 * button, and rotates the arrow by 180 degrees. The toggle animates through a constraint
 * transition when animation is enabled and sets visibilities directly otherwise.
 */
package com.pelnono.apps.android.widget;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnerex.pelando.R;

import app.feed.model.ActionStyle;
import app.feed.model.Destination;
import app.ui.banner.UserTypeBannerAnimatorListener;
import app.main.view.Revealable;

import app.util.ScreenArgs;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

/**
 * Banner card for a user type, with an expandable second half
 */

public class UserTypeBanner extends ConstraintLayout implements Revealable {
    public interface RightmostButtonListener {
        void onRightmostButtonClick(View view, Destination destination);
    }

    public final TextView titleView;
    public final TextView descriptionView;
    public final Button rightmostButton;

    /**
     * Starts false; the click handler flips it before each call to setSecondHalfVisible.
     */
    public boolean secondHalfVisible;
    public boolean animationEnabled;

    public ActionStyle bannerType;
    public Destination bannerDestination;

    public RightmostButtonListener rightmostButtonListener;

    public UserTypeBanner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        ViewGroup.inflate(getContext(), R.layout.row_user_type_banner, this);
        setBackgroundResource(R.drawable.bg_non_elevated_card);

        titleView = findViewById(R.id.user_type_banner_title);
        descriptionView = findViewById(R.id.user_type_banner_description);
        rightmostButton = findViewById(R.id.user_type_banner_rightmost_button);
        final View arrowView = findViewById(R.id.user_type_banner_arrow);
        final Animator.AnimatorListener listener = new UserTypeBannerAnimatorListener(this);
        findViewById(R.id.user_type_banner_first_half_foreground).setOnClickListener(view -> {
            setSecondHalfVisible(secondHalfVisible = !secondHalfVisible);
            // Each tap adds 180 degrees, so two taps bring the arrow back to its starting angle.
            arrowView.animate().rotationBy(180).setListener(listener).start();
        });
    }

    private void setSecondHalfVisible(boolean visible) {
        ActionStyle simpleStyle = ActionStyle.SIMPLE;

        if (animationEnabled) {
            final int visibility = visible ? View.VISIBLE : View.GONE;

            // The delayed transition must begin before the constraint set is applied, so that the
            // visibility change made by applyTo is animated.
            TransitionManager.beginDelayedTransition(this, null);

            ConstraintSet set = new ConstraintSet();
            set.clone(this);
            set.setVisibility(R.id.user_type_banner_description, visibility);
            // ActionStyle.SIMPLE.equals(bannerType) is false while bannerType is null, so before
            // bindCursor runs the button is toggled too.
            if (!simpleStyle.equals(bannerType)) {
                set.setVisibility(R.id.user_type_banner_rightmost_button, visibility);
            }

            set.applyTo(this);
            setConstraintSet(null);
        } else {
            final int visibility = visible ? View.VISIBLE : View.GONE;
            descriptionView.setVisibility(visibility);
            if (!simpleStyle.equals(bannerType)) {
                rightmostButton.setVisibility(visibility);
            }
        }
    }

    @Override
    public void reveal() {
        titleView.setVisibility(VISIBLE);
    }

    @Override
    public void conceal() {
        // INVISIBLE keeps the title's space in the layout, so concealing and revealing do not
        // shift the rest of the banner.
        titleView.setVisibility(INVISIBLE);
    }

    public boolean bindCursor(Cursor cursor) {
        ActionStyle simpleStyle = ActionStyle.SIMPLE;

        // Only the first row is read; an empty cursor or a null display type returns false and
        // leaves the views unchanged.
        if (!cursor.moveToFirst()) {
            return false;
        }

        final int columnIndexOfBannerDisplayType = cursor.getColumnIndex("user_type_banners_banner_display_type");

        if (cursor.isNull(columnIndexOfBannerDisplayType)) {
            return false;
        }

        String bannerDisplayType = cursor.getString(columnIndexOfBannerDisplayType);

        // "simple" and any unrecognised value both map to SIMPLE, which shows no rightmost button.
        switch (bannerDisplayType) {
            case "action":
                bannerType = ActionStyle.ACTION;
                break;
            case "double_action":
                bannerType = ActionStyle.DOUBLE_ACTION;
                break;
            case "simple":
            default:
                bannerType = simpleStyle;
        }

        ScreenArgs.setTextFromColumn(cursor, "user_type_banners_title", titleView);
        ScreenArgs.setTextFromColumn(cursor, "user_type_banners_description", descriptionView);

        if (!simpleStyle.equals(bannerType)) {
            rightmostButton.setText(cursor.getString(cursor.getColumnIndex("user_type_banners_button_1_text")));

            // The Destination is created once and reloaded on later binds, and the click listener
            // reads the field when tapped, so a tap always sends the most recently loaded
            // destination.
            if (bannerDestination == null) {
                bannerDestination = new Destination();
            }

            // The value read from the destination column is passed to loadFromCursor as its
            // prefix.
            String prefix = cursor.getString(cursor.getColumnIndex("user_type_banners_destination_1"));

            bannerDestination.loadFromCursor(cursor, prefix);

            rightmostButton.setOnClickListener(view -> {
                if (rightmostButtonListener != null) {
                    rightmostButtonListener.onRightmostButtonClick(view, bannerDestination);
                }
            });
        }

        return true;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public void setOnUserTypeBannerRightmostButton(RightmostButtonListener listener) {
        rightmostButtonListener = listener;
    }
}
