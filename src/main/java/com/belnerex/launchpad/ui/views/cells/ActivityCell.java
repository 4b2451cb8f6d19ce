/*
 * Shows one user activity as a row: an optional image, HTML-formatted text, a relative date, a
 * group badge and an unread marker, and routes to the activity's link when tapped. setup applies
 * the row's size, padding and white background, then calls the base setup; getLayoutResource names
 * the layout that supplies the @Bind fields. bindActivity fills those views from a UserActivity
 * and installs a new click listener each time. A reused cell therefore reflects only the activity
 * it was bound to last.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.ui.util.CustomTagHandler;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.widgets.badge.ActivityGroupBadgeWidget;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class ActivityCell extends BaseXmlBackedRelativeLayout {

    @Bind(R.id.activity_main_image)
    ImageWidget mainImage;
    @Bind(R.id.activity_title)
    TextView activityTitle;
    @Bind(R.id.activity_badge)
    ActivityGroupBadgeWidget activityBadge;
    @Bind(R.id.activity_date)
    TextView activityDate;
    @Bind(R.id.unread_indicator)
    View unreadIndicator;


    public ActivityCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        // Width fills the parent and height follows the content.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int marginVert = getResources().getDimensionPixelSize(R.dimen.margin_l);
        int marginHoriz = getResources().getDimensionPixelSize(R.dimen.margin_m);
        // Top and bottom padding use margin_l, and left and right padding use margin_m.
        setPadding(marginHoriz, marginVert, marginHoriz, marginVert);
        ViewHelpers.setBackground(this, getResources().getDrawable(R.color.white));

        // With clipping off for both children and padding, child views may draw past the padded
        // area and the cell's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        super.setup(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_activity;
    }

    /**
     * Every view is written on each call, so nothing from a previous binding survives. A null read
     * flag counts as unread and leaves the indicator visible; only an explicit true hides it.
     */
    public void bindActivity(final UserActivity userActivity) {
        // main image
        if (StringHelpers.isNotEmpty(userActivity.getImageUrl())) {
            // Whether the URL is an avatar decides both the frame and the rounding. Avatars get no
            // background and circular rounding; other images get the activity_image_shape frame
            // and no rounding.
            boolean isAvatarUrl = StyleUtils.isAvatarUrl(userActivity.getImageUrl());
            if (isAvatarUrl) {
                // avatar: no background shape
                ViewHelpers.setBackground(mainImage, (Drawable) null);
            } else {
                // regular image: framed with the activity image shape
                ViewHelpers.setBackground(mainImage, getContext().getResources().getDrawable(R.drawable.activity_image_shape));
            }
            mainImage.setVisibility(View.VISIBLE);
            // The boolean argument after the rounding is !isAvatarUrl, so it is true only for
            // non-avatar images. The target size is the activity_main_image dimension.
            mainImage.loadImageSimple(userActivity.getImageUrl(),
                    null, null, null, null,
                    isAvatarUrl ? ImageWidget.ImageRounding.CIRCULAR : ImageWidget.ImageRounding.NONE,
                    !isAvatarUrl, false, false,
                    getResources().getDimensionPixelSize(R.dimen.activity_main_image),
                    null);
        } else {
            // When the URL is null or empty, GONE removes the image from the layout entirely, so
            // it takes up no space.
            mainImage.setVisibility(View.GONE);
        }

        // activity text in activity_title
        CharSequence hackHeight = "\u200B";
        // The zero-width space is put in front of the activity text before HTML parsing, so the
        // spanned result always begins with that invisible character. CustomTagHandler receives
        // any tags that Html.fromHtml does not handle itself.
        activityTitle.setText(Html.fromHtml(hackHeight + userActivity.getText(), null, new CustomTagHandler(getContext())));

        // date
        activityDate.setText(userActivity.getRelativeCreatedAtDate(getContext(), false));

        // badge
        activityBadge.applyActivityGroup(userActivity.getUserActivityGroup(), getResources().getDimensionPixelSize(R.dimen.text_basic));

        // unread
        unreadIndicator.setVisibility(userActivity.isRead() != null && userActivity.isRead() ? View.GONE : View.VISIBLE);

        // set up on click listener
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event label is the activity type's id as a string, or "0" when the activity
                // has no type. For example, a type with id 7 gives the label "7".
                ApplicationController.getAnalytics().trackEventWithAction(
                        AnalyticsHelper.EventCategories.ACTIVITY, "open", "" + (userActivity.getUserActivityType() == null ? 0L : userActivity.getUserActivityType().getId().longValue())
                );
                // Routing uses the activity's link URL and the cell's own context, read when the
                // tap happens.
                AppRouter.routeUrl(userActivity.getLinkUrl(), ActivityCell.this.getContext());
            }
        });

    }

}
