/*
 * Lists discussion threads from a mixed cursor and hands row creation and binding to a
 * SimpleDiscussionAdapter. It also supplies the end-of-list row and the gap-loading helper that
 * the cursor adapter base asks for. The time formatter and StringBuilder created by
 * MixedCursorAdapter are shared with that binder.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.GapCursorAdapter;
import app.list.cursor.TailCursorAdapter;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.ThreadHolder;
import app.thread.deal.adapters.GapHelper;
import app.thread.deal.adapters.TailEndViewHolder;
import app.thread.deal.adapters.SimpleDiscussionAdapter;
import app.thread.deal.adapters.ThreadGapHelper;
import com.bumptech.glide.RequestManager;

public class ThreadsCursorAdapter extends MixedCursorAdapter {

	public final SimpleDiscussionAdapter threadAdapter;
	/**
	 * Read by getBaseViewType on every call, while threadAdapter received a copy of the
	 * constructor value, so changing this field later alters the view type but not what the binder
	 * was given.
	 */
	public boolean showGroup;

	public ThreadsCursorAdapter(final Context context, final Cursor cursor, final ThreadsCallbacks callbacks,
                                RequestManager requestManager, boolean showGroup) {
        super(context.getResources(), cursor, callbacks, requestManager);

		this.showGroup = showGroup;
		this.threadAdapter = new SimpleDiscussionAdapter(context, callbacks, requestManager, formatter, builder,
				showGroup, false);
	}

	@Override
	public void bindBaseViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		final ThreadHolder threadHolder = (ThreadHolder) viewHolder;

		// Bind the thread adapter
		threadAdapter.bind(threadHolder, cursor, position);
	}

	@Override
	public RecyclerView.ViewHolder newBaseViewHolder(final ViewGroup parent) {
		return threadAdapter.createViewHolder(parent);
	}

	@Override
	public TailEndViewHolder createTailState(final TailCursorAdapter.TailCallbacks initializer) {
		return new TailEndViewHolder(initializer, R.string.tail_end_discussion_threads, true);
	}

	@Override
	public GapHelper createGapHelper(final GapCursorAdapter.GapCallbacks callbacks) {
		// The callbacks must implement MixedCursorAdapter.Callbacks or the cast throws
		// ClassCastException; thread_lists_order is the column name handed to the gap helper.
		return new ThreadGapHelper((Callbacks) callbacks, R.string.gap_thread_discussions,
				"thread_lists_order");
	}

	@Override
	public int getBaseViewType() {
		// Rows that show a group get their own view type, so RecyclerView keeps their holders in a
		// separate pool from plain thread rows.
		return showGroup ? R.id.view_type_discussion_thread_with_group : R.id.view_type_cursor_item;
	}

	/**
	 * App callbacks
	 */
	public interface ThreadsCallbacks extends Callbacks, SimpleDiscussionAdapter.Listener {
		void onSaveClicked(View view, BaseThreadHolder holder);
	}

}
