/*
 * Shows pinned threads from a cursor as deal, discussion or feedback rows. The constructor builds
 * one ThreadRowBinder per thread kind, and all of them share one callbacks object, one
 * StringBuilder and one Glide RequestManager. getItemViewType reads each row's thread type to pick
 * a kind, onCreateViewHolder asks the matching row adapter for a holder, and bindViewHolder hands
 * that holder and the cursor to the matching binder. getPinnedPosition gives each row's target
 * slot, which the base class's rebuildIndex uses to lay pinned rows out.
 */
package app.feed.delegates;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.main.format.TimeFormatter;
import app.preferences.SettingsPreferences;
import app.thread.deal.adapters.CompactFeedbackAdapter;
import app.thread.deal.adapters.DealCardAdapter;
import app.thread.deal.adapters.DiscussionCardAdapter;
import app.thread.deal.adapters.SimpleDealAdapter;
import app.thread.deal.adapters.SimpleDiscussionAdapter;
import app.thread.deal.adapters.SimpleFeedbackAdapter;
import app.thread.deal.adapters.ThreadRowBinder;
import app.thread.viewholders.DealCardHolder;
import app.thread.viewholders.DealThreadViewHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.thread.viewholders.ThreadHolder;
import app.thread.viewholders.ThreadMoreOptionsHolder;
import app.thread.viewholders.ThreadOptionsHolder;
import app.thread.viewholders.ThreadUserHolder;
import app.threads.adapter.base.CursorSectionAdapter;

public class PinnedThreadsAdapter extends CursorSectionAdapter {
    /**
     * Picks between the card binders and the simple binders; every create and bind call checks it,
     * so only the set it selects may be non-null.
     */
    public final boolean legacyLayout;

    /**
     * The constructor fills either these three card binders or the three simple binders below, and
     * sets the other three to null.
     */
    public final ThreadRowBinder<DealCardAdapter.Listener,DealCardAdapter,DealCardHolder> dealThreadAdapter;
    public final ThreadRowBinder<SimpleDealAdapter.Listener,SimpleDealAdapter,DealThreadViewHolder> dealSimpleAdapter;
    public final ThreadRowBinder<DiscussionCardAdapter.Listener,DiscussionCardAdapter,ThreadOptionsHolder> discussionThreadAdapter;
    public final ThreadRowBinder<SimpleDiscussionAdapter.Listener,SimpleDiscussionAdapter,ThreadHolder> discussionSimpleAdapter;
    public final ThreadRowBinder<CompactFeedbackAdapter.Listener,CompactFeedbackAdapter,ThreadMoreOptionsHolder> feedbackThreadAdapter;
    public final ThreadRowBinder<SimpleFeedbackAdapter.Listener,SimpleFeedbackAdapter,ThreadUserHolder> feedbackSimpleAdapter;

    /**
     * One callbacks object must implement every row listener, because the constructor passes the
     * same instance to each row adapter and to each binder.
     */
    public interface PinnedThreadsCallbacks extends ThreadRowBinder.Listener, SimpleDealAdapter.Listener, DealCardAdapter.Listener, SimpleDiscussionAdapter.Listener, DiscussionCardAdapter.Listener, SimpleFeedbackAdapter.Listener, CompactFeedbackAdapter.Listener {

    }

    public PinnedThreadsAdapter(Context context, Cursor cursor, PinnedThreadsCallbacks callbacks, com.bumptech.glide.RequestManager glide, boolean collapsePosts) {
        // Defaults useOffset to true, which each binder receives unchanged.
        this(context, cursor, callbacks, glide, collapsePosts, true);
    }

    public PinnedThreadsAdapter(Context context, Cursor cursor, PinnedThreadsCallbacks callbacks, com.bumptech.glide.RequestManager glide, boolean collapsePosts, boolean useOffset) {
        super(cursor);
        // Fixed to false here, so the else branch below runs and the three card binder fields end
        // up null.
        legacyLayout = false;

        // Read once, so a change to the image setting only shows in an adapter built afterwards.
        boolean nsfw = new SettingsPreferences(context).showNsfwImages(context);
        Resources res = context.getResources();
        TimeFormatter helper = CoroutineUtils.getTimeFormatter(context);
        // Every row adapter of the chosen set receives this same buffer.
        StringBuilder stringBuilder = new StringBuilder();

        if (legacyLayout) {
            DealCardAdapter dealAdapter = new DealCardAdapter(context, callbacks, glide, helper, stringBuilder, collapsePosts, nsfw);
            dealThreadAdapter = new ThreadRowBinder<>(dealAdapter, callbacks, useOffset);

            DiscussionCardAdapter threadAdapter = new DiscussionCardAdapter(context, callbacks, glide, helper, stringBuilder, false);
            discussionThreadAdapter = new ThreadRowBinder<>(threadAdapter, callbacks, useOffset);

            CompactFeedbackAdapter feedbackAdapter = new CompactFeedbackAdapter(context, callbacks, glide, helper, stringBuilder);
            feedbackThreadAdapter = new ThreadRowBinder<>(feedbackAdapter, callbacks, useOffset);

            dealSimpleAdapter = null;
            discussionSimpleAdapter = null;
            feedbackSimpleAdapter = null;
        }
        else {
            // The simple deal adapter gets a TimeFormatter of its own.
            TimeFormatter formatter = CoroutineUtils.getTimeFormatter(context);
            SimpleDealAdapter dealAdapter = new SimpleDealAdapter(context, callbacks, glide, formatter, stringBuilder, collapsePosts, nsfw);
            dealSimpleAdapter = new ThreadRowBinder<>(dealAdapter, callbacks, useOffset);

            // Unlike the deal adapter, the discussion and feedback adapters share the
            // TimeFormatter made above.
            SimpleDiscussionAdapter threadAdapter = new SimpleDiscussionAdapter(context, callbacks, glide, helper, stringBuilder, false, collapsePosts);
            discussionSimpleAdapter = new ThreadRowBinder<>(threadAdapter, callbacks, useOffset);

            SimpleFeedbackAdapter feedbackAdapter = new SimpleFeedbackAdapter(context, callbacks, glide, helper, stringBuilder, collapsePosts);
            feedbackSimpleAdapter = new ThreadRowBinder<>(feedbackAdapter, callbacks, useOffset);

            dealThreadAdapter = null;
            discussionThreadAdapter = null;
            feedbackThreadAdapter = null;
        }
    }

    @Override
    public boolean isViewTypeOwned(int viewType) {
        return viewType == R.id.view_type_pinned_deal_thread || viewType == R.id.view_type_pinned_discussion_thread || viewType == R.id.view_type_pinned_feedback_thread;
    }

    @Override
    public int getViewTypeCount() {
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Moving the cursor here also positions it for bindViewHolder, which calls this method
        // before binding.
        if (cursor.moveToPosition(position)) {
            long type = cursor.getLong(cursor.getColumnIndex("threads_type"));
            // thread type 4 is feedback, 3 is discussion, anything else is a deal
            if (type == 4L) {
                return R.id.view_type_pinned_feedback_thread;
            }
            else if (type == 3L) {
                return R.id.view_type_pinned_discussion_thread;
            }
        }
        // Reached for deal threads and also when the position lies outside the cursor, so such
        // positions get a deal holder.
        return R.id.view_type_pinned_deal_thread;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindViewHolder casts the holder to the holder class of the binder it picks, so each view
        // type here must use that same binder's row adapter.
        switch (viewType) {
            case R.id.view_type_pinned_feedback_thread:
                return legacyLayout ? feedbackThreadAdapter.rowAdapter.createViewHolder(parent) : feedbackSimpleAdapter.rowAdapter.createViewHolder(parent);
            case R.id.view_type_pinned_discussion_thread:
                return legacyLayout ? discussionThreadAdapter.rowAdapter.createViewHolder(parent) : discussionSimpleAdapter.rowAdapter.createViewHolder(parent);
        }
        // Any view type not matched above falls through to a deal holder.
        return legacyLayout ? dealThreadAdapter.rowAdapter.createViewHolder(parent) : dealSimpleAdapter.rowAdapter.createViewHolder(parent);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThreadBaseHolder threadHolder = (ThreadBaseHolder)holder;
        // The view type is recomputed from the cursor, not read from the holder, so if the row
        // kind at this position changed since the holder was created, the cast below can fail.
        switch (getItemViewType(position)) {
            case R.id.view_type_pinned_feedback_thread:
                if (legacyLayout)feedbackThreadAdapter.bind((ThreadMoreOptionsHolder)threadHolder, cursor, position);
                else feedbackSimpleAdapter.bind((ThreadUserHolder)threadHolder, cursor, position);
                break;
            case R.id.view_type_pinned_discussion_thread:
                if (legacyLayout)discussionThreadAdapter.bind((ThreadOptionsHolder)threadHolder, cursor, position);
                else discussionSimpleAdapter.bind((ThreadHolder)threadHolder, cursor, position);
                break;
            default:
                if (legacyLayout)dealThreadAdapter.bind((DealCardHolder)threadHolder, cursor, position);
                else dealSimpleAdapter.bind((DealThreadViewHolder)threadHolder, cursor, position);
                break;
        }
    }

    @Override
    public int getPinnedPosition(int cursorPosition) {
        // Reads the slot from the row's pinned_threads_position column, or returns -1 with no
        // cursor or an out-of-range row; rebuildIndex skips rows that get -1.
        return cursor != null && cursor.moveToPosition(cursorPosition) ? cursor.getInt(cursor.getColumnIndex("pinned_threads_position")) : -1;
    }
}
