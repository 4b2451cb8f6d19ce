package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

/**
 * The action view of the main screen's notifications menu item: a bell with a badge that shows the
 * number of unread activities, alerts, newsletters and messages, hidden at zero.
 */
public class PepperActivityAndMessageCountView extends FrameLayout {

    public final TextView countView;

    public int count = 0;

    public PepperActivityAndMessageCountView(Context context) {
        this(context, null);
    }

    public PepperActivityAndMessageCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int size = getResources().getDimensionPixelSize(R.dimen.action_button_size);
        setLayoutParams(new LayoutParams(size, size));
        setClickable(true);
        setFocusable(true);
        final ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_notifications_24dp);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        addView(icon, new LayoutParams(size, size, Gravity.CENTER));
        countView = new TextView(context);
        countView.setTextAppearance(R.style.NotificationCountBadge);
        countView.setBackgroundResource(R.drawable.notification_count_badge);
        countView.setGravity(Gravity.CENTER);
        countView.setVisibility(View.GONE);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Shows the count, or hides the badge at zero. Returns whether the count changed.
     */
    public boolean setCount(int count) {
        final boolean changed = this.count != count;
        this.count = count;
        countView.setText(count > 99 ? "99+" : String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return changed;
    }
}
