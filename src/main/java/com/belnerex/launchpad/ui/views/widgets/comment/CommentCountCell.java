/*
 * Shows a comment-count ribbon with a comment icon, next to a button that jumps to the last
 * comment. setCommentCount formats the ribbon text. A button click records an analytics event and
 * then posts JumpToLastCommentEvent on the application bus, where a subscriber handles the jump.
 */
package com.belnerex.launchpad.ui.views.widgets.comment;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.events.JumpToLastCommentEvent;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.pelando.R;

public class CommentCountCell extends BaseXmlBackedRelativeLayout {
    @Bind(R.id.ribbon_text)
    protected TextView ribbon;

    public CommentCountCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        // ribbon is dereferenced here, so it must already be bound when super.setup returns; the
        // icon takes the ribbon's text color and size and sits at its start.
        IconDrawable iconDrawable = new IconDrawable(getContext(), FontIcons.icon_meta_comment);
        iconDrawable.color(ribbon.getCurrentTextColor());
        iconDrawable.sizePx((int)ribbon.getTextSize());
        ribbon.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_comment_count;
    }

    public void setCommentCount(int commentCount) {
        // The plural word is picked by count from the comment plurals resource and substituted,
        // together with the number, into the number_of_comments template.
        CharSequence text = Phrase.from(getContext(), R.string.number_of_comments)
                .put("number", commentCount)
                .put("comments", getResources().getQuantityString(R.plurals.comment, commentCount))
                .format();

        ribbon.setText(text);
    }

    @OnClick(R.id.jump_to_last_comment_button)
    public void onJumpToLastCommentButtonClicked() {
        ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.THREAD_DETAILS, "jump last comment");
        ApplicationController.getBus().post(new JumpToLastCommentEvent());
    }
}
