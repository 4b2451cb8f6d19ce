/*
 * Shows the signed-in user's activity list, read from a local content URI through a cursor loader
 * and kept current by network sync tasks run on separate loader ids. Visibility drives startup:
 * setUserVisibleHint and onActivityCreated check the login state, then either start the cursor
 * query or show the not-logged-in empty view. The first cursor delivered while the fragment is
 * visible triggers one refresh, guarded by firstRequestDone and stateSaved, and firstRequestDone
 * survives recreation through the saved state. Scrolling to page 0 resyncs the newest rows, other
 * pages request a 25-row time window, and reaching the end fetches rows older than the last one.
 * The options and context menus mark all activities or a single one as read.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import com.app.client.main.ui.adapters.UserActivitiesAdapter;
import app.action.request.ActivitiesPageTask;
import app.action.request.ActivitiesSyncTask;
import app.action.request.ActivityAction;
import app.action.request.ConfigAction;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.VisibilityAwareFragment;
import app.database.ContentCursorLoader;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.list.cursor.CursorListAdapter;
import app.thread.viewholders.TextViewHolder;
import app.ui.contextmenu.ItemContextInfo;
import app.ui.decoration.BaseDividerDecoration;
import app.util.ScreenArgs;


import androidx.loader.content.Loader;

public class PepperActivitiesFragment
    extends VisibilityAwareFragment<RecyclerView, UserActivitiesAdapter>
    implements UserActivitiesAdapter.Listener
{
  /**
   * The same id serves as the cursor loader for the local activities query in onCreateLoader,
   * onLoadFinished and onLoaderReset.
   */
  private static final int LOADER_QUERY_PEPPER_ACTIVITIES = R.id.loader_query_pepper_activities;

  /**
   * Starts true and becomes false once the one-time refresh on the first visible cursor has been
   * started; it is written to and restored from the saved state.
   */
  public boolean firstRequestDone;
  /**
   * Cached login state, refreshed when the fragment becomes visible; refreshContent does nothing
   * while it is false.
   */
  public boolean loggedIn;
  /**
   * True between onSaveInstanceState and the next onResume; while set, the automatic first refresh
   * is suppressed.
   */
  public boolean stateSaved;
  /**
   * Records a visible hint that arrived before the fragment was added, so onCreate can replay it.
   */
  public boolean pendingVisibleHint;

  public PepperActivitiesFragment()
  {
    firstRequestDone = true;
    stateSaved = false;
    pendingVisibleHint = false;
  }

  @Override
  public int[] createLoaderIds(int page)
  {
    // Five ids fill positions page through page + 4, and earlier slots are left at zero.
    int[] loaderIds = new int[page + 5];
    int extra = page + 1;
    loaderIds[page] = R.id.loader_get_pepper_activities_latest;
    loaderIds[extra++] = R.id.loader_get_pepper_activities_footer;
    loaderIds[extra++] = R.id.loader_get_pepper_activities_partial;
    loaderIds[extra++] = R.id.loader_pepper_activities_read_all;
    loaderIds[extra] = R.id.loader_post_pepper_activity_mark_read;
    return loaderIds;
  }

  @Override
  public BaseTask createLoader(int loaderId, Bundle bundle)
  {
    // The latest and footer requests share ActivitiesSyncTask and differ only in the time
    // arguments their callers pass.
    switch (loaderId) {
      case R.id.loader_pepper_activities_read_all:
        return new ConfigAction(requireContext(), bundle);
      case R.id.loader_post_pepper_activity_mark_read:
        return new ActivityAction(requireContext(), bundle);
      case R.id.loader_get_pepper_activities_latest:
      case R.id.loader_get_pepper_activities_footer:
        return new ActivitiesSyncTask(requireContext(), bundle);
      case R.id.loader_get_pepper_activities_partial:
        return new ActivitiesPageTask(requireContext(), bundle);
      default:
        return super.createLoader(loaderId, bundle);
    }
  }

  @Override
  public void onLoaderFinished(int loaderId, BaseTask loader, int resultCode, Bundle data)
  {
    switch (loaderId) {
      case R.id.loader_get_pepper_activities_partial:
        onPartialResult(resultCode);
        break;
      case R.id.loader_get_pepper_activities_footer:
        onFooterResult(resultCode, data);
        break;
      case R.id.loader_get_pepper_activities_latest:
        onLatestResult(resultCode, data);
        break;
      case R.id.loader_post_pepper_activity_mark_read:
        onSingleActivityAction(resultCode, data);
        break;
      case R.id.loader_pepper_activities_read_all:
        onMultipleActivityAction(resultCode, data);
        break;
      default:
        super.onLoaderFinished(loaderId, loader, resultCode, data);
    }

  }

  @Override
  public void onLoaderReset(int loaderId, BaseTask loader) {
    // Resets of the smileys query and of the three sync loaders are swallowed; every other id goes
    // to the superclass.
    switch (loaderId) {
      case R.id.loader_query_smileys:
      case R.id.loader_get_pepper_activities_latest:
      case R.id.loader_get_pepper_activities_partial:
      case R.id.loader_get_pepper_activities_footer:
        break;
      default:
        super.onLoaderReset(loaderId, loader);
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.fragment_pepper_activities, menu);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, v, menuInfo);
    MenuInflater inflater = requireActivity().getMenuInflater();
    inflater.inflate(R.menu.fragment_pepper_activity_context_menu, menu);
    menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_pepper_activity);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu)
  {
    // Mark-all-read is hidden whenever the empty state is showing, because there is nothing to
    // mark.
    boolean emptyState = isEmptyStateShown();
    MenuItem markAllAsRead = menu.findItem(R.id.menu_mark_all_read);
    if (markAllAsRead != null) {
      markAllAsRead.setVisible(!emptyState);
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int itemId = item.getItemId();
    if (itemId == R.id.menu_mark_all_read) {
      // initLoader reuses a loader that already exists under this id instead of starting a new
      // one.
      getLoaderManager().initLoader(
          R.id.loader_pepper_activities_read_all,
          null,
          loaderCallbacks);
      return true;
    } else if (itemId == R.id.menu_pepper_notification_settings) {
      Context context = requireContext();
      AnalyticsEvents.logOpenSettingsNotifPep(context);
      PreferenceActivity.openPepperNotificationSettings(context);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    // The menu info carries the id of the long-pressed activity row, which is sent as
    // "arg:activity_id".
    ItemContextInfo info = (ItemContextInfo)item.getMenuInfo();
    if (item.getItemId() == R.id.menu_mark_read) {
      Bundle args = ScreenArgs.longArgs(1, "arg:activity_id", info.id);
      getLoaderManager().initLoader(
          R.id.loader_post_pepper_activity_mark_read,
          args,
          loaderCallbacks);
      return true;
    } else {
      return super.onContextItemSelected(item);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // A hint that arrives before attachment is only recorded, since the loader manager and views
      // cannot be used yet.
      if (!this.isAdded()) {
        this.pendingVisibleHint = true;
      } else if (this.isResumed() && this.firstRequestDone && !this.stateSaved && ((UserActivitiesAdapter)this.pageAdapter).cursor != null) {
        this.firstRequestDone = false;
        refreshContent(true);
      }
    }


    // Login is re-read on every visible hint, so signing in or out elsewhere is picked up when the
    // tab is shown again.
    if (isVisibleToUser && this.isAdded()) {
      this.loggedIn = AppUtils.isAccountLoggedIn(requireContext());
      if (!this.loggedIn) {
        this.emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
      } else {
        this.emptyView.setType(EmptyView.Type.LOADING);
        getLoaderManager().initLoader(
            LOADER_QUERY_PEPPER_ACTIVITIES,
            null, this);
      }

    }

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Replays a visibility hint received before attachment, then clears the flag so it is not
    // replayed again.
    if (this.pendingVisibleHint) {
      setUserVisibleHint(true);
      this.pendingVisibleHint = false;
    }

    this.setHasOptionsMenu(true);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Context context = requireContext();
    // firstRequestDone and loggedIn are restored from the saved state, falling back to their
    // current values. Without saved state, loggedIn is read from the account.
    if (savedInstanceState != null) {
      this.firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", this.firstRequestDone);
      this.loggedIn = savedInstanceState.getBoolean("state:user_logged_in", this.loggedIn);
    } else {
      this.loggedIn = AppUtils.isAccountLoggedIn(context);
    }

    // The adapter starts with a null cursor; rows arrive later through showActivities.
    UserActivitiesAdapter adapter = new UserActivitiesAdapter(
        context,
        null,
        this, com.bumptech.glide.Glide.with(this));
    this.pageAdapter = adapter;
    this.setPageAdapter(adapter);
    this.recyclerView.addItemDecoration(
        new BaseDividerDecoration(context, false));
    if (this.loggedIn) {
      getLoaderManager().initLoader(
          LOADER_QUERY_PEPPER_ACTIVITIES,
          null,
          this);
    } else {
      this.emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Clearing the flag here re-enables the automatic first refresh once the fragment is
    // interactive again.
    this.stateSaved = false;
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putBoolean("state:first_request_done", this.firstRequestDone);
    outState.putBoolean("state:user_logged_in", this.loggedIn);
    this.stateSaved = true;
  }

  @Override
  public void refreshContent(boolean keepState)
  {
    // While logged out, the call does nothing: neither the superclass refresh nor the
    // latest-activities sync runs.
    if (this.loggedIn) {
      super.refreshContent(keepState);
      loadLatestActivities();
    }
  }

  @Override
  public JsonPayload.Builder getInformation()
  {
    return ScreenArgs.screenInfo("screen_name", "inbox");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // An OK result for request code 49749 marks the user as logged in and starts the local query
    // without re-reading the account.
    if (requestCode == 49749 && resultCode == Activity.RESULT_OK) {
      this.loggedIn = true;
      this.emptyView.setType(EmptyView.Type.LOADING);
      getLoaderManager().initLoader(
          LOADER_QUERY_PEPPER_ACTIVITIES,
          null,
          this);
    }
  }

  @Override
  public Loader<Cursor> onCreateLoader(int loaderId, Bundle args)
  {
    switch(loaderId) {
      case LOADER_QUERY_PEPPER_ACTIVITIES:
        return this.buildActivitiesLoader();
      default:
        return super.onCreateLoader(loaderId, args);
    }
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data)
  {
    switch(loader.getId()) {
      case LOADER_QUERY_PEPPER_ACTIVITIES:
        this.showActivities(data);
        break;
      default:
        super.onLoadFinished(loader, data);

    }

  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader)
  {
    switch(loader.getId()) {
      case LOADER_QUERY_PEPPER_ACTIVITIES:
        break;
      default:
        super.onLoaderReset(loader);
    }

  }

  @Override
  public EmptyView.Type getEmptyType()
  {
    return EmptyView.Type.EMPTY_PEPPER_ACTIVITIES;
  }

  public final ContentCursorLoader buildActivitiesLoader()
  {
    // Rows are ordered newest first, with the activity id breaking ties. The paging code relies on
    // this: position 0 is the newest row and the last row is the oldest.
    ContentCursorLoader cursorLoader = new ContentCursorLoader(
        this.requireContext(),
        ActivitiesUri.CONTENT_URI,
        new String[]{
            "activities_id",
            "activities_display_type",
            "activities_destination_hash",
            "activities_icon",
            "activities_line1",
            "activities_line2",
            "activities_line3",
            "activities_created",
            "activities_thread_id",
            "activities_badge_id",
            "activities_read",
            "destinations_canonical_url",
            "destinations_destination_type",
            "destinations_tab",
            "destinations_section",
            "destinations_field_type",
            "destinations_field_name",
            "destinations_group_id",
            "destinations_group_name",
            "destinations_merchant_id",
            "destinations_event_id",
            "destinations_query",
            "destinations_thread_id",
            "destinations_thread_type_id",
            "destinations_comment_id",
            "destinations_additional_info_id",
            "destinations_update_id",
            "destinations_user_id",
            "destinations_username",
            "destinations_hash_code",
            "destinations_url",
            "destinations_bririnia_campaign_id",
            "destinations_bririnia_campaign_url",
            "destinations_recipient",
            "destinations_subject",
            "destinations_body",
            "destinations_append_debug_info_to_body",
            "exploration_definition_section",
            "top_display_title",
            "top_display_image_url",
            "top_display_template",
            "criteria_query",
            "criteria_tab",
            "criteria_group_id",
            "criteria_merchant_id",
            "criteria_event_id",
            "criteria_user_id",
            "threads_id",
            "threads_title",
            "threads_icon_list_url",
            "threads_type",
            "threads_submitted",
            "threads_temperature_rating",
            "threads_temperature_level",
            "threads_previous_vote",
            "threads_is_trending",
            "threads_expired",
            "threads_is_nsfw",
            "threads_price",
            "threads_shipping_price",
            "threads_is_shipping_free",
            "threads_price_off",
            "threads_is_free_shipping_voucher",
            "threads_comment_count",
            "threads_tracking_pixel_url",
            "threads_display_price_as_free",
            "threads_show_bumped_status",
            "users_username",
            "users_flags",
            "merchants_name",
            "badges_id",
            "badges_name",
            "badges_description",
            "badges_uri_large_large",
            "badges_image_greyscale_uri_large"},
        null,
        null,
        "activities_created DESC, activities_id DESC");
    return cursorLoader;
  }

  public final void loadFooterActivities()
  {
    // Because of the descending sort, the last row's timestamp is the oldest one loaded, so the
    // footer request asks for rows older than it. A timestamp of zero or less skips the request
    // and leaves the tail type unchanged.
    long latestTime = ((UserActivitiesAdapter)this.pageAdapter).getLastCursorLong("activities_created");
    if (latestTime > 0L) {
      Bundle args = ScreenArgs.longArgs(1, "arg:after", latestTime);
      this.getLoaderManager().initLoader(
          R.id.loader_get_pepper_activities_footer,
          args,
          loaderCallbacks);
      ((UserActivitiesAdapter)this.pageAdapter).setTailType(0);
    }

  }

  public final void loadLatestActivities()
  {
    // The window spans from the newest row to the 25th row, or to the last row if there are fewer.
    // With 40 rows the bound is position 24; with 10 rows it is position 9. An empty cursor or a
    // non-positive timestamp leaves args null, so the sync runs without a range.
    int size = ((UserActivitiesAdapter)this.pageAdapter).getCursorCount();
    Bundle args = null;
    if (size > 0) {
      long recentTime = ((UserActivitiesAdapter)this.pageAdapter).getLongAtPosition(0, "activities_created");
      size = Math.min(24, size - 1);
      long olderTime = ((UserActivitiesAdapter)this.pageAdapter).getLongAtPosition(size, "activities_created");
      if (recentTime > 0L && olderTime > 0L) {
        args = ScreenArgs.longArgs(2, "arg:partial_after", recentTime);
        args.putLong("arg:partial_not_after", olderTime);
      }
    }

    this.getLoaderManager().initLoader(
        R.id.loader_get_pepper_activities_latest,
        args,
        loaderCallbacks);
  }

  @Override
  public void onPageIndexChanged(RecyclerView parent, int pageIndex, int position)
  {
    // Page 0 starts a latest sync only when no loader exists yet under that id, so scrolling back
    // to the top repeatedly does not queue extra requests.
    if (pageIndex == 0) {
      Loader partialLoader = this.getLoaderManager().getLoader(
          R.id.loader_get_pepper_activities_latest);
      if (partialLoader == null) {
        this.loadLatestActivities();
      }
    } else {
      int total = ((UserActivitiesAdapter)this.pageAdapter).getCursorCount();
      if (total > 0) {
        CursorListAdapter adapter = (UserActivitiesAdapter)this.pageAdapter;
        long newestTime = adapter.getCursorLong(adapter.toCursorPosition(position), "activities_created");
        // The window covers 25 rows starting at position, clamped to the last row: for position 50
        // with 60 rows, last becomes min(74, 59) = 59.
        int last = position + 25 - 1;
        last = Math.min(last, total - 1);
        long oldestTime = ((UserActivitiesAdapter)this.pageAdapter).getLongAtPosition(last, "activities_created");
        // The partial request is sent only when both bounding timestamps are positive.
        if (newestTime > 0L && oldestTime > 0L) {
          Bundle args = ScreenArgs.longArgs(2, "arg:after", newestTime);
          args.putLong("arg:not_after", oldestTime);
          this.getLoaderManager().initLoader(
              R.id.loader_get_pepper_activities_partial,
              args,
              loaderCallbacks);
        }
      }
    }

  }

  @Override
  public void onLoadNextPage(RecyclerView parent)
  {
    // Reaching the end of the list and tapping retry on the tail both go through the same
    // older-rows request.
    this.loadFooterActivities();
  }

  @Override
  public void onRetryClicked(View view, TextViewHolder viewHolder)
  {
    this.loadFooterActivities();
  }

  public final void onFooterResult(int resultCode, Bundle args)
  {
    // Codes 1 and 2 set tail type 2, code 5 shows the error state and leaves the tail as it is,
    // and any other code sets tail type 1.
    switch(resultCode) {
      case 1:
      case 2:
        ((UserActivitiesAdapter)this.pageAdapter).setTailType(2);
        break;
      case 5:
        ErrorDisplay.showErrorState(this, resultCode, args, false);
        break;
      default:
        ((UserActivitiesAdapter)this.pageAdapter).setTailType(1);
    }

  }

  public final void onLatestResult(int resultCode, Bundle args)
  {
    // Code 1 shows the empty-activities view, codes 2 and 5 show the error state, and anything
    // else goes to the generic fragment error handler.
    switch(resultCode) {
      case 1:
        this.emptyView.setType(EmptyView.Type.EMPTY_PEPPER_ACTIVITIES);
        break;
      case 2:
      case 5:
        ErrorDisplay.showErrorState(this, resultCode, args, false);
        break;
      default:
        ErrorDisplay.handleFragmentError(this, resultCode, args, getDestination());
    }

    // The refresh indicator stops whatever the outcome.
    this.stopRefreshing();
  }

  public final void onSingleActivityAction(int resultCode, Bundle extras)
  {
    // Codes 1 and 2 confirm with a snackbar, code 3 shows an error snackbar, code 5 shows the
    // error state, and other codes go to the generic error handler.
    switch(resultCode) {
      case 1:
      case 2:
        CoroutineUtils.showSnackbar(
            requireActivity(), 0, R.string.snackbar_activity_marked_as_read);
        break;
      case 3:
        ErrorDisplay.showErrorSnackbar(requireActivity(), resultCode, extras, getDestination());
        break;
      case 5:
        ErrorDisplay.showErrorState(this, resultCode, extras, false);
        break;
      default:
        ErrorDisplay.handleFragmentError(this, resultCode, extras, getDestination());
    }

  }

  public final void onMultipleActivityAction(int resultCode, Bundle extras)
  {
    // This follows the same code mapping as the single-item case, with the confirmation text for
    // all activities.
    switch(resultCode) {
      case 1:
      case 2:
        CoroutineUtils.showSnackbar(
            requireActivity(), 0, R.string.snackbar_activities_marked_as_read);
        break;
      case 3:
        ErrorDisplay.showErrorSnackbar(requireActivity(), resultCode, extras, getDestination());
        break;
      case 5:
        ErrorDisplay.showErrorState(this, resultCode, extras, false);
        break;
      default:
        ErrorDisplay.handleFragmentError(this, resultCode, extras, getDestination());
    }

  }

  /**
   * Results of partial-range requests cause no UI change; the cursor loader is left to pick up any
   * stored rows.
   */
  public final void onPartialResult(int resultCode)
  {
  }

  /**
   * The cursor is swapped in and the list shown before any further checks, so rows appear even
   * while the first refresh is starting.
   */
  public final void showActivities(@Nullable Cursor data) {
    ((UserActivitiesAdapter)this.pageAdapter).swapCursor(data);
    this.showList();
    if (data != null) {
      // If the fragment is visible and the first refresh is pending, the refresh starts only when
      // state is not saved; in that case the empty check below is skipped. If it is not visible or
      // the refresh is already done, an empty cursor shows the empty-activities view.
      if (this.getUserVisibleHint() && this.firstRequestDone) {
        if (!this.stateSaved) {
          this.firstRequestDone = false;
          refreshContent(true);
        }
      } else if (data.getCount() == 0) {
        this.emptyView.setType(EmptyView.Type.EMPTY_PEPPER_ACTIVITIES);
      }
    }

  }
}
