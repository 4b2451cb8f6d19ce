/*
 * Binds the metadata parts shared by thread cells: the optional poster widget, the FSFT feedback
 * line with the poster padding that depends on it, and the comment count. Every widget argument
 * may be null and is then skipped, which is how ThreadCellMetaGridPresenter reuses it without a
 * poster widget.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belnerex.junkdrawer.ColourHelpers;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.widgets.meta.CommentCountWidget;
import com.belnerex.launchpad.ui.views.widgets.meta.PosterWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

/**
 * Holds no state, so one instance can bind any number of cells.
 */
public class ThreadCellMetaPresenter {

    /**
     * The feedback and poster steps run only for a non-null thread. The comment count step runs
     * whatever the thread is, and depends only on the style.
     */
    public void bindMeta(Context context, ThreadModel thread, PosterWidget poster,
                         SortOrder requestedSortOrder, boolean isInCategoryContext, TextView feedback,
                         CommentCountWidget commentCount, WidgetStyle style, AppRouter.Screens screenOrigin) {
        if (thread != null) {
            // bind the PosterWidget if provided
            if (poster != null) {
                // The poster widget binds with the same sort order and category context that drive
                // the post time display.
                poster.bindThread(thread, requestedSortOrder, isInCategoryContext);
            }

            // bind the feedback field
            if (thread.getType() != null && thread.getType().isFSFT() && feedback != null && thread.getPoster() != null) {

                // The feedback line is shown only for an FSFT type with a poster, and only when a
                // feedback view was passed in.
                feedback.setVisibility(View.VISIBLE);

                User posterModel = thread.getPoster();

                // build feedback string
                final String colorString = String.valueOf(ColourHelpers.getHexColour(R.color.green, context));
                // Same markup as the grid cell: the positive count in green, and each missing
                // count shown as "0".
                StringBuilder feedbackText = new StringBuilder(context.getString(R.string.feedback).toUpperCase());
                feedbackText
                        .append(": ")
                        .append("<font color='")
                        .append(colorString)
                        .append("'>")
                        .append((posterModel.getPositiveFeedback() != null) ? posterModel.getPositiveFeedback() : "0")
                        .append(" ")
                        .append(context.getString(R.string.positive).toUpperCase())
                        .append("</font>")
                        .append(" \u00b7 ")
                        .append((posterModel.getNegativeFeedback() != null) ? posterModel.getNegativeFeedback() : "0")
                        .append(" ")
                        .append(context.getString(R.string.negative).toUpperCase())
                        .append(" ")
                        .append((posterModel.getNeutralFeedback() != null) ? posterModel.getNeutralFeedback() : "0")
                        .append(" ")
                        .append(context.getString(R.string.neutral).toUpperCase());

                // The font tag only takes effect because the text goes through Html.fromHtml.
                feedback.setText(Html.fromHtml(feedbackText.toString()));

                // reduce the bottom padding of the poster header
                if (poster != null) {
                    // Both branches set the bottom padding, so it always matches the current
                    // feedback state: 0 while feedback sits under the poster header, and
                    // poster_widget_padding_tb while it is hidden.
                    poster.setPadding(poster.getPaddingLeft(), poster.getPaddingTop(), poster.getPaddingRight(), 0);
                }
            } else if (feedback != null) {
                // When no feedback view is passed in, neither this branch nor the one above runs,
                // and the poster padding is left as it was.
                feedback.setVisibility(View.GONE);

                // reset the padding on the poster header, if there is one
                if (poster != null) {
                    poster.setPadding(poster.getPaddingLeft(), poster.getPaddingTop(), poster.getPaddingRight(),
                            context.getResources().getDimensionPixelSize(R.dimen.poster_widget_padding_tb));
                }
            }
        }

        // bind commentCount if provided
        if (commentCount != null) {
            // The DETAIL style hides the count. Every other style binds it and shows it, even when
            // the thread is null.
            if (style == WidgetStyle.DETAIL) {
                // hide the widget for the detail
                commentCount.setVisibility(View.GONE);
            } else {
                // bind and make visible
                commentCount.bindThread(thread, screenOrigin);
                commentCount.setVisibility(View.VISIBLE);
            }
        }
    }
}
