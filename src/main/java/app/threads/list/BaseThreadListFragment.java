/*
 * Shared base for thread-list screens: it feeds the sort order from the arguments into the list's
 * kind and starts the thread loader once the activity exists. It also runs a second loader, keyed
 * by R.id.loader_hide_pinned_thread, that changes one thread's hidden flag. The id is appended to
 * the inherited loader ids and is routed to a MarkThreadReadTask in createLoader. Its result is
 * handled in onLoaderFinished, and nothing is released for it in onLoaderReset. A successful hide
 * shows a snackbar whose undo action calls hideThread again with hide set to false.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import adapters.MixedCursorAdapter;
import app.action.request.ThreadListTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.forum.tasks.MarkThreadReadTask;
import app.forum.tasks.base.BaseTask;
import app.util.ScreenArgs;

/**
 * Base class for fragments listing threads.
 * Handles hiding pinned threads.
 */
public abstract class BaseThreadListFragment<A extends MixedCursorAdapter> extends ThreadFragmentBase<A> {

  /**
   * Sort key read from "arg:order_by" in onCreate and reported by getKind; stays 0 when the
   * argument is absent.
   */
  public int orderBy = 0;

  @Override public int getKind() {
    return orderBy;
  }

  @Override public BaseTask createThreadsLoader(Bundle args) {
    // Writes into the caller's bundle, so the flag is also left in the args object after this
    // call.
    args.putBoolean("arg:with_bririnia", true);
    return new ThreadListTask(getContext(), args);
  }

  /**
   * restartLoader drops any earlier run of the hide loader, so each call runs the task again with
   * the new thread id and hide flag instead of reusing an old result.
   */
  public void hideThread(long threadId, boolean hide) {
    Bundle args = ScreenArgs.bundleWithLong(2, "arg:thread_id", threadId);
    args.putBoolean("arg:hide", hide);
    getLoaderManager().restartLoader(R.id.loader_hide_pinned_thread, args, loaderCallbacks);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initThreadsLoader();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() must be non-null here; the current field value (0) is the fallback when the
    // key is missing.
    orderBy = getArguments().getInt("arg:order_by", orderBy);
    setHasOptionsMenu(true);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(getMenuResId(), menu);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
  }

  /**
   * These three getters return -1L for every thread list built on this class unless a subclass
   * overrides them.
   */
  @Override public long getPrice() {
    return -1L;
  }

  @Override public long getDealId() {
    return -1L;
  }

  @Override public long getTitleId() {
    return -1L;
  }

  public abstract int getMenuResId();

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_post_thread) {
      onPostThreadClicked();
      return true;
    }
    else {
      return super.onOptionsItemSelected(item);
    }
  }

  public abstract void onPostThreadClicked();

  @Override public int[] createLoaderIds(int defaultLoaderCount) {
    // Asks the parent for one extra slot and overwrites the last one, so with defaultLoaderCount 2
    // the array has length 3 and ids[2] is the hide loader.
    int[] ids = super.createLoaderIds(defaultLoaderCount + 1);
    ids[defaultLoaderCount] = R.id.loader_hide_pinned_thread;
    return ids;
  }

  @Override public void onLoaderFinished(int loaderId, BaseTask loader, int resultCode, Bundle resultData) {
    if (loaderId == R.id.loader_hide_pinned_thread) {
      // Result code 1 is the success branch; every other code goes to the error snackbar.
      switch (resultCode) {
        case 1:
          boolean hide = resultData.getBoolean("arg:hide");
          // Only a hide gets the undo snackbar; the undo itself runs with hide false and finishes
          // silently, which avoids an endless chain of snackbars.
          if (hide) {
            long threadId = resultData.getLong("arg:thread_id");
            CoroutineUtils.showSnackbar(getActivity(), 0,
                R.string.snackbar_pinned_feedback_hidden,
                R.string.snackbar_action_undo, -256, new ThreadHideListener(this,
                    threadId));
          }
          break;
        default:
          ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, resultData, getDestination());
          break;
      }
    } else {
      super.onLoaderFinished(loaderId, loader, resultCode, resultData);
    }
  }

  @Override public void onLoaderReset(int loaderId, BaseTask loader) {
    // The hide loader keeps no cursor or view state, so its reset is swallowed and only other ids
    // reach the parent.
    if (loaderId != R.id.loader_hide_pinned_thread) {
      super.onLoaderReset(loaderId, loader);
    }
  }

  @Override public BaseTask createLoader(int loaderId, Bundle args) {
    if (loaderId == R.id.loader_hide_pinned_thread) {
      return new MarkThreadReadTask(getContext(), args);
    }
    else {
      return super.createLoader(loaderId, args);
    }
  }

}
