/*
 * Binds a discussion or feedback activity row showing one line above a thread preview. Rows are
 * wrapped in OneLineThreadHolder, whose constructor hides the first and third lines. The preview
 * is filled by the FeedbackPreviewBinder handed to the superclass.
 */
package com.app.client.main.ui.adapters.holders.binders;

import android.content.Context;
import android.view.View;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.ThreadedCardAdapter;
import app.main.format.TimeFormatter;
import app.thread.deal.adapters.FeedbackPreviewBinder;
import app.thread.viewholders.FeedbackPreviewHolder;
import com.app.client.main.ui.adapters.holders.OneLineThreadHolder;

/**
 * A discussion or feedback activity: its second line above the thread preview.
 */
public class OneLineDiscussionBinder extends ThreadedCardAdapter<OneLineThreadHolder, FeedbackPreviewBinder, FeedbackPreviewHolder> {

    public OneLineDiscussionBinder(Context context, ActivityCallbacks callbacks, RequestManager glide, TimeFormatter formatter, StringBuilder builder) {
        super(context, new FeedbackPreviewBinder(context, glide, builder), callbacks, glide, formatter, builder);
    }

    @Override
    public int layoutId() {
        // TwoLinesDiscussion1Binder and TwoLinesDiscussion2Binder use this same layout; only the
        // holder and the lines bound differ.
        return R.layout.row_pepper_activity_discussion_feedback_with_preview;
    }

    @Override
    public OneLineThreadHolder wrapView(View itemView) {
        return new OneLineThreadHolder(itemView);
    }
}
