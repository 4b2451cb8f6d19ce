/*
 * Discussion thread adapter that plugs two row kinds into BaseThreadAdapter: the thread header row
 * and the metadata row. Creating and binding each is handed to a binder object,
 * DiscussionHeaderBinder and DiscussionMetadataBinder. Both binders read the base class's
 * threadCursor and share its callbacks, smiley resolver and comment icon source.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.richtext.span.SmileyResolver;
import app.thread.viewholders.EmptyStateHolder;
import app.thread.viewholders.KeywordHolder;
import app.thread.deal.adapters.GroupCountAdapter;
import app.thread.deal.adapters.DiscussionMetadataBinder;
import app.thread.deal.adapters.DiscussionHeaderBinder;
import com.bumptech.glide.RequestManager;

public class DiscussionThreadAdapter extends BaseThreadAdapter {

	public final DiscussionHeaderBinder threadAdapter;
	public final DiscussionMetadataBinder metadataAdapter;

    public DiscussionThreadAdapter(final Context context, final Cursor cursor, final ThreadCallbacks callbacks,
                                   final RequestManager requestManager, final SmileyResolver smileyResolver) {
        super(context, null, callbacks, requestManager, smileyResolver);

		// Takes spannableBuilder, imageLoader and commentIconSource from the base class, so it can
		// only be created once super() has run.
		this.threadAdapter = new DiscussionHeaderBinder(context, callbacks, spannableBuilder, imageLoader, commentIconSource,
				smileyResolver);
		this.metadataAdapter = new DiscussionMetadataBinder(callbacks, commentIconSource, smileyResolver);
    }

	@Override
	public void bindThreadHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		// The comment count in headerState is refreshed from the current thread row on every bind,
		// before the header binder runs.
		final KeywordHolder threadHolder = (KeywordHolder) viewHolder;

		// Set comment counts
		headerState.commentCount = threadCursor.getInt(threadCursor.getColumnIndex("threads_comment_count"));

		// Bind thread
		threadAdapter.bind(threadHolder, threadCursor, position);
	}

	@Override
	public void bindMetadataHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		final EmptyStateHolder threadMetadataHolder = (EmptyStateHolder) viewHolder;

		// Bind metadata
		metadataAdapter.bind(threadMetadataHolder, threadCursor, position);
	}

	@Override
	public RecyclerView.ViewHolder createThreadHolder(final ViewGroup parent) {
        // Create the thread holder
        return threadAdapter.createHolder(parent);
    }

	@Override
	public RecyclerView.ViewHolder createMetadataHolder(final ViewGroup parent) {
		// Create the metadata holder, its clicks go to the metadata adapter
		final EmptyStateHolder holder = new EmptyStateHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.row_discussion_thread_metadata, parent, false));
		// The holder is kept as the view's tag, so code given only the clicked view can get back
		// to its holder; the listener passes just the view to onMetadataClicked.
		holder.itemView.setTag(holder);
		holder.itemView.setOnClickListener(view -> metadataAdapter.onMetadataClicked(view));
		return holder;
	}

	/**
	 * App callbacks
	 */
	public interface ThreadCallbacks extends BaseThreadCallbacks, DiscussionHeaderBinder.Listener, GroupCountAdapter.Listener {
		/** Opens the post screen to edit the discussion shown. */
		void openPostThread();
	}
}
