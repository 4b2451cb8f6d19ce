/*
 * Mixed cursor list of saved threads. Deals use the base row type and rows with threads_type 3
 * become discussion rows. A useAltLayout flag decides which binders the constructor builds, and
 * every create and bind method dispatches on that flag, so it must not change afterwards. In the
 * default layout, newBaseViewHolder and createBaseViewHolder wire the vote and save buttons to
 * listCallbacks once per holder, reading the holder from each button's tag. Tail and gap rows come
 * from factories using saved-thread and deal strings and the thread_lists_order column.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.preferences.SettingsPreferences;
import app.list.cursor.GapCursorAdapter;
import app.list.cursor.TailCursorAdapter;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.DealThreadViewHolder;
import app.thread.viewholders.DealCardHolder;
import app.thread.viewholders.ThreadHolder;
import app.thread.viewholders.ThreadOptionsHolder;
import app.thread.deal.adapters.DealCardAdapter;
import app.thread.deal.adapters.SimpleDealAdapter;
import app.thread.deal.adapters.GapHelper;
import app.thread.deal.adapters.TailEndViewHolder;
import app.thread.deal.adapters.SimpleDiscussionAdapter;
import app.thread.deal.adapters.ThreadGapHelper;
import app.thread.deal.adapters.DiscussionCardAdapter;
import com.bumptech.glide.RequestManager;

public class ThreadListAdapter extends MixedCursorAdapter {

    public final SimpleDealAdapter dealBinder;
    public final SimpleDiscussionAdapter feedbackBinder;

    /**
     * Two pairs: dealBinder with discussionBinder for base rows, and feedbackBinder with
     * discussionFeedbackBinder for discussion rows. In each pair only the binder chosen by
     * useAltLayout is non-null.
     */
    public final DealCardAdapter discussionBinder;
    public final DiscussionCardAdapter discussionFeedbackBinder;

    public boolean useAltLayout = false;
    public final boolean altLayoutEnabled;

    /**
     * Extends every binder's listener type, so one object can be passed to whichever binders are
     * built.
     */
    public interface ThreadListCallbacks extends MixedCursorAdapter.Callbacks,
            SimpleDealAdapter.Listener,
            DealCardAdapter.Listener,
            SimpleDiscussionAdapter.Listener,
            DiscussionCardAdapter.Listener {
        void onSaveClicked(View view, BaseThreadHolder holder);

        void onVoteUp(View view, BaseDealThreadViewHolder holder);

        void onVoteDown(View view, BaseDealThreadViewHolder holder);
    }

    /** The screen that the rows' save and vote buttons report to. */
    public final ThreadListCallbacks listCallbacks;

    public ThreadListAdapter(
            Context context,
            Cursor cursor,
            ThreadListCallbacks callbacks,
            RequestManager imageLoader
    ) {
        super(context.getResources(), null, callbacks, imageLoader);
        listCallbacks = callbacks;
        // Forced to false, so construction builds dealBinder and feedbackBinder and leaves the
        // other two null.
        useAltLayout = false;
        SettingsPreferences prefs = new SettingsPreferences(context);
        // Passed only to the two deal binders; the discussion binders do not receive it.
        altLayoutEnabled = prefs.showNsfwImages(context);

        if (useAltLayout) {
            discussionBinder = new DealCardAdapter(
                context, callbacks, imageLoader, formatter, builder, false, altLayoutEnabled);
            dealBinder = null;
            discussionFeedbackBinder = new DiscussionCardAdapter(
                context, callbacks, imageLoader, formatter, builder, false);
            feedbackBinder = null;
        } else {
            dealBinder = new SimpleDealAdapter(
                context, callbacks, imageLoader, formatter, builder, false, altLayoutEnabled);
            discussionBinder = null;
            feedbackBinder = new SimpleDiscussionAdapter(
                    context, callbacks, imageLoader, formatter, builder, false, false);
            discussionFeedbackBinder = null;
        }
    }

    @Override
    public int getBaseItemViewType(int position) {
        if (cursor.moveToPosition(position)) {
            // A threads_type of 3 gives the discussion type; any other value, or an unreachable
            // row, goes to the superclass.
            if (cursor.getLong(cursor.getColumnIndex("threads_type")) == 3L) {
                return R.id.view_type_discussion_thread;
            }
        }
        return super.getBaseItemViewType(position);
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Discussion rows return early from bindViewHolderForType and are bound there instead, so
        // the casts here expect deal holders.
        BaseThreadHolder baseHolder = (BaseThreadHolder) holder;
        if (useAltLayout) {
            discussionBinder.bind((DealCardHolder) baseHolder, cursor, position);
        } else {
            dealBinder.bind((DealThreadViewHolder) baseHolder, cursor, position);
        }
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == R.id.view_type_discussion_thread) {
            BaseThreadHolder baseHolder = (BaseThreadHolder) holder;
            if (useAltLayout) {
                discussionFeedbackBinder.bind((ThreadOptionsHolder) baseHolder, cursor, position);
            } else {
                feedbackBinder.bind((ThreadHolder) baseHolder, cursor, position);
            }
            // Returns so the superclass does not also handle the discussion row.
            return;
        }
        super.bindViewHolderForType(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        if (useAltLayout) {
            return discussionBinder.createViewHolder(parent);
        } else {
            DealThreadViewHolder holder = dealBinder.createViewHolder(parent);
            // Tagging each button with its holder lets one lambda serve every rebind, because the
            // holder is read back from the view at click time instead of being captured per
            // position.
            holder.votePlusButton.setTag(holder);
            holder.votePlusButton.setOnClickListener(v -> listCallbacks.onVoteUp(v, (BaseDealThreadViewHolder) v.getTag()));
            holder.voteMinusButton.setTag(holder);
            holder.voteMinusButton.setOnClickListener(v -> listCallbacks.onVoteDown(v, (BaseDealThreadViewHolder) v.getTag()));
            holder.saveForLaterButton.setTag(holder);
            holder.saveForLaterButton.setOnClickListener(v -> listCallbacks.onSaveClicked(v, (BaseThreadHolder) v.getTag()));
            return holder;
        }
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_discussion_thread) {
            if (useAltLayout) {
                return discussionFeedbackBinder.createViewHolder(parent);
            } else {
                ThreadHolder holder = feedbackBinder.createViewHolder(parent);
                holder.saveButton.setTag(holder);
                // Discussion rows expose only a save button, so no vote listeners are set.
                holder.saveButton.setOnClickListener(v -> listCallbacks.onSaveClicked(v, (BaseThreadHolder) v.getTag()));
                return holder;
            }
        }
        return super.createBaseViewHolder(parent, viewType);
    }

    @Override
    public TailEndViewHolder createTailState(TailCursorAdapter.TailCallbacks callbacks) {
        return new TailEndViewHolder(callbacks, R.string.tail_end_saved_threads, true);
    }

    @Override
    public GapHelper createGapHelper(GapCursorAdapter.GapCallbacks callbacks) {
        return new ThreadGapHelper(
                (MixedCursorAdapter.Callbacks) callbacks, R.string.gap_thread_deals, "thread_lists_order");
    }

    @Override
    public boolean isCursorItemType(int viewType) {
        // Must include the discussion type, matching getBaseItemViewType, so the superclass treats
        // those rows as cursor items.
        return viewType == R.id.view_type_discussion_thread || super.isCursorItemType(viewType);
    }

}
