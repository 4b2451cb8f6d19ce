/*
 * Lists the deals posted by one user, built on the filter-sections list base. Every request bundle
 * fixes thread type 0 and order 0. Row callbacks open a deal, jump to its last comment, open the
 * context menu, visit the deal link, save or unsave the deal, or vote on it. Votes go through a
 * vote delegate, created on first use, that runs them on ten reserved loader ids. Each finished
 * vote has its thread id removed from the delegate's loaderIds, and its result is logged or shown
 * as an error. The delegate is parcelled into saved state and read back in onCreate.
 */
package app.threads.list;

import app.messaging.query.ThreadQueries;
import app.domain.model.JsonPayload;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.belnerex.pelando.R;

import app.action.request.ThreadListTask;
import app.action.request.VoteTask;
import adapters.DealThreadAdapter;
import adapters.MixedCursorAdapter;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.common.coroutine.QueryResult;
import app.forum.tasks.base.BaseTask;
import app.post.thread.SavedThreadLoader;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.threads.menu.ThreadContextMenuSheet;
import app.util.ScreenArgs;
import com.bumptech.glide.Glide;

public class UserDealsFragment extends FilterSectionsFragment implements DealThreadAdapter.DealThreadCallbacks {
    /**
     * Null until the first vote or a restore from saved state; handleVoteResult and onLoaderReset
     * use it once a vote loader has run.
     */
    public DealThreadVoteDelegate voteDelegate;

    @Override
    public JsonPayload.Builder getInformation() {
        // Profile screen payload with this user's id; the vote error and save paths build on it.
        JsonPayload.Builder builder = ScreenArgs.create("screen_name", "user_profile");
        builder.put("user_id", this.userId);
        return builder;
    }

    @Override
    public String[] getProjection() {
        return new String[]{"threads_id", "threads_title", "merchants_name", "threads_is_shipping_free", "threads_type", "threads_expired", "threads_temperature_rating", "threads_temperature_level", "threads_is_hot", "threads_saved", "threads_saved_at", "threads_submitted", "threads_updated", "threads_icon_list_url", "threads_is_nsfw", "threads_price", "threads_price_off", "threads_percentage_off", "threads_next_best_price", "threads_price_discount", "threads_is_shipping_free", "threads_is_free_shipping_voucher", "threads_shipping_price", "threads_show_bumped_status", "threads_comment_count", "threads_visit_uri", "threads_deal_uri", "threads_local", "threads_can_vote", "threads_previous_vote", "users_id", "users_username", "users_icon_list_url", "users_flags", "users_has_profile_user_type_banner", "users_user_type_icon_url", "threads_start_date", "threads_expiration_date", "threads_is_trending", "threads_is_super_hot", "threads_tracking_pixel_url", "thread_lists_order", "union_type", "threads_display_price_as_free", "threads_display_update_pending", "threads_status"};
    }

    @Override
    public MixedCursorAdapter createPresenter() {
        DealThreadAdapter dealThreadAdapter = new DealThreadAdapter(getContext(), null, this, Glide.with(this));
        // The date is hidden only in the standard layout; the alternate layout keeps its binder
        // settings.
        if (!dealThreadAdapter.useAltLayout) {
            dealThreadAdapter.dealBinder.showDate = false;
        }
        return dealThreadAdapter;
    }

    @Override
    public Bundle createRequestBundle(int i) {
        // The bundle is sized for i further entries plus the three put here; the request, partial
        // and base bundles all carry the same three values.
        Bundle bundle = new Bundle(i + 3);
        bundle.putLong("arg:thread_type_id", 0);
        bundle.putInt("arg:order_by", 0);
        bundle.putLong("arg:user_id", this.userId);
        return bundle;
    }

    @Override
    public BaseTask createThreadsLoader(Bundle bundle) {
        // Fetches the thread list using the bundle that carries this user's id.
        return new ThreadListTask(getContext(), bundle);
    }

    @Override
    public Bundle createPartialBundle(int i) {
        Bundle bundle = new Bundle(i + 3);
        bundle.putInt("arg:order_by", 0);
        bundle.putLong("arg:thread_type_id", 0);
        bundle.putLong("arg:user_id", this.userId);
        return bundle;
    }

    @Override
    public Bundle createBaseBundle(int i) {
        Bundle bundle = new Bundle(i + 3);
        bundle.putInt("arg:order_by", 0);
        bundle.putLong("arg:thread_type_id", 0);
        bundle.putLong("arg:user_id", this.userId);
        return bundle;
    }

    @Override
    public void onUpvote(View view, BaseDealThreadViewHolder baseDealThreadViewHolder) {
        // Vote value 1 here and 2 in onDownvote; both pass the holder's thread id and thread type
        // id.
        castVote(baseDealThreadViewHolder.threadId, baseDealThreadViewHolder.threadTypeId, 1);
    }

    @Override
    public void onDownvote(View view, BaseDealThreadViewHolder baseDealThreadViewHolder) {
        castVote(baseDealThreadViewHolder.threadId, baseDealThreadViewHolder.threadTypeId, 2);
    }

    @Override
    public void onVisitDeal(View view, BaseDealThreadViewHolder baseDealThreadViewHolder) {
        // An empty link does nothing. The event is logged only when the parsed URI opens.
        if (!TextUtils.isEmpty(baseDealThreadViewHolder.dealLink)) {
            Context context = getContext();
            if (CoroutineUtils.openUri(context, CoroutineUtils.parseUri(context, baseDealThreadViewHolder.dealLink))) {
                AnalyticsEvents.logListingThreadRefEvent(context, "visit_uri", this, baseDealThreadViewHolder);
            }
        }
    }

    /**
     * The delegate is created on the first vote unless one was restored in onCreate. It starts the
     * vote loader with the shared loaderCallbacks, so the result comes back through
     * onLoaderFinished.
     */
    public final void castVote(long threadId, long lastReplyId, int vote) {
        if (this.voteDelegate == null) {
            this.voteDelegate = new DealThreadVoteDelegate();
        }
        this.voteDelegate.loadPostVote(getLoaderManager(), this.loaderCallbacks, threadId, lastReplyId, vote, getDestination());
    }

    public final void handleVoteResult(int i, Bundle bundle) {
        // The thread id is read from the finished task's args and removed from the delegate's
        // loaderIds whatever the result.
        long threadId = bundle.getLong("arg:thread_id", -1);
        this.voteDelegate.loaderIds.remove(threadId);
        // Codes 1, 2, 4 and 24576 count as success and log the vote; hot is true when arg:vote is
        // "hot" or missing.
        if (i == 1 || i == 2 || i == 4 || i == 24576) {
            long threadTypeId = bundle.getLong("arg:thread_type_id", 0);
            String string = bundle.getString("arg:vote", "hot");
            AnalyticsEvents.logVote(requireContext(), this, threadId, threadTypeId, "hot".equals(string));
        } else if (i != 61510) {
            switch (i) {
                case 20480:
                case 20481:
                case 20482:
                case 20483:
                case 20484:
                    return;
                default:
                    JsonPayload.Builder information = getInformation();
                    information.put("action", "thread_voting");
                    ErrorDisplay.showErrorSnackbar(requireActivity(), i, bundle, information.build());
                    return;
            }
        } else {
            ErrorDisplay.showErrorSnackbar(getActivity(), i, bundle, getDestination());
        }
    }

    @Override
    public void onThreadClick(View view, ThreadBaseHolder threadBaseHolder) {
        AnalyticsEvents.logOpenDeal(requireContext(), this, threadBaseHolder);
        DealThreadActivity.startDealThread(getActivity(), getDestination(), threadBaseHolder.threadId, threadBaseHolder.threadTypeId, false);
    }

    /**
     * A tap opens the deal normally, while a long press passes true to open it at the last comment
     * and is logged as jump_last_comment.
     */
    @Override
    public void onThreadLongClick(View view, ThreadBaseHolder threadBaseHolder) {
        AnalyticsEvents.logListingThreadRefEvent(getContext(), "jump_last_comment", this, threadBaseHolder);
        DealThreadActivity.startDealThread(getActivity(), getDestination(), threadBaseHolder.threadId, threadBaseHolder.threadTypeId, true);
    }

    @Override
    public void onMenuClick(ThreadBaseHolder threadBaseHolder) {
        ThreadContextMenuSheet.createAndShow(getChildFragmentManager(), getDestination(), threadBaseHolder);
    }

    @Override
    public void onSaveThread(View view, BaseThreadHolder baseThreadHolder) {
        // Saving toggles: the request asks for the opposite of the holder's saved flag.
        if (this.threadSaveDelegate == null) {
            this.threadSaveDelegate = new SavedThreadLoader<>(this);
        }
        // The save request carries this screen's payload tagged with action thread_saving.
        JsonPayload.Builder information = getInformation();
        information.put("action", "thread_saving");
        this.threadSaveDelegate.saveThread(baseThreadHolder.threadId, baseThreadHolder.threadTypeId, !baseThreadHolder.saved, information.build());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Stays null when no delegate was saved; castVote creates one later.
            this.voteDelegate = (DealThreadVoteDelegate) bundle.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        DealThreadVoteDelegate dealThreadVoteDelegate = this.voteDelegate;
        if (dealThreadVoteDelegate != null) {
            // The delegate is parcelled only when a vote was started or restored.
            bundle.putParcelable("state:deal_thread_vote_delegate", dealThreadVoteDelegate);
        }
    }

    @Override
    public int[] createLoaderIds(int i) {
        // Asks the base for ten more ids and fills positions i to i + 9 with the vote loader ids;
        // for example, i = 4 fills indexes 4 through 13.
        int[] createLoaderIds = super.createLoaderIds(i + 10);
        int i2 = i + 1;
        createLoaderIds[i] = R.id.loader_post_vote_0;
        int i3 = i2 + 1;
        createLoaderIds[i2] = R.id.loader_post_vote_1;
        int i4 = i3 + 1;
        createLoaderIds[i3] = R.id.loader_post_vote_2;
        int i5 = i4 + 1;
        createLoaderIds[i4] = R.id.loader_post_vote_3;
        int i6 = i5 + 1;
        createLoaderIds[i5] = R.id.loader_post_vote_4;
        int i7 = i6 + 1;
        createLoaderIds[i6] = R.id.loader_post_vote_5;
        int i8 = i7 + 1;
        createLoaderIds[i7] = R.id.loader_post_vote_6;
        int i9 = i8 + 1;
        createLoaderIds[i8] = R.id.loader_post_vote_7;
        int i10 = i9 + 1;
        createLoaderIds[i9] = R.id.loader_post_vote_8;
        createLoaderIds[i10] = R.id.loader_post_vote_9;
        return createLoaderIds;
    }

    @Override
    public void onLoaderFinished(int i, BaseTask baseTask, int resultCode, Bundle bundle) {
        // All ten vote ids route to handleVoteResult; any other id goes to the base list.
        switch (i) {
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
                VoteTask voteTask = (VoteTask) baseTask;
                handleVoteResult(resultCode, bundle);
                return;
            default:
                super.onLoaderFinished(i, baseTask, resultCode, bundle);
                return;
        }
    }

    @Override
    public void onLoaderReset(int i, BaseTask baseTask) {
        switch (i) {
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
                // A reset vote loader is cleared from the delegate by its loader id, not by thread
                // id as in handleVoteResult.
                this.voteDelegate.clearLoader(i);
                return;
            default:
                super.onLoaderReset(i, baseTask);
                return;
        }
    }

    @Override
    public BaseTask createLoader(int i, Bundle bundle) {
        switch (i) {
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
                return new VoteTask(getContext(), bundle);
            default:
                return super.createLoader(i, bundle);
        }
    }

    @Override
    public String generateListId() {
        // The list key combines thread type 0 with this user's id, so each user's deals get their
        // own list id.
        return ThreadQueries.buildThreadUserKey(this.textBuilder, 0, this.userId);
    }

    @Override
    public QueryResult createQueryParams(Bundle bundle) {
        // Reads the order, thread type and user id back from the request bundle; -1 fills the
        // remaining query filters.
        return CoroutineUtils.queryThreads(getContext(), this.listId, bundle.getInt("arg:order_by", 0), bundle.getLong("arg:thread_type_id", 0), -1, bundle.getLong("arg:user_id", -1), -1);
    }

    @Override
    public long getMainGroupId() {
        return 0;
    }
}
