/*
 * Shows one relative time for a post in a horizontal row, with an icon next to the label whose
 * glyph marks which kind of time it is. bindThread picks the time from the thread and sort order
 * and shows label and icon together. setTimeText shows a ready-made string and always hides the
 * icon.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

public class PostTimeWidget extends BaseXmlBackedLinearLayout {

    @Bind(R.id.post_time) TextView timeLabel;
    @Bind(R.id.poster_widget_meta_icon) IconTextView metaIcon;

    public PostTimeWidget(Context context) {
        super(context);
    }

    public PostTimeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostTimeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseXmlBackedLinearLayout.Orientation getViewOrientation() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_post_time;
    }

    /**
     * A null thread leaves both views as the previous bind left them. Order id 1 with a went-hot
     * date uses that date, and order id 4 with an updated date uses that one. Every other case
     * falls back to the submitted date, so order id 4 with no updated date shows the submitted
     * date with the posted icon.
     */
    public void bindThread(ThreadModel thread, SortOrder order, boolean showAcronym) {
        if (thread != null) {
            if (order != null && order.getId() == 1 && thread.getWentHotDate() != null) {
                timeLabel.setText(thread.getRelativeWentHotDate(getContext(), showAcronym));
                metaIcon.setText(getContext().getString(R.string.icon_placeholder,
                    FontIcons.icon_meta_hot.key()), TextView.BufferType.SPANNABLE);
                timeLabel.setVisibility(View.VISIBLE);
                metaIcon.setVisibility(View.VISIBLE);
            } else if (order != null && order.getId() == 4 && thread.getUpdatedAtDate() != null) {
                timeLabel.setText(thread.getRelativeUpdatedAtDate(getContext(), showAcronym));
                metaIcon.setText(getContext().getString(R.string.icon_placeholder,
                    FontIcons.icon_meta_comment.key()), TextView.BufferType.SPANNABLE);
                timeLabel.setVisibility(View.VISIBLE);
                metaIcon.setVisibility(View.VISIBLE);
            } else {
                if (thread.getSubmittedAtDate() != null) {
                    timeLabel.setText(thread.getRelativeSubmittedAtDate(getContext(), showAcronym));
                    metaIcon.setText(getContext().getString(R.string.icon_placeholder,
                        FontIcons.icon_meta_posted.key()), TextView.BufferType.SPANNABLE);
                    timeLabel.setVisibility(View.VISIBLE);
                    metaIcon.setVisibility(View.VISIBLE);
                } else {
                    timeLabel.setVisibility(View.GONE);
                    metaIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A string that StringHelpers.isNotEmpty rejects hides both views; otherwise only the label is
     * shown, with no icon.
     */
    public void setTimeText(String date) {
        if (StringHelpers.isNotEmpty(date)) {
            timeLabel.setText(date);
            metaIcon.setVisibility(GONE);
            timeLabel.setVisibility(VISIBLE);
        } else {
            metaIcon.setVisibility(GONE);
            timeLabel.setVisibility(GONE);
        }
    }
}
