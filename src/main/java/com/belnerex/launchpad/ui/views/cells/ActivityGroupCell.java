/*
 * Shows one activity group as a horizontal row with its badge and name. The row is styled by its
 * position in a list and by whether the group is active. setup centres children vertically after
 * the base setup. bindActivityGroup rewrites text, background, padding, alpha and click handling
 * on every call, so a reused row carries nothing over from an earlier group. Active rows open the
 * group's settings; inactive rows are drawn at half opacity and do nothing when tapped.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.nineoldandroids.view.ViewHelper;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.widgets.badge.ActivityGroupBadgeWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class ActivityGroupCell extends BaseXmlBackedLinearLayout {

    @Bind(R.id.activity_badge)
    ActivityGroupBadgeWidget activityBadge;

    @Bind(R.id.activity_group_name)
    TextView activityGroupName;

    public ActivityGroupCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipToPadding(false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_activity_group;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.HORIZONTAL;
    }

    /**
     * Position flags pick the background and top padding. The last group gets the bottom-rounded
     * container; every other group gets the rectangle with a divider stroke. The first group's top
     * padding is margin_m, while the others use margin_l; side padding is always margin_m and
     * bottom padding is always margin_l.
     */
    public void bindActivityGroup(final UserActivityGroup group, boolean firstGroup, boolean lastGroup, boolean activeGroup, final Fragment fragment) {
        activityBadge.applyActivityGroup(group, getResources().getDimensionPixelSize(R.dimen.text_title));
        activityGroupName.setText(group.getName());

        if (lastGroup) {
            ViewHelpers.setBackground(this, getResources().getDrawable(R.drawable.white_bottom_rounded_container));
        } else {
            ViewHelpers.setBackground(this, getResources().getDrawable(R.drawable.white_rect_container_with_stroke_divider));
        }

        setPadding(
                getResources().getDimensionPixelSize(R.dimen.margin_m),
                firstGroup ? getResources().getDimensionPixelSize(R.dimen.margin_m) : getResources().getDimensionPixelSize(R.dimen.margin_l),
                getResources().getDimensionPixelSize(R.dimen.margin_m),
                getResources().getDimensionPixelSize(R.dimen.margin_l)
        );

        if (activeGroup) {
            // Alpha is set in both branches, so a reused row does not keep a previous group's
            // transparency.
            ViewHelper.setAlpha(this, 1f);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group id and the hosting fragment are passed through to the router. The
                    // other two arguments are fixed at false and null.
                    AppRouter.openActivitySettingsDetails(getContext(), group.getId(), false, null, fragment);
                }
            });
        } else {
            ViewHelper.setAlpha(this, 0.5f);
            // Clearing the listener keeps an inactive row from reusing an active group's handler.
            setOnClickListener(null);
        }

    }

}
