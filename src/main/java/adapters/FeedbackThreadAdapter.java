/*
 * Two adapters for feedback threads. The outer list adapter gives rows whose threads_type is 4 a
 * feedback view type, creates and binds them with one SimpleFeedbackAdapter, and hands every other
 * row to ThreadsCursorAdapter. Its view type, holder creation, binding and isCursorItemType
 * overrides must all agree on that type. The nested DetailAdapter shows a single feedback thread,
 * binding a header row and a metadata row from threadCursor.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.thread.viewholders.ThreadUserHolder;
import app.thread.deal.adapters.SimpleFeedbackAdapter;
import com.bumptech.glide.RequestManager;
import android.view.LayoutInflater;
import android.view.View;
import app.richtext.span.SmileyResolver;
import app.thread.viewholders.ExtendedHolder;
import app.thread.viewholders.ListHolder;
import app.thread.deal.adapters.HeaderAdapter;
import app.thread.deal.adapters.SimpleGroupAdapter;

public class FeedbackThreadAdapter extends ThreadsCursorAdapter {
  /**
   * One object must serve both the list callbacks and the feedback binder's listener.
   */
  public interface FeedbackThreadCallbacks extends ThreadsCursorAdapter.ThreadsCallbacks, SimpleFeedbackAdapter.Listener {}

  public final SimpleFeedbackAdapter feedbackHelper;

  public FeedbackThreadAdapter(Context context,
                               Cursor cursor,
                               FeedbackThreadCallbacks viewCallback,
                               RequestManager imageLoader) {
    super(context, null, viewCallback, imageLoader, true);
    feedbackHelper = new SimpleFeedbackAdapter(context, viewCallback, imageLoader,
            formatter, builder, false);
  }

  @Override
  public int getBaseItemViewType(int position) {
    // If the row cannot be reached, or its type is not 4, the superclass chooses the view type.
    if (cursor.moveToPosition(position)) {
      long dealType = cursor.getLong(cursor.getColumnIndex("threads_type"));
      if (dealType == 4L) {
        return R.id.view_type_feedback_thread;
      }
    }
    return super.getBaseItemViewType(position);
  }

  @Override
  public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
      // The order of labels does not matter; the feedback case comes last, so it needs no break.
      default:
        super.bindViewHolderForType(holder, position);
        break;
      case R.id.view_type_feedback_thread:
        ThreadUserHolder threadHolder = (ThreadUserHolder) holder;
        feedbackHelper.bind(threadHolder, cursor, position);
    }
  }

  @Override
  public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case R.id.view_type_feedback_thread:
        return feedbackHelper.createViewHolder(parent);
      default:
        return super.createBaseViewHolder(parent, viewType);
    }
  }

  @Override
  public boolean isCursorItemType(int viewType) {
    // Adds the feedback type to the types the superclass counts as cursor items, matching the rows
    // that getBaseItemViewType maps from cursor data.
    return viewType == R.id.view_type_feedback_thread
            || super.isCursorItemType(viewType);
  }

  /**
   * Extends the raw BaseThreadAdapter, so its holder type parameters are unchecked and each method
   * casts its holder explicitly.
   */
  public static class DetailAdapter extends BaseThreadAdapter {

    public final HeaderAdapter threadAdapter;
    public final SimpleGroupAdapter feedbackAdapter;

    public DetailAdapter(final Context context, final Cursor cursor, final FeedbackCallbacks callbacks,
                         final RequestManager requestManager, final SmileyResolver smileyResolver) {
      super(context, null, callbacks, requestManager, smileyResolver);

      this.threadAdapter = new HeaderAdapter(context, callbacks, spannableBuilder, imageLoader, commentIconSource,
              reusableBuilder);
      // The metadata binder shares the icon source and builder with the header binder.
      this.feedbackAdapter = new SimpleGroupAdapter(commentIconSource, reusableBuilder);
    }

    @Override
    public void bindThreadHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
      // headerState belongs to the superclass. The count is set from the current threadCursor row
      // before the header is bound.
      final ExtendedHolder threadHolder = (ExtendedHolder) viewHolder;

      // Set comment counts
      headerState.commentCount = threadCursor.getInt(threadCursor.getColumnIndex("threads_comment_count"));

      // Bind thread
      threadAdapter.bind(threadHolder, threadCursor, position);
    }

    @Override
    public void bindMetadataHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
      final ListHolder feedbackHolder = (ListHolder) viewHolder;

      // Bind the feedback
      feedbackAdapter.bind(feedbackHolder, threadCursor, position);
    }

    @Override
    public RecyclerView.ViewHolder createThreadHolder(final ViewGroup parent) {
      // Create the thread holder
      return threadAdapter.createViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createMetadataHolder(final ViewGroup parent) {
      // Create the feedback holder
      final View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.row_feedback_thread_metadata, parent, false);
      // No tag or click listener is set on this row.
      return new ListHolder(view);
    }

    /**
     * App callbacks
     */
    public interface FeedbackCallbacks extends BaseThreadCallbacks, HeaderAdapter.Listener {
        /** Opens the post screen to edit the feedback thread shown. */
        void openFeedbackThread();
    }
  }
}
