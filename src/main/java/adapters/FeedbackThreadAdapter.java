package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.thread.viewholders.ThreadUserHolder;
import app.shared.mobile.core.ui.adapters.viewholders.binders.FeedbackHelper;
import com.bumptech.glide.RequestManager;

/**
 * Threads list where rows with threads_type 4 get a feedback row. All other types go to
 * ThreadsCursorAdapter.
 */
public class FeedbackThreadAdapter extends ThreadsCursorAdapter {
  public interface FeedbackThreadCallbacks extends ThreadsCursorAdapter.ThreadsCallbacks, FeedbackHelper.Callbacks {}

  public final FeedbackHelper feedbackHelper;

  public FeedbackThreadAdapter(Context context,
                               Cursor cursor,
                               FeedbackThreadCallbacks viewCallback,
                               RequestManager imageLoader) {
    super(context, null, viewCallback, imageLoader, true);
    feedbackHelper = new FeedbackHelper(context, viewCallback, imageLoader,
            dateFormatter, timeFormatter, false);
  }

  @Override
  public int getBaseItemViewType(int position) {
    // The cursor is not null-checked, so it must be set before view types are requested.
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
      default:
        super.bindViewHolderForType(holder, position);
        break;
      // This is the last case, so falling out of the switch needs no break.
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
    // Feedback rows are read from the cursor, so they must be reported as cursor items.
    return viewType == R.id.view_type_feedback_thread
            || super.isCursorItemType(viewType);
  }
}
