/*
 * Lists feedback threads in a cursor adapter that also has gap and tail rows. Thread holders are
 * created and bound by a ThreadRowBinder that shares the superclass's formatter and builder. The
 * gap helper gets the feedback gap text, and the tail holder gets the end-of-feedback text. One
 * callbacks object serves the superclass, the gap helper and the row binder, which is why its
 * interface joins both callback types.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.GapCursorAdapter;
import app.list.cursor.TailCursorAdapter;
import app.thread.deal.adapters.GapHelper;
import app.thread.deal.adapters.TailEndViewHolder;
import app.thread.deal.adapters.ThreadGapHelper;
import app.thread.deal.adapters.ThreadRowBinder;
import app.thread.viewholders.ThreadUserHolder;
import com.bumptech.glide.RequestManager;

public class FeedbackThreadsAdapter
        extends MixedCursorAdapter {
    public final ThreadRowBinder delegate;

    public FeedbackThreadsAdapter(Context context, Cursor cursor, FeedbackThreadsCallbacks callbacks, RequestManager requestManager) {
        super(context.getResources(), null, callbacks, requestManager);
        // formatter and builder are inherited, so they exist only after the superclass constructor
        // has run.
        delegate = new ThreadRowBinder(context, callbacks, requestManager, formatter, builder, false);
    }

    @Override
    public GapHelper createGapHelper(GapCursorAdapter.GapCallbacks gapCallbacks) {
        // ThreadGapHelper needs the wider callbacks type; the object passed in must implement it
        // or the cast throws.
        MixedCursorAdapter.Callbacks callbacks = (MixedCursorAdapter.Callbacks) gapCallbacks;
        return new ThreadGapHelper(callbacks, R.string.gap_thread_feedback, "thread_lists_order");
    }

    @Override
    public TailEndViewHolder createTailState(TailCursorAdapter.TailCallbacks tailCallbacks) {
        return new TailEndViewHolder(tailCallbacks, R.string.tail_end_feedback_threads, true);
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup group) {
        return delegate.createThreadHolder(group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Does not call super and casts each holder to ThreadUserHolder, so any holder reaching
        // this method must be a thread row holder.
        delegate.bindThread((ThreadUserHolder) viewHolder, cursor, position);
    }

    public static abstract interface FeedbackThreadsCallbacks
            extends MixedCursorAdapter.Callbacks, ThreadRowBinder.Callbacks {
    }
}
