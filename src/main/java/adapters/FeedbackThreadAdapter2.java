package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.richtext.span.SmileyResolver;
import app.thread.viewholders.ExtendedHolder;
import app.thread.viewholders.ListHolder;
import app.thread.deal.adapters.HeaderAdapter;
import app.thread.deal.adapters.SimpleGroupAdapter;
import com.bumptech.glide.RequestManager;

/**
 * Feedback thread screen: a header thread row and a feedback metadata row, both read from
 * threadCursor.
 */
public class FeedbackThreadAdapter2 extends BaseThreadAdapter {

    public final HeaderAdapter threadAdapter;
    public final SimpleGroupAdapter feedbackAdapter;

    public FeedbackThreadAdapter2(final Context context, final Cursor cursor, final FeedbackCallbacks callbacks,
                                 final RequestManager requestManager, final SmileyResolver smileyResolver) {
        super(context, null, callbacks, requestManager, smileyResolver);

        // Created after super so the spannableBuilder, imageLoader and iconSource from the base
        // are already set.
        this.threadAdapter = new HeaderAdapter(context, callbacks, spannableBuilder, imageLoader, iconSource,
                this.smileyResolver);
        this.feedbackAdapter = new SimpleGroupAdapter(iconSource, this.smileyResolver);
    }

    @Override
    public void bindThread(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The holder must be an ExtendedHolder, as built through threadAdapter; another type
        // throws ClassCastException.
        final ExtendedHolder threadHolder = (ExtendedHolder) viewHolder;

        // Set comment counts
        commentState.count = threadCursor.getInt(threadCursor.getColumnIndex("threads_comment_count"));

        // Bind thread
        threadAdapter.bind(threadHolder, threadCursor, position);
    }

    @Override
    public void bindMetadata(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Must be the ListHolder built in createMetadataHolder.
        final ListHolder feedbackHolder = (ListHolder) viewHolder;

        // Bind the feedback
        feedbackAdapter.bind(feedbackHolder, threadCursor, position);
    }

    @Override
    public RecyclerView.ViewHolder createThreadHolder(final ViewGroup parent) {
        // Create the thread holder
        return threadAdapter.createHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createMetadataHolder(final ViewGroup parent) {
        // Create the feedback holder
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_feedback_thread_metadata, parent, false);
        // No click listener is attached, unlike the discussion metadata row, so this row does not
        // react to taps.
        return new ListHolder(view);
    }

    /**
     * App callbacks
     */
    public interface FeedbackCallbacks extends BaseThreadCallbacks, HeaderAdapter.Listener {
    }
}
