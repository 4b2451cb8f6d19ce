/*
 * Shows the user's saved threads, read from the local list "savedThreads", with open, visit, menu,
 * save and vote actions on each row. Clicks arrive through the ThreadListAdapter callbacks. Votes
 * go through a lazily created DealThreadVoteDelegate, which runs VoteTask loaders under ten
 * reserved ids. Their results come back to handleVoteResult, which either logs analytics or shows
 * a snackbar. The vote delegate survives recreation as a Parcelable in the instance state. The
 * threads loader starts in onActivityCreated, and a returning activity result with request code
 * 49749 and RESULT_OK refreshes the list.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.MixedCursorAdapter;
import adapters.ThreadListAdapter;
import app.action.request.BeforeAfterAction;
import app.action.request.VoteTask;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.common.coroutine.QueryResult;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.post.thread.SavedThreadLoader;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.threads.menu.ThreadContextMenuSheet;
import app.ui.activity.base.CommentNavigator;
import app.util.ScreenArgs;

public class SavedThreadsFragment
    extends ThreadFragmentBase
    implements ThreadListAdapter.ThreadListCallbacks {

  /**
   * This stays null until the first vote, or until onCreate restores it from the saved state.
   */
  public DealThreadVoteDelegate voteDelegate;

  @Override public String[] getProjection() {
    // threads_saved_at is also exposed as thread_lists_order, so rows are ordered by save time.
    // Every row also gets the constant "1" as union_type.
    return new String[]{
        "threads_id AS threads_id", "threads_title AS threads_title",
        "merchants_name AS merchants_name", "threads_type AS threads_type",
        "threads_expired AS threads_expired", "threads_is_nsfw AS threads_is_nsfw",
        "threads_temperature_rating AS threads_temperature_rating",
        "threads_temperature_level AS threads_temperature_level",
        "threads_is_hot AS threads_is_hot", "threads_saved AS threads_saved",
        "threads_saved_at AS threads_saved_at", "threads_submitted AS threads_submitted",
        "threads_updated AS threads_updated", "threads_icon_list_url AS threads_icon_list_url",
        "threads_price AS threads_price", "threads_price_off AS threads_price_off",
        "threads_percentage_off AS threads_percentage_off",
        "threads_is_shipping_free AS threads_is_shipping_free",
        "threads_shipping_price AS threads_shipping_price",
        "threads_show_bumped_status AS threads_show_bumped_status",
        "threads_is_free_shipping_voucher AS threads_is_free_shipping_voucher",
        "threads_next_best_price AS threads_next_best_price",
        "threads_price_discount AS threads_price_discount",
        "threads_comment_count AS threads_comment_count",
        "threads_visit_uri AS threads_visit_uri", "threads_deal_uri AS threads_deal_uri",
        "threads_local AS threads_local", "threads_can_vote AS threads_can_vote",
        "threads_previous_vote AS threads_previous_vote",
        "threads_start_date AS threads_start_date",
        "threads_expiration_date AS threads_expiration_date",
        "threads_is_trending AS threads_is_trending",
        "threads_is_super_hot AS threads_is_super_hot",
        "threads_display_price_as_free AS threads_display_price_as_free",
        "threads_display_update_pending AS threads_display_update_pending",
        "threads_tracking_pixel_url AS threads_tracking_pixel_url",
        "threads_status AS threads_status", "threads_saved_at AS thread_lists_order",
        "users_id AS users_id", "users_username AS users_username",
        "users_icon_list_url AS users_icon_list_url", "users_flags AS users_flags",
        "users_has_profile_user_type_banner AS users_has_profile_user_type_banner",
        "users_user_type_icon_url AS users_user_type_icon_url", "\"1\" AS union_type",
    };
  }

  @Override public EmptyView.Type getEmptyType() {
    return EmptyView.Type.EMPTY_SAVED_THREADS;
  }

  @Override public MixedCursorAdapter createPresenter() {
    RequestManager request = Glide.with(this);
    // The adapter starts with no cursor, and the loaded data is attached later.
    return new ThreadListAdapter(getContext(), null, this, request);
  }

  @Override public Bundle createRequestBundle(int defSize) {
    // Saved threads take no filter arguments, so this bundle and the partial and base bundles
    // below are empty apart from their reserved capacity.
    return new Bundle(defSize);
  }

  @Override public EmptyView.Type getCurrentType() {
    return EmptyView.Type.EMPTY_SAVED_THREADS;
  }

  @Override public BaseTask createThreadsLoader(Bundle args) {
    return new BeforeAfterAction(getContext(), args);
  }

  @Override public Bundle createPartialBundle(int defSize) {
    return new Bundle(defSize);
  }

  @Override public Bundle createBaseBundle(int defSize) {
    return new Bundle(defSize);
  }

  @Override public void onThreadClick(View view, ThreadBaseHolder holder) {
    AnalyticsEvents.logOpenDeal(requireContext(), this, holder);
    // This passes false, while the long click below passes true and is logged as
    // jump_last_comment.
    CommentNavigator.openThread(getActivity(), getDestination(), holder.threadId,
        holder.threadTypeId, false, null);
  }

  @Override public void onThreadLongClick(View view, ThreadBaseHolder holder) {
    Context context = getContext();
    AnalyticsEvents.logListingThreadRefEvent(context, "jump_last_comment", this, holder);
    CommentNavigator.openThread(getActivity(), getDestination(), holder.threadId,
        holder.threadTypeId, true, null);
  }

  /**
   * Opens a non-empty link; the event is logged only when it opens.
   */
  @Override public void onVisitDeal(View view, BaseDealThreadViewHolder holder) {
    String dealLink = holder.dealLink;
    // An empty or null link does nothing, so no URI is built and nothing is logged.
    if (!TextUtils.isEmpty(dealLink)) {
      Context context = getContext();
      Uri uri = CoroutineUtils.buildUri(context, dealLink);
      // The boolean from openUri decides the logging, so a link that fails to open is not counted.
      if (CoroutineUtils.openUri(context, uri)) {
        AnalyticsEvents.logListingThreadRefEvent(context, "visit_uri", this, holder);
      }
    }
  }

  @Override public void onMenuClick(ThreadBaseHolder holder) {
    FragmentManager fm = getChildFragmentManager();
    ThreadContextMenuSheet.createAndShow(fm, getDestination(), holder);
  }

  @Override public void onSaveClicked(View view, BaseThreadHolder holder) {
    // threadSaveDelegate is created on the first save and reused after that.
    if (threadSaveDelegate == null) {
      threadSaveDelegate = new SavedThreadLoader<>(this, true);
    }

    JsonPayload.Builder builder = getInformation();
    builder.put("action", "thread_saving");
    JsonPayload payload = builder.build();

    // This toggles the row by passing the opposite of its current saved state, with a payload
    // tagged with the screen name and the thread_saving action.
    threadSaveDelegate.saveThread(holder.threadId, holder.threadTypeId, !holder.saved, payload);
  }

  @Override public void onVoteUp(View view, BaseDealThreadViewHolder holder) {
    // Vote type 1 is sent for an up vote and 2 for a down vote. handleVoteResult later takes the
    // direction from the result's arg:vote string instead.
    castVote(holder.threadId, holder.threadTypeId, 1);
  }

  @Override public void onVoteDown(View view, BaseDealThreadViewHolder holder) {
    castVote(holder.threadId, holder.threadTypeId, 2);
  }

  @Override public JsonPayload.Builder getInformation() {
    return ScreenArgs.create("screen_name", "saved_threads");
  }

  public final void castVote(long threadId, long threadTypeId, int voteType) {
    if (voteDelegate == null) {
      voteDelegate = new DealThreadVoteDelegate();
    }

    // The delegate runs the vote through loaderCallbacks, so the result returns through
    // onLoaderFinished below.
    voteDelegate.loadPostVote(getLoaderManager(), loaderCallbacks, threadId, threadTypeId, voteType,
        getDestination());
  }

  public final void handleVoteResult(int statusCode, Bundle data) {
    long threadId = data.getLong("arg:thread_id", -1L);
    // The thread's entry is removed from the delegate before the status is checked, so a success
    // and a failure both free it. A missing id is read as -1.
    voteDelegate.loaderIds.remove(threadId);

    switch (statusCode) {
      case 1:
      case 2:
      case 4:
      // These four statuses count as a finished vote and are logged. A missing arg:vote is read as
      // "hot", so it is logged as an up vote.
      case 24576: {
        long threadTypeId = data.getLong("arg:thread_type_id", 0L);
        String voteValue = data.getString("arg:vote", "hot");
        boolean up = "hot".equals(voteValue);

        AnalyticsEvents.logVote(requireContext(), this, threadId, threadTypeId, up);
        break;
      }

      case 61510: {
        // This status shows a snackbar that uses the screen destination, unlike the default
        // branch, which passes the thread_voting payload.
        ErrorDisplay.showErrorSnackbar(getActivity(), statusCode, data, getDestination());
        break;
      }

      case 20480:
      case 20481:
      case 20482:
      case 20483:
      case 20484:
        // these statuses show no error
        break;

      default: {
        // Any other status shows an error snackbar tagged with the screen name and the
        // thread_voting action.
        JsonPayload.Builder builder = getInformation();
        builder.put("action", "thread_voting");
        JsonPayload payload = builder.build();

        ErrorDisplay.showErrorSnackbar(requireActivity(), statusCode, data, payload);
        break;
      }
    }
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // initThreadsLoader runs only after the superclass has finished its own onActivityCreated
    // setup.
    initThreadsLoader();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only this request code combined with RESULT_OK forces a refresh. Any other result is ignored
    // here.
    if (requestCode == 49749 && resultCode == Activity.RESULT_OK) {
      refreshContent(true);
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This is reset on every creation, so the first load after a recreation is again treated as
    // not yet finished.
    firstRequestFinished = false;

    if (savedInstanceState != null) {
      // This restores the delegate under the same key that onSaveInstanceState writes. It stays
      // null if nothing was saved.
      voteDelegate = (DealThreadVoteDelegate) savedInstanceState.getParcelable(
          "state:deal_thread_vote_delegate");
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Nothing is written when no vote has happened, so the restore in onCreate leaves the delegate
    // null.
    if (voteDelegate != null) {
      outState.putParcelable("state:deal_thread_vote_delegate", voteDelegate);
    }
  }

  @Override public boolean isSavableList() {
    return true;
  }

  @Override public int[] createLoaderIds(int defLength) {
    // Ten slots are reserved after the caller's ids, filling indices defLength to defLength + 9,
    // one for each vote loader. For example, defLength 2 fills indices 2 through 11.
    int[] ids = super.createLoaderIds(defLength + 10);
    int index = defLength;
    ids[index++] = R.id.loader_post_vote_0;
    ids[index++] = R.id.loader_post_vote_1;
    ids[index++] = R.id.loader_post_vote_2;
    ids[index++] = R.id.loader_post_vote_3;
    ids[index++] = R.id.loader_post_vote_4;
    ids[index++] = R.id.loader_post_vote_5;
    ids[index++] = R.id.loader_post_vote_6;
    ids[index++] = R.id.loader_post_vote_7;
    ids[index++] = R.id.loader_post_vote_8;
    ids[index] = R.id.loader_post_vote_9;
    return ids;
  }

  @Override public void onLoaderFinished(int id, BaseTask loader, int statusCode, Bundle data) {
    switch (id) {
      case R.id.loader_post_vote_0:
      case R.id.loader_post_vote_1:
      case R.id.loader_post_vote_2:
      case R.id.loader_post_vote_3:
      case R.id.loader_post_vote_4:
      case R.id.loader_post_vote_5:
      case R.id.loader_post_vote_6:
      case R.id.loader_post_vote_7:
      case R.id.loader_post_vote_8:
      case R.id.loader_post_vote_9: {
        VoteTask task = (VoteTask) loader;
        // Every vote loader id shares one result handler, which finds the thread through the
        // result data rather than the loader id.
        handleVoteResult(statusCode, data);
        break;
      }
      default:
        super.onLoaderFinished(id, loader, statusCode, data);
        break;
    }
  }

  @Override public void onLoaderReset(int id, BaseTask loader) {
    switch (id) {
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
        // Resetting a vote loader clears its id in the delegate, and the superclass is not called
        // for these ids.
        voteDelegate.clearLoader(id);
        break;
      default:
        super.onLoaderReset(id, loader);
        break;
    }
  }

  @Override public BaseTask createLoader(int id, Bundle args) {
    switch (id) {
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
        // Each vote id builds a VoteTask from the args that the delegate passed when it started
        // the loader.
        return new VoteTask(getContext(), args);
      default:
        return super.createLoader(id, args);
    }
  }

  @Override public long getTitleId() {
    return -1;
  }

  @Override public long getGroupId() {
    return -1;
  }

  @Override public long getMainGroupId() {
    return 0;
  }

  @Override public long getPrice() {
    return -1;
  }

  @Override public int getKind() {
    return 0;
  }

  @Override public QueryResult createQueryParams(Bundle args) {
    // textBuilder is shared and reused, so it is cleared before the selection is built.
    textBuilder.setLength(0);
    textBuilder.append("thread_lists_list_id").append(" = ?");
    String listId = "savedThreads";
    String[] selectionArgs = {listId};
    return new QueryResult(textBuilder.toString(), selectionArgs);
  }

  @Override public String generateListId() {
    // This is the same string as the selection argument in createQueryParams. Changing one without
    // the other would make the query look under a different list id.
    return "savedThreads";
  }
}
