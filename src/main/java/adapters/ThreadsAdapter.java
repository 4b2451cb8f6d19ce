/*
 * Shows a cursor of threads in one list, choosing a row type for each cursor row from its
 * threads_type column. A value of 3 becomes a discussion row, 4 a feedback row, and anything else
 * falls back to the parent's base type, which is bound as a deal. Each type hands view creation
 * and binding to a per-type adapter, picked from one of two sets by useAlternate. The parent
 * supplies the cursor and the formatter and builder given to those adapters; this class supplies
 * the tail and gap helpers it asks for.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import com.bumptech.glide.RequestManager;

import app.list.cursor.GapCursorAdapter;
import app.list.cursor.TailCursorAdapter;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.DealCardHolder;
import app.thread.viewholders.DealThreadViewHolder;
import app.thread.viewholders.ThreadHolder;
import app.thread.viewholders.ThreadItemHolder;
import app.thread.viewholders.ThreadMoreOptionsHolder;
import app.thread.viewholders.ThreadOptionsHolder;
import app.thread.viewholders.ThreadUserHolder;
import app.thread.deal.adapters.DiscussionCardAdapter;
import app.thread.deal.adapters.CompactFeedbackAdapter;
import app.thread.deal.adapters.DealCardAdapter;
import app.thread.deal.adapters.SimpleDealAdapter;
import app.thread.deal.adapters.SimpleDiscussionAdapter;
import app.thread.deal.adapters.SimpleFeedbackAdapter;
import app.thread.deal.adapters.GapHelper;
import app.thread.deal.adapters.TailEndViewHolder;
import app.thread.deal.adapters.ThreadGapHelper;
import app.preferences.SettingsPreferences;

public class ThreadsAdapter extends MixedCursorAdapter {

    /**
     * One listener object serves the parent callbacks and all six per-type adapters, since the
     * constructor passes the same instance to each.
     */
    public interface Listener extends MixedCursorAdapter.Callbacks,
            SimpleDealAdapter.Listener,
            DealCardAdapter.Listener,
            SimpleDiscussionAdapter.Listener,
            DiscussionCardAdapter.Listener,
            SimpleFeedbackAdapter.Listener,
            CompactFeedbackAdapter.Listener {
    }

    public final SimpleDealAdapter threadsAdapter;
    public final DealCardAdapter alternateThreads;
    public final SimpleDiscussionAdapter discussionAdapter;
    public final DiscussionCardAdapter alternateDiscussion;
    public final SimpleFeedbackAdapter feedbackAdapter;
    public final CompactFeedbackAdapter alternateFeedback;

    /**
     * Must not change after construction. Only the set it selected is built, and the other set's
     * fields stay null, so flipping it would make binds and creates reach null adapters.
     */
    public boolean useAlternate = false;

    public ThreadsAdapter(Context context, Cursor cursor, Listener listener, RequestManager requestManager) {
        super(context.getResources(), cursor, listener, requestManager);

        useAlternate = false;
        // The NSFW image setting is read once here and passed only to the deal adapters.
        boolean showAllImages = new SettingsPreferences(context).showNsfwImages(context);

        // Builds either the card set or the simple set; each create and bind method below repeats
        // this check to reach the same set.
        if (useAlternate) {
            alternateThreads = new DealCardAdapter(context, listener, requestManager, formatter, builder, false, showAllImages);
            threadsAdapter = null;
            feedbackAdapter = null;
            discussionAdapter = null;
            alternateDiscussion = new DiscussionCardAdapter(context, listener, requestManager, formatter, builder, false);
            alternateFeedback = new CompactFeedbackAdapter(context, listener, requestManager, formatter, builder);
        } else {
            threadsAdapter = new SimpleDealAdapter(context, listener, requestManager, formatter, builder, false, showAllImages);
            alternateThreads = null;
            feedbackAdapter = new SimpleFeedbackAdapter(context, listener, requestManager, formatter, builder, false);
            discussionAdapter = new SimpleDiscussionAdapter(context, listener, requestManager, formatter, builder, false, false);
            alternateFeedback = null;
            alternateDiscussion = null;
        }
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Moves the cursor to the row. If that fails, or the type is neither 3 nor 4, the parent
        // decides the type.
        if (cursor.moveToPosition(position)) {
            long threadsType = cursor.getLong(cursor.getColumnIndex("threads_type"));
            if (threadsType == 3L) {
                return R.id.view_type_discussion_thread;
            } else if (threadsType == 4L) {
                return R.id.view_type_feedback_thread;
            }
        }

        return super.getBaseItemViewType(position);
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Base rows are deals, and the cast to the concrete holder has to match what
        // newBaseViewHolder created under the same flag.
        BaseThreadHolder viewHolder = (BaseThreadHolder) holder;

        if (useAlternate) {
            alternateThreads.bind((DealCardHolder) viewHolder, cursor, position);
        } else {
            threadsAdapter.bind((DealThreadViewHolder) viewHolder, cursor, position);
        }
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
        // Checks the discussion and feedback types first and hands any other type to the parent.
        int viewType = holder.getItemViewType();

        if (viewType == R.id.view_type_discussion_thread) {
            // Example: a row with threads_type 3 is typed as a discussion in getBaseItemViewType,
            // created by discussionAdapter in createBaseViewHolder, and bound here through the
            // ThreadHolder cast.
            ThreadItemHolder viewHolder = (ThreadItemHolder) holder;

            if (useAlternate) {
                alternateDiscussion.bind((ThreadOptionsHolder) viewHolder, cursor, position);
            } else {
                discussionAdapter.bind((ThreadHolder) viewHolder, cursor, position);
            }
        } else if (viewType == R.id.view_type_feedback_thread) {
            BaseThreadHolder viewHolder = (BaseThreadHolder) holder;

            if (useAlternate) {
                alternateFeedback.bind((ThreadMoreOptionsHolder) viewHolder, cursor, position);
            } else {
                feedbackAdapter.bind((ThreadUserHolder) viewHolder, cursor, position);
            }
        } else {
            super.bindViewHolderForType(holder, position);
        }
    }

    /**
     * Creates the holder for the base rows, the deals, from whichever deal adapter was built.
     */
    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        return useAlternate
                ? alternateThreads.createViewHolder(parent)
                : threadsAdapter.createViewHolder(parent);
    }

    /**
     * Creates holders for the two extra cursor types; any other type goes to the parent.
     */
    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_discussion_thread) {
            return useAlternate
                    ? alternateDiscussion.createViewHolder(parent)
                    : discussionAdapter.createViewHolder(parent);
        } else if (viewType == R.id.view_type_feedback_thread) {
            return useAlternate
                    ? alternateFeedback.createViewHolder(parent)
                    : feedbackAdapter.createViewHolder(parent);
        } else {
            return super.createBaseViewHolder(parent, viewType);
        }
    }

    @Override
    public TailEndViewHolder createTailState(TailCursorAdapter.TailCallbacks callbacks) {
        // End-of-list row with the deal-threads text; the flag is passed through unchanged to
        // TailEndViewHolder.
        return new TailEndViewHolder(callbacks, R.string.tail_end_deal_threads, true);
    }

    @Override
    public GapHelper createGapHelper(GapCursorAdapter.GapCallbacks callbacks) {
        // The callbacks are cast to this adapter's Callbacks type, so the object passed in has to
        // implement it; the order key string is passed through as given.
        return new ThreadGapHelper((Callbacks) callbacks, R.string.gap_thread_deals, "thread_lists_order");
    }

    @Override
    public boolean isCursorItemType(int viewType) {
        // Discussion and feedback rows read from the cursor like base rows, so they are added to
        // the parent's cursor item types.
        return viewType == R.id.view_type_discussion_thread
                || viewType == R.id.view_type_feedback_thread
                || super.isCursorItemType(viewType);
    }
}
