/*
 * One profile badge, built in code as a vertical LinearLayout: a square image sized from a
 * dimension resource, and a centred label under it. setBadge loads the badge's image URL, sets its
 * name, shows or removes the label, and uses the badge description as the content description.
 */
package com.belnerex.launchpad.ui.views.widgets.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnerex.launchpad.core.models.Badge;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.pelando.R;

/**
 * One badge of a user's profile: its image, and its name under it where labels are shown.
 */
public class UserAccountBadgeWidget extends LinearLayout {

    private final ImageWidget image;
    private final TextView label;

    public UserAccountBadgeWidget(Context context) {
        this(context, null);
    }

    /**
     * Both children are created here, so the widget needs no layout XML. The image gets a fixed
     * square size, and the label wraps its text.
     */
    public UserAccountBadgeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = getResources().getDimensionPixelSize(R.dimen.user_badge_size);
        image = new ImageWidget(context);
        addView(image, new LayoutParams(size, size));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.text_title));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBadge(Badge badge, boolean showLabel) {
        // The badge must not be null, since its fields are read without a check. The image is
        // loaded with no rounding.
        image.loadImage(badge.getImageUrl(), null, null, null, null, ImageWidget.ImageRounding.NONE, false, false, false, null, null, null, null);
        label.setText(badge.getName());
        // GONE rather than INVISIBLE, so a hidden label takes no room and the widget shrinks to
        // the image.
        label.setVisibility(showLabel ? VISIBLE : GONE);
        setContentDescription(badge.getDescription());
    }
}
