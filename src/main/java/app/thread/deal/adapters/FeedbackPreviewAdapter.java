/*
 * Preview adapter for feedback discussion activities. It pairs a FeedbackPreviewBinder with the
 * feedback-with-preview row layout, and the shared binding logic lives in PreviewBaseAdapter.
 */
package app.thread.deal.adapters;

import android.content.Context;

import com.belnerex.pelando.R;

import app.thread.viewholders.FeedbackPreviewHolder;
import app.core.client.android.ui.lists.holders.adapters.cards.ActivityCardAdapter;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

public class FeedbackPreviewAdapter extends PreviewBaseAdapter<FeedbackPreviewBinder, FeedbackPreviewHolder> {

    public FeedbackPreviewAdapter(Context context, ActivityCardAdapter.ActivityCallbacks callbacks, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        // The binder is given the same request manager and string builder as the adapter, so the
        // two share one builder.
        super(context, new FeedbackPreviewBinder(context, requests, stringBuilder), callbacks, requests, formatter, stringBuilder);
    }

    @Override
    public int layoutId() {
        return R.layout.row_pepper_activity_discussion_feedback_with_preview;
    }
}
