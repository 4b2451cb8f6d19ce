/*
 * Shows one Iconify glyph for the kind of a user activity group, drawn as the left compound
 * drawable of a centred TextView. The caller picks the glyph's pixel size on each apply; the
 * colour is always the title text colour.
 */
package com.belnerex.launchpad.ui.views.widgets.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.views.widgets.misc.PaddedIconDrawable;
import com.belnerex.pelando.R;

/**
 * The icon of an activity group (follows, subscriptions, things related to me ...) at a given size.
 */
public class ActivityGroupBadgeWidget extends TextView {

    public ActivityGroupBadgeWidget(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ActivityGroupBadgeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * The checks run in order and the first match wins; a null group gets the generic activity
     * menu icon, and any group that matches none of the checks gets the last fallback icon.
     */
    public void applyActivityGroup(UserActivityGroup group, int sizePx) {
        FontIcons icon;
        if (group == null) {
            icon = FontIcons.icon_menu_activity;
        } else if (group.isFollowedUsersActivityGroup()) {
            icon = FontIcons.icon_activity_follow;
        } else if (group.isSubscribedThreadsActivityGroup() || group.isFollowedMerchantsActivityGroup()
                || group.isKeywordAlertsActivityGroup()) {
            icon = FontIcons.icon_subscribe;
        } else if (group.isActionsRelatedToMeActivityGroup()) {
            icon = FontIcons.icon_activity_relto;
        } else {
            icon = FontIcons.icon_activity_deala;
        }
        // setCompoundDrawables uses the drawable's existing bounds, so this relies on sizePx
        // setting them (through PaddedIconDrawable's zero padding) to a square of sizePx. Example:
        // sizePx 48 gives bounds (0, 0, 48, 48).
        setCompoundDrawables(new PaddedIconDrawable(getContext(), icon).sizePx(sizePx).colorRes(R.color.text_title), null, null, null);
    }
}
