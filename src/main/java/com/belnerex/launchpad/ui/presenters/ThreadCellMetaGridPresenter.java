/*
 * Binds the metadata of a grid-style thread cell: poster name and avatar, post time, comment
 * count, and the feedback line for FSFT threads. It first lets ThreadCellMetaPresenter.bindMeta
 * handle the shared widgets with no poster widget, then binds the grid-only views itself.
 * openPosterProfile is the cell's route to the poster's profile.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belnerex.junkdrawer.ColourHelpers;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.ui.views.widgets.meta.CommentCountWidget;
import com.belnerex.launchpad.ui.views.widgets.meta.PostTimeWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

/**
 * Adds avatar and name binding to the shared meta binding, for cells that have no PosterWidget.
 */
public class ThreadCellMetaGridPresenter extends ThreadCellMetaPresenter {

    private static final String TAG = ThreadCellMetaGridPresenter.class.getSimpleName();

    /**
     * The comment count and feedback views are bound twice, once by bindMeta and once below, with
     * the same data each time.
     */
    public void bindGridCell(Context context, ThreadModel thread, SortOrder requestedSortOrder,
                             boolean isInCategoryContext, ImageWidget posterAvatar,
                             TextView posterName, PostTimeWidget postTimeWidget, TextView feedback,
                             CommentCountWidget commentCount, AppRouter.Screens screenOrigin) {

        // bind the rest of the widgets to data
        super.bindMeta(context, thread, null, requestedSortOrder, isInCategoryContext, feedback, commentCount,
                WidgetStyle.GRID, screenOrigin);

        // With a null thread only the avatar is reset, and bindMeta has already passed the null
        // thread to commentCount.bindThread.
        if (thread != null) {
            Resources resources = context.getResources();

            // With no poster the avatar falls back to the default, and posterName keeps whatever
            // text it had before.
            if (thread.getPoster() != null) {
                // poster name
                posterName.setText(thread.getPoster().getUsername());
                // poster avatar
                if (thread.getPoster().getAvatar() != null) {
                    // Loads the avatar at the poster_widget_user_avatar_size dimension, with
                    // circular rounding and the default circular avatar passed in both drawable
                    // slots.
                    posterAvatar.loadPhoto(
                            thread.getPoster().getAvatar(),
                            false,
                            resources.getDimensionPixelSize(R.dimen.poster_widget_user_avatar_size),
                            resources.getDrawable(R.drawable.default_avatar_circ_s),
                            resources.getDrawable(R.drawable.default_avatar_circ_s),
                            ImageWidget.ImageRounding.CIRCULAR,
                            false, false, false);
                } else {
                    // A poster with no avatar gets the default circular image rather than an empty
                    // view.
                    posterAvatar.setImageDrawable(resources.getDrawable(R.drawable.default_avatar_circ_s));
                }
            } else {
                posterAvatar.setImageDrawable(resources.getDrawable(R.drawable.default_avatar_circ_s));
            }

            // The post time display depends on the requested sort order and on whether the cell is
            // shown in a category.
            postTimeWidget.bindThread(thread, requestedSortOrder, isInCategoryContext);

            // check for comments
            commentCount.bindThread(thread, screenOrigin);

            // Feedback is shown only for FSFT types with a poster, because its feedback counts are
            // read directly. A missing count is shown as "0".
            if (thread.getType() != null && thread.getType().isFSFT() && thread.getPoster() != null) {
                feedback.setVisibility(View.VISIBLE);

                User poster = thread.getPoster();

                // build feedback string
                final String colorString = String.valueOf(ColourHelpers.getHexColour(R.color.green, context));
                // Builds HTML in which only the positive count is wrapped in the green font tag.
                // With counts 3, null and 1 the text reads "FEEDBACK: 3 POSITIVE · 0 NEGATIVE 1
                // NEUTRAL", with the "3 POSITIVE" part in green.
                StringBuilder feedbackText = new StringBuilder(context.getString(R.string.feedback).toUpperCase());
                feedbackText
                        .append(": ")
                        .append("<font color='")
                        .append(colorString)
                        .append("'>")
                        .append((poster.getPositiveFeedback() != null) ? poster.getPositiveFeedback() : "0")
                        .append(" ")
                        .append(context.getString(R.string.positive).toUpperCase())
                        .append("</font>")
                        .append(" \u00b7 ")
                        .append((poster.getNegativeFeedback() != null) ? poster.getNegativeFeedback() : "0")
                        .append(" ")
                        .append(context.getString(R.string.negative).toUpperCase())
                        .append(" ")
                        .append((poster.getNeutralFeedback() != null) ? poster.getNeutralFeedback() : "0")
                        .append(" ")
                        .append(context.getString(R.string.neutral).toUpperCase());

                // Html.fromHtml turns the font tag into coloured text; a plain setText would show
                // the raw markup.
                feedback.setText(Html.fromHtml(feedbackText.toString()));

            } else {
                // Hiding the view, rather than leaving it empty, removes its space in the cell for
                // non-FSFT threads.
                feedback.setVisibility(View.GONE);

            }
        } else {
            posterAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.default_avatar_circ_s));
        }
    }

    /**
     * Opens the profile only when the thread, its poster and the username are all present, and
     * logs otherwise.
     */
    public void openPosterProfile(Context context, ThreadModel thread) {
        // open user profile
        if (thread != null && thread.getPoster() != null && thread.getPoster().getUsername() != null)
            AppRouter.openUserProfile(context, thread.getPoster().getUsername());
        else
            Log.e(TAG, "Can't go to user's profile. User reference is null.");
    }
}
