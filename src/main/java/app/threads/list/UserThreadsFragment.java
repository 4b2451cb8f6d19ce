/*
 * Shows the threads of one user, with thread type 3 and order 0, as a filterable section list. The
 * request, partial and base bundles all carry the same three values, and generateListId and
 * createQueryParams build the list key and query from the type and userId. Rows use a
 * ThreadsCursorAdapter with group labels hidden. Taps open the discussion thread, long taps open
 * it with the jump flag set and log an event, and the save action toggles the saved state.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.View;

import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;

import app.util.ScreenArgs;
import app.action.request.ThreadListSyncTask;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.QueryResult;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.messaging.query.ThreadQueries;
import app.post.thread.SavedThreadLoader;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;
import adapters.MixedCursorAdapter;
import adapters.ThreadsCursorAdapter;
import com.bumptech.glide.Glide;

public class UserThreadsFragment extends FilterSectionsFragment implements ThreadsCursorAdapter.ThreadsCallbacks {

    @Override
    public String[] getProjection() {
        // This projection includes group columns, although createPresenter hides group labels.
        return new String[]{"threads_id", "threads_title", "threads_type", "threads_visit_uri", "threads_deal_uri",
                "users_id", "users_username", "users_icon_list_url", "users_user_type_icon_url",
                "users_has_profile_user_type_banner", "threads_comment_count", "thread_lists_order", "union_type",
                "threads_saved", "threads_saved_at", "threads_submitted", "threads_expired", "groups_title",
                "threads_group_display_summary",
                "threads_tracking_pixel_url", "threads_display_update_pending", "threads_status"};
    }

    @Override
    public MixedCursorAdapter createPresenter() {
        final ThreadsCursorAdapter cursorAdapter =
                new ThreadsCursorAdapter(getContext(), null, this, Glide.with(this), true);
        // Group labels are turned off on the inner thread adapter because every row belongs to the
        // same user list.
        cursorAdapter.threadAdapter.showGroup = false;
        return cursorAdapter;
    }

    @Override
    public Bundle createRequestBundle(int filter) {
        // The three bundle builders put the same values; filter + 3 is only the initial capacity,
        // and filter itself is not stored.
        final Bundle args = new Bundle(filter + 3);
        args.putLong("arg:thread_type_id", 3L);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public BaseTask createThreadsLoader(Bundle args) {
        return new ThreadListSyncTask(getContext(), args);
    }

    @Override
    public Bundle createPartialBundle(int filter) {
        Bundle args = new Bundle(filter + 3);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:thread_type_id", 3L);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public Bundle createBaseBundle(int filter) {
        final Bundle args = new Bundle(filter + 3);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:thread_type_id", 3L);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public String generateListId() {
        // The key depends only on type 3 and userId, so each user gets a separate list.
        return ThreadQueries.buildThreadUserKey(textBuilder, 3L, userId);
    }

    @Override
    public JsonPayload.Builder getInformation() {
        JsonPayload.Builder information = ScreenArgs.of("screen_name", "user_profile");
        information.put("user_id", userId);
        return information;
    }

    @Override
    public QueryResult createQueryParams(Bundle args) {
        // The argument defaults match the bundles: order 0 and type 3. The other filter positions
        // are passed as -1, and the user id defaults to -1 when missing.
        return CoroutineUtils.queryThreads(
                getContext(),
                textBuilder,
                args.getInt("arg:order_by", 0),
                args.getLong("arg:thread_type_id", 3L),
                -1L,
                args.getLong("arg:user_id", -1L),
                -1L);
    }

    @Override
    public long getMainGroupId() {
        // Matches the thread type id 3 used in every bundle.
        return 3L;
    }

    @Override
    public void onThreadClick(View v, ThreadBaseHolder holder) {
        // Opens the discussion without jumping; the long-click path passes true and also logs
        // analytics.
        DiscussionThreadActivity.startDiscussionThread(getActivity(), getDestination(), holder.threadId, false);
    }

    @Override
    public void onSaveClicked(View v, BaseThreadHolder holder) {
        // The save delegate is created on first use and then reused.
        if (threadSaveDelegate == null) {
            threadSaveDelegate = new SavedThreadLoader<>(this);
        }

        JsonPayload.Builder bundle = getInformation();
        bundle.put("action", "thread_saving");
        // Requests the opposite of the row's saved state, so each tap toggles it.
        threadSaveDelegate.saveThread(holder.threadId, holder.threadTypeId, !holder.saved, bundle.build());
    }

    @Override
    public void onThreadLongClick(View v, ThreadBaseHolder holder) {
        AnalyticsEvents.logListingThreadRefEvent(getContext(), "jump_last_comment", this, holder);
        DiscussionThreadActivity.startDiscussionThread(getActivity(), getDestination(), holder.threadId, true);
    }
}
