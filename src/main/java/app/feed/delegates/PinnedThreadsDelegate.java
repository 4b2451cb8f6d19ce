/*
 * Pinned threads read from a cursor, each shown as either a discussion row or a feedback row. The
 * cursor's threads_type column picks the view type. Holder creation and binding both switch on
 * that type to reach one of two ThreadRowBinders, both built once in the constructor.
 * getPinnedPosition reads each row's place in the feed from the pinned_threads_position column.
 * The one Listener type serves both row adapters and both binders.
 */
package app.feed.delegates;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.threads.adapter.base.CursorSectionAdapter;
import app.thread.viewholders.ThreadBaseHolder;
import app.thread.viewholders.ThreadHolder;
import app.thread.viewholders.ThreadUserHolder;
import app.common.coroutine.CoroutineUtils;
import app.main.format.TimeFormatter;
import app.thread.deal.adapters.SimpleDiscussionAdapter;
import app.thread.deal.adapters.SimpleFeedbackAdapter;
import app.thread.deal.adapters.ThreadRowBinder;
import com.bumptech.glide.RequestManager;

public class PinnedThreadsDelegate extends CursorSectionAdapter {
    public final ThreadRowBinder<SimpleDiscussionAdapter.Listener, SimpleDiscussionAdapter, ThreadHolder> discussionRenderer;

    public final ThreadRowBinder<SimpleFeedbackAdapter.Listener, SimpleFeedbackAdapter, ThreadUserHolder> feedbackRenderer;

    public PinnedThreadsDelegate(Context context, Cursor cursor, Listener listener, RequestManager requestManager, StringBuilder stringBuilder) {
        super(cursor);
        final TimeFormatter threadImageLoader = CoroutineUtils.getTimeFormatter(context);
        final SimpleDiscussionAdapter discussionThreadRenderer = new SimpleDiscussionAdapter(context, listener, requestManager, threadImageLoader, stringBuilder, false, false);
        // Both row adapters share one TimeFormatter and the caller's StringBuilder.
        this.discussionRenderer = new ThreadRowBinder<>(discussionThreadRenderer, listener, true);
        final SimpleFeedbackAdapter feedbackThreadRenderer = new SimpleFeedbackAdapter(context, listener, requestManager, threadImageLoader, stringBuilder, false);
        this.feedbackRenderer = new ThreadRowBinder<>(feedbackThreadRenderer, listener, true);
    }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThreadBaseHolder threadHolder = (ThreadBaseHolder)holder;
        // The type is looked up again from the cursor at this position, which moves the cursor
        // before the binder is called.
        final int type = getItemViewType(position);
        // getItemViewType returns only these two ids, so one of the two cases always runs.
        switch (type) {
            case R.id.view_type_pinned_discussion_thread: {
                final ThreadHolder threadHolderView = (ThreadHolder)threadHolder;
                discussionRenderer.bind(threadHolderView, cursor, position);
                break;
            }

            case R.id.view_type_pinned_feedback_thread: {
                final ThreadUserHolder threadUserHolderView = (ThreadUserHolder)threadHolder;
                feedbackRenderer.bind(threadUserHolderView, cursor, position);
                break;
            }
        }
    }

    @Override public int getItemViewType(int position) {
        // If the cursor cannot move to the position, for example when it is empty or out of range,
        // the row falls back to discussion. A threads_type of 4 is the only value that gives a
        // feedback row; a type of 1 gives a discussion row.
        if (cursor.moveToPosition(position)) {
            long threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
            if (threadType == 4L) {
                return R.id.view_type_pinned_feedback_thread;
            }
        }
        return R.id.view_type_pinned_discussion_thread;
    }

    @Override public int getViewTypeCount() { return 9; }

    @Override public boolean isViewTypeOwned(int viewType) {
        switch (viewType) {
            case R.id.view_type_pinned_feedback_thread:
            case R.id.view_type_pinned_discussion_thread:
                return true;
            default:
                return false;
        }
    }

    @Override public int getPinnedPosition(int position) {
        // A null cursor, or a position the cursor cannot reach, gives -1; otherwise the row's
        // stored pinned_threads_position is returned.
        if (cursor != null && cursor.moveToPosition(position)) {
            return cursor.getInt(cursor.getColumnIndex("pinned_threads_position"));
        }
        return -1;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // The default label shares the discussion case, so any view type other than feedback
            // creates a discussion holder.
            default:
            case R.id.view_type_pinned_discussion_thread: {
                return discussionRenderer.rowAdapter.createViewHolder(parent);
            }
            case R.id.view_type_pinned_feedback_thread: {
                return feedbackRenderer.rowAdapter.createViewHolder(parent);
            }
        }
    }

    /**
     * Combines the three listener types so the constructor can pass one object to both row
     * adapters and both binders.
     */
    public interface Listener extends ThreadRowBinder.Listener, SimpleDiscussionAdapter.Listener, SimpleFeedbackAdapter.Listener {}
}
