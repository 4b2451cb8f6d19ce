/*
 * Shows the keyword-alert deal feed: a thread list read from local thread_lists rows whose list id
 * is "feedDealThreads", with deal actions on each row. ThreadsAdapter reports row events to the
 * Listener methods here, which open a thread, save it, vote, visit the deal link or show the
 * context menu. Votes run as loaders on ten reserved vote ids, and one more loader decides whether
 * to show the save-your-keywords popover. createLoaderIds reserves these ids, createLoader builds
 * their tasks, and onLoaderFinished and onLoaderReset route their results. The vote delegate is
 * shared state and is carried across recreation in the saved-instance bundle.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.app.activity.KeywordsActivity;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.presentation.mssu.MssuActivity;
import com.belnerex.pelando.R;

import app.forum.tasks.base.BaseTask;
import app.action.request.KeywordPopupTask;
import app.action.request.RangeTask;
import app.action.request.VoteTask;
import app.thread.callback.ThreadCallback;
import app.ui.activity.base.CommentNavigator;
import app.post.thread.SavedThreadLoader;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.common.coroutine.QueryResult;
import adapters.MixedCursorAdapter;
import adapters.ThreadsAdapter;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.threads.menu.ThreadContextMenuSheet;
import app.domain.model.JsonPayload;
import app.popover.DismissablePopover;
import com.bumptech.glide.Glide;
import app.util.ScreenArgs;

import org.json.JSONException;
import org.json.JSONObject;

public class DealThreadsFeedFragment extends ThreadListFragment implements ThreadsAdapter.Listener {
    /**
     * Anchor view for the keywords popover; it is found in onViewCreated, so it stays null until
     * the view exists.
     */
    public ViewGroup swipeContainer;
    /**
     * Created on the first vote or restored in onCreate; it tracks the running vote loaders.
     */
    public DealThreadVoteDelegate threadVoteDelegate;

    @Override
    public String generateListId() {
        // createQueryParams binds this same literal, so changing one without the other would
        // select a different list.
        return "feedDealThreads";
    }

    @Override
  public String[] getProjection() {
    // Each column is aliased to its own name, so the cursor exposes the plain names; the last
    // entry adds a constant union_type of "1" to every row.
    return new String[]{"threads_id AS threads_id",
      "threads_title AS threads_title",
      "merchants_name AS merchants_name",
      "threads_type AS threads_type",
      "threads_expired AS threads_expired",
      "threads_temperature_rating AS threads_temperature_rating",
      "threads_temperature_level AS threads_temperature_level",
      "threads_is_hot AS threads_is_hot",
      "threads_saved AS threads_saved",
      "threads_saved_at AS threads_saved_at",
      "threads_submitted AS threads_submitted",
      "threads_updated AS threads_updated",
      "threads_icon_list_url AS threads_icon_list_url",
      "threads_is_nsfw AS  threads_is_nsfw",
      "threads_price AS threads_price",
      "threads_price_off AS threads_price_off",
      "threads_percentage_off AS threads_percentage_off",
      "threads_is_shipping_free AS threads_is_shipping_free",
      "threads_shipping_price AS threads_shipping_price",
      "threads_show_bumped_status AS threads_show_bumped_status",
      "threads_is_free_shipping_voucher AS threads_is_free_shipping_voucher",
      "threads_next_best_price AS threads_next_best_price",
      "threads_price_discount AS threads_price_discount",
      "threads_comment_count AS threads_comment_count",
      "threads_visit_uri AS threads_visit_uri",
      "threads_deal_uri AS threads_deal_uri",
      "threads_local AS threads_local",
      "threads_can_vote AS threads_can_vote",
      "threads_previous_vote AS threads_previous_vote",
      "threads_start_date AS threads_start_date",
      "threads_expiration_date AS threads_expiration_date",
      "threads_is_trending AS threads_is_trending",
      "threads_is_super_hot AS threads_is_super_hot",
      "threads_display_price_as_free AS threads_display_price_as_free",
      "threads_display_update_pending AS threads_display_update_pending",
      "threads_tracking_pixel_url AS threads_tracking_pixel_url",
      "threads_status AS threads_status",
      "thread_lists_order AS thread_lists_order",
      "users_id AS users_id",
      "users_username AS users_username",
      "users_icon_list_url AS users_icon_list_url",
      "users_flags AS users_flags",
      "users_has_profile_user_type_banner AS users_has_profile_user_type_banner",
      "users_user_type_icon_url AS users_user_type_icon_url",
      "\"1\" AS union_type"
    };
  }


    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public long getGroupId() {
        return -1L;
    }

    @Override
    public long getPrice() {
        return -1L;
    }

    @Override
    public long getTitleId() {
        return -1L;
    }

    @Override
    public long getMainGroupId() {
        return 0L;
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_FEED_DEAL_THREADS;
    }

    @Override
    public MixedCursorAdapter createPresenter() {
        // Starts with no cursor and passes this fragment as the Listener, so row events arrive in
        // the handlers below.
        return new ThreadsAdapter(getContext(), null, this, Glide.with(this));
    }

    @Override
    public void onThreadClick(View itemView, ThreadBaseHolder holder) {
        AnalyticsEvents.logOpenDeal(requireContext(), this, holder);

        CommentNavigator.openThread(getActivity(), getDestination(), holder.threadId, holder.threadTypeId, false, null);
    }

    @Override
    public void onThreadLongClick(View itemView, ThreadBaseHolder holder) {
        AnalyticsEvents.logListingThreadRefEvent(getContext(), "jump_last_comment", this, holder);
        // Same call as a plain click but with true, which matches the jump_last_comment event
        // logged above.
        CommentNavigator.openThread(getActivity(), getDestination(), holder.threadId, holder.threadTypeId, true, null);
    }

    public void onSaveClicked(View itemView, BaseThreadHolder viewHolder) {
        // The save delegate is created on first use and then reused.
        if (threadSaveDelegate == null) {
            threadSaveDelegate = new SavedThreadLoader<>(this, false);
        }
        // The payload is the screen arguments plus an "action" of thread_saving.
        JsonPayload.Builder information = getInformation();
        information.put("action", "thread_saving");
        JsonPayload information1 = information.build();
        // Passes the inverse of the row's saved flag, so each click toggles: a saved row is
        // unsaved and an unsaved row is saved.
        threadSaveDelegate.saveThread(viewHolder.threadId, viewHolder.threadTypeId,
                !viewHolder.saved, information1);
    }

  @Override
  public void onVisitDeal(View itemView, BaseDealThreadViewHolder baseHolder) {
    String dealLink = baseHolder.dealLink;

    // A null or empty link does nothing and logs nothing.
    if (!TextUtils.isEmpty(dealLink)) {
      Context context = getContext();
      Uri resolved = CoroutineUtils.resolveLink(context, dealLink);
      // If resolving yields null, openLink receives null in place of the raw link.
      dealLink = resolved != null ? resolved.toString() : null;

      // The visit is logged only when openLink reports that it opened the link.
      if (CoroutineUtils.openLink(context, dealLink)) {
        AnalyticsEvents.logListingThreadRefEvent(context, "visit_uri", this, baseHolder);
      }
    }
  }

  // region vote
  public void onVoteHotClicked(View itemView, BaseDealThreadViewHolder baseHolder) {
    // Hot votes pass 1 and cold votes pass 2 to voteThread.
    voteThread(baseHolder.threadId, baseHolder.threadTypeId, 1);
  }

  public void onVoteColdClicked(View itemView, BaseDealThreadViewHolder baseHolder) {
    voteThread(baseHolder.threadId, baseHolder.threadTypeId, 2);
  }

  public final void voteThread(long threadId, long threadTypeId, int vote) {
    if (threadVoteDelegate == null) {
      threadVoteDelegate = new DealThreadVoteDelegate();
    }
    // Runs the vote through this fragment's loader manager and loaderCallbacks, so the result
    // arrives in onLoaderFinished under one of the vote ids.
    threadVoteDelegate.loadPostVote(getLoaderManager(), loaderCallbacks, threadId, threadTypeId, vote,
        getDestination());
  }
  // endregion

  @Override
  public void onMenuClick(ThreadBaseHolder baseHolder) {
    // Uses the child fragment manager, which ties the sheet to this fragment.
    ThreadContextMenuSheet.createAndShow(getChildFragmentManager(), getDestination(),
      baseHolder);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The thread list loader and the popover check start first; the host is notified after them
    // and must implement ThreadCallback, or the cast fails.
    initThreadsLoader();
    androidx.loader.app.LoaderManager.getInstance(this).initLoader(R.id.loader_save_your_keywords_popover_display_conditions_fulfillment, null, loaderCallbacks);
    ((ThreadCallback) requireActivity()).onLoadStart();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The list is refreshed only for this request code with a RESULT_OK result.
    if (requestCode == 49749 && resultCode == Activity.RESULT_OK) {
      refreshContent(true);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    doFirstRequest = false;

    setHasOptionsMenu(true);
    // Restores the delegate under the same key that onSaveInstanceState writes; if no vote was
    // made, this reads null and the delegate is created on the next vote.
    if (savedInstanceState != null) {
      threadVoteDelegate = savedInstanceState.getParcelable(
          "state:deal_thread_vote_delegate");
    }
  }

  // region options menu
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.fragment_feed_deal_threads, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();

    if (itemId == R.id.menu_edit_keywords) {
      Activity activity = getActivity();

      if (activity != null) {
        activity.startActivity(KeywordsActivity
          .createIntent(activity));
      }
      // Returns true even when there is no activity, so the item still counts as handled.
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
  // endregion

  // region saved state
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    DealThreadVoteDelegate voteDelegate = threadVoteDelegate;

    // Saved only once a vote has created the delegate.
    if (voteDelegate != null) {
      outState.putParcelable("state:deal_thread_vote_delegate", voteDelegate);
    }
  }
  // endregion

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    swipeContainer = (ViewGroup) view.findViewById(R.id.swipe_container);
  }

  @Override
  public int[] createLoaderIds(int count) {
    // Asks the parent for count + 11 slots and fills indices count through count + 10 itself. With
    // count 4, the ten vote ids land at 4 to 13 and the popover id at 14, so the parent's array
    // must be at least count + 11 long.
    final int[] loaderIds = super.createLoaderIds(count + 11);
    int i = count;
    loaderIds[i++] = R.id.loader_post_vote_0;
    loaderIds[i++] = R.id.loader_post_vote_1;
    loaderIds[i++] = R.id.loader_post_vote_2;
    loaderIds[i++] = R.id.loader_post_vote_3;
    loaderIds[i++] = R.id.loader_post_vote_4;
    loaderIds[i++] = R.id.loader_post_vote_5;
    loaderIds[i++] = R.id.loader_post_vote_6;
    loaderIds[i++] = R.id.loader_post_vote_7;
    loaderIds[i++] = R.id.loader_post_vote_8;
    loaderIds[i++] = R.id.loader_post_vote_9;
    loaderIds[i++] = R.id.loader_save_your_keywords_popover_display_conditions_fulfillment;
    return loaderIds;
  }

  // region loader callbacks
  @Override
  public void onLoaderFinished(int loaderId, BaseTask loader, int resultCode,
      Bundle resultData) {
    switch (loaderId) {
      case R.id.loader_post_vote_0:
      case R.id.loader_post_vote_1:
      case R.id.loader_post_vote_2:
      case R.id.loader_post_vote_3:
      case R.id.loader_post_vote_4:
      case R.id.loader_post_vote_5:
      case R.id.loader_post_vote_6:
      case R.id.loader_post_vote_7:
      case R.id.loader_post_vote_8:
      case R.id.loader_post_vote_9:
        final VoteTask voteLoader = (VoteTask) loader;
        // Every vote id is handled the same way, since the result bundle carries the thread id.
        handleVoteLoaderResult(resultCode, resultData);
        break;
      case R.id.loader_save_your_keywords_popover_display_conditions_fulfillment: {
        // The loader is destroyed before its result is used, so the result is handled once and a
        // later initLoader starts a new task.
        androidx.loader.app.LoaderManager.getInstance(this)
          .destroyLoader(R.id.loader_save_your_keywords_popover_display_conditions_fulfillment);
        boolean showPopUp = resultData.getBoolean("res:show_pop_up");

        if (showPopUp) {
          DismissablePopover popover = new DismissablePopover(getLayoutInflater(), null, null);
          // The popover is anchored to swipeContainer, and its button calls
          // onOnboardingButtonClicked.
          popover.showDismissable(swipeContainer, 2131231517, R.string.onboarding_save_your_keywords_title,
            R.string.onboarding_save_your_keywords_description,
            androidx.core.content.ContextCompat.getColor(requireContext(),
              R.color.save_your_keywords_popover_card_background),
            R.string.onboarding_save_your_keywords_button, this::onOnboardingButtonClicked,
            Gravity.BOTTOM);
          // Records when the popover was shown and how many times, in the onboarding_preferences
          // file.
          SharedPreferences sharedPref = requireContext().getSharedPreferences("onboarding_preferences", Context.MODE_PRIVATE);
          long date = System.currentTimeMillis();

          SharedPreferences.Editor editor = sharedPref.edit();
          editor.putLong("date_keyword_pop_up_last_shown", date);
          editor.apply();
          // The count is read after the time is stored and written back plus one; a stored 2
          // becomes 3, and a missing value becomes 1.
          int numberOfTimesPopUpShown = sharedPref.getInt("number_of_times_keyword_pop_up_shown", 0);
          SharedPreferences.Editor editor2 = sharedPref.edit();
          editor2.putInt("number_of_times_keyword_pop_up_shown", numberOfTimesPopUpShown + 1);
          editor2.apply();
        }

        break;
      }
      default:
        // Any other id, such as the thread list loader, goes to the parent.
        super.onLoaderFinished(loaderId, loader, resultCode, resultData);
        break;
    }
  }

  public final void handleVoteLoaderResult(int resultCode, Bundle data) {
    // The thread id falls back to -1 if absent; this thread's entry is dropped from the delegate
    // before the switch, so every result code clears it.
    long threadId = data.getLong("arg:thread_id", -1L);
    threadVoteDelegate.loaderIds.remove(threadId);
    switch (resultCode) {
      case 1:
      case 2:
      case 4:
      // These codes log the vote. It counts as hot only when arg:vote equals "hot", and an absent
      // arg:vote defaults to "hot".
      case 24576: {
        long threadTypeId = data.getLong("arg:thread_type_id", 0L);
        String vote = data.getString("arg:vote", "hot");
        AnalyticsEvents.logVote(requireContext(), this, threadId, threadTypeId,
            "hot".equals(vote));

        break;
      }
      case 61510:

        // This code shows its error with the destination rather than the screen payload.
        ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, data, getDestination());

        break;
      // these results show no error
      case 20480:
      case 20481:
      case 20482:
      case 20483:
      case 20484:
        break;
      default: {
        // Every other code shows an error with the screen payload plus an "action" of
        // thread_voting.
        JsonPayload.Builder information = getInformation();
        information.put("action", "thread_voting");
        JsonPayload information1 = information.build();
        ErrorDisplay.showErrorSnackbar(requireActivity(), resultCode, data,
          information1);
      }
    }
  }
  // endregion

  // region on-boarding
  public void onOnboardingButtonClicked(View v) {
    try {
      JSONObject json = new JSONObject();
      // Uses the same screen_name as getInformation, with onboarding_toast as the action.
      json.put("screen_name", "keyword_alerts_results");
      json.put("action", "onboarding_toast");
      JsonPayload information = new JsonPayload(json.toString(), null);
      MssuActivity.startMssu(requireActivity(), information);
    } catch (JSONException e) {
      // Lets the checked JSONException escape unchanged; the throw keyword tells the compiler the
      // block ends here.
      throw rethrow(e);
    }
  }
  // endregion

  @Override
  public JsonPayload.Builder getInformation() {
    // The base payload; onSaveClicked and the vote error branch add an "action" key to it.
    return ScreenArgs
      .of("screen_name", "keyword_alerts_results");
  }

  @Override
  public BaseTask createLoader(int id, Bundle args) {
    switch (id) {
      case R.id.loader_save_your_keywords_popover_display_conditions_fulfillment:
        // The popover check and the vote ids get their own tasks; every other id is built by the
        // parent.
        return new KeywordPopupTask(requireContext(), args);
      case R.id.loader_post_vote_0:
      case R.id.loader_post_vote_1:
      case R.id.loader_post_vote_2:
      case R.id.loader_post_vote_3:
      case R.id.loader_post_vote_4:
      case R.id.loader_post_vote_5:
      case R.id.loader_post_vote_6:
      case R.id.loader_post_vote_7:
      case R.id.loader_post_vote_8:
      case R.id.loader_post_vote_9:
        return new VoteTask(getContext(), args);
      default:
        return super.createLoader(id, args);
    }
  }

  @Override
  public void onLoaderReset(int loader_id, BaseTask loader) {
    switch (loader_id) {
      case R.id.loader_post_vote_0:
      case R.id.loader_post_vote_1:
      case R.id.loader_post_vote_2:
      case R.id.loader_post_vote_3:
      case R.id.loader_post_vote_4:
      case R.id.loader_post_vote_5:
      case R.id.loader_post_vote_6:
      case R.id.loader_post_vote_7:
      case R.id.loader_post_vote_8:
      case R.id.loader_post_vote_9:
        // Clears the delegate's record of this loader; the popover loader needs nothing, since it
        // is destroyed when it finishes.
        threadVoteDelegate.clearLoader(loader_id);
        break;
      case R.id.loader_save_your_keywords_popover_display_conditions_fulfillment:
        break;
      default:
        super.onLoaderReset(loader_id, loader);
    }
  }
  // endregion

  // region create api request bundle
  @Override
  public Bundle createRequestBundle(int keysCount) {
    // Each of these three returns an empty Bundle, and keysCount only sizes it.
    return new Bundle(keysCount);
  }

  @Override
  public Bundle createPartialBundle(int keysCount) {
    return new Bundle(keysCount);
  }

  @Override
  public Bundle createBaseBundle(int keysCount) {
    return new Bundle(keysCount);
  }
  // endregion

  @Override
  public BaseTask createThreadsLoader(Bundle args) {
    // RangeTask loads the thread list itself; its rows are selected by createQueryParams.
    return new RangeTask(getContext(), args);
  }

  @Override
  public EmptyView.Type getCurrentType() {
    return EmptyView.Type.EMPTY_FEED_DEAL_THREADS;
  }

  /**
   * SQL query for filtering threads in the database.
   */
  @Override
  public QueryResult createQueryParams(Bundle args) {
    // Reuses the shared textBuilder, which keeps its earlier content, so it is cleared first. The
    // result is "thread_lists_list_id = ?" with the single argument "feedDealThreads".
    StringBuilder textBuilder = this.textBuilder;
    // clear query
    textBuilder.setLength(0);
    // build query with a "?" placeholder
    textBuilder.append("thread_lists_list_id").append(" = ?");

    // placeholder values
    final String[] selectionArgs = new String[1];
    selectionArgs[0] = "feedDealThreads";

    return new QueryResult(textBuilder.toString(), selectionArgs);
  }

  // throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so nothing checked is declared. The
    // unchecked cast is erased, so the original exception is thrown unchanged and the method never
    // returns.
    throw (T) thrown;
  }
}
