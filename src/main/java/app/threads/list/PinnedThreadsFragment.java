/*
 * Adds a section of pinned threads above a thread list and lets the user hide one of them. After
 * each main list load, updateThreads starts a cursor loader that queries the pinned rows for the
 * current list id. Its cursor goes through swapCursor, which adds, updates or removes the
 * PinnedThreadsAdapter section in pageAdapter. Hiding runs a MarkThreadReadTask under a separate
 * task loader id that createLoaderIds registers. A successful hide shows an undo snackbar, and a
 * failure shows an error snackbar. Loader ids other than these two are passed to the superclass.
 */
package app.threads.list;

import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.belnerex.pelando.R;

import adapters.MixedCursorAdapter;
import app.util.ScreenArgs;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.database.ContentCursorLoader;
import app.feed.delegates.PinnedThreadsAdapter;
import app.forum.tasks.MarkThreadReadTask;
import app.forum.tasks.base.BaseTask;
import app.thread.viewholders.ThreadBaseHolder;
import app.threads.adapter.base.CursorSectionAdapter;

public abstract class PinnedThreadsFragment<A extends MixedCursorAdapter>
    extends BaseListFragment<A>
    implements PinnedThreadsAdapter.PinnedThreadsCallbacks {
  private static final int ID_LOADER_QUERY_PINNED_THREADS = R.id.loader_query_pinned_threads;
  private static final int ID_LOADER_HIDE_PINNED_THREAD   = R.id.loader_hide_pinned_thread;

  private static final String ARG_HIDE = "arg:hide";

  public CursorSectionAdapter adapter;

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    if (id == ID_LOADER_QUERY_PINNED_THREADS) {
      String listId = args.getString("arg:list_id");
      Uri uri = ActivitiesUri.PINNED_THREADS;
      String[] projection = {
          "threads_id", "threads_title", "merchants_name", "threads_type", "threads_local",
          "threads_expired", "threads_temperature_rating", "threads_temperature_level",
          "threads_is_hot", "threads_saved", "threads_saved_at", "threads_submitted",
          "threads_updated", "threads_icon_list_url", "threads_is_nsfw", "threads_price",
          "threads_price_off", "threads_percentage_off", "threads_is_shipping_free",
          "threads_is_free_shipping_voucher", "threads_shipping_price",
          "threads_show_bumped_status", "threads_next_best_price", "threads_price_discount",
          "threads_comment_count", "threads_visit_uri", "threads_deal_uri", "threads_can_vote",
          "threads_previous_vote", "threads_tracking_pixel_url",
          "threads_submitted AS thread_lists_order", "threads_start_date", "threads_expiration_date",
          "threads_is_trending", "threads_is_super_hot", "threads_display_price_as_free",
          "threads_display_update_pending", "threads_status", "pinned_threads_title",
          "pinned_threads_position", "pinned_threads_metadata_hidden",
          "users_id", "users_username", "users_has_profile_user_type_banner",
          "users_user_type_icon_url", "users_icon_list_url", "users_flags"
      };
      // A row must belong to this list, carry the fixed NO_SEARCH_QUERY marker, and have a hidden
      // flag other than "1", so rows marked hidden are left out of the section.
      String selection =  "pinned_threads_list_id = ? AND pinned_threads_query = ? "
          + "AND pinned_threads_metadata_hidden != ?";
      String[] selectionArgs = {listId, "NO_SEARCH_QUERY", "1"};
      // Sorting by the stored position makes the section follow that order rather than the submit
      // time that is aliased as thread_lists_order.
      String sortOrder = "pinned_threads_position ASC";
      return new ContentCursorLoader(getContext(), uri, projection, selection, selectionArgs,
          sortOrder);
    } else {
      return super.onCreateLoader(id, args);
    }
  }

  @Override public void updateThreads(ContentCursorLoader loader, Cursor data) {
    super.updateThreads(loader, data);

    Bundle args = new Bundle(1);
    args.putString("arg:list_id", listId);
    // If a pinned loader already exists under this id, initLoader keeps it and ignores these args.
    // Otherwise it creates one through onCreateLoader above.
    getLoaderManager().initLoader(ID_LOADER_QUERY_PINNED_THREADS, args, this);
  }

  @Override public void onHideClicked(View view, ThreadBaseHolder holder) {
    setThreadHidden(holder.threadId, true);
  }

  public final void setThreadHidden(long threadId, boolean hidden) {
    // onLoaderFinished reads the same thread id and hide keys back from the task's result data.
    Bundle args = ScreenArgs.bundleOf(2, "arg:thread_id", threadId);
    args.putBoolean(ARG_HIDE, hidden);

    // restartLoader drops any hide task that is still running, so each click starts a new task
    // carrying the new thread id.
    getLoaderManager().restartLoader(ID_LOADER_HIDE_PINNED_THREAD, args, loaderCallbacks);
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    int id = loader.getId();
    if (id != ID_LOADER_QUERY_PINNED_THREADS) {
      super.onLoaderReset(loader);
    } else {
      // A reset of the pinned loader passes a null cursor, which removes the section and clears
      // adapter.
      swapCursor(null);
    }
  }

  public CursorSectionAdapter createAdapter(Cursor data) {
    RequestManager request = Glide.with(this);
    return new PinnedThreadsAdapter(getContext(), data, this, request, false);
  }

  /**
   * Keeps this rule: adapter is non-null exactly while its section is in pageAdapter. A section is
   * added only for a cursor with at least one row and removed once the cursor is null or empty.
   */
  public final void swapCursor(Cursor data) {
    if (adapter == null) {
      // For example, when adapter is null, a 3-row cursor creates the section. A 0-row or null
      // cursor does nothing in that case.
      if (data != null && data.getCount() > 0) {
        adapter = createAdapter(data);
        pageAdapter.addSection(adapter);
        pageAdapter.notifyDataSetChanged();
      }
    } else {
      // The cursor is only reassigned when it differs. The old cursor is not closed here.
      if (data != adapter.cursor) {
        adapter.cursor = data;
      }

      // For example, if a later load returns 0 rows, the adapter still gets the empty cursor, then
      // the section is removed and adapter goes back to null.
      if (data == null || data.getCount() == 0) {
        pageAdapter.removeSection(adapter);
        adapter = null;
      }
      // The page is notified in both branches, so a changed cursor redraws even when the section
      // stays.
      pageAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    int id = loader.getId();
    if (id != ID_LOADER_QUERY_PINNED_THREADS) {
      super.onLoadFinished(loader, data);
    } else {
      ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
      swapCursor(data);
    }
  }

  @Override public int[] createLoaderIds(int defLength) {
    int[] ids = super.createLoaderIds(defLength + 1);
    // The caller's own ids sit below defLength. This class takes index defLength, the last of the
    // defLength + 1 slots it asks the superclass to reserve. For example, defLength 3 puts the
    // hide id at index 3.
    int index = defLength;
    ids[index] = ID_LOADER_HIDE_PINNED_THREAD;
    return ids;
  }

  @Override
  public void onLoaderFinished(int id, BaseTask loader, int statusCode, Bundle data) {
    if (id != ID_LOADER_HIDE_PINNED_THREAD) {
      super.onLoaderFinished(id, loader, statusCode, data);
    } else if (statusCode == 1) {
      if (data.getBoolean(ARG_HIDE)) {
        final long threadId = data.getLong("arg:thread_id");
        ProfileClickListener action = new ProfileClickListener(this, threadId);
        CoroutineUtils.showUndoSnackbar(getActivity(), 0, R.string.snackbar_pinned_deal_hidden,
            R.string.snackbar_action_undo, Color.YELLOW, action);
      }
    } else {
      // Any status other than 1 shows an error snackbar, whether the request was a hide or an
      // unhide.
      ErrorDisplay.showErrorSnackbar(getActivity(), statusCode, data, getDestination());
    }
  }

  @Override public void onLoaderReset(int id, BaseTask loader) {
    // A reset of the hide task needs no cleanup here, so only other ids reach the superclass.
    if (id != ID_LOADER_HIDE_PINNED_THREAD) {
      super.onLoaderReset(id, loader);
    }
  }

  @Override public BaseTask createLoader(int id, Bundle args) {
    // The hide loader id maps to a MarkThreadReadTask that receives the args from setThreadHidden.
    return (id != ID_LOADER_HIDE_PINNED_THREAD)
        ? super.createLoader(id, args) : new MarkThreadReadTask(getContext(), args);
  }
}
