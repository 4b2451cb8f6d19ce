/*
 * Base for deal-thread lists that adds voting, saving, opening and visiting threads on top of
 * ThreadFragmentBase. Up and down votes go through castVote to a DealThreadVoteDelegate, which
 * starts one of ten vote loader ids. Each finished vote comes back through onLoaderFinished to
 * handleVoteLoaderResult, which clears the thread's pending entry and then logs the vote or shows
 * an error. The delegate is written to the saved state and read back in onCreate, so its record of
 * pending votes lasts across recreation. Every loader id other than the ten vote ids is passed on
 * to the base class.
 */
package app.threads.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.belnerex.pelando.R;

import app.action.request.VoteTask;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.post.thread.SavedThreadLoader;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.threads.menu.ThreadContextMenuSheet;
import app.ui.activity.base.CommentNavigator;
import adapters.DealThreadAdapter;
import adapters.MixedCursorAdapter;

/**
 * Base list of deal threads that can be voted on
 */
public abstract class ThreadVoteBaseFragment<A extends MixedCursorAdapter> extends ThreadFragmentBase<A> implements DealThreadAdapter.DealThreadCallbacks {

    /**
     * Stays null until a subclass sets it; getGroupId passes it to PepperGroup.getId.
     */
    public PepperGroup group = null;

    /**
     * Created lazily by castVote, or restored from saved state in onCreate.
     */
    public DealThreadVoteDelegate voteDelegate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after super.onActivityCreated, so the base setup is done before the threads load.
        initThreadsLoader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the pending-vote delegate so that results arriving after recreation can
            // still be matched.
            voteDelegate = savedInstanceState.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved until a first vote has created the delegate.
        if (voteDelegate != null) {
            outState.putParcelable("state:deal_thread_vote_delegate", voteDelegate);
        }
    }

    @Override
    public int[] createLoaderIds(int count) {
        // vote loaders
        int[] ids = super.createLoaderIds(count + 10);
        // Chain pattern: super gets count + 10, and this level fills slots count to count + 9 with
        // the vote ids. For example, count 2 puts the vote ids at 2 through 11, and the base class
        // writes its own ids from 12 onward.
        ids[count++] = R.id.loader_post_vote_0;
        ids[count++] = R.id.loader_post_vote_1;
        ids[count++] = R.id.loader_post_vote_2;
        ids[count++] = R.id.loader_post_vote_3;
        ids[count++] = R.id.loader_post_vote_4;
        ids[count++] = R.id.loader_post_vote_5;
        ids[count++] = R.id.loader_post_vote_6;
        ids[count++] = R.id.loader_post_vote_7;
        ids[count++] = R.id.loader_post_vote_8;
        ids[count] = R.id.loader_post_vote_9;
        return ids;
    }

    @Override
    public void onLoaderFinished(int id, BaseTask loader, int status, Bundle reply) {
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
                VoteTask voteTask = (VoteTask) loader;
                // All ten vote ids share one result handler.
                handleVoteLoaderResult(status, reply);
                break;
            default:
                super.onLoaderFinished(id, loader, status, reply);
                break;
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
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
                // Assumes voteDelegate is set, which castVote or the restore in onCreate provides
                // before any vote loader runs.
                voteDelegate.clearLoader(id);
                break;
            default:
                super.onLoaderReset(id, loader);
                break;
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        BaseTask loader;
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
                // Each of the ten ids makes a VoteTask from the args that the delegate supplied.
                loader = new VoteTask(getContext(), args);
                break;
            default:
                loader = super.createLoader(id, args);
                break;
        }
        return loader;
    }

    @Override
    public String[] getProjection() {
        // Names only, with no aliases; the base query is expected to supply these columns.
        return new String[]{"threads_id", "threads_title", "merchants_name", "threads_type", "threads_expired",
                "threads_temperature_rating", "threads_temperature_level", "threads_is_hot", "threads_saved",
                "threads_saved_at", "threads_submitted", "threads_updated", "threads_icon_list_url", "threads_is_nsfw",
                "threads_price", "threads_price_discount", "threads_price_off", "threads_percentage_off",
                "threads_is_shipping_free", "threads_shipping_price", "threads_show_bumped_status",
                "threads_is_free_shipping_voucher", "threads_next_best_price", "threads_comment_count",
                "threads_visit_uri", "threads_deal_uri", "threads_local", "threads_can_vote", "threads_previous_vote",
                "users_id", "users_username", "users_icon_list_url", "users_flags",
                "users_has_profile_user_type_banner", "users_user_type_icon_url", "threads_start_date",
                "threads_expiration_date", "threads_is_trending", "threads_is_super_hot", "threads_tracking_pixel_url",
                "thread_lists_order", "union_type", "threads_display_price_as_free", "threads_display_update_pending",
                "threads_status"};
    }

    @Override
    public void onUpvote(View v, BaseDealThreadViewHolder holder) {
        // Vote type 2 is sent for an up vote and 1 for a down vote.
        castVote(holder.threadId, holder.threadTypeId, 2);
    }

    @Override
    public void onDownvote(View v, BaseDealThreadViewHolder holder) {
        castVote(holder.threadId, holder.threadTypeId, 1);
    }

    @Override
    public void onThreadClick(View v, ThreadBaseHolder holder) {
        AnalyticsEvents.logOpenDeal(getContext(), this, holder);
        CommentNavigator.startThreadWithExtra(getActivity(), getDestination(), holder.threadId, holder.threadTypeId, false, null);
    }

    @Override
    public void onVisitDeal(View v, BaseDealThreadViewHolder holder) {
        // An empty or missing deal link does nothing and logs nothing.
        if (!TextUtils.isEmpty(holder.dealLink)) {
            Context context = getContext();
            // only track the visit when the link could be opened
            if (CoroutineUtils.openIntent(context, CoroutineUtils.buildUriIntent(context, holder.dealLink))) {
                AnalyticsEvents.logListingThreadRefEvent(getContext(), "visit_uri", this, holder);
            }
        }
    }

    @Override
    public void onSaveThread(View v, final BaseThreadHolder holder) {
        // The save delegate is created on first use and then reused.
        if (threadSaveDelegate == null) {
            threadSaveDelegate = new SavedThreadLoader<>(this);
        }

        JsonPayload.Builder bundle = getInformation();
        bundle.put("action", "thread_saving");
        // Requests the opposite of the current saved state, so each tap toggles it.
        threadSaveDelegate.saveThread(holder.threadId, holder.threadTypeId, !holder.saved, bundle.build());
    }

    @Override
    public void onThreadLongClick(View v, final ThreadBaseHolder holder) {
        AnalyticsEvents.logListingThreadRefEvent(getContext(), "jump_last_comment", this, holder);
        // Same as onThreadClick, except that the flag is true and a jump_last_comment event is
        // logged.
        CommentNavigator.startThreadWithExtra(getActivity(), getDestination(), holder.threadId, holder.threadTypeId, true, null);
    }

    @Override
    public void onMenuClick(final ThreadBaseHolder holder) {
        ThreadContextMenuSheet.createAndShow(getChildFragmentManager(), getDestination(), holder);
    }

    @Override
    public long getGroupId() {
        return PepperGroup.getId(group);
    }

    @Override
    public long getDealId() {
        // This list has no deal or price context, so -1 is returned.
        return -1;
    }

    @Override
    public long getPrice() {
        return -1;
    }

    public final void castVote(long threadId, long threadTypeId, int voteType) {
        // Creating the delegate here ensures it exists before any vote loader can report back.
        if (voteDelegate == null) {
            voteDelegate = new DealThreadVoteDelegate();
        }
        // The delegate picks the loader id and starts it with the shared loaderCallbacks.
        voteDelegate.loadPostVote(getLoaderManager(), loaderCallbacks, threadId, threadTypeId, voteType, getDestination());
    }

    public final void handleVoteLoaderResult(int status, Bundle data) {
        // A reply without a thread id gives -1, so the removal below then affects no real thread.
        final long threadId = data.getLong("arg:thread_id", -1);
        // The thread has no pending vote any more, whether it succeeded or failed.
        voteDelegate.loaderIds.remove(threadId);

        switch (status) {
            case 1:
            case 2:
            case 4:
            // These statuses count as success; when no vote type is in the reply it defaults to
            // hot, so a missing value is logged as an up vote.
            case 24576:
                final long threadTypeId = data.getLong("arg:thread_type_id", 0);
                final String voteType = data.getString("arg:vote", "hot");
                AnalyticsEvents.logVote(requireContext(), this, threadId, threadTypeId, "hot".equals(voteType));
                break;

            case 61510:
                ErrorDisplay.showErrorSnackbar(getActivity(), status, data, getDestination());
                break;

            // These statuses end the vote without any message.
            case 20480:
            case 20481:
            case 20482:
            case 20483:
            case 20484:
                break;

            default:
                // Other failures show a snackbar whose analytics payload carries action
                // thread_voting.
                JsonPayload.Builder information = getInformation();
                information.put("action", "thread_voting");
                ErrorDisplay.showErrorSnackbar(requireActivity(), status, data, information.build());
                break;
        }
    }
}
